package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.PublishBlogModel;
import com.velderen.views.activitys.account.AccountManager;

/**
 * 发表镜头
 */

public class PublishBlogModelImpl implements PublishBlogModel {

    private ModelHandler handler;
    private CallServer callServer;
    private UserBean user;


    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }

    public void publishBlog(String eventPlace, int eventType,
                            int isHeadPic, String picLib) {
        //picLib 上传图片
        callServer.publishBlog(user.getUserId(),
                user.getUserType(), eventPlace, eventType,
                isHeadPic, picLib, new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> getParser() {
                        return new HttpGsonParse<Object>(){};
                    }

                    @Override
                    public void onResult(HttpResponse<Object> response) {
                        if (handler != null) {
                            handler.sendMessage(781, Integer.valueOf(response.getCode()));
                        }
                    }
                });
    }
}
