/*
 * Abstract list presenter on CommListPresenter whose items are PublishMessageBean, shown through
 * PublishInfoView, adding an item-click handler and a publish action.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.model.impl.ClassInformModelImpl;
import com.velderen.mvp.views.PublishInfoView;

public abstract class ClassInformPresenter extends CommListPresenter<ClassInformModelImpl, PublishInfoView, PublishMessageBean> {
    public abstract void onItemClick(int position);
    public abstract void publishNotice();
}
