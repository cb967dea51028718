package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.MessageModel;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

/**
 * 消息数据处理实现类
 */

public class MessageModelImpl implements MessageModel {

    private ModelHandler handler;
    private CallServer callServer;
    private MessageDao messageDao;

    private AccountManager accountManager;



    public void loadContacts() {
        if (handler != null) {
            handler.sendMessage(1, messageDao.findAllContacts());
        }
    }

    public boolean removeMessage(ContactBean contactBean) {
        if (messageDao.insertContact(contactBean)) {
            if (handler != null) {
                handler.sendMessage(6, messageDao.findAllContacts());
            }
            return true;
        } else {
            EduLog.debug("message_model",
                    "MessageModelImpl-->removeMessage: delete message failed");
            return false;
        }
    }

    public boolean refreshMessage(MessageBean messageBean) {
        if (handler != null) {
            handler.sendMessage(6, messageDao.findAllContacts());
        }
        return true;
    }

    public void checkUnread() {
        if (messageDao.hasUnread() && handler != null) {
            handler.sendMessage(8, messageDao.findAllContacts());
        }
    }

    public boolean updateMessage(MessageBean messageBean) {
        UserBean user = accountManager.getUser();
        messageBean.setReceipt(0);
        callServer.receiptMessage(messageBean.getUsmID(), user.getUserId(),
                user.getUserType(), null);
        if (messageDao.update(messageBean, messageBean.getId())) {
            if (handler != null) {
                handler.sendMessage(6, messageDao.findAllContacts());
            }
            return true;
        } else {
            EduLog.debug("message_model", "MessageModelImpl-->updateMessage:" +
                    " update message failed");
            return false;
        }
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        accountManager = AccountManager.getInstance();
        messageDao = MessageManager.getInstance().getMessageDao();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        if (messageDao != null) {
            messageDao.setAllRead(false);
        }
        return true;
    }

    @Override
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }

}
