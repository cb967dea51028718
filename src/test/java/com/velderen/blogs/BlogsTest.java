/*
 * Drives the teacher-space features against a fresh server: following from the top-teacher list,
 * the space's tabs, and a post's attachments, likes, comments and deletion. Another device is
 * played by posting forms straight to the server through post, which also reads back what the
 * server holds. Rows are found by their visible text and walked up to their RecyclerView item, and
 * lists that load asynchronously are polled with AppHost.until. When one activity finishes, its
 * result is handed to the opener by hand with receiveResult before follow goes on.
 */
package com.velderen.blogs;

import static com.velderen.AppHost.find;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.beans.BlogAttachBean;
import com.velderen.http.HttpAPI;
import com.velderen.views.activitys.course.PhotoPreviewActivity;
import com.velderen.views.activitys.course.TeacherBlogPublishActivity;
import com.velderen.views.activitys.course.TeacherQzoneActivity;
import com.velderen.views.activitys.course.TopTeacherActivity;
import com.velderen.views.activitys.mine.CloudActivity;
import com.velderen.views.activitys.video.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top teachers, a teacher's space, its blog feed and publishing, each from the start and a LAN login. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlogsTest {
    /**
     * JUnit makes a new instance for each test, so host and port start fresh every time.
     */
    private final AppHost host = new AppHost();
    /**
     * Zero until a test or topTeachers starts a server; post and mySpace build their urls from it.
     */
    private int port;

    /** 李老师 follows 王老师 in the list, sees 粉丝(1) in the space, unfollows there; the list row follows. */
    @Test
    public void topTeacherIsFollowedInTheListAndUnfollowedInTheSpace() throws Exception {
        Activity top = topTeachers("t1002");
        View wang = row(top, "王老师");
        assertEquals(View.VISIBLE, wang.findViewById(R.id.tea_blog).getVisibility()); // has a space
        assertEquals("关注", text(wang, R.id.tea_concern));
        wang.findViewById(R.id.tea_concern).performClick();
        // The row is looked up again on each poll, since the button's text changes only after the
        // server answers.
        assertTrue(AppHost.until(() -> "取消".equals(text(row(top, "王老师"), R.id.tea_concern))));
        // The server's follow log for t1001 must now list 李老师, so the tap reached the server.
        assertTrue(post(HttpAPI.FOLLOW_LOG, "userId=t1001").contains("李老师"));

        row(top, "王老师").performClick();
        Activity space = host.follow();
        assertTrue(String.valueOf(space), space instanceof TeacherQzoneActivity);
        // The space loads its counts after it opens, so the follower count is polled.
        assertTrue(AppHost.until(() -> AppHost.texts(space).contains("粉丝(1)")));
        assertTrue(AppHost.texts(space).contains("取消"));
        // In another teacher's space, the function button toggles the follow; here it unfollows.
        host.tap(R.id.text_function);
        assertTrue(AppHost.until(() -> AppHost.texts(space).contains("关注")));
        assertFalse(post(HttpAPI.FOLLOW_LOG, "userId=t1001").contains("李老师"));
        // The space is finished and its result given to the list by hand, under an intent naming
        // TeacherQzoneActivity; after follow, the row must show 关注 again.
        space.finish();
        shadowOf(top).receiveResult(new Intent(top, TeacherQzoneActivity.class), shadowOf(space).getResultCode(), shadowOf(space).getResultIntent());
        host.follow();
        assertEquals("关注", text(row(top, "王老师"), R.id.tea_concern));
    }

    /** 李老师 opens 王老师's space: profile, courseware, this visit among the visitors, a follower. */
    @Test
    public void teacherSpaceShowsProfileCoursewareVisitorsAndFollowers() throws Exception {
        port = AppHost.freshServer();
        // Before any login, s2001 follows t1001 on the server, so 王老师's space starts with one
        // follower.
        post(HttpAPI.CONCERN, "userId=s2001&targetUserId=t1001");
        Activity top = topTeachers("t1002");
        row(top, "王老师").performClick();
        Activity space = host.follow();
        // Opening the space as t1002 counts as a visit, so the visitor count becomes 1.
        assertTrue(AppHost.until(() -> AppHost.texts(space).contains("访客(1)")));
        List<String> head = AppHost.texts(space);
        assertTrue(head.toString(), head.containsAll(java.util.Arrays.asList("王老师的语文空间", "王老师", "示例学校 语文", "动态(0)", "资源(2)", "粉丝(1)", "关注")));
        String[] shown = {"《春》朗读与赏析", "李老师", "张小明"}; // courseware, visitors, followers
        for (int i = 1; i <= 3; i++) {
            // Fragment 0 is the feed; fragments 1 to 3 must each, in time, show the matching name
            // from shown.
            View page = ((FragmentActivity) space).getSupportFragmentManager().getFragments().get(i).getView();
            final String name = shown[i - 1];
            assertTrue(name, AppHost.until(() -> find(page, name) != null));
        }
        // The courseware page must not list 正方体展开图.
        assertNull(find(((FragmentActivity) space).getSupportFragmentManager().getFragments().get(1).getView(), "正方体展开图"));
    }

    /**
     * 王老师's post from another device, with a picture and a video: the picture opens the preview, the video
     * the player; an empty comment cannot be sent; a post deleted meanwhile cannot be deleted.
     */
    @Test
    public void feedOpensAttachmentsRefusesAnEmptyCommentAndReportsAFailedDelete() throws Exception {
        port = AppHost.freshServer();
        // The other device publishes a post with two attachments, c2 and c1, before this one logs
        // in, so the feed loads it on opening.
        post(HttpAPI.BLOG_PUBLISH, "userId=t1001&content=" + java.net.URLEncoder.encode("春游照片和视频", "UTF-8") + "&allowComment=1&noAttachment=0&resIds=c2,c1");
        Activity space = mySpace("t1001");
        View post = feedRow(space, "春游照片和视频");
        // iv_extra, which later opens the delete confirmation, is visible on t1001's own post.
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_extra).getVisibility());
        // The attachments sit in a GridView that is the first child of ll_attachment; it must hold
        // both.
        GridView grid = (GridView) ((ViewGroup) post.findViewById(R.id.ll_attachment)).getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        // Item 0 opens PhotoPreviewActivity with the photo list in photo_priview_key, whose first
        // entry keeps the relative url files/res/r3.png.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent preview = shadowOf(space).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        List<BlogAttachBean> photos = preview.getParcelableArrayListExtra("photo_priview_key");
        assertEquals("files/res/r3.png", photos.get(0).getResourceUrl());
        // Item 1 opens PlayActivity with the video url made absolute against the server.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent player = shadowOf(space).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + port + "/files/res/r1.mp4", player.getStringExtra("cour_url"));

        post.findViewById(R.id.text_comment).performClick();
        EditText input = (EditText) space.findViewById(R.id.text_msginfo);
        input.setText("");
        // Empty text keeps the send button disabled.
        assertFalse(space.findViewById(R.id.msg_send).isEnabled());
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND); // the keyboard's send: blank text is not sent
        // idle lets any request the send would start run before the server is read.
        AppHost.idle();
        // An empty comment list on the server shows that nothing was sent.
        assertTrue(post(HttpAPI.BLOG_LIST, "userId=t1001").contains("\"commentList\":[]"));

        // deleted meanwhile on the other device: the app's failure message, the row stays
        String id = post(HttpAPI.BLOG_LIST, "userId=t1001").replaceFirst("(?s).*\"ubdId\":\"(\\d+)\".*", "$1");
        // The leading greedy .* makes the pattern capture the last ubdId in the reply; with one
        // post, that is this post's id. Deleting it on the server leaves the app's row in place.
        post(HttpAPI.BLOG_DELETE, "userId=t1001&ubdId=" + id);
        post.findViewById(R.id.iv_extra).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Polled because the delete answer arrives later; the app must report 删除失败 and keep the
        // row.
        assertTrue(AppHost.until(() -> "删除失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNotNull(find(page0(space), "春游照片和视频"));
    }

    /** 王老师 publishes a post with a cloud video from the own space; it shows; liked, commented and deleted. */
    @Test
    public void postIsPublishedWithACloudVideoLikedCommentedAndDeleted() throws Exception {
        port = AppHost.freshServer();
        Activity space = mySpace("t1001");
        // In one's own space, the function button opens the publisher.
        Activity publisher = host.tap(R.id.text_function);
        assertTrue(String.valueOf(publisher), publisher instanceof TeacherBlogPublishActivity);
        ((EditText) publisher.findViewById(R.id.edit_body)).setText("今天的语文课");
        // Adding an attachment opens the cloud screen; its fragment 0 is the video list.
        Activity cloud = host.tap(R.id.iv_addextra);
        assertTrue(String.valueOf(cloud), cloud instanceof CloudActivity);
        View videos = ((FragmentActivity) cloud).getSupportFragmentManager().getFragments().get(0).getView();
        android.support.v7.widget.RecyclerView list = recycler(videos);
        // Waits until the list holds exactly one video.
        assertTrue(AppHost.until(() -> list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.iv_check).performClick();
        videos.findViewById(R.id.bt_confirm).performClick();
        // The cloud screen's result is handed to the publisher by hand, and follow returns to it.
        shadowOf(publisher).receiveResult(new Intent(publisher, CloudActivity.class), shadowOf(cloud).getResultCode(), shadowOf(cloud).getResultIntent());
        host.follow();
        host.tap(R.id.toolbar_right_text);
        // Publishing shows 发表成功 and finishes the publisher; its result goes back to the space, so
        // the feed reloads.
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publisher.isFinishing());
        shadowOf(space).receiveResult(new Intent(space, TeacherBlogPublishActivity.class), shadowOf(publisher).getResultCode(), shadowOf(publisher).getResultIntent());
        View row = feedRow(space, "今天的语文课");
        // The new post's grid must hold the one chosen video.
        assertEquals(1, ((GridView) ((ViewGroup) row.findViewById(R.id.ll_attachment)).getChildAt(0)).getAdapter().getCount());

        row.findViewById(R.id.tiv_like).performClick();
        // Each poll finds the row again; the count 1 must appear inside the like view, and the
        // server must count one like too.
        assertTrue(AppHost.until(() -> find(feedRow(space, "今天的语文课").findViewById(R.id.tiv_like), "1") != null));
        assertTrue(post(HttpAPI.BLOG_LIST, "userId=t1001&fromUserId=t1001").contains("\"likes\":1"));

        feedRow(space, "今天的语文课").findViewById(R.id.text_comment).performClick();
        ((EditText) space.findViewById(R.id.text_msginfo)).setText("讲得好");
        space.findViewById(R.id.msg_send).performClick();
        // The comment shows as author:text, and the server's list must hold it.
        assertTrue(AppHost.until(() -> find(feedRow(space, "今天的语文课"), "王老师:讲得好") != null));
        assertTrue(post(HttpAPI.BLOG_LIST, "userId=t1001").contains("讲得好"));

        feedRow(space, "今天的语文课").findViewById(R.id.iv_extra).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // After confirming, the post must leave both the feed page and the server.
        assertTrue(AppHost.until(() -> find(page0(space), "今天的语文课") == null));
        assertFalse(post(HttpAPI.BLOG_LIST, "userId=t1001").contains("今天的语文课"));
    }

    /** 王老师 types a comment and presses Enter once: it is posted once, and no empty comment follows. */
    @Test
    public void enterInTheCommentBoxPostsTheCommentOnce() throws Exception {
        port = AppHost.freshServer();
        // Seeds a post with no attachments, since resIds is empty.
        post(HttpAPI.BLOG_PUBLISH, "userId=t1001&content=" + java.net.URLEncoder.encode("周末作业", "UTF-8") + "&allowComment=1&resIds=");
        Activity space = mySpace("t1001");
        feedRow(space, "周末作业").findViewById(R.id.text_comment).performClick();
        EditText input = (EditText) space.findViewById(R.id.text_msginfo);
        input.setText("收到");
        // A full Enter press, down then up, as a hardware keyboard sends it; however both events
        // are handled, only one comment may result.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(AppHost.until(() -> find(feedRow(space, "周末作业"), "王老师:收到") != null));
        // idle lets any second send started by the key-up run before counting.
        AppHost.idle();
        // The leading greedy .* picks the last commentList in the reply, and the lazy group stops
        // at the first ] after it; with only this post, that is its comments.
        String comments = post(HttpAPI.BLOG_LIST, "userId=t1001").replaceFirst("(?s).*\"commentList\":\\[(.*?)\\].*", "$1");
        // Splitting counts the occurrences of "content": — one comment gives two pieces, so 2 - 1
        // = 1, while an extra empty comment would give 2.
        assertEquals(comments, 1, comments.split("\"content\":").length - 1);
        assertTrue(comments, comments.contains("\"content\":\"收到\""));
    }

    // ---- helpers

    private Activity topTeachers(String user) throws Exception {
        // Starts a server only if none is running yet, so a test that seeded its own keeps that
        // data.
        if (port == 0) port = AppHost.freshServer();
        host.loginLan(port, user, "123456");
        host.tap(R.id.main_tab_appl);
        Activity top = host.tap(R.id.appl_qzone);
        assertTrue(String.valueOf(top), top instanceof TopTeacherActivity);
        // The list has loaded once 李老师's row appears.
        assertTrue(AppHost.until(() -> find(top.getWindow().getDecorView(), "李老师") != null));
        return top;
    }

    /** Me tab → 我的空间 (the space is open in the seed). */
    private Activity mySpace(String user) throws Exception {
        // Uses the current port, so callers must start the server first.
        Activity main = host.loginLan(port, user, "123456");
        host.tap(R.id.main_tab_me);
        GridView grid = (GridView) main.findViewById(R.id.me_modules);
        // Walks up from the label to the grid's direct child, whose index serves as the item
        // position.
        View item = find(grid, "我的空间");
        while (item.getParent() != grid) item = (View) item.getParent();
        grid.performItemClick(item, grid.indexOfChild(item), 0);
        // peek leaves the intent queued for follow to take.
        assertTrue(AppHost.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Activity space = host.follow();
        assertTrue(String.valueOf(space), space instanceof TeacherQzoneActivity);
        return space;
    }

    /**
     * The space's first fragment, the feed page.
     */
    private static View page0(Activity space) {
        return ((FragmentActivity) space).getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static View feedRow(Activity space, String text) throws Exception {
        // Each call searches again, because a row view kept across a list update may no longer
        // show that post; this is why the polls call feedRow anew.
        assertTrue(text, AppHost.until(() -> find(page0(space), text) != null));
        return row(page0(space), text);
    }

    private static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    private static View row(View root, String text) {
        // The walk below stops at the item view, the direct child of a RecyclerView. Text outside
        // any RecyclerView climbs to a parent that is not a View, and the cast throws.
        View v = find(root, text);
        assertNotNull("no row " + text, v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null if there is none.
     */
    private static android.support.v7.widget.RecyclerView recycler(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) return (android.support.v7.widget.RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }


    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View root, String text) {
        find(root, text).performClick();
    }

    private String post(String path, String form) throws Exception {
        // Posts the form straight to the server path, as another device would.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The body is written as UTF-8 bytes; callers URL-encode non-ASCII content themselves, as
        // the publish calls do with URLEncoder.
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // \A matches only at the start of input, so the single token is the whole reply; an empty
        // reply gives "".
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
