/*
 * Binds the generic SuperDAO operations to CoursewareCollectBean and adds no methods.
 */
package com.velderen.provider.dao;

import com.velderen.beans.CoursewareCollectBean;

public interface CollectDao extends SuperDAO<CoursewareCollectBean> {
}
