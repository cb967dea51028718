/*
 * Lets the user pan and pinch a bitmap behind a crop frame and writes the framed part to a Uri.
 * The state is a uniform scale with a translation (scale, transX, transY). The code treats a view
 * point as a bitmap point times scale plus the translation. Gesture detectors change this state
 * during a touch. On release, wrapCropBounds pulls it back so the bitmap covers the overlay's
 * frame, and minScale is recomputed whenever the frame changes. Cropping maps the frame back into
 * bitmap pixels with the same formula.
 */
package com.edu.viewlibrary.view.ucrop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.edu.viewlibrary.view.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 可双指缩放、单指拖动的裁剪图片。松手后图片以动画回弹到完全覆盖裁剪框；
 * {@link #cropAndSaveImage} 把裁剪框内的图片区域保存到指定 Uri。
 */
public class GestureCropImageView extends TransformImageView {

    /**
     * Set from outside; every method handles null by doing nothing or by falling back to
     * targetAspectRatio.
     */
    OverlayView overlay;
    private float targetAspectRatio;
    private int maxResultImageSizeX, maxResultImageSizeY;
    /**
     * The highest scale allowed is this multiple of minScale, for example 10 times the scale that
     * just covers the frame.
     */
    private float maxScaleMultiplier = 10f;
    private long wrapAnimDuration = 500;
    private float minScale = 1;
    /**
     * False until the first frame change after an image load; that change centres the image
     * instead of wrapping it.
     */
    private boolean fitted;
    private ValueAnimator animator;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so subtracting it
                // moves the image with the finger.
                transX -= distanceX;
                transY -= distanceY;
                applyTransform();
                return true;
            }
        });
    }

    /** 裁剪框宽高比；0 表示使用图片本身的宽高比。 */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (overlay != null) {
            // With a ratio of 0 and a loaded bitmap, the overlay gets the bitmap's own ratio:
            // 4000×3000 gives 1.333. Before a bitmap exists, 0 is passed on.
            overlay.setTargetAspectRatio(ratio > 0 || bitmap == null ? ratio
                    : bitmap.getWidth() / (float) bitmap.getHeight());
        }
    }

    /** 实际裁剪框的宽高比（裁剪框未确定时为设定值）。 */
    public float getTargetAspectRatio() {
        RectF crop = overlay != null ? overlay.getCropRect() : null;
        // Falls back to the set value, which may be 0, while no frame exists.
        return crop != null && !crop.isEmpty() ? crop.width() / crop.height() : targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int size) {
        maxResultImageSizeX = size;
    }

    public void setMaxResultImageSizeY(int size) {
        maxResultImageSizeY = size;
    }

    public void setMaxScaleMultiplier(float multiplier) {
        maxScaleMultiplier = multiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        wrapAnimDuration = duration;
    }

    public void cancelAllAnimations() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onImageLoaded() {
        // Resetting fitted makes the next frame change centre the new image.
        fitted = false;
        // A ratio of 0 is applied again so the overlay takes the new bitmap's ratio; otherwise the
        // existing frame is fitted directly.
        if (targetAspectRatio <= 0) {
            setTargetAspectRatio(0);
        } else {
            onCropRectChanged();
        }
    }

    /** Called by the overlay when the crop frame is laid out or resized. */
    void onCropRectChanged() {
        RectF crop = overlay != null ? overlay.getCropRect() : null;
        if (bitmap == null || crop == null || crop.isEmpty()) {
            return;
        }
        // Example: a 300×300 frame over a 1200×600 bitmap needs max(0.25, 0.5) = 0.5, so the
        // shorter side just fills the frame.
        minScale = Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
        if (!fitted) {
            // First layout: the image just covers the frame and is centred on it.
            fitted = true;
            scale = minScale;
            transX = crop.centerX() - bitmap.getWidth() * scale / 2;
            transY = crop.centerY() - bitmap.getHeight() * scale / 2;
            applyTransform();
        } else {
            // Later frame changes keep the user's framing but enlarge or shift the image if it no
            // longer covers the frame.
            wrapCropBounds(true);
        }
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        // The new scale is clamped between minScale and minScale times maxScaleMultiplier before
        // the translation is adjusted.
        float newScale = Math.max(minScale, Math.min(minScale * maxScaleMultiplier, scale * factor));
        // Keeps the bitmap point under the focus fixed: focus 500, transX 100 and scale 1 to 2
        // give 500 - 400 × 2 = -300.
        transX = focusX - (focusX - transX) * newScale / scale;
        transY = focusY - (focusY - transY) * newScale / scale;
        scale = newScale;
        applyTransform();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops a running wrap animation, so the gesture starts from the current
            // state.
            cancelAllAnimations();
        }
        // Both detectors see every event, so panning and pinching can mix within one gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On release or cancel the image is brought back to cover the frame.
            wrapCropBounds(true);
        }
        // Returning true keeps all later events of the gesture coming here.
        return true;
    }

    /** Moves (and if needed scales) the image so it covers the whole crop frame. */
    private void wrapCropBounds(boolean animate) {
        RectF crop = overlay != null ? overlay.getCropRect() : null;
        if (bitmap == null || crop == null || crop.isEmpty()) {
            return;
        }
        // Here the scale only grows, up to minScale, about the frame's centre.
        float s = Math.max(minScale, scale);
        float tx = crop.centerX() - (crop.centerX() - transX) * s / scale;
        float ty = crop.centerY() - (crop.centerY() - transY) * s / scale;
        // Clamps the translation so the bitmap spans the whole frame: with a frame from 100 to 400
        // and a bitmap 600 wide at scale 0.5 (300 px), tx is pinned to exactly 100.
        tx = Math.max(crop.right - bitmap.getWidth() * s, Math.min(crop.left, tx));
        ty = Math.max(crop.bottom - bitmap.getHeight() * s, Math.min(crop.top, ty));
        // Any running animation is dropped, and the new one starts from the current values.
        cancelAllAnimations();
        if (!animate || wrapAnimDuration <= 0) {
            scale = s;
            transX = tx;
            transY = ty;
            applyTransform();
            return;
        }
        // Start and end values are frozen, and each frame blends them by the animated fraction.
        final float s0 = scale, x0 = transX, y0 = transY, s1 = s, x1 = tx, y1 = ty;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(wrapAnimDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                scale = s0 + (s1 - s0) * f;
                transX = x0 + (x1 - x0) * f;
                transY = y0 + (y1 - y0) * f;
                applyTransform();
            }
        });
        animator.start();
    }

    /**
     * 把裁剪框内的图片区域（不超过最大结果尺寸）按给定格式和质量写入 outputUri，在后台完成，结果在主线程回调。
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final Uri outputUri,
                                 final BitmapCropCallback callback) {
        cancelAllAnimations();
        // Snapping the image to cover the frame without animation keeps the computed region inside
        // the bitmap.
        wrapCropBounds(false);
        RectF crop = overlay != null ? overlay.getCropRect() : null;
        if (bitmap == null || crop == null || crop.isEmpty() || outputUri == null) {
            // In this case the failure is reported at once on the calling thread.
            callback.onCropFailure(new IllegalStateException("图片未加载或裁剪区域为空"));
            return;
        }
        // The bitmap and region are captured before the thread starts, so later changes to these
        // view fields do not affect this save.
        final Bitmap source = bitmap;
        // View coordinates map back to bitmap pixels: frame left 100, transX -300 and scale 0.5
        // give (100 + 300) / 0.5 = 800, clamped to the bitmap's last column.
        final int left = clamp(Math.round((crop.left - transX) / scale), source.getWidth() - 1);
        final int top = clamp(Math.round((crop.top - transY) / scale), source.getHeight() - 1);
        // Width and height are at least 1 and cut so the region never runs past the bitmap edge.
        final int width = Math.max(1, Math.min(Math.round(crop.width() / scale), source.getWidth() - left));
        final int height = Math.max(1, Math.min(Math.round(crop.height() / scale), source.getHeight() - top));
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    Bitmap result = Bitmap.createBitmap(source, left, top, width, height);
                    // The downscale applies only when both limits are positive and at least one is
                    // exceeded.
                    if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                            && (width > maxResultImageSizeX || height > maxResultImageSizeY)) {
                        // Downscales with the aspect ratio kept: 2000×1000 with limits of
                        // 1000×1000 gives a factor of 0.5, so 1000×500.
                        float f = Math.min(maxResultImageSizeX / (float) width, maxResultImageSizeY / (float) height);
                        result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * f)),
                                Math.max(1, Math.round(height * f)), true);
                    }
                    OutputStream out = context.getContentResolver().openOutputStream(outputUri);
                    if (out == null) {
                        throw new IOException("无法写入：" + outputUri);
                    }
                    try {
                        result.compress(format, quality, out);
                    } finally {
                        // The stream is closed even if compressing throws, and any exception goes
                        // to the failure callback.
                        out.close();
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Exception failure = error;
                // The outcome is delivered through mainHandler, so the callbacks do not run on the
                // worker thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onBitmapCropped();
                        } else {
                            callback.onCropFailure(failure);
                        }
                    }
                });
            }
        }, "ucrop-save").start();
    }

    private static int clamp(int value, int max) {
        // Clamps value into the range 0 to max.
        return Math.max(0, Math.min(max, value));
    }
}
