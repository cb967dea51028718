/*
 * Drives a courseware detail and comment screen. Its methods send detail loads, shares, favourite
 * toggles, comments and download starts to the model. The handler set in onCreate routes each
 * reply code to a matching view callback and, while the view is non-null, ends the view's refresh
 * after every message. The comment list is read from the model itself rather than from the
 * message. isAllowComment and getUserTyep query basicModel directly, without a null check.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.mvp.model.impl.CourCommentModelImpl;
import com.velderen.mvp.presenter.CourCommentPresenter;
import com.velderen.mvp.views.CourCommentView;

/**
 *
 * 课程评论 presenter 层
 */
@MvpClass(mvpClass = CourCommentModelImpl.class)
public class CourCommentPresenterImpl extends CourCommentPresenter {

    @Override
    public void courDetail(String courId, int passValue) {
        // Unlike shareCour and commentCour, which skip silently when basicModel is null, this call
        // has no null guard.
        basicModel.loadCourseware(courId, passValue);
    }

    @Override
    public void shareCour(String courId, int dcType, String title, String content, int shareType) {
        if (null != basicModel) {
            basicModel.submitReply(courId, dcType, title, content, shareType);
        }
    }

    @Override
    public void collectCour(boolean isFavite, String courId, int type) {
        // True calls submitSupport and false calls cancelSupport; the same courId and type go to
        // either call.
        if (isFavite) {
            basicModel.submitSupport(courId, type);
        } else {
            basicModel.cancelSupport(courId, type);
        }
    }

    @Override
    public void commentCour(int requestCourId, CoursewareCommentBean bean) {
        if (null != basicModel) {
            basicModel.submitComment(requestCourId, bean);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public boolean onCreate(CourCommentView view) {
        // On failure of the base onCreate, false is returned with no model init and no handler.
        boolean isCreate = super.onCreate(view);
        if (!isCreate)
            return false;

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // view is the onCreate parameter. When it is null, no callback runs and
                // refreshComplete is skipped as well.
                if (null != view) {
                    // Code 1032 carries a CoursewareBean. Code 1025 takes its list from the
                    // model's getData instead of msg.obj, which requires basicModel to be a
                    // CourCommentModelImpl. Code 1026 passes argu1 together with a
                    // CoursewareCommentBean, and codes 1028, 1034 and 1030 carry Integers.
                    if (handlerCode == 1032) {
                        // 获取课程详情
                        view.coursewareDetailResult((CoursewareBean) msg.obj);
                    } else if (handlerCode == 1025) {
                        // 获取课程评论列表
                        basicView.setData(((CourCommentModelImpl) basicModel).getData());
                        // An argu1 of 0 reaches commentScoreResult as true and any other value as
                        // false; for example, argu1 = 3 gives false.
                        view.commentScoreResult(msg.argu1 == 0);
                    } else if (handlerCode == 1026) {
                        // 评论成功
                        view.coursewareCommentResult(msg.argu1, (CoursewareCommentBean) msg.obj);
                    } else if (handlerCode == 1028) {
                        // 收藏课程
                        view.collectCoursewareResult((Integer) msg.obj);
                    } else if(handlerCode == 1034){
                        view.cancelCollectCoursewareResult((Integer) msg.obj);
                    } else if(handlerCode == 1030){
                        view.shareCoursewareResult((Integer) msg.obj);
                    }
                    // Runs after any code, including unmatched ones, so the refresh state is
                    // cleared even when no callback fired.
                    basicView.refreshComplete();
                }
            }
        });
        return true;
    }

    @Override
    public boolean cacheCour(CoursewareBean cour) {
        // Returns false without calling the model when basicModel is null; otherwise the result of
        // startDownload is returned as is.
        return null == basicModel ? false
                : basicModel.startDownload(cour);
    }

    @Override
    public boolean isAllowComment() {
        return basicModel.isPrivileged();
    }

    @Override
    public int getUserTyep() {
        return basicModel.getUserType();
    }

}
