/*
 * Builds each row by asking the subclass for a content view and then for a holder that wraps it.
 * Click and long-click handlers are attached to the holder's item view once, at creation. They
 * read the holder's adapter position at click time instead of capturing it, so they stay correct
 * after inserts, removals and rebinding. setItems replaces the backing list and notifies a full
 * change, which an observing EduRecyclerView receives as onChanged.
 */
package com.edu.viewlibrary.view.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;

import java.util.List;

/**
 * 可侧滑条目列表的适配器基类：子类给出条目内容 View 和 Holder，本类负责条目点击/长按回调和数据。
 * 侧滑菜单由 {@link SwipeMenuRecyclerView} 处理。
 */
public abstract class SwipeMenuAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLongClickListener {
        void onLongClick(int position);
    }

    /** The same list under both names used by subclasses. */
    protected List<T> dataList;
    protected List<T> mDatas;

    private OnItemClickListener itemClickListener;
    private OnLongClickListener longClickListener;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract CommRecyclerHolder onCreateItemHolder(View contentView, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The content view is created first and handed to the holder factory with the same view
        // type.
        final CommRecyclerHolder holder = onCreateItemHolder(onCreateContentView(parent, viewType), viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION happens while a row is being removed or before the next layout; such
                // clicks are dropped.
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (longClickListener == null || position == RecyclerView.NO_POSITION) {
                    // Returning false leaves the long press unconsumed when there is no listener
                    // or no position.
                    return false;
                }
                longClickListener.onLongClick(position);
                return true;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return dataList == null ? 0 : dataList.size();
    }

    public void setItems(List<T> items) {
        dataList = items;
        // The list is stored by reference, so the caller's later edits to it show up after a
        // notify.
        mDatas = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }
}
