/*
 * Draws a divider after each RecyclerView item and reserves matching space for it. getItemOffsets
 * pushes the next item away and onDraw paints into that gap. Both read the same thickness() on
 * every call, so the offsets and the drawing always agree.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线。orientation：1 纵向列表（条目下方画横线），0 横向列表（条目右侧画竖线）。
 * 使用主题的 android:listDivider，没有时用 1px 浅灰线。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int VERTICAL = 1;

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable d = a.getDrawable(0);
        a.recycle();
        // A ColorDrawable reports an intrinsic size of -1, so with this fallback thickness()
        // returns 1 pixel.
        divider = d != null ? d : new ColorDrawable(0xFFE5E5E5);
    }

    private int thickness() {
        int size = orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A size of zero or less becomes 1, so a drawable with no size still gets a one-pixel line
        // rather than a zero-size gap.
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = thickness();
        // Only attached children are visited, so only rows currently laid out get a line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // Adding the bottom margin puts the line below the margin, inside the offset area;
                // adding the rounded translation keeps the line attached to a row that is moving.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                // The horizontal case mirrors the vertical one, using the right margin and the x
                // translation and spanning the padded height.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
