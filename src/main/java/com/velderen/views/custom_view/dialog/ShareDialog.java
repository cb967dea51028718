package com.velderen.views.custom_view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.tauth.IUiListener;
import com.velderen.R;

/**
 * 分享资源链接; 结果通过 IUiListener 回报 (与 QQ 分享的回调一致)
 */
public class ShareDialog extends Dialog {

    public ShareDialog(final Activity activity, final String title, final String url, final IUiListener listener) {
        super(activity);
        TextView item = new TextView(activity);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setText(R.string.appmisc_share_system);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, title);
                send.putExtra(Intent.EXTRA_TEXT, title + " " + url);
                activity.startActivity(Intent.createChooser(send, title));
                if (listener != null) listener.onComplete(url);
            }
        });
        setContentView(item);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onCancel();
            }
        });
    }
}
