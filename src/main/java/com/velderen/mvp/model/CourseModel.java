/*
 * Stays generic and passes its BasicBean-bounded type argument on to CommListModel.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.mvp.model.CommListModel;

public interface CourseModel<T extends BasicBean> extends CommListModel<T> {
    // 课类型接口

}
