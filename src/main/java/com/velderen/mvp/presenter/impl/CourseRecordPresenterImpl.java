/*
 * Runs video recording for a CourseRecordView on top of a camera-backed model. Camera use follows
 * the screen and the surface: onStart and surface creation open the camera with the current id, a
 * surface change starts the preview, and onStop and surface destruction release it. startRecord
 * writes an mp4 into the video cache directory and starts a once-per-second loop on mHandler that
 * pushes the remaining time to the view. stopRecord, which also runs when the user leaves, ends
 * the recording, stops that loop and asks the view to save. Model results arrive through the
 * onCreate handler, and recorder info events through the listener that init installs.
 */
package com.velderen.mvp.presenter.impl;

import android.hardware.Camera.CameraInfo;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.model.CourseRecordModel;
import com.velderen.mvp.model.impl.CourseRecordModelImpl;
import com.velderen.mvp.presenter.CourseRecordPresenter;
import com.velderen.mvp.views.CourseRecordView;
import com.velderen.utils.FileUtils;

@MvpClass(mvpClass = CourseRecordModelImpl.class)
public class CourseRecordPresenterImpl extends CourseRecordPresenter {
    private static final String TAG = "course_record_presenter_log";
    /**
     * Delay in milliseconds between remaining-time refreshes, and also before the first refresh
     * after recording starts.
     */
    private static final int UPDATE_INTERVAL = 1000;
    private static final int START_RECORD = 0;
    private static final int STOP_RECORD = 1;
    private static final int REMAINDER_UPDATE = 2;
    private static final int SWITCH_CAMERA = 3;

    /**
     * Starts as the back camera. cameraSwitch toggles it between back and front, and every
     * openCamera call in this class uses it.
     */
    private int mCameraId = CameraInfo.CAMERA_FACING_BACK;
    /**
     * Time of the last stop attempt made while recording, used to refuse stops that come 1000 ms
     * or less apart. It starts at 0, so the first stop passes the check.
     */
    private long mOperaTime;

