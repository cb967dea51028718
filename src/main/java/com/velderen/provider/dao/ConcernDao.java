/*
 * Binds the generic SuperDAO operations to ConcernBean and adds no methods.
 */
package com.velderen.provider.dao;

import com.velderen.beans.ConcernBean;

public interface ConcernDao extends SuperDAO<ConcernBean> {
}
