/*
 * Stand-in for the media engine's org.webrtc.videoengine capture capability record.
 */
package org.webrtc.videoengine;

public class CaptureCapabilityAndroid {
    public int width;
    public int height;
}
