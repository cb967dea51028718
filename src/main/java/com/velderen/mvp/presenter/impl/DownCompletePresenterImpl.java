/*
 * Presenter for finished downloads: it loads tasks and deletes the checked ones through the model
 * named in @MvpClass, and relays the model's results to the view. onCreate initialises the model
 * and installs the handler. Later calls check basicModel for null because onDestroy releases the
 * model and clears the field.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.DownCompleteModelImpl;
import com.velderen.mvp.presenter.DownCompletePresenter;
import com.velderen.mvp.views.DownCompleteView;

import java.util.List;

@MvpClass(mvpClass = DownCompleteModelImpl.class)
public class DownCompletePresenterImpl extends DownCompletePresenter {
    @Override
    public boolean onCreate(final DownCompleteView view) {

        final boolean b = super.onCreate(view);

        if(!b){
            return false;
        }

        basicModel.init();

        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {

                // Code 1 supplies the loaded list, 2 a list passed to downCompleting, and 3
                // signals that deleting the checked tasks has finished. Other codes are ignored.
                if(what == 1){
                    view.setData((List) msg.obj);
                }else if(what == 2){
                    view.downCompleting((List) msg.obj);
                }else if(what == 3){
                    view.deleteComplete();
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

        // The model is released only when one exists, and the field is then cleared so the null
        // checks in the request methods turn them into no-ops.
        if(basicModel != null){
            basicModel.release();
        }

        basicModel = null;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void getDowmCompleteList() {

        if(basicModel != null){
            basicModel.loadTasks();
        }
    }

    @Override
    public void removeDownloadInfo() {
        if(basicModel != null){
            basicModel.deleteCheckedTasks();
        }
    }

    @Override
    public DownloadManager getDownloadManager() {

        // Returns null once the model has been released.
        if(basicModel != null){
            return basicModel.getDownloadManager();
        }

        return null;
    }

    @Override
    public boolean isTaskruning() {
        // Reports false, rather than failing, once the model has been released.
        return basicModel != null ? basicModel.hasPendingTasks() : false;
    }
}
