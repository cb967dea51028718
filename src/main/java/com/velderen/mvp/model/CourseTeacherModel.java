/*
 * Binds CommListModel to BaseBean items and adds no members.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.BaseBean;

public interface CourseTeacherModel extends CommListModel<BaseBean> {
    // 教师简介列表

}
