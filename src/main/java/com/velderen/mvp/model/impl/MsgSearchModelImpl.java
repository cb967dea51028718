package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ContactBean;
import com.velderen.mvp.model.MsgSearchModel;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.List;

/**
 * 搜索消息人员
 */

public class MsgSearchModelImpl implements MsgSearchModel {

    private MessageDao messageDao;
    private ModelHandler handler;


    @Override
    public boolean init() {
        messageDao = MessageManager.getInstance().getMessageDao();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }


    public void searchContacts(String keyWord) {
        if (handler != null) {
            List<ContactBean> temp = messageDao.findContactsByName(keyWord);
            handler.sendMessage(7, temp);
        }
    }

}
