/*
 * Binds the generic SuperDAO operations to CoursewareShareBean and adds no methods.
 */
package com.velderen.provider.dao;

import com.velderen.beans.CoursewareShareBean;

public interface ShareDao extends SuperDAO<CoursewareShareBean> {
}
