/*
 * Displays cloud resources in a RecyclerView with single or multiple selection, chosen by the mode
 * passed to the constructor. Mode 1 keeps one chosen index in selectedPosition and redraws the
 * whole list on each tap. Mode 3 stores the checked flag on each CloudBean, counts checks in
 * selectedCount and caps them at nine. The check icon's click handler is attached once per holder
 * in onCreateViewHolder, and bindCloudItem then draws the icon, text and cover for the current
 * state. Callers read the result through getSelectedList in mode 1 or getCheckedBeans in mode 3,
 * and an OnItemSubClickListener hears about each tap.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudAdapter extends CommRecyclerAdapter<CloudBean> {

    /**
     * 1 means single choice and 3 means multiple choice; any other value leaves rows without
     * check, text or image updates.
     */
    private int mode;
    /**
     * Index of the chosen row in mode 1; -1 means nothing is chosen.
     */
    private int selectedPosition = -1;//单选
    /**
     * Number of beans flagged selected in mode 3; the click handler keeps it in step and it is
     * never recomputed from the data.
     */
    private int selectedCount = 0;//多选
    private OnItemSubClickListener listener;

    public CloudAdapter(Context context, int layoutResId, int mode) {
        super(context, null, layoutResId);
        this.mode = mode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * In mode 1 the checked icon follows selectedPosition rather than the bean, so a row's look
     * depends only on its index.
     */
    protected void bindCloudItem(final CommRecyclerHolder holder, CloudBean cloudBean, final int position) {
        if (cloudBean != null) {
            final ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);
            ivCheck.setTag(cloudBean.getResId());

            if (mode == 1) {
                ivCheck.setImageResource(selectedPosition == position ? R.mipmap.ic_blog_checked : R.mipmap.ic_blog_normal);
                holder.setText(R.id.text_body, cloudBean.getResName());
                // A non-empty createTime must parse as a long, or parseLong throws
                // NumberFormatException; an empty one leaves the time text as it was.
                if (!TextUtils.isEmpty(cloudBean.getCreateTime())) {
                    holder.setText(R.id.cour_time, DateUtils.formatDate(Long.parseLong(cloudBean.getCreateTime())));
                }

                if (ivCheck.getTag().equals(cloudBean.getResId()))
                    Glide.with(mContext).load(PrefUtils.getBaseUrl() + cloudBean.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop().into((ImageView) holder.getView(R.id.cour_pic));
            }else if (mode == 3) {
                // Mode 3 reads the checked state from the bean itself, so the state survives row
                // recycling.
                ivCheck.setImageResource(cloudBean.isSelected() ? R.mipmap.ic_blog_checked : R.mipmap.ic_blog_normal);
                if (ivCheck.getTag().equals(cloudBean.getResId())) {
                    Glide.with(mContext).load(PrefUtils.getBaseUrl() + cloudBean.getFolName()).placeholder(R.mipmap.ic_courseware).centerCrop().into((ImageView) holder.getView(R.id.cour_pic));
                }
            }
        }
    }

    public void setOnItemSubClickListener(OnItemSubClickListener listener){
        this.listener = listener;
    }


    /**
     * Returns a one-item list with the bean at selectedPosition; a mode 1 choice must have been
     * made, because -1 is not a valid index into mDatas.
     */
    public List<CloudBean> getSelectedList() {
        List<CloudBean> dataList = new ArrayList<>();

        CloudBean cloudBean = (CloudBean) mDatas.get(selectedPosition);
        dataList.add(cloudBean);

        return dataList;
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, CloudBean bean, int position) {
        bindCloudItem(holder, (CloudBean) bean, position);
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Scans every bean and keeps those flagged selected, in list order; this is the mode 3 result.
     */
    public List<CloudBean> getCheckedBeans(){
        List<CloudBean> lists = new ArrayList<>();
        for (CloudBean cloudBean : mDatas) {
            if (cloudBean.isSelected()) {
                lists.add(cloudBean);
            }
        }
        return lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CommRecyclerHolder holder = (CommRecyclerHolder) super.onCreateViewHolder(parent, viewType);
        holder.getView(R.id.iv_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the listener is set once per holder,
                // and the row it shows may have changed since creation.
                int position = holder.getLayoutPosition();
                CloudBean cloudBean = (CloudBean) mDatas.get(position);
                if (mode == 1) {
                    // Tapping the chosen row again clears the choice; notifyDataSetChanged redraws
                    // all rows so the previously chosen icon turns off as well.
                    selectedPosition = (selectedPosition == position ? -1 : position);
                    notifyDataSetChanged();
                }else if (mode == 3){
                    // at most 9 items can be checked at once
                    if (selectedCount == 9 && !cloudBean.isSelected()) {
                        if (listener != null)
                            listener.onItemSubClickListener(mode,true);
                        return;
                    }else {
                        cloudBean.setSelected(!cloudBean.isSelected());
                        // Only the tapped icon is redrawn here, not the whole list.
                        if (cloudBean.isSelected()) {
                            selectedCount ++ ;
                            ((ImageView)v).setImageResource(R.mipmap.ic_blog_checked);
                        }else {
                            selectedCount -- ;
                            ((ImageView)v).setImageResource(R.mipmap.ic_blog_normal);
                        }
                    }
                }
                // Reached after every tap that the limit does not refuse, with limitReached false.
                if (listener != null)
                    listener.onItemSubClickListener(mode,false);
            }
        });

        return holder;
    }

    /**
     * Callback for icon taps; limitReached is true only when a mode 3 check is refused at nine.
     */
    public interface OnItemSubClickListener{
        void onItemSubClickListener(int mode ,boolean limitReached);
    }
}
