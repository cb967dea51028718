/*
 * Stand-in for the media engine's org.webrtc.videoengine surface renderer: a plain SurfaceView that keeps
 * the display mode (0 fit, 1 fill) the app selects.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViESurfaceRenderer extends SurfaceView {
    private static int displayMode;

    public ViESurfaceRenderer(Context context) {
        super(context);
    }

    public static void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public static int getDisplayMode() {
        return displayMode;
    }
}
