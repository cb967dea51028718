/*
 * Stand-in for the media engine's org.webrtc.videoengine renderer factory (part of the native engine's
 * Java side, not served anywhere): it hands out plain SurfaceViews that the engine stand-in draws nothing into.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {

    public SurfaceView CreateRenderer(Context context, boolean useOpenGL) {
        if (useOpenGL && ViEAndroidGLES20.IsSupported(context)) {
            return new ViEAndroidGLES20(context);
        }
        return new ViESurfaceRenderer(context);
    }

    public SurfaceView CreateLocalRenderer(Context context) {
        return new SurfaceView(context);
    }
}
