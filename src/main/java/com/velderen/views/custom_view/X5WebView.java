/*
 * A WebView on the X5 core that turns on JavaScript and DOM storage for every instance, whichever
 * constructor builds it.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核的 WebView, 打开 JavaScript 与本地存储
 */
public class X5WebView extends WebView {

    /**
     * Passes a null AttributeSet, so views built in code get the same settings.
     */
    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
