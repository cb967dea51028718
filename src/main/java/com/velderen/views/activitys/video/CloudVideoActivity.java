/*
 * Plays a courseware video through the parent player activity and adds a comment area below it: a
 * header row with play count, collect toggle, cache, push and share controls, then a paged comment
 * list and a text input bar. initView works out the courseware id and type from mCoursewareBean or
 * from the intent extras, and closes the activity if no id is found; onCreate then asks the
 * presenter whether commenting is allowed and fetches details when no bean was supplied. The
 * presenter answers through the CourCommentView callbacks, which update the header, the comment
 * list, the rating bar and the collect state. Comment paging sends mCreateTime, which onLoadMore
 * takes from the last loaded comment. A global layout listener shows the input bar only while the
 * soft keyboard takes up screen height.
 */
package com.velderen.views.activitys.video;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.SimpleRatingBar;
import com.edu.viewlibrary.view.TextImageView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.mvp.presenter.CourCommentPresenter;
import com.velderen.mvp.presenter.impl.CourCommentPresenterImpl;
import com.velderen.mvp.views.CourCommentView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.activitys.chat.PushActivity;
import com.velderen.views.adapters.CoursewareCommentAdapter;
import com.velderen.views.custom_view.EduSendMsgView;
import com.velderen.views.custom_view.dialog.ClassListDialog;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.ShareDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

