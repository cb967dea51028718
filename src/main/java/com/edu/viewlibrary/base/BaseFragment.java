/*
 * Base fragment that inflates its layout once and keeps it in rootView, so later onCreateView
 * calls reuse the same view tree instead of rebuilding it. initView runs only on that first
 * inflation, after context is set. Each time the visibility hint turns true, lazyLoad is called.
 * Pause and resume report page end and start to MobclickAgent under the simple class name.
 */
package com.edu.viewlibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    /**
     * 缓存Fragment view
     */
    protected View rootView;
    /**
     * 视图是否已初始化
     */
    protected boolean viewCreated = false;
    /**
     * 当前Fragment是否可见
     */
    protected boolean userVisible = false;
    /**
     * 是否已经执行LazyLoad
     */
    protected boolean lazyLoaded = false;

    protected abstract void initView();

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context is set again here once the activity is created.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // A layout id of zero or less gives the fragment no view; rootView stays null, so this
            // check repeats on every call.
            if (getLayoutId() <= 0) {
                return null;
            }
            rootView = inflater.inflate(getLayoutId(), container, false);
            context = getActivity();
            initView();
            viewCreated = true;
        }

        // A cached view may still be attached to the container from an earlier view lifecycle, and
        // a view can have only one parent, so it is detached before being handed back.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        String classname = this.getClass().getSimpleName();
        MobclickAgent.onPageEnd(classname);
    }

    @Override
    public void onResume() {
        super.onResume();
        String classname = this.getClass().getSimpleName();
        MobclickAgent.onPageStart(classname);
    }

    /**
     * 对用户可见时执行lazyLoad
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // lazyLoad runs on every true hint, including repeated ones, and can run before
        // onCreateView, while rootView is still null.
        this.userVisible = getUserVisibleHint();
        if (userVisible) {
            lazyLoad();
        }
    }

    /**
     * Does nothing by default; subclasses override it to load data when the fragment becomes
     * visible.
     */
    protected void lazyLoad() {

    }
}
