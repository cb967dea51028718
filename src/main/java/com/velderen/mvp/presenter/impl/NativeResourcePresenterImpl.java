/*
 * Backs uploads of local resources. uploadNativePic passes a file path to the model, and the
 * handler sends the results back to the view: a picture result plus argu1 for type 2311, and a
 * resource id for type 777. onCreate initialises the model before installing that handler.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.NativeResourceModelImpl;
import com.velderen.mvp.presenter.NativeResourcePresenter;
import com.velderen.mvp.views.NativeResourceView;

@MvpClass(mvpClass = NativeResourceModelImpl.class)
public class NativeResourcePresenterImpl extends NativeResourcePresenter{

    @Override
    public void uploadNativePic(String path) {
        // No null check, so this needs the model created by a successful onCreate.
        basicModel.openLocalResource(path);
    }

    @Override
    public boolean onCreate(NativeResourceView view) {
        boolean result = super.onCreate(view);
        if(result){

            basicModel.init();

            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage msg) {
                    // The handler casts basicView instead of using the onCreate parameter, so
                    // basicView must be a NativeResourceView. Types other than 2311 and 777 are
                    // ignored.
                    if (msgType == 2311) {
                        ((NativeResourceView)basicView).uploadPicResult((String) msg.obj,msg.argu1);
                    } else if(msgType == 777){
                        ((NativeResourceView)basicView).uploadResId((String) msg.obj);
                    }
                }
            });

        }

        return result;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }
}
