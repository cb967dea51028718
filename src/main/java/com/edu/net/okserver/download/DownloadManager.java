/*
 * Holds every download task in memory, in insertion order, mirrored in download_table. It runs
 * them through a pool of three threads. At construction it loads the saved rows and turns
 * interrupted tasks into paused ones. addTask creates or reuses a record by task key and starts a
 * DownloadTask when the state allows it. The pause, start-all and remove methods act on the shared
 * list and delegate to each task.
 */
package com.edu.net.okserver.download;

import android.os.Environment;
import android.text.TextUtils;

import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okserver.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 描    述：管理多个下载任务（断点续传）
 * 状态值：0 无，1 等待，2 下载中，3 暂停，4 完成，5 错误
 */
public class DownloadManager {

    /**
     * These state codes are stored in the database and also used by DownloadTask.
     */
    public static final int NONE = 0, WAITING = 1, DOWNLOADING = 2, PAUSE = 3, FINISH = 4, ERROR = 5;

    /**
     * Relative folder that is appended to the external storage root.
     */
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;//下载的目标文件夹

    private static DownloadManager mInstance;
    /**
     * Single calls on this list are locked, but iteration must hold the list's own lock, as the
     * lookups below do, or work on a copy.
     */
    private final List<DownloadInfo> mDownloadInfoList;// 所有任务，按添加顺序
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private String mTargetFolder;//目标路径

    private DownloadManager() {
        // Each new record copies this folder, so setTargetFolder affects only tasks added
        // afterwards.
        mTargetFolder = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
        mDownloadInfoList = Collections.synchronizedList(DownloadDBManager.getInstance().getAll());
        // 上次退出时未结束的任务改为暂停，可以从已下载的部分继续
        for (DownloadInfo info : mDownloadInfoList) {
            // A task that was waiting or downloading when the process ended has no thread now, so
            // it becomes PAUSE; a later start resumes from the file length on disk.
            if (info.getState() == WAITING || info.getState() == DOWNLOADING) {
                info.setState(PAUSE);
                info.setNetworkSpeed(0);
                DownloadDBManager.getInstance().replace(info);
            }
        }
    }

    /**
     * The first call reads the whole table on the calling thread.
     */
    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) mInstance = new DownloadManager();
        return mInstance;
    }

    /**
     * 添加一个任务。已有同一 taskKey 的任务时沿用它，只在无、暂停、错误状态时重新开始（续传）。
     */
    public void addTask(String userId, String picUrl, String showFileName, String taskKey, BaseRequest request,
                        DownloadListener listener) {
        // An existing record with the same key is reused, so a duplicate add never creates a
        // second row.
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            info = new DownloadInfo();
            info.setUser_id(userId);
            info.setPicUrl(picUrl);
            info.setShowFileName(showFileName);
            info.setTaskKey(taskKey);
            info.setUrl(request.getUrl());
            info.setRequest(request);
            info.setState(NONE);
            info.setTargetFolder(mTargetFolder);
            // replace returns the row id; storing it keeps compareTo consistent with the database
            // order, and the id stays unset if the write did not return a positive id.
            long id = DownloadDBManager.getInstance().replace(info);
            if (id > 0) info.setId((int) id);
            mDownloadInfoList.add(info);
        }
        // A new DownloadTask, queued at once, is made only in NONE, PAUSE or ERROR. For a waiting,
        // downloading or finished task the call does nothing, and its listener argument is
        // ignored.
        if (info.getState() == NONE || info.getState() == PAUSE || info.getState() == ERROR) {
            info.setTask(new DownloadTask(info, listener));
        }
    }

    /** 某用户已完成（true）或未完成（false）的任务 */
    public List<DownloadInfo> getTask(boolean finished, String userId) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (mDownloadInfoList) {
            for (DownloadInfo info : mDownloadInfoList) {
                // TextUtils.equals treats two nulls as equal, so a null userId matches tasks with
                // no user; finished=false returns every non-FINISH state, including PAUSE and
                // ERROR.
                if (TextUtils.equals(userId, info.getUser_id()) && (info.getState() == FINISH) == finished) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    public DownloadInfo getDownloadInfo(String taskKey) {
        synchronized (mDownloadInfoList) {
            for (DownloadInfo info : mDownloadInfoList) {
                if (TextUtils.equals(taskKey, info.getTaskKey())) return info;
            }
        }
        return null;
    }

    /** 所有任务（即时的列表，不是副本） */
    public List<DownloadInfo> getDownLoadList() {
        // Callers that iterate the returned list must synchronize on it.
        return mDownloadInfoList;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public void setTargetFolder(String targetFolder) {
        this.mTargetFolder = targetFolder;
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        // Only waiting or downloading tasks that have a task object are paused; for any other
        // state this is a no-op.
        if (info != null && (info.getState() == DOWNLOADING || info.getState() == WAITING) && info.getTask() != null) {
            info.getTask().pause();
        }
    }

    public void pauseAllTask() {
        // A copy is iterated so the list lock is not held while pausing.
        for (DownloadInfo info : new ArrayList<>(mDownloadInfoList)) pauseTask(info.getTaskKey());
    }

    /** 开始所有无、暂停、错误状态的任务 */
    public void startAllTask() {
        for (DownloadInfo info : new ArrayList<>(mDownloadInfoList)) {
            // Each record's own request and listener are passed back, and addTask restarts only
            // the NONE, PAUSE and ERROR ones.
            addTask(info.getUser_id(), info.getPicUrl(), info.getShowFileName(), info.getTaskKey(), info.getRequest(),
                    info.getListener());
        }
    }

    /** 移除一个任务（数据库中一并删除），deleteFile 为 true 时删除已下载的文件 */
    public void removeTask(String taskKey, boolean deleteFile) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) return;
        // The task is paused first so the worker stops writing before the file may be deleted.
        pauseTask(taskKey);
        synchronized (mDownloadInfoList) {
            for (Iterator<DownloadInfo> it = mDownloadInfoList.iterator(); it.hasNext(); ) {
                // Matched by identity, so only this record is removed.
                if (it.next() == info) it.remove();
            }
        }
        DownloadListener listener = info.getListener();
        // onRemove runs on the caller's thread, not posted to the main thread.
        if (listener != null) listener.onRemove(info);
        info.removeListener();
        if (deleteFile && !TextUtils.isEmpty(info.getTargetPath())) {
            File file = new File(info.getTargetPath());
            // Only a regular file is deleted; a missing path or a directory is left alone.
            if (file.isFile()) file.delete();
        }
        DownloadDBManager.getInstance().delete(taskKey);
    }
}
