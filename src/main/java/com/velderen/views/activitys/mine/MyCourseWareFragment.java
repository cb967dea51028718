/*
 * Shows a paged, pull-to-refresh list of course-ware items of one type, taken from the "cour_type"
 * argument that getInstance stores. Refresh and load-more set mCreateTime and ask the presenter
 * for a page. eduReqParam builds the query from mCreateTime and dataType, and rows arrive through
 * setData into the adapter. Tapping a row plays it through the adapter, while the adapter's own
 * click callback opens PushActivity for that item. A network change swaps the list for the error
 * view.
 */
package com.velderen.views.activitys.mine;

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
import com.velderen.beans.CourseWareInfo;
import com.velderen.mvp.presenter.CourseWarePresenter;
import com.velderen.mvp.presenter.impl.CourseWarePresenterImpl;
import com.velderen.mvp.views.CourseWareView;
import com.velderen.views.activitys.chat.PushActivity;
import com.velderen.views.adapters.CourseWareAdapter;

import java.util.List;

@MvpLayoutId(layoutID = R.layout.fragment_my_courseware)
@MvpClass(mvpClass = CourseWarePresenterImpl.class)
public class MyCourseWareFragment extends BasicFragment<CourseWarePresenter>
        implements ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener,
        SwipeMenuAdapter.OnItemClickListener, CourseWareView, CourseWareAdapter.ClickListener {

    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;//列表
    @Bind(R.id.net_error)
    protected NetErrorView mNetworkWaring;//网络错误提示

    private CourseWareAdapter mCourseWareAdapter;

    private int dataType;//课件类型
    private String mCreateTime;//课程创建时间

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        // Binding must come first because every later step uses mRecyclerView. Only a fragment
        // built through getInstance has arguments to read here.
        ButterKnife.bind(this, mFragmentView);
        dataType = getArguments().getInt("cour_type");
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));//设置Item边的分割线
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//设置RecyclerView的排布
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.res_courseware_empty);//列表为空时显示的提示
        mRecyclerView.setOnLoadMoreListener(this);//加载更多
        mRecyclerView.setOnRefreshListener(this);//下拉刷新
        mCourseWareAdapter = new CourseWareAdapter(getActivity(), this);
        mCourseWareAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCourseWareAdapter);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isConnected) {
        if (!isConnected) {//若无网络
            mRecyclerView.setVisibility(View.GONE);
            mNetworkWaring.setVisibility(View.VISIBLE);
        } else {//有网络
            mRecyclerView.setVisibility(View.VISIBLE);
            mNetworkWaring.setVisibility(View.GONE);
        }
    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        // createTime is null after a pull refresh. After load-more it holds the create time of the
        // last row shown, e.g. row 19 when 20 rows are listed.
        param.put("createTime", mCreateTime);
        param.put("resourceType", dataType);
        return param;
    }

    @Override
    public boolean isRefreshing() {
        // The null checks cover calls that arrive after onDestroyView, once unbind has cleared the
        // bound views.
        return (mRecyclerView != null ? mRecyclerView.isRefreshing() : false);
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void showRefreshingView(boolean isShow) {
        if (mRecyclerView != null)
            mRecyclerView.setRefreshing(isShow);
    }

    @Override
    public void onItemClick(int position) {//点击进入播放界面
        mCourseWareAdapter.playCourse(position);
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            // Resetting before the request makes eduReqParam send a null createTime.
            mCreateTime = null;
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public void onLoadMore() {
        // With an empty adapter there is no last item to read, so load-more does nothing until a
        // page has arrived.
        if (getPresenter() != null && mCourseWareAdapter.getItemCount() > 0) {
            mCreateTime = mCourseWareAdapter.getItem(mCourseWareAdapter.getItemCount() - 1).getCreateTime();
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void setData(List data) {
        // The presenter's rows go straight to the adapter as a raw, unchecked List.
        mCourseWareAdapter.setItems(data);
    }

    @Override
    public void clickListener(CourseWareInfo item) {
        Intent intent = new Intent(getActivity(), PushActivity.class);
        intent.putExtra("cour_id", item.getId());
        // resourceType is a string on the item. Integer.parseInt throws NumberFormatException if
        // it is not a whole number, so PushActivity does not start.
        intent.putExtra("cour_type", Integer.parseInt(item.getResourceType()));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which the guarded methods above rely on.
        ButterKnife.unbind(this);
    }

    /**
     * Stores the type under "cour_type", the key initData reads into dataType and eduReqParam
     * sends as resourceType.
     */
    public static MyCourseWareFragment getInstance(int type) {
        MyCourseWareFragment lMyCourseWareFragment = new MyCourseWareFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("cour_type", type);
        lMyCourseWareFragment.setArguments(bundle);

        return lMyCourseWareFragment;
    }
}
