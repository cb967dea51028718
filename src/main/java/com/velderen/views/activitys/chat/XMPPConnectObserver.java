package com.velderen.views.activitys.chat;

import org.jivesoftware.smack.chat.ChatManager;

/**
 * Callbacks ConnManager gives the owner of the chat connection: connection state, login result
 * (with the chat manager once logged in), and a conflict when the account logs in elsewhere.
 */
public interface XMPPConnectObserver {
    void onConnectError(Exception e);

    void onConnectionChanged(boolean isConnected);

    void onLoggedIn(ChatManager chatManager);

    void onLoginError(Exception e);

    void onConnectConflict();
}
