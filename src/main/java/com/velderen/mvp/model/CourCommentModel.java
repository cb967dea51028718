/*
 * Binds CommListModel to CoursewareCommentBean items and declares no other members.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.CoursewareCommentBean;

public interface CourCommentModel extends CommListModel<CoursewareCommentBean> {
    // 课件评论

}
