/*
 * Marks a BasicHandler as the callback a presenter passes to BasicModel.setHandler; it adds no
 * behaviour and only declares handlerMessage abstract again.
 */
package com.edu.viewlibrary.basic.mvp;

/**
 * Presenter实现的Model回调，交给BasicModel.setHandler
 */
public abstract class ModelHandler<T> extends BasicHandler<T> {

    public ModelHandler() {
        super();
    }

    @Override
    public abstract void handlerMessage(int what, BasicHandler.ModelMessage<T> msg);
}
