/*
 * Keeps one SQLite table behind a ContentProvider, where the bare table URI covers all rows and a
 * numeric-id URI one row. Data calls match the URI with the shared static UriMatcher, obtain a
 * database from the DBHelper created in onCreate, which must run first, and run a table-wide or
 * id-restricted statement; unmatched URIs throw IllegalArgumentException. Inserts and non-null
 * updates stamp his_date with the current time, and queries default to newest first with at most
 * four rows, so readers see only the latest entries.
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

public class HistoryProvider extends ContentProvider {

    private static final String AUTHORITY = "com.edu.school.history.directionsa";
    /**
     * This path segment doubles as the table name in every SQL call.
     */
    private static final String EDU_HISTORY_PATH = "edu_history";

    private static final int EDU_HISTORY_CODE = 1;
    private static final int EDU_HISTORY_ITEM_CODE = 2;

    private DBHelper dbHelper;

    /**
     * NO_MATCH makes match() return -1, sending unregistered URIs to each default branch.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, EDU_HISTORY_PATH, EDU_HISTORY_CODE);
        // The # wildcard matches digits only, so parseId always gets a numeric segment.
        uriMatcher.addURI(AUTHORITY, EDU_HISTORY_PATH + "/#", EDU_HISTORY_ITEM_CODE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (uriMatcher.match(uri)) {
            case EDU_HISTORY_CODE:
                count = db.delete(EDU_HISTORY_PATH, selection, selectionArgs);
                break;
            case EDU_HISTORY_ITEM_CODE:
                long id = ContentUris.parseId(uri);
                // With no selection only the id clause applies and no args are bound.
                if (TextUtils.isEmpty(selection)) {
                  count = db.delete(EDU_HISTORY_PATH, "_id = " + id, null);
                } else {
                    count = db.delete(EDU_HISTORY_PATH, String.format("%s = %d and (%s)", BaseColumns._ID, id, selection), selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("HistoryProvider-->delete Unknown uri " + uri);
        }

        return count;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String contentType;
        switch (uriMatcher.match(uri)) {
            case EDU_HISTORY_CODE:
                contentType = "vnd.android.cursor.dir/eddue";
                break;
            case EDU_HISTORY_ITEM_CODE:
                contentType = "vnd.android.cursor.item/eddue";
                break;
            default:
                throw new IllegalArgumentException("HistoryProvider-->getType Unknown uri " + uri);
        }
        return contentType;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the bare table URI accepts inserts; anything else throws.
        if (uriMatcher.match(uri) != EDU_HISTORY_CODE) {
            throw new IllegalArgumentException("HistoryProvider-->insert Unknown uri " + uri);
        }

        // The caller's ContentValues is modified in place: his_date becomes the current epoch
        // milliseconds and his_count is reset to 1, overriding any supplied values.
        values.put("his_date", System.currentTimeMillis());
        values.put("his_count", 1);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insert yields -1 if the row can't be written, so the URI then ends in /-1.
        long id = db.insert(EDU_HISTORY_PATH, null, values);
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
            case EDU_HISTORY_CODE:
                builder.setTables(EDU_HISTORY_PATH);
                // Without a caller order, table queries list the newest his_date first.
                sortOrder = TextUtils.isEmpty(sortOrder) ? "his_date desc" : sortOrder;
                break;
            case EDU_HISTORY_ITEM_CODE:
                builder.setTables(EDU_HISTORY_PATH);
                long id = ContentUris.parseId(uri);
                // SQLiteQueryBuilder ANDs this with the caller's selection, e.g. id 2 and "k=?"
                // give _id=2 AND (k=?).
                builder.appendWhere("_id=" + id);
                break;
            default:
                throw new IllegalArgumentException("HistoryProvider-->query Unknown uri " + uri);
        }

        // The "4" limit caps both URI kinds, so a table query yields at most the four newest rows
        // by default.
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, "4");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null values skips the stamp; otherwise every update, item or table, refreshes his_date
        // to now.
        if (null != values) {
            values.put("his_date", System.currentTimeMillis());
        }

        int count;
        switch (uriMatcher.match(uri)) {
            case EDU_HISTORY_CODE:
                count = db.update(EDU_HISTORY_PATH, values, selection, selectionArgs);
                break;
            case EDU_HISTORY_ITEM_CODE:
                long id = ContentUris.parseId(uri);
                if (TextUtils.isEmpty(selection)) {
                    count = db.update(EDU_HISTORY_PATH, values, String.format("%s=%d", BaseColumns._ID, id), selectionArgs);
                } else {
                    // The URI id is ANDed with the caller's selection so only that row can change.
                    count = db.update(EDU_HISTORY_PATH, values, String.format("%s=%d and (%s)", BaseColumns._ID, id, selection), selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("HistoryProvider-->update Unknown uri " + uri);
        }


        return count;
    }
}
