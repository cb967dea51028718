/*
 * Keeps one local download record: task key, display and stored file names, target folder and
 * path, id, owning user id, total size and an int state, plus a multi-select flag. It is a plain
 * mutable holder with getters and setters and no parcel support.
 */
package com.velderen.beans;

/**
 * 本地下载工具实体
 */
public class LocalVideoBean {
    private String taskKey;
    private String showFileName;
    private String fileName;
    /**
     * targetFolder and targetPath are stored independently; setting one never updates the other.
     */
    private String targetFolder;
    private String targetPath;
    private long id;
    private String userId;
    /**
     * totalSize is a long, so values beyond the int range fit.
     */
    private long totalSize;
    /**
     * state is a raw int with no range check in this class.
     */
    private int state;
    /** 多选是否选中 */
    private boolean isChecked = false;

    public LocalVideoBean() {

    }

    public String getFileName() {
        return fileName;
    }

    public long getId() {
        return id;
    }

    public String getShowFileName() {
        return showFileName;
    }

    public int getState() {
        return state;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only changes the selection flag; no other field depends on it.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShowFileName(String showFileName) {
        this.showFileName = showFileName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
