/*
 * Shows one of several per-user lists in a swipe-refresh recycler, picked by the integer data type
 * that the host activity reports through IFragmentListener. initData binds the views and sets, for
 * that type, the empty state, the swipe-menu label and size, the item layout and load-more
 * support. The presenter calls back through the DataListView methods. Refresh and load-more update
 * the cursor fields mCreateTime and mPage and start a presenter request, which reads them back
 * through eduReqParam. Swiping a row's right menu asks the presenter to remove that row, and the
 * matching result callback drops it from the adapter when the result is zero.
 */
package com.velderen.views.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.Closeable;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.edu.viewlibrary.view.swipe.OnSwipeMenuItemClickListener;
import com.edu.viewlibrary.view.swipe.SwipeMenu;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.edu.viewlibrary.view.swipe.SwipeMenuCreator;
import com.edu.viewlibrary.view.swipe.SwipeMenuItem;
import com.edu.viewlibrary.view.swipe.SwipeMenuRecyclerView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.beans.CoursewareShareBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.mvp.presenter.DataListPresenter;
import com.velderen.mvp.presenter.impl.DataListPresenterImpl;
import com.velderen.mvp.views.DataListView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.course.TeacherQzoneActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.adapters.DataTypeAdapter;

import java.util.List;

@MvpClass(mvpClass = DataListPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_recycler)
public class DataListFragment extends BasicFragment<DataListPresenter> implements ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, SwipeMenuAdapter.OnItemClickListener, DataListView {
    /**
     * Bound in initData and nulled again in onDestroyView, so both fields are null outside that
     * window; the null checks in the view callbacks rely on this.
     */
    @Bind(R.id.net_error)
    protected NetErrorView mNetworkWaring;
    @Bind(R.id.list)
    protected EduRecyclerView mRecyclerView;

    /**
     * Page number is sent only for type 1 when the platform version is not "2.0.0". It starts at
     * 1, is reset to 1 on refresh and is raised only in onLoadMore.
     */
    private int mPage = 1;
    /**
     * Cursor sent as createTime. It is null on first load and after onRefresh; for types 1, 3 and
     * 4, each onLoadMore sets it to the createTime of the last adapter row.
     */
    private String mCreateTime;

    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * IFragmentListener fails there with a ClassCastException. It also serves as the Context for
     * the layout manager and adapter.
     */
    private IFragmentListener mFragmentListener;
    /**
     * Created on the first play click that needs it and reused after that; it wraps the host cast
     * to BasicActivity.
     */
    private CheckCourseHelper mCourseHelper;

