/*
 * Drives recording through the presenter while the activity handles permissions, lifecycle and the
 * preview surface. The camera is attached only when the surface exists and both camera and audio
 * permissions are held, and mSurfaceReady lets a late permission grant replay the surface setup.
 * The start button toggles between startRecord and stopRecord, and the presenter reports back
 * through setRecordStatus and setRemainderTime for the on-screen timer. After a stop the presenter
 * calls saveRecordFile, the naming dialog hands the file to saveRecordVideo, and showDialog then
 * offers uploadVideo, whose outcome arrives in uploadResult.
 */
package com.velderen.views.activitys.video;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.presenter.CourseRecordPresenter;
import com.velderen.mvp.presenter.impl.CourseRecordPresenterImpl;
import com.velderen.mvp.views.CourseRecordView;
import com.velderen.utils.FileUtils;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.io.File;

/**
 * 课程录制: 摄像头预览 (SurfaceView) + MediaRecorder 录像, 可切换前后摄像头, 显示已录时长与剩余可录时间.
 * 停止后输入名称保存为本地视频 (本地资源), 再询问是否上传到云空间.
 */
@MvpClass(mvpClass = CourseRecordPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_course_record)
public class CourseRecordActivity extends BasicActivity<CourseRecordPresenter> implements CourseRecordView,
        SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Request code checked in onRequestPermissionsResult so answers to other requests are ignored.
     */
    private static final int REQUEST_PERMISSION = 21;
    /**
     * Both are needed: hasPermissions fails if either one is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private SurfaceHolder mHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; tells the permission callback whether a
     * surface is waiting for the camera.
     */
    private boolean mSurfaceReady;
    private Button mRecordButton;
    private View mSwitchButton;
    private TextView mTimeView;
    /**
     * Wall-clock time of the last start, set in setRecordStatus and used by setRemainderTime to
     * compute elapsed seconds.
     */
    private long mRecordStart;

    @Override
    protected void initView() {
        SurfaceView surface = (SurfaceView) findViewById(R.id.record_surface);
        mRecordButton = (Button) findViewById(R.id.record_start);
        mSwitchButton = findViewById(R.id.record_switch);
        mTimeView = (TextView) findViewById(R.id.record_time);
        mRecordButton.setOnClickListener(this);
        mSwitchButton.setOnClickListener(this);
        findViewById(R.id.record_back).setOnClickListener(this);
        mHolder = surface.getHolder();
        // Registering the callback is what later delivers surfaceCreated, surfaceChanged and
        // surfaceDestroyed to this activity.
        mHolder.addCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 预览尺寸按 4:3 横向选取, 录制界面固定横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        // The presenter is set up first; the camera itself is attached later from the surface
        // callbacks once permissions allow.
        if (getPresenter() != null) getPresenter().init();
        // Asks only when something is missing, so a user who already granted both sees no prompt.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    private boolean hasPermissions() {
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) return;
        // Rechecks both permissions instead of reading grantResults, so denying either one closes
        // the screen.
        if (!hasPermissions()) {
            toast(R.string.scr_record_no_permission);
            finish();
        } else if (mSurfaceReady && getPresenter() != null) {
            getPresenter().cameraSurfaceCreated(mHolder);
            getPresenter().cameraSurfaceChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded only with permissions, the same gate the surface callbacks use.
        if (getPresenter() != null && hasPermissions()) getPresenter().onStart();
    }

    @Override
    protected void onPause() {
        // 离开界面时结束录制并保存, 不让录像在后台继续
        if (getPresenter() != null && getPresenter().isRecording()) getPresenter().stopRecord();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (getPresenter() != null) getPresenter().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        if (getPresenter() != null) getPresenter().onUserLeaveHint();
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        // While recording, back only stops, which leads on to the save dialog; a second press then
        // leaves the screen.
        if (getPresenter() != null && getPresenter().isRecording()) {
            getPresenter().stopRecord();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (getPresenter() == null) return;
        switch (v.getId()) {
            case R.id.record_start:
                if (getPresenter().isRecording()) {
                    getPresenter().stopRecord();
                } else if (hasPermissions()) {
                    getPresenter().startRecord();
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
                }
                break;
            case R.id.record_switch:
                getPresenter().cameraSwitch();
                break;
            case R.id.record_back:
                // Goes through onBackPressed so the on-screen back button follows the same
                // stop-first rule.
                onBackPressed();
                break;
        }
    }

    // ---- SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (getPresenter() != null && hasPermissions()) getPresenter().cameraSurfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (getPresenter() != null && hasPermissions()) getPresenter().cameraSurfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (getPresenter() != null) getPresenter().cameraSurfaceDestory();
    }

    // ---- CourseRecordView

    @Override
    public void showWaringInfo(int info) {
        toast(info);
        // 到达文件大小上限时录像已被系统停止, 这里收尾并保存
        if (getPresenter() != null) getPresenter().stopRecord();
    }

    @Override
    public void setRecordStatus(boolean isRecording) {
        mRecordButton.setText(isRecording ? R.string.scr_record_stop : R.string.scr_record_start);
        // The camera cannot be switched while a recording runs.
        mSwitchButton.setEnabled(!isRecording);
        if (isRecording) {
            // The timer restarts from zero on each start; a stop only hides it.
            mRecordStart = System.currentTimeMillis();
            mTimeView.setText(DateUtils.formatDuration(0));
            mTimeView.setVisibility(View.VISIBLE);
        } else {
            mTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRemainderTime(long remainSeconds) {
        // Elapsed time comes from the wall clock, truncated to whole seconds: a start at 10000 ms
        // and a call at 75500 ms gives (75500 - 10000) / 1000 = 65.
        int elapsed = (int) ((System.currentTimeMillis() - mRecordStart) / 1000);
        // remainSeconds is clamped to Integer.MAX_VALUE before the int cast, so a larger value
        // shows the maximum instead of wrapping to a negative number.
        mTimeView.setText(getString(R.string.scr_record_time, DateUtils.formatDuration(elapsed),
                DateUtils.formatDuration((int) Math.min(remainSeconds, Integer.MAX_VALUE))));
    }

    /** 录制结束: 输入名称后保存为本地视频, 取消则删除这段录像 */
    @Override
    public void saveRecordFile() {
        // Does nothing once the activity is exiting, or when the presenter has no path or the file
        // does not exist on disk.
        if (isActivityExit || getPresenter() == null) return;
        final String path = getPresenter().getFilePath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return;
        final File file = new File(path);
        // Only a trailing .mp4 is removed: clip.mp4 gives clip, clip.mp4.mp4 gives clip.mp4, and a
        // name without the suffix is kept whole.
        final String defName = file.getName().replaceFirst("\\.mp4$", "");
        final EditText input = new EditText(this);
        input.setText(defName);
        input.setSelectAllOnFocus(true);
        // Not cancelable, so the user must pick save or delete and the recorded file is never left
        // without a decision.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.scr_record_save_title)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // A blank entry falls back to the default name; the presenter also
                        // receives the cache directory and the file size in bytes.
                        String name = input.getText().toString().trim();
                        if (getPresenter() != null)
                            getPresenter().saveRecordVideo(FileUtils.getVideoCacheDir().getAbsolutePath(), path,
                                    TextUtils.isEmpty(name) ? defName : name, file.length());
                    }
                })
                .setNegativeButton(R.string.delete, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // 尚未入库, 直接删除文件
                        deleteFileResult(file.delete());
                    }
                })
                .show();
    }

    /** 已保存到本地: 询问是否上传 */
    @Override
    public void showDialog(final LocalVideoBean bean) {
        // Cancel only closes the dialog and leaves the saved local video in place.
        if (isActivityExit) return;
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.CommonStyle);
        dialog.setTitle(R.string.scr_record_saved);
        dialog.setMessage(R.string.scr_record_upload_ask);
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setRightButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (getPresenter() != null) getPresenter().uploadVideo(bean);
            }
        });
        dialog.show();
    }

    @Override
    public void deleteFileResult(boolean state) {
        // Also reached from the delete button in saveRecordFile, which passes the result of
        // File.delete.
        if (isActivityExit) return;
        toast(state ? R.string.scr_record_deleted : R.string.scr_record_delete_failed);
    }

    @Override
    public void uploadResult(boolean state) {
        if (isActivityExit) return;
        toast(state ? R.string.scr_record_upload_added : R.string.scr_record_upload_failed);
    }
}
