/*
 * Bottom sheet with three rows: album, camera and cancel. Each row's tag is its index in texts,
 * and onClick maps that index to a callback after dismissing the sheet.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velderen.R;

/**
 * 底部弹出的图片来源选择: 相册 / 拍照 / 取消
 */
public class HeadPortraitDialog extends Dialog implements View.OnClickListener {

    public interface OnPhotoCallback {
        void photoFromAlumnCallback();

        void photographCallback();
    }

    private OnPhotoCallback mCallback;

    public HeadPortraitDialog(Activity activity) {
        super(activity);
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int[] texts = {R.string.appmisc_album, R.string.appmisc_camera, R.string.appmisc_cancel};
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        for (int i = 0; i < texts.length; i++) {
            TextView item = new TextView(activity);
            item.setText(texts[i]);
            // Tag 0 is album, 1 camera and 2 cancel, following the order of texts; onClick relies
            // on this order.
            item.setTag(i);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(0xFF333333);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(this);
            root.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        Window window = getWindow();
        // After setContentView, the window is pinned to the bottom of the screen at full width,
        // with its height fitting the three rows.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPhotoCallback(OnPhotoCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Every row dismisses first, so cancel and a missing callback still close the sheet; tag
        // 1, for example, dismisses and then calls photographCallback.
        dismiss();
        int which = (Integer) v.getTag();
        if (mCallback == null || which == 2) return;
        if (which == 0) mCallback.photoFromAlumnCallback();
        else mCallback.photographCallback();
    }
}
