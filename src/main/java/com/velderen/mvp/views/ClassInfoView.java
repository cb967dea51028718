/*
 * List view for class introductions that also receives the user's type as an int.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;

/**
 * 知班简介接口
 */
public interface ClassInfoView extends CommListView<BaseBean> {

    void userTypeResult(int type);
}
