/*
 * Builds a video player in code: a VideoView filling the frame, with a translucent top bar and
 * bottom bar laid over it. A main-looper Handler runs two jobs: mTick refreshes the seek bar, time
 * text and play icon every 500 ms, and mHide hides the bars 4 s after the last interaction. Taps
 * on the frame toggle the bars, and clicks on bar items go to OnTopClickListener or
 * OnExpandListener. The host drives pausePlayback and resumePlayback, which save and restore
 * position and playing state; the tick loop only runs between a resume and the next pause or
 * release.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.velderen.R;

import java.util.Locale;

/**
 * 视频播放器: VideoView 加顶部栏 (返回, 标题, 下载, 收藏, 清晰度, 分享) 与底部栏 (播放/暂停, 进度, 时间, 全屏);
 * 点击画面显示或隐藏控制栏
 */
public class EduVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * Receives the opposite of the state last given to setExpandVisibility; this view never
     * changes mExpanded itself, so the host must report the new state back.
     */
    public interface OnExpandListener {
        /** 请求切换全屏 (横屏) 或竖屏 */
        void onExpandListener(boolean expand);
    }

    /**
     * Callbacks fire only while a listener is set; items hidden through setTopIconVisibility are
     * GONE and so cannot be clicked.
     */
    public interface OnTopClickListener {
        void onTopBackListener();

        void onTopCollectListener();

        void onTopDownListener();

        /** 选了清晰度 */
        void onTopResolvingListener(int resolving);

        void onTopShareListener();

        /** 选清晰度之后, 播放新地址 */
        void onChangePlayVideoListener();
    }

    /**
     * Number of quality levels cycled by the quality button; the reported index runs
     * 1..RESOLVING_COUNT.
     */
    private static final int RESOLVING_COUNT = 3;
    /**
     * Bars hide HIDE_DELAY ms after the last interaction; the progress and time refresh repeats
     * every TICK ms.
     */
    private static final long HIDE_DELAY = 4000, TICK = 500;

    private final VideoView mVideo;
    private final LinearLayout mTopBar, mBottomBar;
    private final TextView mBack, mTitle, mDown, mResolving, mShare, mTime, mExpand;
    private final ImageView mCollect, mPlay;
    private final SeekBar mSeek;
    /**
     * Main-looper handler, so both runnables update views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTopClickListener mTopListener;
    private OnExpandListener mExpandListener;
    /**
     * mTopShow and mBottomShow are host choices per bar, and mControlsVisible is the toggled
     * state; a bar is visible only when both are true.
     */
    private boolean mTopShow = true, mBottomShow = true, mControlsVisible = true;
    /**
     * mWasPlaying starts true so the first resumePlayback starts playback; mShownOnDown marks a
     * tap whose DOWN already revealed the bars, so its UP does not hide them again.
     */
    private boolean mExpanded, mFinishing, mWasPlaying = true, mShownOnDown;
    /**
     * mPosition is the saved position in ms, restored on prepare and on resume; mResolvingIndex
     * stays 0 until the quality button is first pressed.
     */
    private int mPosition, mResolvingIndex;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Duration can be non-positive before the video is prepared, so the seek bar range is
            // set only once it is positive, while the time text clamps it to 0.
            int duration = mVideo.getDuration();
            int position = mVideo.getCurrentPosition();
            if (duration > 0) {
                mSeek.setMax(duration);
                mSeek.setProgress(position);
            }
            mTime.setText(format(position) + "/" + format(Math.max(duration, 0)));
            mPlay.setImageResource(mVideo.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            // Reschedules itself; the loop stops only through removeCallbacks in pausePlayback,
            // resumePlayback or release.
            mHandler.postDelayed(this, TICK);
        }
    };

    public EduVideoView(Context context) {
        this(context, null);
    }

    public EduVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideo = new VideoView(context);
        // Added first so the bars added afterwards draw on top of the video.
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mTopBar = bar(context, Gravity.TOP);
        mBack = button(context, mTopBar, 0);
        mBack.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_previous, 0, 0, 0);
        mTitle = button(context, mTopBar, 0);
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTitle.setSingleLine(true);
        // button() attached this view as click listener; clearing it keeps onClick from ever
        // seeing the title.
        mTitle.setOnClickListener(null);
        mDown = button(context, mTopBar, R.string.appmisc_video_down);
        mCollect = new ImageView(context);
        mCollect.setOnClickListener(this);
        mTopBar.addView(mCollect);
        mResolving = button(context, mTopBar, R.string.appmisc_video_resolving);
        mShare = button(context, mTopBar, R.string.appmisc_video_share);

        mBottomBar = bar(context, Gravity.BOTTOM);
        mPlay = new ImageView(context);
        // Starts with the pause icon; mTick corrects it once the loop runs.
        mPlay.setImageResource(android.R.drawable.ic_media_pause);
        mPlay.setOnClickListener(this);
        mBottomBar.addView(mPlay);
        mSeek = new SeekBar(context);
        mBottomBar.addView(mSeek, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTime = button(context, mBottomBar, 0);
        mTime.setOnClickListener(null);
        mExpand = button(context, mBottomBar, R.string.appmisc_video_expand);

        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; otherwise every tick's setProgress would seek the video to
                // where it already is.
                if (fromUser) mVideo.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the bars up while the thumb is dragged; releasing restarts the countdown.
                mHandler.removeCallbacks(mHide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                scheduleHide();
            }
        });
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Restores the saved position for the newly prepared source; setVideoPath zeroes
                // it, so a new path starts at the beginning.
                if (mPosition > 0) mVideo.seekTo(mPosition);
            }
        });
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the end, the next start begins at 0, and the bars are shown.
                mPosition = 0;
                showControls(true);
            }
        });
        // All optional top items start hidden until the host enables them.
        setTopIconVisibility(false, false, false, false);
    }

    private LinearLayout bar(Context context, int gravity) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB black at about half opacity, so the video shows through the bar.
        bar.setBackgroundColor(0x88000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private TextView button(Context context, LinearLayout parent, int textRes) {
        TextView view = new TextView(context);
        // 10 dp in pixels for this screen, e.g. 20 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        if (textRes != 0) view.setText(textRes);
        view.setOnClickListener(this);
        parent.addView(view);
        return view;
    }

    private static String format(int ms) {
        // Integer division drops milliseconds and minutes are not folded into hours, e.g. 3725000
        // ms → 3725 s → "62:05".
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the bars are hidden, the first DOWN anywhere, even over a bar, is taken here and
        // only reveals them; the rest of that gesture then comes to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !mControlsVisible) {
            showControls(true);
            mShownOnDown = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The UP of a gesture that already revealed the bars is swallowed; any other tap flips
            // visibility.
            if (mShownOnDown) mShownOnDown = false;
            else showControls(!mControlsVisible);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            mShownOnDown = false;
        }
        // Consumes every event so the UP of each gesture reaches this method.
        return true;
    }

    private void showControls(boolean show) {
        mControlsVisible = show;
        // A bar shows only if controls are on and the host allows it, e.g. show true with mTopShow
        // false leaves the top bar GONE.
        mTopBar.setVisibility(show && mTopShow ? VISIBLE : GONE);
        mBottomBar.setVisibility(show && mBottomShow ? VISIBLE : GONE);
        if (show) scheduleHide();
    }

    private void scheduleHide() {
        // Removing first keeps one pending hide, so each interaction restarts the full 4 s.
        mHandler.removeCallbacks(mHide);
        mHandler.postDelayed(mHide, HIDE_DELAY);
    }

    @Override
    public void onClick(View v) {
        // Any click on a bar item keeps the bars up for another 4 s.
        scheduleHide();
        if (v == mPlay) {
            if (mVideo.isPlaying()) mVideo.pause();
            else mVideo.start();
            return;
        }
        if (v == mExpand) {
            if (mExpandListener != null) mExpandListener.onExpandListener(!mExpanded);
            return;
        }
        // Top-bar actions need a listener; play and expand were handled before this check.
        if (mTopListener == null) return;
        if (v == mBack) mTopListener.onTopBackListener();
        else if (v == mCollect) mTopListener.onTopCollectListener();
        else if (v == mDown) mTopListener.onTopDownListener();
        else if (v == mShare) mTopListener.onTopShareListener();
        else if (v == mResolving) {
            // Cycles 1, 2, 3, 1: from 0 gives 0 % 3 + 1 = 1, from 3 gives 3 % 3 + 1 = 1.
            mResolvingIndex = mResolvingIndex % RESOLVING_COUNT + 1;
            mTopListener.onTopResolvingListener(mResolvingIndex);
            // The chosen quality is reported first, then the listener is asked to play the new
            // address.
            mTopListener.onChangePlayVideoListener();
        }
    }

    public void setOnTopClickListener(OnTopClickListener listener) {
        mTopListener = listener;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mExpandListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** 设置播放地址, 界面可见时 (resumePlayback) 开始播放 */
    public void setVideoPath(String path) {
        // A new source starts at 0, so onPrepared skips the seek.
        mPosition = 0;
        mVideo.setVideoPath(path);
    }

    /** 立即播放新地址 */
    public void playUrl(String url) {
        setVideoPath(url);
        mVideo.start();
    }

    public void stopPlayback() {
        mVideo.stopPlayback();
    }

    public void pausePlayback() {
        // Saves whether it was playing and where, for resumePlayback to restore.
        mWasPlaying = mVideo.isPlaying();
        mPosition = mVideo.getCurrentPosition();
        mVideo.pause();
        mHandler.removeCallbacks(mTick);
    }

    public void resumePlayback() {
        // After setFlag(true) or release, resuming does nothing, so a closing screen never
        // restarts the video.
        if (mFinishing) return;
        mHandler.removeCallbacks(mTick);
        // Remove then post, so only one tick loop runs however often resume is called.
        mHandler.post(mTick);
        // A video paused before pausePlayback stays paused; the bars are shown either way.
        if (mWasPlaying) {
            if (mPosition > 0) mVideo.seekTo(mPosition);
            mVideo.start();
        }
        showControls(true);
    }

    /** 界面即将退出: 之后不再恢复播放 */
    public void setFlag(boolean finishing) {
        mFinishing = finishing;
    }

    public void release() {
        mFinishing = true;
        // Drops both pending runnables so nothing touches the views after release.
        mHandler.removeCallbacksAndMessages(null);
        mVideo.stopPlayback();
    }

    /** 当前是否全屏, 决定全屏按钮的文字 */
    public void setExpandVisibility(boolean expanded) {
        mExpanded = expanded;
        mExpand.setText(expanded ? R.string.appmisc_video_shrink : R.string.appmisc_video_expand);
    }

    /** 顶部各图标是否显示: 下载, 收藏, 清晰度, 分享 */
    public void setTopIconVisibility(boolean down, boolean collect, boolean resolving, boolean share) {
        mDown.setVisibility(down ? VISIBLE : GONE);
        mCollect.setVisibility(collect ? VISIBLE : GONE);
        mResolving.setVisibility(resolving ? VISIBLE : GONE);
        mShare.setVisibility(share ? VISIBLE : GONE);
    }

    public void setTopCollectImage(int res) {
        mCollect.setImageResource(res);
    }

    public void setTopContorlShow(boolean show) {
        mTopShow = show;
        // Re-applies the current toggle so the change shows at once; when the bars are up this
        // also restarts the hide timer.
        showControls(mControlsVisible);
    }

    public void setBottomControlShow(boolean show) {
        mBottomShow = show;
        showControls(mControlsVisible);
    }
}
