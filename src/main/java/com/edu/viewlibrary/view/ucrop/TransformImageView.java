/*
 * Shows a bitmap from a Uri in a MATRIX-scaled ImageView placed by a uniform scale plus
 * translation. setImageUri decodes off the main thread, then posts back: bitmap is set, the
 * subclass hook onImageLoaded runs and the listener hears onLoadComplete, or onLoadFailure on any
 * exception. Subclasses change scale, transX and transY and then call applyTransform to show them.
 */
package com.edu.viewlibrary.view.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按 缩放 + 平移 显示一张从 Uri 读取的图片（后台解码，按 EXIF 方向旋正，超过最大边长时缩小采样）。
 */
public class TransformImageView extends ImageView {

    /**
     * Every callback from this class arrives on the main thread through mainHandler.
     */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected TransformImageListener transformListener;
    /**
     * Written only on the main thread once decoding finishes; null until the first successful
     * load.
     */
    protected Bitmap bitmap;
    /** Image-to-view transform: view = bitmap * scale + (transX, transY). */
    protected float scale = 1, transX, transY;
    /**
     * 0 by default, which makes setImageUri use defaultMaxSize.
     */
    private int maxBitmapSize;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformListener = listener;
    }

    /** 解码时图片最长边的上限（像素），≤0 时按屏幕对角线长度。 */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /** 后台读取 inputUri；完成后回调 onLoadComplete 或 onLoadFailure。outputUri 由裁剪时使用。 */
    public void setImageUri(final Uri inputUri, Uri outputUri) {
        final Context context = getContext().getApplicationContext();
        // Fixed here on the calling thread, so a later setMaxBitmapSize does not affect a load
        // already running.
        final int maxSize = maxBitmapSize > 0 ? maxBitmapSize : defaultMaxSize();
        // Each call starts its own thread; if loads overlap, whichever posts last leaves its
        // bitmap shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap decoded = decode(context, inputUri, maxSize);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bitmap = decoded;
                            setImageBitmap(decoded);
                            // onImageLoaded runs before onLoadComplete, so a subclass has its
                            // transform ready when the listener is told.
                            onImageLoaded();
                            if (transformListener != null) {
                                transformListener.onLoadComplete();
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any Exception from decoding lands here, including the IOExceptions below;
                    // Errors such as OutOfMemoryError are not caught.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (transformListener != null) {
                                transformListener.onLoadFailure(e);
                            }
                        }
                    });
                }
            }
        }, "ucrop-load").start();
    }

    /** Called on the main thread once {@link #bitmap} is set. */
    protected void onImageLoaded() {
    }

    protected void applyTransform() {
        // Scale about the origin, then translate; e.g. scale 2 with trans (10, 20) maps bitmap
        // point (5, 5) to view point (20, 30).
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
        // onScale is reported on every apply, even when only the translation changed.
        if (transformListener != null) {
            transformListener.onScale(scale);
        }
    }

    private int defaultMaxSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Doubles keep the squares from overflowing; a 1080 x 1920 screen gives a diagonal of
        // 2202, inside the 1024 to 4096 clamp.
        int diagonal = (int) Math.sqrt(dm.widthPixels * (double) dm.widthPixels + dm.heightPixels * (double) dm.heightPixels);
        return Math.min(Math.max(diagonal, 1024), 4096);
    }

    private static Bitmap decode(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size, so outWidth and outHeight are known before any pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        decodeStream(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片：" + uri);
        }
        options.inSampleSize = 1;
        // Doubles until the longer side divided by it (integer division) fits; 4000 x 3000 with
        // maxSize 2202 stops at 2, about 2000 x 1500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // A second stream is opened because the first pass consumed the first one.
        Bitmap result = decodeStream(context, uri, options);
        if (result == null) {
            throw new IOException("无法解码图片：" + uri);
        }
        int degrees = exifDegrees(uri);
        if (degrees != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(degrees);
            // Filtering rotates into a new bitmap; width and height swap for 90 and 270.
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), rotate, true);
        }
        return result;
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // Each call opens and closes its own stream, so decode reads the Uri twice.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法打开：" + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** EXIF orientation of a file:// image; other sources are taken as upright. */
    private static int exifDegrees(Uri uri) {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return 0;
        }
        try {
            // Mirrored and transposed orientations fall to default and are left unrotated.
            switch (new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
