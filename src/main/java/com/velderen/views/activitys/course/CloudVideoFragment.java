/*
 * Shows the user's remote resources as a selectable list: videos in one column, or pictures in a
 * four-column grid, depending on the type given to getInstance. eduReqParam builds each request
 * from paging state that onRefresh and onLoadMore set beforehand, and results arrive through
 * setData. The adapter reports selection changes to onItemSubClickListener, which enables the
 * preview and confirm actions. Confirm hands the chosen beans to the host activity, which must
 * implement IFragmentListener.
 */
package com.velderen.views.activitys.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.mvp.presenter.CloudPresenter;
import com.velderen.mvp.presenter.impl.CloudPresenterImpl;
import com.velderen.mvp.views.CloudView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.adapters.CloudAdapter;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = CloudPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_cloud_video)
public class CloudVideoFragment extends BasicFragment<CloudPresenter>  implements CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnLoadMoreListener,ISwipeRefresh.OnRefreshListener, CloudView, CloudAdapter.OnItemSubClickListener {
    @Bind(R.id.rl_cloud_hint)
    RelativeLayout mRlCloudHint;
    @Bind(R.id.tv_cloud_hint)
    TextView mTvCloudHint;
    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;
    @Bind(R.id.tv_preview)
    TextView mTvPreview;
    @Bind(R.id.bt_confirm)
    TextView mBtConfirm ;

    /**
     * Row layout passed to the adapter; only types 1 and 3 set it, so any other type leaves it 0.
     */
    @LayoutRes
    int itemLayout;
    private CloudAdapter mCloudAdapter;
    private IFragmentListener mFragmentListener;
    private CheckCourseHelper mCourseHelper;

