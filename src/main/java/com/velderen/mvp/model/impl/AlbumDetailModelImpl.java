/*
 * Posts a comment on a resource, loads the resource's comment list, and loads album recommendation
 * info, sending each result to the presenter as a handler message. init caches CallServer and the
 * current user. submitComment and loadComments read that cached user, so init must run before
 * them. release clears the handler and asks CallServer to cancel requests for this model, so
 * replies that arrive later send nothing.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.CoursewareCommentInfoBean;
import com.velderen.beans.RecommendBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.AlbumDetailModel;
import com.velderen.views.activitys.account.AccountManager;

public class AlbumDetailModelImpl implements AlbumDetailModel {

    private CallServer callServer;

    private UserBean userBean;

    private BasicHandler handler;

    public void submitComment(int resType, final CoursewareCommentBean comment) {
        // The caller's comment object is changed in place: its evaluate id is set to 0 and its
        // user fields are copied from the cached user. The same filled object is returned in
        // message 1026.
        comment.setEvaluateId(0);
        comment.setUserId(userBean.getUserId());
        comment.setUserName(userBean.getUserName());
        comment.setUserType(userBean.getUserType());
        comment.setUserTypeName(userBean.getUserTypeName());
        comment.setPicurl(userBean.getPicurl());
        callServer.evaluateResource(resType, comment,
                new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> getParser() {
                        return new HttpGsonParse<Object>() {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<Object> response) {
                        int resultCode = response.getCode();
                        if (handler != null) {
                            // The comment goes out as the object, the server result code as the
                            // first int argument, and 0 as the second.
                            handler.sendMessage(1026,
                                    comment, resultCode, 0);
                        }
                    }
                });
    }

    public void loadComments(JSONParams params) {
        // The caller's params gain fromUserId; the user type travels as a separate argument.
        params.put("fromUserId", userBean.getUserId());
        callServer.getEvaluateList(params, userBean.getUserType(),
                new HttpCallback<CoursewareCommentInfoBean>() {
                    @Override
                    public HttpGsonParse<CoursewareCommentInfoBean> getParser() {
                        return new HttpGsonParse<CoursewareCommentInfoBean>() {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<CoursewareCommentInfoBean> response) {
                        if (handler != null) {
                            // A null or empty list sends -1 with no data instead of 1025, so the
                            // presenter can tell "no comments" apart from a page. A non-empty page
                            // carries the isMark value as the first int argument.
                            if (response.getData().getResourceEvaluateList() == null
                                    || response.getData().getResourceEvaluateList().isEmpty()) {
                                handler.sendMessage(-1, null);
                            } else {
                                handler.sendMessage(1025,
                                        response.getData().getResourceEvaluateList(),
                                        response.getData().getIsMark(), 0);
                            }
                        }
                    }
                });
    }

    public void loadRecommend(String resId) {
        callServer.getAlbumInfo(resId, new HttpCallback<RecommendBean>() {
            @Override
            public HttpGsonParse<RecommendBean> getParser() {
                return new HttpGsonParse<RecommendBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<RecommendBean> response) {
                if (handler != null) {
                    // The RecommendBean is forwarded as is; nothing is stored in the model.
                    handler.sendMessage(1042,
                            response.getData());
                }
            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        userBean = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        // Runs after the handler is cleared, so a reply that slips past the cancel still finds no
        // handler.
        callServer.cancelRequest(this);
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
