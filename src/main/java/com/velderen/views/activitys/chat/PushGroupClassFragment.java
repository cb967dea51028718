/*
 * Shows either a class list or a group list that the user picks push receivers from, depending on
 * the type passed to getInstance. initData binds the views, reads the type from the arguments and
 * sets up a list with pull actions turned off, backed by a PushGroupClassAdapter.
 * onActivityCreated asks the presenter for the matching list, and setData hands the results to the
 * adapter. The activity reads the selection back through getClassID or getGroupID, both of which
 * come from the adapter, while getPersonID always returns null.
 */
package com.velderen.views.activitys.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.mvp.presenter.PushGroupClassPresenter;
import com.velderen.mvp.presenter.impl.PushGroupClassPresenterImpl;
import com.velderen.mvp.views.PushGroupClassView;
import com.velderen.views.adapters.PushGroupClassAdapter;

import java.util.List;

@MvpClass(mvpClass = PushGroupClassPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_push_group)
public class PushGroupClassFragment extends BasicFragment<PushGroupClassPresenter> implements PushGroupClassView {


    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;
    @Bind(R.id.net_error)
    NetErrorView mNetworkWaring;
    private PushGroupClassAdapter pushGroupClassAdapter;

    private int bundleType;

    /**
     * classType is stored under "class_pojo"; PushActivity passes 1 for the class page and 2 for
     * the group page.
     */
    public static PushGroupClassFragment getInstance(int classType) {
        PushGroupClassFragment fragment = new PushGroupClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("class_pojo", classType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void netChanged(boolean hasNetwork) {
        if (!hasNetwork) {
            mNetworkWaring.showNetError();
        } else {
            mNetworkWaring.hideNetError();
        }
    }

    @Override
    protected int getLayoutID() {
        // Returns 0, while the layout id is also given by @MvpLayoutId on the class.
        return 0;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this, mFragmentView);
        // A missing argument gives 0, which like 2 takes the group branches below.
        bundleType = getArguments().getInt("class_pojo", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));
        if (bundleType == 1) {
            mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.class_list_empty);
        } else {
            mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.group_list_empty);
        }
        // Pulling in either direction is turned off, so the list is filled only by the single
        // request made in onActivityCreated.
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setCanPullDown(false);
        pushGroupClassAdapter = new PushGroupClassAdapter(getActivity());
        mRecyclerView.setAdapter(pushGroupClassAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 1 requests the class list and any other type requests the group list.
        if (bundleType == 1) {
            getPresenter().reqClassList();
        } else {
            getPresenter().reqGroupList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views when the fragment's view is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }


    /**
     * 查询结果
     *
     * @param list
     */
    @Override
    public void setData(List list) {
        // Replaces the adapter's data with whatever list the presenter delivers.
        pushGroupClassAdapter.setData(list);
    }

    /**
     * 选择接收人id
     *
     * @return
     */
    @Override
    public String getPersonID() {
        // Always null, so when this page is active with objectType 1, PushActivity shows its
        // receiver hint.
        return null;
    }

    @Override
    public String getClassID() {
        return pushGroupClassAdapter.getClassIds();
    }

    @Override
    public String getGroupID() {
        return pushGroupClassAdapter.getGroupIds();
    }


}
