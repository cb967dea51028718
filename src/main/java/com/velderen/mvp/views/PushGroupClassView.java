/*
 * Supplies group, class and person IDs to its caller and accepts the resulting raw list.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

import java.util.List;

/**
 * desc: push推送跳转
 */
public interface PushGroupClassView extends BasicView {

    String getGroupID();

    String getClassID();

    String getPersonID();


    void setData(List list);
}
