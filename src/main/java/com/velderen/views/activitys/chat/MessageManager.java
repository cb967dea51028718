/*
 * A process-wide singleton that ties the account's login state to the XMPP connection held in
 * ConnManager and turns incoming chat messages into stored MessageBean records. The sequence is:
 * connect calls connManager.login, onConnectionChanged(true) logs in, onLoggedIn registers for
 * chat creation, chatCreated registers for messages, and processMessage stores each message and
 * notifies listeners on the main thread. Connect and login failures go through retryLater, which
 * schedules the retry runnable after RETRY_DELAY. The connecting flag is shared across these
 * callbacks so that only one attempt runs at a time. Logout, reset and release cancel the pending
 * retry.
 */
package com.velderen.views.activitys.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.edu.viewlibrary.utils.EduLog;
import com.google.gson.Gson;
import com.velderen.MainApp;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.dao.ContactDao;
import com.velderen.provider.dao.MessageDao;
import com.velderen.provider.dao.impl.ContactDaoImpl;
import com.velderen.provider.dao.impl.MessageDaoImpl;
import com.velderen.utils.NotifyUtils;
import com.velderen.views.activitys.account.AccountManager;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: 持有消息库与联系人库, 以及到消息服务器的 XMPP 连接 (ConnManager)。
 * 账号登录后用登录时保存的消息服务器设置连接并登录; 收到的消息 (正文为 MessageBean 的 JSON) 存库后通知 OnChatListener。
 * 须在主线程首次取得 (ConnManager 的 Handler 用当前线程的 Looper)。
 */
