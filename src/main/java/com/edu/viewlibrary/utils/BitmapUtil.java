/*
 * Shows video thumbnails in image views without blocking the main thread. A cached bitmap is set
 * at once; otherwise a background task extracts a frame and posts it back. PENDING keeps the
 * newest path requested for each view, so in a rebound list row only the latest request reaches
 * the view.
 */
package com.edu.viewlibrary.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public final class BitmapUtil {

    /** Decoded thumbnails, at most 20 (list rows rebind often). */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(20);
    /** The path each view should show last; a late result for an older path is dropped. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

    private BitmapUtil() {
    }

    /**
     * 在后台取视频首帧缩略图并显示到imageView（主线程调用）
     */
    public static void loadVideoThumbnail(final String path, final ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap cached = CACHE.get(path);
        if (cached != null) {
            // Clearing the pending path makes a slower load still running for this view drop its
            // result when it finishes.
            PENDING.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        PENDING.put(imageView, path);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Runs on a pool thread and may return null for a file it cannot read; the view
                // then keeps its current image.
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    // Cached even when the view has moved on, so the next request for this path
                    // hits the cache.
                    CACHE.put(path, bitmap);
                }
                // For example, a row bound to a.mp4 and then to b.mp4 maps to b.mp4, so if a.mp4
                // finishes first its bitmap is not shown.
                if (path.equals(PENDING.get(imageView))) {
                    PENDING.remove(imageView);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
