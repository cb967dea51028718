/*
 * Converts between dp, sp, pixels and dimension resources using the given context's display
 * metrics, and measures text width and screen size. The static methods take a context. The two
 * instance methods, reached through the singleton, read the context from
 * BasicApplication.getInstance instead, so that has to return a context before they are called.
 */
package com.edu.viewlibrary.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.edu.viewlibrary.basic.BasicApplication;

/**
 * 尺寸换算；实例方法读取BasicApplication的屏幕参数
 */
public final class DensityUtils {

    private static final DensityUtils INSTANCE = new DensityUtils();

    private DensityUtils() {
    }

    public static DensityUtils getInstance() {
        return INSTANCE;
    }

    /** dimen资源转像素 */
    public static int id2px(Context context, int dimenRes) {
        // getDimensionPixelSize rounds, and keeps a non-zero dimension at least one pixel.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getPixelById(Context context, int dimenRes) {
        return id2px(context, dimenRes);
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the same pixels give fewer sp when
        // larger text is chosen.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** 指定像素字号下文本的宽度 */
    public static float calculateTextWidth(float textSizePx, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        // A null text measures 0; the Paint uses the default typeface, so other fonts measure
        // differently.
        return text == null ? 0 : paint.measureText(text);
    }

    /** 屏幕对角线英寸数 */
    public static double calDeviceInches(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dots per inch give inches on each axis, and the diagonal follows from
        // Pythagoras; for example, 1080x1920 at 480 dpi is 2.25 by 4 inches, about 4.59 inches.
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    public int getScreenWidth() {
        return BasicApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public int getStatusBarHeight() {
        Context context = BasicApplication.getInstance();
        // Looks up the framework's own dimen by name; returns 0 when the platform does not define
        // it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
