/*
 * Abstract presenter over MsgGroupModelImpl and ChatView that declares message listing, detail
 * lookup, removal, a receive-type setter and a release call.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.model.impl.MsgGroupModelImpl;
import com.velderen.mvp.views.ChatView;

public abstract class MsgGroupPresenter extends BasicPresenter<MsgGroupModelImpl, ChatView> {
    public abstract void setReceiveType(int receiveType);
    public abstract void getMessageListByUserId(int msgState, String key);
    public abstract void findDetailMessage(MessageBean messageBean);
    /**
     * The state here is a long, while getMessageListByUserId takes it as an int, so callers must
     * widen the value when passing it.
     */
    public abstract void removeMessageByMsgID(int msgId, long msgState);
    public abstract void release();
}
