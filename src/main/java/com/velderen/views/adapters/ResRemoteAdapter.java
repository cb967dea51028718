/*
 * Lists remote resources with thumbnails, status labels and per-row actions, and switches between
 * a normal mode and an edit mode for multi-selection. In normal mode a row tap hands the item to
 * CheckCourseHelper, and each row shows its status label plus three action links that each start
 * an activity. In edit mode the links give way to a check icon. There a tap toggles a selection
 * kept in the bean's selected flag, in checkedItems and in a running checkedCount, and
 * getCheckedIds joins the ids of the selected items.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.listener.ListDeleteListener;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.SourceModifyActivity;
import com.velderen.views.activitys.SourcePublishActivity;
import com.velderen.views.activitys.SourceShareActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;

import java.util.ArrayList;
import java.util.List;

public class ResRemoteAdapter extends SwipeMenuAdapter<CloudBean> {
    /**
     * Starts in Normal; only setDeleteMode changes it, and only when the list is non-empty.
     */
    private ListDeleteListener.ListDeleteMode deleteMode = ListDeleteListener.ListDeleteMode.Normal;
    private CheckCourseHelper courseHelper;
    /**
     * Running count of selections, kept alongside checkedItems by the click and select methods and
     * read through getCheckedCount.
     */
    private int checkedCount = 0;
    private List<CloudBean> checkedItems = new ArrayList<>();
    private ClickListener clickListener;

    private Context context;

    public ResRemoteAdapter(Context context, ClickListener listener) {
        this.context = context;
        clickListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * true shows the check icon and hides the three action links; false does the reverse.
     */
    private void setActionVisibility(CommRecyclerHolder holder, boolean b) {
        holder.getView(R.id.iv_check).setVisibility(b ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_item_fun1).setVisibility(!b ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_item_fun2).setVisibility(!b ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_item_fun3).setVisibility(!b ? View.VISIBLE : View.GONE);
    }

    @Override
    public CommRecyclerHolder onCreateItemHolder(View itemView, int viewType) {
        // Action listeners are attached once at creation because they do not depend on the row;
        // the shared listener tells the links apart by view id.
        CommRecyclerHolder holder = CommRecyclerHolder.get(itemView);
        holder.getView(R.id.tv_item_fun1).setOnClickListener(actionClickListener);
        holder.getView(R.id.tv_item_fun2).setOnClickListener(actionClickListener);
        holder.getView(R.id.tv_item_fun3).setOnClickListener(actionClickListener);
        return holder;
    }

    /**
     * Only items in checkedItems that are still marked selected are removed from the data.
     */
    public void removeChecked() {
        for (CloudBean item : checkedItems) {
            if (item.isSelected()) {
                mDatas.remove(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unflags every item and zeroes the count only when there is data, but empties checkedItems in
     * every case.
     */
    public void clearChecked() {
        if (mDatas != null && mDatas.size() > 0) {
            for (CloudBean item : mDatas) {
                item.setSelected(false);
            }
            checkedCount = 0;
            notifyDataSetChanged();
        }
        checkedItems.clear();
    }

    public CloudBean getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return position < getItemCount() ? mDatas.get(position) : null;
    }

    // Selects every item that is still waiting to be submitted for audit
    public void selectPendingItems() {
        if (mDatas != null && mDatas.size() > 0) {
            int count = 0;
            for (CloudBean item : mDatas) {
                // Already selected items are skipped, so they are not counted twice. For example,
                // with two pending items of which one is already selected, the count rises by 1.
                if (item.getStatus() == 0 && !item.isSelected()) {
                    item.setSelected(true);
                    count++;
                    if (!checkedItems.contains(item)) {
                        checkedItems.add(item);
                    }
                }
            }
            // Adds to the existing count rather than resetting it, so earlier manual selections
            // still count.
            checkedCount += count;
            notifyDataSetChanged();
        }
    }

    public void onItemClick(Context context, int position) {
        CloudBean cloudItem = mDatas.get(position);
        if (deleteMode == ListDeleteListener.ListDeleteMode.Edit) {
            // Items with status 3 or 4 cannot be selected, and a tap on them is ignored.
            if (cloudItem.getStatus() == 4 || cloudItem.getStatus() == 3){
                return;
            }
            // The count, the list and the flag change together so that getCheckedCount and
            // getCheckedIds agree.
            boolean checked = cloudItem.isSelected();
            if (checked) {
                checkedCount--;
                checkedItems.remove(cloudItem);
            } else {
                checkedCount++;
                checkedItems.add(cloudItem);
            }
            cloudItem.setSelected(!checked);
            notifyDataSetChanged();
        } else {
            // The helper is created on the first normal-mode tap by casting the adapter's context
            // to BasicActivity, so that context must be one.
            if (courseHelper == null) {
                courseHelper = new CheckCourseHelper((BasicActivity) this.context);
            }
            courseHelper.onPlayCourseListener(cloudItem);
        }
    }


    public void bindItem(CommRecyclerHolder holder, final int position) {
        final CloudBean cloudBean = mDatas.get(position);
        if (cloudBean != null) {
            holder.getView(R.id.cour_pic).setTag(cloudBean.getResourceId());
            holder.setText(R.id.text_body, cloudBean.getResName());
            // The creation time must be a numeric string; Long.parseLong throws on anything else.
            holder.setText(R.id.cour_date, DateUtils.formatRelativeNow(Long.parseLong(cloudBean.getCreateTime())));
            if (holder.getView(R.id.cour_pic).getTag().equals(cloudBean.getResourceId())) {
                // Type 0 items load the image at their folder-name path; every other type loads
                // its cover.
                if (cloudBean.getResType() == 0) {
                    Glide.with(this.context).load(PrefUtils.getServerAddress() + cloudBean.getFolName()).placeholder(R.mipmap.ic_courseware).centerCrop()
                            .into((ImageView) holder.getView(R.id.cour_pic));
                } else {
                    Glide.with(this.context).load(PrefUtils.getServerAddress() + cloudBean.getCover()).placeholder(R.mipmap.ic_courseware).centerCrop()
                            .into((ImageView) holder.getView(R.id.cour_pic));
                }
            }
            holder.setText(R.id.cour_type, cloudBean.getResTypeName());

            if (deleteMode == ListDeleteListener.ListDeleteMode.Edit) {
                setActionVisibility(holder, true);
                // Statuses 3 and 4 get a fixed icon instead of a check box, which matches the
                // click rule that blocks selecting them.
                if (cloudBean.getStatus() == 4 || cloudBean.getStatus() == 3) {
                    holder.setImageResource(R.id.iv_check, R.mipmap.ic_mult_remote);
                } else {
                    holder.setImageResource(R.id.iv_check, cloudBean.isSelected() ? R.mipmap.ic_mult_checked : R.mipmap.ic_mult_normal);
                }
                holder.getView(R.id.remote_statu).setVisibility(View.GONE);
            } else {
                setActionVisibility(holder, false);
                holder.getView(R.id.remote_statu).setVisibility(View.VISIBLE);
                // Label by status: 0 gets the submit-audit label, or the audit-pass label when the
                // stored platform-name preference matches the compared value. 3 gets auditing, 4
                // gets audit pass, and every other value gets audit not passed.
                if (cloudBean.getStatus() == 0) {
                    if (!PrefUtils.getPrefString("version_platform_name").equals("2.0.0")){
                        ((TextView)holder.getView(R.id.remote_statu)).setText(this.context.getResources().getString(R.string.res_submit_audit));
                        ((TextView)holder.getView(R.id.remote_statu)).setTextColor(this.context.getResources().getColor(R.color.toolbar_normal));
                        ((TextView)holder.getView(R.id.remote_statu)).setBackgroundResource(R.drawable.shape_white_btn);
                    }else {
                        ((TextView)holder.getView(R.id.remote_statu)).setText(this.context.getResources().getString(R.string.res_audit_pass));
                        ((TextView)holder.getView(R.id.remote_statu)).setTextColor(this.context.getResources().getColor(R.color.toolbar_normal));
                        ((TextView)holder.getView(R.id.remote_statu)).setBackgroundColor(this.context.getResources().getColor(R.color.common_white));
                    }
                }else if(cloudBean.getStatus() == 3){
                    ((TextView)holder.getView(R.id.remote_statu)).setText(this.context.getResources().getString(R.string.res_auditing_string));
                    ((TextView)holder.getView(R.id.remote_statu)).setTextColor(this.context.getResources().getColor(R.color.color_green_remote));
                    ((TextView)holder.getView(R.id.remote_statu)).setBackgroundColor(this.context.getResources().getColor(R.color.common_white));
                }else if(cloudBean.getStatus() == 4){
                    ((TextView)holder.getView(R.id.remote_statu)).setText(this.context.getResources().getString(R.string.res_audit_pass));
                    ((TextView)holder.getView(R.id.remote_statu)).setTextColor(this.context.getResources().getColor(R.color.toolbar_normal));
                    ((TextView)holder.getView(R.id.remote_statu)).setBackgroundColor(this.context.getResources().getColor(R.color.common_white));
                }else {
                    ((TextView)holder.getView(R.id.remote_statu)).setText(this.context.getResources().getString(R.string.res_audit_nopass));
                    ((TextView)holder.getView(R.id.remote_statu)).setTextColor(this.context.getResources().getColor(R.color.common_text_minor));
                    ((TextView)holder.getView(R.id.remote_statu)).setBackgroundColor(this.context.getResources().getColor(R.color.common_white));
                }
            }
            // Only status-0 rows react to a tap on the label, passing the bean and its position to
            // the click listener.
            holder.getView(R.id.remote_statu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cloudBean.getStatus() == 0) {
                        // clickListener is called without a null check, so one must be set before
                        // a status-0 label is tapped.
                        clickListener.clickListener(cloudBean, position);
                    }
                }
            });

        }

    }

    /**
     * With a null or empty list the call does nothing and the mode stays unchanged. Otherwise it
     * clears every selected flag and the count. checkedItems keeps its entries, but getCheckedIds
     * skips them because their flags are now false.
     */
    public void setDeleteMode(ListDeleteListener.ListDeleteMode deleteMode) {
        if (mDatas != null && mDatas.size() > 0) {
            this.deleteMode = deleteMode;
            checkedCount = 0;
            for (CloudBean cloudBean : mDatas) {
                cloudBean.setSelected(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * One listener serves every row; each link starts the same activity, and no row data is put in
     * the intent.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_item_fun1:
                    context.startActivity(new Intent(context, SourcePublishActivity.class));
                    break;

                case R.id.tv_item_fun3:
                    context.startActivity(new Intent(context, SourceModifyActivity.class));
                    break;
                case R.id.tv_item_fun2:
                    context.startActivity(new Intent(context, SourceShareActivity.class));
                    break;
            }
        }
    };

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_remote, parent, false);
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public String getCheckedIds() {
        if (checkedItems == null) return null;
        StringBuilder checkedIds = new StringBuilder();

        // Filters by the selected flag, so items unflagged elsewhere drop out. For example,
        // resource ids 4 and 9 selected give "4,9", and none give null.
        for (CloudBean temp : checkedItems) {
            if (temp.isSelected()) {
                checkedIds.append(temp.getResId()).append(",");
            }
        }
        if (checkedIds.length() > 0)
            return checkedIds.substring(0, checkedIds.length() - 1);
        return null;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's status, so rows with different statuses are recycled
        // separately.
        return getItem(position).getStatus();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommRecyclerHolder) holder, position);
    }

    /**
     * Callback for taps on the status label of a status-0 row.
     */
    public interface ClickListener {
        void clickListener(CloudBean bean, int position);
    }
}
