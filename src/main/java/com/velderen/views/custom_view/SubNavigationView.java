/*
 * Two equal-width tabs of which exactly one is selected: the selected tab is filled with the
 * primary color and white text, the other is white with primary text. Clicking the unselected tab
 * selects it and then tells the listener which side was chosen.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velderen.R;

/**
 * 左右两个标签的切换条
 */
public class SubNavigationView extends LinearLayout implements View.OnClickListener {

    public interface OnSubNavigationListener {
        void onLeftListener();

        void onRightListener();
    }

    private final TextView mLeft, mRight;
    private OnSubNavigationListener mListener;

    public SubNavigationView(Context context) {
        this(context, null);
    }

    public SubNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeft = tab(context);
        mRight = tab(context);
        // Left starts selected without any callback.
        select(mLeft);
    }

    private TextView tab(Context context) {
        TextView tab = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tab.setPadding(0, pad, 0, pad);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setOnClickListener(this);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    private void select(TextView tab) {
        int primary = getResources().getColor(R.color.colorPrimary);
        // Restyles both tabs each time, so the pair never shows two selected.
        for (TextView t : new TextView[]{mLeft, mRight}) {
            boolean on = t == tab;
            t.setSelected(on);
            t.setTextColor(on ? 0xFFFFFFFF : primary);
            t.setBackgroundColor(on ? primary : 0xFFFFFFFF);
        }
    }

    public void setTitles(int leftRes, int rightRes) {
        mLeft.setText(leftRes);
        mRight.setText(rightRes);
    }

    public void setOnSubNavigationListener(OnSubNavigationListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the current tab are ignored, so each callback means a real switch.
        if (v.isSelected()) return;
        // Styling changes even when no listener is set.
        select((TextView) v);
        if (mListener == null) return;
        if (v == mLeft) mListener.onLeftListener();
        else mListener.onRightListener();
    }
}
