/*
 * Manages the user's local videos and upload queue: it loads saved videos from a local DAO, asks
 * the server for an upload address, queues files with the upload manager, resumes tasks and
 * deletes videos or tasks. Tasks are tied to the user by a key made of the inner school IP
 * followed by the user id, and loadUploadTasks keeps only tasks carrying the current key. Results
 * go to the handler as numbered messages: 2 for the local list, 1058 and 5 for tasks, 4 after bulk
 * deletes, 6 after removing one video's tasks, 2307 once an upload is queued and 1057 when the
 * address request fails. init must run first, and the delete and remove methods iterate lists that
 * loadLocalVideos and loadUploadTasks fill. Upload state changes are written to the DAO and passed
 * to the caller's NotifyUploadListener.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okserver.upload.UploadDBManager;
import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadFileSizeBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.UploadVideoListener;
import com.velderen.mvp.model.UploadModel;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.adapters.UploadAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UploadModelImpl implements UploadModel {

    /**
     * Filled by loadLocalVideos; deleteLocalVideos and hasCheckedUploading read each entry's
     * checked flag and state.
     */
    private List<LocalVideoBean> localVideos;
    /**
     * Only the current user's tasks, filtered by loadUploadTasks; the remove and delete methods
     * drop entries here in step with the upload manager.
     */
    private List<UploadInfo> uploadTasks;
    private UploadManager uploadManager;
    private LocalVideoDao localVideoDao;
    private CallServer callServer;
    private UserBean user;

    private ModelHandler handler;

    /**
     * Without a DAO the list keeps its previous value, possibly null, and that value is still sent
     * as message 2.
     */
    public void loadLocalVideos() {
        if (localVideoDao != null) {
            localVideos = Collections.synchronizedList(new ArrayList<LocalVideoBean>());
            localVideos = localVideoDao.findAll();
        }
        if (handler != null) {
            handler.sendMessage(2, localVideos);
        }
    }

    /**
     * Asks the server how many bytes it already holds at the task's size URL, saves that as the
     * upload length in the upload database, then re-adds the task with the same URL, key, file and
     * listener. A reply with no data re-adds nothing and reports nothing.
     */
    public void resumeUpload(final UploadInfo info) {
        callServer.getFileSize(info.getSizeUrl(), new HttpCallback<UploadFileSizeBean>() {
            @Override
            public HttpGsonParse<UploadFileSizeBean> getParser() {
                HttpGsonParse<UploadFileSizeBean> parse = new HttpGsonParse<UploadFileSizeBean>() {
                };
                return parse;
            }

            @Override
            public void onResult(HttpResponse<UploadFileSizeBean> response) {
                if (response.getData() != null) {
                    info.setUploadLength(response.getData().getUploadFileSize());
                    UploadDBManager.getInstance().update(info);
                    // The user key is the IP string followed directly by the id with no separator;
                    // loadUploadTasks compares against this same string.
                    uploadManager.addTask(callServer.getInnerSchoolIp() + user.getUserId(), info.getUrl(), info.getShowFileName(), info.getTaskKey(), new File(info.getTargetPath()),
                            "uploadfile", info.getListener(), info.getSizeUrl());
                }
            }
        });
    }

    /**
     * Tasks are matched on display file name, so every task sharing the video's show file name is
     * removed, and the video is reset to state 0 in the DAO once per match. Message 6 is sent even
     * when nothing matched.
     */
    public void removeUploadTask(LocalVideoBean video, int position) {
        Iterator<UploadInfo> iterator = uploadTasks.iterator();
        while (iterator.hasNext()) {
            UploadInfo task = iterator.next();
            if (video.getShowFileName().equals(task.getShowFileName())) {
                uploadManager.removeTask(task.getTaskKey());
                iterator.remove();
                video.setState(0);
                localVideoDao.updateState(video, task.getFileName());
            }
        }
        if (handler != null) {
            handler.sendMessage(6, video, position, 0);
        }
    }

    /**
     * Only a video in state 0 starts an upload; any other state returns without calling the server
     * or the handler.
     */
    public void uploadVideo(final LocalVideoBean video, final int position, final NotifyUploadListener listener) {
        if (video.getState() == 0) {
            // The value FileUtils.getFileType gives for the target path goes into the request; the
            // callback below declares its own separate pathKey.
            final String pathKey = FileUtils.getFileType(video.getTargetPath(), true);

            callServer.requestUploadUrl(user.getUserId(), user.getUserType(), video.getShowFileName(), 2, pathKey, video.getTotalSize(), new HttpCallback<UploadAddressBean>() {

                @Override
                public HttpGsonParse<UploadAddressBean> getParser() {
                    HttpGsonParse<UploadAddressBean> parse = new HttpGsonParse<UploadAddressBean>() {
                    };
                    return parse;
                }

                @Override
                public void onResult(HttpResponse<UploadAddressBean> response) {
                    if (response.getData() != null) {
                        String serverIp = PrefUtils.getServerAddress();
                        String ossKey = response.getData().getResourceUploadUrl();
                        // Server address plus the returned resource path gives the upload URL,
                        // which serves as both the task URL and the task key.
                        String pathKey = serverIp + ossKey;

                        if (video != null) {
                            // Set on the shared manager just before adding, so the new task uses
                            // this video's folder.
                            uploadManager.setTargetFolder(video.getTargetFolder());
                            uploadManager.addTask(callServer.getInnerSchoolIp() + user.getUserId(), pathKey, video.getShowFileName(), pathKey, new File(video.getFileName()), "uploadfile",
                                    new UploadVideoListener(new UploadAdapter.UploadInterface() {
                                        @Override
                                        public void onDataChanged() {

                                        }

                                        @Override
                                        public void onStateChanged(UploadInfo info) {
                                            // Only real changes are saved and forwarded, so
                                            // repeated callbacks with the same state touch neither
                                            // the DAO nor the listener.
                                            if (video.getState() != info.getState()) {
                                                video.setState(info.getState());
                                                localVideoDao.updateState(video, video.getFileName());
                                                listener.onUploadStateChanged(info, position);
                                            }
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    }), PrefUtils.getServerAddress() + response.getData().getResourceUploadSizeUrl());
                        }
                        // Sent even when video is null; nothing is sent if release() has run
                        // before the reply arrives.
                        if (handler != null) {
                            // Carries the upload URL and the list position.
                            handler.sendMessage(2307, pathKey, position, 0);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // After the default error handling, message 1057 tells the view the address
                    // request failed.
                    super.onError(call, response, e);
                    if (handler != null) {
                        handler.sendMessage(1057, 0);
                    }
                }
            });
        }
    }


    /**
     * Rebuilds uploadTasks from scratch on each call; with no manager the list is left as it was,
     * possibly null, and still sent as message 5.
     */
    public void loadUploadTasks() {
        if (uploadManager != null) {
            List<UploadInfo> allTasks = uploadManager.getAllTask();
            uploadTasks = new ArrayList<>();

            if (allTasks != null && allTasks.size() > 0) {
                for (UploadInfo info : allTasks) {
                    // Skips tasks in state 0 or 4 and tasks under another user key; the key here
                    // uses the account manager's current user rather than the user cached in init.
                    if (info.getState() != 0 && info.getState() != 4 && info.getUser_id().equals(callServer.getInnerSchoolIp() + AccountManager.getInstance().getUser().getUserId())) {
                        uploadTasks.add(info);
                        if (handler != null) {
                            // Each kept task is sent on its own as 1058 before the whole list goes
                            // out as 5.
                            handler.sendMessage(1058, info);
                        }
                    }
                }
            }

        }
        if (handler != null) {
            handler.sendMessage(5, uploadTasks);
        }
    }

    public void deleteLocalVideos() {
        // Removing through the iterator keeps the loop valid while checked entries are deleted.
        for (Iterator<LocalVideoBean> iterator = localVideos.iterator(); iterator.hasNext(); ) {
            LocalVideoBean file = iterator.next();
            if (file == null) {
                // A null entry ends the whole method at once: later entries are not checked and
                // message 4 is not sent.
                return;
            }
            if (file.isChecked()) {
                // For a checked video in state 1, 2 or 3, every manager task with the same file
                // name is removed first, with true passed to removeTask.
                if (file.getState() == 2 || file.getState() == 3 || file.getState() == 1) {
                    List<UploadInfo> task = uploadManager.getAllTask();
                    for (UploadInfo uploadInfo : task) {
                        if (uploadInfo.getFileName().equals(file.getFileName())) {
                            uploadManager.removeTask(uploadInfo.getTaskKey(), true);
                        }
                    }
                }
                // The file at the target path, the list entry and the DAO row are removed in that
                // order.
                FileUtils.deleteFile(file.getTargetPath());
                iterator.remove();
                localVideoDao.delete(file.getId());
            }
        }
        if (handler != null) {
            handler.sendMessage(4, null);
        }
    }

    /**
     * State 3 counts as active for deleteLocalVideos but not here; only a checked video in state 1
     * or 2 returns true.
     */
    public boolean hasCheckedUploading() {
        if (localVideos != null) {
            for (LocalVideoBean fileInfo : localVideos) {
                if (fileInfo.isChecked() && (fileInfo.getState() == 2 || fileInfo.getState() == 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void deleteUploadTasks() {
        for (Iterator<UploadInfo> iterator = uploadTasks.iterator(); iterator.hasNext(); ) {
            UploadInfo task = iterator.next();
            if (task.isChecked()) {
                uploadManager.removeTask(task.getTaskKey());
                iterator.remove();
                // A new bean carrying only state 0 is enough, since the DAO update is keyed by the
                // task's file name.
                LocalVideoBean file = new LocalVideoBean();
                file.setState(0);
                localVideoDao.updateState(file, task.getFileName());
            }
        }
        if (handler != null) {
            handler.sendMessage(4, null);
        }
    }

    /***--------------------------上传状态发生变化时回调通知视图------------------***/
    public interface NotifyUploadListener {
        /**
         * Called from the upload listener only when a video's state really changes, with the
         * position given to uploadVideo.
         */
        void onUploadStateChanged(UploadInfo info, int position);
    }

    @Override
    public boolean init() {
        // Fetches the shared DAO, server client and upload manager, and caches the logged-in user
        // that uploadVideo and resumeUpload read.
        localVideoDao = LocalVideoDaoImpl.getInstance();
        callServer = CallServer.getInstance();
        uploadManager = UploadService.getUploadManager();
        user = AccountManager.getInstance().getUser();
        return false;
    }

    @Override
    public boolean release() {
        handler = null;
        // With the manager cleared, loadUploadTasks skips its rebuild and only sends its current
        // list.
        uploadManager = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
