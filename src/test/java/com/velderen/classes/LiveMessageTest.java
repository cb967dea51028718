/*
 * Checks live messaging between a logged-in student's app and teacher actions sent straight to the
 * school server's HTTP API, with an XMPP server started locally for the push channel. The student
 * side is driven through AppHost. The teacher side is plain form POSTs from post, so the app only
 * ever sees those actions as incoming messages or stored data. Messaging tests start both servers
 * at their beginning, and stopXmpp shuts the message server down after every test. The static
 * helpers row, text, enc and post are shared with ClassesTest.
 */
package com.velderen.classes;

import static com.velderen.AppHost.find;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.http.HttpAPI;
import com.velderen.service.PreserverService;
import com.velderen.views.activitys.account.SettingActivity;
import com.velderen.views.activitys.chat.ChatActivity;
import com.velderen.views.activitys.chat.MessageDetailActivity;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.activitys.chat.MessageSearchActivity;
import com.velderen.views.activitys.classes.InformManageActivity;
import com.velderen.views.activitys.launch.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import stubs.server.XmppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two users over the stand-in's message server: the student is logged in and connected; the teacher's
 * phone publishes a notice and pushes a resource to the class through the school server's API; the student
 * gets both live, reads the notice and finds it by a word; then the teacher logs in and sees the receipt.
 */
@RunWith(AppRunner.class)
public class LiveMessageTest {

    @After
    public void stopXmpp() throws Exception {
        // Runs after every test, failed ones included, so no message server is left running into
        // the next test's start.
        XmppServer.stop();
    }

