/*
 * Backs the album detail screen: reqAlbumCommentList, reqAlbumList and commentAlbum forward to the
 * model's loadComments, loadRecommend and submitComment, and the handler set in onCreate turns the
 * replies into view calls. Message 1042 delivers a RecommendBean, 1025 a comment list plus a score
 * flag, and 1026 the posted comment with its argu1 value. Every forwarding call checks basicModel,
 * so once onDestroy has released the model they do nothing.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.RecommendBean;
import com.velderen.mvp.model.impl.AlbumDetailModelImpl;
import com.velderen.mvp.presenter.AlbumDetailPresenter;
import com.velderen.mvp.views.AlbumDetailView;

import java.util.List;

/**
 * @Description: 微课详情
 **/
@MvpClass(mvpClass = AlbumDetailModelImpl.class)
public class AlbumDetailPresenterImpl extends AlbumDetailPresenter {
    @Override
    public boolean onCreate(final AlbumDetailView view) {
        // A rejected view ends setup here, before the model is initialised or given a handler.
        if (!super.onCreate(view))
            return false;

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {

            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                // view is the captured onCreate argument rather than basicView, so this guards
                // only against null having been passed to onCreate.
                if (view == null)
                    return;

                if (what == 1042) {// 猜你喜欢-微课推荐
                    view.albumList((RecommendBean)msg.obj);
                } else if (what == 1025) {// 获取评论列表
                    // The unchecked cast trusts the model to send a List of CoursewareCommentBean;
                    // a wrong element type would fail only when an element is read.
                    view.coursewareCommentListResult((List<CoursewareCommentBean>)msg.obj);
                    // argu1 equal to 0 is reported as true and any other value as false; for
                    // example argu1 of 0 gives true and 3 gives false.
                    view.commentScoreResult(msg.argu1 == 0);
                } else if (what == 1026) {// 平论课件
                    // argu1 is passed through unchanged alongside the comment bean.
                    view.coursewareComment(msg.argu1,(CoursewareCommentBean)msg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        if (basicModel != null) {
            basicModel.release();
            basicModel = null;
        }
    }

    @Override
    public void reqAlbumCommentList(JSONParams jsonParams) {
        if (basicModel != null) {
            basicModel.loadComments(jsonParams);
        }
    }

    @Override
    public void reqAlbumList(String moduleId) {
        if (basicModel != null) {
            basicModel.loadRecommend(moduleId);
        }
    }

    @Override
    public void commentAlbum(int type, CoursewareCommentBean albumCommentBean) {
        if (basicModel != null) {
            basicModel.submitComment(type, albumCommentBean);
        }
    }
}
