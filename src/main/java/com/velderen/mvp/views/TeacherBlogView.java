package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BlogCommentBean;
import com.velderen.beans.TeacherBlogBean;

/**
 * desc: 老师的博客
 */

public interface TeacherBlogView extends CommListView<TeacherBlogBean> {
    //点赞
    void updateLikeStatuResult(CommRecyclerHolder holder,int likeStatus,int pos);

    //删除博客
    void deleteBlogResult(CommRecyclerHolder holder,int pos,int code);

    //发表评论
    void commentBlogResult(CommRecyclerHolder holder, BlogCommentBean blogCommentBean,int code);
}
