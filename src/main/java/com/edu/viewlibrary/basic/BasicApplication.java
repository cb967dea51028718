/*
 * Application base that stores itself in a static field in onCreate before calling initConfig, so
 * getInstance works from then on; onTerminate calls releaseApp and then clears the field.
 */
package com.edu.viewlibrary.basic;

import android.app.Application;

public abstract class BasicApplication extends Application {

    private static BasicApplication mInstance;

    public static BasicApplication getInstance() {
        return mInstance;
    }

    /**
     * 初始化配置
     */
    public abstract void initConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        initConfig();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        releaseApp();
        mInstance = null;
    }

    /**
     * 释放所有资源
     */
    public abstract void releaseApp();
}
