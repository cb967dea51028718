/*
 * Lists teachers page by page in a pull-to-refresh list, where the user can follow or unfollow
 * each teacher in place or open a profile. initView sets up the toolbar, hides the sort bar and
 * connects the adapter, whose follow button calls the presenter and whose rows open
 * TeacherQzoneActivity. Refresh and load-more change mPage before asking the presenter to start a
 * request, and eduReqParam sends mPage as the page parameter. When a profile returns, the follow
 * state it reports is copied onto the row that was opened.
 */
package com.velderen.views.activitys.course;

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
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.TopTeacherBean;
import com.velderen.mvp.presenter.TopTeacherPresenter;
import com.velderen.mvp.presenter.impl.TopTeacherPresenterImpl;
import com.velderen.mvp.views.TopTeacherView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.TopTeacherAdapter;
import com.velderen.views.custom_view.SearchSortView;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

@MvpClass(mvpClass = TopTeacherPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_course_info)
public class TopTeacherActivity extends ToolbarActivity<TopTeacherPresenter> implements CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener , TopTeacherView{

    /**
     * Request code for opening a teacher profile, matched in onActivityResult.
     */
    private static final int REQUESTKET = 10;

    @Bind(R.id.ssv_video_sort)
    protected SearchSortView mSsvView;

    @Bind(R.id.net_error)
    protected NetErrorView mNetErrorView;

    @Bind(R.id.list)
    protected EduRecyclerView mRecyclerView;
    private TopTeacherAdapter mTopTeacherAdapter;
    /**
     * One-based page number. It is reset to 1 on refresh and incremented on each load-more.
     */
    private int mPage = 1;
    /**
     * The row last opened, kept so that the follow state returned by the profile lands on that
     * same bean.
     */
    private TopTeacherBean teacherPojo;

    @Override
    protected int getTitleID() {
        return R.string.main_app_com_qzone;
    }
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mSsvView.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.no_top_teacher);
        mTopTeacherAdapter = new TopTeacherAdapter(this);

        mTopTeacherAdapter.setOnConcernListener(new TopTeacherAdapter.OnConcernListener() {
            @Override
            public void onConcern(TopTeacherBean topTeacherBean, int position) {
                if (getPresenter() != null){
                    // Passes the row's current follow state, its position and its teacher id.
                    // concernResult later gets a code, the follow state and the position, and uses
                    // the position to update that row.
                    getPresenter().concernTopTeacher(topTeacherBean.getConcern(), position, topTeacherBean.getTeaId());
                }
            }
        });

        mRecyclerView.setAdapter(mTopTeacherAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);

        mTopTeacherAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onLoadMore() {
        // mPage moves before the request starts, so eduReqParam reports the next page; for
        // example, 1 becomes 2 on the first load-more.
        mPage++;
        if (getPresenter() != null){
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, whatever pages were loaded before.
        mPage = 1;
        if (getPresenter() != null){
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }


    @Override
    public boolean isRefreshing() {
        // Reports false when the list view is not bound.
        return mRecyclerView!= null ? mRecyclerView.isRefreshing() : false;
    }
    @Override
    public void refreshComplete() {
        if (mRecyclerView != null)
            mRecyclerView.refreshComplete();
    }
    @Override
    public void netChanged(boolean isConnected) {
        // Once the activity is exiting, network changes no longer touch the error view.
        if (!isActivityExit) {

            if (!isConnected)
                mNetErrorView.showNetError();
            else
                mNetErrorView.hideNetError();
        }
    }

    @Override
    public void refreshView() {
    }


    @Override
    public void showRefreshingView(boolean isAnim) {
        if (mRecyclerView != null)
            mRecyclerView.setRefreshing(isAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam reqParam = new EduReqParam();
        reqParam.put("page", mPage);
        return reqParam;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data.getExtras() is used without a null check. This relies on RESULT_OK
        // coming only from a profile that called setResult after an item click.
        // teacherPojo is null if the activity was recreated, and the result is then skipped.
        if (resultCode == this.RESULT_OK){
            switch (requestCode){
                case REQUESTKET:
                    Bundle bundle = data.getExtras();
                    int coucern = bundle.getInt(TeacherQzoneActivity.TOPTEACHERKEY);
                    if (teacherPojo != null) {
                        teacherPojo.setConcern(coucern);
                        // Redraws the list so the row shows the state changed on the profile.
                        mTopTeacherAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
    @Override
    public void toolbacCallback(int actionID) {
        super.toolbacCallback(actionID);
        switch (actionID) {
            // The right toolbar text opens the publish screen without waiting for a result.
            case R.id.toolbar_right_text:
                Intent intent = new Intent(this, TeacherBlogPublishActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The opened row's blog flag is set to 0 and the list redrawn before the profile opens.
        teacherPojo = (TopTeacherBean) mTopTeacherAdapter.getItemWithIndex(position);
        teacherPojo.setBlog(0);
        mTopTeacherAdapter.notifyDataSetChanged();
        Intent intent = new Intent(this, TeacherQzoneActivity.class);
        // These extra keys match the ones TeacherQzoneActivity.initView reads. Opening for a
        // result lets the profile's follow change come back under REQUESTKET.
        intent.putExtra("tea_name", teacherPojo.getTeaName());
        intent.putExtra("tea_id", teacherPojo.getTeaId());
        intent.putExtra("tea_concern", teacherPojo.getConcern());
        startActivityForResult(intent, REQUESTKET);
    }


    @Override
    public void concernResult(int code, int coucern, int position) {
        // Code 0 means success, and the row at position takes the new state. Otherwise coucern
        // picks the message: 1 for a failed follow, any other value for a failed unfollow.
        if (code == 0){
            mTopTeacherAdapter.updateConcern(position, coucern);
        }else{
            if (coucern == 1){
                toast(R.string.teacher_add_concern_falied);
            }else {
                toast(R.string.teacher_remove_concern_failed);
            }
        }
    }

    @Override
    public void setData(List<TopTeacherBean> listData) {
        // Data that arrives before initView has built the adapter is dropped.
        if (mTopTeacherAdapter != null){
            mTopTeacherAdapter.setData(listData);
        }
    }

    @Override
    public void releaseView() {

    }
}
