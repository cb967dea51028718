package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.PublishMessageBean;

/**
 * desc: 发布的信息
 */

public interface PublishInfoView<T> extends CommListView<PublishMessageBean> {
    //点击右侧图标
    void rightIconClick();

    //点击事件
    void onItemClick(T o);

}
