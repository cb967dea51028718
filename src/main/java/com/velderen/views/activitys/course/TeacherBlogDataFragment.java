/*
 * Shows one user's list for a fixed data type that is read from the fragment arguments, and pages
 * it by pull-up loading only. The presenter builds each request from eduReqParam(), and pages come
 * back through setData() into the adapter. Type 5 pages by a time cursor taken from the last
 * loaded item, and type 6 pages by a page counter that onLoadMore() advances before it asks for
 * the next page.
 */
package com.velderen.views.activitys.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.TeacherBlogDataPresenter;
import com.velderen.mvp.presenter.impl.TeacherBlogDataPresenterImpl;
import com.velderen.mvp.views.TeacherBlogDataView;
import com.velderen.views.adapters.TeacherBlogDataAdapter;

import java.util.List;

@MvpLayoutId(layoutID = R.layout.fragment_recycler)
@MvpClass(mvpClass = TeacherBlogDataPresenterImpl.class)
public class TeacherBlogDataFragment extends BasicFragment<TeacherBlogDataPresenter> implements ISwipeRefresh.OnLoadMoreListener,TeacherBlogDataView {
    private EduRecyclerView mRecyclerView;
    private TeacherBlogDataAdapter mTeacherBlogDataAdapter;
    private int dataType;
    private String userId;
    private NetErrorView mErrorView;
    private int page=1;//1表示近一次加载,在1基础上+1
    private String mCreateTime;//本次加载中创建的最新时间
    int itemLayout=0;
    /**
     * Builds the fragment with the data type and user id in its arguments, which initData() reads
     * back under the same keys.
     */
    public static TeacherBlogDataFragment getInstance(int dataType,String userId) {
        TeacherBlogDataFragment fragment = new TeacherBlogDataFragment();
        Bundle args = new Bundle();
        args.putInt("data_type", dataType);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        dataType = args.getInt("data_type");
        userId = args.getString("userId");

        mRecyclerView = (EduRecyclerView) mFragmentView.findViewById(R.id.list);
        mErrorView = (NetErrorView) mFragmentView.findViewById(R.id.net_error);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemLayout = com.velderen.R.layout.item_teacher_blog_visitor;
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(),1));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.empty_contidion_string);//空页面图片与字符串
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setCanPullDown(false);//下拉刷新
        mRecyclerView.setCanPullUp(true);//上拉加载
        //item布局
        mTeacherBlogDataAdapter = new TeacherBlogDataAdapter(getContext(),itemLayout);
        mRecyclerView.setAdapter(mTeacherBlogDataAdapter);
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void showRefreshingView(boolean showing) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(showing);
        }
    }

    @Override
    public void releaseView() {

    }


    @Override
    public void netChanged(boolean state) {
        // 断网
        if (!state) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();

        eduReqParam.put("userId",userId);
        if(dataType == 5){
            eduReqParam.put("createTime",mCreateTime);
        }else if(dataType == 6){
            eduReqParam.put("page",page);
        }
        if(dataType == 5){
            eduReqParam.setReqType(5);
        }else if(dataType == 6){
            eduReqParam.setReqType(6);
        }
        return eduReqParam;
    }


    @Override
    public void onLoadMore() {
        if(dataType == 5){
            //按最后一项的创建时间加载
            if(mTeacherBlogDataAdapter.getItemCount()==0){
                mCreateTime = "";
            }
            else{
                // The adapter item is cast to UserBean, so items shown for type 5 have to be
                // UserBean instances.
                UserBean userBean=(UserBean)mTeacherBlogDataAdapter.getItemWithIndex(mTeacherBlogDataAdapter.getItemCount()-1);
                mCreateTime=userBean.getCreateTime();
            }
        } else if(dataType == 6){
            //按页加载
            page+=1;
        }
        // The presenter may not exist yet. In that case the cursor has already moved, but no
        // request is sent.
        if(getPresenter()!=null) {
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }


    @Override
    public void setData(List<BaseBean> baseBeanList) {
        if (mTeacherBlogDataAdapter != null) {
            mTeacherBlogDataAdapter.setData(baseBeanList);
        }
    }
}
