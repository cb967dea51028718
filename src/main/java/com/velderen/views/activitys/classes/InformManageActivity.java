/*
 * Lists published notices with pull-to-refresh and load-more paging, keyed by the createTime of
 * the last loaded item, which eduReqParam passes to the presenter. The right toolbar icon opens
 * InformPublishActivity for a result, and a matching result code triggers a new PULL request. A
 * tap on a row goes to the presenter by position. The bean overload of onItemClick opens the
 * message detail screen with that notice.
 */
package com.velderen.views.activitys.classes;

import android.content.Intent;
import android.os.Bundle;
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
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.presenter.ClassInformPresenter;
import com.velderen.mvp.presenter.impl.ClassInformPresenterImpl;
import com.velderen.mvp.views.PublishInfoView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.chat.MessageDetailActivity;
import com.velderen.views.adapters.ClassInformAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

/**
 * 消息通知管理
 */
@MvpLayoutId(layoutID = R.layout.fragment_recycler)
@MvpClass(mvpClass = ClassInformPresenterImpl.class)
public class InformManageActivity extends ToolbarActivity<ClassInformPresenter> implements
        CommRecyclerAdapter.OnItemClickListener,
        ISwipeRefresh.OnLoadMoreListener,
        ISwipeRefresh.OnRefreshListener, PublishInfoView<PublishMessageBean> {
    /**
     * Request code for the publish screen. The list reloads only when the result comes back as
     * InformCodeResult (17).
     */
    public static final int InformCodeRequest = 16;
    public static final int InformCodeResult = 17;

    private ClassInformAdapter mClassInformAdapter;

    @Bind(R.id.list)
    protected EduRecyclerView mRecyclerView;
    @Bind(R.id.net_error)
    NetErrorView mNetworkWarning;
    /**
     * 创建时间
     */
    private String mCreateTime;


    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();
        // createTime is always put, even when it is null after a refresh or on the first load.
        eduReqParam.put("createTime",mCreateTime);
        return eduReqParam;
    }

    @Override
    protected int getTitleID() {
        return R.string.main_tea_inform;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon
                , getTitleID()
                , new int[]{R.drawable.selector_back, R.mipmap.ic_native_edit});

        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.msg_notice_empty);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);

        mClassInformAdapter = new ClassInformAdapter(this);
        mClassInformAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mClassInformAdapter);
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView.isRefreshing();
    }

    @Override
    public void netChanged(boolean isConnected) {
        if (!isConnected) {
            mNetworkWarning.setVisibility(View.VISIBLE);
        } else {
            mNetworkWarning.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match and the activity must not be exiting before the list is reloaded.
        if (requestCode == InformCodeRequest && resultCode == InformCodeResult
                &&!isActivityExit) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the position is passed; the presenter looks up the item itself.
        if(getPresenter()!=null)
            getPresenter().onItemClick(position);
    }

    @Override
    public void onItemClick(PublishMessageBean noticeBean) {
        Intent intent=new Intent(this, MessageDetailActivity.class);
        Bundle bundle=new Bundle();
        // The notice is stored in the bundle under the class name of PublishMessageBean.
        bundle.putParcelable(PublishMessageBean.class.getName(), noticeBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // With items present, the cursor becomes the last item's createTime. An empty list clears
        // it, so the MORE request sends null just as a refresh does.
        if(mClassInformAdapter.getItemCount()>0){
            PublishMessageBean noticeBean = (PublishMessageBean) mClassInformAdapter.getItemWithIndex(mClassInformAdapter.getItemCount() - 1);
            mCreateTime=noticeBean.getCreateTime();
        }else
            mCreateTime=null;
        if(getPresenter() != null){
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the PULL request carry a null createTime.
        mCreateTime=null;

        if(getPresenter() != null){
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void rightIconClick() {
        // The result comes back through onActivityResult tagged with InformCodeRequest.
        startActivityForResult(new Intent(this,InformPublishActivity.class),InformCodeRequest);
    }

    @Override
    public void setData(List<PublishMessageBean> data) {
        mClassInformAdapter.setData(data);
    }

    @Override
    public void showRefreshingView(boolean show) {
        mRecyclerView.setRefreshing(show);
    }

    @Override
    public void toolbacCallback(int viewID) {
        super.toolbacCallback(viewID);
        // Besides the base handling, the add button's id asks the presenter to publish a notice.
        if(viewID==R.id.toolbar_right_add){
            getPresenter().publishNotice();
        }
    }
}
