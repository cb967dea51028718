/*
 * List presenter that turns refresh requests into model calls. When binding succeeds, onCreate
 * posts a first NONE request to the main thread. startRequest reads the view's request parameters
 * at call time and passes them to reqData. onDestroy removes a first request that is still pending
 * and cancels the model's request.
 */
package com.edu.viewlibrary.basic.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.edu.viewlibrary.basic.mvp.view.CommListView;

/**
 * 列表Presenter：绑定成功后自动发起首次请求(NONE)，下拉(PULL)和加载更多(MORE)由界面调用startRequest
 */
public abstract class CommListPresenter<M extends CommListModel, V extends CommListView, T extends BasicBean>
        extends BasicPresenter<M, V> {

    public enum RefreshMode {
        /** 首次加载 */
        NONE,
        /** 下拉刷新 */
        PULL,
        /** 加载更多 */
        MORE
    }

    /**
     * Main-looper handler used only to defer the first request, so onDestroy can take it back with
     * removeCallbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Posted from onCreate, so it runs after the subclass has called init() and setHandler(). */
    private final Runnable firstRequest = new Runnable() {
        @Override
        public void run() {
            startRequest(RefreshMode.NONE);
        }
    };

    @Override
    public boolean onCreate(V view) {
        boolean result = super.onCreate(view);
        if (result) {
            mainHandler.post(firstRequest);
        }
        return result;
    }

    /**
     * 发起请求：请求时读取界面的参数（分页游标），交给Model
     */
    public void startRequest(RefreshMode mode) {
        // Before binding, or after a failed bind, there is no model or view and the request is
        // dropped.
        if (basicView == null || basicModel == null) {
            return;
        }
        basicModel.reqData(mode, basicView.eduReqParam());
    }

    @Override
    public void onDestroy() {
        // Removing the pending first request stops it from reaching the model after cancelReqData
        // when the screen ends before the next main-loop turn.
        mainHandler.removeCallbacks(firstRequest);
        if (basicModel != null) {
            basicModel.cancelReqData();
        }
    }
}
