/*
 * Loads contacts for a ContactView. onCreate delegates to onCreateContact, which runs the base
 * setup, initializes the model and installs a handler that passes lists with code 0 to the view
 * captured at creation. getContactList then asks the model to load, and the results come back
 * through that handler.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.mvp.presenter.ContactPresenter;
import com.velderen.mvp.views.ContactView;

import java.util.List;

public class ContactPresenterImpl extends ContactPresenter {

    public boolean onCreateContact(final ContactView view) {
        // When the base onCreate fails, false is returned before the model is touched, so no
        // handler exists to deliver contacts.
        boolean isCreate = super.onCreate(view);
        if (!isCreate)
            return false;

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // The handler calls the view parameter captured by the anonymous class, not
                // basicView, which is why that parameter is final. Codes other than 0 are ignored.
                if(handlerCode == 0){
                    view.setContacts((List) msg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public void getContactList() {
        // Skips the load when basicModel is null, so an early call does nothing instead of
        // throwing NullPointerException.
        if (null != basicModel) {
            basicModel.loadContacts();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    /**
     * Generic entry point; a view that is not a ContactView, passed through the raw type, throws
     * ClassCastException.
     */
    @Override
    public boolean onCreate(ContactView view) {
        return onCreateContact((ContactView)view);
    }
}
