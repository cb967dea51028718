/*
 * Result holder: code starts at -1, and data and message stay null until their setters run, so an
 * untouched instance reads as code -1 with no data.
 */
package com.velderen.http;

/**
 * 网络请求返回的数据
 *
 */
public class HttpResponse<T> {

    private int code = -1;
    private T data = null;
    private String message = null;

    public HttpResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

}
