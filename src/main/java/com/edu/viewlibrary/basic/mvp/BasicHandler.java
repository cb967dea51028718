/*
 * Carries model results to the main thread. A model calls sendMessage from any thread, and the
 * message holds a ModelMessage with the payload and two ints. handleMessage unwraps it on the main
 * looper and passes it to the subclass's handlerMessage. Messages sent through the plain Handler
 * methods are wrapped on arrival, so subclasses always receive a ModelMessage.
 */
package com.edu.viewlibrary.basic.mvp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Model向Presenter回传数据的Handler，可在任意线程发送，始终在主线程回调handlerMessage
 */
public abstract class BasicHandler<T> extends Handler {

    public BasicHandler() {
        // Bound to the main looper rather than the creating thread's, so it can be built on a
        // background thread too.
        super(Looper.getMainLooper());
    }

    /**
     * 发送消息
     *
     * @param what 消息码
     * @param obj  数据
     */
    public void sendMessage(int what, Object obj) {
        sendMessage(what, obj, 0, 0);
    }

    /**
     * 发送消息，带两个整型参数
     */
    public void sendMessage(int what, Object obj, int argu1, int argu2) {
        // The payload is typed Object here; handlerMessage receives it cast to ModelMessage<T>
        // without a check, so obj must really be a T.
        ModelMessage<Object> msg = new ModelMessage<>();
        msg.obj = obj;
        msg.argu1 = argu1;
        msg.argu2 = argu2;
        sendMessage(obtainMessage(what, msg));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Messages sent through the plain Handler API carry no ModelMessage; they are wrapped here.
        if (msg.obj instanceof ModelMessage) {
            handlerMessage(msg.what, (ModelMessage<T>) msg.obj);
        } else {
            ModelMessage<Object> m = new ModelMessage<>();
            m.obj = msg.obj;
            m.argu1 = msg.arg1;
            m.argu2 = msg.arg2;
            // The double cast goes through the raw type because ModelMessage<Object> cannot be
            // cast directly to ModelMessage<T>; arg1 and arg2 become argu1 and argu2.
            handlerMessage(msg.what, (ModelMessage<T>) (ModelMessage) m);
        }
    }

    /**
     * 主线程回调
     */
    public abstract void handlerMessage(int what, ModelMessage<T> msg);

    /**
     * 消息体
     */
    public static class ModelMessage<T> {
        public T obj;
        public int argu1;
        public int argu2;
    }
}
