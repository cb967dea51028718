package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * <关于></>
 */
public interface AboutView extends BasicView, IWaitingView {

    /**
     * 检测版本结果
     * @param code 检测码：0无新版本，1有新版本，2未强制更新并有新版本
     * @param url 界面有新版本，那么url路径不为null
     */
    void checkVersion(String code, String url);

    /**
     * 有新版本，进入下载
     * @param filePath
     */
    void downloadResult(String filePath);
}
