package com.velderen.mvp.model.impl;

import android.net.Uri;

import com.edu.net.okgo.callback.AbsCallback;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.NativeResourceModel;
import com.velderen.views.activitys.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeResourceModelImpl implements NativeResourceModel {

    private ModelHandler handler;
    private CallServer callServer;
    private UserBean user;


    @Override
    public void openLocalResource(String url) {
        final Uri uri = Uri.parse(url);
        callServer.requestUploadUrlForFile(uri.getPath(),
                user.getUserId(), user.getUserType(),
                DateUtils.formatFileTime(System.currentTimeMillis())
                ,"0",new HttpCallback<UploadAddressBean>() {
                    @Override
                    public HttpGsonParse<UploadAddressBean> getParser() {
                        return new HttpGsonParse<UploadAddressBean>(){};
                    }

                    @Override
                    public void onResult(HttpResponse<UploadAddressBean> response) {
                        if (response.getData() != null) {
                            callServer.uploadFile(uri.getPath(), response.getData(), new AbsCallback() {
                                @Override
                                public void onSuccess(Object o, Call call, Response response) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body().string());
                                        jsonObject = jsonObject.optJSONObject("data");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (jsonObject == null) {
                                        if (handler != null) {
                                            handler.sendMessage(2311, null, -1, 0);
                                        }
                                        return;
                                    }
                                    if (handler != null) {
                                        handler.sendMessage(777, jsonObject.optString("resID"));
                                    }
                                    callServer.handleUpload(jsonObject, new HttpCallback<UploadHandlerBean>() {
                                        @Override
                                        public HttpGsonParse<UploadHandlerBean> getParser() {
                                            return new HttpGsonParse<UploadHandlerBean>(){};
                                        }

                                        @Override
                                        public void onResult(HttpResponse<UploadHandlerBean> response) {
                                            if (response.getCode() == 0) {
                                                if (handler != null) {
                                                    handler.sendMessage(2311, response.getData().getRealUrl(),response.getCode(),0);
                                                }
                                            } else if (handler != null) {
                                                handler.sendMessage(2311, null,response.getCode(),0);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public Object convertSuccess(Response response) {
                                    return null;
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    if (handler != null) {
                                        handler.sendMessage(2311, null, -1, 0);
                                    }
                                }
                            });
                        } else {
                            if (handler != null) {
                                handler.sendMessage(777, Integer.valueOf(-1));
                            }
                        }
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
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }

}
