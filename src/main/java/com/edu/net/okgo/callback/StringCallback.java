/*
 * Reads the whole body as text on the network thread, using the charset from Content-Type or
 * UTF-8.
 */
package com.edu.net.okgo.callback;

import okhttp3.Response;

/**
 * 把响应体作为字符串返回。
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
