/*
 * Adds to the SuperDAO contract for HistoryBean a visit-recording method taking content and a bulk
 * delete.
 */
package com.velderen.provider.dao;

import com.velderen.beans.HistoryBean;

public interface HistoryDao extends SuperDAO<HistoryBean> {
    void recordVisit(String content);

    boolean deleteAll();
}
