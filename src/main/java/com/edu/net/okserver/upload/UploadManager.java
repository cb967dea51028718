/*
 * Keeps the process-wide list of uploads, loaded from the database and extended by addTask, and
 * drives each one through UploadTask by state code (0 none, 1 waiting, 2 uploading, 3 paused, 4
 * finished, 5 error). Building an UploadTask starts it on the shared thread pool, so addTask and
 * the restart methods build one only when the state shows no run in progress. Pause, stop and
 * remove look a task up by taskKey and delegate to its UploadTask, and removal also drops the
 * database row. The UI handler and thread pool created here are shared by every task.
 */
package com.edu.net.okserver.upload;

import android.os.Environment;
import android.text.TextUtils;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okgo.request.PostRequest;
import com.edu.net.okserver.listener.UploadListener;
import com.edu.net.okserver.task.ExecutorWithListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 描    述：用于管理多线程任务的管理类
 * 状态值：0 无，1 等待，2 上传中，3 暂停，4 完成，5 错误
 */
public class UploadManager {

    /**
     * These names match the bare state numbers used below and in UploadTask.
     */
    public static final int NONE = 0, WAITING = 1, UPLOADING = 2, PAUSE = 3, FINISH = 4, ERROR = 5;

    public static final String DM_TARGET_FOLDER = File.separator + "upload" + File.separator;//上传的目标文件夹

    private static UploadManager mInstance;
    public List<UploadInfo> mUploadInfoList;// 维护所有task，保持插入顺序，用以排队
    private String mTargetFolder;//目标路径
    private UploadUIHandler mUploadUIHandler;//回调主线程
    private UploadThreadPool threadPool;//上传线程池

    private UploadManager() {
        // This synchronized list is replaced further down by the database result, so only the
        // loaded list is used after construction.
        mUploadInfoList = Collections.synchronizedList(new ArrayList<UploadInfo>());
        mUploadUIHandler = new UploadUIHandler();
        threadPool = new UploadThreadPool();
        String target = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
        File file = new File(target);
        if (!file.exists()) file.mkdirs();

        this.mTargetFolder = target;
        // Records arrive in _id order, so uploads added earlier come first in the queue.
        mUploadInfoList = UploadDBManager.getInstance().getAll();

        //第一次初始化的时候，如果发现有状态为等待、上传中或暂停的任务，拦截为错误状态
        if (mUploadInfoList != null && !mUploadInfoList.isEmpty()) {
            for (UploadInfo uploadInfo : mUploadInfoList) {
                // Setting state 5 lets addTask build a fresh UploadTask for these records later,
                // since addTask accepts states 0, 3 and 5; each changed record is written back
                // with replace.
                if (uploadInfo.getState() == 2 || uploadInfo.getState() == 1
                        || uploadInfo.getState() == 3) {
                    uploadInfo.setState(5);
                    uploadInfo.setNetworkSpeed(0);
                    UploadDBManager.getInstance().replace(uploadInfo);
                }
            }
        }
    }

