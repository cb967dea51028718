/*
 * Stand-in for the media engine's org.webrtc.videoengine surface renderer: a plain SurfaceView. The display
 * mode the app selects (0 fit, 1 fill) only shapes the real renderer's drawing, which this stand-in does not do.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViESurfaceRenderer extends SurfaceView {

    public ViESurfaceRenderer(Context context) {
        super(context);
    }

    public static void setDisplayMode(int mode) {
    }
}
