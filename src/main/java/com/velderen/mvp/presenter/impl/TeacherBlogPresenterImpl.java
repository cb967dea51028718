/*
 * Drives a teacher blog list and per-item actions. updateStatuLike, commentBlog and delBlog each
 * remember the row holder and send a request to the model's replyBlog, addComment or praiseBlog.
 * The handler from onCreate hands results back with that remembered holder: 793 for like status,
 * 783 for a comment and 800 for deletion, while 780 fills the list and 803 clears it with null.
 * Every message also ends the refresh.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.BlogCommentBean;
import com.velderen.mvp.model.impl.TeacherBlogModelImpl;
import com.velderen.mvp.presenter.TeacherBlogPresenter;
import com.velderen.mvp.views.TeacherBlogView;

import java.util.List;

@MvpClass(mvpClass = TeacherBlogModelImpl.class)
public class TeacherBlogPresenterImpl extends TeacherBlogPresenter {

    /**
     * One slot shared by all three actions; each result is paired with whichever holder was stored
     * last.
     */
    private CommRecyclerHolder holder;

    @Override
    public boolean onCreate(final TeacherBlogView view) {
        boolean b = super.onCreate(view);
        if (b)
        {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {

                    if(view != null){
                        if (msgCode == 780) {
                            basicView.setData((List) msg.obj);
                        }else if(msgCode == 793){
                            view.updateLikeStatuResult(holder,msg.argu1,msg.argu2);
                        }else if(msgCode == 783){
                            // msg.obj must be a BlogCommentBean for this code.
                            view.commentBlogResult(holder, (BlogCommentBean) msg.obj,msg.argu2);
                        } else if (msgCode == 800) {
                           view.deleteBlogResult(holder,msg.argu1,msg.argu2);
                        }else if(msgCode == 803) {
                            basicView.setData(null);
                        }
                        // Runs for every code, including 793, 783 and 800, which leave the list
                        // unchanged.
                        basicView.refreshComplete();
                    }
                }
            });
        }
        return b;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void updateStatuLike(CommRecyclerHolder holder, String stuId, int teacherId, int blogId) {
       // Stored even when the model is null, so the holder is replaced without any request being
       // sent.
       this.holder = holder;
       if(basicModel != null){
           basicModel.replyBlog(holder,stuId,teacherId,blogId);
       }
    }

    @Override
    public void commentBlog(CommRecyclerHolder holder, String commentContent, String blogId, int comparity,int type) {
        this.holder = holder;
        if(basicModel != null){
            basicModel.addComment(holder, commentContent,blogId,comparity,type);
        }
    }

    @Override
    public void delBlog(CommRecyclerHolder holder, String position, int blogId) {
       this.holder  = holder;
       if(basicModel != null){
           basicModel.praiseBlog(holder, position,blogId);
       }
    }


}
