/*
 * Base video playback screen that subclasses extend with their own presenter. initView binds
 * views, creates a screen-bright wake lock and resolves a video URL and title from the launching
 * intent, then applies the starting layout chosen by isExpand. onExpandListener switches between
 * fullscreen landscape and a fixed-height portrait player. The lifecycle ties playback to
 * visibility: the wake lock is held and the video resumed between onResume and onPause, and the
 * video view is released in onDestroy.
 */
package com.velderen.views.activitys.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.utils.PrefUtils;
import com.velderen.views.custom_view.EduVideoView;

/**
 * 视频播发基本页面
 */
@MvpLayoutId(layoutID = R.layout.activity_play)
public class PlayActivity<P extends BasicPresenter> extends BasicActivity<P> implements EduVideoView.OnExpandListener, EduVideoView.OnTopClickListener {

    /**
     * Tag given to the wake lock so it can be identified by the system.
     */
    private static final String POWER_LOCK = "PlayActivity";
    public CoursewareBean mCoursewareBean;

    /**
     * 当前界面的方向
     */
    protected int activityOrientation;
    /**
     * 视频播放
     */
    @Bind(R.id.video_view)
    protected EduVideoView mEduVideoView;

    protected String mVideoUrl, mVideoTitle;

    @Bind(R.id.extra_root)
    protected RelativeLayout mExtraRoot;
    /**
     * Created in initView, so it stays null if the activity is paused or resumed before initView
     * has run; the lifecycle methods check for that.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private Intent intent;

    private void initLister() {
        mEduVideoView.setOnTopClickListener(this);
        mEduVideoView.setOnExpandListener(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, POWER_LOCK);

        intent = getIntent();
        // A courseware bean in the intent takes priority over the plain "cour_url" and
        // "cour_title" string extras.
        mCoursewareBean = intent.getParcelableExtra("msg_bean");

        if (intent == null) {
            finish();
        } else {
            if (mCoursewareBean != null) {
                // The bean's resource URL is a path appended directly to the configured server
                // address, with no separator added.
                mVideoUrl = PrefUtils.getServerAddress() + mCoursewareBean.getResourceUrl();
                mVideoTitle = mCoursewareBean.getResourceName();
            } else {
                mVideoUrl = intent.getStringExtra("cour_url");
                mVideoTitle = intent.getStringExtra("cour_title");
            }

            // With no usable URL the screen closes instead of showing an empty player; this covers
            // a missing bean, a missing extra and an empty string.
            if (TextUtils.isEmpty(mVideoUrl)) {
                finish();
            } else {
                mEduVideoView.setVideoPath(mVideoUrl);
                mEduVideoView.setTitle(mVideoTitle);

                // Applies the starting layout before the listeners are attached. The base class
                // starts expanded (landscape, full height).
                onExpandListener(isExpand());
                initLister();
            }
        }
    }

    /**
     * Hook for the initial layout: true starts fullscreen landscape, false starts in the portrait,
     * fixed-height layout.
     */
    protected boolean isExpand() {
        return true;
    }

    @Override
    public void onChangePlayVideoListener() {

    }

    @Override
    protected void onDestroy() {
        // Null when views were never bound, for example if the activity is destroyed before
        // initView ran.
        if (mEduVideoView != null) {
            mEduVideoView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onExpandListener(boolean expand) {
        // The cast requires the video view's parent in activity_play to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEduVideoView.getLayoutParams();
        if (expand) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.height = getResources().getDimensionPixelOffset(R.dimen.play_view_height);
        }
        mEduVideoView.setLayoutParams(params);
        // The expand control is shown only in landscape. For example, expand=true gives LANDSCAPE,
        // a MATCH_PARENT height and a visible control; expand=false gives PORTRAIT and the
        // play_view_height dimension.
        mEduVideoView.setExpandVisibility(activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(activityOrientation);
    }

    @Override
    protected void onPause() {
        // Pauses before the wake lock is dropped. The isHeld checks here and in onResume keep
        // acquire and release paired across repeated pause and resume cycles.
        mEduVideoView.pausePlayback();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }

        mEduVideoView.resumePlayback();
    }

    @Override
    public void onTopBackListener() {
        finish();
    }

    @Override
    public void onTopCollectListener() {

    }

    @Override
    public void onTopDownListener() {

    }

    @Override
    public void onTopResolvingListener(int resolving) {

    }

    @Override
    public void onTopShareListener() {

    }
}
