/*
 * Manages one Smack XMPP connection to a chat server whose host and port come from stored
 * preferences, and reports its state to the registered observers. The blocking work runs on new
 * threads: ConnectRunnable builds and connects the connection, login() logs in, and
 * closeConnection() disconnects. Results come back as MSG_ codes through a Handler, which is also
 * given to XMPPConnectCallback, so the notify methods run on the thread that created the manager.
 * The connection is built lazily, on the first getConnection call, which only starts connecting
 * and returns null. Each error or conflict clears the connection, so a later attempt starts over.
 */
package com.velderen.views.activitys.chat;

import android.os.Handler;
import android.os.Message;

import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.EncrptUtils;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public final class ConnManager {

    /**
     * Set true only by notifyLoggedIn; every other notification, notifyConnectionChanged(true)
     * included, sets it false.
     */
    private boolean connected = false;

    private String host;

    /**
     * 5222 only until loadConnectionConfig replaces it with the stored "msg_port".
     */
    private int port = 5222;

    /**
     * Observers are told in the order they were added; null entries are skipped, and one added
     * twice is told twice.
     */
    private List<XMPPConnectObserver> observers;

    /**
     * Managed connection thread.
     */
    private class ConnectRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // Host and port are read again on every connect, so changed preferences take
                // effect at the next connect.
                loadConnectionConfig();

                // The SASL blacklist is static in Smack, so it applies to every connection in the
                // process, not only this one.
                SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1");
                SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
                SASLAuthentication.blacklistSASLMechanism("CRAM-MD5");

                XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder();
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);

                // The service name is set to the same value as the host.
                config.setHost(getHost()).setPort(getPort()).setServiceName(getHost());
                // Both the connect timeout and the packet reply timeout below are 60 seconds.
                config.setConnectTimeout(60 * 1000);
                // Online only once the chat listener is on (MSG_Login): the server sends offline messages then.
                config.setSendPresence(false);

                connection = new XMPPTCPConnection(config.build());
                connection.setPacketReplyTimeout(60 * 1000);

                // One callback is built once and reused across reconnects; closeConnection
                // detaches it from the old connection.
                if (connectCallback == null) {
                    connectCallback = new XMPPConnectCallback(handler);
                }

                if (connection != null) {
                    connection.addConnectionListener(connectCallback);
                    connection.connect();
                }
            } catch (Exception e) {
                // Any failure in setup or connect reaches the handler thread as MSG_ConnectError,
                // which tells the observers and then closes the connection.
                Message message = handler.obtainMessage(MSG_ConnectError, e);
                handler.sendMessage(message);
            }
        }
    }

    public static ConnManager newInstance() {
        // Each call returns a new, separate manager with its own observers and connection.
        return new ConnManager();
    }

    /**
     * Codes posted to the handler by the worker threads and the connection callback; each one maps
     * to one notify method.
     */
    private static final int MSG_Disconnect = 0x03;
    private static final int MSG_Connected = 0x01;
    private static final int MSG_ConnectError = 0x02;
    private static final int MSG_ConnectConflict = 0x04;
    private static final int MSG_Login = 0x05;
    private static final int MSG_LoginException = 0x06;

    private Handler handler;

    private XMPPConnectCallback connectCallback;

    private AbstractXMPPConnection connection;

    private ConnectRunnable connectRunnable;

    private AccountManager accountManager;

    private String logTag = "conn_manager";

    public ConnManager() {
        observers = new ArrayList<XMPPConnectObserver>();

        accountManager = AccountManager.getInstance();
        // A Handler made with no arguments uses the Looper of the constructing thread, so the
        // manager must be built on a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_Connected:
                        EduLog.logErrorTag(logTag, "MSG_Connected");
                        notifyConnectionChanged(true);
                        break;
                    case MSG_ConnectError:
                        EduLog.logErrorTag(logTag, "MSG_ConnectError");
                        notifyConnectError((Exception) msg.obj);
                        break;
                    case MSG_Disconnect:
                        EduLog.logErrorTag(logTag, "MSG_Disconnect");
                        notifyConnectionChanged(false);
                        break;
                    case MSG_ConnectConflict:
                        EduLog.logErrorTag(logTag, "MSG_ConnectConflict");
                        notifyConnectConflict();
                        break;
                    case MSG_Login:
                        EduLog.logErrorTag(logTag, "MSG_Login");
                        // If the connection was closed before this message is handled, observers
                        // are not told and no presence is sent.
                        if (connection != null) {
                            notifyLoggedIn(ChatManager.getInstanceFor(connection));
                            try {
                                connection.sendStanza(new Presence(Presence.Type.available));
                            } catch (SmackException.NotConnectedException e) {
                                EduLog.logErrorTag(logTag, "presence " + e);
                            }
                        }
                        break;
                    case MSG_LoginException:
                        EduLog.logErrorTag(logTag, "MSG_LoginException");
                        notifyLoginError((Exception) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        connected = false;
    }

    private void startConnectThread() {
        connectRunnable = new ConnectRunnable();

        if (connectRunnable != null) {
            new Thread(connectRunnable).start();
        }
    }

    /**
     * This getter may return null: the first call only starts the connect thread, so the caller
     * must try again later.
     */
    private AbstractXMPPConnection getConnection() {
        if (connection == null) {
            startConnectThread();

            return null;
        } else {
            return connection;
        }
    }

    public void addObserver(XMPPConnectObserver observer) {
        observers.add(observer);
    }

    public void notifyLoginError(Exception exception) {
        connected = false;

        for (XMPPConnectObserver observer : observers) {
            if (observer != null)
                observer.onLoginError(exception);
        }

        // The connection is closed after the observers are told, so a later getConnection builds a
        // fresh one.
        closeConnection();
    }

    public void notifyLoggedIn(ChatManager chatManager) {
        connected = true;

        for (XMPPConnectObserver observer : observers) {
            if (observer != null)
                observer.onLoggedIn(chatManager);
        }
    }

    public void notifyConnectionChanged(boolean isConnected) {

        connected = false;

        for (XMPPConnectObserver observer : observers) {
            if (observer != null)
                observer.onConnectionChanged(isConnected);
        }
    }

    public void loadConnectionConfig() {
        String targetIP = PrefUtils.getString("inner_school_ip");
        // A private stored school IP selects the LAN chat address; any other value selects the WAN
        // one.
        if (NetUtils.isPrivateIp(targetIP)) {
            this.host = PrefUtils.getString("msg_lan_address");
        } else {
            this.host = PrefUtils.getString("msg_wan_address");
        }
        this.port = PrefUtils.getInt("msg_port");

        EduLog.logErrorTag("simple", "host :" + host + ",port:" + port);
    }

    public void removeObserver(XMPPConnectObserver observer) {
        observers.remove(observer);
    }

    public void notifyConnectError(Exception exception) {
        connected = false;

        for (XMPPConnectObserver observer : observers) {
            if (observer != null)
                observer.onConnectError(exception);
        }

        closeConnection();
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void closeConnection() {
        // The fields are cleared at once so the next getConnection starts a new connect. The old
        // connection is disconnected and detached from the callback on a separate thread.
        final AbstractXMPPConnection closing = connection;
        connection = null;
        connectRunnable = null;
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (closing != null) {
                    if (closing.isConnected()) {
                        closing.disconnect();
                    }

                    if (connectCallback != null) {
                        closing.removeConnectionListener(connectCallback);
                    }
                }
            }
        }).start();
    }

    public void login() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    try {
                        // The 2-second pause gives a connect started earlier time to finish. If
                        // the connection is still null, this call only starts connecting and does
                        // not log in.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    AbstractXMPPConnection conn = getConnection();
                    if (conn != null && accountManager != null)
                        conn.login(
                                accountManager.getUser().getUserId(),
                                EncrptUtils.md5(accountManager.getPassword()), null);
                } catch (Exception e) {
                    EduLog.logErrorTag(logTag, e.getMessage());
                    Message message = handler.obtainMessage(MSG_LoginException, e);
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public synchronized boolean isConnected() {
        // True only between a successful login and the next error, conflict or connection change.
        return connected;
    }

    /**
     * 当前用户账号被挤掉，通知前台处理
     */
    public void notifyConnectConflict() {

        // As on the error paths, observers are told first and the connection is closed afterwards,
        // so a later login() connects again from the start.
        connected = false;

        for (XMPPConnectObserver observer : observers) {
            if (observer != null)
                observer.onConnectConflict();
        }

        closeConnection();
    }
}
