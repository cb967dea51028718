/*
 * Turns Smack connection events into empty messages on the given Handler, after logging each one.
 * The message codes are 1 for connected or reconnected, 2 for a close caused by an error, 3 for a
 * normal close or a failed reconnection, 4 for a close whose message mentions "conflict", and 5
 * for authenticated. Reconnect countdowns are only logged.
 */
package com.velderen.views.activitys.chat;

import android.os.Handler;

import com.edu.viewlibrary.utils.EduLog;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class XMPPConnectCallback extends AbstractConnectionListener {
    private Handler handler ;

    public XMPPConnectCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean n) {
       EduLog.logErrorTag("xmpp_connect_callback","authenticated n:"+n);
       // The flag n is only logged; code 5 is sent whatever its value.
       handler.sendEmptyMessage(5);
    }

    @Override
    public void connected(XMPPConnection connection) {
        EduLog.logErrorTag("xmpp_connect_callback","connected");
        handler.sendEmptyMessage(1);
    }

    @Override
    public void connectionClosed() {
        EduLog.logErrorTag("xmpp_connect_callback","connectionClosed");
        handler.sendEmptyMessage(3);
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        EduLog.logErrorTag("xmpp_connect_callback","connectionClosedOnError e :"+e.getMessage());
        String message = e.getMessage();
        // The "conflict" check comes first; both the timeout case and every other error, including
        // one with a null message, send code 2.
        if(message != null && message.contains("conflict")){
            handler.sendEmptyMessage(4);
        }else if(message != null && message.contains("Connection timed out")){
            handler.sendEmptyMessage(2);
        }else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void reconnectingIn(int i) {
        EduLog.logErrorTag("xmpp_connect_callback","reconnectingIn i : "+i);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        EduLog.logErrorTag("xmpp_connect_callback","reconnectionFailed e : "+e);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void reconnectionSuccessful() {
        EduLog.logErrorTag("xmpp_connect_callback","reconnectionSuccessful");
        handler.sendEmptyMessage(1);
    }
}
