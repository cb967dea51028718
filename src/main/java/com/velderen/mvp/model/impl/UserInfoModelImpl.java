/*
 * Changes the user's avatar through a chain of server calls and answers simple account questions.
 * uploadAvatar asks for an upload address for the local file, uploads it, reads the "data" object
 * of the upload reply and hands it to handleUpload; on success updateAvatarUrl sends the resulting
 * real URL through modifyUserInfo with 3. Only when that last call returns code 0 is the account's
 * user given the new picture URL and saved. Every outcome reaches the handler as message 777,
 * carrying the server code from handleUpload or modifyUserInfo, or -1 when the address, the upload
 * or the reply body fails. init must run before any other method.
 */
package com.velderen.mvp.model.impl;

import android.net.Uri;

import com.edu.net.okgo.callback.AbsCallback;
import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.UserInfoModel;
import com.velderen.views.activitys.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModelImpl implements UserInfoModel {

    private ModelHandler handler;
    private AccountManager accountManager;
    private CallServer callServer;

    /**
     * Runs only after handleUpload returns code 0; user is the object taken from the account
     * manager when the upload began.
     */
    private void updateAvatarUrl(final String localPath, final UserBean user, final UploadHandlerBean uploadHandler) {
        JSONParams params = new JSONParams();
        params.put("userId", user.getUserId());
        params.put("picUrl", uploadHandler.getRealUrl());
        callServer.modifyUserInfo(3, params, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                HttpGsonParse<Object> parse = new HttpGsonParse<Object>() {
                };
                return parse;
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                // On any other code the user is left unchanged, though the code is still
                // forwarded.
                if (response.getCode() == 0) {
                    user.setPicurl(localPath);
                    // The user ends up with the server's real URL as its picture URL and is then
                    // stored back in the account manager.
                    user.setPicurl(uploadHandler.getRealUrl());
                    accountManager.setUser(user);
                }
                if (handler != null) {
                    handler.sendMessage(777, response.getCode());
                }
            }
        });
    }

    public void uploadAvatar(final String filePath) {
        final Uri uri = Uri.parse(filePath);
        // Captured once here; this same object is updated later by updateAvatarUrl.
        final UserBean user = accountManager.getUser();
        callServer.requestUploadUrlForFile(uri.getPath(), user.getUserId(), user.getUserType(), "person_header", "-1", new HttpCallback<UploadAddressBean>() {
            @Override
            public HttpGsonParse<UploadAddressBean> getParser() {
                return new HttpGsonParse<UploadAddressBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<UploadAddressBean> response) {
                if (response.getData() != null) {
                    callServer.uploadFile(uri.getPath(), response.getData(), new AbsCallback() {
                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            JSONObject handlerObj = null;
                            try {
                                // The body is read and parsed here because convertSuccess returns
                                // null, leaving the callback's own object unused.
                                JSONObject json = new JSONObject(response.body().string());
                                handlerObj = json.optJSONObject("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A JSON or read error leaves handlerObj null, as does a body without
                            // a "data" object, and each case is reported as -1.
                            if (handlerObj == null) {
                                if (handler != null) {
                                    handler.sendMessage(777, -1);
                                }
                            } else {
                                callServer.handleUpload(handlerObj, new HttpCallback<UploadHandlerBean>() {

                                    @Override
                                    public HttpGsonParse<UploadHandlerBean> getParser() {
                                        HttpGsonParse<UploadHandlerBean> parse = new HttpGsonParse<UploadHandlerBean>() {
                                        };
                                        return parse;
                                    }

                                    @Override
                                    public void onResult(HttpResponse<UploadHandlerBean> response) {
                                        // A non-zero code stops the chain before the avatar URL is
                                        // sent and is forwarded as it is.
                                        if (response.getCode() == 0) {
                                            updateAvatarUrl(filePath, user, response.getData());
                                        } else {
                                            if (handler != null) {
                                                handler.sendMessage(777, response.getCode());
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public Object convertSuccess(Response response) {
                            // No converted value is produced; onSuccess reads the raw body itself.
                            return null;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (handler != null) {
                                handler.sendMessage(777, -1);
                            }
                        }
                    });
                } else {
                    // A reply with no upload address ends the chain with -1.
                    if (handler != null) {
                        handler.sendMessage(777, -1);
                    }
                }
            }
        });
    }

    /**
     * Account types 1, 2 and 3 give false and every other value gives true; for example, type 4
     * counts as a regular user.
     */
    public boolean isRegularUser() {
        int userType = accountManager.getAccountType();
        if (1 == userType || 2 == userType || 3 == userType) {
            return false;
        }
        return true;
    }

    public boolean isLoggedIn() {
        return accountManager.isLoggedIn();
    }

    public UserBean getUser() {
        return  accountManager.getUser();
    }

    @Override
    public boolean init() {
        accountManager = AccountManager.getInstance();
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        // Callbacks still running in the upload chain check the handler and stop reporting after
        // this.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