    private String mSideText;
    /**
     * Filled in initData before any menu is built; for types outside 1 to 4, menuHeightSize stays
     * 0 and mSideText stays null.
     */
    private int menuHeightSize, menuWidthSize, menuTextSize;
    private DataTypeAdapter mDataAdapter;
    private int itemLayoutID;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragmentListener = (IFragmentListener) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }
    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
    /**
     * Builds one right-side item for each row from the label and sizes set in initData, so those
     * fields must be set before rows are laid out.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            SwipeMenuItem rightItem = new SwipeMenuItem(getContext())
                    .setBackgroundDrawable(R.drawable.selector_error_del)
                    .setText(mSideText)
                    .setTextColor(Color.WHITE)
                    .setTextSize(menuTextSize)
                    .setWidth(menuWidthSize)
                    .setHeight(menuHeightSize);
            swipeRightMenu.addMenuItem(rightItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
            // The menu closes on every click; only the first item of the right-side menu triggers
            // an action.
            menuBridge.smoothCloseMenu();
            // -1: the menu on the right side of the item
            if (direction == -1 && menuPosition == 0) {
                // Each case casts the row to its own bean and passes its ids plus the adapter
                // position to the presenter; that position returns in the matching result
                // callback, which removes the row. Type 2 has no case, so its swipe item only
                // closes the menu.
                switch (getDataType()) {
                    case 4:
                        CoursewareCollectBean coursewareCollectBean = (CoursewareCollectBean) mDataAdapter.getItem(adapterPosition);
                        getPresenter().cancelCollect(coursewareCollectBean.getResourceId(), coursewareCollectBean.getResourceType(), adapterPosition);
                        break;
                    case 1:
                        CoursewareShareBean coursewareShareBean = (CoursewareShareBean) mDataAdapter.getItem(adapterPosition);
                        getPresenter().deleteShare(coursewareShareBean.getResourceId(), coursewareShareBean.getShareObjectId(), adapterPosition);
                        break;
                    case 3:
                        ConcernBean concernBean = (ConcernBean) mDataAdapter.getItem(adapterPosition);
                        getPresenter().cancelConcern(concernBean.getUserId(), adapterPosition);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void initData() {
        // Views are bound here, not at creation, so mNetworkWaring and mRecyclerView are null
        // until initData runs.
        ButterKnife.bind(this, mFragmentView);
        Context context = (Context) mFragmentListener;

        mRecyclerView.setLayoutManager(new LinearLayoutManager((Context) mFragmentListener));

        // Types 1 and 4 use the large row height, a divider and the share layout. Types 2 and 3
        // use the small height. Only types 1, 3 and 4 get load-more; every type gets
        // pull-to-refresh below.
        switch (mFragmentListener.getDataType()) {
            case 1:
                menuHeightSize = DensityUtils.id2px(getContext(), R.dimen.common_item_large_space);
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.share_error);
                mSideText = getString(R.string.share_cancel);
                itemLayoutID = R.layout.item_course_share;
                mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(context, 1));
                mRecyclerView.setOnLoadMoreListener(this);
                break;
            case 2:
                menuHeightSize = DensityUtils.id2px(getContext(), R.dimen.common_item_small_space);
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.publish_error);
                mSideText = getString(R.string.source_cancel_publish);
                itemLayoutID = R.layout.item_data_edu;
                break;
            case 3:
                menuHeightSize = DensityUtils.id2px(getContext(), R.dimen.common_item_small_space);
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.concern_error);
                mSideText = getString(R.string.teacher_cancel_concern);
                itemLayoutID = R.layout.item_data_concern;
                mRecyclerView.setOnLoadMoreListener(this);
                break;
            case 4:
                menuHeightSize = DensityUtils.id2px(getContext(), R.dimen.common_item_large_space);
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.no_collect);
                mSideText = getString(R.string.collect_cancel);
                itemLayoutID = R.layout.item_course_share;
                mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(context, 1));
                mRecyclerView.setOnLoadMoreListener(this);
                break;
            default:
                itemLayoutID = R.layout.item_data_edu;
                break;
        }

        // The menu width is 1.5 times the label's width at the subtitle size, so a label measuring
        // 80 px gives a 120 px item. The same dimension, converted from px to sp, becomes the
        // label's text size.
        menuWidthSize = (int) (DensityUtils.calculateTextWidth(getResources().getDimension(R.dimen.common_subtitle_size), mSideText) * 1.5f);
        menuTextSize = DensityUtils.px2sp(context, getResources().getDimension(R.dimen.common_subtitle_size));

        SwipeMenuRecyclerView swipeRecyclerView = mRecyclerView.getRecyclerView();
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setHasFixedSize(true);
        swipeRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setOnRefreshListener(this);

        // The adapter also receives the data type. It is attached last, after the menu creator and
        // listeners are in place.
        mDataAdapter = new DataTypeAdapter(context, itemLayoutID, mFragmentListener.getDataType());
        mDataAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mDataAdapter);
    }

    /**
     * Reads the type from the host on each call instead of caching it.
     */
    public int getDataType() {
        return mFragmentListener.getDataType();
    }

    @Override
    public void refreshComplete() {
        // Guarded because the view field is null before initData and after onDestroyView.
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void refreshAdapter() {
        if (mDataAdapter != null) {
            mDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void netChanged(boolean isConnected) {
        // getContext returns null once the fragment is detached, so network changes reported then
        // are ignored.
        if (getContext() != null){
            if (!isConnected) {
                mNetworkWaring.showNetError();
            }else {
                mNetworkWaring.hideNetError();
            }
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    public void playCourseWare(Intent intent) {

    }

    @Override
    public void onItemClick(int position) {
        // Type 4 picks a screen by resource type: 2 and 3 open the video screen, 0 goes through
        // CheckCourseHelper, and any other value shows a data-error toast.
        switch (mFragmentListener.getDataType()) {
            case 4:
                CoursewareCollectBean collectResourceBean = (CoursewareCollectBean) mDataAdapter.getItem(position);
                if (collectResourceBean.getResourceType() == 2 || collectResourceBean.getResourceType() == 3) {
                    Intent intent = new Intent(getContext(), CloudVideoActivity.class);
                    intent.putExtra("cour_id", collectResourceBean.getResourceId());
                    intent.putExtra("cour_type", collectResourceBean.getResourceType());
                    // The full URL is built by putting the server address from preferences in
                    // front of the item's stored URL.
                    intent.putExtra("cour_url", PrefUtils.getServerAddress() + collectResourceBean.getResourceUrl());
                    intent.putExtra("cour_title", collectResourceBean.getResourceName());
                    startActivity(intent);
                } else if (collectResourceBean.getResourceType() == 0) {
                    if (mCourseHelper == null) {
                        mCourseHelper = new CheckCourseHelper((BasicActivity) getContext());
                    }
                    mCourseHelper.onPlayCourseListener(collectResourceBean);
                } else {
                    toast(R.string.data_error_string);
                }
                break;
            case 1:
                CoursewareCollectBean shareResourceBean = (CoursewareCollectBean) mDataAdapter.getItem(position);
                // The same helper instance serves both type 1 and type 4 clicks.
                if (mCourseHelper == null) {
                    mCourseHelper = new CheckCourseHelper((BasicActivity) getContext());
                }

                mCourseHelper.onPlayCourseListener(shareResourceBean);

                break;
            case 3:
                ConcernBean concernBean = (ConcernBean) mDataAdapter.getItem(position);
                Intent intent = new Intent(getContext(), TeacherQzoneActivity.class);
                intent.putExtra("tea_name", concernBean.getUserName());
                intent.putExtra("tea_id", concernBean.getUserId());
                intent.putExtra("tea_concern", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<BaseBean> data) {
        // Pull-down is turned off every time a list arrives, before the adapter receives it.
        mRecyclerView.setCanPullDown(false);
        if (mDataAdapter != null) {
            mDataAdapter.setItems(data);
        }
    }

    @Override
    public void showRefreshingView(boolean isRefresh) {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(isRefresh);
        }
    }

    @Override
    public void onLoadMore() {
        // An empty list does nothing, because there is no last row to take a cursor from.
        if (mDataAdapter.getItemCount() > 0) {
            // The cursor comes from the last row; with 20 rows it is read from index 19. Only type
            // 1 also advances mPage. Type 2 never gets here, since initData sets no load-more
            // listener for it.
            switch (mFragmentListener.getDataType()) {
                case 4:
                    CoursewareCollectBean collectBean = (CoursewareCollectBean) mDataAdapter.getItem(mDataAdapter.getItemCount() - 1);
                    mCreateTime = collectBean.getCreateTime();
                    break;
                case 1:
                    CoursewareShareBean shareBean = (CoursewareShareBean) mDataAdapter.getItem(mDataAdapter.getItemCount() - 1);
                    mPage ++;
                    mCreateTime = shareBean.getCreateTime();
                    break;
                case 3:
                    ConcernBean concernBean = (ConcernBean) mDataAdapter.getItem(mDataAdapter.getItemCount() - 1);
                    mCreateTime = concernBean.getCreateTime();
                    break;
                default:
                    break;
            }
            // MORE mode; the presenter picks up the updated cursor through eduReqParam.
            if (getPresenter() != null) {
                getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor and resetting mPage makes the next request ask for the newest items.
        mCreateTime = null;
        mPage = 1;
        if (getPresenter() != null) {
            // PULL mode, as opposed to the MORE mode that onLoadMore uses.
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }
    }

    @Override
    public EduReqParam eduReqParam() {
        // A new parameter object is built for each request from the current cursor fields. For
        // types 1 to 4 the request type equals the data type; any other type gets neither a
        // request type nor a cursor.
        EduReqParam eduReqParam = new EduReqParam();
        switch (mFragmentListener.getDataType()) {
            case 4:
                eduReqParam.setReqType(4);
                eduReqParam.put("createTime", mCreateTime);
                break;
            case 1:
                eduReqParam.setReqType(1);
                // Type 1 sends createTime when the stored platform version is exactly "2.0.0" and
                // otherwise sends a page number. After a refresh and then two load-mores, for
                // example, the last request carries page 3.
                if (PrefUtils.getPrefString("version_platform_name").equals("2.0.0")) {
                    eduReqParam.put("createTime", mCreateTime);
                } else {
                    eduReqParam.put("page", mPage);
                }
                break;
            case 3:
                eduReqParam.setReqType(3);
                eduReqParam.put("createTime", mCreateTime);
                break;
            case 2:
                eduReqParam.setReqType(2);
                eduReqParam.put("createTime", mCreateTime);
                break;
            default:
                break;
        }

        return eduReqParam;
    }

    @Override
    public void deleteShareResult(int result, int position) {
        // A result of 0 removes the row at the position passed when the request started. Any other
        // value leaves the list as it is and shows a toast.
        if (result == 0) {
            mDataAdapter.removeItem(position);
        } else {
            toast(R.string.share_delete_failed);
        }
    }

    @Override
    public void uncollectResult(int result, int position) {
        // Same rule as deleteShareResult, applied to uncollecting.
        if (result == 0) {
            mDataAdapter.removeItem(position);
        } else {
            toast(R.string.cancel_collect_failed);
        }
    }

    @Override
    public void unconcernResult(int result, int position) {
        // Same rule again, applied to unfollowing a teacher.
        if (result == 0) {
            mDataAdapter.removeItem(position);
        } else {
            toast(R.string.teacher_remove_concern_failed);
        }
    }

    /**
     * Same result pattern, reusing the unfollow failure message.
     */
    public void unpublishResult(int result, int position) {
        if (result == 0) {
            mDataAdapter.removeItem(position);
        } else {
            toast(R.string.teacher_remove_concern_failed);
        }
    }

    /**
     * Returns the current cursor, which is null before the first load-more and after each refresh.
     */
    public String getCreateTime() {
        return mCreateTime;
    }
}
