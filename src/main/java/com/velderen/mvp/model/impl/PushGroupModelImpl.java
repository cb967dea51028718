/*
 * Shares a resource with a target through the server and reports the server's result code to the
 * presenter as message 1030. init fetches the CallServer instance and the signed-in user.
 * pushMessage does nothing until a user is present.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.PushGroupModel;
import com.velderen.views.activitys.account.AccountManager;

/**
 * 分享给人
 */

public class PushGroupModelImpl implements PushGroupModel {

    private CallServer callServer;
    private ModelHandler handler;
    private UserBean user;

    public void pushMessage(String targetId, int academicId, String resId
            , String linkUrl, final int targetType) {
        // A null user means init has not run or AccountManager had no user, so the call returns
        // with no request and no message.
        if (user == null) return;
        // Sender id and type come from the cached user, and the other arguments pass through
        // unchanged.
        callServer.shareResource(user.getUserId(), user.getUserType()
                , targetId, academicId, resId, linkUrl, targetType
                , new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> getParser() {
                        return new HttpGsonParse<Object>() {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<Object> response) {
                        int code = response.getCode();
                        if (handler != null)
                            handler.sendMessage(1030, code);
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
        // With the handler cleared, replies that arrive later drop their result code.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
