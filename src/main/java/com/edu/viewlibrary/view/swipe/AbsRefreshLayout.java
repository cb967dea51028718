/*
 * Wraps SwipeRefreshLayout so refresh callbacks carry the layout itself, and adds a flag that
 * turns the pull gesture off by gating both touch interception and nested scrolling. The
 * constructor registers one inner SwipeRefreshLayout listener that forwards to whichever listener
 * the field holds when a refresh happens. The listener can therefore be replaced later without
 * registering again.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 包住一个可滚动内容（XML 中的唯一子 View）的下拉刷新布局，刷新与加载回调都带上布局本身。
 */
public abstract class AbsRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(AbsRefreshLayout l);

        void onLoading(AbsRefreshLayout l);
    }

    protected OnRefreshListener listener;
    private boolean pullRefreshEnable = true;

    public AbsRefreshLayout(Context context) {
        this(context, null);
    }

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once and forwarding through the field, so setOnLoadingListener can change or
        // clear the target at any time; while the field is null a refresh calls nothing.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(AbsRefreshLayout.this);
                }
            }
        });
    }

    /**
     * One stored listener receives both onRefresh and onLoading; a subclass decides when onLoading
     * fires.
     */
    public void setOnLoadingListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the pull-down gesture on or off without stopping a refresh already showing (unlike
     * setEnabled), so it can be toggled in the middle of a touch on a child.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is false the layout never intercepts, so the child keeps every touch.
        return pullRefreshEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return pullRefreshEnable && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
