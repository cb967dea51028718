/*
 * Holds the current account for the whole app in one eagerly created instance. It mirrors the
 * login flag, account type, user JSON and password into PrefUtils so the constructor can restore
 * them on the next start. Setters write both memory and preferences and then notify the registered
 * AccountObservers. Logging out also closes the chat connection from MessageManager before
 * observers are told.
 */
package com.velderen.views.activitys.account;

import com.velderen.beans.ParentUserBean;
import com.velderen.beans.StudentUserBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.beans.UserBean;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.chat.MessageManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储当前账户信息
 */
public class AccountManager {

    public interface AccountObserver {

        void onLoginAccount();

        void onLogoutAccount();

        void onUpdateAccount(UserBean user);
    }

    private boolean loggedIn = false;

    private static AccountManager instance = new AccountManager();

    private UserBean currentUser;

    private int accountType;

    private List<AccountObserver> observers = new ArrayList<>();

    private AccountManager() {
        loggedIn = PrefUtils.getBoolean("pref_account_login");
        accountType = PrefUtils.getInt("pref_account_type");
        // When the stored type equals Integer.MAX_VALUE the constructor stops here, leaving
        // currentUser null while loggedIn still holds the stored flag.
        if (accountType == Integer.MAX_VALUE) return;
        String json = PrefUtils.getString("pref_account");

        // The stored type chooses the concrete bean Gson builds from the saved JSON; for example,
        // 2 yields a TeacherUserBean, and any unlisted type falls back to plain UserBean.
        Gson gson = new Gson();
        Type type;
        // 1 student, 2 teacher, 3 parent
        switch (accountType) {
            case 1:
                type = new TypeToken<StudentUserBean>() {
                }.getType();
                break;
            case 2:
                type = new TypeToken<TeacherUserBean>() {
                }.getType();
                break;
            case 3:
                type = new TypeToken<ParentUserBean>() {
                }.getType();
                break;
            default:
                type = new TypeToken<UserBean>() {
                }.getType();
                break;
        }
        currentUser = gson.fromJson(json, type);
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public void setPassword(String pwd) {
        PrefUtils.put("pref_account_pwd", pwd);
    }

    /**
     * The user must be non-null, since its type is read for setAccountType. The field and JSON are
     * saved before observers are notified, so onUpdateAccount receives the new user.
     */
    public void setUser(UserBean user) {
        currentUser = user;
        String json = new Gson().toJson(user);
        PrefUtils.put("pref_account", json);
        setAccountType(user.getUserType());
        notifyUpdateAccount();
    }

    public void setAccountType(int type) {
        accountType = type;
        PrefUtils.put("pref_account_type", type);
    }

    public void setLoggedIn(boolean in) {
        loggedIn = in;
        PrefUtils.put("pref_account_login", loggedIn);
        // Login observers are told only after the flag is persisted; on logout the connection is
        // closed first and observers are notified afterwards.
        if (loggedIn) {
            notifyLoginAccount();
        } else {
            MessageManager.getInstance().getConnManager().closeConnection();
            notifyLogoutAccount();
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int getAccountType() {
        return accountType;
    }

    public UserBean getUser() {
        return currentUser;
    }

    /** 会话凭据: 服务器凭登录 cookie 识别会话, 本地以已登录用户的 id 为凭据, 退出登录后为空 */
    public String getToken() {
        return loggedIn && currentUser != null ? currentUser.getUserId() : null;
    }

    public String getPassword() {
        return PrefUtils.getString("pref_account_pwd");
    }

    /**
     * Duplicates are detected by identity, so an observer registered twice is kept once and
     * notified once.
     */
    public void addObserver(AccountObserver observer) {
        if (observer == null) return;
        for (AccountObserver ob : observers) {
            if (ob == observer) return;
        }
        observers.add(observer);
    }

    public void removeObserver(AccountObserver observer) {
        if (observer == null) return;
        for (AccountObserver ob : observers) {
            if (ob == observer) {
                // Removing inside the for-each works only because the method returns right away;
                // continuing the loop after removal would throw ConcurrentModificationException.
                observers.remove(ob);
                return;
            }
        }
    }

    public void notifyLogoutAccount() {
        for (AccountObserver ob : observers) {
            if (ob != null) ob.onLogoutAccount();
        }
    }

    /**
     * Every observer receives the same currentUser reference, which is null if nothing was
     * restored or set.
     */
    public void notifyUpdateAccount() {
        for (AccountObserver ob : observers) {
            if (ob != null) ob.onUpdateAccount(currentUser);
        }
    }

    public void notifyLoginAccount() {
        for (AccountObserver ob : observers) {
            if (ob != null) ob.onLoginAccount();
        }
    }
}
