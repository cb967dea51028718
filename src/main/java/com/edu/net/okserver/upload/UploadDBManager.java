/*
 * Persists upload records in upload_table through the DataBaseDao base class, converting rows to
 * and from UploadInfo and finding single records by their taskKey column. UploadManager and
 * UploadTask both use the one lazily created shared instance.
 */
package com.edu.net.okserver.upload;

import android.content.ContentValues;
import android.database.Cursor;

import com.edu.net.okgo.cache.DataBaseDao;
import com.edu.net.okserver.db.DataBaseInfoHelper;

import java.util.List;

/**
 * 描    述：保存上传信息和上传进度的数据库类
 */
public class UploadDBManager extends DataBaseDao<UploadInfo> {

    private static UploadDBManager mInstance;

    private UploadDBManager() {
        super(DataBaseInfoHelper.getInstance());
    }

    public static UploadDBManager getInstance() {
        if (mInstance == null) {
            // This lock is UploadManager's class object, the same monitor
            // UploadManager.getInstance uses, so creating either singleton is serialised with
            // creating the other.
            synchronized (UploadManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadDBManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected String getTableName() {
        return "upload_table";
    }

    @Override
    public UploadInfo parseCursorToBean(Cursor cursor) {
        return (UploadInfo) UploadInfo.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(UploadInfo uploadInfo) {
        return UploadInfo.buildContentValues(uploadInfo);
    }

    /**
     * 删除一条任务
     */
    public void delete(String key) {
        delete("taskKey=?", new String[]{key});
    }

    /**
     * 获取一个任务
     */
    public UploadInfo get(String key) {
        UploadInfo downloadInfo = queryOne("taskKey=?", new String[]{key});
        return downloadInfo;
    }

    /**
     * 获取全部任务
     */
    @Override
    public List<UploadInfo> getAll() {
        // Rows come back ordered by _id ascending, and UploadManager keeps that order as its queue
        // order.
        return get(null, null, null, null, null, "_id ASC", null);
    }

    /**
     * 更新或者新增一个任务
     */
    public UploadInfo replaceTask(UploadInfo downloadInfo) {
        replace(downloadInfo);
        return downloadInfo;
    }

    /**
     * 更新数据库
     */
    public boolean update(UploadInfo downloadInfo) {
        // Returns true only if at least one row with this task's key changed, so a record that was
        // never inserted gives false.
        return update(downloadInfo, "taskKey=?", new String[]{downloadInfo.getTaskKey()}) > 0;
    }
}
