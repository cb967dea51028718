/*
 * Turns touches on a RecyclerView into item taps and long presses. Every event goes through a
 * gesture detector, whose listener finds the child view under the touch point and hands its
 * ViewHolder to the subclass's onItemClick or onItemLongClick.
 */
package com.velderen.views.utils;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description:RecyclerView条目点击事件监听
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is built once from the list's context, and the inner listener uses the
        // stored RecyclerView for hit tests.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Returning false leaves the event to the RecyclerView and its children; the detector only
        // watches it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onItemLongClick(RecyclerView.ViewHolder viewHolder);

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Touches on empty space, with no child under the point, fire no callback.
            if (null != child) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(child);
                onItemClick(viewHolder);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // As with taps, a long press on empty space is ignored.
            if (null != child) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(child);
                onItemLongClick(viewHolder);
            }
        }
    }
}
