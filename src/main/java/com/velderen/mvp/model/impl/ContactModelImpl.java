/*
 * Reads all stored contacts from the ContactDao that init takes from MessageManager and passes
 * them to the handler as message 0. init and setHandler must both run before loadContacts.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ContactBean;
import com.velderen.mvp.model.ContactModel;
import com.velderen.provider.dao.ContactDao;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.List;

public class ContactModelImpl implements ContactModel {

    private BasicHandler handler;

    private ContactDao contactDao;

    /**
     * Runs synchronously on the caller's thread; a null list from the DAO sends nothing.
     */
    public void loadContacts() {
        List<ContactBean> list = contactDao.findAll();
        if (list != null) {
            handler.sendMessage(0, list);
        }
    }

    @Override
    public boolean init() {
        contactDao = MessageManager.getInstance().getContactDao();
        return true;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
