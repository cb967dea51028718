/*
 * Binds CommListModel to PublishMessageBean items and declares nothing further.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.PublishMessageBean;

public interface ClassInformModel extends CommListModel<PublishMessageBean> {
    // 班级通告

}
