/*
 * A full-screen dialog that loads an image URL with Glide into one ImageView and closes when the
 * image is tapped.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 全屏看图, 点击关闭
 */
public class PictureDialog extends Dialog {

    private final ImageView mImage;

    public PictureDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mImage = new ImageView(activity);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mImage);
    }

    public void showPicture(String url) {
        // Glide fills the view asynchronously, so the dialog can appear before the picture does;
        // FIT_CENTER keeps the whole image visible.
        Glide.with(getContext()).load(url).into(mImage);
        show();
    }
}
