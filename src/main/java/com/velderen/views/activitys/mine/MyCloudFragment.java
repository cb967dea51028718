/*
 * Shows one type of the user's cloud resources as a paged list and handles the per-page part of
 * select-and-delete. The presenter calls back through RemoteResView methods such as setData and
 * removeCoursewareResult, and the fragment supplies request parameters through eduReqParam. Paging
 * uses mCreateTime as a cursor: refresh clears it, and load-more sets it to the last item's
 * creation time. The host activity, stored as mFragmentListener in onAttach, drives edit mode and
 * deletion. After every selection change it receives a checked/total string.
 */
package com.velderen.views.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.presenter.RemoteResPresenter;
import com.velderen.mvp.presenter.impl.RemoteResPresenterImpl;
import com.velderen.mvp.views.RemoteResView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.adapters.ResRemoteAdapter;

import java.util.List;

@MvpClass(mvpClass = RemoteResPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_my_cloud)
public class MyCloudFragment extends BasicFragment<RemoteResPresenter> implements ISwipeRefresh.OnLoadMoreListener,
        ISwipeRefresh.OnRefreshListener, SwipeMenuAdapter.OnItemClickListener, RemoteResView, ResRemoteAdapter
                .ClickListener {

    @Bind(R.id.net_error)
    protected NetErrorView mNetworkWaring;
    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;

    private ResRemoteAdapter mRemoteResAdapter;

    /**
     * Read from the cour_type argument. On platforms other than 2.0.0 it is sent as resourceType
     * with each request.
     */
    private int dataType;
    /**
     * The host activity, which must implement IFragmentListener. It is set in onAttach and also
     * used as the Context for the layout manager.
     */
    private IFragmentListener mFragmentListener;
    // request code
    private static final int REQUEST_REVIEW = 10;
    /**
     * Paging cursor: null requests without a cursor; otherwise it holds the createTime of the last
     * loaded item.
     */
    private String mCreateTime;
    /**
     * Position of the item opened for review, read back in onActivityResult.
     */
    private int mCloudIndex;

    /**
     * The last list passed to setData, the same list given to the adapter; onActivityResult
     * indexes it with mCloudIndex.
     */
    private List mList;

    /**
     * Stores dataType under cour_type in the fragment arguments, so it is restored when the
     * fragment is recreated; MyCloudActivity passes 0 to 3.
     */
    public static MyCloudFragment getInstance(int dataType) {
        MyCloudFragment fragment = new MyCloudFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cour_type", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this, mFragmentView);
        dataType = getArguments().getInt("cour_type");

        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        // onAttach runs before any view setup, so mFragmentListener already holds the host
        // activity when it is cast to Context here.
        mRecyclerView.setLayoutManager(new LinearLayoutManager((Context) mFragmentListener));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.res_remote_empty);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);

        // This fragment is registered both as the item-click listener and as the ClickListener for
        // review clicks.
        mRemoteResAdapter = new ResRemoteAdapter(getActivity(), this);
        mRemoteResAdapter.setClickListener(this);
        mRemoteResAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mRemoteResAdapter);
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    public void onPause() {
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean avilable) {
        // Offline hides the list and shows the network error view; online reverses this.
        if (!avilable) {
            mRecyclerView.setVisibility(View.GONE);
            mNetworkWaring.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNetworkWaring.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void setData(List mRemoteRes) {
        mList = mRemoteRes;
        mRemoteResAdapter.setItems(mRemoteRes);
    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam reqParam = new EduReqParam();
        reqParam.put("createTime", mCreateTime);
        // On the 2.0.0 platform resourceType is omitted, so only createTime is sent.
        if (!PrefUtils.getPref("version_platform_name").equals("2.0.0")){
            reqParam.put("resourceType", dataType);
        }

        return reqParam;
    }

    @Override
    public void onLoadMore() {
        // Needs at least one loaded item to take a createTime. For example, with 20 items the
        // cursor becomes item 19's createTime and a MORE request follows.
        if (getPresenter() != null && mRemoteResAdapter.getItemCount() > 0) {
            mCreateTime = mRemoteResAdapter.getItem(mRemoteResAdapter.getItemCount() - 1).getCreateTime();
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            // Clearing the cursor makes the PULL request start again without a createTime instead
            // of continuing after the last loaded item.
            mCreateTime = null;
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void onItemClick(int position) {
        // After the adapter handles the tap, the new checked/total string goes to the activity
        // under code 257; for example, 3 checked of 10 gives "3/10".
        mRemoteResAdapter.onItemClick(getContext(), position);

        String X_Y = mRemoteResAdapter.getCheckedCount() + "/" + mRemoteResAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, X_Y);
    }

    @Override
    public void showRefreshingView(boolean show) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void clickListener(CloudBean bean, int position) {
        // Stored before the version check so that onActivityResult can find the item when the
        // review screen returns.
        mCloudIndex = position;
        if (PrefUtils.getPref("version_platform_name").equals("2.0.0")) {
            toast(R.string.version_error);
        } else {
            Intent intent = new Intent(getActivity(), CloudReviewActivity.class);
            intent.putExtra("resourceTitle", bean.getResName());
            intent.putExtra("resourceType", String.valueOf(bean.getResType()));
            intent.putExtra("resourceId", bean.getResId());
            // Type 0 sends the folder name as resourcePic; every other type sends the cover.
            if (bean.getResType() == 0) {
                intent.putExtra("resourcePic", bean.getFolName());
            } else {
                intent.putExtra("resourcePic", bean.getCover());
            }
            startActivityForResult(intent, REQUEST_REVIEW);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement IFragmentListener.
        mFragmentListener = (IFragmentListener) context;
    }

    @Override
    public void isEnterEditMode(ListDeleteListener.ListDeleteMode mode) {
        mRemoteResAdapter.setDeleteMode(mode);
        // In Edit mode, pull-to-refresh and load-more are off so the list cannot be reloaded under
        // the user's selection; Normal mode turns both back on.
        if (mode == ListDeleteListener.ListDeleteMode.Edit) {
            mRecyclerView.setCanPullUp(false);
            mRecyclerView.setCanPullDown(false);
        } else {
            mRecyclerView.setCanPullUp(true);
            mRecyclerView.setCanPullDown(true);
        }
        String X_Y = mRemoteResAdapter.getCheckedCount() + "/" + mRemoteResAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, X_Y);
    }

    @Override
    public void checkAllSource(boolean check) {
        if (check) {
            // Both branches end by reporting the new counts, which the activity shows on the
            // delete label.
            mRemoteResAdapter.selectPendingItems();
        } else {
            mRemoteResAdapter.clearChecked();
        }
        String X_Y = mRemoteResAdapter.getCheckedCount() + "/" + mRemoteResAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, X_Y);
    }

    @Override
    public void removeCourseware() {
        // Sends the adapter's checked ids to the presenter; the outcome arrives later in
        // removeCoursewareResult.
        getPresenter().removeResByPosition(mRemoteResAdapter.getCheckedIds());
    }

    @Override
    public void removeCoursewareResult(int errorCode, int position) {
        // Only errorCode 0 drops the checked rows and asks the host to leave edit mode; any other
        // code leaves the list and selection unchanged.
        if (errorCode == 0) {
            mRemoteResAdapter.removeChecked();
            mFragmentListener.onHideFooter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 from the review screen sets status 3 on the item at mCloudIndex; the
        // adapter is redrawn even when mList is null.
        if (requestCode == REQUEST_REVIEW && resultCode == 100) {
            if(mList !=null) {
                CloudBean cloudBean = (CloudBean) mList.get(mCloudIndex);
                cloudBean.setStatus(3);
            }
            mRemoteResAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getSelCount() {
        // MyCloudActivity uses this count to choose between the confirm dialog and a toast.
        return mRemoteResAdapter.getCheckedCount();
    }
}
