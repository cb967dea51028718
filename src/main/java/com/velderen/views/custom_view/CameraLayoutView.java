/*
 * A FrameLayout that the user drags around with a finger, kept inside the screen bounds. onMeasure
 * caches the view's own size and the display size. On each move event, onTouchEvent shifts the
 * view by the finger's movement, clamped so that it stays on screen. On release it writes the
 * final position into RelativeLayout margins so that a later layout pass keeps the view where it
 * was dropped.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class CameraLayoutView extends FrameLayout {
    private int viewWidth;
    private int viewHeight;

    private int screenWidth;//屏幕宽
    private int screenHeight;//屏幕高

    private float downX;
    private float downY;

    private Context context;

    public CameraLayoutView(Context context) {
        super(context);
        this.context = context;
    }

    public CameraLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CameraLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This cached size is what the move handler uses to derive the right and bottom edges.
        viewWidth = this.getMeasuredWidth();

        viewHeight = this.getMeasuredHeight();

        // The clamp uses the display size, not the parent's size.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored. Always returning true keeps the whole gesture coming to
        // this view.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // These coordinates are relative to this view. Because the view moves with the
                // finger, each move's delta is the change since the last relayout. For example, a
                // down at x=50 followed by a 10px drag gives x=60 and a shift of 10; another 5px
                // gives x=55 and a shift of 5.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动的距离
                float moveX = (event.getX() - downX);
                float moveY = (event.getY() - downY);
                int l = (int) (moveX + getLeft());//获取小窗口与左边的距离
                int r = l + viewWidth;
                int t = (int) (getTop() + moveY);//小窗口与点上边边的距离
                int b = t + viewHeight;


                // Example: with a screen width of 1080 and a view width of 300, l=850 gives
                // r=1150, so r becomes 1080 and l becomes 780.
                if (l < 0) {
                    l = 0;
                    r = 0 + viewWidth;
                } else if (r > screenWidth) {
                    r = screenWidth;
                    l = r - viewWidth;
                }

                if (t < 0) {
                    t = 0;
                    b = 0 + viewHeight;
                } else if (b > screenHeight) {
                    b = screenHeight;
                    t = b - viewHeight;
                }
                //对自身重新定位 传入上下左右 的坐标
                this.layout(l, t, r, b);
                invalidate();

                break;

            case MotionEvent.ACTION_UP:
                // These are RelativeLayout params, so a RelativeLayout parent is expected. The
                // left and top margins record where the drag ended.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = getLeft();
                params.topMargin = getTop();
                params.setMargins(getLeft(), getTop(), 0, 0);
                this.setLayoutParams(params);
                break;
        }
        return true;
    }

}
