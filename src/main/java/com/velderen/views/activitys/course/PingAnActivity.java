/*
 * Shows a list of PingAnBean items in a swipe list that supports pull-to-refresh and load-more,
 * and passes both gestures to the presenter as a refresh mode. The presenter answers through the
 * PingAnView callbacks: setData fills the adapter, while showRefreshingView and refreshComplete
 * drive the list's refresh state. Tapping a row opens PingAnPlayActivity with that bean as an
 * extra. The network error view is shown or hidden as connectivity changes.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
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
import com.velderen.beans.PingAnBean;
import com.velderen.mvp.presenter.PingAnPresenter;
import com.velderen.mvp.presenter.impl.PingAnPresenterImpl;
import com.velderen.mvp.views.PingAnView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.video.PingAnPlayActivity;
import com.velderen.views.adapters.PingAnAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

@MvpClass(mvpClass = PingAnPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_ping_an)
public class PingAnActivity extends ToolbarActivity<PingAnPresenter> implements CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, PingAnView {
    @Bind(R.id.list)
    protected EduRecyclerView mRecyclerView;
    @Bind(R.id.net_error)
    protected NetErrorView mNetErrorView;
    private PingAnAdapter mPingAnAdapter;
    /**
     * Set to null at the start of each pull refresh and read through getCreateTime; no other line
     * in this class assigns it.
     */
    private String mCreateTime;

    /**
     * Extra key under which onItemClick passes the tapped bean to the play screen; a reader of
     * that extra has to use this same key.
     */
    public static final String PINGAN_KEY = "pingan_key";

    public String getCreateTime() {
        return mCreateTime;
    }

    @Override
    protected int getTitleID() {
        return R.string.main_app_campus;
    }

    @Override
    protected void initView() {
        // Binding must come first, because the lines below dereference mRecyclerView, which is
        // null until bound.
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.no_ping_an);
        mPingAnAdapter = new PingAnAdapter(this);
        mRecyclerView.setAdapter(mPingAnAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);

        // The click listener is attached to the adapter, so the positions in onItemClick index the
        // adapter's data.
        mPingAnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void netChanged(boolean connected) {
        // Ignores connectivity changes once isActivityExit is set, so the error view is not
        // touched after the screen exits.
        if (!isActivityExit) {
            if (connected == false) {
                mNetErrorView.showNetError();
            } else {
                mNetErrorView.hideNetError();
            }
        }
    }

    @Override
    public void setData(List<PingAnBean> list) {
        mPingAnAdapter.setData(list);
    }

    @Override
    public void showRefreshingView(boolean isRefresh) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(isRefresh);
        }
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public EduReqParam eduReqParam() {
        return new EduReqParam();
    }

    @Override
    public void releaseView() {

    }


    @Override
    public void onLoadMore() {
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void onRefresh() {
        // The time is cleared before the request, so a pull refresh starts from an unset value.
        // Both gesture handlers skip the request while no presenter is attached.
        mCreateTime = null;
        if (getPresenter() != null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast is needed because the adapter hands back items untyped. putExtra below compiles
        // only because PingAnBean is Serializable or Parcelable.
        PingAnBean bean = (PingAnBean) mPingAnAdapter.getItemWithIndex(position);

        Intent intent = new Intent(PingAnActivity.this, PingAnPlayActivity.class);
        intent.putExtra(PINGAN_KEY, bean);
        startActivity(intent);
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null)
            mRecyclerView.refreshComplete();
    }
}
