/*
 * Main-thread handler that turns MessageBean messages from upload threads into UploadListener
 * calls. The state is recorded in arg1 when a message is sent. handleMessage then calls
 * onProgress, followed by onFinish with the bean's data or onError according to that recorded
 * state.
 */
package com.edu.net.okserver.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.edu.net.okserver.listener.UploadListener;

/**
 * 把上传线程的状态变化分发到主线程的 UploadListener。
 */
public class UploadUIHandler extends Handler {

    public UploadUIHandler() {
        // Bound to the main looper whatever thread creates it.
        super(Looper.getMainLooper());
    }

    /** 发送时记下当时的状态（arg1），处理时按这个状态分发，不受之后状态变化的影响 */
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // sendMessage and sendMessageDelayed both end here, so the state recorded in arg1 is the
        // one at send time.
        if (msg.obj instanceof MessageBean && ((MessageBean) msg.obj).uploadInfo != null) {
            msg.arg1 = ((MessageBean) msg.obj).uploadInfo.getState();
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Messages without a MessageBean are ignored.
        if (!(msg.obj instanceof MessageBean)) return;
        MessageBean bean = (MessageBean) msg.obj;
        UploadInfo info = bean.uploadInfo;
        UploadListener listener = info == null ? null : info.getListener();
        // The listener is read at handling time, so messages for an info without a listener are
        // dropped.
        if (listener == null) return;
        listener.onProgress(info);
        if (msg.arg1 == UploadManager.FINISH) {
            listener.onFinish(bean.data);
        } else if (msg.arg1 == UploadManager.ERROR) {
            listener.onError(info, bean.errorMsg, bean.e);
        }
    }

    /**
     * Data for one message: the upload record, plus error text and exception for errors, or the
     * parsed result for a finish.
     */
    public static class MessageBean<T> {
        public UploadInfo uploadInfo;
        public String errorMsg;
        public T data;
        public Exception e;
    }
}
