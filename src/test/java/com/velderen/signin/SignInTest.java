package com.velderen.signin;

import static com.velderen.AppHost.find;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.beans.LoginRecordBean;
import com.velderen.provider.dao.impl.LoginRecordDaoImpl;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.InnerLoginActivity;
import com.velderen.views.activitys.account.LoginActivity;
import com.velderen.views.activitys.account.ModifyPwdActivity;
import com.velderen.views.activitys.account.RegisterActivity;
import com.velderen.views.activitys.account.RetrievePwdActivity;
import com.velderen.views.activitys.launch.GuideActivity;
import com.velderen.views.activitys.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stubs.server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SignInTest {
    private static final String PHONE = "13912345678";

    @Test
    public void lanLoginOpensTheMainScreen() throws Exception {
        int port = AppHost.freshServer();
        Activity main = new AppHost().loginLan(port, "t1001", "123456");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
    }

    /** The LAN address answers with a web page, not the school's JSON: a server error, and the LAN screen stays. */
    @Test
    public void lanLoginAnsweredWithAPageShowsAServerError() throws Exception {
        com.sun.net.httpserver.HttpServer page = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", x -> {
            byte[] body = "<html>系统维护中</html>".getBytes("UTF-8");
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        page.start();
        try {
            Activity a = new AppHost().loginLan(page.getAddress().getPort(), "t1001", "123456");
            assertTrue(String.valueOf(a), a instanceof InnerLoginActivity);
            assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
            assertFalse(AccountManager.getInstance().isLoggedIn());
        } finally {
            page.stop(0);
        }
    }

    /** Register with the SMS code, log in (a wrong password first), start again: straight to the main screen. */
    @Test
    public void newUserRegistersLogsInAndTheNextStartOpensTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        assertEquals("用户不存在", setSchoolByLan(host, AppHost.freshServer(), PHONE, "abc123"));
        Activity a = host.tap(R.id.login_register);
        assertTrue(String.valueOf(a), a instanceof RegisterActivity);
        host.input(R.id.phone_number, PHONE);
        host.input(R.id.pwd_number, "abc123");
        host.tap(R.id.obtain_verify);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        host.input(R.id.verify_number, SchoolServer.smsCode(PHONE));
        assertTrue(a.findViewById(R.id.register).isEnabled());
        a = host.tap(R.id.register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(a), a instanceof LoginActivity);

        type(a, R.id.login_account, PHONE);
        type(a, R.id.login_password, "abc999");
        a = host.tap(R.id.login);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_password, "abc123");
        a = host.tap(R.id.login);
        assertTrue(String.valueOf(a), a instanceof MainActivity);
        assertTrue(PrefUtils.getBoolean("pref_account_login"));
        assertEquals(AccountManager.getInstance().getUser().getUserId(), AccountManager.getInstance().getToken());
        assertEquals("127.0.0.1", PrefUtils.getString("inner_school_ip"));

        a.finish();
        Activity again = new AppHost().start(AppHost.launcher());
        assertTrue(String.valueOf(again), again instanceof MainActivity);
    }

    /** Forgotten password: the user name, the SMS code, the new password twice; the new password logs in. */
    @Test
    public void retrievedPasswordIsSetAndLogsIn() throws Exception {
        AppHost host = new AppHost();
        assertEquals("登录失败", setSchoolByLan(host, AppHost.freshServer(), "p3001", "forgot"));
        Activity a = host.tap(R.id.login_retrieve);
        assertTrue(String.valueOf(a), a instanceof RetrievePwdActivity);
        host.input(R.id.pwd_number, "p3001"); // the user name field
        host.tap(R.id.obtain_verify);
        assertEquals("等待验证码", ShadowToast.getTextOfLatestToast());
        host.input(R.id.phone_number, SchoolServer.smsCode("13800000004")); // the code field
        a = host.tap(R.id.retrieve_pwd);
        assertTrue(String.valueOf(a), a instanceof ModifyPwdActivity);
        type(a, R.id.modify_new_pwd, "newpw1");
        type(a, R.id.modify_confirm_pwd, "newpw2");
        host.tap(R.id.modify_submit);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.modify_confirm_pwd, "newpw1");
        a = host.tap(R.id.modify_submit);
        assertEquals("密码修改成功, 请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(a), a instanceof LoginActivity);
        type(a, R.id.login_account, "p3001");
        type(a, R.id.login_password, "newpw1");
        a = host.tap(R.id.login);
        assertTrue(String.valueOf(a), a instanceof MainActivity);
    }

    /** A LAN login cancelled while waiting stays out: no reply is taken and no account is saved. */
    @Test
    public void cancelledLanLoginStaysOutAndSavesNoAccount() throws Exception {
        AppHost host = new AppHost();
        int port = AppHost.freshServer();
        Activity a = host.start(AppHost.launcher());
        if (a instanceof GuideActivity) a = host.tap(R.id.enter_app);
        Activity lan = host.tap(R.id.login_lan_entry);
        host.input(R.id.user, "t1001");
        host.input(R.id.password, "123456");
        host.input(R.id.ip, "127.0.0.1");
        host.input(R.id.port, String.valueOf(port));
        synchronized (SchoolServer.class) { // the server is busy: Back on the waiting dialog comes before its reply
            lan.findViewById(R.id.login).performClick();
            ShadowDialog.getLatestDialog().cancel();
            AppHost.idle();
        }
        a = host.follow();
        assertTrue(String.valueOf(a), a instanceof InnerLoginActivity);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(LoginRecordDaoImpl.getInstance().findAll().isEmpty());
    }

    /** The school's guest logs in from the login screen, sees the tourist modules, signs out; the saved guest is picked, then deleted. */
    @Test
    public void guestLogsInSeesTheTouristModulesAndTheSavedAccountIsPickedAndDeleted() throws Exception {
        AppHost host = new AppHost();
        setSchoolByLan(host, AppHost.freshServer(), "nobody", "x");
        Activity a = host.tap(R.id.login_tourist);
        assertTrue(String.valueOf(a), a instanceof MainActivity);
        assertEquals(0, AccountManager.getInstance().getUser().getUserType());
        host.tap(R.id.main_tab_me);
        List<String> texts = AppHost.texts(a);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的关注", "我的收藏", "我的下载")));
        assertFalse(texts.contains("我的云盘"));
        Activity setting = host.tap(R.id.me_setting);
        setting.findViewById(R.id.exit).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        a = host.follow();
        assertTrue(String.valueOf(a), a instanceof LoginActivity);

        type(a, R.id.login_account, "");
        a.findViewById(R.id.login_history).performClick();
        ListPopupWindow popup = historyPopup(a);
        ListAdapter rows = popup.getListView().getAdapter();
        assertEquals("guest", ((LoginRecordBean) rows.getItem(0)).getUserId());
        popup.getListView().performItemClick(rows.getView(0, null, popup.getListView()), 0, 0);
        assertEquals("guest", ((EditText) a.findViewById(R.id.login_account)).getText().toString());

        a.findViewById(R.id.login_history).performClick();
        ListAdapter again = historyPopup(a).getListView().getAdapter();
        again.getView(0, null, historyPopup(a).getListView()).findViewById(R.id.more).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(LoginRecordDaoImpl.getInstance().findAll().isEmpty());
        a.findViewById(R.id.login_history).performClick();
        assertEquals("没有登录过的账号", ShadowToast.getTextOfLatestToast());
    }

    /** The app's own messages: an empty account, a phone already registered, a bad password, a wrong SMS code, an unknown user to retrieve; empty forms start disabled. */
    @Test
    public void emptyFieldTakenPhoneWrongCodeAndUnknownUserShowTheAppsMessages() throws Exception {
        AppHost host = new AppHost();
        setSchoolByLan(host, AppHost.freshServer(), "nobody", "x");
        Activity a = host.current();
        type(a, R.id.login_password, "123456");
        host.tap(R.id.login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        Activity register = host.tap(R.id.login_register);
        assertFalse(register.findViewById(R.id.obtain_verify).isEnabled());
        assertFalse(register.findViewById(R.id.register).isEnabled());
        host.input(R.id.phone_number, "13800000001");
        host.input(R.id.pwd_number, "abc123");
        host.tap(R.id.obtain_verify);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        host.input(R.id.phone_number, PHONE);
        host.tap(R.id.obtain_verify);
        String wrong = "000000".equals(SchoolServer.smsCode(PHONE)) ? "111111" : "000000";
        host.input(R.id.verify_number, wrong);
        host.input(R.id.pwd_number, "ab");
        host.tap(R.id.register);
        assertEquals("密码格式不正确, 需为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        host.input(R.id.pwd_number, "abc123");
        host.tap(R.id.register);
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());

        register.onBackPressed();
        host.follow();
        Activity retrieve = host.tap(R.id.login_retrieve);
        assertFalse(retrieve.findViewById(R.id.obtain_verify).isEnabled());
        assertFalse(retrieve.findViewById(R.id.retrieve_pwd).isEnabled());
        host.input(R.id.pwd_number, "nobody");
        host.tap(R.id.obtain_verify);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * From the start to the login screen with the school set: the LAN screen takes the stand-in's
     * address and tries that account (which fails here); back on the login screen. Returns the toast.
     */
    private static String setSchoolByLan(AppHost host, int port, String user, String pwd) throws Exception {
        Activity a = host.start(AppHost.launcher());
        if (a instanceof GuideActivity) a = host.tap(R.id.enter_app);
        assertTrue(String.valueOf(a), a instanceof LoginActivity);
        a = host.tap(R.id.login_lan_entry);
        host.input(R.id.user, user);
        host.input(R.id.password, pwd);
        host.input(R.id.ip, "127.0.0.1");
        host.input(R.id.port, String.valueOf(port));
        host.tap(R.id.login);
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        a = host.follow();
        assertTrue(String.valueOf(a), a instanceof LoginActivity);
        return toast;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static ListPopupWindow historyPopup(Activity a) throws Exception {
        Field f = LoginActivity.class.getDeclaredField("mHistoryPopup");
        f.setAccessible(true);
        return (ListPopupWindow) f.get(a);
    }

    private static void clickText(Dialog d, String text) {
        View v = find(d.getWindow().getDecorView(), text);
        assertTrue(text, v != null);
        v.performClick();
    }

}
