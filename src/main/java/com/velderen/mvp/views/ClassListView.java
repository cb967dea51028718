package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.ClassBean;

/**
 * 多个知班列表producter和view的连接接口
 */
public interface ClassListView extends CommListView<ClassBean> {

}
