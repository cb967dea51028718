package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;

/**
 * 直播课表
 */
public interface CourseWareView extends CommListView {
}
