/*
 * Presenter that requests two kinds of foreshow data and a cloud count from the model named in
 * @MvpClass, and receives the results through the handler set in onCreate. Each request method
 * checks basicModel for null and does nothing without it.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.RoomForeshowBean;
import com.velderen.mvp.model.impl.MainApplModelImpl;
import com.velderen.mvp.presenter.MainApplPresenter;
import com.velderen.mvp.views.MainApplView;

@MvpClass(mvpClass = MainApplModelImpl.class)
public class MainApplPresenterImpl extends MainApplPresenter {
    @Override
    public boolean onCreate(final MainApplView view) {

        final boolean b = super.onCreate(view);

        if(!b){
            return false;
        }

        basicModel.init();

        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {

               if(view != null){

                   // Codes 1542 and 1543 each deliver a RoomForeshowBean, to the live and the
                   // inter callback respectively. Code 258 delivers the cloud count as a String.
                   // Other codes, and any message while the view is null, are ignored.
                   if(what == 1542) {
                       view.liveForeshowResult((RoomForeshowBean) msg.obj);
                   }else if(what == 1543){
                       view.interForeshowResult((RoomForeshowBean) msg.obj);
                   }else if(what == 258){
                       view.cloudCountResult((String)msg.obj);
                   }
               }
            }
        });

        return true;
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
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void reqForeshowLive() {

        if(basicModel != null){
            basicModel.loadForeshow();
        }
    }

    @Override
    public void reqForeshowInter() {
        if(basicModel != null){
            basicModel.loadUserRoomRecord();
        }
    }

    @Override
    public void reqCloudCount() {
        if(basicModel != null){
            basicModel.loadCloudCount();
        }
    }

    @Override
    public int getUserType() {
        // Returns 0 instead of failing when no model is set.
        return basicModel == null ? 0 : basicModel.getUserType();
    }
}
