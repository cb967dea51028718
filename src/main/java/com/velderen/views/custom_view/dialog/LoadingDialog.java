/*
 * A modal dialog showing a LoadingView with loading text; showLoading and dismissLoading can be
 * called repeatedly because each checks isShowing first.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velderen.R;
import com.velderen.views.custom_view.LoadingView;

/**
 * 模态加载框
 */
public class LoadingDialog extends Dialog {

    private final LoadingView mLoadingView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mLoadingView = new LoadingView(context);
        mLoadingView.setText(context.getText(R.string.appmisc_loading));
        setContentView(mLoadingView);
        // Touches outside do nothing, so only the back key can cancel and reach the callback from
        // setDismissCallback.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only the text changes; whether the dialog is showing stays as it is.
     */
    public void setLoadingText(int textRes) {
        mLoadingView.setText(getContext().getText(textRes));
    }

    /** 用户取消 (返回键) 时回调; 代码调用 dismissLoading 不回调 */
    public void setDismissCallback(final LoadingView.LoadingViewDismiss callback) {
        // A null callback removes any earlier cancel listener rather than wrapping null.
        setOnCancelListener(callback == null ? null : new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onDismiss();
            }
        });
    }

    public void showLoading() {
        if (!isShowing()) show();
    }

    public void dismissLoading() {
        if (isShowing()) dismiss();
    }
}
