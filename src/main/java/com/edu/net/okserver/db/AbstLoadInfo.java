/*
 * Holds the fields shared by upload and download tasks and maps them to and from database rows.
 * parseCursorToBean picks the concrete subclass from the cursor's columns and fills the shared
 * fields, while buildContentValues writes the shared columns plus the subclass's own. The request
 * travels as bytes through LoadRequest: it is rebuilt after a row is read and re-encoded from the
 * live request before each write.
 */
package com.edu.net.okserver.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.upload.UploadInfo;

/**
 * 上传、下载任务信息的公共部分，以及与数据库行的相互转换。
 * 状态值：0 无，1 等待，2 进行中，3 暂停，4 完成，5 错误
 */
public abstract class AbstLoadInfo {

    /**
     * Column names used by both row mappers below; the upload and download tables differ only in
     * the columns marked further down.
     */
    public static final String ID = "_id";
    public static final String TASK_KEY = "taskKey";
    public static final String USER_ID = "user_id";
    public static final String URL = "url";
    public static final String SIZE_URL = "sizeUrl";
    public static final String FILE_NAME = "fileName";
    public static final String SHOW_FILE_NAME = "showFileName";
    public static final String TARGET_FOLDER = "targetFolder";
    public static final String TARGET_PATH = "targetPath";
    public static final String TOTAL_LENGTH = "totalLength";
    public static final String PROGRESS = "progress";
    public static final String NETWORK_SPEED = "networkSpeed";
    public static final String STATE = "state";
    public static final String REQUEST = "request";
    /** 只在 upload_table 中 */
    public static final String UPLOAD_LENGTH = "uploadLength";
    /** 只在 download_table 中 */
    public static final String PIC_URL = "picUrl";
    public static final String DOWNLOAD_LENGTH = "downloadLength";

    /**
     * Zero until the row is read back from the database; buildContentValues writes it only when
     * positive.
     */
    private int id;
    private String user_id;
    private String url;
    private String sizeUrl;
    private String taskKey;
    private String fileName;
    private String showFileName;
    private String targetFolder;
    private String targetPath;
    private long totalLength;
    private float progress;
    private long networkSpeed;
    private int state;
    private BaseRequest request;
    /**
     * Not stored in any column, so it is false after every read.
     */
    private boolean checked;
    /** 请求的可序列化形式，存库时由 request 生成，读库时还原 */
    protected LoadRequest loadRequest;

