/*
 * Shows local videos in a checkable list and starts or cancels their upload through the presenter.
 * onAttach stores the host as an IFragmentListener, and the fragment sends it the selection as a
 * "checked/total" string and asks it to hide its footer. The presenter fills the rows through
 * setUploadResourceData and reports progress through the listeners handed to uploadVideo and
 * uploadListener. Before an upload starts, the network is checked: on Wi-Fi it starts at once, and
 * on other networks the user must confirm it in a dialog.
 */
package com.velderen.views.activitys.mine;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.UploadVideoListener;
import com.velderen.mvp.model.impl.UploadModelImpl;
import com.velderen.mvp.presenter.UploadPresenter;
import com.velderen.mvp.presenter.impl.UploadPresenterImpl;
import com.velderen.mvp.views.UploadView;
import com.velderen.views.adapters.UploadAdapter;
import com.velderen.views.adapters.UploadResoureAdapter;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.List;

@MvpClass(mvpClass = UploadPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_my_native)
public class UploadResoureFragment extends BasicFragment<UploadPresenter>
        implements CommRecyclerAdapter.OnItemClickListener, ListDeleteListener,
        UploadView<UploadInfo>,UploadResoureAdapter.LoadMoreListener {


    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;

    @Bind(R.id.net_error)
    protected NetErrorView mNetworkWaring;

    private IFragmentListener mFragmentListener;
    private UploadResoureAdapter mUploadResoureAdapter;
    /**
     * Holds the last non-null list passed to the adapter; cancleLoadResult indexes it by row
     * position, so it must be set before any cancel result arrives.
     */
    private List<LocalVideoBean> mList;

    public static UploadResoureFragment getInstance() {
        return new UploadResoureFragment();
    }

    @Override
    public void setData(List<UploadInfo> data) {

    }

    @Override
    public void setUploadResourceData(List<LocalVideoBean> data) {
        // A null list is ignored, so the rows already shown stay as they were.
        if (data != null) {
            mList = data;
            mUploadResoureAdapter.setData(data);
        }
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public void taskEndCallback() {

    }


    @Override
    protected void initData() {
        // Fills mRecyclerView and mNetworkWaring from the inflated view; every later use of those
        // fields needs this to have run first.
        ButterKnife.bind(this, mFragmentView);

        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(
                getActivity(), 1));
        // mFragmentListener was assigned from the attached Context in onAttach, so this cast holds
        // once onAttach has run.
        mRecyclerView.setLayoutManager(new LinearLayoutManager((Context) mFragmentListener));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.res_upload_empty);

        // Pull-down refresh and pull-up loading are both turned off, so swiping does not reload
        // the list.
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setCanPullDown(false);
        // The adapter receives this fragment, which implements
        // UploadResoureAdapter.LoadMoreListener.
        mUploadResoureAdapter = new UploadResoureAdapter(getActivity(), this);
        mUploadResoureAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mUploadResoureAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requests both the upload list and the uploading list once the host Activity has been
        // created.
        getList();
    }

    public void getList() {
        // If there is no presenter yet, nothing is requested.
        if (getPresenter() != null) {
            getPresenter().getUploadList();
            getPresenter().getUploadingList();
        }

    }

    @Override
    public void onItemClick(View view, int i) {
        mUploadResoureAdapter.handleItemClick(getContext(), i);
        // Builds the selection as checked count over row count; for example, two of five rows
        // checked gives "2/5", which is sent to the host with code 257.
        String state = mUploadResoureAdapter.getCheckedCount() + "/"
                + mUploadResoureAdapter.getItemCount();
        mFragmentListener.onFragmentCallback(257, state);
    }

    @Override
    public void changeState(boolean isResume, int position) {

    }

    @Override
    public void removeCourseware() {
        // Hands deletion of the checked items to the presenter.
        getPresenter().removeUploadResInfo();
    }

    @Override
    public void deleteComplete() {
        // Redraws every row after the deletion, then asks the host to hide its footer.
        mUploadResoureAdapter.notifyDataSetChanged();

        mFragmentListener.onHideFooter();
    }

    @Override
    public int getSelCount() {
        return mUploadResoureAdapter.getCheckedCount();
    }

    public void allChecked() {

    }

    public void allUnchecked() {

    }

    @Override
    public void checkAllSource(boolean isCheckedAll) {
        // Does nothing until initData has created the adapter.
        if (mUploadResoureAdapter != null) {
            if (isCheckedAll) {
                mUploadResoureAdapter.selectAll();
            } else {
                mUploadResoureAdapter.deselectAll();
            }
            // Uses the same "checked/total" format as onItemClick, so the host's count matches the
            // list after a select-all or deselect-all.
            String state = mUploadResoureAdapter.getCheckedCount() + "/"
                    + mUploadResoureAdapter.getItemCount();
            mFragmentListener.onFragmentCallback(257, state);
        }

    }

    @Override
    public void isEnterEditMode(ListDeleteMode deleteModel) {
        if (mUploadResoureAdapter != null) {
            mUploadResoureAdapter.setDeleteMode(deleteModel);
        }

    }

    public void changeMode(ListDeleteMode deleteModel) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IFragmentListener; the layout
        // manager in initData and every host callback depend on this field.
        mFragmentListener = (IFragmentListener) context;
    }

    @Override
    public void uploadError() {
        Toast.makeText(mContext, R.string.no_network, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean selectResource() {
        // Returns the presenter's answer unchanged.
        return getPresenter().selectResourceList();
    }

    @Override
    public void toast() {
        toast(R.string.video_not_exesit);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isConnected) {
    }

    @Override
    public void loadVideo(LocalVideoBean loadInfo, int position) {
        //对上传资源添加事件
        //先判断有无网络在判断是否为wifi
        if (NetUtils.isNetworkAvailable(mContext)) {

            // On Wi-Fi the upload starts at once, and each state change updates only the row at
            // the reported position.
            if (NetUtils.isWifi(mContext)) {
                getPresenter().uploadVideo(loadInfo, position, new UploadModelImpl.NotifyUploadListener() {
                    @Override
                    public void onUploadStateChanged(UploadInfo info, int position) {
                        mUploadResoureAdapter.updateStateAt(info, position);
                    }
                });
            } else {

                // Off Wi-Fi, the confirm dialog is built only when mContext is not the
                // Application; with an Application context, nothing is uploaded and no message is
                // shown.
                if(!(mContext instanceof Application)){
                    final ConfirmDialog dialog = new ConfirmDialog(mContext, R.style.CommonStyle);
                    dialog.setTitle(R.string.request_hint);
                    dialog.setMessage(R.string.request_hint_upload_text);
                    // Only the confirm button starts the upload, and it then closes the dialog; no
                    // other button is set here.
                    dialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().uploadVideo(loadInfo, position, new UploadModelImpl.NotifyUploadListener() {
                                @Override
                                public void onUploadStateChanged(UploadInfo info, int position) {
                                    mUploadResoureAdapter.updateStateAt(info, position);
                                }
                            });
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }

        } else {
            // With no network at all, the user sees only a toast and the upload does not start.
            Toast.makeText(mContext, R.string.no_network, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void cancelLoad(LocalVideoBean loadInfo, int position) {
        getPresenter().cancleUploadVideo(loadInfo, position);
    }

    @Override
    public void cancleLoadResult(LocalVideoBean localVideoBean, int position) {
        // Copies the reported state onto the row at position in mList and then redraws the whole
        // list, so position must lie within mList.
        mList.get(position).setState(localVideoBean.getState());
        mUploadResoureAdapter.notifyDataSetChanged();
    }

    @Override
    public void uploadListener(UploadInfo uploadInfo) {
        //为上传任务设置监听
        uploadInfo.setListener(new UploadVideoListener(new UploadAdapter.UploadInterface() {
            // Data changes and failures are ignored; only state changes reach the adapter.
            @Override
            public void onDataChanged() {

            }

            @Override
            public void onStateChanged(UploadInfo uploadInfo1) {
                // The adapter receives the changed UploadInfo itself, not a row position.
                mUploadResoureAdapter.updateState(uploadInfo1);
            }

            @Override
            public void onFailed() {
            }
        }));
    }
}
