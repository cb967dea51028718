/*
 * Fragment counterpart of BasicActivity. onCreateView inflates the layout from @MvpLayoutId, or
 * from getLayoutID when the annotation is missing, and then calls initData. onActivityCreated
 * creates the @MvpClass presenter on first use and, when the subclass implements BasicView,
 * registers the shared network receiver on the host activity. The receiver lives from
 * onActivityCreated until onDestroyView, so a fragment whose view is recreated registers it again
 * but keeps its first presenter.
 */
package com.edu.viewlibrary.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.EduLog;

/**
 * MVP Fragment基类：onCreateView中按@MvpLayoutId（否则getLayoutID）加载布局并调用initData，
 * onActivityCreated中创建并绑定Presenter（只创建一次）。
 */
public abstract class BasicFragment<T extends BasicPresenter> extends Fragment {

    /**
     * Null when neither source gives a positive layout id; onCreateView then returns null and the
     * fragment has no view.
     */
    protected View mFragmentView;

    /**
     * Set in onAttach; the toast helpers use getContext instead, which is null while the fragment
     * is detached.
     */
    protected Context mContext;

    /** 懒加载标记，由子类维护 */
    protected boolean mHasLoadedOnce;

    private T mPresenter;

    private BasicActivity.NetReceiver mNetReceiver;

    protected abstract int getLayoutID();

    /** 布局加载后、onActivityCreated之前调用 */
    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MvpLayoutId layout = getClass().getAnnotation(MvpLayoutId.class);
        int layoutId = (layout != null && layout.layoutID() > 0) ? layout.layoutID() : getLayoutID();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mFragmentView = layoutId > 0 ? inflater.inflate(layoutId, container, false) : null;
        // Runs before onActivityCreated, so getPresenter is still null here on the first creation.
        initData();
        return mFragmentView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MvpClass mvpClass = getClass().getAnnotation(MvpClass.class);
        // A recreated view keeps the presenter of the first creation.
        if (mPresenter == null && mvpClass != null) {
            try {
                // T is erased, so the cast checks only against BasicPresenter; a wrong class
                // throws here and is caught below.
                mPresenter = (T) mvpClass.mvpClass().newInstance();
                if (!mPresenter.onCreate(getBasicView())) {
                    // 初始化数据失败，释放view
                    releaseView();
                }
            } catch (Exception e) {
                EduLog.logErrorTag(BasicFragment.class.getName(), e);
                releaseView();
            }
        }
        // The null check stops a second onActivityCreated without an onDestroyView in between from
        // registering twice.
        if (getBasicView() != null && mNetReceiver == null) {
            mNetReceiver = new BasicActivity.NetReceiver(getBasicView());
            mNetReceiver.register(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        if (mNetReceiver != null) {
            // Unregistered on the same activity it was registered on; onDestroyView runs before
            // onDetach, so getActivity is still non-null here.
            getActivity().unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        super.onDestroyView();
    }

    public BasicView getBasicView() {
        return (this instanceof BasicView) ? (BasicView) this : null;
    }

    /**
     * 返回Presenter，未标注@MvpClass时为null
     */
    protected final T getPresenter() {
        return mPresenter;
    }

    public void toast(@StringRes int resId) {
        // getContext is null once the fragment is detached; the message is then dropped rather
        // than throwing.
        if (getContext() != null) {
            toast(getContext().getString(resId));
        }
    }

    public void toast(CharSequence msg) {
        if (getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty defaults as in BasicActivity, so a BasicView subclass overrides only what it needs.
     */
    public void netChanged(boolean connected) {
    }

    public void refreshView() {
    }

    public void releaseView() {
    }
}
