package com.velderen.course;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.speech.EventManagerAsrWrapper;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.views.activitys.course.AlbumDetailActivity;
import com.velderen.views.activitys.course.CourseInfoActivity;
import com.velderen.views.activitys.course.SearchActivity;
import com.velderen.views.activitys.launch.MainActivity;
import com.velderen.views.activitys.video.CloudVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses, search, albums and courseware video: each job from the start, after a LAN login. */
@RunWith(AppRunner.class)
public class CourseJobsTest {
    private final AppHost host = new AppHost();

    /** Logs in and taps a category of the home tab (0 library, 1 micro, 2 best, 3 albums). */
    private CourseInfoActivity category(int tab) throws Exception {
        Activity main = host.loginLan(AppHost.freshServer(), "t1001", "123456");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        Fragment center = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("tab_center");
        ((ViewGroup) center.getView().findViewById(R.id.tab_widget)).getChildAt(tab).performClick();
        Activity a = host.follow();
        assertTrue(String.valueOf(a), a instanceof CourseInfoActivity);
        return (CourseInfoActivity) a;
    }

    private static RecyclerView list(Activity a) {
        return ((EduRecyclerView) a.findViewById(R.id.list)).getRecyclerView();
    }

    private static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    private static String shown(Activity a) {
        return AppHost.texts(a).toString();
    }

    /** Taps the first visible text view under root that shows exactly this text. */
    private static boolean tapText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (tapText(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps a row of the screen's list, as a finger would. */
    private Activity tapRow(Activity a, int position) throws Exception {
        list(a).scrollToPosition(position);
        AppHost.idle();
        list(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        return host.follow();
    }

    @Test
    public void browseLibraryPagesWithPullAndMore() throws Exception {
        final CourseInfoActivity a = category(0);
        assertTrue(shown(a), shown(a).contains("资源库"));
        assertEquals(10, rows(a)); // 12 published, 10 a page, newest first
        a.onLoadMore();
        assertTrue(AppHost.until(() -> rows(a) == 12));
        a.onRefresh();
        assertTrue(AppHost.until(() -> rows(a) == 10));
        host.current().finish();
        Activity micro = tapTab(1);
        assertTrue(shown(micro), shown(micro).contains("微课"));
        assertEquals(4, rows(micro)); // type 2 only
    }

    private Activity tapTab(int tab) throws Exception {
        host.follow();
        Fragment center = ((MainActivity) host.current()).getSupportFragmentManager().findFragmentByTag("tab_center");
        ((ViewGroup) center.getView().findViewById(R.id.tab_widget)).getChildAt(tab).performClick();
        return host.follow();
    }

    @Test
    public void filterByPhaseAndCourseNarrowsTheList() throws Exception {
        final CourseInfoActivity a = category(0);
        ((ViewGroup) a.findViewById(R.id.ssv_video_sort)).getChildAt(0).performClick();
        AppHost.idle();
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        View content = popup.getContentView();
        assertTrue(AppHost.until(() -> tapText(content, "小学")));
        assertTrue(AppHost.until(() -> tapText(content, "英语")));
        assertTrue(AppHost.until(() -> tapText(content, "外研版")));
        content.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppHost.until(() -> rows(a) == 8)); // the 8 English resources of 小学; 初中 ones dropped
        assertFalse(shown(a).contains("有理数的加法"));
        // sort by hits: the order tab cycles and reloads
        ((ViewGroup) a.findViewById(R.id.ssv_video_sort)).getChildAt(1).performClick();
        assertTrue(AppHost.until(() -> rows(a) == 8));
    }

    @Test
    public void filterByTextbookFindsItsResources() throws Exception {
        final CourseInfoActivity a = category(0);
        ((ViewGroup) a.findViewById(R.id.ssv_video_sort)).getChildAt(0).performClick();
        AppHost.idle();
        View content = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        for (String t : new String[]{"初中", "语文", "人教版", "七年级上册"}) assertTrue(t, AppHost.until(() -> tapText(content, t)));
        content.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppHost.until(() -> rows(a) == 2)); // the textbook's id goes as grade
        assertEquals("《秋天的怀念》教案", itemName(a, 0));
        assertEquals("《春》朗读与赏析", itemName(a, 1));
    }

    @Test
    public void chapterFilterOnAPlatformTwoLessonPlanPageNarrowsTheList() throws Exception {
        final Activity a = platformTwoPage(R.string.course_hot_doc); // the lesson plans (app_type 1)
        assertEquals(4, rows(a));
        pickFilter(a, "第二单元 至爱亲情");
        AppHost.until(() -> rows(a) == 1);
        assertEquals(1, rows(a)); // the one lesson plan of that chapter
        assertEquals("《秋天的怀念》教案", itemName(a, 0));
    }

    @Test
    public void knowledgeFilterOnAPlatformTwoMicroCoursePageNarrowsTheList() throws Exception {
        final Activity a = platformTwoPage(R.string.course_hot_micor); // the micro courses (app_type 2)
        assertEquals(4, rows(a));
        pickFilter(a, "有理数");
        AppHost.until(() -> rows(a) == 1);
        assertEquals(1, rows(a)); // the one micro course of that knowledge point
        assertEquals("有理数的加法", itemName(a, 0));
    }

    /** A school on platform 2.0.0: the library pages filter with the server's condition rows. Opens a home card's more. */
    private Activity platformTwoPage(int cardTitle) throws Exception {
        java.io.File seed = java.io.File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        java.nio.file.Files.write(seed.toPath(), new String(java.nio.file.Files.readAllBytes(new java.io.File("stubs/server/seed.json").toPath()), "UTF-8")
                .replace("{\"version\": \"1.0.0\"}", "{\"version\": \"2.0.0\"}").getBytes("UTF-8"));
        System.setProperty("school.seed", seed.getPath());
        Activity main;
        try {
            main = host.loginLan(AppHost.freshServer(), "t1001", "123456");
        } finally {
            System.clearProperty("school.seed");
        }
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.recommend_root);
        for (int i = 0; i < cards.getChildCount(); i++)
            if (hasText(cards.getChildAt(i), main.getString(cardTitle))) cards.getChildAt(i).findViewById(R.id.course_more).performClick();
        Activity a = host.follow();
        assertTrue(String.valueOf(a), a instanceof CourseInfoActivity);
        return a;
    }

