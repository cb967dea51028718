/*
 * Shows course comments under a header view, one item_discuss_detail row each. A row holds the
 * commenter's picture, name, text and time, and addComment puts a new comment first.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论列表适配器
 */
public class CoursewareCommentAdapter extends CommRecyclerAdapter {

    public CoursewareCommentAdapter(Context context, View headerView) {
        super(context, null, R.layout.item_discuss_detail);
        setHeaderView(headerView);
    }

    protected void bindCommentItem(CommRecyclerHolder holder, CoursewareCommentBean courseComment, int position) {
        if (courseComment != null) {

            // The picture loads from the base URL plus the comment's picurl, with the default user
            // icon as placeholder.
            holder.getView(R.id.cour_pic).setTag(courseComment.getResourceId());
            if (holder.getView(R.id.cour_pic).getTag().equals(courseComment.getResourceId()))
                Glide.with(mContext).load(PrefUtils.getBaseUrl() + courseComment.getPicurl()).placeholder(R.mipmap.ic_default_user).centerCrop().into((ImageView) holder.getView(R.id.cour_pic));
            holder.setText(R.id.text_name, courseComment.getUserName());
            holder.setText(R.id.user_comment_content, courseComment.getEvaluteContent());
            // evaluteTime must parse as a long before it reaches DateUtils.formatTime.
            holder.setText(R.id.cour_date, DateUtils.formatTime(Long.parseLong(courseComment.getEvaluteTime())));
        }
    }

    /**
     * Index 0 puts the new comment first among the data rows. A missing list is created first, so
     * the insert works even before any setData.
     */
    public void addComment(CoursewareCommentBean courseComment) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(0, courseComment);
        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object bean, int position) {
        bindCommentItem(holder, (CoursewareCommentBean) bean, position);
    }

    @Override
    public void setData(List bean) {
        // The base class stores the list first, then every row is repainted.
        super.setData(bean);
        notifyDataSetChanged();
    }
}
