/*
 * Shows a paged list of course resources or course albums, with the kind chosen by the integer
 * "app_type" extra, and lets the user filter, sort, refresh, load more and open items. Refresh,
 * load-more and search each reset or advance pageIndex and then call the presenter's startRequest.
 * eduReqParam builds each request from shared state: mRequestParams, pageIndex, order and
 * mCreateTime, which the sort, filter and time callbacks write. setData, timeResult and
 * refreshComplete are the callbacks that store results and end the refresh. Album mode (type 8)
 * uses its own item layout, request type, empty text and detail screen, and skips the server time
 * request.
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
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.mvp.presenter.CoursePresenter;
import com.velderen.mvp.presenter.impl.CoursePresenterImpl;
import com.velderen.mvp.views.CourseView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.adapters.CourseInfoAdapter;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.SearchSortView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.custom_view.popup.CoursePopupWindow;
import com.velderen.views.custom_view.popup.SearchPopupWindow;

import java.util.List;

@MvpLayoutId(layoutID = R.layout.activity_course_info)
@MvpClass(mvpClass = CoursePresenterImpl.class)
public class CourseInfoActivity extends ToolbarActivity<CoursePresenter> implements CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, CourseView, CoursePopupWindow.OnSearchListener, SearchPopupWindow.OnSearchListener {
    @Bind(R.id.ssv_video_sort)
    protected SearchSortView mSsvView;
    @Bind(R.id.net_error)
    protected NetErrorView mNetErrorView;
    @Bind(R.id.list)
    protected EduRecyclerView mRecyclerView;
    private CourseInfoAdapter mCourseAdapter;
    private ConditionBean mConditionPojo;
    private CheckCourseHelper mCourseHelper;//校验课件的辅助类
    private LoadingDialog mLoadingDialog;
    /**
     * Item layout resource chosen in initView from exhibitType; it stays 0 for a type outside -1,
     * 0, 1, 2, 3 and 8.
     */
    private int itemLayout = 0;
    /**
     * Kind of list shown; read from the "app_type" extra, defaulting to 2, and it picks the title,
     * layout, empty text and request shape.
     */
    private int exhibitType;
    /**
     * One-based page number sent as "page"; reset to 1 by refresh and search and incremented by
     * load-more.
     */
    private int pageIndex = 1;
    private EduReqParam mRequestParams;
    private int order = 0;
    /**
     * Last server time received through timeResult; it is sent as "createTime" on the next refresh
     * or load-more.
     */
    private String mCreateTime;
    private List<BaseBean> mList;
    /**
     * Position of the last tapped item, so onActivityResult can update that row.
     */
    private int itemIndex;


    private void initCoursewareRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        // The empty-list message depends on the kind: 2, 3 and 8 have their own text, and every
        // other kind shares a generic one.
        if (exhibitType == 2) {
            mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.no_mincw);
        } else if (exhibitType == 3) {
            mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.no_bestcw);
        } else if (exhibitType == 8) {
            mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.no_album);
        } else {
            mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.empty_resource);
        }
        mCourseAdapter = new CourseInfoAdapter(this, itemLayout, exhibitType);
        mRecyclerView.setAdapter(mCourseAdapter);
    }


    @Override
    public void courseSearchOrder(int order) {
        // Unlike onSearchOrder, this stores the order and at once starts a new search with the
        // current filter parameters.
        this.order = order;
        onSearchListener(mRequestParams);
    }


    @Override
    public void courseSearchResult(int peroid, int subject, int press, int grade, int chapter, int knowledge, int resType) {
        // A fresh parameter set drops any earlier filters, and -1 marks an unselected filter,
        // which is then left out. For example, only subject 4 chosen gives just courseId=4.
        mRequestParams = new EduReqParam();
        if (peroid != -1) mRequestParams.put("studyId", peroid);
        if (subject != -1) mRequestParams.put("courseId", subject);
        if (press != -1) mRequestParams.put("matId", press);
        if (grade != -1) mRequestParams.put("grade", grade);
        if (chapter != -1)
            mRequestParams.put("chapterId", chapter);
        if (knowledge != -1)
            mRequestParams.put("knowledgeId", knowledge);
        if (resType != -1)
            mRequestParams.put("resourceType", resType);
        onSearchListener(mRequestParams);
    }

    /**
     * 请求参数
     */
    @Override
    public EduReqParam eduReqParam() {
        if (mRequestParams == null)
            mRequestParams = new EduReqParam();
        // page and order are written on every call, so they always reflect the latest pageIndex
        // and sort choice.
        mRequestParams.put("page", pageIndex);
        mRequestParams.put("order", order);
        // For kinds 0 to 3 the list's own type overwrites any "resourceType" filter. For example,
        // with exhibitType 2 and a search on resType 5, the request still sends resourceType 2.
        if ((exhibitType == 2
                || exhibitType == 3
                || exhibitType == 1
                || exhibitType == 0)) {
            mRequestParams.put("resourceType", exhibitType);
        }
        // Album mode uses request type 8, and the other listed kinds use 1. For any other kind the
        // request type is left unchanged.
        switch (exhibitType) {
            case 1:
                mRequestParams.setReqType(1);
                break;
            case 0:
                mRequestParams.setReqType(1);
                break;
            case 2:
                mRequestParams.setReqType(1);
                break;
            case 3:
                mRequestParams.setReqType(1);
                break;
            case 8:
                mRequestParams.setReqType(8);
                break;
            case -1:
                mRequestParams.setReqType(1);
                break;
        }
        return mRequestParams;
    }

    public int getExhibitType() {
        return exhibitType;
    }

    @Override
    protected int getTitleID() {
        // Kinds -1, 0 and 1 share the library title. An unknown kind returns 0, meaning no title
        // resource.
        int resTitle = 0;
        switch (exhibitType) {
            case 1:
            case 0:
            case -1:
                resTitle = R.string.main_center_lib;
                break;
            case 2:
                resTitle = R.string.main_center_micro;
                break;
            case 3:
                resTitle = R.string.main_center_best;
                break;
            case 8:
                resTitle = R.string.main_center_good;
                break;
            default:
                break;
        }
        return resTitle;
    }


    public void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.hide();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //资源类型
        exhibitType = getIntent().getIntExtra("app_type", 2);
        //顶部工具
        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.RightIcon, getTitleID(), new int[]{R.drawable.selector_back, R.mipmap.ic_main_search});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);
        mSsvView.setOnSearchListener(this);
        mSsvView.setOnCourseListener(this);
        // Album mode gets its own item layout, and all other known kinds share the course row
        // layout.
        switch (exhibitType) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 0:
                itemLayout = R.layout.item_course_info;
                break;
            case 8:
                itemLayout = R.layout.item_course_album;
                break;
            default:
                break;
        }
        // 课件列表
        initCoursewareRecyclerView();
        // Listeners are attached after initCoursewareRecyclerView, because mCourseAdapter exists
        // only once that method has run.
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mCourseAdapter.setOnItemClickListener(this);
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void netChanged(boolean hasNet) {
        // isActivityExit skips view updates when it is set.
        if (!isActivityExit) {
            if (!hasNet) {
                mNetErrorView.showNetError();
            } else {
                mNetErrorView.hideNetError();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with result code 100 carries back the viewed courseware. The row at
        // itemIndex gets the returned kick count plus one.
        if (requestCode == 10 && resultCode == 100) {
            CoursewareBean coursewareBean = data.getExtras().getParcelable("intent_cour");
            CoursewareBean pojo = (CoursewareBean) mList.get(itemIndex);
            pojo.setKickCount(coursewareBean.getKickCount() + 1);
            mCourseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored platform-name preference decides whether the search conditions are fetched
        // through the presenter or set directly on the sort view.
        if (PrefUtils.getPrefValue("version_platform_name").equals("2.0.0")) {
            getPresenter().getCBOK();
        } else {
            mSsvView.setCondition(mConditionPojo, exhibitType);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position is saved before either branch so a later onActivityResult can find the row.
        itemIndex = position;
        if (exhibitType == 8) {
            CourseAlbumBean albumBean = (CourseAlbumBean) mCourseAdapter.getItemWithIndex(position);
            // An album with no items shows a message instead of opening an empty detail screen.
            if (albumBean.getAllCount() <= 0) {
                toast(R.string.course_album_empty);
            } else {
                Intent intent = new Intent(this, AlbumDetailActivity.class);
                intent.putExtra("album_name", albumBean.getAlbumName());
                intent.putExtra("album_id", albumBean.getId());
                startActivity(intent);
            }
        } else {
            final CoursewareBean pojo = (CoursewareBean) mCourseAdapter.getItemWithIndex(position);
            if (mCourseHelper == null)
                mCourseHelper = new CheckCourseHelper(this);
            // The helper is created on first use and reused. Its callback updates the tapped row's
            // kick count when the courseware has loaded.
            mCourseHelper.checkCourse(pojo, new CheckCourseHelper.CourseDetaliListener() {
                @Override
                public void onCourseLoaded(CoursewareBean result) {
                    int kickCount = result.getKickCount();
                    // Only resource types 0 and 1 add one to the count reported by the helper. For
                    // example, a reported 7 becomes 8 for type 0 and stays 7 for type 2.
                    if (result.getResourceType() == 0 || result.getResourceType() == 1) {
                        kickCount++;
                    }
                    pojo.setKickCount(kickCount);
                    mCourseAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request so eduReqParam sends the next page.
        pageIndex++;
        if (mRequestParams == null) mRequestParams = new EduReqParam();
        // mCreateTime is written before this call's reqServerTime, so it carries the time last
        // delivered through timeResult.
        mRequestParams.put("createTime", mCreateTime);
        switch (getExhibitType()) {
            case -1:
            case 1:
            case 0:
            case 2:
            case 3:
                if (getPresenter() != null) {
                    // Album mode skips this server time request and only starts the paged request.
                    getPresenter().reqServerTime();
                    getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
                }
                break;
            case 8:
                if (getPresenter() != null) {
                    getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A pull refresh always starts again from page 1, with the same filters and the last
        // server time.
        pageIndex = 1;
        if (mRequestParams == null) mRequestParams = new EduReqParam();
        mRequestParams.put("createTime", mCreateTime);
        switch (getExhibitType()) {
            case -1:
            case 1:
            case 0:
            case 2:
            case 3:
                if (getPresenter() != null) {
                    getPresenter().reqServerTime();
                    getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
                }
                break;
            case 8:
                if (getPresenter() != null) {
                    getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchListener(EduReqParam requestParams) {
        // The passed parameters replace the stored set and the page resets to 1. Unlike refresh,
        // no createTime is added here.
        mRequestParams = requestParams;
        pageIndex = 1;
        switch (getExhibitType()) {
            case -1:
            case 1:
            case 0:
            case 2:
            case 3:
                if (getPresenter() != null) {
                    getPresenter().reqServerTime();
                    getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
                }
                break;
            case 8:
                if (getPresenter() != null) {
                    getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchOrder(int searchOrder) {
        // Only the sort order is stored. It takes effect on the next request that eduReqParam
        // builds.
        this.order = searchOrder;
    }


    public void playVideo(int videoId) {
        // A missing network shows a message and sends no presenter request.
        if (!NetUtils.isNetworkAvailable(this)) {
            toast(R.string.no_network);
        } else {
            if (getPresenter() != null) {
                getPresenter().playVideo(videoId);
            }
        }
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    public void reqVideoListFailed() {
        toast(R.string.get_video_info_failed);
    }


    public void reqVideoListSuccess(Intent intent) {
        intent.setClass(this, CloudVideoActivity.class);
        startActivity(intent);
    }

    @Override
    public void searchWay(ConditionBean result) {
        mSsvView.setCondition(result, exhibitType);
    }


    @Override
    public void setData(List<BaseBean> baseBeans) {
        mList = baseBeans;
        // The list is kept even when no adapter exists yet, so onActivityResult can still reach
        // the tapped item.
        if (mCourseAdapter != null) mCourseAdapter.setData(baseBeans);
    }

    @Override
    public void showLoading() {
        // One dialog is created on first use and reused. Dismissing it cancels the pending video
        // request through the presenter.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, R.style.dialog_popup_style);
            mLoadingDialog.setLoadingText(R.string.get_video_info);
            mLoadingDialog.setDismissCallback(new LoadingView.LoadingViewDismiss() {
                @Override
                public void onDismiss() {
                    if (getPresenter() != null) {
                        getPresenter().cancelPalyVideo();
                    }
                }
            });
        }
        mLoadingDialog.showLoading();
    }

    @Override
    public void showRefreshingView(boolean show) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(show);
        }
    }

    @Override
    public void timeResult(String serverTime) {
        mCreateTime = serverTime;
    }


    @Override
    public void toolbacCallback(int resId) {
        super.toolbacCallback(resId);
        // The toolbar's right icon opens search for the same kind of list.
        if (resId == R.id.toolbar_right_add) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra(SearchActivity.SEARCH_INTENT_TYPE, exhibitType);
            startActivity(intent);
        }
    }
}
