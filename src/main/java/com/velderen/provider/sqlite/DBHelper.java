/*
 * Owns the app's SQLite file through one shared helper. On a new database, onCreate builds six
 * edu_ tables. On a version change, SQLVersionManager renames the existing edu_ tables, calls
 * onCreate again and copies the old rows back, so every CREATE here must still build the current
 * layout when rerun. The two hooks only log around that migration. The clear methods wipe contact
 * or message rows on a database handle that the caller supplies.
 */
package com.velderen.provider.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.edu.viewlibrary.utils.EduLog;

/**
 * 应用数据库帮助类（单例）
 */
public final class DBHelper extends SQLVersionManager {
    /**
     * Created lazily by getInstance and then shared.
     */
    private static DBHelper instance;

    /**
     * The first call fixes the Context the helper keeps; later calls ignore their argument and
     * return the same object.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }


    /**
     * The version number 12 drives migration: any change from the stored version makes
     * SQLVersionManager rebuild every edu_ table.
     */
    public DBHelper(Context context) {
        // SQLiteOpenHelper compares 12 with the version stored in velderen.db to choose between
        // onCreate, onUpgrade and onDowngrade.
        super(context, "velderen.db", null, 12);
    }

    /**
     * Runs on a brand-new file and again during versionUpdate once the old tables carry temp_
     * names, so IF NOT EXISTS never skips the new layout there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建浏览记录表
        createHistoryTable(db);
        // 创建消息表
        createMessageTable(db);
        // 创建联系人表
        createContactTable(db);
        // 创建登录记录表
        createLoginRecordTable(db);
        // 创建本地视频表
        createLocalVideoTable(db);
        // 创建资源发布记录表
        createPublishTable(db);
    }

    /** 资源发布记录表 (PublishProvider), columns as SourcePublishModelImpl writes them */
    private void createPublishTable(SQLiteDatabase db) {
        // pub_date holds a number; SQLite gives the declared type LONG numeric affinity, and the
        // value defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS edu_publish(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "pub_title TEXT DEFAULT ''," +
                "pub_type INTEGER DEFAULT 0," +
                "pub_platform INTEGER DEFAULT 0," +
                "pub_content_type TEXT DEFAULT ''," +
                "pub_detail TEXT DEFAULT ''," +
                "pub_author VARCHAR(32) DEFAULT ''," +
                "pub_date LONG DEFAULT 0," +
                "pub_adjunct_url TEXT DEFAULT ''," +
                "pub_adjunct_uri TEXT DEFAULT ''" +
                ");");
    }

    /***创建消息表***/
    private void createMessageTable(SQLiteDatabase db) {
        // SQLite enforces these references to edu_contact only when foreign key support is turned
        // on for the connection.
        db.execSQL("CREATE TABLE IF NOT EXISTS edu_message(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "msg_save_user VARCHAR(20) DEFAULT ''," +
                "msg_from_id char(32),"+
                "msg_to_id char(32),"+
                // 消息创建时间
                "msg_create_time LONG DEFAULT 0," +
                // 消息标题
                "msg_title TEXT DEFAULT ''," +
                // 消息内容
                "msg_desc TEXT  DEFAULT ''," +
                // 消息多媒体
                "msg_attachement TEXT NOT NULL DEFAULT ''," +
                // 消息类型
                "msg_type INTEGER DEFAULT 0,"+
                // USM消息Id
                "msg_usm_id VARCHAR(32)  DEFAULT '',"+
                // 消息子类型
                "msg_plug_type INTEGER NOT NULL DEFAULT '',"+
                // 消息回执
                "msg_receipt INTEGER(2) DEFAULT 0,"+
                //外键
                "FOREIGN KEY(msg_from_id) REFERENCES edu_contact(con_userid),"+
                "FOREIGN KEY(msg_to_id) REFERENCES edu_contact(con_userid)"+
                ");");
    }

    /***创建浏览记录表***/
    private void createHistoryTable(SQLiteDatabase db) {
        // his_date and his_count have no defaults, so rows inserted without them store NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS edu_history(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                // 浏览记录
                "his_content TEXT DEFAULT ''," +
                // 日期
                "his_date LONG," +
                // 计数
                "his_count INTEGER" +

                ");");
    }

    /**
     * 创建联系人表
     */
    private void createContactTable(SQLiteDatabase db) {
        // Contacts are keyed by con_userid rather than _id, and edu_message refers to that key; a
        // second row with the same con_userid fails the primary key constraint.
        String sql="CREATE TABLE IF NOT EXISTS edu_contact("+
                //联系人ID
                "con_userid CHAR(32) PRIMARY KEY ,"+
                //联系人姓名
                "con_displayname CHAR(32) DEFAULT '',"+
                //联系人类型
                "con_usertype INTEGER,"+
                //联系人照片
                "con_picurl VARCHAR(200) DEFAULT '');";
        db.execSQL(sql);
    }

    /**
     * 创建登录记录表
     */
    private void createLoginRecordTable(SQLiteDatabase db){
        // Column names come from TableInfo.LoginRecordTableData so the schema and its readers
        // share one spelling; rec_login_num starts at 1 for a new row.
        String sql = "CREATE TABLE IF NOT EXISTS edu_loginrecord("+
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                // 用户ID
                TableInfo.LoginRecordTableData.userIdColumn+ " CHAR(32) NOT NULL,"+
                //登录次数
                TableInfo.LoginRecordTableData.loginNumColumn+ " INTEGER DEFAULT 1,"+
                //记录时间
                TableInfo.LoginRecordTableData.createTimeColumn+ " LONG DEFAULT 0" +
                ");";
        db.execSQL(sql);
    }

    /**
     * 创建本地视频表
     */
    private void createLocalVideoTable(SQLiteDatabase db){
        // Column names come from TableInfo.LocalVideoTableData; video_state has no default and
        // stays NULL until a writer sets it.
        String sql = "CREATE TABLE IF NOT EXISTS edu_localvideo("+
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                // 用户ID
                TableInfo.LocalVideoTableData.userIdColumn+ " CHAR(32) NOT NULL,"+
                // 任务Key
                TableInfo.LocalVideoTableData.taskKeyColumn+ " TEXT  DEFAULT '',"+
                //目标视频文件的保存文件夹
                TableInfo.LocalVideoTableData.targetFolderColumn+ " TEXT  DEFAULT '',"+
                //目标视频文件的保存路径
                TableInfo.LocalVideoTableData.targetPathColumn+ " TEXT  DEFAULT '',"+
                //目标视频文件名
                TableInfo.LocalVideoTableData.fileNameColumn+ " TEXT  DEFAULT '',"+
                //目标视频文件显示名
                TableInfo.LocalVideoTableData.showFileNameColumn+ " TEXT  DEFAULT '',"+
                //目标视频文件总大小
                TableInfo.LocalVideoTableData.totalSizeColumn + " LONG DEFAULT 0,"+
                //视频下载状态
                TableInfo.LocalVideoTableData.stateColumn + " INTEGER);";
        db.execSQL(sql);
    }

    @Override
    protected void updateVersionBefore() {
        // Runs after the version check and before any table is renamed.
        EduLog.logErrorTag("version_manager", "DBHelper-->updateVersionBefore");
    }

    @Override
    protected void updateVersionAfter() {
        // Runs after all temp_ tables have been dropped.
        EduLog.logErrorTag("version_manager", "DBHelper-->updateVersionAfter");
    }

    /**
     * 删除所有联系人
     */
    public void clearContacts(SQLiteDatabase db){
        // Removes every contact row but keeps the table; the handle passed in must be writable.
        String sql = "DELETE FROM edu_contact";
        db.execSQL(sql);
    }

    /**
     * 删除所有消息
     */
    public void clearMessages(SQLiteDatabase db){
        // Removes every message row but keeps the table.
        String sql = "DELETE FROM edu_message";
        db.execSQL(sql);
    }

}
