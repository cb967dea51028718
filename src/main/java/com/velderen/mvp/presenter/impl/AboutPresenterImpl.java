/*
 * Connects the about screen to its model: checkAppVersion and downApp forward straight to the
 * model, and the results come back through a handler installed in onCreate, which routes the
 * version check to view.checkVersion and the download result to view.downloadResult. Both
 * forwarding calls use basicModel without a null check, so onCreate must have succeeded first.
 * onDestroy releases the model and clears the field.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.RecordBean;
import com.velderen.mvp.model.impl.AboutModelImpl;
import com.velderen.mvp.presenter.AboutPresenter;
import com.velderen.mvp.views.AboutView;

/**
 * @Description: 关于
 **/
@MvpClass(mvpClass = AboutModelImpl.class)
public class AboutPresenterImpl extends AboutPresenter {

    @Override
    public void checkAppVersion() {
        basicModel.checkVersion();
    }

    @Override
    public void downApp() {
        basicModel.downloadApk();
    }

    @Override
    public boolean onCreate(final AboutView view) {
        // If the base class rejects the view, init and handler setup are skipped and that false
        // result is passed straight back.
        boolean result = super.onCreate(view);
        if (!result) {
            return result;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler<RecordBean>() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage<RecordBean> msg) {
                // 256 carries the version check result (a RecordBean), 257 the download result
                // (the apk path).
                if (what == 256) {// 版本信息
                    view.checkVersion(msg.obj.getCode(), msg.obj.getContent());
                } else if (what == 257) {// 版本下载
                    // The waiting dialog is hidden only on the download branch; version results
                    // leave it untouched.
                    view.hideWaitingDialog();
                    // obj is read through the raw ModelMessage type so it can be cast to String
                    // despite the RecordBean type argument on the handler.
                    view.downloadResult((String) ((BasicHandler.ModelMessage) msg).obj);
                }
            }
        });
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        // Nulling the field after release makes a repeated onDestroy skip release.
        if (basicModel != null) {
            basicModel.release();
            basicModel = null;
        }
    }
}
