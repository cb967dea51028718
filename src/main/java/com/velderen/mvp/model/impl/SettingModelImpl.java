/*
 * Fulfils the SettingModel lifecycle with no state: init and release return false, and setHandler
 * keeps nothing.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.mvp.model.SettingModel;

/**
 * 设置数据实现
 */

public class SettingModelImpl implements SettingModel{
    @Override
    public boolean init() {
        return false;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {

    }
}