    @Test
    public void noticeAndPushArriveLiveAreReadAndTheSenderSeesTheReceipt() throws Exception {
        int port = AppHost.freshServer();
        // Started before the student logs in, so the connection checked below has a server to
        // reach.
        XmppServer.start(0, "127.0.0.1");
        AppHost student = new AppHost();
        Activity main = student.loginLan(port, "s2001", "123456");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // Nothing is posted until the connection is up. A notice published earlier would take the
        // offline path that the second test covers, not the live one.
        assertTrue("connected", AppHost.until(() -> MessageManager.getInstance().getConnManager().isConnected()));
        student.tap(R.id.main_tab_msg);
        TextView badge = (TextView) main.findViewById(R.id.main_msg_badge);

        // the teacher's phone publishes a notice to the class (the school server pushes it to each receiver)
        post(port, HttpAPI.PUBLISH_INFORM, "userId=t1001&userType=2&receiveType=-1&receipt=1&title=" + enc("明天春游")
                + "&content=" + enc("早上八点在校门口集合"));
        // The badge only appears once the pushed message has been handled, so it is polled.
        assertTrue("badge", AppHost.until(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("1", badge.getText().toString());
        View notices = row(main, R.id.list, "班级通知");
        assertEquals("王老师:明天春游", text(notices, R.id.text_msginfo));
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) assumes the notice's notification is the first one posted in this test.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("明天春游", shadowOf(n).getContentText().toString());
        // The PendingIntent's saved intent shows that tapping the notification opens the main
        // screen rather than the thread.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());

        // opening it: the thread, then the detail; the receipt goes to the school server
        notices.performClick();
        Activity chat = student.follow();
        assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
        row(chat, R.id.list, "早上八点在校门口集合").performClick();
        Activity detail = student.follow();
        assertTrue(String.valueOf(detail), detail instanceof MessageDetailActivity);
        assertEquals("早上八点在校门口集合", ((TextView) detail.findViewById(R.id.msg_detail_content)).getText().toString());
        detail.finish();
        chat.finish();
        // After finishing detail and thread, follow brings the main screen back to the front, so
        // the next tap lands on it.
        student.follow();

        // the local search finds it by a word
        Activity search = student.tap(R.id.search_body);
        assertTrue(String.valueOf(search), search instanceof MessageSearchActivity);
        ((EditText) search.findViewById(R.id.msg_search_input)).setText("春游");
        // Results appear after the query text is set, hence the poll. The match is the thread row,
        // not the notice title.
        assertTrue(AppHost.until(() -> find(search.findViewById(R.id.msg_search_list), "班级通知") != null));
        search.finish();
        student.follow();

        // the teacher pushes a resource to the class: it shows under the class in the inbox, with the resource attached
        post(port, HttpAPI.SHARE, "userId=t1001&userType=2&resourceId=r1&resourceType=3&targetIds=c1&targetType=0&content=" + enc("请预习"));
        assertTrue("push", AppHost.until(() -> find(main.findViewById(R.id.list), "七年级一班") != null));
        View pushed = row(main, R.id.list, "七年级一班");
        assertEquals("王老师:《春》朗读与赏析", text(pushed, R.id.text_msginfo));
        pushed.performClick();
        chat = student.follow();
        row(chat, R.id.list, "请预习").performClick();
        detail = student.follow();
        // The attachment is listed with its file name, extension included, in the detail's attach
        // area.
        assertNotNull(AppHost.texts(detail).toString(), find(detail.findViewById(R.id.msg_detail_attach), "《春》朗读与赏析.mp4"));

        // the student logs out; the teacher logs in and sees the receipt of the notice
        for (Activity a = student.current(); a != main; a = student.current()) a.finish();
        student.tap(R.id.main_tab_me);
        Activity setting = student.tap(R.id.me_setting);
        assertTrue(String.valueOf(setting), setting instanceof SettingActivity);
        student.tap(R.id.exit);
        // Exiting asks for confirmation, and the confirm button is found in the latest dialog's
        // views.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        student.follow();
        AppHost teacher = new AppHost();
        // A new AppHost is used for the teacher after the student's logout.
        assertTrue(teacher.loginLan(port, "t1001", "123456") instanceof MainActivity);
        Activity inform = teacher.start(new Intent(AppHost.app(), InformManageActivity.class));
        assertTrue(AppHost.until(() -> find(inform.findViewById(R.id.list), "明天春游") != null));
        row(inform, R.id.list, "明天春游").performClick();
        Activity sent = teacher.follow();
        // The read mark exists only because the student opened the notice's detail earlier in this
        // test.
        assertTrue(AppHost.until(() -> find(sent.findViewById(R.id.msg_detail_receivers), "张小明  已读") != null));
        assertEquals("接收人 (已读 1 / 共 1)", ((TextView) sent.findViewById(R.id.msg_detail_receivers_title)).getText().toString());
    }

    @Test
    public void noticesSentWhileLoggedOutArriveAtLoginAndTheTappedOneOpens() throws Exception {
        int port = AppHost.freshServer();
        XmppServer.start(0, "127.0.0.1");
        AppHost student = new AppHost();
        student.loginLan(port, "s2001", "123456");
        assertTrue("connected", AppHost.until(() -> MessageManager.getInstance().getConnManager().isConnected()));
        student.tap(R.id.main_tab_me);
        student.tap(R.id.me_setting);
        student.tap(R.id.exit);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        student.follow();
        // Waits for the disconnect, so the two notices below must be held by the server and
        // delivered at the next login.
        assertTrue("closed", AppHost.until(() -> !MessageManager.getInstance().getConnManager().isConnected()));

        // two notices while the student is offline; the server keeps them for the next login
        post(port, HttpAPI.PUBLISH_INFORM, "userId=t1002&userType=2&receiveType=-1&receipt=1&title=" + enc("明早升旗仪式")
                + "&content=" + enc("七点半到操场"));
        // Separates the two posts in time so the second notice is the later one. The inbox preview
        // below expects the second title.
        Thread.sleep(10);
        post(port, HttpAPI.PUBLISH_INFORM, "userId=t1002&userType=2&receiveType=-1&receipt=1&title=" + enc("图书馆闭馆")
                + "&content=" + enc("周五下午闭馆整理"));
        Activity main = student.loginLan(port, "s2001", "123456");
        student.tap(R.id.main_tab_msg);
        TextView badge = (TextView) main.findViewById(R.id.main_msg_badge);
        // The badge counts both notices received at login, so it must read 2, not 1.
        assertTrue("badge", AppHost.until(() -> "2".equals(badge.getText().toString())));
        assertEquals("李老师:图书馆闭馆", text(row(main, R.id.list, "班级通知"), R.id.text_msginfo));
        row(main, R.id.list, "班级通知").performClick();
        Activity chat = student.follow();
        assertNotNull(find(chat.findViewById(R.id.list), "七点半到操场"));
        row(chat, R.id.list, "周五下午闭馆整理").performClick();
        Activity detail = student.follow();
        // Tapping the second message opens that notice's detail, shown by its title.
        assertEquals("图书馆闭馆", ((TextView) detail.findViewById(R.id.msg_detail_title)).getText().toString());
    }

    @Test
    public void phoneStartStartsTheMessageService() throws Exception {
        // Sends the boot broadcast to the app, and idle lets the receiver run before the started
        // services are inspected.
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.idle();
        // getNextStartedService returns the oldest started service not yet taken, so this expects
        // the message service to be the first one started.
        Intent started = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(PreserverService.class.getName(), started.getComponent().getClassName());
    }

    // ---- helpers

    static View row(Activity a, int listId, String text) {
        // The failure message dumps every text on screen, to show what was there instead.
        View v = find(a.findViewById(listId), text);
        assertNotNull("no row " + text + " in " + AppHost.texts(a), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }


    static String text(View row, int id) {
        // The row must contain a TextView with that id. Otherwise findViewById returns null and
        // the call throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A form POST to the school server, as a phone's CallServer sends it. */
    static String post(int port, String path, String form) throws Exception {
        // The server is reached on localhost at the given port, and path is appended after a
        // single slash.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form is written as UTF-8 bytes. The stream is left open, and getInputStream below
        // sends the request.
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The \A delimiter makes Scanner return the whole body as one token. An empty body yields
        // "", and an HTTP error status makes getInputStream throw, failing the test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
