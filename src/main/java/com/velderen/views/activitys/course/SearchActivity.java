/*
 * Provides a search screen that searches by typed text, spoken text, a suggested tag or a
 * recent-search entry, and shows either courseware results or course albums. The resource type
 * from the launching intent decides which of two adapters backs the result list, and which
 * presenter callback fills it: searchResult for courseware, albumResult for albums. Every search
 * goes through the presenter with the current keyword, resource type and page index. A new search
 * resets the page to 1 and load-more raises it. Tapping a result either opens the album detail or
 * checks the courseware and updates its view count in place.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.WordWrapView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.HistoryBean;
import com.velderen.mvp.presenter.SearchPresenter;
import com.velderen.mvp.presenter.impl.SearchPresenterImpl;
import com.velderen.mvp.views.SearchView;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.adapters.CourseInfoAdapter;
import com.velderen.views.adapters.HistoryAdapter;
import com.velderen.views.adapters.SearchAdapter;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.custom_view.dialog.SpeakDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
@MvpClass(mvpClass = SearchPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_search)
public class SearchActivity extends BasicActivity<SearchPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener,
        CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnLoadMoreListener, SearchView, SpeakDialog.SpeakCompleteListener {

    /**
     * Intent extra that carries the resource type; a missing extra reads as 0, which the switch in
     * initView turns into -1.
     */
    public static String SEARCH_INTENT_TYPE = "search_type";

    private int itemLayout, resourceType;
    private String keyword;
    private List<CoursewareBean> mList;
    private SearchAdapter mAdapter;
    private HistoryAdapter mHistoryAdapter;
    private CourseInfoAdapter mCourseAdapter;
    /**
     * Page of the current search, reset to 1 for each new keyword and raised by onLoadMore, so the
     * first load-more asks for page 2.
     */
    private int pageIndex = 1;
    private SpeakDialog mSpeakDialog;
    private LoadingDialog mLoading;
    private ConfirmDialog mConfirmDialog;
    private CheckCourseHelper mCourseHelper;
    /**
     * Position of the last tapped result, used later by onActivityResult to find the item to
     * update.
     */
    private int itemIndex;
    @Bind(R.id.top_root)
    LinearLayout mTopRoot;
    @Bind(R.id.top_back)
    ImageView mTopBack;
    @Bind(R.id.top_edit)
    EditText mTopEdit;
    @Bind(R.id.top_voice)
    ImageView mTopVoice;
    @Bind(R.id.top_search)
    TextView mTopSearch;
    @Bind(R.id.lately_root)
    RelativeLayout mLatelyRoot;
    @Bind(R.id.lately_delete)
    ImageView mLatelyDelete;
    @Bind(R.id.lately_grid)
    GridView mLatelyGrid;
    @Bind(R.id.hot_root)
    RelativeLayout mHotRoot;
    @Bind(R.id.hot_result)
    WordWrapView mWrodWrap;
    @Bind(R.id.list)
    EduRecyclerView mRecyclerView;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // mList starts empty here and is later replaced by the list the presenter passes to
        // searchResult.
        mList = new ArrayList<>();
        resourceType = getIntent().getIntExtra(SEARCH_INTENT_TYPE, 0);
        /**
         * 资源类型：只保留 2、3、8，其余视为 -1；8 为课程集
         */
        switch (resourceType) {
            // Example: an extra of 3 keeps 3, and 8 keeps 8 and also picks the album row layout,
            // while 5 or 0 becomes -1. Only type 8 sets itemLayout.
            case 2:
                resourceType = 2;
                break;
            case 3:
                resourceType = 3;
                break;
            case 8:
                itemLayout = R.layout.item_course_album;
                resourceType = 8;
                break;

            default:
                resourceType = -1;
                break;
        }
        // Pull-down is switched off, so the list grows only through load-more, never through a
        // refresh gesture.
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        // Exactly one of mCourseAdapter and mAdapter is created here, chosen by resourceType; the
        // other stays null for the life of the screen.
        if (resourceType == 8) {
            mCourseAdapter = new CourseInfoAdapter(this, itemLayout, resourceType);
            mCourseAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mCourseAdapter);
        } else {
            mAdapter = new SearchAdapter(this);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.setOnLoadMoreListener(this);
        initListener();
        // The suggested tags are fixed in code; the listener in initListener reads the clicked
        // view's text as the keyword.
        mWrodWrap.addTag("数学");
        mWrodWrap.addTag("语文");
        mWrodWrap.addTag("思想品德");
        mWrodWrap.addTag("科学与自然");
        mWrodWrap.addTag("人文地理");
        mWrodWrap.addTag("天文知识");
        mWrodWrap.addTag("IT行业");
        mWrodWrap.addTag("英语");
    }

    private void initListener() {

        mWrodWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler treats the clicked view as a TextView, searches for its text from
                // page 1, then asks the presenter for the history again.
                if (mList != null) {
                    mList.clear();
                }
                keyword = ((TextView) v).getText().toString();
                mTopEdit.setText(keyword);
                mTopEdit.setSelection(keyword.length());
                pageIndex = 1;
                if (getPresenter() != null) {
                    getPresenter().startSearch(keyword, resourceType, pageIndex);
                }
                if (getPresenter() != null) {
                    getPresenter().historySearch();
                }
            }
        });
        mTopBack.setOnClickListener(this);
        mTopVoice.setOnClickListener(this);
        mTopSearch.setOnClickListener(this);
        mLatelyGrid.setOnItemClickListener(this);
        mLatelyDelete.setOnClickListener(this);
        mTopEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the search button and shows the voice icon. Any text enables
                // the button and swaps in the clear icon, which onClick matches by checking
                // whether the field is empty.
                if (s.toString().isEmpty()) {
                    mTopSearch.setEnabled(false);
                    mTopVoice.setImageResource(R.drawable.selector_search_voice);
                } else {
                    mTopSearch.setEnabled(true);
                    mTopVoice.setImageResource(R.drawable.selector_search_clear);
                }
            }
        });


    }

    @Override
    public void netChanged(boolean isNetConnect) {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null)
            mRecyclerView.refreshComplete();
    }

    /**
     * clearEdit dereferences mTopEdit, so the views must already be bound when super.onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearEdit();
    }

    /**
     * Setting empty text fires the text watcher, which disables search and shows the voice icon;
     * then the history is requested again.
     */
    public void clearEdit() {
        mTopEdit.setText("");
        initSearch();
    }

    public void initSearch() {
        if (getPresenter() != null) {
            getPresenter().historySearch();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            // The button is disabled while the field is empty, so a search from here normally has
            // a non-empty keyword. It restarts at page 1.
            case R.id.top_search:
                if (mList != null) {
                    mList.clear();
                }
                keyword = mTopEdit.getText().toString();
                pageIndex = 1;
                if (getPresenter() != null) {
                    getPresenter().startSearch(keyword, resourceType, pageIndex);
                }
                break;
            case R.id.top_voice:
                // The same button starts voice input when the field is empty and clears the field
                // otherwise.
                keyword = mTopEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    startVoiceSearch();
                } else {
                    clearEdit();
                }
                break;
            case R.id.lately_delete:
                // The confirm dialog is built once and reused. Its confirm button hides it and
                // asks the presenter to delete all history.
                if (mConfirmDialog == null) {
                    mConfirmDialog = new ConfirmDialog(this, R.style.CommonStyle);
                    mConfirmDialog.setTitle(R.string.search_dialog_delete_all);
                    mConfirmDialog.setMessage(R.string.search_dialog_delete_all_extras);
                    mConfirmDialog.setLeftButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConfirmDialog.hide();
                            if (getPresenter() != null) {
                                getPresenter().deleteAll();
                            }
                        }
                    });
                }
                mConfirmDialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with result code 100 is handled. The returned bean's kick count
        // plus one is written into the item at itemIndex of mList, then the courseware adapter is
        // redrawn; a returned count of 7 stores 8.
        if (requestCode == 10 && resultCode == 100) {
            Bundle bundle = data.getExtras();
            CoursewareBean bean = bundle.getParcelable("intent_cour");
            mList.get(itemIndex).setKickCount(bean.getKickCount() + 1);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchResult(List<CoursewareBean> list) {
        // A non-null empty list only shows a toast and returns, keeping the earlier results, so
        // the fallback branch below runs only for a null list.
        if (list != null && list.size() == 0) {
            toast(R.string.empty_resource);
            return;
        }
        mList = list;
        // Result rows hide the hot tags and recent searches; a null list clears the field and
        // brings the hot tags back.
        if (list == null || list.size() == 0) {
            clearEdit();
            mHotRoot.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mAdapter.setData(list);
            mRecyclerView.setVisibility(View.VISIBLE);
            mHotRoot.setVisibility(View.GONE);
            mLatelyRoot.setVisibility(View.GONE);
        }

    }

    @Override
    public void albumResult(List<BaseBean> list) {
        // Unlike searchResult, an empty album list is treated like null: the field is cleared and
        // the hot tags are shown again instead of a toast.
        if (list == null || list.size() == 0) {
            clearEdit();
            mHotRoot.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mCourseAdapter.setData(list);
            mRecyclerView.setVisibility(View.VISIBLE);
            mHotRoot.setVisibility(View.GONE);
            mLatelyRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void historySearch(List<HistoryBean> list) {
        // The recent-search section is hidden when there is no history. The adapter is created on
        // the first non-empty list and afterwards only has its list replaced.
        if (list == null || list.isEmpty()) {
            mLatelyRoot.setVisibility(View.GONE);
        } else {
            mLatelyRoot.setVisibility(View.VISIBLE);
            if (mHistoryAdapter == null) {
                mHistoryAdapter = new HistoryAdapter(this, 0);
                mHistoryAdapter.setHistoryList(list);
                mLatelyGrid.setAdapter(mHistoryAdapter);
            } else {
                mHistoryAdapter.setHistoryList(list);
            }
        }
    }

    @Override
    public void showWaiting() {
        // The loading dialog is built once, and showLoading is skipped while the dialog is already
        // showing.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.CommonStyle);
            mLoading.setLoadingText(R.string.search_loading);
        }
        if (!mLoading.isShowing()) {
            mLoading.showLoading();
        }
    }

    @Override
    public void hideWaiting() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // The speech dialog, if it was ever created, is released before the activity is torn down.
        if (mSpeakDialog != null) {
            mSpeakDialog.release();
        }
        super.onDestroy();
    }

    /**
     * 弹出语音输入对话框
     */
    public void startVoiceSearch() {
        // Created lazily on the first voice search, with this activity as the listener that
        // receives the recognized text in speakComplete.
        if (mSpeakDialog == null) {
            mSpeakDialog = new SpeakDialog(this);
            mSpeakDialog.setCompleteListener(this);
        }
        mSpeakDialog.startListening();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mHistoryAdapter exists only after a non-empty history result, the same case in which the
        // recent grid is made visible. Unlike a tag tap, this search does not reload the history.
        keyword = mHistoryAdapter.getBean(position).getContent();
        mTopEdit.setText(keyword);
        mTopEdit.setSelection(keyword.length());
        pageIndex = 1;
        if (getPresenter() != null) {
            getPresenter().startSearch(keyword, resourceType, pageIndex);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is kept for onActivityResult before branching on the resource type.
        itemIndex = position;
        if (resourceType == 8) {
            CourseAlbumBean bean = (CourseAlbumBean) mCourseAdapter.getItemWithIndex(position);
            // An album with no items shows a toast instead of opening the detail screen.
            if (bean.getAllCount() <= 0) {
                toast(R.string.course_album_empty);
                return;
            }
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            intent.putExtra("album_name", bean.getAlbumName());
            intent.putExtra("album_id", bean.getId());
            startActivity(intent);
        } else {
            final CoursewareBean bean = (CoursewareBean) mAdapter.getItemWithIndex(position);
            if (mCourseHelper == null) {
                mCourseHelper = new CheckCourseHelper(this);
            }
            mCourseHelper.checkCourse(bean, new CheckCourseHelper.CourseDetaliListener() {
                @Override
                public void onCourseLoaded(CoursewareBean courBean) {
                    // The count comes from the loaded bean and is raised by one only for resource
                    // types 0 and 1, then stored on the tapped row's bean. For example, 5 becomes
                    // 6 for type 0 but stays 5 for type 2.
                    int count = courBean.getKickCount();
                    if (courBean.getResourceType() == 0 || courBean.getResourceType() == 1) {
                        count++;
                    }
                    bean.setKickCount(count);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * 语音回调
     */
    @Override
    public void speakComplete(CharSequence result) {
        // An empty result is ignored. Otherwise the text goes into the field, which updates the
        // buttons through the watcher but does not start a search.
        if (!TextUtils.isEmpty(result)) {
            mTopEdit.setText(result);
            mTopEdit.setSelection(result.length());
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, which reuses the last keyword; the increment
        // happens even when no presenter is attached.
        pageIndex++;
        if (getPresenter() != null) {
            getPresenter().startSearch(keyword, resourceType, pageIndex);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only on API level 19, the top bar is padded down by the status bar height and made that
        // much taller than common_bottom_height. This is reapplied on every focus change.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            int statusHeight = DensityUtils.getInstance().getStatusBarHeight();
            mTopRoot.setPadding(0, statusHeight, 0, 0);
            mTopRoot.getLayoutParams().height = statusHeight + DensityUtils.id2px(this, R.dimen.common_bottom_height);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
