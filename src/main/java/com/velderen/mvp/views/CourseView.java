/*
 * Home-page course list view that can also show loading, receives the search condition, and gets
 * the server time as a string.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConditionBean;

/**
 * 首页课表
 */
public interface CourseView extends CommListView<BaseBean> {

    /**
     * 正在显示进度
     */
    void showLoading();
    void searchWay(ConditionBean params);

    /**
     * 服务器时间
     * @param time
     */
    void timeResult(String time);

}
