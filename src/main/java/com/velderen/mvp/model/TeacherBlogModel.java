/*
 * Fixes CommListModel's item type to TeacherBlogBean and declares nothing further.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.TeacherBlogBean;

public interface TeacherBlogModel extends CommListModel<TeacherBlogBean>{
    //老师空间列表

}
