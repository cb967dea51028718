/*
 * Presenter for downloads in progress: requests go to the model named in @MvpClass, and results
 * return through the handler installed in onCreate. None of the lifecycle callbacks here releases
 * the model. The request methods still guard against a null model.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.DownCompletingModelImpl;
import com.velderen.mvp.presenter.DownCompletingPresenter;
import com.velderen.mvp.views.DownCompletingView;

import java.util.List;

@MvpClass(mvpClass = DownCompletingModelImpl.class)
public class DownCompletingPresenterImpl extends DownCompletingPresenter<DownloadInfo> {

    @Override
    public boolean onCreate(final DownCompletingView view) {

       final boolean b = super.onCreate(view);

        if(!b){
            return  false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {

                // Code 2 delivers the task list, 3 tells the view a task ended, and 4 that
                // deleting the checked tasks is done. Other codes fall through silently.
                if(what == 2){
                    view.setData((List<? extends DownloadInfo>) msg.obj);
                }else if(what == 3){
                    view.taskEndCallback();
                }else if(what == 4){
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

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getDownCompletingList() {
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

    /**
     * When all tasks have ended, the model is asked to rescan them. Its results come back through
     * the handler rather than from this call.
     */
    @Override
    public void onAllTaskEnd() {
        if(basicModel != null){
            basicModel.scanTasks();
        }
    }

    @Override
    public DownloadManager getDownloadManager() {
        // Null when no model is set, so callers must check the result.
        return basicModel != null ? basicModel.getDownloadManager() : null;
    }

}