@MvpClass(mvpClass = CourCommentPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_play)
public class CloudVideoActivity extends PlayActivity<CourCommentPresenter>
        implements View.OnClickListener, ISwipeRefresh.OnLoadMoreListener, CourCommentView, EduSendMsgView.OnSendMsgListener, IUiListener {

    /**
     * Log tag for the share-callback logging in onComplete, onError and onCancel.
     */
    private final static String TAG = "cloud_video_activity_log";

    /**
     * Bundle key under which coursewareDetailResult returns the fetched courseware bean to the
     * calling activity.
     */
    public final static String KEY_INTENT = "intent_cour";

    public final static String KEY_INTENT_BEAN = "msg_bean";

    /**
     * Result code passed to setResult together with the detail bundle.
     */
    public final static int RESULT_CODE = 100;

    /**
     * Sent as resourceId in every list, detail, comment, collect and push request; an empty value
     * makes initView finish the activity.
     */
    private String mCoursewareID;

    /**
     * Resource type paired with mCoursewareID; defaults to 0 when it comes from an intent extra
     * that is absent.
     */
    private int mCoursewareType;

    /**
     * Paging cursor sent as createTime. It starts at "-1", and onLoadMore replaces it with the
     * evaluation time of the last loaded comment before asking for more.
     */
    private String mCreateTime = "-1";

    // 头部
    private View headView;

    /**
     * Shows the play count through the play_account_formate string.
     */
    private TextImageView mKickView;

    /**
     * Collect toggle whose checked state mirrors the bean's concern flag, 1 meaning collected.
     */
    private RadioButton mCollect;

    private TextView mPushView;

    private TextView mShareView;

    /**
     * 评论底部
     */
    protected EduSendMsgView mEduSendMsgView;

    /**
     * 评论评分
     */
    private SimpleRatingBar mRatingBar;

    /**
     * 软键盘
     */
    protected LinearLayout mBottomRoot;

    /**
     * 是否供评分
     */
    private boolean isCommentScore = false;

    /**
     * 评论Stub
     */
    protected ViewStub mCommentScoreStub;

    /**
     * 评论列表
     */
    protected EduRecyclerView mRecyclerView;

    /**
     * Built with headView, so the header sits in the adapter along with the comments; onLoadMore
     * treats an item count above one as having loaded comments.
     */
    private CoursewareCommentAdapter mCommentAdapter;

    /**
     * 评论星级
     */
    private int mCommentScore = 3;

    /**
     * 软键盘高度
     */
    private int mKeyBoradHeight = 0;

    /**
     * 软键盘隐藏时内容高度
     */
    private int mScreenFreeHeight = 0;

    /**
     * 课件详情
     */
    private CoursewareBean mCoursewarePojo;

    private ClassListDialog mClassDialog;

    private ShareDialog mShareDialog;

    @Override
    protected void initView() {
        // Parent setup runs first, then this layout is inflated and attached into mExtraRoot
        // before any of its views are looked up.
        super.initView();

        View view = LayoutInflater.from(this).inflate(R.layout.activity_cloud_video, null, false);
        this.mExtraRoot.addView(view);
        mBottomRoot = (LinearLayout) this.findViewById(R.id.comment_root);
        mCommentScoreStub = (ViewStub) this.findViewById(R.id.comment_score_stub);
        mEduSendMsgView = (EduSendMsgView) this.findViewById(R.id.send_msg);
        // Caps a typed comment at 200 characters.
        mEduSendMsgView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mRecyclerView = (EduRecyclerView) this.findViewById(R.id.list);

        // Inflated without a parent because it is handed to the comment adapter as the list
        // header.
        headView = LayoutInflater.from(this).inflate(R.layout.view_header_courseware_detail, null);
        mKickView = (TextImageView) headView.findViewById(R.id.cour_click_count);
        mCollect = (RadioButton) headView.findViewById(R.id.top_collect);
        final Intent intent = getIntent();
        // A bean from the parent takes precedence; without one, the id and type come from the
        // "cour_id" and "cour_type" extras and the play count shows 0 until details load.
        mCoursewarePojo = mCoursewareBean;
        if (mCoursewarePojo != null) {
            mCoursewareID = mCoursewarePojo.getResourceId();
            mCoursewareType = mCoursewarePojo.getResourceType();
            // A null kick count is displayed as 0.
            mKickView.setText(getString(R.string.play_account_formate, mCoursewarePojo.getKickCount() == null ? 0 : mCoursewarePojo.getKickCount()));
            if (mCoursewarePojo.getConcern() == 1) {
                mCollect.setChecked(true);
            } else {
                mCollect.setChecked(false);
            }
        } else {
            mCoursewareID = intent.getStringExtra("cour_id");
            mCoursewareType = intent.getIntExtra("cour_type", 0);
            mKickView.setText(getString(R.string.play_account_formate, 0));
        }
        // No request can be built without an id, so the activity closes and the return skips the
        // rest of the wiring.
        if (TextUtils.isEmpty(mCoursewareID)) {
            this.finish();
            return;
        }
        // Hides the voice, add and icon controls so the bar offers plain text entry only.
        mEduSendMsgView.setMsgVoiceVisibility(false);
        mEduSendMsgView.setMsgAddVisibility(false);
        mEduSendMsgView.setMsgIconVisibility(false);
        mEduSendMsgView.setOnSendMsgListener(this);

        headView.findViewById(R.id.tv_cache).setOnClickListener(this);

        //设置下拉不可用
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyParam(R.mipmap.ic_empty_img, R.string.error_discuss_theme);
        mRecyclerView.setOnLoadMoreListener(this);
        // Tapping any comment row dismisses the soft keyboard.
        mCommentAdapter = new CoursewareCommentAdapter(this, headView);
        mCommentAdapter.setOnItemClickListener(new CommRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                KeyboardUtils.hideKeyboard(CloudVideoActivity.this);
            }
        });
        mRecyclerView.setAdapter(mCommentAdapter);

        // Watches window layout to detect when the soft keyboard opens or closes.
        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));

        mCollect.setOnClickListener(this);
    }

    /**
     * Keyboard height is the first-seen visible bottom minus the current one. Example: first
     * layout gives bottom 1920, stored as the baseline; when the keyboard opens and the bottom
     * drops to 1100, the height becomes 820, differs from the stored 0, and the input bar is
     * shown; when the bottom returns to 1920 the height is 0 and the bar is hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // The first measurement becomes the baseline, so it is taken as the
                // keyboard-hidden height.
                if (mScreenFreeHeight == 0) {
                    mScreenFreeHeight = rect.bottom;
                }
                final int currentKeyBoradHeight = mScreenFreeHeight - rect.bottom;
                if (mKeyBoradHeight != currentKeyBoradHeight && mEduVideoView != null) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    }
                    // Storing the new height makes repeated layouts with an unchanged keyboard do
                    // nothing.
                    mKeyBoradHeight = currentKeyBoradHeight;
                    if (currentKeyBoradHeight == 0) {
                        mBottomRoot.setVisibility(View.GONE);
                    } else {
                        mBottomRoot.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below uses headView, mEduVideoView and mCoursewarePojo, so they must be set
        // by the time the parent onCreate returns.
        super.onCreate(savedInstanceState);
        //允许评论
        if (getPresenter().isAllowComment()) {
            mEduVideoView.setTopIconVisibility(false, true, false, false);
            View root = headView.findViewById(R.id.comment_root);
            root.setVisibility(View.VISIBLE);
            root.setOnClickListener(this);
            if (getPresenter().getUserTyep() == 2) {
                mPushView = (TextView) headView.findViewById(R.id.tv_push);
                mShareView = (TextView) headView.findViewById(R.id.tv_share);
                mPushView.setVisibility(View.VISIBLE);
                mShareView.setVisibility(View.VISIBLE);
                mPushView.setOnClickListener(this);
                mShareView.setOnClickListener(this);
            }
        }
        // 获取课件信息
        if (mCoursewarePojo == null && getPresenter() != null) {
            getPresenter().courDetail(mCoursewareID, mCoursewareType);
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRecyclerView.isRefreshing();
    }

    /**
     * Query for the comment list: the courseware id, its type and the createTime cursor.
     */
    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();
        eduReqParam.put("resourceId", mCoursewareID);
        eduReqParam.put("resourceType", mCoursewareType);
        eduReqParam.put("createTime", mCreateTime);
        return eduReqParam;
    }

    @Override
    protected boolean isExpand() {
        return false;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {
    }

    @Override
    public void setData(List list) {
        // Hands the presenter's page of comments to the adapter.
        mCommentAdapter.setData(list);
    }

    @Override
    public void netChanged(boolean isNetWork) {
    }

    /**
     * The share-listener callbacks only write a log line through EduLog.
     */
    @Override
    public void onComplete(Object o) {
        EduLog.error(TAG, "onComplete " + o);
    }

    @Override
    public void onError(UiError uiError) {
        EduLog.error(TAG, "onError " + uiError.errorCode + ", message:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
    }

    @Override
    public void onCancel() {
        EduLog.error(TAG, "onCancel");
    }

    @Override
    public void showRefreshingView(boolean isRefresh) {
        mRecyclerView.setRefreshing(isRefresh);
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.refreshComplete();
    }

    /**
     * The first true result inflates the rating stub once and drops the stub reference, so later
     * true results just re-show the rating bar's container. The score is reset to 0 until the user
     * rates, and ratings are rounded up, so 3.5 stars gives 4. A false result hides the container
     * if it was inflated.
     */
    @Override
    public void commentScoreResult(boolean isCommentScore) {
        this.isCommentScore = isCommentScore;
        if (this.isCommentScore) {
            if (mCommentScoreStub != null) {
                mCommentScoreStub.inflate();
                mCommentScoreStub = null;
                mRatingBar = (SimpleRatingBar) this.findViewById(R.id.comment_score);
                mCommentScore = 0;
                mRatingBar.setOnRatingBarChangeListener(new com.edu.viewlibrary.view.SimpleRatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                        mCommentScore = (int) Math.ceil(rating);
                    }
                });
            } else {
                ((ViewGroup) mRatingBar.getParent()).setVisibility(View.VISIBLE);
            }
        } else {
            mCommentScore = (int) Math.ceil(mCommentScore);
            if (mRatingBar != null) {
                ((ViewGroup) mRatingBar.getParent()).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void coursewareDetailResult(CoursewareBean bean) {
        if (bean != null) {
            mCoursewarePojo = bean;
            // The courseware's score, rounded up, becomes the default score for new comments; 4.2
            // gives 5.
            mCommentScore = (int) Math.ceil(mCoursewarePojo.getScore());
            // When a kick count is present the display shows it plus one; a null count shows 0.
            mKickView.setText(getString(R.string.play_account_formate, mCoursewarePojo.getKickCount() == null ? 0 : mCoursewarePojo.getKickCount() + 1));
            if (mCoursewarePojo.getConcern() == 1) {//已经被收藏，显示已收藏状态
                mCollect.setChecked(true);
            } else {
                mCollect.setChecked(false);
            }
            // Returns the refreshed bean to the caller under KEY_INTENT with RESULT_CODE.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_INTENT, mCoursewarePojo);
            intent.putExtras(bundle);
            setResult(RESULT_CODE, intent);
        }
    }

    @Override
    public void coursewareCommentResult(int resultCode, CoursewareCommentBean bean) {
        // Code 0 means success: the rating area is hidden and the new comment is added to the
        // adapter directly instead of reloading the list.
        if (resultCode == 0) {
            commentScoreResult(false);
            mCommentAdapter.addComment(bean);
        } else {
            this.toast(R.string.course_comment_failed);
        }
    }

    @Override
    public void collectCoursewareResult(int resultCode) {
        // The bean's concern flag is updated with the toggle so the next tap in onClick picks the
        // opposite action.
        if (resultCode == 0) {
            mCollect.setChecked(true);
            mCoursewarePojo.setConcern(1);
        } else {
            this.toast(R.string.course_detail_collect_failed);
        }
    }

    @Override
    public void shareCoursewareResult(int resultCode) {
        if (resultCode == 0) {
            // On success the class dialog's selection is cleared if that dialog exists.
            if (mClassDialog != null) {
                mClassDialog.updateSelection(false);
            }
        } else {
            this.toast(R.string.push_resource_failed);
        }
    }

    @Override
    public void cancelCollectCoursewareResult(int resultCode) {
        // Resetting concern to 0 makes the next tap send a collect request again.
        if (resultCode == 0) {
            mCollect.setChecked(false);
            mCoursewarePojo.setConcern(0);
        } else {
            this.toast(R.string.course_detail_uncollect_failed);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: header plus ten comments gives a count of 11, so the item at position 10
        // supplies the cursor and a MORE request follows. With only the header the count is 1 and
        // a PULL request is made instead.
        if (mCommentAdapter.getItemCount() > 1) {
            final CoursewareCommentBean coursewareCommentDTO = (CoursewareCommentBean) mCommentAdapter
                    .getItemWithIndex(mCommentAdapter.getItemCount() - 1);
            mCreateTime = coursewareCommentDTO.getEvaluteTime();
            getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
        } else {
            getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
        }

    }

    @Override
    protected void onPause() {
        // The presenter is paused and the keyboard dismissed before the parent's own pause
        // handling.
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        KeyboardUtils.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public void onSendMsgListener(String s) {
        // Empty text is ignored. The comment carries the current mCommentScore, which is 3 by
        // default, 0 after the rating bar first appears and until the user rates, or the detail
        // score once details load. Its time is the current epoch milliseconds.
        if (!TextUtils.isEmpty(s) && getPresenter() != null) {
            CoursewareCommentBean bean = new CoursewareCommentBean();
            bean.setEvaluteContent(s);
            bean.setScore(mCommentScore);
            bean.setEvaluteTime(String.valueOf(System.currentTimeMillis()));
            bean.setResourceId(mCoursewareID);
            getPresenter().commentCour(mCoursewareType, bean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When activityOrientation is 0, back collapses the player through onExpandListener(false)
        // and consumes the key; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && activityOrientation == 0) {
            onExpandListener(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTopBackListener() {
        // The top back button finishes only when activityOrientation is 1; any other value
        // collapses the player instead.
        if (activityOrientation == 1) {
            this.finish();
        } else {
            onExpandListener(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_collect:
                // A concern of 0 makes collectCour collect; any other value cancels. Taps are
                // ignored until details exist.
                if (mCoursewarePojo != null) {
                    getPresenter().collectCour(mCoursewarePojo.getConcern() == 0, mCoursewareID, mCoursewareType);
                }
                break;
            case R.id.comment_root:
                // Opening the keyboard on the input field makes the layout listener show the bar.
                KeyboardUtils.showKeyboard(CloudVideoActivity.this, mEduSendMsgView.getEditText());
                break;
            case R.id.tv_push:
                // Passes the same "cour_id" and "cour_type" extras that initView reads.
                final Intent intent = new Intent(this, PushActivity.class);
                intent.putExtra("cour_id", mCoursewareID);
                intent.putExtra("cour_type", mCoursewareType);
                startActivity(intent);
                break;
            case R.id.tv_share:
                // Share only shows a toast.
                this.toast(R.string.opening_string);
                break;
            case R.id.tv_cache://缓存
                if (getPresenter() != null) {
                    // Caching needs the detail bean, so before details load the user is told to
                    // wait.
                    if (mCoursewarePojo == null) {
                        this.toast(R.string.download_already_wait);
                        return;
                    }

                    if (NetUtils.isNetworkAvailable(this)) {
                        if (NetUtils.isWifi(this)) {
                            // On Wi-Fi the download starts at once; a true result from cacheCour
                            // shows the download_exists message.
                            if (getPresenter().cacheCour(mCoursewarePojo)) {
                                this.toast(R.string.download_exists);
                            } else {
                                this.toast(R.string.download_not_exists);
                            }
                        } else {// 非WiFi时弹出流量下载提示
                            // On other networks a confirm dialog is shown, and its confirm button
                            // runs the same cacheCour check and then closes it.
                            final ConfirmDialog dialog = new ConfirmDialog(this, R.style.CommonStyle);
                            dialog.setTitle(R.string.request_hint);
                            dialog.setMessage(R.string.request_hint_download_text);
                            dialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (getPresenter().cacheCour(mCoursewarePojo)) {
                                        toast(R.string.download_exists);
                                    } else {
                                        toast(R.string.download_not_exists);
                                    }
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        // With no network only a toast is shown.
                        Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                break;
            default:
                break;
        }
    }

}
