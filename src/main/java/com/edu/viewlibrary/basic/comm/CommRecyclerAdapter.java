/*
 * RecyclerView adapter base over a list and one item layout, with an optional header view at
 * adapter position 0. With a header set, every data index is the adapter position minus one in
 * binding, click reports and getItemWithIndex. Item holders come from CommRecyclerHolder, can be
 * given a fixed size with setItemViewDimens, and report clicks to one listener. isError reports a
 * null list as an error.
 */
package com.edu.viewlibrary.basic.comm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edu.viewlibrary.view.swipe.IRecyclerStateInterface;

import java.util.List;

public abstract class CommRecyclerAdapter<T> extends RecyclerView.Adapter implements IRecyclerStateInterface {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected OnItemClickListener mOnItemClickListener;

    protected final int mItemLayoutId;

    private View mHeaderView;
    public final static int VIEW_TYPE_HEADER = 0;
    public final static int VIEW_TYPE_NORMAL = 2;


    /**
     * If either dimension is zero, items keep the layout's own size.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    public CommRecyclerAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    public void setItemViewDimens(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置头部
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        // Only stores the view; the adapter must be notified, for example through setData, before
        // counts and positions include the header.
        this.mHeaderView = headerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommRecyclerHolder holder;
        // The header holder wraps the given view as is and gets no click listener.
        if (mHeaderView != null && viewType == VIEW_TYPE_HEADER) {
            holder = CommRecyclerHolder.get(mHeaderView);
            return holder;
        }

        holder = CommRecyclerHolder.get(mInflater, null, parent, mItemLayoutId);
        // Both sizes must be nonzero; setItemViewDimens(300, 0) has no effect.
        if (mWidth != 0 && mHeight != 0) {
            holder.setLayoutParam(new RecyclerView.LayoutParams(mWidth, mHeight));
        }

        final CommRecyclerHolder clickHolder = holder;
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it reflects where the holder is now;
                    // with a header, adapter position 3 is reported as data index 2.
                    int position = clickHolder.getLayoutPosition();
                    if (mHeaderView != null) {
                        mOnItemClickListener.onItemClick(v, position - 1);
                    } else {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mHeaderView != null) {
            position--;
            // Position 0 is the header, which already shows its own view, so nothing is bound;
            // adapter position 4 binds mDatas.get(3).
            if (position == -1) {
                return;
            }
        }
        bindViewHolder((CommRecyclerHolder) holder, mDatas.get(position), position);
    }

    /**
     * 填充view
     *
     * @param holder
     * @param item
     * @param position
     */
    protected abstract void bindViewHolder(CommRecyclerHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            return mDatas == null ? 0 : mDatas.size();
        }
        // The header adds one row; with a header and a null list the count is 1, so only the
        // header shows.
        return mDatas == null ? 1 : mDatas.size() + 1;
    }

    public T getItemWithIndex(int index) {
        if (mHeaderView != null) {
            index--;
            // An index of 0 or less points at the header or before it and yields null; an index
            // past the end throws from List.get.
            if (index <= -1) {
                return null;
            }
        }
        return mDatas.get(index);
    }

    /**
     * Position 0 is reported as the header type even without a header, and onCreateViewHolder then
     * builds a normal item holder because mHeaderView is null.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public boolean isError() {
        // Only a null list counts as an error; an empty list does not.
        return mDatas == null;
    }

    @Override
    public void setImageUri() {

    }

}
