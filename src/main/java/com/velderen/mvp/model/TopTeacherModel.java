/*
 * Binds CommListModel to TopTeacherBean items and adds no other members.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.TopTeacherBean;

public interface TopTeacherModel extends CommListModel<TopTeacherBean> {
    //名师介绍

}
