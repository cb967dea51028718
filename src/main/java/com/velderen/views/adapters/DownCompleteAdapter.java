/*
 * Lists finished downloads in a RecyclerView, showing each item's name, size and a picture loaded
 * from the server, and supports a selection mode for batch deletion. Each DownloadInfo's checked
 * flag holds the selection, and checkedCount mirrors how many flags are set. setDeleteMode,
 * selectAll and deselectAll rewrite both and redraw the whole list, while handleItemClick toggles
 * one item and repaints only its check image. Outside selection mode a click opens PlayActivity on
 * the downloaded file.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.video.PlayActivity;

public class DownCompleteAdapter extends CommRecyclerAdapter<DownloadInfo> {
    private ListDeleteListener.ListDeleteMode deleteMode = ListDeleteListener.ListDeleteMode.Normal;
    /**
     * Every method here that changes checked flags keeps this in step, but nothing recounts the
     * list, so flags changed elsewhere are not reflected.
     */
    private int checkedCount = 0;

    public DownCompleteAdapter(Context context) {
        super(context, null, R.layout.item_down_complete);
    }

    public ListDeleteListener.ListDeleteMode getDeleteMode() {
        return deleteMode;
    }

    protected void bindItem(CommRecyclerHolder holder, DownloadInfo item, int position) {
        if (null != item) {
            holder.setText(R.id.text_cour_title, item.getShowFileName());
            holder.setText(R.id.text_cour_extra, FileUtils.formatSize(item.getTotalLength()));
            holder.getView(R.id.img_cour_pic).setTag(item.getUser_id());
            if(holder.getView(R.id.img_cour_pic).getTag().equals(item.getUser_id())){
                // The picture URL is the configured server address with the item's relative picUrl
                // appended, and the placeholder shows until Glide finishes loading.
                Glide.with(mContext)
                        .load(PrefUtils.getServerAddress() + item.getPicUrl())//图片地址
                        .placeholder(R.mipmap.ic_native_defautlt)
                        .centerCrop()
                        .into((ImageView)holder.getView(R.id.img_cour_pic));
            }

            // Only Normal hides the check mark; any other mode shows it with the item's current
            // checked state.
            if (deleteMode == ListDeleteListener.ListDeleteMode.Normal) {
                holder.getView(R.id.img_checked).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.img_checked).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.img_checked,
                        item.isChecked() ? R.mipmap.ic_radio_checked : R.mipmap.ic_radio_normal);
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, DownloadInfo item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * Switching mode in either direction clears every selection and zeroes the count before
     * redrawing, so a new mode starts with nothing checked.
     */
    public void setDeleteMode(ListDeleteListener.ListDeleteMode deleteMode) {
        this.deleteMode = deleteMode;

        checkedCount = 0;

        for (DownloadInfo downloadInfo : mDatas) {
            downloadInfo.setChecked(false);
        }

        notifyDataSetChanged();
    }

    public void selectAll() {
        for (DownloadInfo item : mDatas) {
            item.setChecked(true);
        }

        // All items are now checked, so the count is the list size; for example, 7 items gives 7.
        checkedCount = mDatas.size();

        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (DownloadInfo item : mDatas) {
            item.setChecked(false);
        }

        checkedCount = 0;

        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * The owner calls this with the clicked row view and its position; in Edit mode that view must
     * contain img_checked.
     */
    public void handleItemClick(View view, int position) {
        DownloadInfo item = getItemWithIndex(position);
        if (deleteMode == ListDeleteListener.ListDeleteMode.Edit) {
            ImageView imageView = (ImageView) view.findViewById(R.id.img_checked);

            // The image is updated directly on the clicked view without notifying the adapter, so
            // no other row is rebound.
            item.setChecked(!item.isChecked());

            if (item.isChecked()) {
                ++checkedCount;
            } else {
                --checkedCount;
            }

            imageView.setImageResource(item.isChecked() ? R.mipmap.ic_radio_checked : R.mipmap.ic_radio_normal);
        }else {
            // Normal mode plays the file: the title extra is the display name and the URL extra is
            // the local target path.
            Intent intent = new Intent(mContext, PlayActivity.class);
            intent.putExtra("cour_title", item.getShowFileName());
            intent.putExtra("cour_url", item.getTargetPath());
            mContext.startActivity(intent);
        }
    }
}
