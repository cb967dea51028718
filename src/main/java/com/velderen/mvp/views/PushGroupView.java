package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * desc: 群推送跳转
 */
public interface PushGroupView extends BasicView {

    //推送资源的结果
    void pushResourceResult(int code);

}
