/*
 * Abstract presenter over PushGroupClassModel and PushGroupClassView that declares three list
 * requests, none of which takes arguments.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.PushGroupClassModel;
import com.velderen.mvp.views.PushGroupClassView;

public abstract class PushGroupClassPresenter extends BasicPresenter<PushGroupClassModel, PushGroupClassView> {
    public abstract void reqGroupList();
    public abstract void reqClassList();
    public abstract void reqPersonList();
}
