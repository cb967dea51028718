/*
 * Watches every touch in dispatchTouchEvent, before any interception, to detect an upward swipe
 * over content that cannot scroll further. It records y on ACTION_DOWN. On ACTION_UP it compares
 * the travel with the touch slop, then always passes the event on unchanged.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局，另可上拉加载：内容已滚到底部时再向上拖动，松手后回调 onLoading。
 */
public class NestRefreshLayout extends AbsRefreshLayout {

    private final int touchSlop;
    private boolean pullLoadEnable = true;
    private float downY;

    public NestRefreshLayout(Context context) {
        this(context, null);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullLoadEnable && listener != null
                && !isRefreshing() && downY - ev.getY() > touchSlop && getChildCount() > 0) {
            // The upward travel must exceed the slop: with a slop of 24, a down at 800 and an up
            // at 780 travel only 20 and do nothing. The last child is treated as the scrolling
            // content.
            View content = getChildAt(getChildCount() - 1);
            if (!content.canScrollVertically(1)) {
                listener.onLoading(this);
            }
        }
        // The event always continues, so the content and the pull-down handling still see the
        // whole gesture.
        return super.dispatchTouchEvent(ev);
    }
}
