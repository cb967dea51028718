/*
 * Stand-in for the media engine's org.webrtc.videoengine OpenGL renderer: a plain SurfaceView that keeps
 * the panorama angles and zoom the app sets and, as the renderer does for each frame, the view matrix
 * made from them (rotation by the two angles, scaled by the zoom); nothing is drawn.
 */
package org.webrtc.videoengine;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.Matrix;
import android.view.SurfaceView;

public class ViEAndroidGLES20 extends SurfaceView {
    private float angleX, angleY;
    private float zoomFactor = 1f;
    private final float[] viewMatrix = new float[16];

    public ViEAndroidGLES20(Context context) {
        super(context);
        updateMatrix();
    }

    /** OpenGL ES 2.0 is needed, as the real renderer checks. */
    public static boolean IsSupported(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public void setEularAngleXY(float x, float y) {
        angleX = x;
        angleY = y;
        updateMatrix();
    }

    public void setZoomFactor(float factor) {
        zoomFactor = factor;
        updateMatrix();
    }

    public float[] getViewMatrix() {
        return viewMatrix.clone();
    }

    private void updateMatrix() {
        Matrix.setRotateEulerM(viewMatrix, 0, angleX, angleY, 0f);
        Matrix.scaleM(viewMatrix, 0, zoomFactor, zoomFactor, 1f);
    }
}
