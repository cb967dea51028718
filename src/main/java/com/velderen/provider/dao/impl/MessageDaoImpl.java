/*
 * Stores chat and notification messages in the edu_message SQLite table and resolves their sender
 * and recipient through the ContactDao that MessageManager supplies. Most queries are limited to
 * rows whose msg_save_user is the logged-in user from AccountManager. Alongside the table it keeps
 * an in-memory contact list: insert adds to it, findAllContacts fills it once and reuses it until
 * contactsLoaded is cleared by setAllRead(false) or hasUnread. Messages of type 4 and type 2 are
 * not listed under a person; each type is attached to its own notification contact, which holds
 * that type's newest message.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.ContactListStruct;
import com.velderen.provider.dao.ContactDao;
import com.velderen.provider.dao.MessageDao;
import com.velderen.provider.sqlite.DBHelper;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageDaoImpl implements MessageDao {
    private DBHelper dbHelper;
    private MessageManager messageManager;
    private AccountManager accountManager;

    /**
     * Stands in the contact list for type 2 messages; its last message comes from the table at
     * construction and is replaced by each new type 2 insert.
     */
    private ContactBean schoolNotifyContact = null;
    /**
     * Stands in the contact list for type 4 messages, kept up to date the same way as the type 2
     * contact.
     */
    private ContactBean classNotifyContact = null;

    /**
     * In-memory contact list shared by insert, findAllContacts, findContact, insertContact and
     * hasUnread.
     */
    private ContactListStruct<ContactBean> contactList = new ContactListStruct<ContactBean>();
    /**
     * True once findAllContacts has filled contactList; while it stays true, later calls skip the
     * database.
     */
    private boolean contactsLoaded = false;

    /**
     * messageManager and accountManager must be assigned before getLatestMessageByType runs below,
     * because that method reads the login user and resolves contacts through messageManager.
     */
    public MessageDaoImpl(Context context, MessageManager messageManager) {
        this.dbHelper = new DBHelper(context);
        this.messageManager = messageManager;
        accountManager = AccountManager.getInstance();

        schoolNotifyContact = new ContactBean(10, null, ResUtils.getString(R.string.msg_schoolnotify), ResUtils
                .getString(R.string.msg_school_userid));
        // 赋值最新一条通知信息
        schoolNotifyContact.setLastMessage(getLatestMessageByType(2));


        classNotifyContact = new ContactBean(-1, null, ResUtils.getString(R.string.msg_classinform), ResUtils
                .getString(R.string.msg_class_userid));
        // 赋值最新班级消息
        classNotifyContact.setLastMessage(getLatestMessageByType(4));

    }

    /**
     * Maps the row the cursor is on into a MessageBean; the sender and recipient ids each trigger
     * one ContactDao lookup, so the cursor must already be positioned on a row.
     */
    private MessageBean readMessage(Cursor cursor) {
        MessageBean message = new MessageBean();
        message.setId(cursor.getLong(cursor
                .getColumnIndex("_id")));
        message.setSaveUser(cursor.getString(cursor
                .getColumnIndex("msg_save_user")));
        message.setFromUser(messageManager.getContactDao().findByUserId(cursor.getString(cursor
                .getColumnIndex("msg_from_id"))));
        message.setToUser(messageManager.getContactDao().findByUserId(cursor.getString(cursor
                .getColumnIndex("msg_to_id"))));
        message.setCreateTime(cursor.getString(cursor
                .getColumnIndex("msg_create_time")));
        message.setTitle(cursor.getString(cursor
                .getColumnIndex("msg_title")));
        message.setDesc(cursor.getString(cursor
                .getColumnIndex("msg_desc")));
        message.setAttachment(cursor.getString(cursor
                .getColumnIndex("msg_attachement")));
        message.setType(cursor.getInt(cursor
                .getColumnIndex("msg_type")));
        message.setPlugType(cursor.getInt(cursor
                .getColumnIndex("msg_plug_type")));
        message.setUsmID(cursor.getString(cursor
                .getColumnIndex("msg_usm_id")));
        message.setReceipt(cursor.getInt(cursor
                .getColumnIndex("msg_receipt")));

        return message;
    }

    /**
     * Empties the contact data through DBHelper.clearContacts; hasUnread calls it before clearing
     * the messages.
     */
    private void dropMessageTables() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        dbHelper.clearContacts(database);
    }

    /**
     * Empties the message data through DBHelper.clearMessages.
     */
    private void createMessageTables() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        dbHelper.clearMessages(database);

    }

    /**
     * 从联系人中查找userId，返回联系人实体
     */
    @Override
    public ContactBean findContact(String userId) {

        // Looks only in the in-memory list, so a contact not yet added by insert or
        // findAllContacts is not found here.
        return contactList.getUser(userId);
    }

    /**
     * 保存消息，返回插入成功后的实体
     */
    @Override
    public MessageBean insert(MessageBean message) {

        // The login user is needed further down to decide the receipt flag.
        UserBean loginUser = accountManager.getUser();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("msg_save_user",
                    message.getSaveUser());
            message.getFromUser().getUserId();
            String toIdColumn = message.getToUser().getUserId();

            // 保存发送方联系人；接收方已存在时更新，否则插入
            ContactDao contactDao = messageManager.getContactDao();
            // The sender is handed to ContactDao.insert on every message.
            contactDao.insert(message.getFromUser());

            if (!contactDao.contains(toIdColumn)) {
                contactDao.insert(message.getToUser());
            } else {
                // When the recipient is already stored, the stored bean is merged with the
                // incoming one and put back on the message, so the message and contact list refer
                // to the stored instance before it is written back.
                ContactBean bean = contactDao.findByUserId(toIdColumn);
                bean.compare(message.getToUser());
                message.setToUser(bean);

                contactDao.updateByUserId(bean, toIdColumn);
            }

            // Type 4 and type 2 messages only refresh their notification contact; any other type
            // is added to the recipient's messages, and the recipient joins the cached list if
            // missing.
            if (message.getType() == 4) {
                classNotifyContact.setLastMessage(message);
            } else if (message.getType() == 2) {
                schoolNotifyContact.setLastMessage(message);
            } else {
                // 添加联系人对应的消息
                message.getToUser().addMessageBean(message);

                if (contactList.containsUser(message.getToUser()
                        .getUserId()) == false) {
                    contactList.add(message.getToUser());
                }
            }
            // 重新排序消息列表
            Collections.sort(contactList.getList());

            values.put("msg_from_id", message.getFromUser()
                    .getUserId());
            values.put("msg_to_id", message.getToUser()
                    .getUserId());

            values.put("msg_create_time",
                    message.getCreateTime());
            values.put("msg_title", message.getTitle());
            values.put("msg_desc", message.getDesc());
            values.put("msg_attachement",
                    message.getAttachment());
            values.put("msg_type", message.getType());
            values.put("msg_plug_type", message.getPlugType());
            values.put("msg_usm_id", message.getUsmID());

            // Example: a message sent by the login user is saved with receipt 0, while one from
            // anyone else gets 1, which is the value countUnread and countMessages treat as
            // unread.
            message.setReceipt(message.getFromUser().getUserId()
                    .equals(loginUser.getUserId()) ? 0 : 1);
            values.put("msg_receipt", message.getReceipt());
            long id = 0;

            // The row id is copied onto the message only when the insert succeeds; when the
            // database is not open nothing is written and the message is returned as given.
            if ((id = db.insert("edu_message", null, values)) > 0) {
                message.setId(id);
            }
        }

        return message;
    }


    /**
     * 查找所有有过对话的联系人，并且以各自对话的最后一条记录进行排序，返回联系人列表
     */
    @Override
    public List<ContactBean> findAllContacts() {
        UserBean loginUser = accountManager.getUser();

        // 已加载过时直接返回缓存的联系人列表
        if (contactsLoaded == false || contactList == null) {
            // Joins each message to the contact row of its recipient, excludes type 4 and type 2,
            // and groups by recipient so each recipient gives one row; both placeholders receive
            // the login user's id.
            String sql = "select * from edu_message a, edu_contact b where a.msg_save_user = ?"
                    + " and a.msg_to_id = b.con_userid and a.msg_save_user = ?"
                    + " and a.msg_type != 4 and a.msg_type != 2 group by a.msg_to_id"
                    + " order by a.msg_create_time desc;";

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(loginUser.getUserId()),
                    String.valueOf(loginUser.getUserId())});
            if (cursor != null) {
                // The list is rebuilt from scratch so repeated loads do not add the same contact
                // twice.
                contactList.clear();
                if (cursor.moveToFirst()) {
                    do {
                        MessageBean message = new MessageBean();
                        message.setId(cursor.getLong(cursor
                                .getColumnIndex("_id")));
                        message.setSaveUser(cursor.getString(cursor
                                .getColumnIndex("msg_save_user")));
                        message.setFromUser(messageManager.getContactDao().findByUserId(cursor.getString(cursor
                                .getColumnIndex("msg_from_id"))));
                        ContactBean toUser = messageManager.getContactDao().findByUserId(cursor.getString(cursor
                                .getColumnIndex("msg_to_id")));
                        message.setToUser(toUser);
                        message.setCreateTime(cursor.getString(cursor
                                .getColumnIndex("msg_create_time")));
                        message.setTitle(cursor.getString(cursor
                                .getColumnIndex("msg_title")));
                        message.setDesc(cursor.getString(cursor
                                .getColumnIndex("msg_desc")));
                        message.setAttachment(cursor.getString(cursor
                                .getColumnIndex("msg_attachement")));
                        message.setType(cursor.getInt(cursor
                                .getColumnIndex("msg_type")));
                        message.setPlugType(cursor.getInt(cursor
                                .getColumnIndex("msg_plug_type")));
                        message.setUsmID(cursor.getString(cursor
                                .getColumnIndex("msg_usm_id")));
                        message.setReceipt(cursor.getInt(cursor
                                .getColumnIndex("msg_receipt")));

                        // The row read for each recipient becomes that contact's last message,
                        // which the later sort relies on.
                        toUser.setLastMessage(message);
                        contactList.add(toUser);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            // 添加班级通知和学校通知
            contactList.add(classNotifyContact);
            contactList.add(schoolNotifyContact);

            // 重新排序消息列表
            Collections.sort(contactList.getList());
            // Marks the cache as filled until setAllRead(false) or hasUnread clears it.
            contactsLoaded = true;

            return contactList.getList();
        }

        return contactList.getList();
    }

    /**
     * 查找所有相关类型的消息
     */
    @Override
    public List<MessageBean> findMessages(int type) {
        UserBean loginUser = accountManager.getUser();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 查找当前登陆用户相关的消息记录，按时间降序排列
        Cursor cursor = db.query(
                "edu_message",
                null,
                "msg_save_user=? and msg_type=?",
                new String[]{loginUser.getUserId(), String.valueOf(type)},
                null, null, "msg_create_time desc");

        // Holds the login user's messages of the given type, newest first; it stays empty when
        // none match.
        List<MessageBean> list = new ArrayList<MessageBean>();

        if (cursor.moveToFirst()) {
            do {
                MessageBean message = readMessage(cursor);
                list.add(message);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * 查找与指定userId相关的消息，从page条开始最多取20条，返回一个List
     */
    @Override
    public List<MessageBean> findMessagesByContact(int page, String userId) {
        UserBean loginUser = accountManager.getUser();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The two msg_type placeholders are bound to 4 and 2, so notification messages never
        // appear in a conversation page.
        String whereClause = "msg_save_user=? and msg_to_id=? and msg_type!=? and msg_type!=?";

        // 按是否未读和创建时间降序排列，查找相关的消息记录
        Cursor cursor = db.query("edu_message", null,
                whereClause,
                new String[]{loginUser.getUserId(), userId,
                        String.valueOf(4),
                        String.valueOf(2)
                },
                null,
                null,
                "msg_receipt desc,msg_create_time desc",
                page + "," + 20);

        if (cursor != null) {
            // 创建一个用于保存消息的集合
            List<MessageBean> list = new ArrayList<MessageBean>();
            // 判断游标是否有数据
            if (cursor.moveToFirst()) {
                do {
                    MessageBean message = readMessage(cursor);

                    list.add(message);
                } while (cursor.moveToNext());

                cursor.close();
                return list;
            } else {
                // 关闭游标
                cursor.close();
                return list;
            }

        }

        return null;
    }

    @Override
    public void setAllRead(boolean isAllRead) {
        // Only sets the cache flag; passing false makes the next findAllContacts reload from the
        // table.
        contactsLoaded = isAllRead;
    }

    /**
     * 删除消息记录，返回删除状态：true:成功 false:失败
     */
    @Override
    public boolean delete(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 返回受影响的数据条数

        int count = db.delete("edu_message", "_id=" + id,
                null);

        return (count) > 0;
    }

    /**
     * 删除所有与当前联系人相关的消息记录
     */
    @Override
    public boolean insertContact(ContactBean contactBean) {
        boolean result = true;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 返回受影响的数据条数

        int count = db.delete("edu_message", "msg_to_id=?",
                new String[]{contactBean.getUserId()});
        result = count > 0;

        // The contact leaves the cached list only when at least one row was deleted.
        if (result) {
            contactList.remove(contactBean);
        }

        return result;

    }

    /**
     * 更新传入id对应的消息记录，返回成功与否的状态：true:更新成功 false:更新失败
     */
    @Override
    public boolean update(MessageBean message, long id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // msg_save_user is not written, so the row stays under the user who saved it.
        ContentValues values = new ContentValues();
        values.put("msg_from_id", message.getFromUser()
                .getUserId());
        values.put("msg_to_id", message.getToUser().getUserId());
        values.put("msg_create_time", message.getCreateTime());
        values.put("msg_title", message.getTitle());
        values.put("msg_desc", message.getDesc());
        values.put("msg_attachement", message.getAttachment());
        values.put("msg_type", message.getType());
        values.put("msg_plug_type", message.getPlugType());
        values.put("msg_usm_id", message.getUsmID());
        values.put("msg_receipt", message.getReceipt());

        int count = db.update("edu_message", values, "_id"
                + "=" + id, null);

        return (count) > 0;
    }

    /**
     * 统计指定类型的所有消息未阅读的条数，并返回
     */
    @Override
    public int countUnread(int type) {

        UserBean loginUser = accountManager.getUser();
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Fetches only _id and counts the rows: messages of the given type, saved under the login
        // user, not sent by them and still marked receipt 1.
        Cursor cursor = db.query("edu_message",
                new String[]{"_id"},
                "msg_save_user = ? and msg_from_id != ? and msg_type = ? and msg_receipt = ?",
                new String[]{loginUser.getUserId(), loginUser.getUserId(),
                        String.valueOf(type), String.valueOf(1)}, null, null,
                null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * 按消息内容或标题查找有过对话的联系人，并且以各自对话的最后一条记录进行排序，返回联系人列表
     */
    @Override
    public List<ContactBean> findContactsByName(String name) {
        UserBean loginUser = accountManager.getUser();

        // This local list hides the cached field, so a search never changes the cached contact
        // list.
        List<ContactBean> contactList = new ArrayList<ContactBean>();

        // Groups by recipient and type together, so one recipient can produce a row per message
        // type.
        String sql = "select * from edu_message a, edu_contact b where a.msg_to_id = b.con_userid"
                + " and a.msg_save_user=?  and (a.msg_desc like ?  or a.msg_title like ?)"
                + " group by a.msg_to_id, a.msg_type order by a.msg_create_time desc;";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Matches name anywhere in the description or title; a % or _ inside name keeps its LIKE
        // wildcard meaning.
        String pattern = "%" + name + "%";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(loginUser.getUserId()), pattern, pattern});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MessageBean message = new MessageBean();
                    message.setId(cursor.getLong(cursor
                            .getColumnIndex("_id")));
                    message.setSaveUser(cursor.getString(cursor
                            .getColumnIndex("msg_save_user")));
                    message.setFromUser(messageManager.getContactDao().findByUserId(cursor.getString(cursor
                            .getColumnIndex("msg_from_id"))));
                    ContactBean toUser = messageManager.getContactDao().findByUserId(cursor.getString(cursor
                            .getColumnIndex("msg_to_id")));
                    message.setToUser(toUser);
                    message.setCreateTime(cursor.getString(cursor
                            .getColumnIndex("msg_create_time")));
                    message.setTitle(cursor.getString(cursor
                            .getColumnIndex("msg_title")));
                    message.setDesc(cursor.getString(cursor
                            .getColumnIndex("msg_desc")));
                    message.setAttachment(cursor.getString(cursor
                            .getColumnIndex("msg_attachement")));
                    message.setType(cursor.getInt(cursor
                            .getColumnIndex("msg_type")));
                    message.setPlugType(cursor.getInt(cursor
                            .getColumnIndex("msg_plug_type")));
                    message.setUsmID(cursor.getString(cursor
                            .getColumnIndex("msg_usm_id")));
                    message.setReceipt(cursor.getInt(cursor
                            .getColumnIndex("msg_receipt")));

                    // Each matched row becomes the recipient's last message, but type 4 and type 2
                    // rows put the matching notification contact into the result instead of the
                    // recipient.
                    toUser.setLastMessage(message);
                    if (message.getType() == 4) {
                        contactList.add(classNotifyContact);
                    } else if (message.getType() == 2) {
                        contactList.add(schoolNotifyContact);
                    } else {
                        contactList.add(toUser);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Sorted by ContactBean's own ordering, the same one findAllContacts uses.
        Collections.sort(contactList);

        return contactList;
    }

    /**
     * 清空消息和联系人数据以及缓存，始终返回true
     */
    @Override
    public boolean hasUnread() {
        // Empties the contact data and then the message data before the in-memory state is reset.
        dropMessageTables();
        createMessageTables();

        classNotifyContact.setLastMessage(null);
        schoolNotifyContact.setLastMessage(null);
        // The notification contacts, ContactDao cache, contact list and load flag are all reset,
        // so the next findAllContacts rebuilds everything from empty tables.
        messageManager.getContactDao().clearCache();
        if (contactList != null && contactList.getSize() > 0) {
            contactList.clear();
        }
        contactsLoaded = false;

        return true;
    }

    /**
     * 统计保存在指定用户名下、非其本人发送的未读消息条数
     */
    @Override
    public int countByContact(String userId) {
        int count = 0;

        UserBean loginUser = accountManager.getUser();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // userId is compared with msg_save_user, not with a conversation partner, and no type is
        // excluded, so every unread message saved under that user and not sent by the login user
        // is counted.
        Cursor cursor = db.query("edu_message",
                new String[]{"_id"},
                "msg_save_user= ? and msg_receipt = ? and msg_from_id != ?",
                new String[]{userId, String.valueOf(1),
                        loginUser.getUserId()}, null, null, null);

        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    /**
     * 根据type获取对应相关类型的最新消息
     */
    public MessageBean getLatestMessageByType(int type) {
        MessageBean message = null;
        UserBean loginUser = accountManager.getUser();
        // With no logged-in user nothing is queried and null is returned; the constructor relies
        // on this when no one is signed in.
        if (loginUser != null) {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor = database.query("edu_message", null,
                    "msg_save_user =? and msg_type=?",
                    new String[]{loginUser.getUserId(), String.valueOf(type)},
                    null, null, "msg_create_time desc");
            // Only the first row is read, which under the descending order is the newest message
            // of that type; null when there are none.
            if (cursor.moveToFirst()) {
                message = readMessage(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * 统计与toId相关未读消息的条数，并返回统计的条数
     */
    @Override
    public int countMessages(String toId) {
        int count = 0;

        UserBean loginUser = accountManager.getUser();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts unread messages sent to toId, saved under the login user and not sent by them,
        // leaving out type 4 and type 2.
        Cursor cursor = db.query("edu_message",
                new String[]{"_id"},
                "msg_to_id =? and msg_receipt = ? and msg_save_user=? and msg_from_id !=? and msg_type !=? and msg_type!=?",
                new String[]{toId, String.valueOf(1), loginUser.getUserId(),
                        loginUser.getUserId(),
                        String.valueOf(4),
                        String.valueOf(2)}, null,
                null, null);

        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }
    /**
     * 获取所有消息，按时间升序排列
     */
    @Override
    public List<MessageBean> findAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String orderBy = "msg_create_time asc";

        // Reads every row for every saved user, oldest first; an empty table yields an empty list,
        // and null comes only when no cursor is produced.
        Cursor cursor = db.query("edu_message", null, null,
                null, null, null, orderBy);
        if (cursor != null) {
            List<MessageBean> list = new ArrayList<MessageBean>();
            if (cursor.moveToFirst()) {
                do {
                    MessageBean message = readMessage(cursor);
                    list.add(message);
                } while (cursor.moveToNext());
                cursor.close();
                return list;
            } else {
                cursor.close();
                return list;
            }
        }
        return null;
    }

    /**
     * 删除某用户所有相关的消息，根据参数：保存消息的用户名删除
     */
    @Override
    public void deleteByContact(String userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every row saved under userId in one statement; the cached contact list and
        // notification contacts are left as they are.
        db.delete("edu_message", "msg_save_user=?",
                new String[]{userId});
    }

    /**
     * 将指定usmID的消息标记为已读，返回是否有记录被更新
     */
    @Override
    public boolean existsMessage(String usmID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Setting receipt to 0 is what the unread counts treat as read; every row with this usmID
        // is changed, whichever user saved it.
        values.put("msg_receipt", 0);
        int count = db.update("edu_message", values,
                "msg_usm_id=?", new String[]{usmID});

        return (count) > 0;

    }
}
