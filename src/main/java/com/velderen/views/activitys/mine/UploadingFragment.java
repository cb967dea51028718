/*
 * Lists uploads in progress in a checkable list and handles the deletion and completion of
 * entries. The presenter fills the list through setData, which also stores it in mUploadInfoList.
 * Upload events arrive through the UploadAdapterListener methods: onUploadAfter passes the task to
 * the presenter, and onUploadFinish removes its row. Row taps send the host the selection as a
 * "checked/total" string with code 257, and the host is told to hide its footer after a deletion.
 */
package com.velderen.views.activitys.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.mvp.presenter.UploadPresenter;
import com.velderen.mvp.presenter.impl.UploadPresenterImpl;
import com.velderen.mvp.views.UploadView;
import com.velderen.views.adapters.UploadAdapter;

import java.util.List;

@MvpClass(mvpClass = UploadPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_my_native)
public class UploadingFragment extends BasicFragment<UploadPresenter<UploadInfo>> implements CommRecyclerAdapter.OnItemClickListener,
        UploadView<UploadInfo>, UploadAdapter.UploadAdapterListener {

    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;

    @Bind(R.id.net_error)
    protected NetErrorView mNetworkWaring;


    private IFragmentListener mFragmentListener;
    private UploadAdapter mUploadAdapter;

    /**
     * Set only by setData; onUploadFinish removes rows only once this is non-null.
     */
    private List<UploadInfo> mUploadInfoList;

    public static UploadingFragment getInstance() {
        return new UploadingFragment();
    }


    @Override
    protected int getLayoutID() {
        return 0;
    }


    @Override
    protected void initData() {
        // Fills mRecyclerView and mNetworkWaring; every later use of those fields needs this to
        // have run first.
        ButterKnife.bind(this, mFragmentView);

        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(
                getActivity(), 1));
        // The cast holds because onAttach assigned mFragmentListener from the attached Context.
        mRecyclerView.setLayoutManager(new LinearLayoutManager((Context) mFragmentListener));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.res_uploading_empty);

        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setCanPullDown(false);
        // The adapter receives this fragment, which implements
        // UploadAdapter.UploadAdapterListener.
        mUploadAdapter = new UploadAdapter(getActivity(), this);

        mUploadAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mUploadAdapter);
    }
    @Override
    public void onItemClick(View view, int i) {
        mUploadAdapter.handleItemClick(getContext(), i);
        // For example, one of three rows checked gives "1/3".
        String state = mUploadAdapter.getCheckedCount() + "/"
                + mUploadAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, state);
    }

    @Override
    public void changeState(boolean isResume, int position) {

    }


    public void getUploadList() {
        // If there is no presenter yet, nothing is requested.
        if (getPresenter() != null) {
            getPresenter().getUploadingList();
        }

    }

    @Override
    public void removeCourseware() {
        getPresenter().removeUploadingInfo();
    }

    @Override
    public void deleteComplete() {
        // Redraws every row after the deletion, then asks the host to hide its footer.
        mUploadAdapter.notifyDataSetChanged();

        mFragmentListener.onHideFooter();
    }

    @Override
    public int getSelCount() {
        return mUploadAdapter.getCheckedCount();
    }

    @Override
    public void checkAllSource(boolean isCheckedAll) {
        // Does nothing until initData has created the adapter.
        if (mUploadAdapter != null) {
            if (isCheckedAll) {
                mUploadAdapter.selectAll();
            } else {
                mUploadAdapter.deselectAll();
            }
        }

    }

    @Override
    public void isEnterEditMode(ListDeleteListener.ListDeleteMode deleteModel) {
        if (mUploadAdapter != null) {
            mUploadAdapter.setDeleteMode(deleteModel);
        }
    }

    @Override
    public void setData(List<UploadInfo> uploading) {
        // Stores the list so that onUploadFinish can act, and passes it to the adapter to show.
        mUploadInfoList = uploading;
        mUploadAdapter.setData(uploading);
    }

    @Override
    public boolean selectResource() {
        // Always returns false.
        return false;
    }

    @Override
    public void setUploadResourceData(List<LocalVideoBean> data) {

    }

    @Override
    public void taskEndCallback() {

    }

    @Override
    public void refreshView() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IFragmentListener.
        mFragmentListener = (IFragmentListener) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isConnected) {
    }

    @Override
    public void onUploadAfter(UploadInfo uploadInfo) {
        // Passes the task straight to the presenter.
        getPresenter().uploadVideoAfter(uploadInfo);
    }

    @Override
    public void onUploadFinish(UploadInfo uploadInfo) {
        if (mUploadInfoList != null) {
            // The adapter removes the row that matches this UploadInfo.
            mUploadAdapter.removeUpload(uploadInfo);
        }
    }

    public void onUploadNetError() {
        // Shows the invalid-network message as a toast.
        toast(R.string.error_network_invalid);
    }

    @Override
    public void cancleLoadResult(LocalVideoBean localVideoBean, int position) {

    }

    @Override
    public void uploadError() {

    }

    @Override
    public void uploadListener(UploadInfo uploadInfo) {

    }

}
