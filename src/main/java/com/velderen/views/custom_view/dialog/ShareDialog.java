/*
 * A plain dialog with no content of its own; the constructor only passes the context on to Dialog.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 分享对话框：CloudVideoActivity 只声明了这个字段，从未创建（分享按钮只提示 opening_string）。
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }
}
