/*
 * Loads a teacher's space profile and follows or unfollows that teacher for the signed-in user,
 * reporting each server reply through the ModelHandler. loadQzone takes any user id, while the
 * follow calls use the cached user as the acting side. init must run first to set callServer and
 * user.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.TeacherQzoneBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.TeacherQzoneModel;
import com.velderen.views.activitys.account.AccountManager;

/**
 * 教师个人空间的数据实现
 */

public class TeacherQzoneModelImpl implements TeacherQzoneModel {

    private CallServer callServer;
    private ModelHandler handler;
    private UserBean user;

    /**
     * Returns the user cached by init, or null before init.
     */
    public UserBean getUser() {
        return user;
    }

    public void loadQzone(String userId) {
        // The profile bean is parsed under "record" and posted as message 792 as is, so the
        // presenter receives whatever getData yields.
        callServer.getBlogInfo(userId, new HttpCallback<TeacherQzoneBean>() {
            @Override
            public HttpGsonParse<TeacherQzoneBean> getParser() {
                return new HttpGsonParse<TeacherQzoneBean>("record") {

                };
            }

            @Override
            public void onResult(HttpResponse<TeacherQzoneBean> response) {
                if (handler != null)
                    handler.sendMessage(792
                            , response.getData());
            }
        });
    }

    public void likeQzone(String targetUserId) {
        // concernUser takes the cached user's id, then the target's, and the reply code goes out
        // as message 773.
        callServer.concernUser(user.getUserId(), targetUserId, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {

                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if (handler != null)
                    handler.sendMessage(773, code);
            }
        });
    }

    public void unlikeQzone(String targetUserId) {
        // Mirrors likeQzone through unconcernUser and reports the code as message 779.
        callServer.unconcernUser(user.getUserId(), targetUserId, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {

                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if (handler != null)
                    handler.sendMessage(779, code);
            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        // Only the handler is cleared; user and callServer stay set.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
