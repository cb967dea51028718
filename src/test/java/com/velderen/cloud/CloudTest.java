/*
 * Tests the Me tab's cloud storage, courseware, share, follow and collect lists, and resource note
 * forms, all as teacher t1001. Each test has its own AppHost and port field. openMe starts a
 * server and logs in only while port is still 0, so a test that seeds data first sets port itself,
 * writes through post or upload, then logs in and calls openModule. Tabbed screens are read as
 * fragment views: list reaches the swipe RecyclerView inside a page, and row and pendingRow pick
 * items from it. post and upload talk to the server directly as a second client, both to seed data
 * and to confirm afterwards what the server kept after a UI action.
 */
package com.velderen.cloud;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.SwipeMenuRecyclerView;
import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.http.HttpAPI;
import com.velderen.mvp.views.MainMeView;
import com.velderen.provider.sqlite.TableInfo;
import com.velderen.views.activitys.SourceModifyActivity;
import com.velderen.views.activitys.SourcePublishActivity;
import com.velderen.views.activitys.SourceShareActivity;
import com.velderen.views.activitys.course.TeacherBlogPublishActivity;
import com.velderen.views.activitys.mine.CloudActivity;
import com.velderen.views.activitys.mine.DataListActivity;
import com.velderen.views.activitys.mine.MyCloudActivity;
import com.velderen.views.activitys.mine.MyCourseWareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's cloud, courseware, data lists and resource note forms, each from the start as t1001. */
@RunWith(AppRunner.class)
public class CloudTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a new AppHost and a port of 0.
     */
    private final AppHost host = new AppHost();
    /**
     * 0 means no server has been started for this test yet. openMe relies on that, and post needs
     * this field set before use.
     */
    private int port;

    @Test
    public void myCloudListsTwoAndDeletesThePendingOne() throws Exception {
        Activity a = openMe(R.string.main_me_tea_cloud);
        assertTrue(String.valueOf(a), a instanceof MyCloudActivity);
        final View page = page(a, 0);
        assertTrue(AppHost.until(() -> texts(page).contains("板书照片")));
        assertTrue(texts(page).contains("《春》课堂实录"));
        // The toolbar's add button switches the list into the edit mode used by the checks below.
        host.tap(R.id.toolbar_right_add);
        // in edit mode a tapped row is checked, and tapped again unchecked
        TextView delete = (TextView) a.findViewById(R.id.tv_delete);
        pendingRow(page).performClick();
        // The label reads checked over total: one of the two rows is checked.
        assertEquals("删除(1/2)", delete.getText().toString());
        // Lets the first click's update settle before the same row is tapped again.
        AppHost.idle();
        pendingRow(page).performClick();
        assertEquals("删除(0/2)", delete.getText().toString());
        // Although select-all checks both rows, only the pending row is expected to go: the other
        // stays on screen and on the server.
        host.tap(R.id.tv_all);
        host.tap(R.id.tv_delete);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.confirm));
        assertTrue(AppHost.until(() -> !texts(page).contains("板书照片")));
        assertTrue(texts(page).contains("《春》课堂实录"));
        String store = post(HttpAPI.SPACE_LIST, "userId=t1001");
        assertFalse(store, store.contains("板书照片"));
        assertTrue(store, store.contains("《春》课堂实录"));
    }

    @Test
    public void myCloudDeletesOnlyTheRowsStillChecked() throws Exception {
        port = AppHost.freshServer();
        // The upload happens before login, so the first load of the list already shows it and the
        // total becomes 3.
        upload("课堂小结"); // the same teacher's picture, uploaded from another device
        host.loginLan(port, "t1001", "123456");
        Activity a = openModule(R.string.main_me_tea_cloud);
        final View page = page(a, 0);
        assertTrue(AppHost.until(() -> texts(page).contains("课堂小结") && texts(page).contains("板书照片")));
        host.tap(R.id.toolbar_right_add);
        row(page, "板书照片").performClick();
        // Select-all comes between the two clicks on the same row, so the final state is that row
        // unchecked and the others checked.
        host.tap(R.id.tv_all);
        row(page, "板书照片").performClick(); // unchecked again: only 课堂小结 stays checked
        assertEquals("删除(1/3)", ((TextView) a.findViewById(R.id.tv_delete)).getText().toString());
        host.tap(R.id.tv_delete);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.confirm));
        assertTrue(AppHost.until(() -> !texts(page).contains("课堂小结")));
        assertTrue(texts(page).toString(), texts(page).contains("板书照片"));
        String store = post(HttpAPI.SPACE_LIST, "userId=t1001");
        assertTrue(store, store.contains("板书照片") && !store.contains("课堂小结"));
    }

    @Test
    public void blogPublisherPicksAVideoFromTheCloud() throws Exception {
        openMe(R.string.main_me_tea_qzone);
        Activity publisher = host.tap(R.id.text_function);
        assertTrue(String.valueOf(publisher), publisher instanceof TeacherBlogPublishActivity);
        Activity cloud = host.tap(R.id.iv_addextra);
        assertTrue(String.valueOf(cloud), cloud instanceof CloudActivity);
        final View page = page(cloud, 0);
        // The picker must show exactly one row. The checked row's id comes back as c1.
        assertTrue(AppHost.until(() -> list(page).getChildCount() == 1));
        list(page).getChildAt(0).findViewById(R.id.iv_check).performClick();
        // Confirming finishes the picker and leaves the chosen items in its result intent under
        // the key "cloudbeans".
        page.findViewById(R.id.bt_confirm).performClick();
        assertTrue(cloud.isFinishing());
        Intent result = shadowOf(cloud).getResultIntent();
        ArrayList<CloudBean> beans = result.getParcelableArrayListExtra("cloudbeans");
        assertEquals("c1", beans.get(0).getResId());
        // Robolectric does not pass results between activities on its own, so the picker's code
        // and intent are handed to the publisher by hand.
        shadowOf(publisher).receiveResult(new Intent(publisher, CloudActivity.class), shadowOf(cloud).getResultCode(), result);
        host.follow();
        // The attachment grid is shown only after a picked item arrives.
        assertEquals(View.VISIBLE, publisher.findViewById(R.id.gridview).getVisibility());
    }

    @Test
    public void myCoursewareListsTheTeachersResources() throws Exception {
        Activity a = openMe(R.string.main_me_courseware);
        assertTrue(String.valueOf(a), a instanceof MyCourseWareActivity);
        // The fourth page must not list a video that the first page lists, which shows the pages
        // filter their content.
        final View all = page(a, 0), pictures = page(a, 3);
        assertTrue(AppHost.until(() -> texts(all).contains("《秋天的怀念》教案")));
        assertTrue(texts(all).contains("《春》朗读与赏析"));
        assertFalse(texts(pictures).contains("《春》朗读与赏析"));
    }

    @Test
    public void sharesFollowsAndCollectionsShowAndSwipeAway() throws Exception {
        // Port is set before seeding because post uses the field. openModule is called later
        // instead of openMe, so no second server starts.
        port = AppHost.freshServer();
        // the same teacher on another device: a share, a follow and a collect in the stand-in's store
        post(HttpAPI.SHARE, "userId=t1001&resourceId=r2&targetIds=c1&targetType=1&content=");
        post(HttpAPI.CONCERN, "userId=t1001&targetUserId=t1002");
        post(HttpAPI.COLLECT, "userId=t1001&resourceId=r4");
        host.loginLan(port, "t1001", "123456");
        // Three parallel arrays, read at the same index i: the module to open, the text its list
        // must show, and the server list that must drop it.
        int[] names = {R.string.main_me_tea_push, R.string.main_me_com_concern, R.string.main_me_com_collect};
        String[] shown = {"七年级一班", "李老师", "有理数的加法"};
        String[] list = {HttpAPI.SHARE_LIST, HttpAPI.CONCERN_LIST, HttpAPI.COLLECT_LIST};
        for (int i = 0; i < 3; i++) {
            Activity a = openModule(names[i]);
            assertTrue(String.valueOf(a), a instanceof DataListActivity);
            final View page = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getView();
            final String name = shown[i];
            assertTrue(name, AppHost.until(() -> texts(page).contains(name)));
            // The swipe opens the first row's menu, and the first menu button removes the item.
            // The server is then asked to confirm the removal.
            swipeAndTapMenu(list(page));
            assertTrue(name, AppHost.until(() -> !texts(page).contains(name)));
            assertFalse(post(list[i], "userId=t1001&userType=2").contains(name));
            // Going back to the main screen lets the next pass tap the Me tab again.
            a.onBackPressed();
            host.follow();
        }
    }

    @Test
    public void noteSavedShowsSuccessAndIsInTheDatabase() throws Exception {
        Activity cloud = openMe(R.string.main_me_tea_cloud);
        final View page = page(cloud, 0);
        assertTrue(AppHost.until(() -> list(page).getChildCount() == 2));
        // The first action button on the first row opens the note form.
        list(page).getChildAt(0).findViewById(R.id.tv_item_fun1).performClick();
        Activity a = host.follow();
        assertTrue(String.valueOf(a), a instanceof SourcePublishActivity);
        ((EditText) a.findViewById(R.id.source_name)).setText("课堂笔记");
        ((EditText) a.findViewById(R.id.source_know)).setText("古诗词鉴赏");
        host.tap(R.id.publish_submit);
        assertEquals(a.getString(R.string.source_publish_success), ShadowToast.getTextOfLatestToast());
        // The note is looked up in the app's local content provider by title, and the knowledge
        // text is expected under the pub_content_type column. try-with-resources closes the
        // cursor.
        try (Cursor c = a.getContentResolver().query(TableInfo.PublishTableData.contentUri, null,
                "pub_title=?", new String[]{"课堂笔记"}, null)) {
            // moveToFirst is false when no row matched, so a note that was never saved fails here.
            assertTrue(c.moveToFirst());
            assertEquals("古诗词鉴赏", c.getString(c.getColumnIndex("pub_content_type")));
        }
    }

    @Test
    public void cloudRowOpensTheShareAndModifyForms() throws Exception {
        Activity cloud = openMe(R.string.main_me_tea_cloud);
        final View page = page(cloud, 0);
        assertTrue(AppHost.until(() -> list(page).getChildCount() == 2));
        int[] buttons = {R.id.tv_item_fun2, R.id.tv_item_fun3};
        Class<?>[] forms = {SourceShareActivity.class, SourceModifyActivity.class};
        String[] titles = {"分享资源", "修改资源"};
        for (int i = 0; i < 2; i++) {
            // Each pass uses the first row again. Going back must return to the cloud list, so the
            // second pass finds the same page.
            list(page).getChildAt(0).findViewById(buttons[i]).performClick();
            Activity form = host.follow();
            assertTrue(String.valueOf(form), forms[i].isInstance(form));
            List<String> t = AppHost.texts(form);
            assertTrue(t.toString(), t.contains(titles[i]) && t.contains(form.getString(R.string.submit)));
            form.onBackPressed();
            assertTrue(host.follow() instanceof MyCloudActivity);
        }
    }

    // ---- helpers

    /** From the start as t1001 (unless already logged in) to the Me tab entry with that name. */
    private Activity openMe(int nameRes) throws Exception {
        // A test that has already set port has also logged in and seeded its data, so only
        // openModule runs.
        if (port == 0) {
            port = AppHost.freshServer();
            host.loginLan(port, "t1001", "123456");
        }
        return openModule(nameRes);
    }

    private Activity openModule(int nameRes) throws Exception {
        host.tap(R.id.main_tab_me);
        GridView grid = (GridView) host.current().findViewById(R.id.me_modules);
        String name = host.current().getString(nameRes);
        // Matches on each adapter item's name, not on drawn views, so cells off screen count too.
        // There is no break: every item with that name is clicked.
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((MainMeView.ModuleItem) grid.getItemAtPosition(i)).getName())) {
                // No cell view is passed, and the position doubles as the id.
                grid.performItemClick(null, i, i);
            }
        }
        return host.follow();
    }

    private static View page(Activity a, int index) {
        // Fragment order in the manager decides which page an index returns.
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static SwipeMenuRecyclerView list(View page) {
        return ((EduRecyclerView) page.findViewById(R.id.list)).getRecyclerView();
    }

    private static View pendingRow(View page) {
        // Assumes exactly the two seeded rows are laid out. If the first row lacks the pending
        // title, the second is returned without being checked.
        return list(page).getChildAt(texts(list(page).getChildAt(0)).contains("板书照片") ? 0 : 1);
    }

    private static View row(View page, String name) {
        // Only rows currently laid out are searched. If none contains the name, an AssertionError
        // fails the test.
        for (int i = 0; i < list(page).getChildCount(); i++) if (texts(list(page).getChildAt(i)).contains(name)) return list(page).getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    /** A picture upload straight to the stand-in: request, one multipart chunk, handle. */
    private void upload(String name) throws Exception {
        // (?s) lets . span newlines, so the digits after "resId":" are extracted from anywhere in
        // the reply. If there is no match, replaceFirst returns the reply unchanged, and the chunk
        // URL below is built from it.
        String id = post(HttpAPI.UPLOAD_URL, "userId=t1001&resourceKind=0&fileKind=png&fileName=" + URLEncoder.encode(name, "UTF-8"))
                .replaceFirst("(?s).*\"resId\":\"(\\d+)\".*", "$1");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/upload/chunk/" + id).openConnection();
        c.setDoOutput(true);
        // The body is one multipart part named file, with boundary b and one byte of content. It
        // is written and closed before the reply is read.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\nx\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply sends the chunk and surfaces an error status. The handle call only
        // comes after that, in request, chunk, handle order.
        c.getInputStream().close();
        post(HttpAPI.UPLOAD_HANDLE, "resId=" + id);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Depth-first, each view before its children. Buttons and EditTexts count too, since they
        // extend TextView.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static void click(View root, String text) {
        // Every matching TextView in the tree is clicked, since the walk goes on past the first
        // match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) root.performClick();
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
    }

    /** Drags the first row to the left until its menu is open, then taps the menu's first button. */
    private static void swipeAndTapMenu(SwipeMenuRecyclerView list) throws Exception {
        View row = list.getChildAt(0);
        // y is the first row's vertical middle. x is one pixel inside the list's right edge, so
        // the touch starts within the list.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 1;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 40 pixels drag 400 pixels to the left, and the release at x - 400 matches
        // the last move.
        for (int i = 1; i <= 10; i++) touch(list, MotionEvent.ACTION_MOVE, x - i * 40, y);
        touch(list, MotionEvent.ACTION_UP, x - 400, y);
        // Several idle passes let the menu finish opening before the tap.
        for (int i = 0; i < 10; i++) AppHost.idle();
        // A down and up at the starting point, now over the opened menu, is meant to tap its first
        // button.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, with no meta state. recycle returns the event to
        // the pool after dispatch.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A form POST straight to the stand-in (another client of the same store); the reply's text. */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        // setDoOutput with a written body makes HttpURLConnection send a POST, though no method is
        // set. The body stream is closed before the reply is read.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Returns the whole reply as one string, or "" when it is empty. An error status throws
        // from getInputStream.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
