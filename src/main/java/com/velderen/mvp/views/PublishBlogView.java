package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * desc: 发布互动内容
 */

public interface PublishBlogView extends BasicView,IWaitingView {
    //发布互动内容的结果
    void publishBlogResult(int code);
}
