package com.edu.viewlibrary.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 网络错误提示条；点击打开系统网络设置。
 */
public class NetErrorView extends TextView {

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("网络不可用，请检查网络设置");
        }
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFE4E1);
            setTextColor(0xFFE64340);
        }
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // No settings screen on this device; the hint stays visible.
                }
            }
        });
    }

    public void showNetError() {
        setVisibility(VISIBLE);
    }

    public void hideNetError() {
        setVisibility(GONE);
    }
}
