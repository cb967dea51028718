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

import com.edu.net.okserver.db.DataBaseInfoHelper;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.mvp.views.MainMeView;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.activitys.video.MyDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class DownloadsTest {
    static final String R1 = "files/res/r1.mp4", R4 = "files/res/r4.mp4";
    static final long SIZE = 4 << 20; // the stand-in's videos

    final AppHost host = new AppHost();

    @Test
    public void cachingAVideoStoresTheFileAndItsRowForTheUser() throws Exception {
        host.loginLan(AppHost.freshServer(), "t1001", "123456");
        cache("《春》朗读与赏析");
        assertEquals("已加入下载列表", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppHost.until(() -> state(R1) == DownloadManager.FINISH));
        File file = new File(info(R1).getTargetPath());
        assertEquals(SIZE, file.length());
        try (Cursor c = DataBaseInfoHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT user_id, state, targetPath FROM download_table WHERE taskKey=?", new String[]{R1})) {
            assertTrue(c.moveToFirst());
            assertEquals("127.0.0.1t1001", c.getString(0));
            assertEquals(DownloadManager.FINISH, c.getInt(1));
            assertEquals(file.getAbsolutePath(), c.getString(2));
        }
    }

    // ---- helpers
    /** On WiFi, taps the video's title on the home screen, then the cache button of its courseware screen; back home. */
    void cache(String title) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity a = tapText(title);
        assertTrue(String.valueOf(a), a instanceof CloudVideoActivity);
        a.findViewById(R.id.tv_cache).performClick();
        a.onBackPressed();
        host.follow();
    }

    /** Taps the list row (or clickable view) holding that exact text on the current screen. */
    Activity tapText(String text) throws Exception {
        View v = find(host.current().getWindow().getDecorView(), text);
        assertTrue(text, v != null);
        while (!v.isClickable() && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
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
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static DownloadInfo info(String key) {
        return DownloadManager.getInstance().getDownloadInfo(key);
    }

    static int state(String key) {
        DownloadInfo i = info(key);
        return i == null ? -1 : i.getState();
    }
}
