/*
 * Adds to the SuperDAO contract for LoginRecordBean one method that records a UserBean.
 */
package com.velderen.provider.dao;

import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.UserBean;

public interface LoginRecordDAO extends SuperDAO<LoginRecordBean> {
    void addRecord(UserBean bean);
}
