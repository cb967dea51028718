/*
 * Lists upload tasks as UploadInfo rows showing progress, duration, thumbnail and a state icon,
 * with an edit mode where rows are ticked for deletion. bindItem hands each item to an
 * UploadRecyclerHolder and puts a fresh UploadVideoListener on the UploadInfo, so upload events
 * either redraw that one holder through updateViews or refresh the whole list. The checked count
 * is kept in step with the items' checked flags by selectAll, deselectAll, setDeleteMode and
 * handleItemClick, and callers read it through getCheckedCount. Clicks on the state icon either
 * ask the UploadAdapterListener to start the upload or pause the task.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.BitmapUtil;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.UploadVideoListener;
import com.velderen.views.activitys.video.PlayActivity;

/**
 * 正在上传
 */


public class UploadAdapter extends CommRecyclerAdapter<UploadInfo> {

    /**
     * Normal hides the tick icons and opens the player on click; Edit shows them and toggles
     * selection instead.
     */
    private ListDeleteListener.ListDeleteMode deleteMode = ListDeleteListener.ListDeleteMode.Normal;
    /**
     * Number of ticked items; it stays correct only while checked flags change through this
     * adapter's methods.
     */
    private int checkedCount = 0;
    private UploadManager uploadManager = UploadService.getUploadManager();


    private UploadAdapterListener listener;


    /**
     * Starts with no data; items arrive later through the base adapter's data list.
     */
    public UploadAdapter(Context mContext, UploadAdapterListener listener) {
        super(mContext, null, R.layout.item_upload_ing);
        this.listener = listener;
    }

    /**
     * Ticks every item and sets the count to the list size; a null or empty list is left alone.
     */
    public void selectAll() {
        if (mDatas != null && mDatas.size() > 0) {
            for (UploadInfo downloadBean : mDatas) {
                downloadBean.setChecked(true);
            }

            checkedCount = mDatas.size();
            notifyDataSetChanged();
        }

    }

    /**
     * In edit mode the item's checked flag flips and the count moves by one the same way, e.g.
     * ticking an item while two are ticked gives three. Otherwise PlayActivity opens with the
     * item's display name and target path as extras.
     */
    public void handleItemClick(Context mContext, int position) {
        UploadInfo downloadBean = mDatas.get(position);

        if (deleteMode == ListDeleteListener.ListDeleteMode.Edit) {
            boolean isChecked = downloadBean.isChecked();
            if (isChecked) {
                checkedCount -= 1;
            } else {
                checkedCount += 1;
            }

            downloadBean.setChecked(!isChecked);
            notifyDataSetChanged();
        } else {
            Intent intent = new Intent(mContext, PlayActivity.class);
            intent.putExtra("cour_title", downloadBean.getShowFileName());
            intent.putExtra("cour_url", downloadBean.getTargetPath());
            mContext.startActivity(intent);
        }
    }

    /**
     * Removes the first element equal to the given UploadInfo and redraws the whole list.
     */
    public void removeUpload(UploadInfo uploadInfo) {
        mDatas.remove(uploadInfo);
        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, UploadInfo item, int position) {
        bindItem(holder, (UploadInfo) item, position);
    }


