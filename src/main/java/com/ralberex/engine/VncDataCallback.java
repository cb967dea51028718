/*
 * Receives one block of VNC data as a byte array and size.
 */
package com.ralberex.engine;

/*
 * Receives the remote desktop (VNC) frames that VncStartView asks the engine for.
 */
public interface VncDataCallback {
    void onVncData(byte[] data, int size);
}
