/*
 * Gives subclasses insert-or-replace, update, delete and query on one SQLite table. A subclass
 * names the table and maps rows to beans and beans to ContentValues, and every call goes through
 * those hooks. All calls lock the shared helper, so DAOs built on the same helper never run at the
 * same time.
 */
package com.edu.net.okgo.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.edu.net.okgo.utils.OkLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 单表的增删改查。每个操作都在 helper 上同步并按需打开数据库，
 * 所以 closeDatabase() 之后的操作会重新打开，不会与进行中的操作冲突。
 * 出错时记录日志并返回空结果（0、-1 或空列表）。
 */
public abstract class DataBaseDao<T> {

    /**
     * Used both for database access and as the lock, so every DAO sharing this helper is
     * serialized with the others.
     */
    private final SQLiteOpenHelper helper;

    public DataBaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected abstract String getTableName();

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract ContentValues getContentValues(T t);

    public int delete(String whereClause, String[] whereArgs) {
        synchronized (helper) {
            try {
                return helper.getWritableDatabase().delete(getTableName(), whereClause, whereArgs);
            } catch (Exception e) {
                OkLogger.e(e);
                return 0;
            }
        }
    }

    public List<T> get(String[] columns, String selection, String[] selectionArgs, String groupBy,
                       String having, String orderBy, String limit) {
        // Rows parsed before a failure stay in the list, so an error partway through returns a
        // partial result rather than an empty one.
        List<T> list = new ArrayList<>();
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                cursor = db.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                while (cursor.moveToNext()) list.add(parseCursorToBean(cursor));
            } catch (Exception e) {
                OkLogger.e(e);
            } finally {
                // Closed in finally so a parser exception does not leak the cursor.
                if (cursor != null) cursor.close();
            }
        }
        return list;
    }

    public List<T> getAll() {
        return get(null, null, null, null, null, null, null);
    }

    /** 第一条符合条件的记录，没有时为 null */
    public T queryOne(String selection, String[] selectionArgs) {
        // The limit of "1" makes the database stop after one row, so only the first match in the
        // default order is parsed.
        List<T> list = get(null, selection, selectionArgs, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** 新增或替换（按唯一列冲突替换），返回行号，失败为 -1 */
    public long replace(T t) {
        synchronized (helper) {
            try {
                // With a null nullColumnHack an empty ContentValues makes the write fail, which
                // returns -1.
                return helper.getWritableDatabase().replace(getTableName(), null, getContentValues(t));
            } catch (Exception e) {
                OkLogger.e(e);
                return -1;
            }
        }
    }

    public int update(T t, String whereClause, String[] whereArgs) {
        synchronized (helper) {
            try {
                return helper.getWritableDatabase().update(getTableName(), getContentValues(t), whereClause, whereArgs);
            } catch (Exception e) {
                OkLogger.e(e);
                return 0;
            }
        }
    }

    public void closeDatabase() {
        synchronized (helper) {
            helper.close();
        }
    }
}
