/*
 * Presenter that forwards list actions to the model named in @MvpClass and turns the model's
 * numbered messages into view updates. onCreate must succeed before any action method is used,
 * because it initialises the model and installs the message handler. onDestroy releases the model
 * and clears both references, so messages that arrive later are dropped.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.DataListModelImpl;
import com.velderen.mvp.presenter.DataListPresenter;
import com.velderen.mvp.views.DataListView;

@MvpClass(mvpClass = DataListModelImpl.class)
public class DataListPresenterImpl extends DataListPresenter {

    /**
     * Each of the four action methods passes its arguments to one model request. The outcome
     * arrives later through the handler set in onCreate, not as a return value.
     */
    @Override
    public void deletePublish(int publish) {
        basicModel.onSelected(publish);
    }

    @Override
    public void cancelCollect(String classId, int item, int courseType) {
        basicModel.reqDataPage(classId, item, courseType);
    }

    @Override
    public void cancelConcern(String classId, int item) {
        basicModel.reqSimpleAction(classId, item);
    }

    @Override
    public void deleteShare(String classId, String arg1, int type) {
        basicModel.reqActionWithParam(classId, arg1, type);
    }


    @Override
    public boolean onCreate(final DataListView view) {

        // If the base onCreate fails, the model is neither initialised nor given a handler, and
        // false is returned.
        final boolean b = super.onCreate(view);

        if(!b){
            return false;
        }

        basicModel.init();

        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {

                // Once onDestroy has set basicModel to null, any message still queued stops here.
                // Every message that gets past this guard ends with refreshComplete, including
                // codes that no branch matches.
                if(view == null || basicModel == null){
                    return;
                }

                // Codes 772, 1029 and 1027 all reload the view with the model's full current data.
                // Codes 779, 1035 and 1034 pass argu1 and argu2 to the matching result callback.
                if(what == 772){
                    ((DataListView) basicView).setData(((DataListModelImpl) basicModel).getData());
                }else if(what == 779){
                    view.unconcernResult(msg.argu1, msg.argu2);
                }else if(what == 1029){
                    ((DataListView) basicView).setData(((DataListModelImpl) basicModel).getData());
                }else if(what == 1035){
                    view.deleteShareResult(msg.argu1, msg.argu2);
                }else if(what == 1027){
                    ((DataListView) basicView).setData(((DataListModelImpl) basicModel).getData());
                }else if(what == 1034){
                    view.uncollectResult(msg.argu1, msg.argu2);
                }else if(what == 34){
                    view.refreshAdapter();
                }

                ((DataListView) basicView).refreshComplete();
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
        super.onDestroy();
        basicView = null;

        if(basicModel != null) {
            basicModel.release();
            basicModel = null;
        }
    }

    @Override
    public void onStop() {

    }
}
