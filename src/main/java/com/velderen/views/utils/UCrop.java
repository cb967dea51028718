package com.velderen.views.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velderen.views.activitys.account.UCropPictureActivity;

/**
 * Builder class for a specific activity of {@link UCrop}. Builds {@link Intent} with all required
 * extras and helps to start activity with required request code
 */
public class UCrop {
    /**
     * Extras are collected in bundle and copied into intent only by getIntent.
     */
    private Intent intent;
    private Bundle bundle;

    private UCrop(@NonNull Uri source, @NonNull Uri source1) {
        intent = new Intent();
        bundle = new Bundle();
        // These key strings must match the ones UCropPictureActivity reads. getOutput uses the
        // same output key.
        bundle.putParcelable("com.directionsa.InputUri", source);
        bundle.putParcelable("com.directionsa.OutputUri", source1);
    }

    /**
     * This method extract cropped image Uri from the result of {@link UCrop} activity
     *
     * @param intent the result of {@link UCrop} activity
     * @return Uri for cropped image file if successful, null otherwise
     */
    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra("com.directionsa.OutputUri");
    }

    /**
     * Create builder to crop an image in specific {@link Activity}
     *
     * @param source      Uri for image to crop
     * @param destination Uri for saving the cropped image
     */
    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }


    public static void start(Activity activity, Uri file, Uri uri) {
        // Square crop capped at 700x700 px, saved as PNG at quality 100, with bottom controls
        // hidden and the aspect ratio locked. The result comes back with request code 18.
        UCrop uCrop = of(file, uri).withAspectRatio(1, 1).withMaxResultSize(700, 700);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);//图片格式
        options.setCompressionQuality(100);//压缩率
        options.setHideBottomControls(true);
        options.setFreeStyleCrop(false);  //设置单独裁切功能直接true
        uCrop.withOptions(options).start(activity);
    }

    /**
     * Get {@link Intent} to start {@link UCropPictureActivity}
     *
     * @param context Context to be used to start Activity
     * @return Intent for {@link UCropPictureActivity}
     */
    public Intent getIntent(@NonNull Context context) {
        // Each call copies the current bundle into the same Intent, so every earlier with* call
        // takes effect. The same Intent object is returned each time.
        intent.setClass(context, UCropPictureActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Set an aspect ratio for crop bounds.
     *
     * @param x aspect ratio X
     * @param y aspect ratio Y
     */
    public UCrop withAspectRatio(float x, float y) {
        bundle.putBoolean("com.directionsa.AspectRatioSet", true);
        bundle.putFloat("com.directionsa.AspectRatioX", x);
        bundle.putFloat("com.directionsa.AspectRatioY", y);
        return this;
    }

    /**
     * Set maximum size for result cropped image.
     *
     * @param width  max cropped image width
     * @param height max cropped image height
     */
    public UCrop withMaxResultSize(@IntRange int width, @IntRange int height) {
        bundle.putBoolean("com.directionsa.MaxSizeSet", true);
        bundle.putInt("com.directionsa.MaxSizeX", width);
        bundle.putInt("com.directionsa.MaxSizeY", height);
        return this;
    }

    /**
     * Provide additional configuration for cropper
     *
     * @param options configuration object
     */
    public UCrop withOptions(@NonNull Options options) {
        // putAll copies the entries now. Later changes to options do not reach this builder, and
        // option keys overwrite equal keys set before.
        bundle.putAll(options.getOptionBundle());
        return this;
    }

    /**
     * Send the crop Intent from an Activity
     *
     * @param activity Activity to receive result
     */
    public void start(@NonNull Activity activity) {
        // Callers must check for request code 18 in onActivityResult.
        start(activity, 18);
    }

    /**
     * Send the crop Intent from an Activity with a custom request code
     *
     * @param activity    Activity to receive result
     * @param requestCode request code to be returned
     */
    public void start(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public static class Options {
        private final Bundle optionBundle;

        public Options() {
            optionBundle = new Bundle();
        }

        @NonNull
        public Bundle getOptionBundle() {
            // Returned as is, not copied, so callers can still change it until it is passed to
            // withOptions.
            return optionBundle;
        }

        /**
         * Set the desired final image quality
         *
         * @param quality compress quality
         */
        public void setCompressionQuality(@IntRange int quality) {
            optionBundle.putInt("com.directionsa.CompressionQuality", quality);
        }

        /**
         * This method sets one of the bitmap compression formats
         */
        public void setCompressionFormat(@NonNull Bitmap.CompressFormat format) {
            // Stored as the enum constant name, e.g. "PNG", not as the enum itself.
            optionBundle.putString("com.directionsa.CompressionFormatName", format.name());
        }

        /**
         * Setting to true will hide the bottom controls
         */
        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean("com.directionsa.HideBottomControls", hide);
        }

        /**
         * Enables or disables free style crop.
         */
        public void setFreeStyleCrop(boolean isFree) {
            optionBundle.putBoolean("com.directionsa.FreeStyleCrop", isFree);
        }

    }
}