public final class MessageManager implements XMPPConnectObserver, AccountManager.AccountObserver,
        ChatManagerListener, ChatMessageListener {

    private static final String TAG = "message_manager";
    /** 连接或登录失败后重试的间隔 */
    private static final long RETRY_DELAY = 30 * 1000;

    /**
     * Cleared by release, so the next getInstance call builds a fresh manager.
     */
    private static MessageManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Notified from a copy of the list, so a listener may remove itself during its own callback.
     */
    private final List<OnChatListener> chatListeners = new ArrayList<>();
    private final ConnManager connManager;
    private final ContactDao contactDao;
    /**
     * Not final because reset swaps in a new instance for the next account.
     */
    private MessageDao messageDao;
    private final Gson gson = new Gson();
    /** 连接或登录正在进行, 防止同时建立两条连接 */
    private boolean connecting;

    /**
     * Every path that schedules this runnable removes it first, so at most one retry is ever
     * pending.
     */
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public static synchronized MessageManager getInstance() {
        if (instance == null) instance = new MessageManager();
        return instance;
    }

    private MessageManager() {
        context = MainApp.getInstance2();
        // 消息库读消息时要用联系人库, 所以先建联系人库
        contactDao = new ContactDaoImpl();
        messageDao = new MessageDaoImpl(context, this);
        connManager = new ConnManager();
        connManager.addObserver(this);
        AccountManager.getInstance().addObserver(this);
        // If an account is already logged in when the singleton is first built, connecting starts
        // right away.
        connect();
    }

    public ConnManager getConnManager() {
        return connManager;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public void addChatListener(OnChatListener listener) {
        if (listener != null && !chatListeners.contains(listener)) chatListeners.add(listener);
    }

    public void removeChatListener(OnChatListener listener) {
        chatListeners.remove(listener);
    }

    /** 已登录账号且尚未连上时连接并登录消息服务器 (首次调用只建立连接, 连上后在 onConnectionChanged 里再登录) */
    private void connect() {
        // Clears any scheduled retry first, so a direct call and a queued retry do not both start
        // a connection.
        mainHandler.removeCallbacks(retry);
        AccountManager account = AccountManager.getInstance();
        // Connects only for a logged-in user with data, when no attempt is in progress and the
        // connection is not already up.
        if (!connecting && account.isLoggedIn() && account.getUser() != null && !connManager.isConnected()) {
            connecting = true;
            connManager.login();
        }
    }

    private void retryLater() {
        connecting = false;
        mainHandler.removeCallbacks(retry);
        // Reschedules only while logged in, so the retry chain ends once the account logs out.
        if (AccountManager.getInstance().isLoggedIn()) mainHandler.postDelayed(retry, RETRY_DELAY);
    }

    /** 退出登录: 停止重连, 丢掉上一个账号的联系人与消息缓存 (连接已由 AccountManager.setLoggedIn(false) 断开) */
    public void reset() {
        connecting = false;
        mainHandler.removeCallbacks(retry);
        contactDao.clearCache();
        // A new dao instance is used instead of clearing the old one, so the next account starts
        // with an empty message cache.
        messageDao = new MessageDaoImpl(context, this);
    }

    /** 服务停止时释放 */
    public void release() {
        // Locks the same monitor as the static synchronized getInstance, so clearing the singleton
        // cannot interleave with its creation.
        synchronized (MessageManager.class) {
            // Clears the field only if it still points here, so releasing an old manager never
            // drops a newer one.
            if (instance == this) instance = null;
        }
        mainHandler.removeCallbacks(retry);
        AccountManager.getInstance().removeObserver(this);
        connManager.removeObserver(this);
        connManager.closeConnection();
        chatListeners.clear();
    }

    // ---- XMPPConnectObserver

    @Override
    public void onConnectError(Exception e) {
        EduLog.logErrorTag(TAG, "connect error " + e);
        retryLater();
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        // A connection that comes up is followed by login. A dropped connection is treated like a
        // failure and retried later.
        if (isConnected) connManager.login();
        else retryLater();
    }

    @Override
    public void onLoggedIn(ChatManager chatManager) {
        // Login success ends the attempt. Registering here means new chats are only listened to
        // once a session exists.
        connecting = false;
        chatManager.addChatListener(this);
    }

    @Override
    public void onLoginError(Exception e) {
        EduLog.logErrorTag(TAG, "login error " + e);
        retryLater();
    }

    /** 账号在别处登录, 本地退出登录 */
    @Override
    public void onConnectConflict() {
        connecting = false;
        // Logging out locally lets AccountManager's observers, including this class, stop
        // reconnecting instead of fighting the other login.
        AccountManager.getInstance().setLoggedIn(false);
    }

    // ---- AccountObserver

    @Override
    public void onLoginAccount() {
        connect();
    }

    @Override
    public void onLogoutAccount() {
        // Stops the retry chain. Cache cleanup is left to reset.
        connecting = false;
        mainHandler.removeCallbacks(retry);
    }

    @Override
    public void onUpdateAccount(UserBean user) {
    }

    // ---- Smack chat

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        chat.addMessageListener(this);
    }

    /** 在 Smack 的线程里: 解析, 存库, 再到主线程通知 */
    @Override
    public void processMessage(Chat chat, Message message) {
        // Messages that arrive with no logged-in user, or with an empty body, are dropped without
        // being stored.
        UserBean user = AccountManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(message.getBody())) return;
        final MessageBean bean;
        try {
            bean = gson.fromJson(message.getBody(), MessageBean.class);
        } catch (RuntimeException e) {
            EduLog.logErrorTag(TAG, "bad message body " + message.getBody());
            return;
        }
        if (bean == null) return;
        // Fills in a missing sender from the XMPP address: "1001@host/res" has '@' at index 4 and
        // gives "1001". An address that starts with '@', or has no '@', is used whole.
        if (bean.getFromUser() == null) {
            String from = message.getFrom() == null ? "" : message.getFrom();
            int at = from.indexOf('@');
            String fromId = at > 0 ? from.substring(0, at) : from;
            bean.setFromUser(new ContactBean(11, null, fromId, fromId));
        }
        // A missing receiver is filled in as the current user.
        if (bean.getToUser() == null) {
            bean.setToUser(new ContactBean(11, user.getPicurl(), user.getUserName(), user.getUserId()));
        }
        // Defaults are filled in before insert, so the stored row always has a time, type, plug
        // type and attachment.
        if (TextUtils.isEmpty(bean.getCreateTime())) bean.setCreateTime(String.valueOf(System.currentTimeMillis()));
        if (bean.getType() == null) bean.setType(0);
        if (bean.getPlugType() == null) bean.setPlugType(0);
        if (bean.getAttachment() == null) bean.setAttachment(""); // the column is NOT NULL
        // Tags the row with the account that received it, so different accounts' messages stay
        // apart in the same store.
        bean.setSaveUser(user.getUserId());
        // A message whose sender id equals the current user's id is treated as the user's own,
        // e.g. one echoed back from another session.
        final boolean isMyMsg = user.getUserId().equals(bean.getFromUser().getUserId());
        // Insert runs on the Smack thread; only the callbacks below move to the main thread, and
        // they get the bean insert returned.
        final MessageBean saved = messageDao.insert(bean);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnChatListener listener : new ArrayList<>(chatListeners)) {
                    listener.onChatListener(saved, isMyMsg);
                }
                // Notifications are shown only for messages from other users.
                if (!isMyMsg) NotifyUtils.getInstance().showNotification(saved);
            }
        });
    }
}
