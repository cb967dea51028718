/*
 * Loads home-page plug-in data from CallServer: the live foreshow, the current user's interactive
 * room record and the cloud count. Each result goes to the handler under its own message code
 * (1542, 1543, 258) and is dropped once the handler is null. The user is read once in init, so an
 * account change is seen only after init runs again.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.CloudCountBean;
import com.velderen.beans.RoomForeshowBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MainApplModel;
import com.velderen.views.activitys.account.AccountManager;

/**
 * @explain 首页插件Model
 */
public class MainApplModelImpl implements MainApplModel {
    private ModelHandler handler;
    private CallServer callServer;
    private UserBean user;

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }


    public void loadForeshow() {
        callServer.getLiveIndexInfo(new HttpCallback<RoomForeshowBean>() {
            @Override
            public HttpGsonParse<RoomForeshowBean> getParser() {
                return new HttpGsonParse<RoomForeshowBean>("record") {
                };
            }

            @Override
            public void onResult(HttpResponse<RoomForeshowBean> response) {
                if (handler != null) {
                    handler.sendMessage(1542, response.getData());
                }
            }
        });
    }

    public void loadUserRoomRecord() {
        // Without a logged-in user no request is made and no message is sent.
        if (user == null) {
            return;
        }
        callServer.getInteractIndexInfo(user.getUserId(), new HttpCallback<RoomForeshowBean>() {
            @Override
            public HttpGsonParse<RoomForeshowBean> getParser() {
                return new HttpGsonParse<RoomForeshowBean>("record") {
                };
            }

            @Override
            public void onResult(HttpResponse<RoomForeshowBean> response) {
                if (handler != null) {
                    handler.sendMessage(1543, response.getData());
                }
            }
        });
    }

    public int getUserType() {
        // -1 stands for no logged-in user.
        return user != null ? user.getUserType() : -1;
    }

    public void loadCloudCount() {
        callServer.getDataCount(new HttpCallback<CloudCountBean>() {
            @Override
            public HttpGsonParse<CloudCountBean> getParser() {
                return new HttpGsonParse<CloudCountBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<CloudCountBean> response) {
                // Only the URL of the count bean is sent, and only when the response carries data.
                if (response.getData() != null && handler != null) {
                    handler.sendMessage(258, response.getData().getUrl());
                }
            }
        });
    }


    @Override
    public boolean release() {
        // After release, replies that are still in flight find a null handler and are dropped.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
