/*
 * Contract through which a presenter drives its model: setHandler gives the model its path back to
 * the presenter, and init and release bracket the model's use.
 */
package com.edu.viewlibrary.basic.mvp.model;

import com.edu.viewlibrary.basic.mvp.ModelHandler;

public interface BasicModel {
    /** 初始化数据 */
    boolean init();

    /** 释放资源 */
    boolean release();

    /** 设置回调Presenter的Handler */
    void setHandler(ModelHandler handler);
}
