/*
 * Extends the SuperDAO contract for ContactBean with lookups and updates keyed by a string user
 * id, plus findAllCached, saveToDb and clearCache.
 */
package com.velderen.provider.dao;

import com.velderen.beans.ContactBean;

import java.util.List;

public interface ContactDao extends SuperDAO<ContactBean> {
    List<ContactBean> findAllCached();
    boolean updateByUserId(ContactBean bean, String userId);
    boolean contains(String userId);
    ContactBean findByUserId(String userId);
    void saveToDb();
    void clearCache();
}
