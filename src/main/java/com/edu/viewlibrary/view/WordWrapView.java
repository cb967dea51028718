/*
 * Lays out text tags left to right and wraps them onto new rows when the width runs out. addTag
 * creates padded TextView chips that forward clicks through this view. onMeasure fixes each
 * child's padding, measures it at natural size and counts rows to get the height. onLayout repeats
 * the same row arithmetic to place the children.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;

/**
 * 控制 标签的自动换行的控件
 */
public class WordWrapView extends ViewGroup implements View.OnClickListener {

    /**
     * Receives clicks from the tags. It is stored by the overridden setOnClickListener, so it
     * receives each tag TextView as the clicked view.
     */
    private OnClickListener clickListener;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTag(CharSequence tag) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(getContext(), R.dimen.common_caption_size));
        tv.setText(tag);
        tv.setOnClickListener(this);
        tv.setBackgroundResource(R.drawable.selector_tag);
        super.addView(tv);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * These are raw pixels, not dp. Padding is reapplied to every child in onMeasure, and the
     * margins set the horizontal gap and the row spacing.
     */
    private static final int PAGGING_H = 40;
    private static final int PAGGING_V = 10;
    private static final int MARGIN_H = 30;
    private static final int MARGIN_V = 30;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        /**
         * 这个是先横向填充之后纵向排列
         */
        int row = 1; // number of rows
        int x = 0;   // cumulative width
        final int measuredWidth = r - l;
        int count = getChildCount();
        int width;
        int height;
        for (int i = 0; i < count; i++) {
            TextView child;
            // The cast requires every child to be a TextView; any other child type throws
            // ClassCastException.
            child =(TextView) getChildAt(i);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            // x tracks the running right edge plus one trailing margin. Example with measuredWidth
            // 250 and tags 100 wide: tag 0 gives x=130 and is drawn at 0..100 after the first-item
            // shift. Tag 1 gives x=260>250, so it starts row 2 with x=100 and is drawn at 0..100.
            x += width + MARGIN_H;
            if (x > measuredWidth) {
                row++;
                x = 0 + width;
            }
            // Here top holds the lower edge and bottom the upper edge, and they are passed to
            // layout in that order. Row spacing uses the current child's height.
            int top = row * (height + MARGIN_V);
            int left = x - width;
            int bottom = top - height;
            int right = x;
            if (i == 0) {
                child.layout(left - MARGIN_H, bottom, right - MARGIN_H, top);
            } else {
                child.layout(left, bottom, right, top);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec size whatever its mode, so the measured width is always the size the
        // parent offers.
        final int width = MeasureSpec.getSize(widthMeasureSpec) + 0;

        int mWidth = 0;
        int mHeight = 0;
        int row = 1; // number of rows

        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            child.setPadding(PAGGING_H, PAGGING_V, PAGGING_H, PAGGING_V);
            // Each tag is measured unconstrained at its natural single-line size.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            mWidth += cWidth + MARGIN_H;
            if (mWidth > width) {
                mWidth = cWidth;
                row++;
            }
            // Height is the row count times the last child's height plus MARGIN_V; with no
            // children it stays 0.
            mHeight = row * (cHeight + MARGIN_V);
        }

        setMeasuredDimension(width, mHeight);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overrides View's method, so the container itself is not made clickable; only taps on
        // tags reach the listener.
        this.clickListener = l;
    }
}
