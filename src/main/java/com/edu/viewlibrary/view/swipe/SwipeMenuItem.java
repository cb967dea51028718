/*
 * Holds one button's look in package fields that SwipeMenuRecyclerView reads directly; every
 * setter returns this for chaining. The defaults are white text at 16 sp, with width and height 0.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 侧滑菜单按钮：背景、文字、文字颜色、文字大小（sp）、宽高（px，≤0 时宽度取 70dp、高度取整行高）。
 */
public class SwipeMenuItem {
    private final Context context;
    Drawable background;
    String text;
    int textColor = 0xFFFFFFFF;
    int textSize = 16;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        // Resource id 0 clears the background, so the button draws only its text.
        background = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
