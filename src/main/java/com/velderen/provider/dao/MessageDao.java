/*
 * Extends the SuperDAO contract for MessageBean with read-state changes, unread counting,
 * per-contact queries and deletes, and methods that return ContactBean, so one DAO serves both
 * messages and contacts. Most methods take an int message type or a string user id.
 */
package com.velderen.provider.dao;

import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;

import java.util.List;

public interface MessageDao extends SuperDAO<MessageBean> {
    void setAllRead(boolean flag);
    boolean insertContact(ContactBean bean);

    /**
     * 获取未读消息数量
     * @param type 消息类型
     */
    int countUnread(int type);
    List<ContactBean> findContactsByName(String name);

    boolean hasUnread();
    int countByContact(String userId);
    List<MessageBean> findMessages(int type);
    List<MessageBean> findMessagesByContact(int count,String userId);
    int countMessages(String flag);
    void deleteByContact(String userId);
    boolean existsMessage(String userId);

    ContactBean findContact(String userId);

    List<ContactBean> findAllContacts();
}
