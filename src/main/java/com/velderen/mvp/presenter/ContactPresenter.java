/*
 * Abstract presenter over ContactModelImpl and ContactView that declares a single contact-list
 * fetch.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.ContactModelImpl;
import com.velderen.mvp.views.ContactView;

/**
 * The MvpClass annotation names ContactModelImpl, the same type that is passed as the model type
 * argument.
 */
@MvpClass(mvpClass = ContactModelImpl.class)
public abstract class ContactPresenter extends BasicPresenter<ContactModelImpl,ContactView> {
    public abstract void getContactList();
}
