/*
 * Keeps a login counter per user in the edu_loginrecord SQLite table through one shared DBHelper.
 * addRecord is the usual entry point: it looks up the user's row, then either raises the stored
 * count through update or creates a new row through insert, so each user is meant to have one row.
 * findAll reads every row back with the most frequent users first.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velderen.MainApp;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.dao.LoginRecordDAO;
import com.velderen.provider.sqlite.DBHelper;
import com.velderen.provider.sqlite.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginRecordDaoImpl implements LoginRecordDAO {

    /**
     * Created lazily by getInstance and never reassigned, so every caller after the first shares
     * this DAO and its DBHelper.
     */
    private static LoginRecordDAO instance = null;

    public static LoginRecordDAO getInstance() {
        if (instance == null)
            instance = new LoginRecordDaoImpl(MainApp.getInstance2());
        return instance;
    }

    private DBHelper dbHelper;

    /**
     * 私有的构造方法
     */
    private LoginRecordDaoImpl(Context context) {
        super();
        dbHelper = new DBHelper(context);
    }

    /**
     * 插入登录记录，返回插入成功后的实体
     */
    @Override
    public LoginRecordBean insert(LoginRecordBean loginRecord) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Only the user id and creation time are written here; the login count column is not set
        // by this insert.
        values.put(TableInfo.LoginRecordTableData.userIdColumn, loginRecord.getUserId());
        values.put(TableInfo.LoginRecordTableData.createTimeColumn, loginRecord.getCreateTime());

        // db.insert returns the new row id, or -1 when it fails, so on failure the bean keeps
        // whatever id it had before.
        long id = db.insert("edu_loginrecord", null, values);
        if (id > 0) {
            loginRecord.setId(id);
        }

        return loginRecord;
    }


    /**
     * 添加一条登陆记录
     */
    @Override
    public void addRecord(UserBean user) {
        // 检查用户是否存在

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads all columns of this user's rows; only the first row, if any, is copied into
        // recordBean below.
        Cursor cursor = db.query("edu_loginrecord", null,
                TableInfo.LoginRecordTableData.userIdColumn + "=?",
                new String[]{user.getUserId()}, null, null, null);

        LoginRecordBean recordBean = new LoginRecordBean();

        // Taken while the cursor is open and later decides between update and insert.
        int count = cursor.getCount();

        if (cursor.moveToFirst()) {
            recordBean.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            recordBean.setUserId(cursor.getString(cursor.getColumnIndex(TableInfo.LoginRecordTableData.userIdColumn)));
            recordBean.setLoginNum(cursor.getInt(cursor.getColumnIndex(TableInfo.LoginRecordTableData.loginNumColumn)));
            recordBean.setCreateTime(cursor.getLong(cursor.getColumnIndex(TableInfo.LoginRecordTableData.createTimeColumn)));
            cursor.close();
        }
        cursor.close();


        // Example: a stored row with loginNum 3 is passed to update, which writes 4 into the row
        // with that _id.
        if (count > 0) {
            // 登录次数加1
            update(recordBean, recordBean.getId());
        } else {
            // A new record gets the current time in milliseconds and the user's id; insert fills
            // in its id when the row is written.
            recordBean.setCreateTime(System.currentTimeMillis());
            recordBean.setUserId(user.getUserId());
            // 新插入一条数据
            insert(recordBean);
        }
    }

    /**
     * 删除一条登陆记录，返回删除状态：true:成功 false:失败
     */
    @Override
    public boolean delete(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 返回受影响的数据条数

        int count = db.delete("edu_loginrecord", "_id=?", new String[]{String.valueOf(id)});

        // Any positive number of removed rows reports success; an id with no matching row gives
        // false.
        return (count) > 0;
    }

    /**
     * 登录次数加一
     */
    @Override
    public boolean update(LoginRecordBean loginRecord, long id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "_id=?";

        String[] whereArgs = new String[]{String.valueOf(id)};

        ContentValues values = new ContentValues();
        // The new count is taken from the bean, not read from the table, so the bean must hold the
        // stored value, as addRecord ensures by reading the row first; only id selects the row.
        values.put(TableInfo.LoginRecordTableData.loginNumColumn, loginRecord.getLoginNum() + 1);

        int count = db.update("edu_loginrecord", values, whereClause, whereArgs);

        // True when at least one row with that _id was changed.
        return (count) > 0;
    }

    /**
     * 获取所有登录记录，按登陆次数降序排列，相同的按登录时间降序排列
     */
    @Override
    public List<LoginRecordBean> findAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // 按登陆次数降序排列，次数相同按登陆时间降序排列
        String orderBy = TableInfo.LoginRecordTableData.loginNumColumn + " desc,"
                + TableInfo.LoginRecordTableData.createTimeColumn + " desc";

        // Example: rows (5 logins, time 200), (5 logins, time 100), (2 logins, time 300) come back
        // in that order, because the count outranks the time.
        Cursor cursor = db.query("edu_loginrecord", null, null, null, null,
                null, orderBy);
        // An empty table yields an empty list; null comes back only when no cursor is produced.
        if (cursor != null) {
            List<LoginRecordBean> list = new ArrayList<LoginRecordBean>();
            if (cursor.moveToFirst()) {
                do {
                    LoginRecordBean loginRecord = new LoginRecordBean();
                    loginRecord.setId(cursor.getLong(cursor
                            .getColumnIndex("_id")));
                    loginRecord.setUserId(cursor.getString(cursor
                            .getColumnIndex(TableInfo.LoginRecordTableData.userIdColumn)));
                    loginRecord.setLoginNum(cursor.getInt(cursor
                            .getColumnIndex(TableInfo.LoginRecordTableData.loginNumColumn)));
                    loginRecord.setCreateTime(cursor.getLong(cursor
                            .getColumnIndex(TableInfo.LoginRecordTableData.createTimeColumn)));
                    list.add(loginRecord);

                } while (cursor.moveToNext());
                cursor.close();
                return list;

            } else {
                cursor.close();
                return list;
            }
        }
        return null;
    }


}
