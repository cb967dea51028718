/*
 * Abstract presenter built on ReceiverCutIn, the same base as CommonListPresenter, rather than on
 * BasicPresenter. It declares list requests, a download action, and setup and access for a
 * ConditionBean.
 */
package com.velderen.mvp.presenter;

import com.velderen.beans.ConditionBean;
import com.velderen.mvp.model.impl.MainCenterModelImpl;
import com.velderen.mvp.views.MainCenterView;
import com.velderen.receiver.ReceiverCutIn;

public abstract class MainCenterPresenter extends ReceiverCutIn<MainCenterModelImpl, MainCenterView> {
    /**
     * Returns a boolean from setup, so the caller can tell whether it succeeded.
     */
    public abstract boolean initBC();
    public abstract void downApp();
    public abstract void bannerCoursewareList();
    public abstract void recommendCoursewareList();
    public abstract ConditionBean getCBOK();
    public abstract void initCBOK();
}
