/*
 * Stand-in for the native media engine behind AnyvEngine (libanyvcore and friends, which exist only as
 * device binaries): a Robolectric shadow that answers the native methods as the engine does. It keeps
 * the login and room state and sends the anyv.broadcast.action.* broadcasts the app's receivers wait for.
 * In a room it is also the other side of the conference: userEnter/userLeave send what the engine sends
 * when another user joins or leaves (or the chair removes the local user), and the local user's audio and
 * video broadcast come back as audio_state/video_state. Cameras: two built in (0 back, 1 front) plus
 * devices added by URL (campus cameras); previews are recorded per device.
 * Native methods it does not implement return Robolectric's defaults (0, false, null).
 */
package com.ralberex.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AnyvEngine.class)
public class ShadowAnyvEngine {
    private static final String ACTION = "anyv.broadcast.action.";
    private static final int CAMERAS = 2, MIXER_ID = 1, LOCAL_ID = 101;
    /** the engine of the running app (one per process, as the native library) */
    private static ShadowAnyvEngine current;
    private final Map<Integer, String> devices = new HashMap<>();
    private final Map<Integer, Object> previews = new HashMap<>();
    private Context context;
    private String serverAddr;
    private String userName;
    private RoomInfo room;

    @Implementation
    protected int Start(Context pContext, boolean captureSupport) {
        context = pContext.getApplicationContext();
        current = this;
        return 0;
    }

    @Implementation
    protected void SetServerAddr(String addr) {
        serverAddr = addr;
    }

    /** A login needs a server address first; the result arrives as the front_login broadcast. */
    @Implementation
    protected int Login(String name, String pass) {
        boolean ok = serverAddr != null && name != null && !name.isEmpty();
        if (ok) userName = name;
        send("front_login", ok ? 0 : 1);
        return 0;
    }

    @Implementation
    protected void Logout() {
        userName = null;
        room = null;
    }

    @Implementation
    protected String GetUserName() {
        return userName;
    }

    /** Entering a room needs a front login; the result arrives as the room_login broadcast. */
    @Implementation
    protected int LoginRoom(RoomInfo info) {
        if (userName == null) {
            send("room_login", 1);
            return 1;
        }
        room = info;
        send("room_login", 0);
        return 0;
    }

    @Implementation
    protected void LogoutRoom() {
        room = null;
    }

    @Implementation
    protected int GetMixerId() {
        return MIXER_ID;
    }

    @Implementation
    protected int GetLocalUserId() {
        return room == null ? 0 : LOCAL_ID;
    }

    @Implementation
    protected String GetNickName() {
        return userName;
    }

    @Implementation
    protected int GetUserRight() {
        return room == null ? 0 : room.getUserRight();
    }

    /** The server answers a broadcast request with "waiting", then grants it. */
    @Implementation
    protected int StartBroadcastAudio(int userId, int mediaId) {
        return mediaState("audio_state", userId, mediaId, 1, 2);
    }

    @Implementation
    protected int StopBroadcastAudio(int userId, int mediaId) {
        return mediaState("audio_state", userId, mediaId, 0);
    }

    @Implementation
    protected int StartBroadcastVideo(int userId, int mediaId) {
        return mediaState("video_state", userId, mediaId, 1, 2);
    }

    @Implementation
    protected int StopBroadcastVideo(int userId, int mediaId) {
        return mediaState("video_state", userId, mediaId, 0);
    }

    @Implementation
    protected int NumberOfCamera() {
        return CAMERAS;
    }

    /** A device read from a URL (an IP camera); its id follows the built-in cameras. */
    @Implementation
    protected int AddCaptureDev(boolean isFrontFace, String uniqueId, String deviceName) {
        int id = CAMERAS + devices.size();
        while (devices.containsKey(id)) id++;
        devices.put(id, deviceName);
        return id;
    }

    @Implementation
    protected int DelCaptureDev(int captureId) {
        previews.remove(captureId);
        return devices.remove(captureId) == null ? -1 : 0;
    }

    @Implementation
    protected int StartCapture(int captureId) {
        return captureId >= 0 && captureId < CAMERAS || devices.containsKey(captureId) ? 0 : -1;
    }

    @Implementation
    protected int StopCapture(int captureId) {
        return StartCapture(captureId);
    }

    @Implementation
    protected int SetPreview(Object rendWindow, int mediaId) {
        if (rendWindow == null) previews.remove(mediaId);
        else previews.put(mediaId, rendWindow);
        return 0;
    }

    // ---- the far side, for tests

    /**
     * Another user joins the room: broadcasting camera video and audio (media 0), and with
     * panorama a 360° video as media 1.
     */
    public static void userEnter(int userId, String nickName, boolean panorama) {
        RoomUserInfo info = new RoomUserInfo();
        info.setUserId(userId);
        info.setNickName(nickName);
        info.setTerminalType(RoomUserInfo.PC_TERMINAL);
        info.getMediaInfoList().add(media(2, 0));
        info.getMediaInfoList().add(media(1, 0));
        if (panorama) info.getMediaInfoList().add(media(2, 1));
        ArrayList<RoomUserInfo> list = new ArrayList<>();
        list.add(info);
        current.inRoom(new Intent(ACTION + "user_enter").putExtra("user_info", (Serializable) list));
    }

    /** A user leaves; the local user's own id means the chair removed this client. */
    public static void userLeave(int userId) {
        current.inRoom(new Intent(ACTION + "user_leave").putExtra("user_id", userId));
    }

    /** The connection to the room server changes: 3 dropped and reconnecting, 4 reconnected, 2 lost. */
    public static void confState(int state) {
        current.inRoom(new Intent(ACTION + "conf_state").putExtra("result", state));
    }

    /** The chair sends a rolling subtitle (color as RGB, shown roll_time times). */
    public static void subtitle(String message, int color, int rollTime) {
        current.inRoom(new Intent(ACTION + "meeting_char").putExtra("message", message).putExtra("color", color)
                .putExtra("roll_time", rollTime));
    }

    /** The local user's id in the room, as the engine reports it. */
    public static int localUserId() {
        return LOCAL_ID;
    }

    /** The URL of the device whose preview is drawn on that view, or null. */
    public static String sourceShownOn(Object view) {
        for (Map.Entry<Integer, Object> e : current.previews.entrySet()) {
            if (e.getValue() == view) return e.getKey() < CAMERAS ? "camera:" + e.getKey() : current.devices.get(e.getKey());
        }
        return null;
    }

    private static MediaInfo media(int type, int id) {
        MediaInfo m = new MediaInfo();
        m.setMediaType(type);
        m.setMediaID(id);
        m.setMediaState(2);
        m.setOperation(1);
        return m;
    }

    private int mediaState(String action, int userId, int mediaId, int... states) {
        if (room == null || userId != LOCAL_ID) return 1;
        for (int state : states) {
            inRoom(new Intent(ACTION + action).putExtra("user_id", userId).putExtra("media_id", mediaId)
                    .putExtra("media_state", state));
        }
        return 0;
    }

    private void inRoom(Intent intent) {
        if (room != null) post(intent);
    }

    private void send(String action, int result) {
        post(new Intent(ACTION + action).putExtra("result", result));
    }

    private void post(final Intent intent) {
        if (context == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }
}
