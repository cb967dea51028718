/*
 * Exposes one SQLite table through a ContentProvider, where the bare table URI addresses all rows
 * and a URI ending in a numeric id addresses one row. Each data operation resolves the URI with
 * the shared static UriMatcher, takes a database from the DBHelper built in onCreate, and maps the
 * match onto a table-wide or id-restricted SQL call. onCreate must run before delete, insert,
 * query and update, since each dereferences dbHelper. Unmatched URIs throw
 * IllegalArgumentException everywhere except insert, which hands them back unwritten.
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

public class CollectProvider extends ContentProvider {
    private static final String AUTHORITY = "com.edu.school.collect";
    /**
     * The path segment is also the table name in every SQL call, so changing it renames both.
     */
    private static final String EDU_COLLECT_PATH = "edu_collect";

    private DBHelper dbHelper = null;

    //1.创建uricode
    private static final int EDU_COLLECT_CODE = 1;
    private static final int EDU_COLLECT_ITEM_CODE = 2;

    /**
     * NO_MATCH makes match() return -1 for unregistered URIs, which falls into each switch's
     * default branch.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, EDU_COLLECT_PATH, EDU_COLLECT_CODE);
        // The # wildcard accepts only a digit segment, so parseId below always gets a number,
        // while .../edu_collect/abc matches nothing.
        uriMatcher.addURI(AUTHORITY, EDU_COLLECT_PATH + "/#", EDU_COLLECT_ITEM_CODE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int rows = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case EDU_COLLECT_CODE:
                // A null selection deletes every row; the returned count is the number of rows
                // removed.
                rows = db.delete(EDU_COLLECT_PATH, selection, selectionArgs);
                break;
            case EDU_COLLECT_ITEM_CODE:
                // On item URIs the _id from the URI is always ANDed with any caller selection. For
                // example, .../edu_collect/5 with "a=?" gives "_id=5 and (a=?)".
                long ID = ContentUris.parseId(uri);
                String where = "_id=" + ID;
                if (!TextUtils.isEmpty(selection)) {
                    where += " and (" + selection + ")";
                }
                rows = db.delete(EDU_COLLECT_PATH, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("CollectProvider-->delete : unknown uri " + uri);
        }

        return rows;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String contentType = "";

        switch (uriMatcher.match(uri)) {
            case EDU_COLLECT_CODE:
                contentType = "vnd.android.cursor.dir/eddue";
                break;
            case EDU_COLLECT_ITEM_CODE:
                contentType = "vnd.android.cursor.item/eddue";
                break;
            default:
                throw new IllegalArgumentException("CollectProvider-->getType : unknown uri " + uri);
        }

        return contentType;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table URI inserts; an item or unknown URI comes back as given and nothing is
        // written.
        if (uriMatcher.match(uri) != EDU_COLLECT_CODE)
            return uri;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insert yields -1 when the row can't be written, so the returned URI then ends in /-1.
        long rowId = db.insert(EDU_COLLECT_PATH, null, values);

        return ContentUris.withAppendedId(uri, rowId);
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
            case EDU_COLLECT_CODE:
                builder.setTables(EDU_COLLECT_PATH);
                // Without a caller order, table queries list the newest col_date first.
                sortOrder = TextUtils.isEmpty(sortOrder) ? "col_date desc" : sortOrder;
                break;
            case EDU_COLLECT_ITEM_CODE:
                builder.setTables(EDU_COLLECT_PATH);
                long ID = ContentUris.parseId(uri);
                // The builder ANDs this with any caller selection, e.g. id 7 and "a=?" give _id=7
                // AND (a=?).
                builder.appendWhere("_id=" + ID);
                break;
            default:
                throw new IllegalArgumentException("CollectProvider-->query : unknown uri " + uri);
        }

        // The "20" limit applies to both URI kinds, so a table query returns at most the first 20
        // rows in sort order.
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, "20");
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case EDU_COLLECT_CODE:
                rows = db.update(EDU_COLLECT_PATH, values, selection, selectionArgs);
                break;
            case EDU_COLLECT_ITEM_CODE:
                long ID = ContentUris.parseId(uri);
                // As in delete, the URI id is combined with the caller's selection, so only that
                // row can change.
                String where = "_id=" + ID;
                if (!TextUtils.isEmpty(selection)) {
                    where += " and (" + selection + ")";
                }
                rows = db.update(EDU_COLLECT_PATH, values, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("CollectProvider-->delete : unknown uri " + uri);
        }

        return rows;
    }

}
