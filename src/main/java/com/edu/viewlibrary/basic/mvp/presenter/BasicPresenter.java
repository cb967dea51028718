/*
 * Base presenter holding the model and view references. The screen base classes call onCreate once
 * after creating the presenter, and onCreate builds the model from the presenter's own @MvpClass.
 * The remaining lifecycle methods are left for the screen to call.
 */
package com.edu.viewlibrary.basic.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.EduLog;

/**
 * Presenter基类。生命周期方法由界面手动调用，基类不转发。
 */
public abstract class BasicPresenter<M extends BasicModel, V extends BasicView> {

    protected M basicModel;

    protected V basicView;

    /**
     * 绑定界面并按@MvpClass创建Model。Model的init和setHandler由子类调用。
     *
     * @return false表示界面或Model未能绑定，此时不可使用basicModel
     */
    @SuppressWarnings("unchecked")
    public boolean onCreate(V view) {
        // Stored before the null check, so basicView is null after a bind attempt without a view.
        basicView = view;
        if (view == null) {
            return false;
        }
        // MvpClass is @Inherited, so a presenter subclass also finds the model named on its parent
        // class.
        MvpClass mvpClass = getClass().getAnnotation(MvpClass.class);
        if (mvpClass == null) {
            return false;
        }
        try {
            basicModel = (M) mvpClass.mvpClass().newInstance();
        } catch (Exception e) {
            EduLog.logErrorTag(BasicPresenter.class.getName(), e);
            return false;
        }
        return true;
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStart();

    public abstract void onStop();

    public void onRestart() {
    }

    public void onDestroy() {
    }
}
