/*
 * Abstract presenter over MessageDetailModelImpl and MessageDetailView that declares three
 * id-based requests and a cancelRequest call for abandoning them.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MessageDetailModelImpl;
import com.velderen.mvp.views.MessageDetailView;

public abstract class MessageDetailPresenter extends BasicPresenter<MessageDetailModelImpl, MessageDetailView> {
    public abstract void reqGroupUserList(String groupID);

    public abstract void getCoursewareByResIDAndResType(String resID, int resType);
    public abstract void receiptMessageByUsmId(String usmID);

    public abstract void cancelRequest();
}
