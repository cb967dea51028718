/*
 * Generic OkGo callback that turns an HTTP reply into an HttpResponse and hands each outcome to
 * onResult. On success the body is read as a string, logged, and parsed by the parser the subclass
 * returns from getParser; onSuccess then goes through onResponse, which subclasses may override to
 * see the raw call and response. Failures are mapped to negative codes rather than reaching
 * onResult as exceptions.
 */
package com.velderen.http;

import com.edu.net.okgo.callback.AbsCallback;
import com.edu.viewlibrary.utils.EduLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HttpCallback<T> extends AbsCallback<HttpResponse<T>>{

    public abstract HttpGsonParse<T> getParser();
    public abstract void onResult(HttpResponse<T> response);

    public void onResponse(HttpResponse<T> response, Call call, Response rawResponse){
        onResult(response);
    }

    @Override
    public void onSuccess(HttpResponse<T> response, Call call, Response rawResponse) {
        onResponse(response, call, rawResponse);
    }

    public final HttpResponse<T> parseResponse(Response response) throws IOException{
        String body = response.body().string();

        EduLog.logErrorTag("http_callback", "onSuccess:\n" + body);

        return getParser().parseJson(body);
    }

    @Override
    public HttpResponse<T> convertSuccess(Response response) throws IOException {
         return parseResponse(response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        HttpResponse<T> result = new HttpResponse<>();

        result.setMessage(e.getMessage());

        // ConnectException maps to -3, TimeoutException to -4, UnknownHostException to -5 and any
        // other exception to -2, and the exception message becomes the response message.
        if(e instanceof ConnectException) {
            result = HttpGsonParse.createErrorResponse(-3, e.getMessage());
        }else if(e instanceof TimeoutException) {
            result = HttpGsonParse.createErrorResponse(-4, e.getMessage());
        } else if (e instanceof UnknownHostException) {
            result = HttpGsonParse.createErrorResponse(-5, e.getMessage());
        } else {
            result = HttpGsonParse.createErrorResponse(-2, e.getMessage());
        }
        onResult(result);
    }
}
