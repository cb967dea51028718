/*
 * Runs the main center screen. When super.onCreate succeeds, it initialises the model, asks it for
 * the app version and the knowledge conditions, registers a connectivity receiver and installs a
 * handler that turns model messages into view calls. Request methods such as
 * recommendCoursewareList, bannerCoursewareList and downApp only call the model, and their results
 * come back through that handler by message type. onDestroy unregisters the receiver that initBC
 * registered.
 */
package com.velderen.mvp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.RecommendBean;
import com.velderen.beans.RecordBean;
import com.velderen.mvp.model.impl.MainCenterModelImpl;
import com.velderen.mvp.presenter.MainCenterPresenter;
import com.velderen.mvp.views.MainCenterView;

import java.util.List;

@MvpClass(mvpClass = MainCenterModelImpl.class)
public class MainCenterPresenterImpl extends MainCenterPresenter {

    private MainCenterView view;

    /**
     * Starts true and is read only by onReceive when a connectivity broadcast arrives.
     */
    private boolean fristLoad = true;

    @Override
    public boolean onCreate(final MainCenterView view) {
        boolean result = super.onCreate(view);
        if (result) {
            this.view = view;

            // The model is initialised before any of the load requests below are sent to it.
            basicModel.init();

            //检查应用版本
            basicModel.loadAppVersion();

            //初始化条件
            initCBOK();

            initBC();

            // Every message, whatever its type, first ends the view's refresh state. Only types
            // 1037, 1036, 256 and 257 then pass data on, and other types are ignored. The handler
            // uses the view passed to onCreate, which shadows the field.
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage message) {
                    if (view != null) {
                        view.refreshComplete();
                        switch (msgType) {
                            case 1037:

                                view.recommendListResult((RecommendBean) message.obj);
                                break;
                            case 1036:
                                view.bannerListResult((List) message.obj);
                                break;
                            //检查版本结果
                            case 256:
                                // Type 256 carries a RecordBean whose code and content are handed
                                // to checkVersion as two separate values.
                                view.checkVersion(((RecordBean) message.obj).getCode(), ((RecordBean) message.obj).getContent());
                                break;
                            // Type 257 answers downApp, so it closes the waiting dialog that
                            // downApp opened before passing on the string result.
                            case 257:
                                view.hideWaitingDialog();
                                view.downloadResult((String) message.obj);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
        return result;
    }

    @Override
    public boolean initBC() {
        //注册广播接收器
        initBCReceiver();
        return true;
    }

    @Override
    public void recommendCoursewareList() {
        // When there is no model nothing is requested, and the view gets no callback.
        if (basicModel != null)
            basicModel.loadRecommendations("0");
    }

    @Override
    public void bannerCoursewareList() {
        if (basicModel != null)
            basicModel.loadCoursewares("1");
    }


    @Override
    public ConditionBean getCBOK() {
        // Returns null instead of throwing when the model is absent, so callers must check for
        // null.
        return basicModel == null ? null
                : basicModel.getConditions();
    }

    @Override
    public void initCBOK() {
        //初始化CBOK
        if (basicModel != null)
            basicModel.loadKnowledgeConditions();
    }


    @Override
    public void downApp() {
        // The dialog opened here stays up until a type 257 message reaches the handler.
        basicView.showWaitingDialog();
        basicModel.downloadApk();
    }

    @Override
    protected IntentFilter addAction(IntentFilter intentFilter) {
        // Adds the connectivity action to the filter handed in and returns that same instance.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    @Override
    protected void onReceive(Context context, Intent i) {
        if (i.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (fristLoad) {

            } else {

            }
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * Undoes the receiver registration that onCreate made through initBC.
     */
    @Override
    public void onDestroy() {
        //注销广播接收器
        logoutBCReceiver();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }
}
