/*
 * Base presenter for paged lists that routes loading through a Handler, so that loads run on the
 * thread that created the presenter. Message 1 runs a load only when the network is up and canLoad
 * is set. Message 4 marks the list as refreshing, shows the refresh indicator if a view is
 * attached, and queues message 1 after 500 ms. Subclasses supply loadData and share the protected
 * refreshing, canLoad, loading and loadFinished flags with this class.
 */
package com.velderen.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.MainApp;
import com.velderen.mvp.views.CommonListView;
import com.velderen.receiver.ReceiverCutIn;

public abstract class CommonListPresenter<T,M extends BasicModel,V extends BasicView>
        extends ReceiverCutIn<M,V>  {

    /**
     * Starts true, so the first load counts as a refresh until a subclass clears the flag.
     */
    protected boolean refreshing=true;
    private CommonListView<T> listView;
    protected boolean canLoad=true;
    protected boolean loading=false;
    protected boolean loadFinished=false;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the
     * constructing thread; the presenter must be built on a thread that has one, and handleMessage
     * runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadIfNetworkAvailable();
                    break;
                case 4:
                    scheduleRefresh();
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Called only through loadIfNetworkAvailable, on the handler's thread, after both the network
     * check and the canLoad gate have passed.
     */
    public abstract void loadData();

    /**
     * When there is no network, loading is reset to false so a later attempt is not blocked; when
     * canLoad is false, the method returns without touching any flag.
     */
    private void loadIfNetworkAvailable() {
        if (!NetUtils.isNetworkAvailable(MainApp.getInstance2())) {
            loading = false;
            return;
        }
        if (canLoad)
            loadData();
    }

    /**
     * Sets the refresh state first, then defers the real load. For example, message 4 at time t
     * sets refreshing, and message 1 at t+500 ms calls loadData if the network and canLoad allow
     * it.
     */
    private void scheduleRefresh() {
        refreshing=true;
        if (listView!=null)
            listView.setRefreshing(true);
        handler.sendEmptyMessageDelayed(1, 500);
    }
}
