/*
 * Robolectric tests for the screens behind the application tab: the live class player, the
 * interactive classroom and the campus cameras. Each test logs in over LAN to a freshly started
 * local server and walks there through AppHost. Engine events such as users entering or leaving,
 * the conference state, subtitles and the source drawn on a surface are driven and read through
 * the static ShadowAnyvEngine. The activity then reacts through its own callbacks, and host.follow
 * picks up whatever screen results. The private helpers find views by text or by class and send
 * drag gestures straight to an activity.
 */
package com.velderen.rooms;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralberex.engine.ShadowAnyvEngine;
import com.velderen.AppHost;
import com.velderen.AppRunner;
import com.velderen.R;
import com.velderen.views.activitys.classes.ActivityInteractiveClassroom;
import com.velderen.views.activitys.classes.ClassRoomActivity;
import com.velderen.views.activitys.course.PingAnActivity;
import com.velderen.views.activitys.video.PingAnPlayActivity;
import com.velderen.views.activitys.video.PlayLiveActivity;
import com.velderen.views.custom_view.TextSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import org.webrtc.videoengine.ViEAndroidGLES20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live classes, the interactive classroom over the engine stand-in, and the campus cameras, each from the start. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomsTest {

    @Test
    public void liveClassPlaysAndSwitchesResolution() throws Exception {
        AppHost host = new AppHost();
        host.loginLan(AppHost.freshServer(), "s2001", "123456");
        host.tap(R.id.main_tab_appl);
        Activity list = host.tap(R.id.appl_live);
        assertTrue(String.valueOf(list), list instanceof ClassRoomActivity);
        // The list must show the class title, its live status and the title of the second live
        // entry.
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("七年级一班公开课", "直播中", "《春》示范课直播")));

        row(list, "七年级一班公开课").performClick();
        Activity play = host.follow();
        assertTrue(String.valueOf(play), play instanceof PlayLiveActivity);
        // The list row passes the live class id l1 as cour_id to the player.
        assertEquals("l1", play.getIntent().getStringExtra("cour_id"));
        // only the board streams (liveType 2) of the inner network are offered; the last one plays first
        VideoView video = find(play.getWindow().getDecorView(), VideoView.class);
        // The first path played is the last board stream offered, the hd one.
        assertEquals("rtmp://127.0.0.1:1935/live/l1_board_hd", shadowOf(video).getVideoPath());
        assertEquals(2, play.getIntent().getParcelableArrayListExtra("cour_list").size());

        // as the player's resolution button does (EduVideoView hides it on this screen): pick vpid 2, play it
        PlayLiveActivity live = (PlayLiveActivity) play;
        // This pair of calls is what the resolution button would make. The path is checked only
        // after both calls have run.
        live.onTopResolvingListener(2);
        live.onChangePlayVideoListener();
        assertEquals("rtmp://127.0.0.1:1935/live/l1_board", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());

        // a comment on the live class joins the list under the player
        live.onSendMsgListener("讲得很好");
        host.follow();
        // Texts are read again after follow, and the message shows as part of the player screen.
        assertTrue(AppHost.texts(play).toString(), AppHost.texts(play).contains("讲得很好"));
    }

    @Test
    public void interactiveRoomUsersAudioPanoramaAndLeave() throws Exception {
        ConfigurationInfo gl = new ConfigurationInfo();
        // GL ES versions keep the major number in the upper 16 bits, so 0x20000 is 2.0. Setting it
        // lets the room use its GLES renderer.
        gl.reqGlEsVersion = 0x20000; // the phone has OpenGL ES 2.0
        shadowOf((ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        AppHost host = new AppHost();
        host.loginLan(AppHost.freshServer(), "t1001", "123456");
        host.tap(R.id.main_tab_appl);
        Activity list = host.tap(R.id.appl_inter);
        assertTrue(AppHost.texts(list).contains("房间：互动课堂（七年级语文）"));
        // engine login, then room login: both answered by broadcasts
        row(list, "互动课堂（七年级语文）").performClick();
        Activity room = host.follow();
        assertTrue(String.valueOf(room), room instanceof ActivityInteractiveClassroom);
        // The exact labels and their order are the room's toolbar at entry, before any preview,
        // audio request or member change.
        assertEquals(Arrays.asList("打开预览", "申请发言", "视频模式", "成员", "退出"), AppHost.texts(room));

        // a student with a panorama camera joins; the member list shows both
        ShadowAnyvEngine.userEnter(202, "李同学", true);
        host.follow();
        room.findViewById(R.id.userlist).performClick();
        host.follow();
        ListView users = (ListView) room.findViewById(R.id.user_list_view);
        // Members are listed by nickname, and the local teacher shows as t1001.
        assertEquals(Arrays.asList("t1001", "李同学"), names(users));

        // audio: requested, granted, then stopped
        TextView audio = (TextView) room.findViewById(R.id.audio);
        audio.performClick();
        host.follow();
        assertEquals("发言中", audio.getText().toString());
        // The second tap on the same control gives up the floor and brings back the request label.
        audio.performClick();
        host.follow();
        assertEquals("申请发言", audio.getText().toString());

        // panorama: the VR switch appears with the 360° stream; a drag turns the view
        View vr = room.findViewById(R.id.vr_chebox);
        assertEquals(View.VISIBLE, vr.getVisibility());
        vr.performClick();
        host.follow();
        ViEAndroidGLES20 gles = find(room.findViewById(R.id.video_view), ViEAndroidGLES20.class);
        assertNotNull(gles);
        // The view matrix before the drag is compared with the one after, so any change from the
        // drag shows up.
        float[] before = gles.getViewMatrix();
        // A 100-pixel horizontal drag is sent to the activity's own touch handler.
        drag(room, 100, 300, 200, 300);
        assertFalse(Arrays.equals(before, gles.getViewMatrix()));

        // the student leaves: gone from the list, and the panorama with him
        ShadowAnyvEngine.userLeave(202);
        host.follow();
        room.findViewById(R.id.userlist).performClick();
        host.follow();
        assertEquals(Arrays.asList("t1001"), names(users));
        // When the only panorama source leaves, the VR switch hides again.
        assertEquals(View.GONE, vr.getVisibility());

        // leaving asks first, then returns to the list
        room.findViewById(R.id.back).performClick();
        // click matches 确定 exactly, so a longer text containing it cannot be tapped by mistake.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity back = host.follow();
        assertTrue(room.isFinishing());
        // The same ClassRoomActivity instance comes back, so no new list was started.
        assertTrue(String.valueOf(back), back == list);
    }

    @Test
    public void roomPreviewModeSubtitleReconnectAndKick() throws Exception {
        AppHost host = new AppHost();
        host.loginLan(AppHost.freshServer(), "t1001", "123456");
        host.tap(R.id.main_tab_appl);
        Activity list = host.tap(R.id.appl_inter);
        row(list, "互动课堂（七年级语文）").performClick();
        Activity room = host.follow();

        // local preview on: the front camera's picture in the small window, then the back one
        room.findViewById(R.id.video).performClick();
        ViewGroup local = (ViewGroup) room.findViewById(R.id.local_video);
        assertEquals("关闭预览", ((TextView) room.findViewById(R.id.video)).getText().toString());
        // sourceShownOn reports which source is drawn on the first SurfaceView of the local
        // window. camera:1 comes first and camera:0 after the switch.
        assertEquals("camera:1", ShadowAnyvEngine.sourceShownOn(((SurfaceView) local.getChildAt(0)).getHolder()));
        room.findViewById(R.id.camera_switch).performClick();
        assertEquals("camera:0", ShadowAnyvEngine.sourceShownOn(((SurfaceView) local.getChildAt(0)).getHolder()));

        // audio mode covers the video, video mode brings it back
        room.findViewById(R.id.mode).performClick();
        assertEquals("语音模式", ((TextView) room.findViewById(R.id.mode)).getText().toString());
        // video_conver is the cover that hides the video in voice mode.
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_conver).getVisibility());
        room.findViewById(R.id.mode).performClick();
        assertEquals("视频模式", ((TextView) room.findViewById(R.id.mode)).getText().toString());

        ShadowAnyvEngine.subtitle("下午三点开会", 0xFF0000, 1);
        AppHost.idle();
        // The subtitle is shown as a TextSurfaceView placed as the first child of conf_sub_title.
        assertTrue(((ViewGroup) room.findViewById(R.id.conf_sub_title)).getChildAt(0) instanceof TextSurfaceView);

        // a drop shows the reconnect dialog until the engine is back
        ShadowAnyvEngine.confState(3);
        AppHost.idle();
        Dialog reconnect = ShadowDialog.getLatestDialog();
        assertTrue(reconnect.isShowing());
        ShadowAnyvEngine.confState(4);
        AppHost.idle();
        assertFalse(reconnect.isShowing());
        assertEquals("重连成功", ShadowToast.getTextOfLatestToast());

        // the chair removes this user: back to the list
        ShadowAnyvEngine.userLeave(ShadowAnyvEngine.localUserId());
        assertTrue(host.follow() == list);
        assertEquals("您已被移出课堂", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedReconnectClosesTheRoom() throws Exception {
        AppHost host = new AppHost();
        host.loginLan(AppHost.freshServer(), "t1001", "123456");
        host.tap(R.id.main_tab_appl);
        Activity list = host.tap(R.id.appl_inter);
        row(list, "互动课堂（七年级语文）").performClick();
        Activity room = host.follow();
        assertTrue(String.valueOf(room), room instanceof ActivityInteractiveClassroom);

        // the connection drops and cannot be restored: back to the list
        ShadowAnyvEngine.confState(3);
        AppHost.idle();
        // State 2 after 3, without a 4 between them, is the failed reconnect. The room then closes
        // with no further user action.
        ShadowAnyvEngine.confState(2);
        Activity back = host.follow();
        assertEquals("重连失败", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
        assertTrue(String.valueOf(back), back == list);
    }

    @Test
    public void campusCameraOpens() throws Exception {
        AppHost host = new AppHost();
        host.loginLan(AppHost.freshServer(), "t1001", "123456");
        host.tap(R.id.main_tab_appl);
        Activity list = host.tap(R.id.appl_campus);
        assertTrue(String.valueOf(list), list instanceof PingAnActivity);
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("学校大门", "操场")));
        row(list, "操场").performClick();
        Activity play = host.follow();
        assertTrue(String.valueOf(play), play instanceof PingAnPlayActivity);
        assertTrue(AppHost.texts(play).contains("操场"));
        // the camera's main stream is drawn on the renderer in the frame
        ViewGroup frame = (ViewGroup) play.findViewById(R.id.mFlayout);
        // This main rtsp stream must be the source drawn on the first child of mFlayout.
        assertEquals("rtsp://127.0.0.1/cam2/main", ShadowAnyvEngine.sourceShownOn(frame.getChildAt(0)));
    }

    // ---- helpers

    private static void drag(Activity a, float x0, float y0, float x1, float y1) {
        // Every event shares down time t. Five moves, 20 ms apart, each cover a fifth of the way,
        // so 100 to 200 gives x 120, 140, 160, 180 and 200, and the up comes at t plus 120. Events
        // go to Activity.onTouchEvent directly, not through the view tree.
        long t = SystemClock.uptimeMillis();
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            a.onTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        a.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The nicknames the member list shows. */
    private static java.util.List<String> names(ListView users) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // The result is empty while the list is hidden. Only rows that are laid out are read, so
        // members scrolled off screen are missed.
        for (int i = 0; users.getVisibility() == View.VISIBLE && i < users.getChildCount(); i++)
            out.add(((TextView) users.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        return out;
    }

    private static void click(View root, String text) {
        // Here the match must be exact, so dialog buttons are picked by their full label.
        View v = findText(root, text, true);
        assertNotNull("no " + text, v);
        v.performClick();
    }

    /** The row of the screen's list that shows the text. */
    private static View row(Activity a, String text) {
        // Matching by containment lets rows be found from part of their text. The climb stops at
        // the child of the RecyclerView, which requires such a parent above the match.
        View v = findText(a.findViewById(R.id.list), text, false);
        assertNotNull("no row " + text + " in " + AppHost.texts(a), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View findText(View v, String text, boolean exact) {
        // This is a pre-order, depth-first search that checks the view itself before its children
        // and returns the first hit, or null.
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (t != null && (exact ? t.equals(text) : t.contains(text))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text, exact);
                if (f != null) return f;
            }
        return null;
    }

    private static <T> T find(View v, Class<T> type) {
        // This returns the first view of the type in pre-order, v itself included, already cast,
        // or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }
}
