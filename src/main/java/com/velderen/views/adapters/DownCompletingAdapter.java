/*
 * Shows downloads in progress, each row with a progress bar, size counters and a state button that
 * pauses, resumes or plays the task through the shared DownloadManager. Binding passes the row's
 * DownloadInfo to a private holder and attaches a fresh progress listener to the item, so later
 * progress callbacks redraw that holder. The holder also handles clicks: in Edit mode it toggles
 * the item's checked flag and keeps checkedCount in step, otherwise it acts on the state button.
 * When a redraw finds state 4, the item goes to the DownLoadFinishListener, so setFinishListener
 * must be called before any item reaches that state.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.download.DownloadService;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.velderen.R;
import com.velderen.listener.DownVideoListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.video.PlayActivity;

public class DownCompletingAdapter extends CommRecyclerAdapter<DownloadInfo> {
    /**
     * Taken from DownloadService here; the holder constructor assigns it from the same source
     * again.
     */
    private DownloadManager downloadManager;
    private DownLoadFinishListener finishListener;
    private Context context;
    private ListDeleteListener.ListDeleteMode deleteMode = ListDeleteListener.ListDeleteMode.Normal;
    /**
     * The holder's click handler changes this one item at a time; the selection methods reset it
     * or set it for the whole list.
     */
    private int checkedCount = 0;

    public DownCompletingAdapter(Context context) {
        super(context, null, R.layout.item_upload);
        downloadManager = DownloadService.getDownloadManager();
        this.context = context;
    }

    public ListDeleteListener.ListDeleteMode getDeleteMode() {
        return deleteMode;
    }

    /**
     * Removes the item by equality and redraws the whole list.
     */
    public void removeItem(DownloadInfo item) {
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    protected void bindItem(CommRecyclerHolder holder, DownloadInfo item, int position) {
        // The cast holds because onCreateViewHolder creates only DownloadRecyclerHolder instances.
        final DownloadRecyclerHolder downHolder = (DownloadRecyclerHolder) holder;
        // Stores the item in the holder and draws progress and state before the remaining fields
        // are set.
        downHolder.bindInfo(item);
        String downloadLength = Formatter.formatFileSize(context, item.getDownloadLength());
        String totalLength = Formatter.formatFileSize(context, item.getTotalLength());
        ((TextView)holder.getView(R.id.text_load_memory)).setText(downloadLength + "/" + totalLength);
        holder.getView(R.id.cour_pic).setTag(item.getUser_id());
        if(holder.getView(R.id.cour_pic).getTag().equals(item.getUser_id())){
            // The picture URL joins the server address and the item's relative picUrl.
            Glide.with(context)
                    .load(PrefUtils.getServerAddress()  +item.getPicUrl())//图片地址
                    .placeholder(R.mipmap.ic_native_defautlt)
                    .centerCrop()
                    .into((ImageView)holder.getView(R.id.cour_pic));
        }

        downHolder.setText(R.id.text_body, item.getShowFileName());

        // Each bind makes a new listener that replaces the item's previous one, so progress
        // callbacks redraw the holder this item was last bound to.
        DownVideoListener listener = new DownVideoListener();
        listener.setStateObserverListener(new DownVideoListener.DownStateObserverListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                downHolder.refreshView();
            }

            @Override
            public void onStop() {
            }
        });
        item.setListener(listener);

        // Only Normal hides the check mark; other modes show it with the item's checked state.
        if (deleteMode == ListDeleteListener.ListDeleteMode.Normal) {
            holder.getView(R.id.img_checked).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.img_checked).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.img_checked,
                    item.isChecked() ? R.mipmap.ic_radio_checked : R.mipmap.ic_radio_normal);
        }
    }

    /**
     * Any mode change clears all checked flags and zeroes the count, then rebinds every row.
     */
    public void setDeleteMode(ListDeleteListener.ListDeleteMode deleteMode) {
        this.deleteMode = deleteMode;

        checkedCount = 0;

        for (DownloadInfo downloadInfo : mDatas) {
            downloadInfo.setChecked(false);
        }

        notifyDataSetChanged();
    }

    public void setFinishListener(DownLoadFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void selectAll() {
        for (DownloadInfo item : mDatas) {
            item.setChecked(true);
        }

        // Every item is checked, so the count equals the list size.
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

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, DownloadInfo item, int position) {
        bindItem(holder, item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use this holder type so that bindItem's cast and the click handling work; the
        // layout is the item_upload id given in the constructor.
        DownloadRecyclerHolder holder = new DownloadRecyclerHolder(context,mInflater.inflate(mItemLayoutId, parent, false));
        // The holder is passed as its own click listener, so its onClick handles the clicks.
        holder.setOnClickListener(holder);
        return holder;
    }

    /**
     * Holds one row and the DownloadInfo last bound to it; refreshView reads only that info, so
     * bindInfo must run before any redraw.
     */
    private class DownloadRecyclerHolder extends CommRecyclerHolder implements View.OnClickListener {
        private Context context;
        private DownloadInfo info;

        protected DownloadRecyclerHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            downloadManager = DownloadService.getDownloadManager();
        }

        public void bindInfo(DownloadInfo info) {
            this.info = info;
            refreshView();
        }

        /**
         * Both bind and the progress listener call this; it redraws the size counters, progress
         * bar, state icon and state text.
         */
        private void refreshView() {
            ImageView stateView = (ImageView)getView(R.id.img_load_state);
            TextView memoryView = (TextView)getView(R.id.text_load_memory);
            ProgressBar progressBar = (ProgressBar)getView(R.id.pro_load_progress);
            TextView progressText = (TextView)getView(R.id.text_load_state);
            memoryView.setText(Formatter.formatFileSize(
                    context,info.getDownloadLength()
            ) + "/" + Formatter.formatFileSize(
                    context, info.getTotalLength()
            ));

            // Scales progress by 100 and truncates; for example, 0.456 becomes 45.
            int progress = (int) (info.getProgress() * 100);
            progressBar.setProgress(progress);
            // Registered again on each redraw, so clicks on the state icon go to onClick.
            stateView.setOnClickListener(this);
            // State 0 and unknown values show the error text, 1 the waiting text, 2 the current
            // speed per second, 3 and 5 the paused text with the stop icon, and 4 the finished
            // text.
            switch (info.getState()) {
                case 0:
                    stateView.setImageResource(R.mipmap.ic_courseware_download);
                    progressText.setText(R.string.load_error);
                    break;
                case 1:
                    stateView.setImageResource(R.mipmap.ic_courseware_download);
                    progressText.setText(R.string.load_waiting);
                    break;
                case 2:
                    stateView.setImageResource(R.mipmap.ic_courseware_download);
                    progressText.setText(Formatter.formatFileSize(context, info.getNetworkSpeed()) + "/s");
                    break;
                case 3:
                    stateView.setImageResource(R.mipmap.ic_record_stop);
                    progressText.setText(R.string.load_paused);
                    break;
                case 5:
                    stateView.setImageResource(R.mipmap.ic_record_stop);
                    progressText.setText(R.string.load_paused);
                    break;
                case 4:
                    stateView.setImageResource(R.mipmap.ic_courseware_download);
                    progressText.setText(R.string.download_finish);
                    // This runs on every redraw while the state is 4, so the listener can receive
                    // the same item more than once.
                    finishListener.onFinish(info);
                    break;
                default:
                    stateView.setImageResource(R.mipmap.ic_courseware_download);
                    progressText.setText(R.string.load_error);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // In Edit mode any click toggles selection; otherwise only the state icon is acted on.
            if (deleteMode == ListDeleteListener.ListDeleteMode.Edit) {
                ImageView imageView = (ImageView) getView(R.id.img_checked);

                info.setChecked(!info.isChecked());

                if (info.isChecked()) {
                    ++checkedCount;
                } else {
                    --checkedCount;
                }

                imageView.setImageResource(info.isChecked() ? R.mipmap.ic_radio_checked : R.mipmap.ic_radio_normal);
                // After the toggle, the item-click listener, if one is set, receives the holder's
                // layout position.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, getLayoutPosition());
                }
            } else {
                if (v.getId() == R.id.img_load_state) {
                    // States 0, 3 and 5 add the task again with the item's stored request and
                    // listener, 1 and 2 pause it, and 4 opens playback; any other state only
                    // redraws.
                    switch (info.getState()) {
                        case 0:
                        case 3:
                        case 5:
                            downloadManager.addTask(info.getUser_id(),info.getPicUrl(), info.getShowFileName(), info.getTaskKey(), info.getRequest(), info.getListener());
                            break;
                        case 1:
                        case 2:
                            downloadManager.pauseTask(info.getTaskKey());
                            break;
                        case 4:
                            // Here the title extra is the task key, not the display name; the
                            // return skips the redraw below.
                            Intent intent = new Intent(DownCompletingAdapter.this.context, PlayActivity.class);
                            intent.putExtra("cour_title", info.getTaskKey());
                            intent.putExtra("cour_url", info.getTargetPath());
                            DownCompletingAdapter.this.context.startActivity(intent);
                            return;
                    }
                    // Redraws from the item's current state after the add or pause call.
                    refreshView();
                }
            }
        }
    }

    /**
     * Receives each item that a redraw finds in state 4.
     */
    public interface DownLoadFinishListener {
        void onFinish(DownloadInfo item);
    }
}
