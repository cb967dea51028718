/*
 * Callbacks for an upload task whose server response is parsed into a result of type T.
 * UploadUIHandler calls onProgress on the main thread, then onFinish or onError according to the
 * state recorded when the message was sent.
 */
package com.edu.net.okserver.listener;

import com.edu.net.okserver.upload.UploadInfo;

import okhttp3.Response;

/**
 * 上传任务的监听，回调都在主线程（parseNetworkResponse 除外，它在上传线程解析服务器响应）。
 */
public abstract class UploadListener<T> {

    private Object userTag;//使用者附带的对象，例如列表项的 holder

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public abstract void onProgress(UploadInfo uploadInfo);

    /**
     * Receives the data carried in the message bean, which may be null.
     */
    public abstract void onFinish(T t);

    public abstract void onError(UploadInfo uploadInfo, String errorMsg, Exception e);

    /** 在上传线程中把最后一块的响应解析为结果 */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** 任务加入队列 */
    public void onAdd(UploadInfo uploadInfo) {
    }

    /** 任务被移除 */
    public void onRemove(UploadInfo uploadInfo) {
    }
}
