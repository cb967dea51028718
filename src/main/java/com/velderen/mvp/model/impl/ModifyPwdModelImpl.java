package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ModifyPwdModel;

/**
 * 修改密码
 */

public class ModifyPwdModelImpl implements ModifyPwdModel {

    private ModelHandler handler;
    private CallServer callServer;


    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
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

    public void resetPassword(String account, String newPass) {
        JSONParams jsonParams = new JSONParams();
        jsonParams.put("userId", account);
        jsonParams.put("pwd", newPass);
        callServer.modifyUserInfo(5,
               jsonParams, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if (handler != null) {
                    handler.sendMessage(776, Integer.valueOf(response.getCode()));
                }
            }
        });
    }

    public void modifyPassword(String account, String oldPass, String newPass) {
        callServer.modifyPassword(account, oldPass, newPass, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if (handler != null) {
                    handler.sendMessage(776, Integer.valueOf(response.getCode()));
                }
            }
        });
    }
}
