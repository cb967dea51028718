/*
 * Stand-in for the media engine's org.webrtc.videoengine OpenGL renderer: a plain SurfaceView that keeps
 * the panorama angles and zoom the app sets (the native engine would draw with them).
 */
package org.webrtc.videoengine;

import android.app.ActivityManager;
import android.content.Context;
import android.view.SurfaceView;

public class ViEAndroidGLES20 extends SurfaceView {
    private float angleX, angleY;
    private float zoomFactor = 1f;

    public ViEAndroidGLES20(Context context) {
        super(context);
    }

    /** OpenGL ES 2.0 is needed, as the real renderer checks. */
    public static boolean IsSupported(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public void setEularAngleXY(float x, float y) {
        angleX = x;
        angleY = y;
    }

    public void setZoomFactor(float factor) {
        zoomFactor = factor;
    }
}
