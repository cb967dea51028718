/*
 * Shows an album: its coursewares grouped by type, with comments below them. initView builds a
 * header holding the item list, rating bar and comment box, and hands it to the comment adapter
 * together with the RecyclerView. onCreate requests the album contents and its comments. The
 * results arrive in albumList and coursewareCommentListResult. A tapped item is opened through
 * CheckCourseHelper. Sending a comment goes through the presenter, and coursewareComment adds the
 * new comment to the list. commentScoreResult decides whether the rating bar is shown.
 */
package com.velderen.views.activitys.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.RecommendBean;
import com.velderen.mvp.presenter.AlbumDetailPresenter;
import com.velderen.mvp.presenter.impl.AlbumDetailPresenterImpl;
import com.velderen.mvp.views.AlbumDetailView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.adapters.CoursewareCommentAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

/**
 * 专辑详情: 按类型列出专辑中的课件 (点击打开), 下方是评论列表; 可发表评论, 未评分时可打分.
 * extras: album_name 专辑名称, album_id 专辑 id.
 */
@MvpClass(mvpClass = AlbumDetailPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_album_detail)
public class AlbumDetailActivity extends ToolbarActivity<AlbumDetailPresenter> implements AlbumDetailView, View.OnClickListener {

    /** 专辑的资源类型码 */
    private static final int TYPE_ALBUM = 8;

    /**
     * Set in initView from the "album_id" extra and checked in onCreate after super.onCreate
     * returns. When it is empty, nothing is requested.
     */
    private String mAlbumId;
    private LinearLayout mItemsView;
    private RatingBar mRatingBar;
    private EditText mCommentInput;
    private CoursewareCommentAdapter mCommentAdapter;
    private CheckCourseHelper mCourseHelper;

    @Override
    protected void initView() {
        mAlbumId = getIntent().getStringExtra("album_id");
        String name = getIntent().getStringExtra("album_name");
        mToolbar.setToolbarModeTitle(Toolbar.ToolBarMode.LeftBack, name, R.drawable.selector_back);
        mToolbar.setToolbarThemeMode(Toolbar.themeWhite);

        // Inflated without a parent, so it gets explicit RecyclerView layout params that make it
        // fill the list's width.
        View header = LayoutInflater.from(this).inflate(R.layout.view_album_detail_header, null);
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        mItemsView = (LinearLayout) header.findViewById(R.id.album_items);
        mRatingBar = (RatingBar) header.findViewById(R.id.album_rating);
        mCommentInput = (EditText) header.findViewById(R.id.album_comment_input);
        header.findViewById(R.id.album_comment_send).setOnClickListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.album_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The header with the items, rating and input goes to the comment adapter, so the whole
        // page scrolls as one list.
        mCommentAdapter = new CoursewareCommentAdapter(this, header);
        list.setAdapter(mCommentAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a presenter or an album id, nothing is loaded and the page stays empty.
        if (getPresenter() == null || TextUtils.isEmpty(mAlbumId)) return;
        getPresenter().reqAlbumList(mAlbumId);
        loadComments();
    }

    private void loadComments() {
        JSONParams params = new JSONParams();
        params.put("resourceId", mAlbumId);
        // Comments are asked for with the album's resource type, the same one commentAlbum is
        // given when posting.
        params.put("resourceType", TYPE_ALBUM);
        params.put("createTime", "-1");
        getPresenter().reqAlbumCommentList(params);
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The send button is matched by id. Every other click comes from a courseware row and is
        // matched by its tag.
        if (v.getId() == R.id.album_comment_send) {
            sendComment();
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof CoursewareBean) {
            if (mCourseHelper == null) mCourseHelper = new CheckCourseHelper(this);
            mCourseHelper.onPlayCourseListener((CoursewareBean) tag);
        }
    }

    private void sendComment() {
        String content = mCommentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast(R.string.scr_comment_empty);
            return;
        }
        if (!NetUtils.isNetworkAvailable(this)) {
            toast(R.string.no_network);
            return;
        }
        if (getPresenter() == null) return;
        CoursewareCommentBean bean = new CoursewareCommentBean();
        bean.setResourceId(mAlbumId);
        bean.setEvaluteContent(content);
        bean.setEvaluteTime(String.valueOf(System.currentTimeMillis()));
        // A score is sent only while the rating bar is shown, otherwise 0. A positive score then
        // hides the bar in coursewareComment.
        bean.setScore(mRatingBar.getVisibility() == View.VISIBLE ? mRatingBar.getRating() : 0);
        getPresenter().commentAlbum(TYPE_ALBUM, bean);
    }

    private void addSection(int titleRes, List<CoursewareBean> items) {
        // A type with no items adds nothing, not even its title.
        if (items == null || items.isEmpty()) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView title = (TextView) inflater.inflate(R.layout.item_album_section, mItemsView, false);
        title.setText(titleRes);
        mItemsView.addView(title);
        for (CoursewareBean bean : items) {
            TextView row = (TextView) inflater.inflate(R.layout.item_album_resource, mItemsView, false);
            row.setText(bean.getResourceName());
            // The tag carries the courseware that onClick opens.
            row.setTag(bean);
            row.setOnClickListener(this);
            mItemsView.addView(row);
        }
    }

    @Override
    public void albumList(RecommendBean recommend) {
        if (isActivityExit) return;
        // Cleared first, so a repeated result replaces the sections instead of adding a second
        // copy.
        mItemsView.removeAllViews();
        if (recommend != null) {
            addSection(R.string.main_center_micro, recommend.getWkInfo());
            addSection(R.string.main_center_good, recommend.getYkInfo());
            addSection(R.string.scr_album_doc, recommend.getDocInfo());
            addSection(R.string.picture, recommend.getPicInfo());
        }
        // If all four groups were empty or the result was null, a single line saying the album is
        // empty is shown in their place.
        if (mItemsView.getChildCount() == 0) {
            TextView empty = (TextView) LayoutInflater.from(this).inflate(R.layout.item_album_section, mItemsView, false);
            empty.setText(R.string.course_album_empty);
            mItemsView.addView(empty);
        }
    }

    @Override
    public void coursewareCommentListResult(List<CoursewareCommentBean> list) {
        if (isActivityExit) return;
        mCommentAdapter.setData(list);
    }

    @Override
    public void coursewareComment(int code, CoursewareCommentBean bean) {
        if (isActivityExit) return;
        if (code == 0) {
            // The input is cleared only on success, so a failed post keeps the text for another
            // try.
            mCommentInput.setText("");
            // 评过分后不再显示评分
            if (bean.getScore() > 0) mRatingBar.setVisibility(View.GONE);
            mCommentAdapter.addComment(bean);
        } else {
            toast(R.string.course_comment_failed);
        }
    }

    @Override
    public void commentScoreResult(boolean canScore) {
        if (isActivityExit) return;
        // The presenter's answer alone decides whether the rating bar is shown.
        mRatingBar.setVisibility(canScore ? View.VISIBLE : View.GONE);
    }
}
