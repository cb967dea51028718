/*
 * Plays a stream described by a PingAnBean taken from the intent extra "pingan_key", and closes at
 * once if the bean or its stream is missing. Playback lives between onResume and onPause. Resume
 * holds a wake lock, adds and starts a capture device in the engine, and puts a renderer surface
 * into the frame layout as its preview. Pause releases the lock, deletes the device and removes
 * the surface. The top bar hides itself after a delay. Touch handling, the gesture listener and
 * UIHandler share flag to know whether the bar is showing.
 */
package com.velderen.views.activitys.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberex.engine.AnyvEngine;
import com.ralberex.utils.EngineAgent;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.R;
import com.velderen.beans.PingAnBean;

import org.webrtc.videoengine.ViERenderer;

@MvpLayoutId(layoutID = R.layout.activity_pingan_play)
public class PingAnPlayActivity extends BasicActivity {
    @Bind(R.id.top_back)
    ImageView topBack;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_root)
    RelativeLayout topRoot;
    @Bind(R.id.mFlayout)
    FrameLayout mFlayout;
    private PingAnBean mPingAnBean;
    private int mCaptureId;
    private SurfaceView mRmtVideoSurface;
    private EngineAgent mEngine;
    private PowerManager.WakeLock mWakelock;
    private FrameLayout mFrameLayout;
    private GestureDetector mGestureDetector;
    private UIHandler mHandler;
    private static final int UI_EVENT_BAR_SHOW = 2;
    /**
     * True while the top bar is visible; only UIHandler changes it.
     */
    private boolean flag = true;
    private final int UI_EVENT_BAR_HIDE = 1;
    /**
     * Milliseconds the top bar stays up after a touch ends or after it is shown again.
     */
    private int UI_EVENT_BAR_VISIBLE_DELAY = 4000;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mGestureDetector = new GestureDetector(this, new ControlGestureListener());
        mEngine = EngineAgent.getInstance();
        mFrameLayout = (FrameLayout) findViewById(R.id.mFlayout);
        mHandler = new UIHandler();
        mPingAnBean = getIntent().getParcelableExtra("pingan_key");
        // Without a bean or a stream there is nothing to play, so the screen closes before the
        // wake lock and title are set up.
        if (mPingAnBean == null || TextUtils.isEmpty(mPingAnBean.getMstream())) {
            finish();
            return;
        }
        PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakelock = power.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "target");
        topTitle.setText(mPingAnBean.getName());
    }

    @OnClick(R.id.top_back)
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.top_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // -1 marks no capture device, and onPause sets it after deleting one. So this deletes only
        // a device that was not removed at pause, for example because the engine was not ready
        // then.
        if (mCaptureId != -1) {
            if (mEngine.isEngineReady()) {
                EngineAgent.getAE().DelCaptureDev(mCaptureId);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakelock != null) {
            mWakelock.release();
        }
        if (mCaptureId != -1 && mEngine.isEngineReady()) {
            EngineAgent.getAE().DelCaptureDev(mCaptureId);
            mCaptureId = -1;
        }
        if (mRmtVideoSurface != null) {
            mFrameLayout.removeView(mRmtVideoSurface);
            mRmtVideoSurface = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakelock != null) {
            mWakelock.acquire();
        }
        try {
            // A StartCapture result of 0 is the only case that gets a render surface and a
            // preview. Any exception from these engine calls closes the screen.
            if (this.mEngine.isEngineReady()) {
                AnyvEngine ae = EngineAgent.getAE();
                // A capture device is added on every resume and deleted again in onPause.
                mCaptureId = ae.AddCaptureDev(true, mPingAnBean.getName(), mPingAnBean.getMstream());
                int result = ae.StartCapture(mCaptureId);
                if (result == 0) {
                    ViERenderer viERenderer = new ViERenderer();
                    mRmtVideoSurface = viERenderer.CreateRenderer(this, true);
                    mFrameLayout.addView(mRmtVideoSurface);
                    mRmtVideoSurface.setZOrderMediaOverlay(false);
                    int previewResult = ae.SetPreview(mRmtVideoSurface, mCaptureId);
                    EduLog.log("player", "result:" + result + ",previewResult:" + previewResult);
                }
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a touch ends while the bar is showing, a hide is scheduled 4000 ms later. onDown
        // has already removed any earlier pending hide, so each touch restarts the countdown.
        if (event.getAction() == MotionEvent.ACTION_UP && flag) {
            mHandler.sendEmptyMessageDelayed(UI_EVENT_BAR_HIDE, UI_EVENT_BAR_VISIBLE_DELAY);
        }
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);

        }
        return true;
    }


    /**
     * Bound to the looper of the thread that creates it in initView, so its view changes run on
     * that thread.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UI_EVENT_BAR_HIDE:
                    flag = false;
                    topRoot.setVisibility(View.GONE);
                    break;
                case UI_EVENT_BAR_SHOW:
                    flag = true;
                    topRoot.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(UI_EVENT_BAR_HIDE, UI_EVENT_BAR_VISIBLE_DELAY);
                    break;
            }
        }

    }

    private class ControlGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            mHandler.removeMessages(UI_EVENT_BAR_HIDE);
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap hides a visible bar at once and shows a hidden one, which
            // then schedules its own hide.
            mHandler.sendEmptyMessage(flag ? UI_EVENT_BAR_HIDE : UI_EVENT_BAR_SHOW);
            return true;
        }

    }
}
