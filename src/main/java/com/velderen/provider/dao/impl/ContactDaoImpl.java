/*
 * Stores contacts in a provider table at TableInfo.ContactTableData.contentUri and mirrors them in
 * an in-memory ContactListStruct sorted by ContactBean's natural order. findAll clears the cache,
 * reloads every row into it and marks it loaded. findAllCached returns the cache once it is loaded
 * and calls findAll otherwise, and clearCache empties it and resets the flag. insert and contains
 * consult only the cache, while findByUserId reads the provider first and falls back to the cache.
 * saveToDb writes flagged cached contacts back through updateByUserId.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.velderen.MainApp;
import com.velderen.beans.ContactBean;
import com.velderen.provider.ContactListStruct;
import com.velderen.provider.dao.ContactDao;
import com.velderen.provider.sqlite.TableInfo;

import java.util.Collections;
import java.util.List;

public class ContactDaoImpl implements ContactDao {
    private ContentResolver resolver;
    /**
     * Set to true only by findAll after a non-null cursor. clearCache resets it, which makes the
     * next findAllCached reload.
     */
    private boolean loaded;
    /**
     * In-memory copy of the contact rows; findByUserId and findAll also synchronize on it.
     */
    private ContactListStruct<ContactBean> contacts;

    public ContactDaoImpl() {
        contacts = new ContactListStruct<ContactBean>();
        loaded = false;
        // The resolver comes from the application instance, so the constructor takes no Context.
        resolver = MainApp.getInstance2().getContentResolver();
    }

    @Override
    public ContactBean insert(ContactBean bean) {
        // Duplicates are checked against the cache only. A user already cached is returned as is,
        // and no row is written.
        if (contacts.containsUser(bean.getUserId())) {
            return bean;
        }

        ContentValues values = new ContentValues();
        values.put("con_userid", bean.getUserId());
        values.put("con_displayname", bean.getUserName());
        values.put("con_usertype", bean.getType());
        values.put("con_picurl", bean.getPicUrl());
        resolver.insert(TableInfo.ContactTableData.contentUri, values);
        // The row is written before the bean joins the cache, and the list is sorted again so the
        // cache keeps the same order findAll produces.
        contacts.add(bean);
        Collections.sort(contacts.getList());

        return bean;
    }

    @Override
    public List<ContactBean> findAllCached() {
        // Once loaded, returns the cached list. Otherwise findAll reloads it, and that returns
        // null if the provider gives no cursor.
        return loaded && contacts != null ? contacts.getList() : findAll();
    }

    @Override
    public boolean delete(long id) {
        return false;
    }

    @Override
    public boolean update(ContactBean bean, long id) {
        return false;
    }

    @Override
    public boolean updateByUserId(ContactBean bean, String currentUserId) {
        // Rows are matched by currentUserId, while con_userid is rewritten from the bean, so this
        // can also rename: with bean id "b" and currentUserId "a", the row for "a" becomes "b".
        // Returns true when at least one row changed.
        int rows = 0;
        String[] selectionArgs = { currentUserId };
        ContentValues values = new ContentValues();
        values.put("con_userid", bean.getUserId());
        values.put("con_displayname", bean.getUserName());
        values.put("con_usertype", bean.getType());
        values.put("con_picurl", bean.getPicUrl());
        rows = resolver.update(TableInfo.ContactTableData.contentUri, values,
                "con_userid" + "=?", selectionArgs);
        return rows > 0;
    }

    /**
     * 是否包含联系人
     * 非线程安全，尽量在UI线程执行
     *
     * @param userId
     */
    @Override
    public boolean contains(String userId) {
        // Reads only the cache, never the provider. Before findAll has loaded it, only contacts
        // added through insert are found.
        return contacts.containsUser(userId);
    }

    /**
     * 根据用户ID查找用户
     *
     * @param userId 用户ID
     */
    @Override
    public ContactBean findByUserId(String userId) {
        String[] selectionArgs = { userId };
        ContactBean bean;
        Cursor cursor = resolver.query(
                TableInfo.ContactTableData.contentUri,
                null,
                "con_userid" + "=?",
                selectionArgs,
                null);
        // A provider row takes precedence. Only a null cursor or an empty result falls back to the
        // cached entry at the end, and the cursor is closed on both inner paths.
        if (null != cursor) {
            synchronized (contacts) {
                if (cursor.moveToFirst()) {
                    bean = new ContactBean();
                    bean.setUserId(cursor.getString(cursor.getColumnIndex("con_userid")));
                    bean.setUserName(cursor.getString(cursor.getColumnIndex("con_displayname")));
                    bean.setType(cursor.getInt(cursor.getColumnIndex("con_usertype")));
                    bean.setPicUrl(cursor.getString(cursor.getColumnIndex("con_picurl")));
                    cursor.close();
                    return bean;
                } else {
                    cursor.close();
                }
            }
        }
        bean = contacts.getUser(userId);
        return bean;
    }

    @Override
    public void saveToDb() {
        // Only contacts with isSaveDB set are written, and only as updates keyed by their own user
        // id, so a contact with no existing row is not stored here.
        for (ContactBean contact : contacts.getList()) {
            if (null != contact && contact.isSaveDB()) {
                updateByUserId(contact, contact.getUserId());
            }
        }
    }

    /**
     * 清空缓存数据
     */
    @Override
    public void clearCache() {
        // The flag is reset before the empty check, so even an empty cache forces the next
        // findAllCached to reload.
        loaded = false;
        if (contacts == null || contacts.getSize() <= 0) {
            return;
        }

        contacts.clear();
    }

    @Override
    public List<ContactBean> findAll() {
        List<ContactBean> contactList = null;
        Cursor cursor = resolver.query(
                TableInfo.ContactTableData.contentUri,
                null,
                null,
                null,
                null);
        if (null != cursor) {
            synchronized (contacts) {
                // The earlier cache contents are replaced, not merged, and this is done inside the
                // synchronized block.
                contacts.clear();

                if (cursor.moveToFirst()) {
                    do {
                        ContactBean bean = new ContactBean();
                        bean.setUserId(cursor.getString(cursor.getColumnIndex("con_userid")));
                        bean.setUserName(cursor.getString(cursor.getColumnIndex("con_displayname")));
                        bean.setType(cursor.getInt(cursor.getColumnIndex("con_usertype")));
                        bean.setPicUrl(cursor.getString(cursor.getColumnIndex("con_picurl")));
                        contacts.add(bean);
                    } while (cursor.moveToNext());
                }

                cursor.close();
                // Sorting matches the order insert keeps. This is the only place where loaded
                // becomes true.
                Collections.sort(contacts.getList());
                contactList = contacts.getList();
                loaded = true;
            }
        }
        // Null only when the provider returned no cursor. An empty table still sets loaded and
        // returns the emptied cache list.
        return contactList;
    }
}
