package com.edu.viewlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向标签栏：XML 中的每个直接子 View 是一个标签（TextView，或包含 TextView 的布局）。
 * 点击标签时选中它，并回调 {@link OnTabChangedListener}（重复点击同一标签也会回调）。
 */
public class EduTabWidget extends LinearLayout {

    public interface OnTabChangedListener {
        void onTabChangedListener(TextView tv, int lastIndex, int toIndex);
    }

    private OnTabChangedListener listener;
    private int selectedIndex = -1;

    public EduTabWidget(Context context) {
        super(context);
    }

    public EduTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
    }

    private void selectTab(int index) {
        int last = selectedIndex;
        if (last >= 0 && last < getChildCount()) {
            getChildAt(last).setSelected(false);
        }
        View tab = getChildAt(index);
        tab.setSelected(true);
        selectedIndex = index;
        if (listener != null) {
            listener.onTabChangedListener(findText(tab), last, index);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findText(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }
}
