/*
 * Fetches three lists for the signed-in user from the server: the user's classes, groups and share
 * persons. Each fetch goes through CallServer with an asynchronous callback. The callback stores
 * the reply in its own field and hands it to the ModelHandler as a numbered message, so the
 * presenter reads results from messages, not return values. init must run first, since every fetch
 * reads the callServer and user it sets.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ClassBean;
import com.velderen.beans.GroupBean;
import com.velderen.beans.PersonBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.PushGroupClassModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * 分享班级或者群组
 */

public class PushGroupClassModelImpl implements PushGroupClassModel {

    /**
     * Each callback checks this for null, so a reply that arrives with no handler set is stored
     * but not delivered.
     */
    private ModelHandler handler;
    private CallServer callServer;
    private UserBean user;
    private List<ClassBean> classes;
    private List<GroupBean> groups;
    private List<PersonBean> persons;

    @Override
    public void pushToAllClasses() {
        // The request body carries both user id and user type, while the other two fetches send
        // only the user id.
        JSONParams params = new JSONParams();
        params.put("userId", user.getUserId());
        params.put("userType", user.getUserType());
        callServer.getUserClassList(params, new HttpCallback<List<ClassBean>>() {
            @Override
            public HttpGsonParse<List<ClassBean>> getParser() {
                // The empty anonymous body makes a subclass whose generic superclass keeps
                // List<ClassBean> readable by reflection. The parser is built with the name
                // "classInfoList".
                return new HttpGsonParse<List<ClassBean>>("classInfoList") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<ClassBean>> response) {
                // Replaces any earlier list rather than appending, so the field and message 2050
                // hold only the latest reply.
                classes = response.getData();
                if (handler != null)
                    handler.sendMessage(2050, classes);
            }
        });
    }

    @Override
    public void cancelPush() {
        // Fetches the group list for the current user, parsed under "groupList", then stores it in
        // groups and sends it as message 786.
        callServer.getGroupList(user.getUserId(), new HttpCallback<List<GroupBean>>() {
            @Override
            public HttpGsonParse<List<GroupBean>> getParser() {
                return new HttpGsonParse<List<GroupBean>>("groupList") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<GroupBean>> response) {
                groups = response.getData();
                if (handler != null)
                    handler.sendMessage(786, groups);
            }
        });
    }

    @Override
    public void refreshPushGroup() {
        // Fetches the share person list, parsed under "ClassViews", then stores it in persons and
        // sends it as message 802.
        callServer.getSharePersonList(user.getUserId(), new HttpCallback<List<PersonBean>>() {
            @Override
            public HttpGsonParse<List<PersonBean>> getParser() {
                return new HttpGsonParse<List<PersonBean>>("ClassViews") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<PersonBean>> response) {
                persons = response.getData();
                if (handler != null)
                    handler.sendMessage(802, persons);
            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return false;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        // All three callbacks use this handler, and passing null silences them.
        this.handler = handler;
    }
}
