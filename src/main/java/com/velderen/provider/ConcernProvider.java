/*
 * Serves one SQLite table through a ContentProvider, matching a bare table URI for all rows and a
 * numeric-id URI for one row. Every data operation matches the URI against the static UriMatcher,
 * takes a database from the DBHelper built in onCreate, and issues a table-wide or id-limited SQL
 * call; any unmatched URI throws IllegalArgumentException, inserts included. onCreate has to run
 * before delete, insert, query and update because they all dereference dbHelper.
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
import android.provider.BaseColumns;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velderen.provider.sqlite.DBHelper;

public class ConcernProvider extends ContentProvider {

    private static final String AUTHORITY = "com.edu.school.concern";
    /**
     * This path segment doubles as the table name passed to every SQL call.
     */
    private static final String EDU_CONCERN_PATH = "edu_concern";

    private static final int EDU_CONCERN_CODE = 1;
    private static final int EDU_CONCERN_ITEM_CODE = 2;

    private DBHelper dbHelper;

    /**
     * NO_MATCH yields -1 for unregistered URIs, sending them to each default branch.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, EDU_CONCERN_PATH, EDU_CONCERN_CODE);
        // The # wildcard matches digits only, so parseId always receives a numeric segment here.
        uriMatcher.addURI(AUTHORITY, EDU_CONCERN_PATH + "/#", EDU_CONCERN_ITEM_CODE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (uriMatcher.match(uri)) {
            case EDU_CONCERN_CODE:
                count = db.delete(EDU_CONCERN_PATH, selection, selectionArgs);
                break;
            case EDU_CONCERN_ITEM_CODE:
                long id = ContentUris.parseId(uri);
                // With no selection the id clause has no placeholders, so the caller's args are
                // dropped and null is passed instead.
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete(EDU_CONCERN_PATH, "_id=" + id, null);
                } else {
                    // Formats as "_id=<id> and (<selection>)". The selection args then bind only to
                    // the caller's placeholders.
                    count = db.delete(EDU_CONCERN_PATH, String.format("%s=%d and (%s)", BaseColumns._ID, id, selection), selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("ConcernProvider-->delete ：unknown uri " + uri);
        }

        return count;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String contentType;
        switch (uriMatcher.match(uri)) {
            case EDU_CONCERN_CODE:
                contentType = "vnd.android.cursor.dir/eddue";
                break;
            case EDU_CONCERN_ITEM_CODE:
                contentType = "vnd.android.cursor.item/eddue";
                break;
            default:
                throw new IllegalArgumentException("ConcernProvider-->getType unknown uri " + uri);
        }

        return contentType;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the bare table URI accepts inserts; an item URI throws just like an unknown one.
        if (uriMatcher.match(uri) != EDU_CONCERN_CODE) {
            throw new IllegalArgumentException("ConcernProvider-->insert ：unknown uri " + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A failed insert returns -1, giving a URI ending in /-1.
        long id = db.insert(EDU_CONCERN_PATH, null, values);

        return ContentUris.withAppendedId(uri, id);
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
            case EDU_CONCERN_CODE:
                builder.setTables(EDU_CONCERN_PATH);
                // Table queries default to newest con_date first when no order is supplied.
                sortOrder = TextUtils.isEmpty(sortOrder) ? "con_date desc" : sortOrder;
                break;
            case EDU_CONCERN_ITEM_CODE:
                builder.setTables(EDU_CONCERN_PATH);
                long id = ContentUris.parseId(uri);
                // SQLiteQueryBuilder ANDs this clause with the caller's selection, e.g. id 4 with
                // "b=?" becomes _id=4 AND (b=?).
                builder.appendWhere("_id=" + id);
                break;
            default:
                throw new IllegalArgumentException("ConcernProvider-->query ：unknown uri " + uri);
        }

        // Both URI kinds are capped at 20 rows, so a table query returns only the first 20 in sort
        // order.
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, "20");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The -1 never escapes: each matched branch assigns count and the default throws.
        int count = -1;

        switch (uriMatcher.match(uri)) {
            case EDU_CONCERN_CODE:
                count = db.update(EDU_CONCERN_PATH, values, selection, selectionArgs);
                break;
            case EDU_CONCERN_ITEM_CODE:
                long id = ContentUris.parseId(uri);
                // Same shape as delete: a bare id clause with null args, or the id ANDed with the
                // caller's selection and its args.
                if (TextUtils.isEmpty(selection)) {
                    count = db.update(EDU_CONCERN_PATH, values, "_id=" + id, null);
                } else {
                    count = db.update(EDU_CONCERN_PATH, values, String.format("%s=%d and (%s)", BaseColumns._ID, id, selection), selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("ConcernProvider-->update ：unknown uri " + uri);
        }

        return count;
    }

}
