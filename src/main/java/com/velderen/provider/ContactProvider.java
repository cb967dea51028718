/*
 * Backs one SQLite table with a ContentProvider, where the bare table URI covers all rows and a
 * numeric-id URI a single row. Each data call matches the URI with the shared static UriMatcher,
 * gets a database from the DBHelper made in onCreate, and runs a table-wide or id-restricted
 * statement, so onCreate must precede delete, insert, query and update. Queries carry no row
 * limit, table queries default to display-name order, and insert returns a non-table URI unchanged
 * instead of throwing.
 */
package com.velderen.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velderen.provider.sqlite.DBHelper;

public class ContactProvider extends ContentProvider{
    private static final String AUTHORITY = "com.edu.school.contact.directionsa";
    /**
     * This path segment is also the table name used in every SQL call.
     */
    private static final String EDU_CONTACT_PATH = "edu_contact";

    //1.创建uricode
    private static final int EDU_CONTACT_CODE = 1;
    private static final int EDU_CONTACT_ITEM_CODE = 2;

    private DBHelper dbHelper;

    /**
     * NO_MATCH makes match() return -1 for unregistered URIs, reaching each default branch.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, EDU_CONTACT_PATH, EDU_CONTACT_CODE);
        // The # wildcard matches digits only, so parseId always gets a numeric segment.
        uriMatcher.addURI(AUTHORITY, EDU_CONTACT_PATH + "/#", EDU_CONTACT_ITEM_CODE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int nRet = -1;
        switch (uriMatcher.match(uri)) {
            case EDU_CONTACT_CODE:
                 // A null selection empties the table; the count of deleted rows is returned.
                 nRet = db.delete(EDU_CONTACT_PATH, selection, selectionArgs);
                break;
            case EDU_CONTACT_ITEM_CODE:
                long nId = ContentUris.parseId(uri);
                // The item _id is ANDed with the caller's selection, e.g. "_id=3 and (x=?)".
                String strWhere = "_id=" + nId;
                if (!TextUtils.isEmpty(selection)) {
                    strWhere += " and (" + selection + ")";
                }
                nRet = db.delete(EDU_CONTACT_PATH, strWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("ContactProvider-->delete : unknown uri " + uri);

        }
        return nRet;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String contentType = "";
        switch (uriMatcher.match(uri)) {
            case EDU_CONTACT_CODE:
                contentType = "vnd.android.cursor.dir/eddue";
                break;
            case EDU_CONTACT_ITEM_CODE:
                contentType = "vnd.android.cursor.item/eddue";
                break;
            default:
                throw new IllegalArgumentException("ContactProvider-->getType : unknown uri " + uri);
        }
        return contentType;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Item and unknown URIs are returned as given without writing a row.
        if (uriMatcher.match(uri) != EDU_CONTACT_CODE) {
            return uri;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insert yields -1 if the row can't be written, so the URI then ends in /-1.
        long row = db.insert(EDU_CONTACT_PATH, null, values);

        return ContentUris.withAppendedId(uri, row);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DBHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case EDU_CONTACT_CODE:
                builder.setTables(EDU_CONTACT_PATH);
                // Without a caller order, rows come back alphabetically by con_displayname.
                sortOrder = TextUtils.isEmpty(sortOrder) ? "con_displayname asc" : sortOrder;
                break;
            case EDU_CONTACT_ITEM_CODE:
                builder.setTables(EDU_CONTACT_PATH);
                long nID = ContentUris.parseId(uri);
                // The builder ANDs this with the caller's selection, e.g. id 3 and "x=?" give
                // _id=3 AND (x=?).
                builder.appendWhere("_id=" + nID);
                break;
            default:
                throw new IllegalArgumentException("ContactProvider-->query : unknown uri " + uri);
        }

       // No limit argument is passed, so a table query returns every matching row.
       return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // -1 is only an initial value; every matched branch overwrites it and the default throws.
        int nRet = -1;

        switch (uriMatcher.match(uri)) {
            case EDU_CONTACT_CODE:
                nRet = db.update(EDU_CONTACT_PATH, values, selection, selectionArgs);
                break;
            case EDU_CONTACT_ITEM_CODE:
                long nID = ContentUris.parseId(uri);
                // As in delete, the URI id is ANDed with any caller selection so only that row can
                // change.
                String strWhere = "_id=" + nID;
                if (!TextUtils.isEmpty(selection)) {
                    strWhere += " and (" + selection + ")";
                }
                nRet = db.update(EDU_CONTACT_PATH, values, strWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("ContactProvider-->delete : unknown uri " + uri);
        }

        return nRet;
    }
}
