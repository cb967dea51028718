/*
 * Reports whether a crop finished or failed, with the failure's exception.
 */
package com.edu.viewlibrary.view.ucrop.callback;

import android.support.annotation.NonNull;

/**
 * 裁剪结果回调（在主线程）。
 */
public interface BitmapCropCallback {

    void onBitmapCropped();

    void onCropFailure(@NonNull Exception e);
}
