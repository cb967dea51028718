/*
 * Builds a confirm dialog entirely in code: a title, an optional message and a row of up to two
 * buttons. The message and the left button stay hidden until their setters run, and each setter
 * makes its part visible. The right button starts as a cancel button that calls cancel();
 * setRightButton swaps both its text and its click action.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velderen.R;

/**
 * 标题 + 内容 + 左右两个按钮的确认框; 右按钮默认为"取消"
 */
public class ConfirmDialog extends Dialog {

    private final TextView mTitle, mMessage, mLeft, mRight;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));

        mTitle = text(context, 17, 0xFF333333);
        mTitle.setPadding(pad, pad, pad, 0);
        mMessage = text(context, 14, 0xFF666666);
        mMessage.setPadding(pad, pad, pad, pad);
        mMessage.setVisibility(View.GONE);
        root.addView(mTitle);
        root.addView(mMessage);

        LinearLayout buttons = new LinearLayout(context);
        mLeft = text(context, 15, context.getResources().getColor(R.color.colorPrimary));
        mRight = text(context, 15, 0xFF666666);
        mLeft.setVisibility(View.GONE);
        mRight.setText(R.string.appmisc_cancel);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Both buttons get width 0 and weight 1, so they split the row evenly; while the left one
        // is GONE the right one takes the whole width.
        for (TextView button : new TextView[]{mLeft, mRight}) {
            button.setPadding(0, pad, 0, pad);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Converts dp to whole pixels by the screen density, truncating; at density 1.5, dp(16) gives
     * 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Overridden so the title goes into mTitle rather than into the window's own title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    public void setLeftButton(int textId, View.OnClickListener listener) {
        mLeft.setText(textId);
        mLeft.setOnClickListener(listener);
        mLeft.setVisibility(View.VISIBLE);
    }

    /**
     * The new listener replaces the one that called cancel(), so a right tap no longer closes the
     * dialog unless the listener does so itself.
     */
    public void setRightButton(int textId, View.OnClickListener listener) {
        mRight.setText(textId);
        mRight.setOnClickListener(listener);
    }
}
