/*
 * Shows one list of class rooms: live rooms (type 5) or interactive rooms (type 6), chosen by the
 * "app_type" intent extra that initView reads. The presenter gets its request parameters from
 * eduReqParam. Live rooms page by page number, and interactive rooms page by the createTime of the
 * last loaded item. onRefresh resets that cursor and onLoadMore advances it before starting a PULL
 * or MORE request. A tap checks the network and, for live rooms, the status, then asks the
 * presenter to log in; the answer comes back through the ClassRoomView callbacks, which open a
 * classroom, show an error or pick stream urls for the player.
 */
package com.velderen.views.activitys.classes;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.velderen.beans.RoomInterBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.mvp.presenter.ClassRoomPresenter;
import com.velderen.mvp.presenter.impl.ClassRoomPresenterImpl;
import com.velderen.mvp.views.ClassRoomView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.video.PlayLiveActivity;
import com.velderen.views.adapters.ClassRoomAdapter;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂列表（直播课堂 / 互动课堂）
 */
@MvpLayoutId(layoutID = R.layout.fragment_recycler)
@MvpClass(mvpClass = ClassRoomPresenterImpl.class)
public class ClassRoomActivity extends ToolbarActivity<ClassRoomPresenter> implements
        CommRecyclerAdapter.OnItemClickListener,
        ISwipeRefresh.OnLoadMoreListener,
        ISwipeRefresh.OnRefreshListener, ClassRoomView {
    /**
     * Created in initView and null before it, which is why setData and onItemClick check it.
     */
    private ClassRoomAdapter mClassRoomAdapter;
    /**
     * 互动课堂的时间
     */
    private String mCreateTime;
    /**
     * 直播课堂的分页
     */
    private int page = 1;

    @Bind(R.id.net_error)
    protected NetErrorView mNetView;

    @Bind(R.id.list)
    protected EduRecyclerView mRecyclerView;

    /**
     * 直播课堂(5)还是互动课堂(6)
     */
    private int roomType;
    /**
     * Created on the first showLoading call and reused after that; until then hideLoading does
     * nothing.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();
        // Type 5 sends the page number. Type 6 sends createTime only once a cursor is set, so the
        // first request after a refresh carries no time. Any other type, such as the -1 fallback,
        // returns a parameter with no fields and no request type set.
        switch (roomType){
            case 5:
                eduReqParam.put("page", page);
                eduReqParam.setReqType(5);
                break;
            case 6:
                if(!TextUtils.isEmpty(mCreateTime)){
                    eduReqParam.put("createTime", mCreateTime);
                }
                eduReqParam.setReqType(6);
                break;
        }
        return eduReqParam;
    }

    @Override
    public void enterInterClassRoom() {
        Intent intent= new Intent(this, ActivityInteractiveClassroom.class);
        startActivity(intent);
    }

    /**
     * Two overloads let the presenter report a failure either as a string resource id or as ready
     * text.
     */
    @Override
    public void enterRoomFailed(int resultId) {
        toast(resultId);
    }

    @Override
    public void enterRoomFailed(String result) {
        toast(result);
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    @Override
    public int getRoomType() {
        return roomType;
    }

    @Override
    protected int getTitleID() {
        // Starts with the interactive title, so every room type other than 5 gets it, including
        // the -1 fallback.
        int titleRes = R.string.main_app_inter;

        switch (roomType){
            case 5:
                titleRes = R.string.main_app_live;
                break;
        }
        return titleRes;
    }

    @Override
    public void hideLoading() {
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Read before the toolbar is set up, because getTitleID and the switch below both depend
        // on it; a missing extra gives -1.
        roomType = getIntent().getIntExtra("app_type", -1);

        mToolbar.setToolbarModeRes(Toolbar.ToolBarMode.LeftBack
                , getTitleID()
                , new int[]{R.drawable.selector_back});
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));

        // Only live rooms register the pull-to-refresh and load-more listeners here. Each type
        // gets its own empty-list text.
        switch (roomType){
            case 5:
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img,R.string.no_live);
                mRecyclerView.setOnRefreshListener(this);
                mRecyclerView.setOnLoadMoreListener(this);
                break;
            case 6:
                mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img,R.string.no_inter);
                break;
        }

        mClassRoomAdapter = new ClassRoomAdapter(this);
        mClassRoomAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mClassRoomAdapter);
    }

    @Override
    public boolean isRefreshing() {
        if (mRecyclerView!=null)
            return mRecyclerView.isRefreshing();
        return false;
    }

    @Override
    public void netChanged(boolean isConnected) {
        // Skipped while the activity is exiting, so mNetView is not touched then.
        if(!isActivityExit){
            if (!isConnected) {
                mNetView.setVisibility(View.VISIBLE);
            } else {
                mNetView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Checked before anything else, so a tap while offline only shows a toast.
        if(!NetUtils.isNetworkAvailable(this)){
            toast(R.string.no_network);
            return;
        }

        if (mClassRoomAdapter == null||getPresenter()==null) return;
        if(roomType == 5){
            // Status 1 is the only case that logs in. Statuses 0 and 2 show a toast, and any other
            // value does nothing.
            RoomLiveBean liveBean = (RoomLiveBean) mClassRoomAdapter.getItemWithIndex(position);
            // 0: 未开始, 1: 直播中, 2: 已结束
            switch (liveBean.getStatus()){
                case 0:
                    toast(R.string.live_not_started);
                    break;
                case 1:
                    getPresenter().loginRoom(position);
                    break;
                case 2:
                    toast(R.string.live_finish);
                    break;
            }
        }else{
            // Interactive rooms skip the status check and go straight to the presenter.
            getPresenter().loginRoom(position);
        }
    }

    @Override
    public void onLoadMore() {
        // Interactive rooms page by cursor: the next request uses the createTime of the last item.
        // Live rooms page by number; for example, after a refresh page is 1, so the first
        // load-more asks for page 2.
        if(roomType == 6){
            RoomInterBean liveBean = (RoomInterBean) mClassRoomAdapter.getItemWithIndex(mClassRoomAdapter.getItemCount() - 1);
            mCreateTime = liveBean.getCreateTime();
        }else{
            page++;
            RoomLiveBean liveBean = (RoomLiveBean) mClassRoomAdapter.getItemWithIndex(mClassRoomAdapter.getItemCount() - 1);
        }
        // eduReqParam reads the updated cursor, so the cursor must change before this request
        // starts.
        getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
    }

    @Override
    protected void onPause() {
        // The presenter is paused before super.onPause. onStart and onResume do the reverse and
        // forward after super.
        if(getPresenter() != null){
            getPresenter().onPause();
        }
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Resets only the cursor of the current type, so the PULL request begins again from the
        // first page or with no createTime.
        if (roomType==5)
            page=1;
        else
            mCreateTime = null;
        getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(getPresenter() != null){
            getPresenter().onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(getPresenter() != null){
            getPresenter().onStart();
        }
    }



    @Override
    protected void onStop() {
        if(getPresenter() != null){
            getPresenter().onStop();
        }
        super.onStop();
    }

    @Override
    public void refreshComplete() {
        if(mRecyclerView != null){
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {
    }

    @Override
    public void roomLiveUrlListResult(RoomLiveBean roomInfo, List<RoomLiveUrlBean> liveUrlList) {
        // A null or empty url list shows the cannot-connect toast instead of opening the player.
        if(liveUrlList != null && liveUrlList.size() > 0){
            List<RoomLiveUrlBean> liveUrlInnerList = new ArrayList();
            List<RoomLiveUrlBean> liveUrlOuterList = new ArrayList<>();
            String liveUrlOuter = null, liveUrlInner = null;

            for(RoomLiveUrlBean liveUrlBean : liveUrlList){
                // Only entries with live type 2 are used. Each one goes into the inner or the
                // outer list, and the last one seen on each side becomes that side's url.
                if(liveUrlBean.getLiveType() == 2){
                    String liveUrl = liveUrlBean.getLiveUrl();
                    int hostStart = liveUrl.indexOf("//") + 2;
                    int hostEnd = liveUrl.lastIndexOf(":");
                    if(hostEnd < hostStart){
                        hostEnd = liveUrl.indexOf("/", hostStart);
                        if(hostEnd < 0) hostEnd = liveUrl.length();
                    }
                    // The extracted host text is classified by NetUtils.isPrivateIp.
                    boolean isInner = NetUtils.isPrivateIp
                            ( liveUrl.substring(hostStart, hostEnd));
                    if(isInner){
                        liveUrlInnerList.add(liveUrlBean);
                        liveUrlInner = liveUrlBean.getLiveUrl();
                    }else{
                        liveUrlOuterList.add(liveUrlBean);
                        liveUrlOuter = liveUrlBean.getLiveUrl();
                    }
                }
            }
            Intent intent= new Intent(this, PlayLiveActivity.class);
            intent.putExtra("cour_id", roomInfo.getLiveId());
            intent.putExtra("cour_type", 4);
            intent.putExtra("cour_title", roomInfo.getLiveName());
            // PrefUtils.isInnerNet picks which side is sent. If that side had no entries, the url
            // extra is null and the list is empty.
            if(PrefUtils.isInnerNet()){
                intent.putExtra("cour_url", liveUrlInner);
                intent.putParcelableArrayListExtra("cour_list", (ArrayList) liveUrlInnerList);
            }else{
                intent.putExtra("cour_url", liveUrlOuter);
                intent.putParcelableArrayListExtra("cour_list", (ArrayList) liveUrlOuterList);
            }
            startActivity(intent);
        }else{
            toast(R.string.cant_connect_live_clsroom);
        }
    }

    @Override
    public void setData(List<BaseBean> data) {
        // Skipped if called before initView creates the adapter.
        if(mClassRoomAdapter != null){
            mClassRoomAdapter.setData(data);
        }
    }

    @Override
    public void showLoading() {
        // The loading text is set only when the dialog is created, based on roomType. The dismiss
        // callback asks the presenter to cancel the pending load.
        if(mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(this, R.style.dialog_popup_style);
            mLoadingDialog.setLoadingText(roomType == 6 ? R.string.connect_interactive_clsroom : R.string.connect_live_clsroom);
            mLoadingDialog.setDismissCallback(new LoadingView.LoadingViewDismiss() {
                @Override
                public void onDismiss() {
                    if(getPresenter() != null){
                        getPresenter().cancelLoading();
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
}
