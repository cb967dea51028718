/*
 * Saves publish information through the model and reports the outcome to the view. publishInfo
 * passes the entity to savePublishInfo when a model exists, and the handler from onCreate turns
 * code 50 into publishSourceState(true) and code 49 into publishSourceState(false). onDestroy
 * drops the view and releases the model, so later calls and late messages have no effect.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.mvp.model.impl.SourcePublishModelImpl;
import com.velderen.mvp.presenter.SourcePublishPresenter;
import com.velderen.mvp.views.SourcePublishView;

@MvpClass(mvpClass = SourcePublishModelImpl.class)
public class SourcePublishPresenterImpl extends SourcePublishPresenter {


    @Override
    public boolean onCreate(SourcePublishView view) {
        boolean b = super.onCreate(view);
        if (b) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {

                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {
                    // basicView is nulled in onDestroy, so messages delivered after teardown stop
                    // at this check.
                    if (basicView != null) {
                        // 49: saved (no error), 50: the insert failed (see SourcePublishModelImpl)
                        if (msgCode == 50) {
                            ((SourcePublishView) basicView).publishSourceState(true);
                        } else if (msgCode == 49) {
                            ((SourcePublishView) basicView).publishSourceState(false);
                        }
                    }
                }
            });
        }
        return b;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Cleared before the model is released, so anything the handler receives from then on is
        // dropped by its null check.
        basicView = null;
        if (basicModel != null) {
            basicModel.release();
            // With the model null, publishInfo's check skips any further saves.
            basicModel = null;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void publishInfo(PublishInfoEntity entity) {
        if (basicModel != null)
            basicModel.savePublishInfo(entity);
    }
}