    /**
     * Each REMAINDER_UPDATE runs updateRemainderTime, which schedules the next one, so the loop
     * continues until stopRecord or onDestroy removes the pending message. The no-argument
     * constructor binds the handler to the looper of the thread that creates the presenter.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REMAINDER_UPDATE:
                    updateRemainderTime();
                    break;
                default:
                    break;
            }
        }
    };

    private void initModel(){
        // Only the started callback reacts, and only to MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED.
        // The model's isStorageLimited then chooses between the disk-full and file-size warnings.
        // onRecordStopped ignores every event.
        basicModel.setEventListener(new CourseRecordModel.EventListener() {
            @Override
            public void onRecordStarted(int errorType, int extra) {
                if(errorType == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED){
                    if(((CourseRecordModelImpl)basicModel).isStorageLimited()){
                        basicView.showWaringInfo(R.string.disk_full);
                    } else {
                        basicView.showWaringInfo(R.string.file_size_max);
                    }
                }
            }

            @Override
            public void onRecordStopped(int errorType, int extra) {

            }
        });
    }

    @Override
    public void init() {
        // The listener is set only here; onCreate does not call init, so init must be called
        // separately for size-limit warnings to appear.
        initModel();
    }

    @Override
    public void onStart() {
        basicModel.openCamera(mCameraId);
    }

    @Override
    public void onStop() {
        basicModel.releaseCamera();
    }

    @Override
    public void onDestroy() {
        // Queued ticks are removed before the model is released, so no remaining-time update runs
        // afterwards.
        mHandler.removeMessages(REMAINDER_UPDATE);
        basicModel.release();
    }

    @Override
    public boolean onCreate(CourseRecordView view) {
        // If the base onCreate fails, false is returned and the model gets neither init nor a
        // handler.
        boolean isCreate = super.onCreate(view);
        if(!isCreate){
            return false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // Code 513 carries a Boolean for uploadResult, 2307 a LocalVideoBean for
                // showDialog and 2309 a Boolean for deleteFileResult. Other codes are ignored.
                switch (handlerCode){
                    case 513:
                        basicView.uploadResult((Boolean) msg.obj);
                        break;
                    case 2307:
                        basicView.showDialog((LocalVideoBean) msg.obj);
                        break;
                    case 2309:
                        basicView.deleteFileResult((Boolean) msg.obj);
                        break;
                }
            }
        });
        return true;
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void startRecord() {
        if(null != basicModel){
            // The file name is the current time string plus ".mp4". A result of 1 shows the
            // low-storage toast and 2 the record-error toast. Any other value counts as started:
            // the view switches to recording and the first tick is scheduled 1000 ms later.
            int startRes = basicModel.startRecording(FileUtils.getVideoCacheDir(), FileUtils.getCurrentTimeString() + ".mp4");
            if (startRes == 1) {
                basicView.toast(R.string.low_storage);
            } else if(startRes == 2){
                basicView.toast(R.string.record_error);
            } else {
                basicView.setRecordStatus(true);
                mHandler.sendEmptyMessageDelayed(REMAINDER_UPDATE, UPDATE_INTERVAL);
            }
        }
    }

    @Override
    public void stopRecord() {
        // Does nothing unless the model reports recording. Example: with a previous attempt at
        // 10000 ms, an attempt at 10800 gives 800 ≤ 1000, so a toast shows and mOperaTime becomes
        // 10800. A tap at 11500 is then refused again. Only a gap over 1000 ms since the last
        // attempt lets the stop through.
        if(basicModel.isRecording()){
            long time = System.currentTimeMillis();
            if(time - mOperaTime <= 1000){
                mOperaTime = time;
                basicView.toast(R.string.opera_over_frequency);
                return;
            }

            mOperaTime = time;
            // After stopping, the tick loop is cancelled so the view gets no more remaining-time
            // updates. Then the view leaves recording state and is asked to save the file.
            basicModel.stopRecording(true);
            mHandler.removeMessages(REMAINDER_UPDATE);
            basicView.setRecordStatus(false);
            basicView.saveRecordFile();
        }
    }

    @Override
    public void pauseRecord() {

    }

    public void updateRemainderTime(){
        // Negative remaining values are clamped to 0 before display. The next tick is scheduled
        // every time, so the loop runs until its messages are removed.
        long remainder = basicModel.getRemainingTime();
        if(remainder < 0){
            remainder = 0;
        }

        basicView.setRemainderTime(remainder);
        mHandler.sendEmptyMessageDelayed(REMAINDER_UPDATE, UPDATE_INTERVAL);
    }

    @Override
    public boolean isRecording() {
        boolean isRecording = basicModel.isRecording();
        return isRecording;
    }

    @Override
    public void exit() {
        basicModel.release();
    }

    @Override
    public void cameraSwitch() {
        // Switching is refused while recording. Otherwise the id flips, and the camera is fully
        // restarted in this order: stop preview, release, open with the new id, start preview.
        if(basicModel.isRecording()){
            basicView.toast(R.string.recording_cant_switch_camera);
            return;
        }

        mCameraId = mCameraId == CameraInfo.CAMERA_FACING_BACK ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
        basicModel.stopPreview();
        basicModel.releaseCamera();
        basicModel.openCamera(mCameraId);
        basicModel.startPreview();
    }

    @Override
    public void saveRecordVideo(String data, String path, String filename, long size) {
        basicModel.saveLocalVideo(data, path, filename, size);
    }

    @Override
    public String getFilePath() {
        return basicModel.getOutputPath();
    }

    @Override
    public void deleteRecordFile(LocalVideoBean bean) {
        basicModel.deleteLocalVideo(bean);
    }

    @Override
    public void uploadVideo(LocalVideoBean bean) {
        basicModel.uploadVideo(bean);
    }

    @Override
    public void cameraSurfaceCreated(SurfaceHolder holder) {
        // The holder is handed to the model before the camera is opened with the current id.
        basicModel.setSurfaceHolder(holder);
        basicModel.openCamera(mCameraId);
    }

    @Override
    public void cameraSurfaceChanged() {
        basicModel.startPreview();
    }

    @Override
    public void cameraSurfaceDestory() {
        basicModel.releaseCamera();
    }

    @Override
    public void onUserLeaveHint() {
        // Leaving the screen stops an active recording through stopRecord, including its 1000 ms
        // repeat check, so a leave shortly after a stop attempt is refused as well.
        stopRecord();
    }

}
