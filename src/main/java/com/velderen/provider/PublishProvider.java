/*
 * Exposes the edu_publish SQLite table as a ContentProvider under the authority
 * com.edu.school.publish. The static UriMatcher maps the table path to code 1, meaning all rows,
 * and the table path followed by a number to code 2, meaning one row by _id. Every method switches
 * on that code and throws IllegalArgumentException for any other URI. onCreate builds the DBHelper
 * that the other methods open their databases from, so it has to run first, as the platform does
 * for a registered provider. Single-row calls combine the id from the URI with any caller
 * selection using AND.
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

public class PublishProvider extends ContentProvider {
    /**
     * Static and filled once in the block below. With NO_MATCH (-1), any URI that is not
     * registered reaches the default branch of every switch.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private DBHelper dbHelper;
    static {
        // Code 1 is the whole table. Code 2 uses #, which matches only a numeric last segment,
        // such as edu_publish/7.
        uriMatcher.addURI("com.edu.school.publish", "edu_publish", 1);
        uriMatcher.addURI("com.edu.school.publish", "edu_publish/#", 2);
    }

    public PublishProvider() {
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int flag = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                flag = db.delete("edu_publish", s, strings);
                break;
            case 2:
                // parseId reads the last path segment as the row id, for example 7 from
                // edu_publish/7.
                long id = ContentUris.parseId(uri);
                // With an empty selection only the id clause is used, and any selection arguments
                // are dropped.
                if (TextUtils.isEmpty(s)) {
                    flag = db.delete("edu_publish", "_id=" + id, null);
                } else {
                    // The id clause is joined with AND, so a caller selection can only narrow the
                    // single-row delete, never widen it. For id 7 and "a=?" the clause becomes
                    // "_id=7 and (a=?)".
                    flag = db.delete("edu_publish", String.format("%s=%d and (%s)", "_id", id, s), strings);
                }
                break;
            default:
                throw new IllegalArgumentException("PublishProvder-->delete：unknown uri " + uri);
        }
        return flag;
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        String type = "";
        switch (uriMatcher.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/eddue";
                break;
            case 2:
                type = "vnd.android.cursor.item/eddue";
                break;
            default:
                throw new IllegalArgumentException("PublishProvider-->getType: unknown uri " + uri);
        }
        return type;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri resUri = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                long rowId = db.insert("edu_publish", null,  contentValues);
                resUri = ContentUris.withAppendedId(uri, rowId);
                break;
            default:
                throw new IllegalArgumentException("PublishProvider-->insert: uri " + uri);
        }
        return resUri;
    }

    @Override
    public boolean onCreate() {
        // Only the helper is created here. Returning true reports that the provider loaded, and
        // each later call asks the helper for a database.
        dbHelper = new DBHelper(getContext());
        return true;
    }

    @Override
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
         String countLimit = "20";
        switch (uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables("edu_publish");
                // When the caller gives no sort order, the list comes newest pub_date first. The
                // single-row branch keeps the caller's order, which may be null.
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "pub_date desc";
                }
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder, countLimit);
                break;
            case 2:
                queryBuilder.setTables("edu_publish");
                // appendWhere puts the id into the builder's own WHERE clause, and
                // SQLiteQueryBuilder ANDs it with the caller's selection. For edu_publish/5 with
                // "a=?", only row 5 can match, and only if a also matches.
                queryBuilder.appendWhere("_id=" + ContentUris.parseId(uri));
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder, countLimit);
                break;
            default:
                throw new IllegalArgumentException("PublishProvider-->query: uri " + uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int flag = -1;
        switch (uriMatcher.match(uri)) {
            case 1:
                flag = db.update("edu_publish", contentValues, s, strings);
                break;
            case 2:
                long id = ContentUris.parseId(uri);
                // As in delete, an empty selection also discards the selection arguments.
                if (TextUtils.isEmpty(s)) {
                    flag = db.update("edu_publish", contentValues, "_id=" + id, null);
                } else {
                    flag = db.update("edu_publish", contentValues, String.format("%s=%d and (%s)", "_id", id, s), strings);
                }
                break;
            default:
                throw new IllegalArgumentException("PublishProvder-->update：unknown uri " + uri);
        }
        return flag;
    }
}
