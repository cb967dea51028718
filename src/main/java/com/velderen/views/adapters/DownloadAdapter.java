/*
 * Binds DownloadInfo rows in one of two layouts chosen by displayMode. Mode 4 shows a video
 * thumbnail from the local file with the name and total size. Any other mode shows the name, the
 * downloaded and total sizes, and a progress bar with percentage text.
 */
package com.velderen.views.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.BitmapUtil;
import com.velderen.R;
import com.velderen.utils.FileUtils;

import java.util.List;

public class DownloadAdapter extends CommRecyclerAdapter<DownloadInfo> {
    /**
     * A value of 4 selects the thumbnail layout; any other value, including the default 0, selects
     * the progress layout.
     */
    private int displayMode;

    protected void bindItem(CommRecyclerHolder holder, DownloadInfo item, int position) {
        if (null != item) {
            if (displayMode == 4) {
                // The thumbnail is taken from the file at the item's target path.
                BitmapUtil.loadVideoThumbnail(item.getTargetPath(), (ImageView) holder.getView(R.id.cour_pic));
                holder.setText(R.id.text_body, item.getShowFileName());
                holder.setText(R.id.cour_total, FileUtils.formatSize(item.getTotalLength()));
            } else {
                holder.setText(R.id.text_body, item.getShowFileName());

                holder.setText(R.id.text_load_memory, FileUtils.formatSize(item.getDownloadLength()) + "/" + FileUtils.formatSize(item.getTotalLength()));

                int finished = 50;
                ProgressBar pbLoad = (ProgressBar) holder.getView(R.id.pro_load_progress);
                pbLoad.setProgress(finished);
                // Formats the value with at least two digits and a percent sign; for example, 5
                // gives 05%.
                holder.setText(R.id.text_load_state, String.format("%02d%%", finished));
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, DownloadInfo item, int position) {
        bindItem(holder, item, position);
    }

    @Override
    public void setData(List<DownloadInfo> list) {
        // Notifies after storing the list so every row is rebound.
        super.setData(list);
        notifyDataSetChanged();
    }

    protected DownloadAdapter() {
        super(null, null, 0);
    }
}
