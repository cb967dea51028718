/*
 * Dialog base whose constructor sets the content view from the class's MvpLayoutId annotation when
 * present. It then lets subclasses size the window, makes the dialog cancelable by back press and
 * outside touch, and calls initView. initView runs inside this constructor, before a subclass's
 * field initializers and constructor body, so it cannot rely on them.
 */
package com.edu.viewlibrary.basic;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;

import java.lang.annotation.Annotation;

public abstract class BasicDialog extends Dialog {

    protected Context mContext;

    public BasicDialog(Context context) {
        this(context, R.style.CommonStyle);
    }

    public BasicDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        Annotation annotation = getClass().getAnnotation(MvpLayoutId.class);
        if (annotation != null) {
            // A layoutID of zero or less sets no content view.
            int layoutId = ((MvpLayoutId) annotation).layoutID();
            if (layoutId > 0) {
                // 设置 layoutId
                setContentView(layoutId);
            }
        }
        // 该方法需要在initView()之前，确保在initView中 获取到display
        initDisplaySize(getWindow());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initView();
    }

    @Override
    public void dismiss() {
        // Every close that goes through dismiss, including hide, runs dismissBefore first.
        dismissBefore();
        super.dismiss();
    }

    /**
     * 子类完成UI初始化
     */
    protected abstract void initView();

    /**
     * 初始化时，定义Dialog大小
     *
     * @param window
     */
    protected void initDisplaySize(Window window) {

    }

    /**
     * 调用dialog.show(),如果dialog已经显示，则不再show
     */
    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * 在该方法中，不能再调用dismiss方法
     */
    protected void dismissBefore() {

    }

    /**
     * 完全隐藏
     */
    @Override
    public void hide() {
        // Dismisses instead of only hiding, so the window is removed; a call while not showing
        // does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
