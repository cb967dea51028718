/*
 * Keeps one SQLite database with the saved state of upload and download tasks, one table for each
 * kind. Both tables are built from the same shared column list plus a few columns of their own. A
 * single process-wide helper is created lazily from the OkGo application context, so OkGo must
 * already hold its context before the first getInstance call.
 */
package com.edu.net.okserver.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.edu.net.okgo.OkGo;

/**
 * 上传、下载任务的数据库：upload_table 与 download_table，每个 taskKey 一行。
 */
public class DataBaseInfoHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "okserver.db";
    private static final int DB_VERSION = 1;

    /**
     * Columns shared by both tables. The UNIQUE constraint on the task key allows at most one row
     * per key in each table, so a second plain insert with the same key fails.
     */
    private static final String COMMON_COLUMNS = AbstLoadInfo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + AbstLoadInfo.TASK_KEY + " TEXT NOT NULL UNIQUE, "
            + AbstLoadInfo.USER_ID + " TEXT, "
            + AbstLoadInfo.URL + " TEXT, "
            + AbstLoadInfo.SIZE_URL + " TEXT, "
            + AbstLoadInfo.FILE_NAME + " TEXT, "
            + AbstLoadInfo.SHOW_FILE_NAME + " TEXT, "
            + AbstLoadInfo.TARGET_FOLDER + " TEXT, "
            + AbstLoadInfo.TARGET_PATH + " TEXT, "
            + AbstLoadInfo.TOTAL_LENGTH + " INTEGER, "
            + AbstLoadInfo.PROGRESS + " REAL, "
            + AbstLoadInfo.NETWORK_SPEED + " INTEGER, "
            + AbstLoadInfo.STATE + " INTEGER, "
            + AbstLoadInfo.REQUEST + " BLOB";

    private static DataBaseInfoHelper instance;

    private DataBaseInfoHelper() {
        // A null cursor factory means queries use the default cursor.
        super(OkGo.getContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that two threads making the first call still share one helper.
     */
    public static synchronized DataBaseInfoHelper getInstance() {
        if (instance == null) instance = new DataBaseInfoHelper();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // upload_table adds an upload length column, and download_table adds a picture URL and a
        // downloaded length.
        db.execSQL("CREATE TABLE upload_table (" + COMMON_COLUMNS + ", " + AbstLoadInfo.UPLOAD_LENGTH + " INTEGER)");
        db.execSQL("CREATE TABLE download_table (" + COMMON_COLUMNS + ", " + AbstLoadInfo.PIC_URL + " TEXT, "
                + AbstLoadInfo.DOWNLOAD_LENGTH + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so every saved task is
        // lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS upload_table");
        db.execSQL("DROP TABLE IF EXISTS download_table");
        onCreate(db);
    }
}
