/*
 * Drives an Android Camera and MediaRecorder to record video into a file, then stores each
 * recording as a local database row and queues it for upload. The caller sets the SurfaceHolder,
 * calls openCamera to open and configure the camera, and calls startRecording to hand the unlocked
 * camera to the recorder. stopRecording, or the recorder's own info and error listeners, takes the
 * camera back and restarts preview. saveLocalVideo inserts a LocalVideoBean with state 0,
 * uploadVideo turns a state-0 bean into an upload task and marks it 2, and deleteLocalVideo
 * removes the task, the file and the row. init must run first, since it supplies the DAO, server,
 * upload manager and user.
 */
package com.velderen.mvp.model.impl;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.UploadVideoListener;
import com.velderen.mvp.model.CourseRecordModel;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.utils.RemainingTimeCalculator;
import com.velderen.views.activitys.account.AccountManager;

import java.io.File;
import java.util.List;

/**
 * 拍 摄
 */

public class CourseRecordModelImpl implements CourseRecordModel {

    /**
     * Set true only after the recorder has started, and cleared by stopRecording.
     */
    private boolean recording = false;
    private Camera camera;
    /**
     * Id of the last camera that opened successfully, used to choose the recording profile.
     */
    private int cameraId;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder mediaRecorder;
    private LocalVideoDao localVideoDao;
    private EventListener eventListener;
    private ModelHandler handler;
    /**
     * Created on the first successful start and nulled by stopRecording, so each recording gets a
     * fresh one.
     */
    private RemainingTimeCalculator remainingTimeCalculator;
    /**
     * Set when free space at start is at most 2147483648, meaning the recording is capped by the
     * free space itself.
     */
    private boolean storageLimited;
    private String outputPath = null;
    private CallServer callServer;
    private UserBean user;
    private UploadManager uploadManager;

    private Camera.Size selectPreviewSize(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        return chooseSize(sizes);
    }

    /**
     * Picks the widest size whose width/4 equals height/3 in integer division. For example,
     * 640x480 gives 160 and 160 and matches, while 1280x720 gives 320 and 240 and does not.
     * Because of the truncation, sizes a few pixels off 4:3 also match. When nothing matches, it
     * falls back to the last entry in the list.
     */
    private Camera.Size chooseSize(List<Camera.Size> list) {
        Camera.Size maxSize = null;
        for (Camera.Size size : list) {
            if ((size.width / 4 == size.height / 3)
                    && (maxSize == null || size.width > maxSize.width)) {
                maxSize = size;
            }
        }
        if (maxSize == null) {
            maxSize = list.get(list.size() - 1);
        }
        return maxSize;
    }


