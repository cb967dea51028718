package com.velderen.views.activitys.chat;

import org.jivesoftware.smack.chat.ChatManager;

/**
 * Callbacks an owner of the chat connection gets for connection, authentication and chat manager
 * readiness.
 */
public interface XMPPConnectObserver {
    void onConnectError(Exception e);

    void onChatManagerReady(ChatManager chatManager);

    void onAuthStateChanged(boolean authSuccess);

    void onReconnectFailed(Exception e);

    void onConnectionClosed();
}
