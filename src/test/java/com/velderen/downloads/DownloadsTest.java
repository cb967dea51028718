/*
 * Checks video caching end to end. It covers caching from a courseware screen, the task states
 * DownloadManager reports, the files written to the video download folder and the rows kept in
 * download_table. It also works the in-progress and finished lists. Tests either log in and cache
 * through the screens or drive DownloadManager directly. SchoolServer.fileDelayMs slows the served
 * file bodies so a download can be caught half done. The DownloadManager singleton and the
 * download folder are shared by all tests, which is why the folder is emptied before each test and
 * every task is paused after it.
 */
package com.velderen.downloads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.edu.net.okgo.OkGo;
import com.edu.net.okserver.db.DataBaseInfoHelper;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.listener.DownloadListener;
import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.activitys.video.MyDownloadActivity;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.views.activitys.video.DownCompleteingActivity;
import com.velderen.utils.FileUtils;
import com.velderen.views.activitys.video.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class DownloadsTest {
    /**
     * Task keys are the file paths on the server with no leading slash.
     */
    static final String R1 = "files/res/r1.mp4", R4 = "files/res/r4.mp4";
    /**
     * 4 << 20 is 4 MiB, the length of each served video; a finished file must be exactly this
     * long.
     */
    static final long SIZE = 4 << 20; // the stand-in's videos

    final AppHost host = new AppHost();

    /** A fresh phone: no video left in the download folder by an earlier test (FileUtils keeps its root across tests). */
    @Before
    public void emptyDownloadFolder() {
        // listFiles gives null when the folder does not exist, and then there is nothing to
        // delete.
        File[] left = FileUtils.getVideoDownloadDir().listFiles();
        if (left != null) for (File f : left) f.delete();
    }

    /** No download of this test runs on into the next one. */
    @After
    public void stopDownloads() throws Exception {
        DownloadManager.getInstance().pauseAllTask();
        // Pausing is followed by waiting for zero active threads, so no task still writing spills
        // into the next test's folder.
        AppHost.until(() -> DownloadManager.getInstance().getThreadPool().getExecutor().getActiveCount() == 0);
    }

    @Test
    public void cachingAVideoStoresTheFileAndItsRowForTheUser() throws Exception {
        host.loginLan(AppHost.freshServer(), "t1001", "123456");
        cache("《春》朗读与赏析");
        assertEquals("已加入下载列表", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppHost.until(() -> state(R1) == DownloadManager.FINISH));
        File file = new File(info(R1).getTargetPath());
        assertEquals(SIZE, file.length());
        // Looked up by task key. user_id is the server's host followed by the account name, so
        // tasks are kept per user on each server.
        try (Cursor c = DataBaseInfoHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT user_id, state, targetPath FROM download_table WHERE taskKey=?", new String[]{R1})) {
            assertTrue(c.moveToFirst());
            assertEquals("127.0.0.1t1001", c.getString(0));
            assertEquals(DownloadManager.FINISH, c.getInt(1));
            assertEquals(file.getAbsolutePath(), c.getString(2));
        }
        // A second cache of the same video is refused by key, and the list still holds one task.
        cache("《春》朗读与赏析"); // again: already there, nothing new
        assertEquals("已在下载列表中", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, DownloadManager.getInstance().getDownLoadList().size());
    }

    @Test
    public void aMissingFileFailsAndAWholeFileOnDiskFinishesWithoutRefetching() throws Exception {
        int port = AppHost.freshServer();
        // With this delay, finishing the second task below can only mean its body was never
        // fetched.
        SchoolServer.fileDelayMs = 1000; // a fetched body would take a minute
        DownloadManager dm = DownloadManager.getInstance();
        dm.setTargetFolder(FileUtils.getVideoDownloadDir().getAbsolutePath());
        // A one-element array so the anonymous listener can hand the message back from its
        // callback.
        final String[] error = {null};
        dm.addTask("u", "", "无此视频", "files/res/none.mp4", OkGo.get("http://127.0.0.1:" + port + "/files/res/none.mp4"),
                new DownloadListener() {
                    @Override public void onProgress(DownloadInfo downloadInfo) { }
                    @Override public void onFinish(DownloadInfo downloadInfo) { }
                    @Override public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) { error[0] = errorMsg; }
                });
        assertTrue(AppHost.until(() -> error[0] != null));
        // The server's 404 for the missing path is reported with this message, and the task ends
        // in ERROR.
        assertEquals("服务器数据错误：404", error[0]);
        assertEquals(DownloadManager.ERROR, state("files/res/none.mp4"));

        // The delay is dropped only to fetch the whole file quickly. The file is then written as
        // r4.mp4 in the target folder, where the task will look.
        SchoolServer.fileDelayMs = 0;
        byte[] whole = served(port, R4);
        Files.write(new File(FileUtils.getVideoDownloadDir(), "r4.mp4").toPath(), whole);
        // With the delay back, FINISH can only come from the complete file already on disk.
        SchoolServer.fileDelayMs = 1000;
        dm.addTask("u", "", "有理数的加法", R4, OkGo.get("http://127.0.0.1:" + port + "/" + R4), null);
        assertTrue(AppHost.until(() -> state(R4) == DownloadManager.FINISH));
        assertEquals(SIZE, info(R4).getTotalLength());
    }

    @Test
    public void inProgressListStartsPausesResumesAndDeletes() throws Exception {
        int port = AppHost.freshServer();
        SchoolServer.fileDelayMs = 400; // about 25 s a video: time to reach the list and act on it mid-way
        host.loginLan(port, "t1001", "123456");
        cache("《春》朗读与赏析");
        cache("有理数的加法");
        openDownloads();
        Activity list = tapText("共2个视频"); // the bar over the finished list that opens the unfinished ones
        assertTrue(String.valueOf(list), list instanceof DownCompleteingActivity);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).containsAll(Arrays.asList("全部暂停", "《春》朗读与赏析", "有理数的加法")));

        // siv_down_control toggles: the first tap pauses all and its text turns to 全部开始, the
        // second starts all again.
        host.tap(R.id.siv_down_control); // pause all
        assertTrue(AppHost.until(() -> state(R1) == DownloadManager.PAUSE && state(R4) == DownloadManager.PAUSE));
        assertTrue(AppHost.texts(list).contains("全部开始"));
        host.tap(R.id.siv_down_control); // start all
        assertTrue(AppHost.until(() -> state(R1) == DownloadManager.DOWNLOADING && state(R4) == DownloadManager.DOWNLOADING));

        // The row's state image toggles just that one task.
        row("《春》朗读与赏析").findViewById(R.id.img_load_state).performClick(); // pause one
        assertTrue(AppHost.until(() -> state(R1) == DownloadManager.PAUSE));
        File file = new File(info(R1).getTargetPath());
        final long onDisk = file.length();
        // Paused half way: the partial file is longer than 0 and shorter than SIZE.
        assertTrue(onDisk > 0 && onDisk < SIZE);
        row("《春》朗读与赏析").findViewById(R.id.img_load_state).performClick(); // resume it
        // least keeps the smallest length seen after resuming. A restart from zero would dip below
        // onDisk, so staying at or above it shows the download went on from the saved bytes.
        final long[] least = {Long.MAX_VALUE};
        assertTrue(AppHost.until(() -> {
            least[0] = Math.min(least[0], info(R1).getDownloadLength());
            return info(R1).getDownloadLength() > onDisk;
        }));
        assertTrue("went on from the bytes on disk", least[0] >= onDisk);

        File other = new File(info(R4).getTargetPath());
        // On this screen the edit button is toolbar_right_add; on the finished list it is
        // toolbar_right_text.
        host.tap(R.id.toolbar_right_add); // edit, tick the other one, delete it
        row("有理数的加法").performClick();
        host.tap(R.id.text_checknum);
        // Deleting removes the task from the manager, its database row and its partial file.
        assertEquals(null, info(R4));
        assertEquals(0, rows(R4));
        assertTrue(!other.exists());
        assertEquals(Arrays.asList("《春》朗读与赏析"), titles(list));

        // With the delay off, the remaining task finishes and its bytes must equal what the server
        // sends.
        SchoolServer.fileDelayMs = 0;
        assertTrue(AppHost.until(() -> state(R1) == DownloadManager.FINISH));
        assertTrue(Arrays.equals(served(port, R1), Files.readAllBytes(file.toPath())));
        AppHost.idle();
        // A finished task leaves the in-progress list, so after idle it is empty.
        assertEquals(0, titles(list).size());
    }

    @Test
    public void finishedListPlaysAndDeletesWithTheFile() throws Exception {
        host.loginLan(AppHost.freshServer(), "t1001", "123456");
        cache("《春》朗读与赏析");
        cache("有理数的加法");
        // Both must finish before the list opens, so both show on the finished list.
        assertTrue(AppHost.until(() -> state(R1) == DownloadManager.FINISH && state(R4) == DownloadManager.FINISH));
        openDownloads();
        Activity mine = host.current();
        assertEquals(Arrays.asList("《春》朗读与赏析", "有理数的加法"), titles(mine));

        File file = new File(info(R1).getTargetPath());
        Activity play = tapText("《春》朗读与赏析");
        assertTrue(String.valueOf(play), play instanceof PlayActivity);
        // The player gets the local file's path in the cour_url extra.
        assertEquals(file.getAbsolutePath(), play.getIntent().getStringExtra("cour_url"));
        play.finish();
        host.follow();

        host.tap(R.id.toolbar_right_text); // edit
        row("《春》朗读与赏析").performClick();
        host.tap(R.id.text_checknum);
        // Deleting from the finished list also removes its file and its row, while the other
        // video's row stays.
        assertEquals("删除成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("有理数的加法"), titles(mine));
        assertTrue(!file.exists());
        assertEquals(0, rows(R1));
        assertEquals(1, rows(R4));
    }

    // ---- helpers
    /** On WiFi, taps the video's title on the home screen, then the cache button of its courseware screen; back home. */
    void cache(String title) throws Exception {
        // Marks the active network as WiFi, so caching does not stop for the mobile-data
        // confirmation the course tests meet.
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity a = tapText(title);
        assertTrue(String.valueOf(a), a instanceof CloudVideoActivity);
        a.findViewById(R.id.tv_cache).performClick();
        // Back to the home screen, which follow returns, ready for the next call.
        a.onBackPressed();
        host.follow();
    }

    /** Taps the list row (or clickable view) holding that exact text on the current screen. */
    Activity tapText(String text) throws Exception {
        View v = find(host.current().getWindow().getDecorView(), text);
        assertTrue(text, v != null);
        // Climbs to the first clickable ancestor, or stops at a direct child of a list, since list
        // rows are clicked through their list.
        while (!v.isClickable() && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        // AdapterView rows go through performItemClick with their position and id, so the list's
        // item listener is the one that runs.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            v.performClick();
        }
        return host.follow();
    }

    static View find(View v, String text) {
        // A hidden branch is skipped whole and gives null.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares any CharSequence, so styled text matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The Me tab, then its "我的下载" module. */
    AppHost openDownloads() throws Exception {
        host.tap(R.id.main_tab_me);
        Activity a = tapText("我的下载");
        assertTrue(String.valueOf(a), a instanceof MyDownloadActivity);
        return host;
    }

    /** The list row of the current screen that shows that title. */
    View row(String title) {
        View v = find(host.current().getWindow().getDecorView(), title);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The titles in the current screen's download list, top to bottom. */
    static List<String> titles(Activity a) {
        RecyclerView list = ((EduRecyclerView) a.findViewById(R.id.list)).getRecyclerView();
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled off screen are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The title id differs: text_body on the in-progress list, text_cour_title on the
            // finished one. Children without it are skipped.
            TextView t = (TextView) list.getChildAt(i).findViewById(a instanceof DownCompleteingActivity ? R.id.text_body : R.id.text_cour_title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static int rows(String key) {
        try (Cursor c = DataBaseInfoHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT _id FROM download_table WHERE taskKey=?", new String[]{key})) {
            // The number of download_table rows for the key: 0 after a delete, 1 for a kept task.
            return c.getCount();
        }
    }

    static byte[] served(int port, String path) throws Exception {
        // A separate OkHttp client fetches the body directly, outside the download manager, to get
        // the bytes to compare against.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/" + path).build()).execute()) {
            return r.body().bytes();
        }
    }

    static DownloadInfo info(String key) {
        return DownloadManager.getInstance().getDownloadInfo(key);
    }

    static int state(String key) {
        DownloadInfo i = info(key);
        // -1 when the manager has no task for the key, which no real state equals.
        return i == null ? -1 : i.getState();
    }
}
