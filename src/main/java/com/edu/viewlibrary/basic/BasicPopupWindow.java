/*
 * PopupWindow base that builds a presenter from the class's MvpClass annotation and calls its
 * onCreate with this window as the view. If onCreate returns false, or building the presenter
 * throws, releaseView is called on the view. Subclasses read the presenter through getPresenter.
 */
package com.edu.viewlibrary.basic;

import android.view.View;
import android.widget.PopupWindow;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.EduLog;

import java.lang.annotation.Annotation;

public abstract class BasicPopupWindow<P extends BasicPresenter> extends PopupWindow {
    private P mPresenter;

    public BasicPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        try {
            Annotation annotation = this.getClass().getAnnotation(MvpClass.class);

            if (annotation != null) {
                // newInstance needs an accessible no-argument constructor; the cast to P is
                // unchecked, so a class of the wrong type shows up only when the presenter is
                // used.
                mPresenter = (P) ((MvpClass) annotation).mvpClass().newInstance();
                // getBasicView returns null unless the subclass implements BasicView, and the
                // presenter then receives null.
                boolean ret = mPresenter.onCreate(getBasicView());
                if (!ret) {
                    // 初始化数据失败，释放view
                    getBasicView().releaseView();
                }
            }
        } catch (Exception e) {
            EduLog.logErrorTag(BasicActivity.class.getName(), e);
            EduLog.logErrorTag(BasicActivity.class.getName(), e.getMessage());
            EduLog.logErrorTag(BasicActivity.class.getName(), e.getCause());
            getBasicView().releaseView();
        }

    }

    public BasicView getBasicView() {
        return (this instanceof BasicView) ? (BasicView) this : null;
    }

    /**
     * 返回Presenter
     *
     * @return Presenter
     */
    protected final P getPresenter() {
        // Null when the class has no MvpClass annotation or the presenter could not be built.
        return mPresenter;
    }
}
