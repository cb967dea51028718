/*
 * Maps DownloadInfo objects to download_table rows through the base DAO, and hands the column
 * conversion to DownloadInfo's static helpers. It is a singleton on the shared database helper.
 * Deletes and updates find the row by task key.
 */
package com.edu.net.okserver.download;

import android.content.ContentValues;
import android.database.Cursor;

import com.edu.net.okgo.cache.DataBaseDao;
import com.edu.net.okserver.db.DataBaseInfoHelper;

import java.util.List;

/**
 * 保存下载信息和下载进度的数据库类（download_table）。
 */
public class DownloadDBManager extends DataBaseDao<DownloadInfo> {

    private static DownloadDBManager mInstance;

    private DownloadDBManager() {
        super(DataBaseInfoHelper.getInstance());
    }

    public static synchronized DownloadDBManager getInstance() {
        if (mInstance == null) mInstance = new DownloadDBManager();
        return mInstance;
    }

    @Override
    protected String getTableName() {
        return "download_table";
    }

    @Override
    public DownloadInfo parseCursorToBean(Cursor cursor) {
        // The static parser returns the shared base type, so the result is cast.
        return (DownloadInfo) DownloadInfo.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(DownloadInfo downloadInfo) {
        return DownloadInfo.buildContentValues(downloadInfo);
    }

    /** 删除一条任务 */
    public void delete(String taskKey) {
        // Deleting a key that has no row does nothing.
        delete("taskKey=?", new String[]{taskKey});
    }

    /** 全部任务，按添加顺序 */
    @Override
    public List<DownloadInfo> getAll() {
        // Ordering by the autoincrement id returns tasks in the order they were inserted;
        // DownloadManager restores this list at startup.
        return get(null, null, null, null, null, "_id ASC", null);
    }

    /** 按 taskKey 更新一条任务 */
    public boolean update(DownloadInfo downloadInfo) {
        // Returns true only if a row matched; a task that was never inserted gives false.
        return update(downloadInfo, "taskKey=?", new String[]{downloadInfo.getTaskKey()}) > 0;
    }
}