    /**
     * 数据库行转为任务信息：有 uploadLength 列的是 upload_table 的行（UploadInfo），否则是 DownloadInfo。
     */
    public static AbstLoadInfo parseCursorToBean(Cursor cursor) {
        AbstLoadInfo info;
        // getColumnIndex returns -1 for a missing column, so a cursor over the download table
        // lands in the else branch.
        int uploadLength = cursor.getColumnIndex(UPLOAD_LENGTH);
        if (uploadLength >= 0) {
            UploadInfo upload = new UploadInfo();
            upload.setUploadLength(cursor.getLong(uploadLength));
            info = upload;
        } else {
            DownloadInfo download = new DownloadInfo();
            download.setPicUrl(cursor.getString(cursor.getColumnIndex(PIC_URL)));
            download.setDownloadLength(cursor.getLong(cursor.getColumnIndex(DOWNLOAD_LENGTH)));
            info = download;
        }
        info.id = cursor.getInt(cursor.getColumnIndex(ID));
        info.taskKey = cursor.getString(cursor.getColumnIndex(TASK_KEY));
        info.user_id = cursor.getString(cursor.getColumnIndex(USER_ID));
        info.url = cursor.getString(cursor.getColumnIndex(URL));
        info.sizeUrl = cursor.getString(cursor.getColumnIndex(SIZE_URL));
        info.fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME));
        info.showFileName = cursor.getString(cursor.getColumnIndex(SHOW_FILE_NAME));
        info.targetFolder = cursor.getString(cursor.getColumnIndex(TARGET_FOLDER));
        info.targetPath = cursor.getString(cursor.getColumnIndex(TARGET_PATH));
        info.totalLength = cursor.getLong(cursor.getColumnIndex(TOTAL_LENGTH));
        info.progress = cursor.getFloat(cursor.getColumnIndex(PROGRESS));
        info.networkSpeed = cursor.getLong(cursor.getColumnIndex(NETWORK_SPEED));
        info.state = cursor.getInt(cursor.getColumnIndex(STATE));
        // The request blob is decoded last; when it yields no LoadRequest, request stays null.
        info.loadRequest = LoadRequest.fromBytes(cursor.getBlob(cursor.getColumnIndex(REQUEST)));
        if (info.loadRequest != null) info.request = info.loadRequest.createRequest();
        return info;
    }

    /** 任务信息转为数据库行（已有行号时保留行号） */
    public static ContentValues buildContentValues(AbstLoadInfo info) {
        ContentValues values = new ContentValues();
        // A zero id leaves _id out of the row so the database assigns one; a positive id is
        // written as is.
        if (info.id > 0) values.put(ID, info.id);
        values.put(TASK_KEY, info.taskKey);
        values.put(USER_ID, info.user_id);
        values.put(URL, info.url);
        values.put(SIZE_URL, info.sizeUrl);
        values.put(FILE_NAME, info.fileName);
        values.put(SHOW_FILE_NAME, info.showFileName);
        values.put(TARGET_FOLDER, info.targetFolder);
        values.put(TARGET_PATH, info.targetPath);
        values.put(TOTAL_LENGTH, info.totalLength);
        values.put(PROGRESS, info.progress);
        values.put(NETWORK_SPEED, info.networkSpeed);
        values.put(STATE, info.state);
        // A live request is re-encoded on every write so its current params are saved; without
        // one, the loadRequest read earlier is kept.
        if (info.request != null) info.loadRequest = new LoadRequest(info.request);
        values.put(REQUEST, info.loadRequest == null ? null : LoadRequest.toBytes(info.loadRequest));
        // Only the subclass's own columns are added, matching the table each type is stored in.
        if (info instanceof UploadInfo) {
            values.put(UPLOAD_LENGTH, ((UploadInfo) info).getUploadLength());
        } else if (info instanceof DownloadInfo) {
            values.put(PIC_URL, ((DownloadInfo) info).getPicUrl());
            values.put(DOWNLOAD_LENGTH, ((DownloadInfo) info).getDownloadLength());
        }
        return values;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getUser_id() { return user_id; }

    public void setUser_id(String user_id) { this.user_id = user_id; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getSizeUrl() { return sizeUrl; }

    public void setSizeUrl(String sizeUrl) { this.sizeUrl = sizeUrl; }

    public String getTaskKey() { return taskKey; }

    public void setTaskKey(String taskKey) { this.taskKey = taskKey; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getShowFileName() { return showFileName; }

    public void setShowFileName(String showFileName) { this.showFileName = showFileName; }

    public String getTargetFolder() { return targetFolder; }

    public void setTargetFolder(String targetFolder) { this.targetFolder = targetFolder; }

    public String getTargetPath() { return targetPath; }

    public void setTargetPath(String targetPath) { this.targetPath = targetPath; }

    public long getTotalLength() { return totalLength; }

    public void setTotalLength(long totalLength) { this.totalLength = totalLength; }

    public float getProgress() { return progress; }

    public void setProgress(float progress) { this.progress = progress; }

    public long getNetworkSpeed() { return networkSpeed; }

    public void setNetworkSpeed(long networkSpeed) { this.networkSpeed = networkSpeed; }

    public int getState() { return state; }

    /**
     * Values follow the 0 to 5 codes in the class comment; any int is stored as given.
     */
    public void setState(int state) { this.state = state; }

    public BaseRequest getRequest() { return request; }

    /**
     * Reaches the database only at the next buildContentValues, which re-encodes it.
     */
    public void setRequest(BaseRequest request) { this.request = request; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }
}
