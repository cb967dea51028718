/*
 * Defines the hooks a request drives through one asynchronous call, with convertSuccess producing
 * the value handed to onSuccess.
 */
package com.edu.net.okgo.callback;

import com.edu.net.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调。convertSuccess 在网络线程把响应转换为结果，其余方法都在主线程回调。
 */
public abstract class AbsCallback<T> {

    /** 请求发出之前，在调用 execute 的线程回调 */
    public void onBefore(BaseRequest request) {
    }

    /**
     * 在网络线程把响应转换为结果。默认先把响应体读入内存并返回 null，
     * 这样 onSuccess 在主线程还能读取 response.body()。
     */
    public T convertSuccess(Response response) throws Exception {
        // Buffering here keeps the blocking read off the main thread; a read failure throws and
        // the request reports it through onError.
        if (response.body() != null) response.body().source().request(Long.MAX_VALUE);
        return null;
    }

    /**
     * Receives whatever convertSuccess returned, which is null for the default.
     */
    public abstract void onSuccess(T t, Call call, Response response);

    /** 网络错误、非 2xx 响应或转换失败时回调 */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 上传进度：已上传字节、总字节、进度 0~1、速度（字节/秒） */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** 下载进度：已下载字节、总字节、进度 0~1、速度（字节/秒） */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
