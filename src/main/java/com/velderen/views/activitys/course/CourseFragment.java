/*
 * Lists a teacher's courseware in a single column with pull-to-refresh and load-more, and passes a
 * tapped item to the host activity to play. getInstance packs type and teacher id into arguments
 * that initData unpacks before building the list and adapter. eduReqParam builds each request from
 * the teacher id and a page number, which onRefresh resets to 1 and onLoadMore raises, and results
 * come back through setData. A NetErrorView from the layout is shown or hidden as connectivity
 * changes.
 */
package com.velderen.views.activitys.course;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.edu.viewlibrary.basic.BasicFragment;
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
import com.velderen.beans.BaseBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.mvp.presenter.CourseTeacherPresenter;
import com.velderen.mvp.presenter.impl.CourseTeacherPresenterImpl;
import com.velderen.mvp.views.CourseTeacherView;
import com.velderen.views.adapters.CourseInfoAdapter;

import java.util.List;

@MvpClass(mvpClass = CourseTeacherPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_recycler)
public class CourseFragment extends BasicFragment<CourseTeacherPresenter> implements CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, CourseTeacherView {

    /**
     * Passed only to the adapter; the requests built by eduReqParam do not include it.
     */
    private int mResourceType;

    private EduRecyclerView mRecyclerView;
    private CourseInfoAdapter mCourseAdapter;
    private IPlayCourseListener mPlayCourseListener;
    private NetErrorView mNetError;

    private String mTeacherId;

    private int page = 1;

    /**
     * Both values are read back in initData under these same keys.
     */
    public static CourseFragment getInstance(int courseType, String teacherId) {
        CourseFragment courseFragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cour_type", courseType);
        bundle.putString("tea_id", teacherId);
        courseFragment.setArguments(bundle);
        return courseFragment;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        mResourceType = arguments.getInt("cour_type");
        mTeacherId = arguments.getString("tea_id");

        // netChanged depends on this lookup having run, since it uses mNetError directly.
        mNetError = (NetErrorView) mFragmentView.findViewById(R.id.net_error);

        mRecyclerView = (EduRecyclerView) mFragmentView.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.empty);

        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);

        // The adapter receives the resource type, so each item is shown according to the type
        // given to getInstance.
        mCourseAdapter = new CourseInfoAdapter(getContext(), R.layout.item_course_info, mResourceType);

        mCourseAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCourseAdapter);
    }

    @Override
    public void refreshView() {
    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam param = new EduReqParam();
        // grade and courseId go out fixed as the string "-1", so only teaId and page vary between
        // requests.
        param.put("grade", "-1");
        param.put("courseId", "-1");
        param.put("teaId", mTeacherId);
        param.put("page", page);
        return param;
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isAvailable) {
        if (!isAvailable) {
            mNetError.setVisibility(View.VISIBLE);
        }else{
            mNetError.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView == null ? false : mRecyclerView.isRefreshing();
    }

    @Override
    public void showRefreshingView(boolean refresh) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(refresh);
        }
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host implements IPlayCourseListener, so the null
        // check in onItemClick only matters before attach.
        mPlayCourseListener = (IPlayCourseListener) context;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Items arrive as BaseBean through setData, and this cast requires the tapped one to be a
        // CoursewareBean.
        CoursewareBean item = (CoursewareBean) mCourseAdapter.getItemWithIndex(position);
        if (mPlayCourseListener != null) {
            mPlayCourseListener.onPlayCourseListener(item);
        }
    }

    @Override
    public void setData(List<BaseBean> results) {
        mHasLoadedOnce = true;
        mCourseAdapter.setData(results);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the presenter check, so from page 1 the next request asks for page
        // 2.
        page++;
        if (getPresenter() == null)
            return;
        getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
    }

    @Override
    public void onRefresh() {
        // Resetting page first makes the pull request built through eduReqParam ask for page 1
        // again.
        page = 1;
        if (getPresenter() == null)
            return;
        getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
    }
}
