/*
 * Backs the contact list of recent messages. onCreate initialises the model and routes message
 * types 1, 6 and 8 to setContactlist, and type 6 also refreshes the view. initCreate starts the
 * first contact load. The update, add and remove methods forward to the model, and add and remove
 * refresh the view right away. onDestroy releases the model and sets it to null, so later guarded
 * calls do nothing.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.model.impl.MessageModelImpl;
import com.velderen.mvp.presenter.MessagePresenter;
import com.velderen.mvp.views.MessageView;

import java.util.List;

@MvpClass(mvpClass = MessageModelImpl.class)
public class MessagePresenterImpl extends MessagePresenter {

    @Override
    public boolean onCreate(final MessageView messageView) {
        boolean result = super.onCreate(messageView);
        if (result) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage msg) {
                    // The check guards the captured onCreate parameter, not basicView.
                    if (null == messageView) return;
                    switch (msgType) {
                        case 1:
                            messageView.setContactlist((List) msg.obj);
                            break;
                        // Type 6 is the only type that also refreshes the whole interface after
                        // the list is replaced.
                        case 6:
                            List beans = (List) msg.obj;
                            messageView.setContactlist(beans);
                            messageView.refreshUserInterface();
                            break;
                        case 8:
                            messageView.setContactlist((List) msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return result;
    }

    @Override
    public void initCreate() {
        // Calls the model without a null check, so it needs a live model: after a successful
        // onCreate and before onDestroy.
        basicModel.loadContacts();
    }

    @Override
    public void updateMessage(MessageBean message) {
        if (basicModel != null)
            basicModel.updateMessage(message);
    }

    @Override
    public void addMessage(MessageBean message) {
        if (basicModel != null)
            basicModel.refreshMessage(message);
        // The refresh runs even when there is no model, so the view redraws from whatever data it
        // already holds.
        basicView.refreshUserInterface();
    }

    @Override
    public void deleteMessage() {
        // Only asks the model to check unread state; nothing is removed here.
        if (basicModel != null)
            basicModel.checkUnread();
    }

    @Override
    public void removeLatelyContact(ContactBean contact) {
        if (basicModel != null)
            basicModel.removeMessage(contact);
        basicView.refreshUserInterface();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (basicModel != null)
            basicModel.release();
        // Dropping the reference turns every null-guarded method into a no-op after destruction.
        basicModel = null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Redraws on each resume so the list reflects messages that arrived while paused.
        if (basicView != null) {
            basicView.refreshUserInterface();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }
}
