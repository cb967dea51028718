/*
 * Lists the current user's classes and opens the detail screen for the one tapped. initView binds
 * the views, records the user from AccountManager, and wires up the list with its divider, empty
 * message, pull-to-refresh listener and adapter. The presenter builds its request from
 * eduReqParam, delivers rows through setData and drives the refresh indicator. A pull calls back
 * into the presenter through onRefresh. A tap hands the chosen item to ClassInfoActivity as a
 * Parcelable extra.
 */
package com.velderen.views.activitys.classes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.ClassListPresenter;
import com.velderen.mvp.presenter.impl.ClassListPresenterImpl;
import com.velderen.mvp.views.ClassListView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.adapters.ClassListAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

/**
 * 班级列表(老师)
 */

@MvpClass(mvpClass = ClassListPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_recycler)
public class ClassListActivity extends ToolbarActivity<ClassListPresenter>
        implements
        CommRecyclerAdapter.OnItemClickListener,
        ISwipeRefresh.OnRefreshListener,
        ClassListView {


    @Bind(R.id.list)
    protected EduRecyclerView mRecyclerView;

    @Bind(R.id.net_error)
    protected NetErrorView mNetError;

    private ClassListAdapter mClassAdapter;
    /**
     * Captured once in initView and read by eduReqParam, so eduReqParam must not run before
     * initView.
     */
    private UserBean mUserPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleID() {
        return R.string.main_me_tea_class;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mUserPojo = AccountManager.getInstance().getUser();

        // Unlike the detail screen, this title is the fixed getTitleID string.
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.class_list_empty);
        // With this activity registered, a pull-down calls onRefresh below.
        mRecyclerView.setOnRefreshListener(this);

        mClassAdapter = new ClassListAdapter(this);
        mClassAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mClassAdapter);
    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        // Both the user id and the user type go into the request, taken from the user recorded in
        // initView.
        param.put("userId",mUserPojo.getUserId());
        param.put("userType",mUserPojo.getUserType());
        return param;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public boolean isRefreshing() {
        // Returns false before binding, while the list field is still null.
        return mRecyclerView == null ? false : mRecyclerView.isRefreshing();
    }

    @Override
    public void netChanged(boolean hasNet) {
        // Network changes are ignored once isActivityExit is set. Otherwise the error view shows
        // only while there is no connection.
        if (!isActivityExit) {
            if (!hasNet) {
                mNetError.setVisibility(View.VISIBLE);
            } else {
                mNetError.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this,ClassInfoActivity.class);
        Bundle bundle = new Bundle();
        // The item is cast to Parcelable and stored under "class_pojo", the key ClassInfoActivity
        // reads in onCreate. If it arrives there as null, that screen finishes at once.
        bundle.putParcelable("class_pojo",(Parcelable) mClassAdapter.getItemWithIndex(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showRefreshingView(boolean show) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(show);
        }
    }

    @Override
    public void onRefresh() {
        // If the presenter is null, a pull does nothing; otherwise it starts a request in PULL
        // mode.
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void setData(List<ClassBean> dataList) {
        // Replaces the adapter's rows with the delivered list. The adapter is created in initView,
        // so this call must come after initView.
        mClassAdapter.setData(dataList);
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }
}
