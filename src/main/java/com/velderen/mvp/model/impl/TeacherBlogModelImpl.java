/*
 * Holds the signed-in user's paged blog list and sends three kinds of blog action to the server.
 * reqData fetches a page into blogs, which getCount, getData and getItem read. The action methods
 * each make one request and post the reply code together with the caller's position or reply
 * target, so the presenter can update that row. init must run first to set callServer, user and an
 * empty blogs list.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BlogCommentBean;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.TeacherBlogModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 博客的数据实现
 */

public class TeacherBlogModelImpl implements TeacherBlogModel {

    private ModelHandler handler;
    private CallServer callServer;
    /**
     * Set to an empty list in init and only ever replaced by a non-null reply, so it is never null
     * after init.
     */
    private List<TeacherBlogBean> blogs;
    private UserBean user;

    /**
     * Returns null only before init; an index at or past getCount still throws from List.get.
     */
    public TeacherBlogBean getBlogAt(int position) {
        return blogs != null ? blogs.get(position) : null;
    }

    /**
     * Calls deleteBlog with the blog id and the user's id. Message 800 carries no object, just the
     * reply code and the given position.
     */
    public void praiseBlog(CommRecyclerHolder holder, String blogId, final int position) {
        callServer.deleteBlog(blogId, user.getUserId(), new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int result = response.getCode();
                if (handler != null) {
                    handler.sendMessage(800, null, result, position);
                }
            }
        });
    }

    /**
     * Calls likeBlog with the id, the user's id and type, the given type and the position. Message
     * 793 returns the reply code with that position.
     */
    public void replyBlog(CommRecyclerHolder holder, String id, int type, final int position) {
        callServer.likeBlog(id, user.getUserId(), user.getUserType(), type, position
                , new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> getParser() {
                        return new HttpGsonParse<Object>() {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<Object> response) {
                        int result = response.getCode();
                        if (handler != null)
                            handler.sendMessage(793, null
                                    , result, position);
                    }
                });
    }

    /**
     * Sends the comment with the user's id and type. When any reply arrives, whatever its code, a
     * BlogCommentBean is built locally from the cached user's name and picture, the content, and
     * the current time in milliseconds as a string. That bean is posted as message 783 with the
     * reply code and replyTo.
     */
    public void addComment(CommRecyclerHolder holder, String blogId, final String content
            , int dataType, final int replyTo) {
        callServer.commentBlog(blogId, user.getUserId(), user.getUserType(), dataType, content
                , replyTo, new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> getParser() {
                        return new HttpGsonParse<Object>() {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<Object> response) {
                        int result = response.getCode();
                        if (handler != null) {
                            BlogCommentBean commentBean = new BlogCommentBean();
                            commentBean.setUserName(user.getUserName());
                            commentBean.setPicurl(user.getPicurl());
                            commentBean.setContent(content);
                            commentBean.setCreateTime(String.valueOf(System.currentTimeMillis()));
                            handler.sendMessage(783
                                    , commentBean, result, replyTo);
                        }
                    }
                });
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return blogs == null ? 0 : blogs.size();
    }

    @Override
    public List<TeacherBlogBean> getData() {
        return blogs;
    }

    @Override
    public BasicBean getItem(int i) {
        return getBlogAt(i);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        blogs = new ArrayList<>();
        return true;
    }

    @Override
    public boolean release() {
        // With the handler cleared, later list replies skip both merging and messaging, since both
        // sit inside the handler check.
        handler = null;
        return true;
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam reqParam) {
        // Sends the user's id alongside the caller's parameters, and the reply is parsed under
        // "blogList".
        callServer.getBlogList(user.getUserId(), reqParam.getReqParams()
                , new HttpCallback<List<TeacherBlogBean>>() {
                    @Override
                    public HttpGsonParse<List<TeacherBlogBean>> getParser() {

                        return new HttpGsonParse<List<TeacherBlogBean>>("blogList") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<List<TeacherBlogBean>> response) {
                        if (handler != null){
                            // A null reply, or no handler, leaves blogs unchanged and sends no
                            // message.
                            if (response.getData() != null){
                                // MORE appends to the current list; for example, 10 held plus a
                                // page of 10 gives 20. Any other mode replaces the list with the
                                // reply, and the message then carries it.
                                if (mode == CommListPresenter.RefreshMode.MORE
                                        && response.getData() != null) blogs.addAll(response.getData());
                                else blogs = response.getData();
                                handler.sendMessage(780, blogs);
                            }
                        }
                    }
                });
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
