/*
 * Lists local videos as LocalVideoBean rows with a thumbnail, a duration and an upload state
 * label, plus buttons that ask a LoadMoreListener to start or cancel the upload. Upload progress
 * arrives from outside through updateState or updateStateAt, which copy the UploadInfo state onto
 * the bean with the same file name and redraw the list. Edit-mode selection uses checked flags on
 * the beans and a running count changed by selectAll, deselectAll, setDeleteMode and
 * handleItemClick. A tap in normal mode opens the player only when SDUtils.a returns true for the
 * video's path; otherwise the listener's toast is called.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.SDUtils;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.OnMultiClickListener;
import com.velderen.views.activitys.video.PlayActivity;

public class UploadResoureAdapter extends CommRecyclerAdapter<LocalVideoBean> {

    /**
     * Controls whether tick icons show and whether item clicks select or play.
     */
    private ListDeleteListener.ListDeleteMode deleteMode = ListDeleteListener.ListDeleteMode.Normal;
    /**
     * Running count of ticked beans, kept in step by the methods below.
     */
    private int checkedCount = 0;
    private UploadManager uploadManager = UploadService.getUploadManager();

    private LoadMoreListener loadMoreListener;

    /**
     * Starts empty; the LoadMoreListener receives the start, cancel and toast requests.
     */
    public UploadResoureAdapter(Context mContext, LoadMoreListener loadMoreListener) {

        super(mContext, null, R.layout.item_upload_res);
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Ticks all beans and sets the count to the list size; does nothing for a null or empty list.
     */
    public void selectAll() {
        if (mDatas != null && mDatas.size() > 0) {
            for (LocalVideoBean downloadBean : mDatas) {
                downloadBean.setChecked(true);
            }

            checkedCount = mDatas.size();
            notifyDataSetChanged();
        }

    }

    /**
     * Edit mode toggles the bean and moves the count by one. Normal mode either opens PlayActivity
     * with the name and path extras or calls the listener's toast, depending on what SDUtils.a
     * returns for the path.
     */
    public void handleItemClick(Context mContext, int position) {
        LocalVideoBean videoBean = mDatas.get(position);

        if (deleteMode == ListDeleteListener.ListDeleteMode.Edit) {
            boolean isChecked = videoBean.isChecked();
            if (isChecked) {
                checkedCount -= 1;
            } else {
                checkedCount += 1;
            }

            videoBean.setChecked(!isChecked);
            notifyDataSetChanged();
        } else {
            if (SDUtils.a(videoBean.getTargetPath())) {
                Intent intent = new Intent(mContext, PlayActivity.class);
                intent.putExtra("cour_title", videoBean.getShowFileName());
                intent.putExtra("cour_url", videoBean.getTargetPath());
                mContext.startActivity(intent);
            } else {
                loadMoreListener.toast();
            }
        }
    }

    /**
     * 更新上传状态
     *
     * @param uploadInfo
     */
    public void updateState(UploadInfo uploadInfo) {
        // Every bean whose file name equals the UploadInfo's is checked, so beans with the same
        // name are all updated. The list is redrawn only when a state actually changes, once for
        // each changed bean.
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getFileName().equals(uploadInfo.getFileName())) {
                    // The log prints the first bean's state rather than the matched one.
                    EduLog.logErrorTag("notifyUploadState", "mData   state + " + mDatas.get(0).getState() + "mUploadInfo   state + " + uploadInfo.getState());
                    if (mDatas.get(i).getState() != uploadInfo.getState()) {
                        mDatas.get(i).setState(uploadInfo.getState());
                        EduLog.logErrorTag("uploadResource", "更新后上传状态   " + i + " state  " + mDatas.get(i).getState());
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Checks only the bean at the given position, which must be inside the list. The state is
     * copied and the list redrawn even when the two states already match.
     */
    public void updateStateAt(UploadInfo uploadInfo, int position) {
        if (mDatas != null) {
            if (mDatas.get(position).getFileName().equals(uploadInfo.getFileName())) {
                EduLog.logErrorTag("notifyUploadState", "mData   state + " + mDatas.get(0).getState() + "mUploadInfo   state + " + uploadInfo.getState());
                mDatas.get(position).setState(uploadInfo.getState());
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Rebinds every view of the row from the bean, setting both sides of each visibility and
     * drawable choice because rows are recycled.
     */
    protected void bindItem(CommRecyclerHolder holder, final LocalVideoBean videoBean, final int position) {

        if (deleteMode == ListDeleteListener.ListDeleteMode.Normal) {
            holder.getView(R.id.selected).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.selected).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.selected,
                    videoBean.isChecked() ? R.mipmap.ic_radio_checked : R.mipmap.ic_radio_normal);
        }

        TextView loadAgain;
        TextView cancelLoad;
        TextView mTvName;
        TextView loadState;
        TextView mTvSize;
        ImageView mImageView;
        RelativeLayout itemLayout;

        loadAgain = (TextView) holder.getView(R.id.more_upload);
        cancelLoad = (TextView) holder.getView(R.id.cancel_upload);
        mTvName = (TextView) holder.getView(R.id.title);
        loadState = (TextView) holder.getView(R.id.upload_state);
        mTvSize = (TextView) holder.getView(R.id.current_time);
        mImageView = (ImageView) holder.getView(R.id.thumbnail);
        itemLayout = (RelativeLayout) holder.getView(R.id.upload_item_layout);
        if (!TextUtils.isEmpty(videoBean.getShowFileName())) {
            mTvName.setText(videoBean.getShowFileName());
        }

        // The ImageView's tag remembers which path its thumbnail came from, so a recycled row
        // already showing this video skips decoding the frame again. The path must be non-null
        // because equals is called on it.
        if (!videoBean.getTargetPath().equals(mImageView.getTag())) {
            holder.setBitmap(R.id.thumbnail, ThumbnailUtils.createVideoThumbnail(videoBean.getTargetPath(), MediaStore.Images.Thumbnails.MINI_KIND));
            mImageView.setTag(videoBean.getTargetPath());
        }


        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Duration is read only for a non-empty path that SDUtils.a accepts; "90000" milliseconds
        // is shown as 90 seconds after formatting. Otherwise the recycled view keeps its previous
        // text.
        if (!TextUtils.isEmpty(videoBean.getTargetPath()) && SDUtils.a(videoBean.getTargetPath())) {
            retriever.setDataSource(videoBean.getTargetPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                int time = Integer.parseInt(duration);
                //时长的单位是毫秒,秒数需除以1000
                mTvSize.setText(DateUtils.formatDuration(time / 1000));
            }
        }
        // Release failures are swallowed so cleanup never throws out of a bind.
        try {
            retriever.release();
        } catch (Exception ignored) {
        }

        // How each state looks: 0 shows the not-uploaded label with the retry button; 1 shows
        // waiting with no buttons; 2 uploading, 3 paused and 5 error show the cancel button; 4
        // shows the finished label with a leading icon and no buttons. Any other value leaves the
        // row's previous content.
        switch (videoBean.getState()) {
            case 0:
                loadState.setText(mContext.getResources().getString(R.string.upload_no_string));
                loadState.setTextColor(mContext.getResources().getColor(R.color.color_res_no_upload));
                loadState.setCompoundDrawables(null, null, null, null);
                loadAgain.setVisibility(View.VISIBLE);
                cancelLoad.setVisibility(View.GONE);
                break;
            case 1:
                loadState.setText(mContext.getResources().getString(R.string.res_wait_upload_string));
                loadState.setTextColor(mContext.getResources().getColor(R.color.toolbar_normal));
                loadState.setCompoundDrawables(null, null, null, null);
                loadAgain.setVisibility(View.GONE);
                cancelLoad.setVisibility(View.GONE);
                break;
            case 2:
                loadState.setText(mContext.getResources().getString(R.string.upload_doing));
                loadState.setTextColor(mContext.getResources().getColor(R.color.color_res_no_upload));
                loadState.setCompoundDrawables(null, null, null, null);
                loadAgain.setVisibility(View.GONE);
                cancelLoad.setVisibility(View.VISIBLE);
                break;
            case 3:
                loadState.setText(mContext.getResources().getString(R.string.load_paused));
                loadState.setTextColor(mContext.getResources().getColor(R.color.color_res_no_upload));
                loadState.setCompoundDrawables(null, null, null, null);
                loadAgain.setVisibility(View.GONE);
                cancelLoad.setVisibility(View.VISIBLE);
                break;
            case 4:
                Drawable mDrawable = mContext.getResources().getDrawable(R.mipmap.res_upload_finish);
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its minimum size.
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                loadState.setCompoundDrawables(mDrawable, null, null, null);
                loadState.setText(mContext.getResources().getString(R.string.upload_complete));
                loadState.setTextColor(mContext.getResources().getColor(R.color.toolbar_normal));
                loadAgain.setVisibility(View.GONE);
                cancelLoad.setVisibility(View.GONE);
                break;
            case 5:
                loadState.setText(mContext.getResources().getString(R.string.load_error));
                loadState.setTextColor(mContext.getResources().getColor(R.color.color_res_no_upload));
                loadState.setCompoundDrawables(null, null, null, null);
                loadAgain.setVisibility(View.GONE);
                cancelLoad.setVisibility(View.VISIBLE);
                break;
            default:
        }


        // Both button listeners capture this bind's bean and position and reach the
        // LoadMoreListener through onThrottledClick.
        loadAgain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onThrottledClick(View view) {
                loadMoreListener.loadVideo(videoBean, position);
            }
        });
        cancelLoad.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onThrottledClick(View view) {
                loadMoreListener.cancelLoad(videoBean, position);
            }
        });

        // Forwards to the base adapter's item click listener with the position captured at bind
        // time.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }


    /**
     * The mode changes only when the list has items, so a switch on an empty list is ignored;
     * otherwise all ticks and the count are cleared.
     */
    public void setDeleteMode(ListDeleteListener.ListDeleteMode deleteMode) {
        if (mDatas != null && mDatas.size() > 0) {
            this.deleteMode = deleteMode;
            checkedCount = 0;
            for (LocalVideoBean downloadBean : mDatas) {
                downloadBean.setChecked(false);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Clears all ticks and the count; a null or empty list is left as it is.
     */
    public void deselectAll() {
        if (mDatas != null && mDatas.size() > 0) {
            for (LocalVideoBean downloadBean : mDatas) {
                downloadBean.setChecked(false);
            }
            checkedCount = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, LocalVideoBean item, int position) {
        bindItem(holder, (LocalVideoBean) item, position);
    }


    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Implemented by the screen: start or cancel the upload of one bean, and show a message when
     * SDUtils.a rejects a tapped video's path.
     */
    public interface LoadMoreListener {
        void loadVideo(LocalVideoBean videoBean, int position);

        void cancelLoad(LocalVideoBean videoBean, int position);

        void toast();
    }
}
