package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MsgGroupModel;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.List;

/**
 * 消息分组数据处理实现类
 */

public class MsgGroupModelImpl implements MsgGroupModel {

    private ModelHandler handler;
    private MessageDao messageDao;
    private CallServer callServer;
    private UserBean user;
    private int msgType;


    @Override
    public boolean init() {
        user = AccountManager.getInstance().getUser();
        messageDao = MessageManager.getInstance().getMessageDao();
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        if (handler != null) {
            handler = null;
        }
        return true;
    }

    @Override
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }


    public void loadMessages(int contactType, String csgId) {
        if (messageDao != null) {
            List<MessageBean> temp;
            switch (msgType) {
                case -1:
                    temp = messageDao.findMessages(4);
                    break;
                case 10:
                    temp = messageDao.findMessages(2);
                    break;
                case 13:
                case 12:
                    temp = messageDao.findMessagesByContact(contactType, csgId);
                    break;
                default:
                    temp = messageDao.findMessagesByContact(contactType, csgId);
                    break;
            }
            if (handler != null) {
                handler.sendMessage(1, temp);
            }
        }
    }

    public void onMessageCome(MessageBean msg) {
        if (msg.getReceipt() == 1) {
            msg.setReceipt(0);
            ackMessage(msg.getUsmID());
        }
        if (handler != null) {
            handler.sendMessage(5, msg);
        }
    }


    public void ackMessage(final String usmId) {
        callServer.receiptMessage(usmId, user.getUserId(),
                user.getUserType(), new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> getParser() {
                        return new HttpGsonParse<Object>(){};
                    }

                    @Override
                    public void onResult(HttpResponse<Object> response) {
                        int code = response.getCode();
                        if (code == 0) {
                            messageDao.existsMessage(usmId);
                        }
                        if (handler != null) {
                            handler.sendMessage(3, Integer.valueOf(code));
                        }
                    }
                });
    }

    public void deleteMessage(int code, long msgId) {
        if (messageDao != null && handler != null) {
            boolean result = messageDao.delete(msgId);
            handler.sendMessage(4, Boolean.valueOf(result), code, 0);
        }
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
