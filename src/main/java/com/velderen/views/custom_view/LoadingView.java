/*
 * Lays out a horizontal dark panel with an indeterminate ProgressBar followed by a white label;
 * setText changes only the label.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈加提示文字的加载视图, LoadingDialog 的内容
 */
public class LoadingView extends LinearLayout {

    /** 用户取消加载 (返回键或点外部) 时回调 */
    public interface LoadingViewDismiss {
        void onDismiss();
    }

    private final TextView mText;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, used for the panel padding and as the gap between spinner and text.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // ARGB black at about 80% opacity.
        setBackgroundColor(0xCC000000);
        addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setPadding(pad, 0, 0, 0);
        addView(mText);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }
}
