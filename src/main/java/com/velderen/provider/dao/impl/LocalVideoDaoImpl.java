/*
 * Persists offline video download records in the edu_localvideo table, using SQLite directly
 * through DBHelper rather than a ContentProvider. A lazily created singleton loads the current
 * user's records when it is constructed and moves every record in state 1, 2 or 3 to state 3
 * through updateState. update and updateState each run under one ReentrantLock inside a
 * transaction and close the database afterwards; insert also closes it. Each row belongs to a key
 * built from the inner school IP and the account's user id, and findAll returns only that key's
 * rows.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velderen.MainApp;
import com.velderen.beans.LocalVideoBean;
import com.velderen.http.CallServer;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.provider.sqlite.DBHelper;
import com.velderen.provider.sqlite.TableInfo;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LocalVideoDaoImpl implements LocalVideoDao {

    /**
     * Created on the first getInstance call and kept for later calls.
     */
    private static LocalVideoDao instance;

    /* 数据库操作变量 */
    private Lock lock = new ReentrantLock();
    private DBHelper dbHelper;
    /**
     * Snapshot loaded once in the constructor; later writes do not refresh it.
     */
    private List<LocalVideoBean> videos;

    private LocalVideoDaoImpl(Context context) {
        this.dbHelper = DBHelper.getInstance(context);
        // findAll builds its filter from AccountManager's current user, so getUser() must return a
        // user when the first instance is built.
        videos = findAll();

        if (videos != null && videos.size() > 0) {
            for (LocalVideoBean item : videos) {
                // unfinished downloads from a previous run are all reset to state 3
                if (item.getState() == 1 ||
                        item.getState() == 2 ||
                        item.getState() == 3) {
                    item.setState(3);
                    // Each reset is written by file name, so every row sharing that name gets
                    // state 3.
                    updateState(item, item.getFileName());
                }
            }
        }
    }

    public static LocalVideoDao getInstance() {
        if (instance == null) {
            // Built with the application context instead of a caller's context.
            instance = new LocalVideoDaoImpl(MainApp.getInstance2());
        }
        return instance;
    }

    @Override
    public LocalVideoBean insert(LocalVideoBean bean) {
        SQLiteDatabase database = getWritableDb();
        ContentValues values = new ContentValues();
        values.put(TableInfo.LocalVideoTableData.userIdColumn, bean.getUserId());
        values.put(TableInfo.LocalVideoTableData.taskKeyColumn, bean.getTaskKey());
        values.put(TableInfo.LocalVideoTableData.targetFolderColumn, bean.getTargetFolder());
        values.put(TableInfo.LocalVideoTableData.targetPathColumn, bean.getTargetPath());
        values.put(TableInfo.LocalVideoTableData.fileNameColumn, bean.getFileName());
        values.put(TableInfo.LocalVideoTableData.showFileNameColumn, bean.getShowFileName());
        values.put(TableInfo.LocalVideoTableData.totalSizeColumn, bean.getTotalSize());
        values.put(TableInfo.LocalVideoTableData.stateColumn, bean.getState());
        long id = database.insert("edu_localvideo", null, values);
        // SQLiteDatabase.insert returns -1 on failure, and in that case the bean keeps its
        // previous id.
        if (id > 0) {
            bean.setId(id);
        }
        database.close();
        return bean;
    }

    @Override
    public boolean delete(long id) {
        SQLiteDatabase db = getWritableDb();
        // Returns true when a row with that _id was removed.
        int rows = db.delete("edu_localvideo", "_id" + "=? ",
                new String[]{String.valueOf(id)});
        return rows > 0;
    }

    @Override
    public boolean update(LocalVideoBean bean, long id) {
        boolean res = false;
        // The lock serializes this method with updateState.
        lock.lock();
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            String[] selectionArgs = {String.valueOf(id)};
            ContentValues values = new ContentValues();
            // Only the display name column is written, and the row is picked by the id argument;
            // every other field of the bean is ignored.
            values.put(TableInfo.LocalVideoTableData.showFileNameColumn, bean.getShowFileName());
            int rows = db.update("edu_localvideo", values,
                    "_id" + "=?", selectionArgs);
            if (rows > 0) {
                res = true;
            } else {
                res = false;
            }
            // Marking success lets endTransaction commit. If anything above throws, this line is
            // skipped, so the change rolls back and res stays false.
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.endTransaction();
            }
            // The order in finally is end the transaction, release the lock, then close the
            // database.
            lock.unlock();
            if (null != db) {
                db.close();
            }
        }
        return res;
    }

    @Override
    public boolean updateState(LocalVideoBean bean, String fileName) {
        boolean res = false;
        lock.lock();
        SQLiteDatabase db = null;
        try {
            db = getWritableDb();
            db.beginTransaction();
            // Rows are matched by file name, so every row with that name gets the new state; only
            // the state column changes.
            String whereClause = TableInfo.LocalVideoTableData.fileNameColumn + "=?";
            String[] selectionArgs = {fileName};
            ContentValues values = new ContentValues();
            values.put(TableInfo.LocalVideoTableData.stateColumn, bean.getState());
            int rows = db.update("edu_localvideo", values,
                    whereClause, selectionArgs);
            if (rows > 0) {
                res = true;
            } else {
                res = false;
            }
            // As in update, an exception skips this call, so the transaction rolls back and the
            // method returns false.
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.endTransaction();
            }
            lock.unlock();
            if (null != db) {
                db.close();
            }
        }
        return res;
    }

    /**
     * Both accessors synchronize on this DAO, so their requests to the helper do not overlap.
     */
    protected final synchronized SQLiteDatabase getReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    protected final synchronized SQLiteDatabase getWritableDb() {
        return dbHelper.getWritableDatabase();
    }

    @Override
    public List<LocalVideoBean> findAll() {
        List<LocalVideoBean> list = null;
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query(
                "edu_localvideo",
                null,
                TableInfo.LocalVideoTableData.userIdColumn+"=?",
                new String[]{CallServer.getInstance().getInnerSchoolIp() + AccountManager.getInstance().getUser().getUserId()},
                null,
                null,
                "_id desc");
        LocalVideoBean bean;
        // An empty result gives an empty list. Only a null cursor closes the database and returns
        // null.
        list = new ArrayList<LocalVideoBean>();
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                do {
                    bean = new LocalVideoBean();
                    bean.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    bean.setUserId(cursor.getString(cursor.getColumnIndex(TableInfo.LocalVideoTableData.userIdColumn)));
                    bean.setTaskKey(cursor.getString(cursor.getColumnIndex(TableInfo.LocalVideoTableData.taskKeyColumn)));
                    bean.setTargetFolder(cursor.getString(cursor.getColumnIndex(TableInfo.LocalVideoTableData.targetFolderColumn)));
                    bean.setTargetPath(cursor.getString(cursor.getColumnIndex(TableInfo.LocalVideoTableData.targetPathColumn)));
                    bean.setFileName(cursor.getString(cursor.getColumnIndex(TableInfo.LocalVideoTableData.fileNameColumn)));
                    bean.setShowFileName(cursor.getString(cursor.getColumnIndex(TableInfo.LocalVideoTableData.showFileNameColumn)));
                    bean.setTotalSize(cursor.getLong(cursor.getColumnIndex(TableInfo.LocalVideoTableData.totalSizeColumn)));
                    bean.setState(cursor.getInt(cursor.getColumnIndex(TableInfo.LocalVideoTableData.stateColumn)));
                    list.add(bean);
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
            }
        } else {
            db.close();
            list = null;
        }
        return list;
    }
}
