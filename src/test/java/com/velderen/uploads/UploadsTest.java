/*
 * Drives the app end to end under Robolectric: it records course clips on a faked back camera,
 * lists them under local resources, uploads them with pause, resume and removal, sends a cropped
 * photo to cloud review, and checks that knowledge points follow the chosen subject. Each test
 * starts from device(), which fakes the hardware, starts a fresh server and logs in on its port.
 * The tests then move between screens through host taps and host.follow(), which returns the next
 * activity. They check results in the views and also straight on the server through post and fetch
 * on that same port. The view helpers click, find and all walk the view tree in pre-order, so the
 * first match in tree order wins.
 */
package com.velderen.uploads;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.http.HttpAPI;
import com.velderen.views.activitys.mine.CloudReviewActivity;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.views.activitys.mine.MyNativeActivity;
import com.velderen.views.activitys.video.CourseRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.device.ShadowRecordingMediaRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MediaRecorder calls go to ShadowRecordingMediaRecorder, so the clip files whose sizes are
 * checked below come from that shadow and not from a device encoder.
 */
@RunWith(AppRunner.class)
@Config(shadows = ShadowRecordingMediaRecorder.class)
public class UploadsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own AppHost.
     */
    private final AppHost host = new AppHost();
    /**
     * Set in device() for each test; post and fetch use it to read server state without going
     * through the app.
     */
    private int port;

    /** The device: a back camera with a 480p profile (2 Mbit/s video), camera and microphone allowed. */
    @Before
    public void device() throws Exception {
        // Registers a single back-facing camera as id 0, which is the id the 480p profile below is
        // attached to.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Profile arguments: video 2,000,000 bit/s, 30 fps, 640x480, AAC audio 96,000 bit/s,
        // 44,100 Hz, one channel. Together that is 2,096,000 bit/s, or 262,000 bytes a second, the
        // rate the size check and the remaining-time check rely on.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(0,
                CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30,
                640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        // With ShadowStatFs's 4096-byte blocks, 1 << 19 available blocks × 4096 = 2,147,483,648
        // bytes, in a 4 GiB volume of 1 << 20 blocks.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19); // 2 GiB free
        // Both runtime permissions are granted up front, so no test goes through a permission
        // request.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A fresh server for every test, so upload tasks and review lists from earlier tests are
        // not on it; the login must come before any tap so that the screens load as teacher t1001.
        port = AppHost.freshServer();
        host.loginLan(port, "t1001", "123456");
    }

    @Test
    public void recordedClipShowsInTheLocalList() throws Exception {
        File clip = record("第一课", 60);
        // (2,000,000 + 96,000) / 8 × 60 = 15,720,000 bytes, with a tolerance of 100,000 bytes,
        // about 0.6%.
        assertEquals((2000000 + 96000) / 8 * 60, clip.length(), 100000); // 60 s at the profile's bit rates
        Activity local = openLocal();
        // The whole list of texts is the failure message, so a miss shows what was listed instead.
        assertTrue(AppHost.texts(local).toString(), AppHost.texts(local).contains("第一课"));
    }

    @Test
    public void recordingShowsTimeRemaining() throws Exception {
        // The same steps as record(), but it stops after one second and reads the timer instead of
        // saving.
        host.tap(R.id.main_tab_appl);
        Activity rec = host.tap(R.id.appl_record);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) rec.findViewById(R.id.record_surface)).getFakeSurfaceHolder();
        // The fake holder never reports a surface itself, so every registered callback is told by
        // hand that the preview surface exists.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        rec.findViewById(R.id.record_start).performClick();
        // Moves the main looper's clock forward one second, so the timer text gets at least one
        // update.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String shown = ((TextView) rec.findViewById(R.id.record_time)).getText().toString();
        // The timer must be visible and in the "elapsed / remaining" form.
        assertTrue(shown, rec.findViewById(R.id.record_time).getVisibility() == View.VISIBLE && shown.contains(" / "));
        // 2,147,483,648 / 262,000 ≈ 8,196 s left, so a remaining part of zero would mean the free
        // space was not counted.
        assertTrue(shown, !shown.endsWith(" 00:00")); // 2 GiB free at 262 kB/s: over two hours left
    }

    @Test
    public void uploadPausesAndResumesWhereItStopped() throws Exception {
        File clip = record("第二课", 60);
        Activity local = openLocal();
        local.findViewById(R.id.more_upload).performClick();
        // The dialog depends on the network state, so it is confirmed only if one is actually
        // showing.
        Dialog ask = ShadowDialog.getLatestDialog(); // not on wifi: the app asks first
        if (ask != null && ask.isShowing()) click(ask.getWindow().getDecorView(), local.getString(R.string.confirm));
        final UploadManager manager = UploadManager.getInstance();
        // AppHost.until polls the condition. The task list starts empty on every test's fresh
        // server, so the task at index 0 is this clip's.
        assertTrue(AppHost.until(() -> !manager.getAllTask().isEmpty() && manager.getAllTask().get(0).getState() == UploadManager.UPLOADING));
        final UploadInfo task = manager.getAllTask().get(0);
        ((android.support.design.widget.TabLayout) local.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 lists uploads in progress; its rows are built later, so the test waits for the
        // state button to exist.
        assertTrue(AppHost.until(() -> local.findViewById(R.id.img_load_state) != null));
        View bar = local.findViewById(R.id.photo_root); // the photo entry bar sits under the list, not over it
        // The list's bottom edge must not pass the top edge of the bar.
        assertTrue(bar.getVisibility() == View.VISIBLE && local.findViewById(R.id.vp_view).getBottom() <= bar.getTop());
        local.findViewById(R.id.img_load_state).performClick(); // pause
        assertTrue(AppHost.until(() -> task.getState() == UploadManager.PAUSE));
        // Bytes the task had sent when it paused.
        long stoppedAt = task.getUploadLength();
        // Strictly between 0 and the full length, which shows the pause landed mid-transfer rather
        // than before the start or after the end.
        assertTrue(stoppedAt + " of " + clip.length(), stoppedAt > 0 && stoppedAt < clip.length());
        // The same button, clicked a second time on a paused task.
        local.findViewById(R.id.img_load_state).performClick(); // resume
        assertTrue(AppHost.until(() -> task.getState() == UploadManager.FINISH));
        // The upload id is the last path segment of the task's URL.
        String id = task.getUrl().substring(task.getUrl().lastIndexOf('/') + 1);
        // URLEncoder writes the name's non-ASCII characters as UTF-8 percent escapes. The served
        // size must equal the clip's size exactly, so a resume that sent bytes again, or skipped
        // some, fails here.
        assertEquals(clip.length(), fetch("files/upload/" + id + "/" + java.net.URLEncoder.encode("第二课", "UTF-8") + ".mp4"));
    }

    @Test
    public void uploadInProgressIsRemoved() throws Exception {
        // A shorter clip than the other tests use; only the removal is checked.
        record("第三课", 30);
        Activity local = openLocal();
        local.findViewById(R.id.more_upload).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask != null && ask.isShowing()) click(ask.getWindow().getDecorView(), local.getString(R.string.confirm));
        final UploadManager manager = UploadManager.getInstance();
        // It waits only until a task exists, not for UPLOADING, so removal can hit the task in any
        // state.
        assertTrue(AppHost.until(() -> !manager.getAllTask().isEmpty()));
        ((android.support.design.widget.TabLayout) local.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(AppHost.until(() -> local.findViewById(R.id.img_load_state) != null));
        // Climbs the parents from the state button up to its enclosing row layout, the view that
        // takes the check click.
        View row = local.findViewById(R.id.img_load_state); // a row of the uploads in progress
        while (row.getId() != R.id.upload_item_layout) row = (View) row.getParent();
        local.findViewById(R.id.toolbar_right_add).performClick(); // edit
        row.performClick(); // check the row
        local.findViewById(R.id.tv_delete).performClick();
        // Confirms the delete dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), local.getString(R.string.confirm));
        // Checked right after the click with no waiting, so removal must finish synchronously.
        assertTrue(manager.getAllTask().isEmpty());
        // The saved clip's state goes back to 0 once its upload is removed.
        assertEquals(0, LocalVideoDaoImpl.getInstance().findAll().get(0).getState());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, for the long chapter
    public void photoIsUploadedAndSubmittedForReview() throws Exception {
        Activity local = openLocal();
        local.findViewById(R.id.take_photo).performClick();
        // Takes the camera request off Robolectric's for-result queue; its intent carries the
        // output URI.
        ShadowActivity.IntentForResult camera = shadowOf(local).getNextStartedActivityForResult();
        // Robolectric also queues the same start in the plain started-activity list; popping it
        // there means the next read of that list sees the crop start.
        shadowOf(local).getNextStartedActivity(); // the camera app is not this app's
        // The camera app's file is written here in its place, at the URI the app chose.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera app writes the photo there
        try (OutputStream out = local.getContentResolver().openOutputStream(shot)) {
            // A 120x90 JPEG at quality 90, standing in for the camera's shot.
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, so the app has to read the photo from the URI it passed.
        shadowOf(local).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Peeked, not taken, so host.follow() can still open the crop activity from the queue.
        ShadowActivity.IntentForResult cropping = shadowOf(local).peekNextStartedActivityForResult();
        Activity crop = host.follow();
        crop.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppHost.until(crop::isFinishing));
        // The failure message is the crop activity's error extra, if it set one.
        assertEquals(String.valueOf(shadowOf(crop).getResultIntent().getExtras().get("com.directionsa.Error")), Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Hands the crop result back to the local screen as its answer to the crop request.
        shadowOf(local).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), local.getString(R.string.confirm)); // submit it for review
        Activity review = host.follow();
        assertTrue(String.valueOf(review), review instanceof CloudReviewActivity);
        // The chapter row's label.
        assertEquals("章节", ((TextView) review.findViewById(R.id.siv_page).findViewById(R.id.tv_title)).getText().toString());
        View teacher = review.findViewById(R.id.siv_teacher); // the teacher's name stands right of its label
        // The value's left edge must be at or past the label's right edge, so the two never
        // overlap.
        assertTrue(teacher.findViewById(R.id.tv_minor).getLeft() >= teacher.findViewById(R.id.title_root).getRight());
        ((EditText) review.findViewById(R.id.edit_title)).setText("");
        // Submitting with an empty title must stop at a toast and keep the form open.
        review.findViewById(R.id.toolbar_right_text).performClick();
        assertEquals(review.getString(R.string.empty_cloud_review_edit_title), ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.edit_title)).setText("春天的校园");
        ((EditText) review.findViewById(R.id.edit_introduction)).setText("操场一角");
        pick(review, R.id.siv_grade, "初中");
        pick(review, R.id.siv_subject, "数学");
        // materialList is private; it is read by reflection to see when the subject's lists have
        // loaded.
        java.lang.reflect.Field materials = CloudReviewActivity.class.getDeclaredField("materialList");
        materials.setAccessible(true);
        // The material popup is filled from this list, so picking before it loads would find no
        // row.
        assertTrue(AppHost.until(() -> !((List<?>) materials.get(review)).isEmpty())); // the subject's materials have come
        pick(review, R.id.siv_material, "北师大版");
        pick(review, R.id.siv_textbook, "七年级上册");
        pick(review, R.id.siv_page, "第一章 丰富的图形世界：从立体图形到平面展开图");
        TextView chapter = (TextView) review.findViewById(R.id.siv_page).findViewById(R.id.tv_minor); // a long one, off its label
        assertTrue(chapter.getLeft() >= review.findViewById(R.id.siv_page).findViewById(R.id.title_root).getRight());
        // Saves the rendered form to target/review-form.png for a person to look at; nothing
        // asserts on it.
        AppHost.screenshot(review, new File("target/review-form.png"));
        // One line with some characters cut off, so a long chapter is ellipsized and not wrapped
        // under the label.
        assertTrue(chapter.getLineCount() == 1 && chapter.getLayout().getEllipsisCount(0) > 0);
        review.findViewById(R.id.toolbar_right_text).performClick();
        assertTrue(AppHost.until(review::isFinishing));
        // Asks the server directly for t1001's entries with status 4; the submitted entry must be
        // there with resType 0.
        String list = post(HttpAPI.SPACE_LIST, "userId=t1001&status=4");
        assertTrue(list, list.contains("\"resName\":\"春天的校园\"") && list.contains("\"resType\":0"));
    }

    @Test
    public void knowledgePointsAreOnlyTheChosenSubjects() throws Exception {
        Activity cloud = openMe(R.string.main_me_tea_cloud);
        final String submit = cloud.getString(R.string.res_submit_audit); // on the pending row
        // Waits until a row with the submit-for-review text is shown, then clicks the first one
        // found.
        assertTrue(AppHost.until(() -> AppHost.find(cloud.getWindow().getDecorView(), submit) != null));
        AppHost.find(cloud.getWindow().getDecorView(), submit).performClick();
        Activity review = host.follow();
        assertTrue(String.valueOf(review), review instanceof CloudReviewActivity);
        pick(review, R.id.siv_grade, "初中");
        pick(review, R.id.siv_subject, "语文");
        java.lang.reflect.Field materials = CloudReviewActivity.class.getDeclaredField("materialList");
        materials.setAccessible(true);
        assertTrue(AppHost.until(() -> !((List<?>) materials.get(review)).isEmpty())); // 语文's lists have come
        // Keeps a reference to the first subject's list object.
        final Object chinese = materials.get(review);
        pick(review, R.id.siv_grade, "小学");
        pick(review, R.id.siv_subject, "英语");
        // Compares by reference, so this passes only when the activity sets a new list object;
        // filling the old one in place would keep the wait going.
        assertTrue(AppHost.until(() -> materials.get(review) != chinese)); // 英语's have come: no knowledge points
        review.findViewById(R.id.siv_know).performClick();
        AppHost.idle();
        java.lang.reflect.Field f = CloudReviewActivity.class.getDeclaredField("mCloudReviewPopupWindow");
        f.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) f.get(review);
        // Passes if the popup is closed or does not offer the first subject's point.
        assertFalse("语文's 古诗词鉴赏 offered", popup.isShowing() && AppHost.find(popup.getContentView(), "古诗词鉴赏") != null);
        assertEquals(review.getString(R.string.empty_knowledge_string), ShadowToast.getTextOfLatestToast());
    }

    /** Taps a condition and picks the row with that name in its popup. */
    private static void pick(Activity a, int id, String name) throws Exception {
        // The popup is read before the click, so the field must already hold the popup that the
        // click shows; a popup created fresh on each click would not be the one watched here.
        java.lang.reflect.Field f = CloudReviewActivity.class.getDeclaredField("mCloudReviewPopupWindow");
        f.setAccessible(true);
        final android.widget.PopupWindow popup = (android.widget.PopupWindow) f.get(a);
        a.findViewById(id).performClick();
        assertTrue(AppHost.until(popup::isShowing));
        View rows = popup.getContentView();
        // Throws AssertionError when no row of the popup has exactly that text.
        click(rows, name);
        // Runs the work the pick posts, such as loading the next condition's lists.
        AppHost.idle();
    }

    /** Application tab -> course recording: records for the given seconds and saves under that name. */
    private File record(String name, int seconds) throws Exception {
        host.tap(R.id.main_tab_appl);
        Activity rec = host.tap(R.id.appl_record);
        assertTrue(String.valueOf(rec), rec instanceof CourseRecordActivity);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) rec.findViewById(R.id.record_surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        rec.findViewById(R.id.record_start).performClick();
        // The button must now show the stop text. The failure message is the latest toast, so an
        // error the app toasted at start shows up here.
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), rec.getString(R.string.scr_record_stop), ((TextView) rec.findViewById(R.id.record_start)).getText().toString());
        // Moving the looper's clock forward by the given seconds is what gives the recording its
        // length.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        rec.findViewById(R.id.record_start).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        // The first EditText in the save dialog, in tree order, takes the clip's name.
        find(save.getWindow().getDecorView(), EditText.class).setText(name);
        ((android.support.v7.app.AlertDialog) save).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Dialog ask = ShadowDialog.getLatestDialog(); // upload now? not from here
        // The upload prompt is declined, so the upload tests start uploads from the local list
        // instead.
        click(ask.getWindow().getDecorView(), rec.getString(R.string.cancel));
        // Relies on the new clip being first in findAll.
        List<LocalVideoBean> saved = LocalVideoDaoImpl.getInstance().findAll();
        assertEquals(name, saved.get(0).getShowFileName());
        // Leaves the recorder; host.follow() moves on to the screen it returns to.
        rec.findViewById(R.id.record_back).performClick();
        host.follow();
        // The clip's path as saved in the local video record.
        return new File(saved.get(0).getTargetPath());
    }

    /** Me tab -> local resources. */
    private Activity openLocal() throws Exception {
        Activity local = openMe(R.string.main_me_local_resource);
        assertTrue(String.valueOf(local), local instanceof MyNativeActivity);
        return local;
    }

    /** Me tab -> the entry with that name. */
    private Activity openMe(int nameRes) throws Exception {
        Activity main = host.tap(R.id.main_tab_me);
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.me_modules);
        // There is no break, so every item with a matching name is clicked and none is clicked if
        // none matches. getChildAt(i) assumes child index equals adapter position, which holds
        // only while the grid is laid out from position 0.
        for (int i = 0; i < grid.getCount(); i++) {
            if (main.getString(nameRes).equals(((com.velderen.mvp.views.MainMeView.ModuleItem) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        return host.follow();
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        // Turning output on makes HttpURLConnection send a POST; the form is written as UTF-8
        // bytes.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole response one token; an empty response body makes
            // next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The size of a file the backend stand-in serves. */
    private long fetch(String path) throws Exception {
        // getInputStream throws IOException for an error status, so a missing file fails the test
        // and does not return 0.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        long n = 0;
        try (InputStream in = c.getInputStream()) {
            // Counts the bytes in 64 KiB reads until read returns -1; the content is not kept.
            for (byte[] b = new byte[65536]; ; ) { int r = in.read(b); if (r < 0) break; n += r; }
        }
        return n;
    }

    private static void click(View root, String text) {
        // Exact text match on any TextView, Buttons included, so dialog buttons are found too; the
        // first match in pre-order is clicked.
        for (TextView t : all(root, TextView.class)) if (text.equals(t.getText().toString())) { t.performClick(); return; }
        throw new AssertionError("no " + text);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Throws IndexOutOfBoundsException when the tree holds no view of that type.
        return all(root, type).get(0);
    }

    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new java.util.ArrayList<>();
        // The root comes before its children, so the list is in pre-order.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return out;
    }
}
