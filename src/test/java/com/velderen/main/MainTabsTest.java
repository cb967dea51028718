/*
 * Robolectric tests that drive the main screen after a LAN login to a local server whose port
 * AppHost.freshServer returns. They cover the home list and its pull-to-refresh, opening a
 * picture, a document and a video, the message list with its badge and swipe delete, the me and
 * application tabs, the QR scan hand-off and the engine check. Each test starts its own server and
 * AppHost, logs in, and then works on views through the helpers at the bottom. Those helpers find
 * rows by their text, measure child positions, build touch events and reach the server over plain
 * HTTP. Asynchronous results are awaited with AppHost.until, and its boolean is asserted so that a
 * timeout fails the test.
 */
package com.velderen.main;

import static com.velderen.AppHost.find;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.NestRefreshLayout;
import com.edu.viewlibrary.view.swipe.SwipeMenuRecyclerView;
import com.ralberex.utils.EngineAgent;
import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.WebViewActivity;
import com.velderen.views.activitys.chat.ChatActivity;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.activitys.classes.ClassRoomActivity;
import com.velderen.views.activitys.course.TeacherQzoneActivity;
import com.velderen.views.activitys.launch.MainActivity;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.custom_view.dialog.PictureDialog;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, each from the start and a LAN login against the backend stand-in. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabsTest {

    @Test
    public void homeTabShowsBannersRecommendationsAndVersion() throws Exception {
        int port = AppHost.freshServer();
        Activity main = new AppHost().loginLan(port, "t1001", "123456");
        // Two indicator children means two banners. The title pattern accepts either banner title,
        // each with its 1-based position before the colon.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.banner_view_indicator)).getChildCount());
        String banner = ((TextView) main.findViewById(R.id.banner_title)).getText().toString();
        assertTrue(banner, banner.matches("[12]:(《春》朗读与赏析|有理数的加法)"));
        assertTrue(AppHost.texts(main).contains("正方体展开图"));
        // The count is read inside the row that holds this title, so a study count on another row
        // cannot satisfy the check.
        assertEquals("学习:3次", text(row(main, R.id.recommend_root, "正方体展开图"), R.id.text_study));
        // the row has the height the code gives it (72dp), and its cover and third line fit in it
        View course = row(main, R.id.recommend_root, "正方体展开图");
        // The xhdpi qualifier gives a density of 2, so 72dp becomes 144 pixels.
        assertEquals(144, course.getHeight());
        // bottom gives each child's lower edge measured from the row's top. A cover or study line
        // ending below 144 would spill past the row.
        for (int id : new int[]{R.id.cour_pic, R.id.text_study}) assertTrue(bottom(course, id) + " > 144", bottom(course, id) <= 144);
        // The version has to match exactly, but the knowledge preference only has to mention the
        // grade.
        assertEquals("1.0.0", PrefUtils.getString("version_platform_name"));
        assertTrue(PrefUtils.getString("knowledge").contains("七年级"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeTabPullShowsTheStandInsNewCounts() throws Exception {
        // the spinner tells its listener when its view animation ends, which takes frames that are drawn
        ShadowView.setUseRealDrawTraversals(true);
        // setUseRealDrawTraversals is static Robolectric state. The finally block turns it off
        // even when an assertion throws, so later tests never inherit real draw traversals.
        try {
            pullToRefresh();
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    private void pullToRefresh() throws Exception {
        int port = AppHost.freshServer();
        Activity main = new AppHost().loginLan(port, "t1001", "123456");
        // This baseline of 3 is what lets the later 4 prove that the refresh fetched new data and
        // did not just repaint the old rows.
        assertEquals("学习:3次", text(row(main, R.id.recommend_root, "正方体展开图"), R.id.text_study));
        // A form POST sent straight to the server as a different user raises the server's count
        // for r3 without going through the app.
        post(port, com.velderen.http.HttpAPI.RESOURCE_DETAIL, "resourceId=r3&userId=t1002"); // 李老师 views it on another phone
        NestRefreshLayout pull = (NestRefreshLayout) main.findViewById(R.id.nrl_root);
        // The finger goes down at y 400, moves in ten steps of 60 pixels to y 1000 (a 600-pixel
        // pull), and lifts at that same point.
        touch(pull, MotionEvent.ACTION_DOWN, 100, 400);
        for (int i = 1; i <= 10; i++) touch(pull, MotionEvent.ACTION_MOVE, 100, 400 + i * 60);
        touch(pull, MotionEvent.ACTION_UP, 100, 1000);
        // Refreshing has to be true at once after the release, before anything is awaited.
        assertTrue(pull.isRefreshing());
        assertTrue(AppHost.until(() -> "学习:4次".equals(text(row(main, R.id.recommend_root, "正方体展开图"), R.id.text_study))));
        // This is checked only after the new count shows, so the spinner must stop once the data
        // has arrived.
        assertTrue(AppHost.until(() -> !pull.isRefreshing()));
    }

    @Test
    public void pictureDocumentAndVideoOpen() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        Activity main = host.loginLan(port, "s2001", "123456");

        View picture = row(main, R.id.recommend_root, "正方体展开图");
        // For this resource type, tapping the row opens a PictureDialog rather than a new
        // activity.
        picture.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PictureDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the detail came back: this visit is counted on the row
        assertTrue(AppHost.until(() -> "学习:4次".equals(text(picture, R.id.text_study))));
        // The picture dialog is dismissed so that the next getLatestDialog returns the document's
        // progress dialog.
        ShadowDialog.getLatestDialog().dismiss();

        row(main, R.id.recommend_root, "《秋天的怀念》教案").performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof com.velderen.views.custom_view.dialog.ProgressDialog);
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent from the queue, so it cannot be fetched a second time.
        Intent[] viewer = new Intent[1];
        assertTrue(AppHost.until(() -> (viewer[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        // The viewer intent's data points at a local file. Reading it as UTF-8 proves the download
        // was written to disk before the viewer was started.
        String doc = new String(Files.readAllBytes(new File(viewer[0].getData().getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(doc, doc.startsWith("%PDF-1.4 stand-in: 秋天的怀念 教案"));
        // The progress dialog must be gone by the time the viewer intent has been sent.
        assertFalse(progress.isShowing());

        row(main, R.id.recommend_root, "有理数的加法").performClick(); // a 微课 opens its player
        Activity player = host.follow();
        assertTrue(String.valueOf(player), player instanceof CloudVideoActivity);
        assertTrue(AppHost.until(() -> AppHost.texts(player).contains("21次播放"))); // 20 before, this view counted
        // The list's parent holds the screen's own comment bar as its second child. The id check
        // below confirms the right view was taken.
        View bar = ((ViewGroup) player.findViewById(R.id.list).getParent()).getChildAt(1); // the screen's own comment bar, not the head's entry
        assertEquals(R.id.comment_root, bar.getId());
        assertEquals(View.GONE, bar.getVisibility()); // hidden until the keyboard opens from the head's comment entry
        // videoView searches below video_view, because that id may belong to a wrapper around the
        // real VideoView.
        assertTrue(shadowOf(videoView(player.findViewById(R.id.video_view))).getVideoPath().endsWith("/files/res/r4.mp4"));
    }

    @Test
    public void arrivingMessageShowsWithBadgeAndClearsWhenRead() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        Activity main = host.loginLan(port, "s2001", "123456");
        host.tap(R.id.main_tab_msg);
        TextView badge = (TextView) main.findViewById(R.id.main_msg_badge);
        // Before any message arrives, the badge must be GONE, not just empty.
        assertEquals(View.GONE, badge.getVisibility());

        // a class notice from 王老师 arrives and is stored as the message service stores it
        Message xmpp = new Message("s2001@127.0.0.1");
        xmpp.setFrom("t1001@127.0.0.1");
        xmpp.setBody("{\"title\":\"明天春游\",\"attachment\":\"\",\"desc\":\"早上八点校门口集合\",\"type\":4,\"plugType\":0,\"usmID\":\"n9\","
                + "\"fromUser\":{\"type\":11,\"userName\":\"王老师\",\"userId\":\"t1001\"}}");
        // The message is handed straight to MessageManager as if it had arrived, with null as the
        // first argument.
        MessageManager.getInstance().processMessage(null, xmpp);
        // The result is not asserted here. The badge text check just below fails anyway if the
        // badge never appears.
        AppHost.until(() -> badge.getVisibility() == View.VISIBLE);
        // This prints the visible texts and the stored unread count, to help when the assertions
        // below fail.
        System.out.println("MSGTAB " + AppHost.texts(main) + " unread=" + MessageManager.getInstance().getMessageDao().countByContact("s2001"));
        assertEquals("1", badge.getText().toString());
        View notices = row(main, R.id.list, "班级通知");
        assertEquals("王老师:明天春游", text(notices, R.id.text_msginfo));
        // tab_num is the per-row unread count, and one stored notice gives 1.
        assertEquals("1", text(notices, R.id.tab_num));

        notices.performClick();
        Activity chat = host.follow();
        assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
        row(chat, R.id.list, "早上八点校门口集合").performClick(); // opening it sends the read receipt
        host.follow();
        // The unread count for s2001 must fall to 0 in the local database, not just on screen.
        assertTrue(AppHost.until(() -> MessageManager.getInstance().getMessageDao().countByContact("s2001") == 0));
        // host.current() is read again after every finish, because finishing the top activity
        // changes which one is current. The loop stops when main is on top.
        for (Activity a = host.current(); a != main; a = host.current()) a.finish();
        // Pausing and then resuming main runs its resume path, which is where the badge and the
        // row counts are expected to refresh from the database.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        AppHost.idle();
        assertEquals(View.GONE, badge.getVisibility());
        // The row is looked up again after the resume, in case the list rebuilt its rows.
        assertEquals(View.GONE, row(main, R.id.list, "班级通知").findViewById(R.id.tab_num).getVisibility());
    }

    @Test
    public void messagesTabSwipesAClassChatAway() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        Activity main = host.loginLan(port, "s2001", "123456");
        host.tap(R.id.main_tab_msg);
        // 王老师 writes to 七年级一班: it arrives under the class, as the stand-in pushes a class share
        Message xmpp = new Message("s2001@127.0.0.1");
        xmpp.setFrom("t1001@127.0.0.1");
        // The toUser block of type 12 names the class c1, so the message is filed under the class
        // chat and not under the sender.
        xmpp.setBody("{\"toUser\":{\"type\":12,\"userId\":\"c1\",\"userName\":\"七年级一班\"},\"title\":\"明天交作业\",\"desc\":\"\","
                + "\"type\":3,\"plugType\":0,\"usmID\":\"m7\",\"fromUser\":{\"type\":11,\"userName\":\"王老师\",\"userId\":\"t1001\"}}");
        MessageManager.getInstance().processMessage(null, xmpp);
        // EduRecyclerView wraps the swipeable list. Touches go to the inner SwipeMenuRecyclerView,
        // where the swipe menu handles them.
        SwipeMenuRecyclerView list = ((EduRecyclerView) main.findViewById(R.id.list)).getRecyclerView();
        assertTrue(AppHost.until(() -> find(list, "七年级一班") != null));
        // Exactly one message addressed to c1 is stored before the delete.
        assertEquals(1, storedTo("c1"));
        View chat = row(main, R.id.list, "七年级一班");
        assertEquals("王老师:明天交作业", text(chat, R.id.text_msginfo));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_msg_badge).getVisibility());

        // drag the row to the left until its delete menu is open, then tap the menu
        float y = chat.getTop() + chat.getHeight() / 2f, x = list.getWidth() - 1;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 40 pixels drag the row 400 pixels left, and the lift happens at that same
        // point.
        for (int i = 1; i <= 10; i++) touch(list, MotionEvent.ACTION_MOVE, x - i * 40, y);
        touch(list, MotionEvent.ACTION_UP, x - 400, y);
        // Several idle passes let the queued main-thread work from the release run before the menu
        // is tapped.
        for (int i = 0; i < 10; i++) AppHost.idle();
        // The tap lands at the starting x, which the opened delete menu now covers.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        assertTrue(AppHost.until(() -> find(list, "七年级一班") == null));
        // Deleting the chat also removes its stored messages from edu_message.
        assertEquals(0, storedTo("c1"));
        assertTrue(AppHost.texts(main).containsAll(java.util.Arrays.asList("班级通知", "学校通知")));
        // With the only unread message deleted, the badge has to hide.
        assertEquals(View.GONE, main.findViewById(R.id.main_msg_badge).getVisibility());
    }

    @Test
    public void meTabAppliesForTheBlogSpace() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        Activity main = host.loginLan(port, "t1002", "123456");
        host.tap(R.id.main_tab_me);
        assertTrue(AppHost.texts(main).containsAll(java.util.Arrays.asList("李老师", "班级管理", "我的空间", "我的云盘", "我的下载")));
        GridView grid = (GridView) main.findViewById(R.id.me_modules);
        View space = row(main, R.id.me_modules, "我的空间");
        // The item position is taken from the child index, which matches the adapter position
        // while the grid shows its first items.
        grid.performItemClick(space, grid.indexOfChild(space), 0);
        // no space yet (state 0): the app asks, and applying opens the space at once in the stand-in
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity space2 = host.follow();
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(space2), space2 instanceof TeacherQzoneActivity);
        // The space screen opens for the logged-in teacher, passed as tea_id.
        assertEquals("t1002", space2.getIntent().getStringExtra("tea_id"));
    }

    @Test
    public void applicationTabShowsPreviewsAndOpensTheirScreens() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        Activity main = host.loginLan(port, "t1001", "123456");
        host.tap(R.id.main_tab_appl);
        String live = ((TextView) main.findViewById(R.id.appl_live_info)).getText().toString();
        // The pattern fixes the title and the layout of the time range but leaves the day and hour
        // digits open.
        assertTrue(live, live.matches("七年级一班公开课  2030-01-0\\d \\d\\d:00 - 2030-01-0\\d \\d\\d:00"));
        assertTrue(((TextView) main.findViewById(R.id.appl_inter_info)).getText().toString().startsWith("互动课堂（七年级语文）  2030-01-0"));

        Activity cloud = host.tap(R.id.appl_cloud);
        assertTrue(String.valueOf(cloud), cloud instanceof WebViewActivity);
        // The page address is fetched directly over HTTP, so the test checks what the server
        // serves at that URL without rendering a WebView.
        String page = get(cloud.getIntent().getStringExtra("webview_url"));
        assertTrue(page, page.contains("云资源 2 个: 视频 1, 图片 1"));
        cloud.finish();

        Activity lives = host.tap(R.id.appl_live);
        assertTrue(String.valueOf(lives), lives instanceof ClassRoomActivity);
        // The live entry passes app_type 5. If the extra were missing, the default of 0 would fail
        // this check.
        assertEquals(5, lives.getIntent().getIntExtra("app_type", 0));
    }

    @Test
    public void scanSendsTheSchoolAndLoginToTheScannedDevice() throws Exception {
        int port = AppHost.freshServer();
        Activity main = new AppHost().loginLan(port, "t1001", "123456");
        // Port 0 takes any free port, with a backlog of 1, on the loopback address only.
        // try-with-resources closes the socket even on failure.
        try (java.net.ServerSocket device = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            // accept then waits at most 10 seconds and throws SocketTimeoutException, so a missing
            // hand-off fails the test instead of hanging it.
            device.setSoTimeout(10000);
            main.findViewById(R.id.main_scan).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).getNextStartedActivity(); // the scanner app is not this app's
            assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
            // the scanner app answers with the classroom device's QR code
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("SCAN_RESULT", "{\"MsgData\":{\"ip\":\"127.0.0.1\",\"port\":" + device.getLocalPort() + "}}"));
            try (java.net.Socket s = device.accept()) {
                // read returns only when the app closes its side, so the whole message is parsed
                // at once.
                String sent = read(s.getInputStream());
                System.out.println("SCAN SENT " + sent);
                org.json.JSONObject data = new org.json.JSONObject(sent).getJSONObject("MsgData");
                assertEquals("t1001", data.getString("loginName"));
                assertEquals("123456", data.getString("loginPwd"));
                assertEquals("127.0.0.1", data.getString("schoolIp"));
                // This is the school server's port, not the device socket's port, so the app sends
                // its own server address.
                assertEquals(port, data.getInt("port"));
            }
        }
    }

    @Test
    public void mainScreenClosesWhenTheEngineIsNotReady() throws Exception {
        int port = AppHost.freshServer();
        AppHost host = new AppHost();
        assertTrue(host.loginLan(port, "t1001", "123456") instanceof MainActivity);
        EngineAgent.getInstance().releaseEngine();
        // A new MainActivity built after the release must call finish during setup.
        Activity again = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.isFinishing());
        // The engine is a shared singleton. Without this restart, it would stay released for any
        // later test in the same process.
        EngineAgent.createAndStart(AppHost.app()); // as a new start of the app would
    }

    // ---- helpers

    /** The row (a child of a RecyclerView, GridView or a card's course_root) under the list that shows the text. */
    private static View row(Activity a, int listId, String text) {
        // The text search runs only under the given list view, so matching text elsewhere on the
        // screen is ignored.
        View v = find(a.findViewById(listId), text);
        assertNotNull("no row " + text, v);
        // The loop climbs from the matched text view until its parent is the list itself, so the
        // view returned is the whole row. This requires the text to sit inside such a container.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView || v.getParent() instanceof GridView
                || ((View) v.getParent()).getId() == R.id.course_root)) v = (View) v.getParent();
        return v;
    }


    private static VideoView videoView(View v) {
        // This is a depth-first search that returns the first VideoView met, including v itself,
        // or null when the subtree has none.
        if (v instanceof VideoView) return (VideoView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            VideoView found = videoView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Where the view with that id ends, measured from the top of the row. */
    private static int bottom(View row, int id) {
        // Window coordinates cancel any scroll or nesting. For example, a child at window y 260 in
        // a row at y 200 with height 80 gives 140.
        int[] r = new int[2], v = new int[2];
        row.getLocationInWindow(r);
        row.findViewById(id).getLocationInWindow(v);
        return v[1] - r[1] + row.findViewById(id).getHeight();
    }

    private static String text(View row, int id) {
        // The cast assumes the id belongs to a TextView inside this row, and the result is the
        // shown text as a plain String.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View root, String text) {
        // The match is whatever find returns first for this text under root.
        find(root, text).performClick();
    }

    /** The messages to that contact in the app's local database. */
    private static int storedTo(String userId) {
        // A new DBHelper reads the same database file the app writes. The count is the number of
        // edu_message rows whose msg_to_id equals the id, and the cursor is closed by
        // try-with-resources.
        try (android.database.Cursor c = new com.velderen.provider.sqlite.DBHelper(AppHost.app()).getReadableDatabase()
                .rawQuery("select _id from edu_message where msg_to_id=?", new String[]{userId})) {
            return c.getCount();
        }
    }

    private static void touch(View v, int action, float x, float y) {
        // The down time and the event time are both now, with meta state 0. The event is recycled
        // after dispatch because it came from the pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        // Dispatching through dispatchTouchEvent lets the view's intercept and touch logic see the
        // event as a real touch would.
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A form POST straight to the stand-in (another client of the same store); the reply's text. */
    private static String post(int port, String path, String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST, with the form written as UTF-8 in the
        // body.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c.getInputStream());
    }

    private static String get(String url) throws Exception {
        // This reads the whole body of a plain GET to the given URL.
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) {
        // The delimiter \A matches only at the start of input, so next() returns the whole stream.
        // An empty stream has no token, so the result is the empty string.
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
