/*
 * Binds CommListModel to BaseBean items and adds no members.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.BaseBean;

public interface TeacherBlogDataModel extends CommListModel<BaseBean> {
    //老师点赞评论数列表

}
