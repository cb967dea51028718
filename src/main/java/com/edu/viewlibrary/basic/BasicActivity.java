/*
 * Base activity for the MVP screens. onCreate applies the layout from @MvpLayoutId, then creates
 * the presenter named by @MvpClass and binds it with this activity as its view. When that binding
 * fails or throws, it calls releaseView. If the subclass implements BasicView, a NetReceiver is
 * registered in onCreate and unregistered in onDestroy, and it forwards connectivity broadcasts to
 * netChanged. The toast helpers and the empty callbacks let a subclass satisfy BasicView while
 * overriding only what it needs.
 */
package com.edu.viewlibrary.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.edu.viewlibrary.base.BaseActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.NetUtils;

/**
 * MVP Activity基类：@MvpLayoutId设置布局（触发initView），@MvpClass创建并绑定Presenter。
 * Presenter的生命周期方法不由基类转发。
 */
public abstract class BasicActivity<T extends BasicPresenter> extends BaseActivity {

    private T mPresenter;

    /** Skips view updates once the activity is exiting (set by finish and onDestroy). */
    protected boolean isActivityExit;

    /**
     * Non-null only between registration in onCreate and onDestroy; unregistering a receiver that
     * was never registered throws IllegalArgumentException, hence the null check there.
     */
    private NetReceiver mNetReceiver;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActivityExit = false;
        // The layout comes first, so initView has run before the presenter binds.
        MvpLayoutId layout = getClass().getAnnotation(MvpLayoutId.class);
        // A missing annotation or an id of zero or below leaves the content view unset, so the
        // subclass has to set one itself if it needs it.
        if (layout != null && layout.layoutID() > 0) {
            setContentView(layout.layoutID());
        }
        MvpClass mvpClass = getClass().getAnnotation(MvpClass.class);
        if (mvpClass != null) {
            try {
                // newInstance needs a public no-argument constructor; because T is erased, the
                // cast checks only against BasicPresenter, and a ClassCastException from a wrong
                // class is caught below and leads to releaseView.
                mPresenter = (T) mvpClass.mvpClass().newInstance();
                // getBasicView is null when the subclass does not implement BasicView;
                // BasicPresenter.onCreate then returns false and releaseView runs.
                if (!mPresenter.onCreate(getBasicView())) {
                    // 初始化数据失败，释放view
                    releaseView();
                }
            } catch (Exception e) {
                EduLog.logErrorTag(BasicActivity.class.getName(), e);
                releaseView();
            }
        }
        if (getBasicView() != null) {
            mNetReceiver = new NetReceiver(getBasicView());
            mNetReceiver.register(this);
        }
    }

    @Override
    public void finish() {
        // Set before super.finish so callbacks arriving while the activity closes already see it.
        isActivityExit = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isActivityExit = true;
        if (mNetReceiver != null) {
            // Done before super.onDestroy; clearing the field makes a repeated call skip the
            // unregister.
            unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        super.onDestroy();
    }

    public BasicView getBasicView() {
        // Null unless the concrete subclass implements BasicView; both presenter binding and the
        // network receiver depend on this.
        return (this instanceof BasicView) ? (BasicView) this : null;
    }

    /**
     * 返回Presenter，未标注@MvpClass时为null
     */
    protected final T getPresenter() {
        return mPresenter;
    }

    public void toast(@StringRes int resId) {
        toast(getString(resId));
    }

    public void toast(CharSequence msg) {
        // The application context lets the toast outlive this activity if it finishes while the
        // toast is showing.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty defaults, so a BasicView subclass overrides only the callbacks it uses; releaseView is
     * also called from onCreate when binding fails.
     */
    public void netChanged(boolean connected) {
    }

    public void refreshView() {
    }

    public void releaseView() {
    }

    /**
     * Reports connectivity changes to BasicView.netChanged; registration delivers the current
     * state once (the broadcast is sticky). Shared with BasicFragment.
     */
    static class NetReceiver extends BroadcastReceiver {
        private final BasicView view;

        NetReceiver(BasicView view) {
            this.view = view;
        }

        void register(Context context) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // From API 33 a runtime-registered receiver must say whether other apps may reach it;
            // NOT_EXPORTED limits it to system and own-app broadcasts.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Queries the active network instead of reading the intent extras, so every broadcast
            // reports the current overall state.
            view.netChanged(NetUtils.isNetworkAvailable(context));
        }
    }
}