    /** Opens the filter popup and taps the label. */
    private static void pickFilter(Activity a, String label) throws Exception {
        ((ViewGroup) a.findViewById(R.id.ssv_video_sort)).getChildAt(0).performClick();
        AppHost.idle();
        View content = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        ((View) AppHost.find(content, label).getParent()).performClick();
    }

    @Test
    public void searchByTextHotWordAndVoiceKeepsAndClearsHistory() throws Exception {
        category(0);
        final Activity s = host.tap(R.id.toolbar_right_add);
        assertTrue(String.valueOf(s), s instanceof SearchActivity);
        EditText edit = (EditText) s.findViewById(R.id.top_edit);
        // an empty query: the search button is off
        assertFalse(s.findViewById(R.id.top_search).isEnabled());
        // a hot word
        assertTrue(tapText(s.findViewById(R.id.hot_result), "数学"));
        assertTrue(AppHost.until(() -> rows(s) == 2));
        edit.setText("Unit");
        host.tap(R.id.top_search);
        assertTrue(AppHost.until(() -> rows(s) == 8));
        edit.setText("火星");
        host.tap(R.id.top_search);
        assertEquals("暂无资源", ShadowToast.getTextOfLatestToast());
        // voice: the recogniser hears 有理数, the box is filled, then searched
        host.tap(R.id.top_voice); // clears the box
        host.tap(R.id.top_voice); // empty box: starts listening
        boolean listening = false;
        for (Dialog d : ShadowDialog.getShownDialogs())
            listening |= d instanceof com.velderen.views.custom_view.dialog.SpeakDialog && d.isShowing();
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), listening);
        assertTrue(EventManagerAsrWrapper.feed("有理数"));
        assertTrue(AppHost.until(() -> "有理数".equals(edit.getText().toString())));
        host.tap(R.id.top_search);
        assertTrue(AppHost.until(() -> rows(s) == 1));
        assertTrue(shown(s), shown(s).contains("有理数的加法"));
        // recent searches come back on the next visit, newest first, and are cleared
        s.finish();
        final Activity s2 = host.tap(R.id.toolbar_right_add);
        assertEquals(View.VISIBLE, s2.findViewById(R.id.lately_root).getVisibility());
        assertTrue(shown(s2), shown(s2).contains("火星") && shown(s2).contains("数学"));
        host.tap(R.id.lately_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(tapText(confirm.getWindow().getDecorView(), s2.getString(R.string.confirm)));
        assertTrue(AppHost.until(() -> s2.findViewById(R.id.lately_root).getVisibility() == View.GONE));
    }

    @Test
    public void albumDetailShowsItemsAndTakesAComment() throws Exception {
        final CourseInfoActivity albums = category(3);
        assertEquals(2, rows(albums));
        Activity d = tapRow(albums, 1); // 七年级语文精品课 (a1)
        assertTrue(String.valueOf(d), d instanceof AlbumDetailActivity);
        assertTrue(AppHost.until(() -> comments(d, R.id.album_list).equals("专辑内容很全|")));
        assertTrue(shown(d), shown(d).contains("《春》朗读与赏析") && shown(d).contains("《秋天的怀念》教案"));
        host.tap(R.id.album_comment_send); // nothing typed: refused
        assertEquals(d.getString(R.string.scr_comment_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.album_comment_input)).setText("适合预习");
        host.tap(R.id.album_comment_send);
        assertTrue(AppHost.until(() -> comments(d, R.id.album_list).equals("适合预习|专辑内容很全|")));
        // read back from the backend on a new visit
        d.finish();
        Activity again = tapRow(albums, 1);
        assertTrue(AppHost.until(() -> comments(again, R.id.album_list).equals("适合预习|专辑内容很全|")));
    }

    @Test
    public void coursewareVideoCommentsCollectsPushesAndCaches() throws Exception {
        final CourseInfoActivity micro = category(1);
        int row = -1;
        for (int i = 0; i < rows(micro); i++) if ("有理数的加法".equals(itemName(micro, i))) row = i;
        final Activity v = tapRow(micro, row);
        assertTrue(String.valueOf(v), v instanceof CloudVideoActivity);
        assertTrue(AppHost.until(() -> comments(v, 0).equals("例题可以再多一些|讲得很清楚|")));
        assertTrue(shown(v), shown(v).contains("21次播放")); // 20 before, this view counted
        android.widget.VideoView player = videoView(v.findViewById(R.id.video_view));
        assertTrue(shadowOf(player).getVideoPath().endsWith("/files/res/r4.mp4"));
        // comment with a rating: the head's comment entry opens the keyboard, and the comment bar shows while it is open
        View entry = v.findViewById(R.id.comment_root), commentBar = ((ViewGroup) v.findViewById(R.id.list).getParent()).getChildAt(1);
        assertTrue(entry != commentBar && commentBar.getVisibility() == View.GONE);
        entry.performClick();
        keyboardTakes(v, 200);
        assertEquals(View.VISIBLE, commentBar.getVisibility());
        com.edu.viewlibrary.view.SimpleRatingBar bar = (com.edu.viewlibrary.view.SimpleRatingBar) v.findViewById(R.id.comment_score);
        assertTrue(bar != null);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, bar.getWidth() * 0.7f, 1, 0));
        ((EditText) v.findViewById(R.id.text_msginfo)).setText("看完就会了");
        v.findViewById(R.id.msg_send).performClick();
        assertTrue(AppHost.until(() -> comments(v, 0).startsWith("看完就会了|")));
        assertEquals(4f, ((com.velderen.beans.CoursewareCommentBean) ((com.velderen.views.adapters.CoursewareCommentAdapter)
                list(v).getAdapter()).getItemWithIndex(1)).getScore(), 0f); // 3.5 stars touched, rounded up
        // collect
        host.tap(R.id.top_collect);
        assertTrue(AppHost.until(() -> ((android.widget.RadioButton) v.findViewById(R.id.top_collect)).isChecked()));
        // share: the code only says it is opening
        host.tap(R.id.tv_share);
        assertEquals(v.getString(R.string.opening_string), ShadowToast.getTextOfLatestToast());
        // cache (mobile data: confirm first): the download task fetches the video from the backend
        host.tap(R.id.tv_cache);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(tapText(confirm.getWindow().getDecorView(), v.getString(R.string.confirm)));
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        final com.edu.net.okserver.download.DownloadManager downloads = com.edu.net.okserver.download.DownloadService.getDownloadManager();
        assertTrue(AppHost.until(() -> downloads.getDownloadInfo("files/res/r4.mp4").getState() == com.edu.net.okserver.download.DownloadManager.FINISH));
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(downloads.getDownloadInfo("files/res/r4.mp4")
                .getTargetPath()).toPath()), "ISO-8859-1").startsWith("stand-in video r4"));
        // push opens the push screen
        Activity push = host.tap(R.id.tv_push);
        assertEquals("com.velderen.views.activitys.chat.PushActivity", push.getClass().getName());
        // the collect shows in 我的收藏 (Me tab)
        push.finish();
        v.finish();
        micro.finish();
        host.follow();
        Activity main = host.tap(R.id.main_tab_me);
        android.widget.GridView modules = (android.widget.GridView) main.findViewById(R.id.me_modules);
        for (int i = 0; i < modules.getChildCount(); i++)
            if (hasText(modules.getChildAt(i), "我的收藏")) modules.performItemClick(modules.getChildAt(i), i, i);
        final Activity collects = host.follow();
        assertTrue(AppHost.until(() -> shown(collects).contains("有理数的加法")));
    }

    /** The comment texts a comment list holds (its row 0 is the header). */
    private static String comments(Activity a, int listId) {
        RecyclerView r = (RecyclerView) a.findViewById(listId);
        if (r == null) r = list(a);
        com.velderen.views.adapters.CoursewareCommentAdapter c = (com.velderen.views.adapters.CoursewareCommentAdapter) r.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 1; i < c.getItemCount(); i++)
            out.append(((com.velderen.beans.CoursewareCommentBean) c.getItemWithIndex(i)).getEvaluteContent()).append('|');
        return out.toString();
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static android.widget.VideoView videoView(View v) {
        if (v instanceof android.widget.VideoView) return (android.widget.VideoView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.VideoView found = videoView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The system's part when the keyboard shows: the window's visible frame (the display's here) loses its height. */
    private static void keyboardTakes(Activity a, int height) throws Exception {
        android.view.Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setHeight(display.getHeight() - height);
        a.getWindow().getDecorView().requestLayout();
        AppHost.idle();
    }

    private static String itemName(Activity a, int i) {
        Object o = ((com.velderen.views.adapters.CourseInfoAdapter) list(a).getAdapter()).getItemWithIndex(i);
        return ((com.velderen.beans.CoursewareBean) o).getResourceName();
    }
}
