/*
 * Edits the logged-in user's display name, sex and email on the server, each through
 * modifyUserInfo with its own number. init takes a clone of the account's user, and each update
 * writes the new value into that clone at once, before the server answers. The account manager's
 * copy changes only when saveUser is called. Each update reports message 777 with the response
 * code and the same number it passed to modifyUserInfo (2 for name, 1 for sex, 4 for email), so
 * one handler can tell the replies apart. init must run before any other method.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.UpdateInfoModel;
import com.velderen.views.activitys.account.AccountManager;

public class UpdateInfoModelImpl implements UpdateInfoModel {
    private CallServer callServer;
    private UserBean user;
    private ModelHandler handler;
    private AccountManager accountManager;

    /**
     * Stores the edited clone, with every change made since init, in the account manager; it
     * neither waits for nor checks any server reply.
     */
    public void saveUser() {
        accountManager.setUser(user);
    }

    public void updateUserName(String nameStr) {
        user.setUserName(nameStr);
        JSONParams params = new JSONParams();
        // The id comes from the account manager's user, not from the edited clone.
        params.put("userId", accountManager.getUser().getUserId());
        params.put("displayName", nameStr);
        callServer.modifyUserInfo(2, params, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                HttpGsonParse<Object> parse = new HttpGsonParse<Object>() {
                };
                return parse;
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if (handler != null) {
                    handler.sendMessage(777, response.getCode(), 2, 0);
                }
            }
        });
    }

    /**
     * Returns the account manager's user, so edits not yet saved with saveUser are not seen here.
     */
    public UserBean getUser() {
        return accountManager.getUser();
    }

    @Override
    public boolean init() {
        accountManager = AccountManager.getInstance();
        callServer = CallServer.getInstance();
        // Working copy that the update methods change until saveUser stores it.
        user = accountManager.getUser().clone();
        return true;
    }

    @Override
    public boolean release() {
        // Replies still pending after this are dropped because every callback checks the handler
        // first.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    /**
     * The cast requires the account's user to be a ParentUserBean; any other type throws
     * ClassCastException before the request is sent.
     */
    public void updateSex(String nameStr) {
        ((ParentUserBean) user).setSex(nameStr);
        JSONParams params = new JSONParams();
        params.put("userId", accountManager.getUser().getUserId());
        params.put("sex", nameStr);
        callServer.modifyUserInfo(1, params, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                HttpGsonParse<Object> parse = new HttpGsonParse<Object>() {
                };
                return parse;
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if (handler != null) {
                    handler.sendMessage(777, response.getCode(), 1, 0);
                }
            }
        });

    }

    /**
     * Uses the same cast and reply pattern as updateSex, with 4 as the modifyUserInfo number.
     */
    public void updateEmail(String emailStr) {
        ((ParentUserBean) user).setEmail(emailStr);
        JSONParams params = new JSONParams();
        params.put("userId", accountManager.getUser().getUserId());
        params.put("email", emailStr);
        callServer.modifyUserInfo(4, params, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                HttpGsonParse<Object> parse = new HttpGsonParse<Object>() {
                };
                return parse;
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if (handler != null) {
                    handler.sendMessage(777, response.getCode(), 4, 0);
                }
            }
        });
    }
}