    /**
     * 1：视频 3：图片
     */
    private int dataType;
    /**
     * Bundle key under which the checked picture beans travel to PhotoPreviewActivity.
     */
    public static final String PHOTO_PRIVIEW_KEY = "photo_priview_key";
    /**
     * Stores the type under "cour_type", the key initData reads back, so the fragment must be
     * created here for its arguments to exist.
     */
    public static CloudVideoFragment getInstance(int dataType){
        CloudVideoFragment cloudVideoFragment = new CloudVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cour_type",dataType);
        cloudVideoFragment.setArguments(bundle);
        return cloudVideoFragment;
    }
    /**
     * True while something is selected; onClick ignores preview and confirm taps while it is
     * false.
     */
    private boolean preview = false;
    private List<CloudBean> mlist  = null;
    /**
     * Paging cursor for videos: the createTime of the last loaded row, reset to null on refresh.
     */
    private String mCreateTime;
    /**
     * Paging cursor for pictures, counting up from 1.
     */
    private int mPage = 1;

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        // Pictures page by number and videos by time. After one load-more, a picture request
        // carries page 2, while a video request carries the last row's createTime.
        if(dataType==3){
            param.put("page",mPage);
        }else{
            param.put("createTime", mCreateTime);
        }
        param.put("resourceType",dataType);
        param.put("status",4);
        return param;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        // Binding has to run first, because the type branches below already touch the hint views
        // and the list.
        ButterKnife.bind(this,mFragmentView);
        dataType = getArguments().getInt("cour_type");
        if(dataType==1){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(),1));
            itemLayout = R.layout.item_cloud_video;
            // The hint stays hidden once the user has dismissed it with the cancel view, since
            // onClick stores that choice per type.
            if(PrefUtils.isHintHidden("cloud_video")){
                mTvCloudHint.setText(null);
                mRlCloudHint.setVisibility(View.GONE);
            }else{
                mTvCloudHint.setText(R.string.res_remote_video_hint);
                mRlCloudHint.setVisibility(View.VISIBLE);
            }
        }else if(dataType==3){
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
            itemLayout = R.layout.item_cloud_picture;
            if(PrefUtils.isHintHidden("cloud_picture")){
                mTvCloudHint.setText(null);
                mRlCloudHint.setVisibility(View.GONE);
            }else{
                mTvCloudHint.setText(R.string.res_remote_picture_hint);
                mRlCloudHint.setVisibility(View.VISIBLE);
            }
        }
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.empty);
        mCloudAdapter = new CloudAdapter(getContext(),itemLayout,dataType);
        if(dataType==3){
            // Each grid cell is a square a quarter of the screen wide, to match the four columns;
            // a 1080 px screen gives 270 by 270 cells.
            int itemWidth = DensityUtils.getInstance().getScreenWidth()/4;
            mCloudAdapter.setItemViewDimens(itemWidth,itemWidth);
        }
        mCloudAdapter.setOnItemClickListener(this);
        mCloudAdapter.setOnItemSubClickListener(this);
        mRecyclerView.setAdapter(mCloudAdapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void netChanged(boolean isAvailable) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements IFragmentListener.
        mFragmentListener = (IFragmentListener)context;
    }

    @OnClick({R.id.iv_cancel,R.id.tv_preview,R.id.bt_confirm})
    protected void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_cancel://取消提示信息
                mRlCloudHint.setVisibility(View.GONE);
                if(dataType==1){
                    PrefUtils.setHintHidden("cloud_video",true);
                }else if(dataType==3){
                    PrefUtils.setHintHidden("cloud_picture",true);
                }
                break;
            case R.id.tv_preview://预览
                // Nothing happens until onItemSubClickListener has turned preview on for a
                // selection.
                if(preview){
                    if(dataType==1){
                        //播放单个视频
                        onItemClick(null,mCloudAdapter.getSelectedPosition());
                    }else if(dataType==3){
                        //预览图片
                        Intent intent = new Intent(getActivity(),PhotoPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast requires getCheckedBeans to return an ArrayList of Parcelable
                        // beans, otherwise it throws before the activity starts.
                        bundle.putParcelableArrayList(PHOTO_PRIVIEW_KEY, (ArrayList<? extends Parcelable>) mCloudAdapter.getCheckedBeans());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.bt_confirm://确定
                if(preview){
                    if(dataType==1){
                       // Videos confirm the adapter's selected list and pictures the checked
                       // beans; either way the host receives code 0.
                       mlist= mCloudAdapter.getSelectedList();
                    }else if(dataType==3){
                       mlist = mCloudAdapter.getCheckedBeans();
                    }
                    mFragmentListener.onFragmentCallback(0, mlist);
                }
                break;
        }
    }

    /**
     * Plays the bean at the given position through a CheckCourseHelper that is created on first
     * use and needs the host to be a BasicActivity. The video preview action reuses this with the
     * selected position and a null view.
     */
    @Override
    public void onItemClick(View v, int position) {
        CloudBean cloudBean = (CloudBean) mCloudAdapter.getItemWithIndex(position);
        if (mCourseHelper == null){
            mCourseHelper = new CheckCourseHelper((BasicActivity) getContext());
        }
        mCourseHelper.onPlayCourseListener(cloudBean);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void setData(List<CloudBean> results) {
        if(mCloudAdapter!=null){
            mCloudAdapter.setData(results);
        }
    }

    @Override
    public void refreshComplete() {
        if(mRecyclerView!=null){
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void showRefreshingView(boolean isRefreshing) {
        if(mRecyclerView!=null){
            mRecyclerView.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void onItemSubClickListener(int position, boolean isOutLimit) {
        if(position==1){
            // A negative selected position means no video is chosen, which disables both actions.
            if(mCloudAdapter.getSelectedPosition()<0){
                preview = false;
            }else{
                preview = true;
            }
            mBtConfirm.setText(getResources().getString(R.string.confirm));
        }else if(position==3){
            // Going over the picture limit only shows a toast and returns, so preview and both
            // buttons keep their state.
            if(isOutLimit){
                this.toast(R.string.res_remote_picture_max);
                return;
            }
            if(mCloudAdapter.getSelectedCount()<=0){
                preview = false;
            }else{
                preview = true;
            }
            // The confirm label is formatted with the checked count, so three checked pictures put
            // 3 into the string.
            mBtConfirm.setText(String.format(getResources().getString(R.string.res_picture_selectnum),mCloudAdapter.getSelectedCount()));
        }
        mTvPreview.setEnabled(preview);
        mBtConfirm.setEnabled(preview);
    }

    @Override
    public void onRefresh() {
        if (getPresenter()==null){
            return;
        }
        // Resetting both cursors makes the next eduReqParam ask for the start of the list,
        // whichever type this is.
        mCreateTime = null;
        mPage = 1;
        getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        // With an empty adapter there is no last row to take a createTime from, so no request is
        // made.
        if (getPresenter()==null||mCloudAdapter.getItemCount()<=0){
            return;
        }
        // The last loaded row's createTime becomes the cursor for the next video page.
        CloudBean cloudBean = (CloudBean) mCloudAdapter.getItemWithIndex(mCloudAdapter.getItemCount() - 1);
        mCreateTime = cloudBean.getCreateTime();
        getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
    }
}
