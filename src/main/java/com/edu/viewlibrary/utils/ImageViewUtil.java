/*
 * Helpers for ImageView memory. One detaches the current image so its drawable can be collected.
 * The other decodes a drawable resource at a power-of-two reduced size close to the screen's and
 * sets it as the background.
 */
package com.edu.viewlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public final class ImageViewUtil {

    private ImageViewUtil() {
    }

    /**
     * 解除ImageView对图片的引用。Bitmap.recycle() is not called: images set from resources share
     * their bitmap with every other view showing the same resource.
     */
    public static void recycleBitmap(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    /**
     * 按屏幕尺寸缩小采样后设为背景，避免大图占用过多内存
     */
    public static void setScaledBackground(Context context, ImageView view, @DrawableRes int resId) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the bounds: it fills outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        // The sample doubles while the next halving still covers the screen on both axes. For
        // example, a 4320x7680 image on a 1080x1920 screen goes to 2 and then 4, stopping at 4
        // because 540 is below 1080.
        while (options.outWidth / (sample * 2) >= dm.widthPixels
                && options.outHeight / (sample * 2) >= dm.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap != null) {
            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            // A null decode, as for non-bitmap drawables such as XML shapes, falls back to the
            // normal resource background.
            view.setBackgroundResource(resId);
        }
    }
}
