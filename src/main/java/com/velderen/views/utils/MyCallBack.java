/*
 * Drives drag-and-drop of RecyclerView items backed by a CloudBean list. Dragging reorders the
 * list, and releasing an item dragged far enough down deletes it. ItemTouchHelper calls these
 * hooks: onSelectedChanged reports the start of a drag, onChildDraw tracks whether the item is
 * over the removal zone, and getAnimationDuration marks the release. clearView or a removal resets
 * the state. An optional DragListener is told when the drag state or the removal-zone state
 * changes.
 */
package com.velderen.views.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.edu.viewlibrary.utils.DensityUtils;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.views.adapters.PictureAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Description:拖拽效果回调
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    /**
     * Set when ItemTouchHelper asks for the release animation length, read by onChildDraw to
     * decide on deletion, and cleared in resetState.
     */
    private boolean dropped;
    private DragListener listener;
    private Context context;
    private PictureAdapter adapter;
    private List<CloudBean> items;
    /**
     * Chosen in getMovementFlags; both stay 0, which allows no movement, until a staggered grid
     * layout is seen.
     */
    private int dragFlags, swipeFlags;

    public MyCallBack(Context context, PictureAdapter adapter, List<CloudBean> items, List<CloudBean> list) {
        this.context = context;
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press dragging is off, so drags have to be started by calling the ItemTouchHelper
        // directly.
        return false;
    }


    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType,
                                     float animateDx, float animateDy) {
        dropped = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Without a listener, drawing stops here before super, so neither removal nor the default
        // offset of the dragged view happens.
        if (listener == null) {
            return;
        }

        // The item is in the removal zone once its downward offset reaches the gap between its
        // bottom edge and the list's bottom, less a touch margin; for example, height 1000, bottom
        // 600 and margin 50 need a dY of 350 or more.
        if (dY >= recyclerView.getHeight() - viewHolder.itemView.getBottom() -
                DensityUtils.getPixelById(context, R.dimen.mini_touch_space)) {
            listener.onRemoveAreaChanged(true);
            // Released inside the zone: the view is hidden, the entry is removed from the list and
            // the adapter is told, and returning early skips drawing the item back.
            if (dropped) {
                viewHolder.itemView.setVisibility(View.INVISIBLE);

                items.remove(viewHolder.getAdapterPosition());
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                resetState();
                return;
            }
        } else {
            // A hidden view outside the zone reports the drag as over.
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                listener.onDragStateChanged(false);
            }
            listener.onRemoveAreaChanged(false);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState && listener != null) {
            listener.onDragStateChanged(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinds all items after any drag ends, then clears the listener states and the release
        // flag.
        adapter.notifyDataSetChanged();

        resetState();
    }

    private void resetState() {
        if (listener != null) {
            listener.onRemoveAreaChanged(false);
            listener.onDragStateChanged(false);
        }
        dropped = false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A position equal to the list size, one past its last entry, is never moved from or to.
        if (toPosition != items.size() && items.size() != fromPosition) {
            // Adjacent swaps shift the dragged entry one step at a time: moving 1 to 3 swaps (1,2)
            // then (2,3), so entries 2 and 3 move up by one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);

                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);

                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

        // Returns true even when the guard skipped the move.
        return true;
    }

    /**
     * swipeFlags are never set to anything but 0, so swipes never reach this method.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and adapter used by later moves and removals.
     */
    public void setData(List<CloudBean> items, PictureAdapter adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    public interface DragListener {
        /**
         * 拖动时是否进入删除区域
         */
        void onRemoveAreaChanged(boolean active);

        /**
         * 拖拽状态变化
         */
        void onDragStateChanged(boolean active);
    }

}
