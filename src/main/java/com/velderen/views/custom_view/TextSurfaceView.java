/*
 * Draws one line of text on a SurfaceView from its own thread. surfaceCreated starts the thread,
 * which clears the surface every 30 ms, paints the background color and draws the text either
 * centered or moving left or up by 2 dp per frame. Orientation, text size and width, and the time
 * limit are read once when the thread starts, so they should be set before the surface exists.
 * When the pass count or seconds run out, onTimeUp is posted to the UI thread; reset or surface
 * destruction ends the thread without it.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 字幕: 在 Surface 上画文字, 可滚动; 滚完指定遍数 (不滚动时为显示的秒数) 后回调 TimeUpListener
 */
public class TextSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    public interface TimeUpListener {
        void onTimeUp();
    }

    /** 水平从右向左滚动; 其他值为竖直从下向上滚动 */
    public static final int ORIENTATION_HORIZONTAL = 0;
    private static final long FRAME_MS = 30;
    private static final float STEP_DP = 2;

    /** 字幕底色; 调用者通过 getBackground().setAlpha 调整透明度, 由绘制线程画在 Surface 上 */
    private final ColorDrawable mBackground = new ColorDrawable(Color.BLACK);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mContent = "";
    private boolean mMove = true;
    private int mTimes = 1;
    private int mOrientation = ORIENTATION_HORIZONTAL;
    private TimeUpListener mTimeUpListener;
    /**
     * Volatile because stop writes it on the UI thread while the drawing thread reads it each
     * frame.
     */
    private volatile boolean mRunning;
    private Thread mThread;

    /**
     * @param translucent Surface 是否透明 (透出下层画面)
     */
    public TextSurfaceView(Context context, boolean translucent) {
        super(context);
        if (translucent) getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
        mPaint.setColor(Color.WHITE);
        setFontSize(16);
    }

    @Override
    public Drawable getBackground() {
        return mBackground;
    }

    public void setFontColor(int color) {
        mPaint.setColor(color);
    }

    public void setFontSize(int sp) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setContent(String content) {
        // Null becomes empty so measureText and drawText always get a string.
        mContent = content == null ? "" : content;
    }

    public void setMove(boolean move) {
        mMove = move;
    }

    public void setTimes(int times) {
        // At least one pass, or one second for static text.
        mTimes = Math.max(1, times);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setTimeUpListener(TimeUpListener listener) {
        mTimeUpListener = listener;
    }

    /** 停止绘制, 以便重新设置内容后再次显示 */
    public void reset() {
        stop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread for each created surface; stop ends it.
        mRunning = true;
        mThread = new Thread(this, "TextSurfaceView");
        mThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    private void stop() {
        mRunning = false;
        Thread thread = mThread;
        mThread = null;
        // Skips the join when called on the drawing thread itself; otherwise interrupts its sleep
        // and waits up to 500 ms.
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(500);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public void run() {
        float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STEP_DP, getResources().getDisplayMetrics());
        boolean horizontal = mOrientation == ORIENTATION_HORIZONTAL;
        float textW = mPaint.measureText(mContent);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textH = fm.descent - fm.ascent;
        // Starts at the right or bottom edge, so the text enters from outside.
        float pos = horizontal ? getWidth() : getHeight();
        int passes = 0;
        // Deadline for static text, e.g. mTimes 3 → now + 3000 ms.
        long end = System.currentTimeMillis() + mTimes * 1000L;
        while (mRunning) {
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                try {
                    // Clearing first lets a translucent surface drop the previous frame before the
                    // background color is painted.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawColor(mBackground.getColor());
                    if (!mMove) {
                        // (height − textH) / 2 is the top of the text box and subtracting the
                        // negative ascent reaches the baseline, e.g. height 100, ascent −30,
                        // descent 10 → 30 + 30 = 60.
                        canvas.drawText(mContent, (getWidth() - textW) / 2, (getHeight() - textH) / 2 - fm.ascent, mPaint);
                    } else if (horizontal) {
                        canvas.drawText(mContent, pos, (getHeight() - textH) / 2 - fm.ascent, mPaint);
                    } else {
                        canvas.drawText(mContent, (getWidth() - textW) / 2, pos - fm.ascent, mPaint);
                    }
                } finally {
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            if (mMove) {
                pos -= step;
                // A pass ends once the text has fully left, below −textW across or −textH up; it
                // restarts from the far edge and the pass is counted.
                if (pos < -(horizontal ? textW : textH)) {
                    pos = horizontal ? getWidth() : getHeight();
                    if (++passes >= mTimes) break;
                }
            } else if (System.currentTimeMillis() >= end) {
                break;
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                // An interrupt from stop ends the thread without onTimeUp.
                return;
            }
        }
        // Still running means the loop ended by itself rather than by stop; clearing the flag and
        // posting runs onTimeUp once on the UI thread.
        if (mRunning) {
            mRunning = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mTimeUpListener != null) mTimeUpListener.onTimeUp();
                }
            });
        }
    }
}
