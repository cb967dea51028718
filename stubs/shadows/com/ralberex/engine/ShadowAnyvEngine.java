/*
 * Stand-in for the native media engine behind AnyvEngine (libanyvcore and friends, which exist only as
 * device binaries): a Robolectric shadow that answers the native methods as the engine does. It keeps
 * the login and room state and sends the anyv.broadcast.action.* broadcasts the app's receivers wait for.
 * Native methods it does not implement return Robolectric's defaults (0, false, null).
 */
package com.ralberex.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AnyvEngine.class)
public class ShadowAnyvEngine {
    private static final String ACTION = "anyv.broadcast.action.";
    private Context context;
    private String serverAddr;
    private String userName;
    private RoomInfo room;

    @Implementation
    protected int Start(Context pContext, boolean captureSupport) {
        context = pContext.getApplicationContext();
        return 0;
    }

    @Implementation
    protected void SetServerAddr(String addr) {
        serverAddr = addr;
    }

    /** A login needs a server address first; the result arrives as the front_login broadcast. */
    @Implementation
    protected int Login(String name, String pass) {
        boolean ok = serverAddr != null && name != null && !name.isEmpty();
        if (ok) userName = name;
        send("front_login", ok ? 0 : 1);
        return 0;
    }

    @Implementation
    protected void Logout() {
        userName = null;
        room = null;
    }

    @Implementation
    protected String GetUserName() {
        return userName;
    }

    /** Entering a room needs a front login; the result arrives as the room_login broadcast. */
    @Implementation
    protected int LoginRoom(RoomInfo info) {
        if (userName == null) {
            send("room_login", 1);
            return 1;
        }
        room = info;
        send("room_login", 0);
        return 0;
    }

    @Implementation
    protected void LogoutRoom() {
        room = null;
    }

    @Implementation
    protected int NumberOfCamera() {
        return 1;
    }

    private void send(String action, int result) {
        if (context == null) return;
        final Intent intent = new Intent(ACTION + action).putExtra("result", result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }
}
