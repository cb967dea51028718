/*
 * Stacks the image and the crop overlay in one FrameLayout, both filling it. Each child is linked
 * to the other before either is added. The overlay is added last, so it draws on top and is
 * offered touches first; touches it refuses reach the image.
 */
package com.edu.viewlibrary.view.ucrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 裁剪控件：下层是可缩放、拖动的图片 {@link GestureCropImageView}，上层是裁剪框 {@link OverlayView}。
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        // Both links exist before the first layout, so the first crop rectangle change reaches the
        // image.
        cropImageView.overlay = overlayView;
        overlayView.imageView = cropImageView;
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
