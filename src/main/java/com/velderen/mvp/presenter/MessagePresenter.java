/*
 * Abstract presenter over MessageModelImpl and MessageView that declares message add, update and
 * delete operations, removal of a ContactBean entry, and a creation step.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.model.impl.MessageModelImpl;
import com.velderen.mvp.views.MessageView;

public abstract class MessagePresenter extends BasicPresenter<MessageModelImpl, MessageView> {
    /**
     * deleteMessage takes no argument, unlike updateMessage and addMessage, which both receive the
     * MessageBean to act on.
     */
    public abstract void deleteMessage();
    public abstract void updateMessage(MessageBean msgBean);
    public abstract void addMessage(MessageBean msgBean);
    public abstract void removeLatelyContact(ContactBean data);
    public abstract void initCreate();
}
