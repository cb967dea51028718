/*
 * Declares a presenter over SourcePublishModelImpl and SourcePublishView whose single operation
 * takes a whole PublishInfoEntity; implementations decide how it reaches the model.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.mvp.model.impl.SourcePublishModelImpl;
import com.velderen.mvp.views.SourcePublishView;

public abstract class SourcePublishPresenter extends BasicPresenter<SourcePublishModelImpl, SourcePublishView> {
    public abstract void  publishInfo(PublishInfoEntity publishInfoEntity);
}