    /**
     * The cast relies on onCreateViewHolder always building an UploadRecyclerHolder. Each bind
     * builds a new UploadVideoListener and sets it on the UploadInfo, so only the holder bound
     * most recently gets that task's updates; the holder is also stored as the listener's user
     * tag.
     */
    protected void bindItem(final CommRecyclerHolder holder, UploadInfo uploadInfo, int position) {
        final UploadRecyclerHolder uploadHolder = (UploadRecyclerHolder) holder;
        uploadHolder.bindInfo(uploadInfo);
        holder.setText(R.id.title, uploadInfo.getShowFileName());

        // onDataChanged redraws the whole list, onStateChanged redraws only this row, and failures
        // get no handling here.
        UploadVideoListener listener = new UploadVideoListener(new UploadInterface() {
            @Override
            public void onDataChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onStateChanged(UploadInfo uploadInfo) {
                uploadHolder.updateViews();
            }

            @Override
            public void onFailed() {
            }
        });

        listener.setUserTag(uploadHolder);
        uploadInfo.setListener(listener);

        // Visibility is set in both branches because a recycled row keeps whatever the previous
        // item left.
        if (deleteMode == ListDeleteListener.ListDeleteMode.Normal) {
            holder.getView(R.id.selected).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.selected).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.selected, uploadInfo.isChecked() ? R.mipmap.ic_radio_checked : R.mipmap.ic_radio_normal);
        }
    }

    /**
     * Holds its row's UploadInfo and handles clicks on the row body and the state icon.
     */
    private class UploadRecyclerHolder extends CommRecyclerHolder implements View.OnClickListener {

        private UploadInfo uploadInfo;

        protected UploadRecyclerHolder(View itemView) {
            super(itemView);
            // Assigns the adapter's shared uploadManager field, not a field of the holder.
            uploadManager = UploadService.getUploadManager();
        }

        /**
         * Redraws progress, duration, thumbnail and state icon from the bound UploadInfo. The
         * state switch reads uploadInfo without a null check, so bindInfo must run first.
         */
        private void updateViews() {
            ImageView load = (ImageView) getView(R.id.img_load_state);
            ProgressBar progress = (ProgressBar) getView(R.id.pro_load_progress);
            TextView mTvProgress = (TextView) getView(R.id.upload_progress);
            TextView mTvSize = (TextView) getView(R.id.current_time);
            RelativeLayout start_load_layout = (RelativeLayout) getView(R.id.upload_item_layout);

            int p = 0;

            if (uploadInfo != null) {
                // Progress is a fraction: 0.456 becomes 45 and is shown as "45%" in the formatted
                // label.
                p = (int) (uploadInfo.getProgress() * 100);
                progress.setProgress(p);
                mTvProgress.setText(String.format(mContext.getResources().getString(R.string.res_uploading), p + "%"));
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            // A path the retriever rejects is ignored, and the thumbnail is still requested for
            // it.
            if (uploadInfo != null && !TextUtils.isEmpty(uploadInfo.getTargetPath())) {
                try {
                    retriever.setDataSource(uploadInfo.getTargetPath());
                } catch (IllegalArgumentException ignored) {
                }
                BitmapUtil.loadVideoThumbnail(uploadInfo.getTargetPath(), (ImageView) getView(R.id.thumbnail));
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            // A duration of "125000" milliseconds becomes 125 seconds before formatting.
            if (!TextUtils.isEmpty(duration)) {
                int time = Integer.parseInt(duration);
                //时长的单位是毫秒,秒数需除以1000
                mTvSize.setText(DateUtils.formatDuration(time / 1000));
            }

            start_load_layout.setOnClickListener(this);
            load.setOnClickListener(this);
            // States 3 and 5 show the stop icon and the others show the upload icon. State 4 also
            // reports the task as finished to the adapter listener, and it does so on every redraw
            // while the task stays in that state.
            switch (uploadInfo.getState()) {
                case 0:
                    load.setImageResource(R.mipmap.ic_courseware_upload);
                    break;
                case 1:
                    load.setImageResource(R.mipmap.ic_courseware_upload);
                    break;
                case 2:
                    load.setImageResource(R.mipmap.ic_courseware_upload);
                    break;
                case 3:
                    load.setImageResource(R.mipmap.ic_record_stop);
                    break;
                case 4:
                    load.setImageResource(R.mipmap.ic_courseware_upload);
                    listener.onUploadFinish(uploadInfo);
                    break;
                case 5:
                    load.setImageResource(R.mipmap.ic_record_stop);
                    break;
                default:
            }
        }

        public void bindInfo(UploadInfo uploadInfo) {
            this.uploadInfo = uploadInfo;
            updateViews();
        }

        @Override
        public void onClick(View view) {
            // For the state icon, states 0, 3 and 5 ask the adapter listener to start the upload
            // and states 1 and 2 pause the task by its key; the row is then redrawn. The row body
            // forwards to the base adapter's item click listener with the holder's current layout
            // position.
            switch (view.getId()) {
                case R.id.img_load_state:
                    switch (uploadInfo.getState()) {
                        case 0:
                        case 3:
                        case 5:
                            listener.onUploadAfter(uploadInfo);
                            break;
                        case 1:
                        case 2:
                            uploadManager.pauseTask(uploadInfo.getTaskKey());
                            break;
                        default:
                            break;
                    }
                    updateViews();
                    break;
                case R.id.upload_item_layout:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, getLayoutPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Switching modes always clears every tick and the count, so a new edit session starts empty;
     * the mode changes even when the list is empty.
     */
    public void setDeleteMode(ListDeleteListener.ListDeleteMode deleteMode) {
        this.deleteMode = deleteMode;
        checkedCount = 0;

        if (mDatas != null && mDatas.size() > 0) {
            for (UploadInfo downloadBean : mDatas) {
                downloadBean.setChecked(false);
            }

            notifyDataSetChanged();
        }
    }

    public void deselectAll() {
        if (mDatas != null && mDatas.size() > 0) {
            for (UploadInfo downloadBean : mDatas) {
                downloadBean.setChecked(false);
            }
            checkedCount = 0;
            notifyDataSetChanged();
        }
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UploadRecyclerHolder holder = new UploadRecyclerHolder(mInflater.inflate(mItemLayoutId, parent, false));
        // The holder is passed to the base holder as its own click listener, which routes the
        // row's clicks to onClick.
        holder.setOnClickListener(holder);
        return holder;
    }

    /**
     * Callbacks to the screen: start an upload for an item, and handle a finished one.
     */
    public interface UploadAdapterListener {
        void onUploadAfter(UploadInfo uploadInfo);

        void onUploadFinish(UploadInfo uploadInfo);
    }

    /**
     * Bridge from UploadVideoListener back into the adapter for one bound row.
     */
    public interface UploadInterface {
        void onDataChanged();

        void onStateChanged(UploadInfo uploadInfo);

        void onFailed();
    }
}
