/*
 * Exposes the edu_share SQLite table as a ContentProvider under the authority
 * com.edu.school.share. A static UriMatcher maps the table path to code 1, meaning all rows, and
 * the table path followed by a number to code 2, meaning one row by _id. Every method switches on
 * that code and throws IllegalArgumentException for anything else. onCreate creates the DBHelper
 * that every later call opens its database from. Single-row calls AND the URI id with any caller
 * selection.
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

/**
 * 课程共享列表
 */
public class ShareProvider extends ContentProvider {
    /**
     * Shared across instances. Unregistered URIs match as NO_MATCH (-1) and fall to each default
     * branch.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private DBHelper dbHelper;
    static {
        // # matches only a numeric segment, so edu_share/abc is rejected and edu_share/3 gives
        // code 2.
        uriMatcher.addURI("com.edu.school.share", "edu_share", 1);
        uriMatcher.addURI("com.edu.school.share", "edu_share/#", 2);
    }

    public ShareProvider() {
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int flag = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                flag = db.delete("edu_share", s, strings);
                break;
            case 2:
                // The id is the numeric last path segment, for example 3 from edu_share/3.
                long id = ContentUris.parseId(uri);
                if (TextUtils.isEmpty(s)) {
                    flag = db.delete("edu_share", "_id=" + id, null);
                } else {
                    // The id clause comes first and the caller's clause is wrapped in parentheses
                    // after AND, so it can only narrow the match. Id 3 with "x=? or y=?" becomes
                    // "_id=3 and (x=? or y=?)".
                    flag = db.delete("edu_share", String.format("%s=%d and (%s)", "_id", id, s), strings);
                }
                break;
            default:
                throw new IllegalArgumentException("ShareProvider-->delete: unknown uri " + uri);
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
                throw new IllegalArgumentException("ShareProvider-->getType: unknown uri " + uri);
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
                long rowId = db.insert("edu_share", null,  contentValues);
                resUri = ContentUris.withAppendedId(uri, rowId);
                break;
            default:
                throw new IllegalArgumentException("ShareProvider-->insert: unknown uri " + uri);
        }
        return resUri;
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; each CRUD call fetches its database from it.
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
                queryBuilder.setTables("edu_share");
                // The default order puts the newest sha_publish_date first. The single-row branch
                // leaves sortOrder as the caller passed it.
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "sha_publish_date desc";
                }
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder, countLimit);
                break;
            case 2:
                queryBuilder.setTables("edu_share");
                // The id goes into the builder's WHERE clause, which SQLiteQueryBuilder ANDs with
                // any caller selection.
                queryBuilder.appendWhere("_id=" + ContentUris.parseId(uri));
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder, countLimit);
                break;
            default:
                throw new IllegalArgumentException("ShareProvider-->query: unknown uri " + uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        int flag = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                flag = db.update("edu_share", contentValues, s, strings);
                break;
            case 2:
                long id = ContentUris.parseId(uri);
                // An empty selection means the id alone selects the row, and the selection
                // arguments are ignored.
                if (TextUtils.isEmpty(s)) {
                    flag = db.update("edu_share", contentValues, "_id=" + id, null);
                } else {
                    flag = db.update("edu_share", contentValues, String.format("%s=%d and (%s)", "_id", id, s), strings);
                }
                break;
            default:
                throw new IllegalArgumentException("ShareProvider-->update: unknown uri " + uri);
        }
        return flag;
    }
}
