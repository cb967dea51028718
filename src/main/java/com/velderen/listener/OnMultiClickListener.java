/*
 * Drops clicks within 1000 ms of the last accepted one. lastClickTime is static, so all instances
 * share it: after a click is accepted at 5000, a click at 5999 on any view is ignored.
 */
package com.velderen.listener;

import android.view.View;

/**
 * 该类处理: 1s内连续点击,只响应第一次.
 *
 */

public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static long lastClickTime = 0;

    public abstract void onThrottledClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= 1000) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }

}
