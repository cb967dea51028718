/*
 * Backs a chat screen. onCreate initialises the model and installs a handler that maps message
 * types 1 to 6 to list, receipt, removal, detail and main-UI refresh callbacks on the view. The
 * other methods forward loading, deletion, receive-type and detail requests to the model.
 * onDestroy is empty, so the owner must call release to free the model. After release the model
 * reference is null and the null-guarded methods do nothing.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.model.impl.MsgGroupModelImpl;
import com.velderen.mvp.presenter.MsgGroupPresenter;
import com.velderen.mvp.views.ChatView;

import java.util.List;

@MvpClass(mvpClass = MsgGroupModelImpl.class)
public class MsgGroupPresenterImpl extends MsgGroupPresenter {

    @Override
    public boolean onCreate(final ChatView chatView) {
        boolean result = super.onCreate(chatView);
        if (result) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage msg) {
                    if (chatView != null) {
                        switch (msgType) {
                            case 1:
                                List list = (List) msg.obj;
                                chatView.setMessageList(list);
                                break;
                            case 3:
                                // Type 3 carries its value in argu1 rather than in obj, and it is
                                // converted with Integer.valueOf before reaching the view.
                                chatView.receiptMessageResult(Integer.valueOf(msg.argu1));
                                break;
                            case 4:
                                // Type 4 passes both the Boolean outcome in obj and argu1, so the
                                // view can tell which message the result belongs to.
                                chatView.removeMessageResult((Boolean) msg.obj, msg.argu1);
                                break;
                            case 5:
                                chatView.detailMessage((MessageBean) msg.obj);
                                break;
                            case 6:
                                // Type 6 carries no data and only triggers a refresh of the main
                                // UI.
                                chatView.refreshMainUI();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
        return result;
    }

    @Override
    public void getMessageListByUserId(int msgType, String userId) {
        if (basicModel != null) {
            basicModel.loadMessages(msgType, userId);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void removeMessageByMsgID(int local, long msgId) {
        if (basicModel != null) {
            basicModel.deleteMessage(local, msgId);
        }
    }

    @Override
    public void setReceiveType(int local) {
        // Has no null check, so it must not be called after release.
        basicModel.setMsgType(local);
    }

    @Override
    public void release() {
        if (basicModel != null) {
            basicModel.release();
        }
        // Clearing the reference after release makes later guarded calls skip the model.
        basicModel = null;
    }

    @Override
    public void findDetailMessage(MessageBean message) {
        if (basicModel != null) {
            // The message is handed to the model's onMessageCome; any answer reaches the view
            // through the handler.
            basicModel.onMessageCome(message);
        }
    }
}