    /**
     * 删除文件
     */
    private boolean deleteFile(String path) {
        // Returns true when the path is empty or nothing exists there, false for a directory, and
        // otherwise the result of File.delete.
        boolean state = true;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    state = file.delete();
                } else {
                    state = false;
                }
            }
        }
        return state;
    }

    /**
     * 获取管理器对象
     */
    public static UploadManager getInstance() {
        if (mInstance == null) {
            synchronized (UploadManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 从队列中移除一个任务
     */
    private void removeTaskByKey(String key) {
        // Only the first entry with the key is removed, and its listener gets onRemove before it
        // is detached.
        ListIterator<UploadInfo> iterator = mUploadInfoList.listIterator();
        while (iterator.hasNext()) {
            UploadInfo uploadInfo = iterator.next();
            if (key.equals(uploadInfo.getTaskKey())) {
                UploadListener listener = uploadInfo.getListener();
                if (listener != null) {
                    listener.onRemove(uploadInfo);
                }
                uploadInfo.removeListener();
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 从队列中重启一个任务
     */
    private void restartTaskByKey(String key) {
        UploadInfo uploadInfo = getUploadInfo(key);
        // A task still in state 2 is left alone. Otherwise a new UploadTask with isReStart true
        // clears progress and offset in onPreExecute, and the three-argument constructor makes the
        // file key fall back to DEFAULT_FILEKEY.
        if (uploadInfo != null && uploadInfo.getState() != 2) {
            uploadInfo.setTask(new UploadTask(uploadInfo, true, uploadInfo.getListener()));
        }
    }

    /**
     * 添加一个任务
     */
    public <T> void addTask(String userId, String url, String fileName, String taskKey, long uploadLength,
                            File file, String fileKey, UploadListener<T> listener, String sizeUrl) {
        addTask(userId, url, fileName, taskKey, uploadLength, file, fileKey, listener, false, sizeUrl);
    }

    /**
     * 添加一个任务
     */
    public <T> void addTask(String userId, String url, String fileName, String taskKey, long uploadLength,
                            File file, String fileKey, UploadListener<T> listener, boolean isRestartTask, String sizeUrl) {
        // The File's name becomes the stored file name and the fileName argument becomes the
        // display name; url reaches the task only as the request's base URL.
        PostRequest postRequest = OkGo.post(url);//上传使用post请求
        addTask(userId, file.getName(), fileName, taskKey, fileKey, uploadLength, postRequest, listener, isRestartTask, sizeUrl);
    }

    /**
     * 添加一个任务
     */
    public <T> void addTask(String userId, String url, String fileName, String taskKey, File file, String fileKey
            , UploadListener<T> listener, String sizeUrl) {
        // Starts from offset 0 and is not a restart.
        addTask(userId, url, fileName, taskKey, 0, file, fileKey, listener, false, sizeUrl);
    }

    /**
     * 添加一个任务
     */
    public <T> void addTask(String userId, String fileName, String shotFileName, String taskKey, String fileKey,
                            long uploadLength, BaseRequest loadRequest, UploadListener<T> listener, String sizeUrl) {
        addTask(userId, fileName, shotFileName, taskKey, fileKey, uploadLength, loadRequest, listener, false, sizeUrl);
    }

    /**
     * 添加一个任务
     */
    public <T> void addTask(String userId, String fileName, String shotFileName, String taskKey, String fileKey,
                            long uploadLength, BaseRequest loadRequest, UploadListener<T> listener, boolean isRestartTask, String sizeUrl) {
        // An existing record with this key is reused unchanged, so the user id, request, names and
        // offset arguments only matter for a new task.
        UploadInfo uploadInfo = getUploadInfo(taskKey);
        if (uploadInfo == null) {
            uploadInfo = new UploadInfo();
            uploadInfo.setUser_id(userId);
            uploadInfo.setUrl(loadRequest.getBaseUrl());
            uploadInfo.setSizeUrl(sizeUrl);
            uploadInfo.setTaskKey(taskKey);
            uploadInfo.setFileName(fileName);
            uploadInfo.setShowFileName(shotFileName);
            uploadInfo.setUploadLength(uploadLength);
            uploadInfo.setRequest(loadRequest);
            uploadInfo.setState(0);
            uploadInfo.setTargetFolder(mTargetFolder);
            // mTargetFolder already ends in a separator, so with the default folder a name a.jpg
            // gives <external storage>/upload//a.jpg. UploadTask reads the file it sends from this
            // path.
            uploadInfo.setTargetPath(mTargetFolder + File.separator + fileName);

            // The record is saved before it is queued, so the constructor reloads it in a later
            // process even if the task never ran.
            UploadDBManager.getInstance().replace(uploadInfo);

            mUploadInfoList.add(uploadInfo);
        }
        // A new UploadTask is built only in states 0, 3 or 5, and its constructor runs it at once.
        // A waiting, uploading or finished task is therefore not started twice and keeps its
        // current listener.
        if (uploadInfo.getState() == 0 || uploadInfo.getState() == 3 || uploadInfo.getState() == 5) {
            uploadInfo.setTask(new UploadTask<T>(uploadInfo, isRestartTask, listener, fileKey));
        }
    }

    /**
     * 获取当前所有任务
     */
    public List<UploadInfo> getAllTask() {
        // Returns the live list field itself, so callers see later additions and removals.
        return mUploadInfoList;
    }

    public UploadUIHandler getHandler() {
        return mUploadUIHandler;
    }

    public String getTargetFolder() {
        return mTargetFolder;
    }

    /**
     * 获取所有上传完成的任务（传递true）
     * 或者正在上传中的任务（传递false，也就从上传列表中移除上传完成的任务）
     */
    public List<UploadInfo> getTask(boolean isUploaded) {

        // Null comes back only if the list field is null. Otherwise the result is a new list with
        // only the state 4 entries, or with every other state, and null entries are skipped.
        List<UploadInfo> uploadInfoList = null;

        if (mUploadInfoList != null) {
            uploadInfoList = new ArrayList<>();

            for (UploadInfo uploadInfo : mUploadInfoList) {

                if (isUploaded) {
                    if (uploadInfo != null && uploadInfo.getState() == 4)
                        uploadInfoList.add(uploadInfo);
                } else {
                    if (uploadInfo != null && uploadInfo.getState() != 4)
                        uploadInfoList.add(uploadInfo);
                }
            }
        }

        return uploadInfoList;
    }

    public UploadThreadPool getThreadPool() {
        return threadPool;
    }

    /**
     * 根据taskKey,获取一个任务的信息
     */
    public UploadInfo getUploadInfo(String taskKey) {
        // Linear scan over the live list; taskKey must not be null, since equals is called on it.
        for (UploadInfo uploadInfo : mUploadInfoList) {
            if (taskKey.equals(uploadInfo.getTaskKey()))
                return uploadInfo;
        }
        return null;
    }

    public List<UploadInfo> getUploadInfoList() {
        return mUploadInfoList;
    }

    /**
     * 暂停当前所有任务
     */
    public void pauseAllTask() {
        // pauseTask acts only on states 1 and 2. This first pass therefore pauses waiting tasks,
        // which move straight to 3, before the second pass cancels the running ones.
        for (UploadInfo uploadInfo : mUploadInfoList) {
            if (uploadInfo.getState() != 2)
                pauseTask(uploadInfo.getTaskKey());
        }
        for (UploadInfo uploadInfo : mUploadInfoList) {
            if (uploadInfo.getState() == 2)
                pauseTask(uploadInfo.getTaskKey());
        }
    }

    /**
     * 暂停一个任务
     */
    public void pauseTask(String taskKey) {
        UploadInfo uploadInfo = getUploadInfo(taskKey);
        if (uploadInfo != null && (uploadInfo.getState() == 2 || uploadInfo.getState() == 1) &&
                uploadInfo.getTask() != null)
            uploadInfo.getTask().pause();
    }

    /**
     * 移除所有任务
     */
    public void removeAllTask() {
        // Keys are copied first because removeTask removes entries from mUploadInfoList, and that
        // list must not change while it is being iterated.
        List<String> taskKeyList = new ArrayList<>();
        for (UploadInfo uploadInfo : mUploadInfoList) {
            taskKeyList.add(uploadInfo.getTaskKey());
        }
        for (String taskKey : taskKeyList) {
            removeTask(taskKey);
        }
    }

    /**
     * 移除一个任务,数据库会删除
     */
    public void removeTask(String taskKey) {
        removeTask(taskKey, false);
    }

    /**
     * 移除一个任务,数据库会删除
     */
    public void removeTask(String taskKey, boolean isDeleteFile) {
        UploadInfo uploadInfo = getUploadInfo(taskKey);
        if (uploadInfo != null) {
            // The run is cancelled first, then the entry and its listener leave the list, and the
            // database row is deleted last.
            pauseTask(taskKey);
            removeTaskByKey(taskKey);
            // The deleted file is the target path, which is also the file UploadTask reads to
            // upload.
            if (isDeleteFile)
                deleteFile(uploadInfo.getTargetPath());
            UploadDBManager.getInstance().delete(taskKey);
        }
    }

    /**
     * 重新开始一个任务
     */
    public void restartTask(final String taskKey) {
        final UploadInfo uploadInfo = getUploadInfo(taskKey);
        // A running task is not replaced directly: it is paused, and a new one is created only
        // after the executor reports that its runnable has ended.
        if (uploadInfo != null && uploadInfo.getState() == 2) {
            pauseTask(taskKey);
            ExecutorWithListener executor = threadPool.getExecutor();
            executor.addOnTaskEndListener(new ExecutorWithListener.OnTaskEndListener() {
                @Override
                public void onTaskEnd(Runnable runnable) {
                    // Only the end of this task's own runnable counts, and the listener removes
                    // itself so it fires once. If the cancelled run ended through its cancelled
                    // branch, the state is now 3, which addTask accepts, and isRestartTask true
                    // makes the new task start from zero.
                    if (runnable == uploadInfo.getTask().getRunnable()) {
                        threadPool.getExecutor().removeOnTaskEndListener(this);
                        addTask(uploadInfo.getUser_id(), uploadInfo.getFileName(), uploadInfo.getShowFileName(), uploadInfo.getTaskKey(), uploadInfo.getTask().getFileKey(),
                                uploadInfo.getUploadLength(), uploadInfo.getRequest(), uploadInfo.getListener(), true, uploadInfo.getSizeUrl());
                    }
                }
            });
        } else {
            // Pausing first turns a waiting task into state 3, so restartTaskByKey, which skips
            // only state 2, can start it anew.
            pauseTask(taskKey);
            restartTaskByKey(taskKey);
        }
    }

    /**
     * 设置保存路径
     */
    public void setTargetFolder(String targetFolder) {
        // Only tasks added afterwards use the new folder; existing records keep their stored
        // target paths.
        this.mTargetFolder = targetFolder;
    }

    /**
     * 开始当前所有任务
     */
    public void startAllTask() {
        for (UploadInfo uploadInfo : mUploadInfoList) {
            // Reads the file key from each task's current UploadTask, so entries without one are
            // skipped. addTask starts only tasks in state 0, 3 or 5.
            if (uploadInfo.getTask() == null) continue;
            addTask(uploadInfo.getUser_id(), uploadInfo.getFileName(), uploadInfo.getShowFileName(), uploadInfo.getTaskKey(), uploadInfo.getTask().getFileKey(),
                    uploadInfo.getUploadLength(), uploadInfo.getRequest(), uploadInfo.getListener(), uploadInfo.getSizeUrl());
        }
    }

    /**
     * 停止当前所有任务
     */
    public void stopAllTask() {
        // Same two-pass order as pauseAllTask: non-running tasks are stopped before running ones
        // are cancelled.
        for (UploadInfo uploadInfo : mUploadInfoList) {
            if (uploadInfo.getState() != 2)
                stopTask(uploadInfo.getTaskKey());
        }
        for (UploadInfo uploadInfo : mUploadInfoList) {
            if (uploadInfo.getState() == 2)
                stopTask(uploadInfo.getTaskKey());
        }
    }

    /**
     * 停止一个任务
     */
    public void stopTask(String taskKey) {
        UploadInfo uploadInfo = getUploadInfo(taskKey);
        // Acts on every state except 0 and 4; UploadTask.stop then sets state 0 either directly or
        // after the run ends.
        if (uploadInfo != null && uploadInfo.getState() != 0 && uploadInfo.getState() != 4 &&
                uploadInfo.getTask() != null)
            uploadInfo.getTask().stop();
    }
}
