/*
 * Live-video screen that adds a paged comment list, a comment input and collect/push actions
 * beneath the player inherited from PlayActivity. initView inflates the comment layout into the
 * extra root, wires the list's refresh and load-more callbacks and watches window layout to show
 * the input bar while the soft keyboard is open. The presenter drives the list: eduReqParam
 * supplies the resource id, type and a createTime cursor that onRefresh resets and onLoadMore
 * advances, and results come back through setData and the other view callbacks. Back and top-back
 * collapse landscape to portrait before they close the screen, and the stream can be switched
 * among the live URLs passed in the intent.
 */
package com.velderen.views.activitys.video;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.mvp.presenter.CourCommentPresenter;
import com.velderen.mvp.presenter.impl.CourCommentPresenterImpl;
import com.velderen.mvp.views.CourCommentView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.adapters.CoursewareCommentAdapter;
import com.velderen.views.custom_view.EduSendMsgView;
import com.velderen.views.custom_view.dialog.ClassListDialog;

import java.util.List;

/**
 * 视频直播播发
 */
@MvpClass(mvpClass = CourCommentPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_play)
public class PlayLiveActivity extends PlayActivity<CourCommentPresenter> implements
        CourCommentView,
        View.OnClickListener, EduSendMsgView.OnSendMsgListener, ISwipeRefresh.OnRefreshListener, ISwipeRefresh.OnLoadMoreListener {


    private static final String TAG = "cloud_video_activity_log";
    protected LinearLayout mCommentRoot;
    protected EduSendMsgView mEduSendMsgView;

    protected EduRecyclerView mRecyclerView;
    private CoursewareCommentAdapter mCommentAdapter;

    /**
     * 推送，点击数
     */
    private TextView mShareView, mKickView;

    /**
     * 当前课件bean
     */
    private CoursewareBean mCoursewarePojo;
    private ClassListDialog mClassDialog;
    /**
     * 课件id  课件类型
     */
    private String mCoursewareID;
    private int mCoursewareType;
    /**
     * Paging cursor sent as createTime: "-1" requests the newest page, otherwise it holds the time
     * of the last loaded comment.
     */
    private String mCreateTime = "-1";

    /**
     * 头布局view
     */
    private View headView;

    /**
     * 直播地址列表
     */
    private List<RoomLiveUrlBean> mRoomLiveUrlBeanList;

    /**
     * 软键盘的高度
     */
    private int mKeyBoradHeight = 0;
    /**
     * Bottom of the visible window at the first layout pass, used as the keyboard-closed baseline;
     * 0 means not yet recorded.
     */
    private int mScreenFreeHeight = 0;

    /**
     * Returns a listener that infers the soft keyboard's height from how much the visible window
     * frame has shrunk, and shows the comment bar only while that height is non-zero. The
     * contentView parameter is not used in the body.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View root, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(r);
                // The first layout pass fixes the baseline, so the keyboard must be closed at that
                // moment for the offsets to be measured correctly.
                if (mScreenFreeHeight == 0) {
                    mScreenFreeHeight = r.bottom;
                }
                // Example: with a baseline of 1920 and a visible bottom of 1100 once the keyboard
                // opens, the offset is 820; after the keyboard closes the bottom is back at 1920
                // and the offset is 0.
                int offet = mScreenFreeHeight - r.bottom;
                // Acts only when the offset changes, so repeated layout passes with the keyboard
                // unchanged do not toggle the visibility again.
                if (mKeyBoradHeight != offet && mEduVideoView != null) {
                    if (Build.VERSION.SDK_INT <= 19) {
                    }
                    mKeyBoradHeight = offet;
                    if (offet == 0) {
                        mCommentRoot.setVisibility(View.GONE);
                    } else {
                        mCommentRoot.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    public void cancelCollectCoursewareResult(int ret) {
        // A return code of 0 is success; the local concern flag is cleared to match the icon, so
        // the next collect tap sends a collect request instead of a cancel.
        if (ret == 0) {
            mEduVideoView.setTopCollectImage(R.mipmap.ic_video_collect_normal);
            mCoursewarePojo.setConcern(0);
        } else {
            toast(R.string.course_detail_uncollect_failed);
        }
    }

    @Override
    public void collectCoursewareResult(int ret) {
        // On success the concern flag becomes 1, so onTopCollectListener will send a cancel on the
        // next tap.
        if (ret == 0) {
            mEduVideoView.setTopCollectImage(R.mipmap.ic_video_collect_pressed);
            mCoursewarePojo.setConcern(1);
        } else {
            toast(R.string.course_detail_collect_failed);
        }
    }

    @Override
    public void commentScoreResult(boolean result) {
    }

    @Override
    public void coursewareCommentResult(int retCode, CoursewareCommentBean commentPojo) {
        // The new comment is added to the adapter locally rather than reloading the list.
        if (retCode == 0) {
            mCommentAdapter.addComment(commentPojo);
        } else {
            toast(R.string.course_comment_failed);
        }
    }

    @Override
    public void coursewareDetailResult(CoursewareBean coursewarePojo) {
        // Collect and cancel actions are ignored until this has stored a non-null bean, because
        // onTopCollectListener requires mCoursewarePojo.
        if (coursewarePojo != null) {
            mCoursewarePojo = coursewarePojo;
            mKickView.setText(getString(R.string.play_account_formate, mCoursewarePojo.getKickCount()));
            // Concern 1 means collected; any other value shows the normal icon.
            if (mCoursewarePojo.getConcern().intValue() == 1) {
                //收藏状态
                mEduVideoView.setTopCollectImage(R.mipmap.ic_video_collect_pressed);
            } else {
                mEduVideoView.setTopCollectImage(R.mipmap.ic_video_collect_normal);
            }
        }
    }

    @Override
    public EduReqParam eduReqParam() {
        // Request parameters the presenter uses for the comment list; createTime reflects whatever
        // onRefresh or onLoadMore last set.
        EduReqParam param = new EduReqParam();
        param.put("resourceId", mCoursewareID);
        param.put("resourceType", mCoursewareType);
        param.put("createTime", mCreateTime);
        return param;
    }

    @Override
    protected void initView() {
        // The base class resolves the URL, binds the views and applies the portrait layout,
        // because isExpand returns false here. Both control bars are then hidden.
        super.initView();
        mEduVideoView.setBottomControlShow(false);
        mEduVideoView.setTopContorlShow(false);

        // The courseware type defaults to 0 when the extra is absent. A missing or empty id closes
        // the screen before any comment UI is built.
        mCoursewareID = getIntent().getStringExtra("cour_id");
        mCoursewareType = getIntent().getIntExtra("cour_type", 0);
        // Live stream alternatives used by onTopResolvingListener. This may be null if the intent
        // has no list.
        mRoomLiveUrlBeanList = getIntent().getParcelableArrayListExtra("cour_list");
        if (TextUtils.isEmpty(mCoursewareID)) {
            finish();
        } else {
            View commentView = LayoutInflater.from(this).inflate(R.layout.activity_cloud_video, null, false);
            // The comment layout is added to the extra root first, so the findViewById lookups
            // below can locate its views.
            mExtraRoot.addView(commentView);

            mCommentRoot = (LinearLayout) findViewById(R.id.comment_root);
            mEduSendMsgView = (EduSendMsgView) findViewById(R.id.send_msg);
            mRecyclerView = (EduRecyclerView) findViewById(R.id.list);
            mEduSendMsgView.setMsgVoiceVisibility(false);
            mEduSendMsgView.setMsgAddVisibility(false);
            mEduSendMsgView.setMsgIconVisibility(false);
            mEduSendMsgView.setOnSendMsgListener(this);

            // The header is created here, which makes headView non-null only after this branch has
            // run; onCreate relies on that. The live controls inside it are hidden.
            headView = LayoutInflater.from(this).inflate(R.layout.view_header_courseware_detail, null);
            headView.findViewById(R.id.live_control_root).setVisibility(View.GONE);
            mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.error_discuss_theme);
            mRecyclerView.setOnLoadMoreListener(this);
            mRecyclerView.setOnRefreshListener(this);

            // The header view is handed to the adapter along with the comment items.
            mCommentAdapter = new CoursewareCommentAdapter(this, headView);
            mCommentAdapter.setOnItemClickListener(new CommRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                }
            });
            mRecyclerView.setAdapter(mCommentAdapter);

            final View decorView = getWindow().getDecorView();
            final View contentView = findViewById(android.R.id.content);
            // Registered on the decor view so that every layout pass, including keyboard show and
            // hide, reaches the keyboard-height check.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
        }
    }

    /**
     * Starts in the portrait layout so the comment list is visible below the player.
     */
    @Override
    protected boolean isExpand() {
        return false;
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView.isRefreshing();
    }

    @Override
    public void netChanged(boolean isConnected) {
    }

    /**
     * Replays whatever mVideoUrl currently holds, which may be a live URL chosen in
     * onTopResolvingListener.
     */
    @Override
    public void onChangePlayVideoListener() {
        mEduVideoView.playUrl(mVideoUrl);
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the comment bar, which open the keyboard on the input field, and on the
        // push button, which opens the class dialog if one exists.
        switch (v.getId()) {
            case R.id.comment_root:
                KeyboardUtils.showKeyboard(this, mEduSendMsgView.getEditText());
                break;
            case R.id.tv_push:
                if (mClassDialog != null) {
                    mClassDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only if initView reached the comment branch during super.onCreate and the presenter
        // allows comments. It then enables the second top icon and shows the header's comment
        // entry.
        if (headView != null && getPresenter().isAllowComment()) {
            mEduVideoView.setTopIconVisibility(false, true, false, false);

            View headCommentView = headView.findViewById(R.id.comment_root);
            headCommentView.setVisibility(View.VISIBLE);
            headCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.showKeyboard(PlayLiveActivity.this, mEduSendMsgView.getEditText());
                }
            });

            /**
             * 教师类型用户，显示推送功能
             */
            if (getPresenter().getUserTyep() == 2) {
                mShareView = (TextView) headView.findViewById(R.id.tv_push);
                mShareView.setVisibility(View.VISIBLE);
                mShareView.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy releases the video view.
        if (mEduVideoView != null) {
            mEduVideoView.setFlag(true);
        }
        super.onDestroy();
    }

    /**
     * Same window, orientation and height switch as the base class. It also sets the top icon
     * visibility: the fourth icon is shown only in landscape and the second icon stays on in both
     * modes.
     */
    @Override
    public void onExpandListener(boolean expand) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEduVideoView.getLayoutParams();
        if (expand) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Example: expand=true shows icons (false, true, false, true); collapsing shows
            // (false, true, false, false).
            mEduVideoView.setTopIconVisibility(false, true, false, true);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.height = getResources().getDimensionPixelOffset(R.dimen.play_view_height);
            mEduVideoView.setTopIconVisibility(false, true, false, false);
        }
        mEduVideoView.setLayoutParams(params);
        mEduVideoView.setExpandVisibility(activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(activityOrientation);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape, Back collapses to portrait and consumes the event; in portrait it
            // falls through, so the activity handles it normally.
            if (activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                onExpandListener(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // With an empty adapter no request is sent, so a load-more on an empty list does nothing.
        if (mCommentAdapter.getItemCount() > 0) {
            // The last item's evaluation time becomes the cursor. For example, if the last loaded
            // comment has time T, the MORE request asks for comments relative to T.
            CoursewareCommentBean coursewareCommentPojo = (CoursewareCommentBean) mCommentAdapter.getItemWithIndex(mCommentAdapter.getItemCount() - 1);
            mCreateTime = coursewareCommentPojo.getEvaluteTime();
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        }
    }

    @Override
    protected void onPause() {
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor to "-1" makes the PULL request fetch the first page again.
        mCreateTime = "-1";
        getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    public void onSendMsgListener(String msg) {
        // Empty messages are dropped; the keyboard is still hidden afterwards.
        if (!TextUtils.isEmpty(msg) && getPresenter() != null) {
            CoursewareCommentBean pojo = new CoursewareCommentBean();
            pojo.setEvaluteContent(msg);
            pojo.setScore(0);
            // The comment is stamped with the client's current time in milliseconds as a string,
            // and its score is fixed at 0.
            pojo.setEvaluteTime(String.valueOf(System.currentTimeMillis()));
            pojo.setResourceId(mCoursewareID);
            getPresenter().commentCour(mCoursewareType, pojo);
        }
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onTopBackListener() {
        // Top back mirrors the hardware Back key: it closes the screen only in portrait and
        // otherwise collapses to portrait.
        if (activityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            finish();
        } else {
            onExpandListener(false);
        }
    }

    @Override
    public void onTopCollectListener() {
        // Concern 0 means not collected, so the first argument is true for a collect request and
        // false for a cancel.
        if (mCoursewarePojo != null) {
            getPresenter().collectCour(mCoursewarePojo.getConcern().intValue() == 0, mCoursewareID, mCoursewareType);
        }
    }

    @Override
    public void onTopDownListener() {
        super.onTopDownListener();
    }

    @Override
    public void onTopResolvingListener(int resolving) {
        // Sets mVideoUrl to the live URL whose vpid equals the chosen resolution, then stops
        // playback. The loop does not break, so with duplicate ids the last match wins. An id with
        // no match leaves the URL and playback unchanged.
        if (mRoomLiveUrlBeanList != null && mRoomLiveUrlBeanList.size() > 0) {
            for (RoomLiveUrlBean bean : mRoomLiveUrlBeanList) {
                if (bean.getVpid() == resolving) {
                    mVideoUrl = bean.getLiveUrl();
                    mEduVideoView.stopPlayback();
                }
            }
        }
    }

    @Override
    public void onTopShareListener() {
        super.onTopShareListener();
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
    public void setData(List<CoursewareCommentBean> list) {
        // Replaces the adapter's items with the list delivered by the presenter.
        mCommentAdapter.setData(list);
    }

    @Override
    public void showRefreshingView(boolean isRefresh) {
        mRecyclerView.setRefreshing(isRefresh);
    }

    @Override
    public void shareCoursewareResult(int retCode) {
        // On a successful push the dialog's selection is updated with false; a failure shows a
        // toast and leaves the dialog as it is.
        if (retCode == 0) {
            if (mClassDialog != null)
                mClassDialog.updateSelection(false);
        } else {
            toast(R.string.push_resource_failed);
        }
    }

}
