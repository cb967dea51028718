/*
 * Abstract presenter over MsgSearchModelImpl and MsgSearchView that declares one search call
 * taking a key string.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MsgSearchModelImpl;
import com.velderen.mvp.views.MsgSearchView;

public abstract class MsgSearchPresenter extends BasicPresenter<MsgSearchModelImpl, MsgSearchView> {
    public abstract void searchMsg(String msgKey);
}
