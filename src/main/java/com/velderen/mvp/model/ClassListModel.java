/*
 * Binds CommListModel to ClassBean items, with no extra methods declared.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.ClassBean;

public interface ClassListModel extends CommListModel<ClassBean> {
    // 班级列表

}
