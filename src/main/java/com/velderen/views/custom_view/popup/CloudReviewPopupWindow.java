/*
 * A full-width pop-up that lists condition beans in a RecyclerView and reports the tapped bean to
 * the CloudReviewItemListener. bindItems copies the beans into mItems and refreshes the adapter.
 * Each row is a TextView whose text comes from nameOf, chosen by the bean's own class. The
 * listener is read at tap time, so setItemListener can be called before or after binding.
 */
package com.velderen.views.custom_view.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.KnowledgeInfos;
import com.velderen.beans.MaterialInfos;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 云审核条件选择: 列出一级条件 (学段, 学科, 教材, 册别, 章节或知识点), 点选后回调 CloudReviewItemListener
 */
public class CloudReviewPopupWindow extends PopupWindow {

    public interface CloudReviewItemListener {
        void onItemListener(BaseBean bean);
    }

    private final Context mContext;
    private final List<BaseBean> mItems = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private CloudReviewItemListener mListener;

    public CloudReviewPopupWindow(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        // contentView must contain a RecyclerView with the id list.
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are built in code, so every view type gets the same padded TextView.
                TextView row = new TextView(mContext);
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
                row.setPadding(pad, pad, pad, pad);
                row.setTextColor(0xFF333333);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final BaseBean bean = mItems.get(position);
                ((TextView) holder.itemView).setText(nameOf(bean));
                // The click listener is rebound on every bind and captures the bean at this
                // position, so a recycled row always reports its current bean.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onItemListener(bean);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        list.setAdapter(mAdapter);
    }

    /**
     * The checks run in this order and the first matching class wins; any other type shows its
     * toString, and a null bean shows "null".
     */
    private static String nameOf(BaseBean bean) {
        if (bean instanceof PhaseInfosBean) return ((PhaseInfosBean) bean).getPhName();
        if (bean instanceof CourseInfosBean) return ((CourseInfosBean) bean).getCouName();
        if (bean instanceof MaterialInfos) return ((MaterialInfos) bean).getMatName();
        if (bean instanceof KnowledgeInfos) return ((KnowledgeInfos) bean).getKnoName();
        if (bean instanceof StageInfosBean) return ((StageInfosBean) bean).getStaName();
        if (bean instanceof ChaptersBean) return ((ChaptersBean) bean).getName();
        return String.valueOf(bean);
    }

    public void setItemListener(CloudReviewItemListener listener) {
        mListener = listener;
    }

    /**
     * @param itemType 条件级别 (0 学段 ... 5 知识点); 每行的名称按条目自身的类型取
     */
    public void bindItems(List<BaseBean> items, int itemType) {
        // Copies the caller's list instead of keeping it, so later changes to that list show only
        // after another bindItems; null leaves the list empty.
        mItems.clear();
        if (items != null) mItems.addAll(items);
        // A full refresh, since the whole list may have changed.
        mAdapter.notifyDataSetChanged();
    }
}
