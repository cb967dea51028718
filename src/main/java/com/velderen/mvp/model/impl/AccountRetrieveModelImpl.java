/*
 * Sends a verify code, checks a mobile number, and checks an SMS code, forwarding each reply to
 * the presenter as a handler message. init must be called first, since each request uses the
 * CallServer it fetches. Replies arrive asynchronously and are dropped once release has cleared
 * the handler.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.RetrievePwdBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.AccountRetrieveModel;

/**
 * 账户找回密码Model
 */
public class AccountRetrieveModelImpl implements AccountRetrieveModel {
    private CallServer callServer;


    private BasicHandler handler;

    public void sendVerifyCode(String phoneNo) {
        // Only the server's result code is forwarded, as message 770; the reply body is not parsed
        // into anything used.
        callServer.sendVerifyCode(2, phoneNo, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                // The empty {} body makes an anonymous subclass whose generic superclass keeps the
                // type argument at runtime.
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int resultCode = response.getCode();
                if (handler != null) {
                    handler.sendMessage(770, resultCode);
                }
            }
        });
    }

    public void retrievePassword(String phoneNo) {
        callServer.validateMobileForRetrieve(phoneNo, new HttpCallback<RetrievePwdBean>() {
            @Override
            public HttpGsonParse<RetrievePwdBean> getParser() {
                return new HttpGsonParse<RetrievePwdBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<RetrievePwdBean> response) {
                if (handler != null) {
                    // The parsed RetrievePwdBean itself is sent as message 784.
                    handler.sendMessage(784, response.getData());
                }
            }
        });
    }

    public void resetPassword(String phoneNo, String code) {
        // This only validates the SMS code against the number and forwards the result code as
        // message 785; no new password is sent here.
        callServer.validateSmsCode(phoneNo, code, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if(handler != null) {
                    handler.sendMessage(785,
                            response.getCode());
                }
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
        // After this, late replies find a null handler and send nothing.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
