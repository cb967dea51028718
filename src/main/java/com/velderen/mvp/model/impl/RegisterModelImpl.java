/*
 * Drives phone-number registration against the server: requesting a code, checking an account, and
 * registering once a code is verified. Each call is asynchronous and reports the server's result
 * code through the ModelHandler as a numbered message. init must run first to set callServer.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.RegisterModel;

public class RegisterModelImpl implements RegisterModel{

    private CallServer callServer;
    private ModelHandler handler;

    /**
     * Calls validateMobileMsg with the number and posts the reply code as message 801.
     */
    public void sendVerifyCode(String telephone) {
        callServer.validateMobileMsg(telephone, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse getParser() {
                return new HttpGsonParse<Object>() {

                };
            }

            @Override
            public void onResult(HttpResponse response) {
                int code = response.getCode();
                if (handler != null)
                    handler.sendMessage(801,code);
            }
        });
    }

    /**
     * Makes two requests in sequence: the SMS code is checked first, and register is called only
     * when that check returns code 0. Either way the outcome arrives as message 769, carrying the
     * register reply's code, or -1 when the check fails. For example, a check reply of 3 yields
     * 769 with -1, and the 3 is not passed on. account and password are final so the nested
     * callback can read them.
     */
    public void registerAccount(final String account, final String password, String verifyCode) {
        callServer.validateSmsCode(account, verifyCode, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse getParser() {
                return new HttpGsonParse<Object>() {

                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if (code == 0){//校验验证码成功才调用注册
                    callServer.register(account, password, new HttpCallback<Object>() {
                        @Override
                        public HttpGsonParse<Object> getParser() {
                            return new HttpGsonParse<Object>() {
                            };
                        }

                        @Override
                        public void onResult(HttpResponse<Object> response) {
                            int code = response.getCode();
                            if (handler != null)
                                handler.sendMessage(769,code);
                        }
                    });
                }else if (handler != null) handler.sendMessage(769,-1);

            }
        });
    }

    public void checkAccount(String telephone) {
        // Calls sendVerifyCode with a fixed first argument of 1 and the number, and posts the
        // reply code as message 770.
        callServer.sendVerifyCode(1, telephone, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {

                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if (handler != null)
                    handler.sendMessage(770,code);
            }
        });
    }


    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        // After release, replies still arrive but their codes are dropped.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
