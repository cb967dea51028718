package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.RecordBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MainMeModel;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

/**
 * 更多页面数据处理实现类
 */

public class MainMeModelImpl implements MainMeModel {

    private CallServer callServer;
    private UserBean user;
    private ModelHandler handler;


    @Override
    public boolean init() {
        user = AccountManager.getInstance().getUser();
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return false;
    }

    @Override
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }

    public void applyBlog(String url) {
        callServer.applyBlog(user.getUserId(), url, new HttpCallback<Object>(){

            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if (handler != null){
                    handler.sendMessage(789, Integer.valueOf(response.getCode()));
                }
            }
        });
    }

    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public UserBean getUser() {
        return user == null ? null : user;
    }

    public void getBlogState() {
        int qzoneState = PrefUtils.getInt("qzone_state");
        if (qzoneState != 2) {
            callServer.getBlogStatus(user.getUserId(), new HttpCallback<RecordBean>() {
                @Override
                public HttpGsonParse<RecordBean> getParser() {
                    return new HttpGsonParse<RecordBean>("record"){};
                }

                @Override
                public void onResult(HttpResponse<RecordBean> response) {
                    if (response.getData() != null) {
                        PrefUtils.put("qzone_state", Integer.valueOf(Integer.parseInt(response.getData().getCode())));
                        if (handler != null) {
                            handler.sendMessage(788, Integer.valueOf(Integer.parseInt(response.getData().getCode())));
                        }
                    }
                }
            });
        } else if (handler != null){
            handler.sendMessage(788, Integer.valueOf(qzoneState));
        }
    }

    public void refreshBlogState() {
        callServer.getBlogStatus(user.getUserId(), new HttpCallback<RecordBean>() {
            @Override
            public HttpGsonParse<RecordBean> getParser() {
                return new HttpGsonParse<RecordBean>("record"){};
            }

            @Override
            public void onResult(HttpResponse<RecordBean> response) {
                if (response.getData() != null) {
                    PrefUtils.put("qzone_state", Integer.valueOf(Integer.parseInt(response.getData().getCode())));
                    if (handler != null) {
                        handler.sendMessage(802, Integer.valueOf(Integer.parseInt(response.getData().getCode())));
                    }
                }
            }
        });
    }
}
