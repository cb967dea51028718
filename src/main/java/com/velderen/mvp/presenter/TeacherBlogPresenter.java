/*
 * Extends the shared list presenter for TeacherBlogBean items with per-row blog actions: updating
 * like status, deleting a blog and posting a comment on it.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.mvp.model.impl.TeacherBlogModelImpl;
import com.velderen.mvp.views.TeacherBlogView;

public abstract class TeacherBlogPresenter extends CommListPresenter<TeacherBlogModelImpl,TeacherBlogView,TeacherBlogBean> {

    /**
     * Each row action receives the CommRecyclerHolder of the affected row together with the blog
     * id; type and operType are passed through as plain ints.
     */
    public abstract void updateStatuLike(CommRecyclerHolder commRecyclerHolder,String blogId,int type,int operType);

    public abstract void delBlog(CommRecyclerHolder commRecyclerHolder,String blogId,int position);

    public abstract void commentBlog(CommRecyclerHolder commRecyclerHolder,String blogId,String comment,int position,int type);
}
