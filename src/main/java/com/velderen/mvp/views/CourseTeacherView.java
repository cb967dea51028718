package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;

/**
 * 网课课表
 */
public interface CourseTeacherView extends CommListView<BaseBean> {

}