    private void prepareRecorder(CamcorderProfile profile, long size) {
        // The recorder and its listeners are built once; later starts reuse it after reset()
        // returns it to its initial state.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
                    // Reaching the duration or file-size cap, or an unknown event, resets the
                    // recorder and restores the camera. Every info event, including these, is then
                    // passed to onRecordStarted with its what and extra values.
                    if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                            || i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
                            || i == MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN) {
                        stopRecording(false);
                    }
                    if (eventListener != null) {
                        eventListener.onRecordStarted(i, i1);
                    }
                }
            });
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                    // Any recorder error resets it and restores the camera and preview, then
                    // reports the codes through onRecordStopped.
                    stopRecording(false);
                    if (eventListener != null) {
                        eventListener.onRecordStopped(i, i1);
                    }
                }
            });
        } else {
            mediaRecorder.reset();
        }

        // The camera must stop preview and be unlocked before MediaRecorder can take it over. The
        // sources must be set before setProfile, which also sets the output format.
        camera.stopPreview();
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Overrides the chosen profile so every recording is MPEG-4 with AAC audio and H.264
        // video.
        profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;
        mediaRecorder.setProfile(profile);
        // Caps the file at the limit computed in startRecording; reaching it raises the
        // max-file-size info event handled above.
        mediaRecorder.setMaxFileSize(size);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
    }

    private Camera.Size selectPictureSize(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        return chooseSize(sizes);
    }

    private static CamcorderProfile getCamcorderProfile(int id) {
        CamcorderProfile profile = null;

        // Prefers 480p, then 720p, and uses the lowest quality when neither is supported.
        if (CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_480P)) {
            profile = CamcorderProfile.get(id, CamcorderProfile.QUALITY_480P);
        } else if (CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_720P)) {
            profile = CamcorderProfile.get(id, CamcorderProfile.QUALITY_720P);
        } else {
            profile = CamcorderProfile.get(id, CamcorderProfile.QUALITY_LOW);
        }
        return profile;
    }

    private void applyCameraParameters() {

        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            Camera.Size pvSize = selectPreviewSize(params);
            Camera.Size psSize = selectPictureSize(params);
            params.setPreviewSize(pvSize.width, pvSize.height);
            params.setPictureSize(psSize.width, psSize.height);
            // Continuous video focus is applied only when the device lists it; otherwise the
            // default focus mode stays.
            if (params.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);
        }
    }

    /**
     * Starts recording into the given folder and file.
     *
     * @return 0 on success, 1 when external storage is low, 2 when the camera is missing
     * or the recorder could not be started.
     */
    public int startRecording(File saveFolder, String saveFileName) {
        // Without an opened camera nothing is attempted.
        if (camera == null) {
            return 2;
        }
        int reason = 0;

        long availableSpace = FileUtils.getAvailableSize(Environment.getExternalStorageDirectory());
        long recorderStorageLimit = availableSpace;
        // Free space of 5242880 (5 × 1024 × 1024) or less refuses to record and returns 1. Above
        // that, the recorder limit is the smaller of free space and 2147483648. With 3221225472
        // free, the limit becomes 2147483648; with 1073741824 free, it stays 1073741824 and
        // storageLimited is set.
        if (availableSpace <= 5242880L) {
            reason = 1;
        } else {
            CamcorderProfile profile = null;
            int recordError = -1;
            // If the folder neither exists nor can be created, recordError stays -1 and the method
            // returns 2.
            if (saveFolder.exists() || saveFolder.mkdirs()) {
                if (availableSpace <= 2147483648L) {
                    storageLimited = true;
                } else {
                    recorderStorageLimit = 2147483648L;
                }
                outputPath = saveFolder.getAbsolutePath() + "/" + saveFileName;
                profile = getCamcorderProfile(cameraId);
                try {
                    prepareRecorder(profile, recorderStorageLimit);
                    mediaRecorder.setOutputFile(outputPath);
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    recordError = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    camera.lock();
                    recordError = -1;
                }
            }
            if (recordError == 0) {
                recording = true;
                // Only the first start after a stop builds the calculator, using the byte limit
                // and the profile's combined video and audio bit rate.
                if (remainingTimeCalculator == null) {
                    remainingTimeCalculator = new RemainingTimeCalculator();
                    remainingTimeCalculator.setTargetFile(new File(outputPath), recorderStorageLimit);
                    remainingTimeCalculator.setBitRate(profile.videoBitRate + profile.audioBitRate);
                }
            } else {
                reason = 2;
            }
        }
        return reason;
    }

    public void openCamera(int id) {
        try {
            // Any camera already held is released before the new one is opened.
            if (camera != null) {
                releaseCamera();
            }
            camera = Camera.open(id);
            applyCameraParameters();
            // Uses the holder given to setSurfaceHolder, so that call must come first.
            camera.setPreviewDisplay(surfaceHolder);
            // cameraId changes only when opening and setup both succeed.
            this.cameraId = id;
        } catch (Exception e) {
            // On any failure the camera is released and nulled, so later calls see no camera and
            // startRecording returns 2.
            if (camera != null) {
                camera.release();
            }
            camera = null;
            e.printStackTrace();
        }
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void uploadVideo(final LocalVideoBean localVideoBean) {
        // Only beans in state 0, the state saveLocalVideo writes, are uploaded. After a successful
        // address request the bean moves to state 2, so later calls skip it.
        if (localVideoBean != null && localVideoBean.getState() == 0) {
            final String docType = FileUtils.getFileType(localVideoBean.getTargetPath(), true);
            callServer.requestUploadUrl(
                    user.getUserId(),
                    user.getUserType(),
                    localVideoBean.getShowFileName(),
                    2,
                    docType,
                    localVideoBean.getTotalSize(),
                    new HttpCallback<UploadAddressBean>() {
                        @Override
                        public void onResult(HttpResponse<UploadAddressBean> response) {
                            if (response.getData() != null) {
                                // The upload and size-query URLs are the stored server address
                                // followed by the paths the server returns. A null result posts
                                // nothing and leaves the state unchanged.
                                String url = PrefUtils.getServerAddress() + response.getData().getResourceUploadUrl();
                                // Queue the local video for upload
                                uploadManager.setTargetFolder(localVideoBean.getTargetFolder());
                                // The task is keyed by getInnerSchoolIp() plus the current user
                                // id, the same form saveLocalVideo stores as the bean's userId.
                                uploadManager.addTask(callServer.getInnerSchoolIp() + AccountManager.getInstance().getUser().getUserId(),
                                        url, localVideoBean.getShowFileName(), url, new File(localVideoBean.getFileName()),
                                        "uploadfile",
                                        new UploadVideoListener(null),
                                        PrefUtils.getServerAddress() + response.getData().getResourceUploadSizeUrl());

                                // The new state is saved through the DAO, and then message 513
                                // reports success.
                                localVideoBean.setState(2);
                                localVideoDao.updateState(localVideoBean, localVideoBean.getFileName());
                                handler.sendMessage(513, true);
                            }
                        }

                        @Override
                        public HttpGsonParse<UploadAddressBean> getParser() {
                            return new HttpGsonParse<UploadAddressBean>() {
                            };
                        }
                    });
        }
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void saveLocalVideo(String targetFolder, String fileName, String showName, long totalSize) {
        // Without a user captured by init, nothing is saved or posted.
        if (user == null)
            return;
        LocalVideoBean localVideoBean = new LocalVideoBean();
        localVideoBean.setUserId(callServer.getInnerSchoolIp() + user.getUserId());
        localVideoBean.setTargetFolder(targetFolder);
        // Keeps only the part after the last '/'. For fileName "/rec/a.mp4" and targetFolder
        // "/up", the path is "/up/a.mp4" and the stored name is "a.mp4". A name without '/' is
        // kept whole, because lastIndexOf returns -1.
        localVideoBean.setTargetPath(targetFolder + File.separator + fileName.substring(fileName.lastIndexOf("/") + 1));
        localVideoBean.setFileName(fileName.substring(fileName.lastIndexOf("/") + 1));
        localVideoBean.setShowFileName(showName);
        localVideoBean.setTotalSize(totalSize);
        // State 0 is the only state uploadVideo accepts.
        localVideoBean.setState(0);
        LocalVideoBean localVideoBean1 = localVideoDao.insert(localVideoBean);
        // Message 2307 is sent only when the DAO returns the inserted bean.
        if (localVideoBean1 != null) {
            handler.sendMessage(2307, localVideoBean1);
        }
    }

    public void stopRecording(boolean isResume) {
        if (mediaRecorder == null || camera == null) {
            return;
        }
        try {
            // true finalises the file with stop(); false discards the session with reset(), as the
            // listeners do on limits and errors.
            if (isResume) {
                mediaRecorder.stop();
            } else {
                mediaRecorder.reset();
            }
            // Relocking takes the camera back from the recorder so preview can restart.
            if (camera != null) {
                camera.lock();
                camera.startPreview();
            }
        } catch (Exception e) {
            // Failures are only logged; the recording state below is cleared either way.
            e.printStackTrace();
        }
        remainingTimeCalculator = null;
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void deleteLocalVideo(LocalVideoBean localVideoBean) {
        // Removes every queued upload whose file name matches the bean's bare file name, before
        // the file and the row are deleted.
        List<UploadInfo> uploadInfos = uploadManager.getAllTask();
        for (UploadInfo info : uploadInfos) {
            if (info.getFileName().equals(localVideoBean.getFileName())) {
                uploadManager.removeTask(info.getTaskKey(), true);
            }
        }

        FileUtils.deleteFile(localVideoBean.getTargetPath());

        localVideoDao.delete(localVideoBean.getId());

        if (handler != null) {
            handler.sendMessage(2309, true);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public long getRemainingTime() {
        // Returns 0 when no recording is active, since the calculator exists only while recording.
        return remainingTimeCalculator != null ? remainingTimeCalculator.calculateRemainingTime() : 0;
    }

    public boolean isStorageLimited() {
        return storageLimited;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Used by openCamera and by callers; release() does not free the camera.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public boolean init() {
        // Must run before saving, uploading or deleting, since those methods use these fields.
        localVideoDao = LocalVideoDaoImpl.getInstance();
        callServer = CallServer.getInstance();
        uploadManager = UploadService.getUploadManager();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        // Stops with stop() so a running recording is finalised, then frees the recorder; the next
        // start builds a new one with fresh listeners.
        stopRecording(true);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
