/*
 * Presenter base that owns one dynamically registered broadcast receiver. initBCReceiver wraps the
 * subclass's onReceive in an anonymous receiver, gets the actions to listen for from addAction and
 * registers it through MainApp.getInstance2(). logoutBCReceiver unregisters it. Each init creates
 * and registers a new receiver object, so calls must be paired.
 */
package com.velderen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.MainApp;

/**
 * 带广播接收器的抽象Presenter
 */
public abstract class ReceiverCutIn<M extends BasicModel,V extends BasicView> extends BasicPresenter<M,V> {
    /***广播接收器**/
    protected BroadcastReceiver mBCReceiver;
    /***定义并注册广播接收器***/
    protected void initBCReceiver() {
            // The anonymous receiver only forwards to the subclass's onReceive.
            mBCReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ReceiverCutIn.this.onReceive(context, intent);
                }
            };
            IntentFilter intentFilter = addAction(new IntentFilter());
            // Registration is not tied to any screen's lifecycle, so deliveries continue until
            // logoutBCReceiver runs.
            MainApp.getInstance2().registerReceiver(mBCReceiver, intentFilter);
    }

    /**添加广播**/
    protected abstract IntentFilter addAction(IntentFilter filter);

    protected void logoutBCReceiver(){
        if (mBCReceiver != null) {
            MainApp.getInstance2().unregisterReceiver(mBCReceiver);
        }
        // Cleared so that a second logout call skips unregisterReceiver, which throws for a
        // receiver that is no longer registered.
        mBCReceiver=null;
    }

    protected abstract void onReceive(Context context,Intent intent);
}
