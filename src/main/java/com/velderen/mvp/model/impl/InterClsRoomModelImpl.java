/*
 * Wraps the shared EngineAgent singleton for one interactive classroom: it forwards engine
 * callbacks and system broadcasts to a single EventListener and decides which remote video stream
 * is received. init must run first, then initRoomViews, which registers the broadcast receiver,
 * attaches the capture and remote layouts, and only then reads the mixer user id and its media
 * info that every stream-switching method reuses. Audio, video and conference-state callbacks
 * update fields that onConfStateChanged snapshots on a disconnect and replays on a reconnect.
 * release tears everything down once, guarded by the released flag.
 */
package com.velderen.mvp.model.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.widget.FrameLayout;

import com.ralberex.engine.MediaInfo;
import com.ralberex.utils.ChatMsgEntity;
import com.ralberex.utils.EngineAgent;
import com.ralberex.utils.OnEngineChangedListener;
import com.ralberex.utils.RoomUser;
import com.ralberex.utils.VrMediaInfo;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.SubtitleParam;
import com.velderen.mvp.model.InterClsRoomModel;

import java.util.ArrayList;

public class InterClsRoomModelImpl implements InterClsRoomModel {
    private BasicHandler handler;
    private InterClsRoomModel.EventListener eventListener;

    private EngineAgent engine;

    /**
     * Starts on speaker playout; a wired-headset plug or Bluetooth headset connect clears it,
     * ACTION_AUDIO_BECOMING_NOISY sets it again, and applySpeakerState pushes the current value to
     * the engine.
     */
    private boolean speakerOn = true;
    /**
     * Latest states reported by the engine callbacks; toggleBroadcastAudio treats an audioState of
     * 0 as off and starts audio, while any other value makes it stop audio.
     */
    int audioState, videoState;
    private BroadcastReceiver receiver;
    /**
     * Filled by initEngineListener for the mixer user and reused by every start or stop of the
     * broadcast stream, so it stays null until initRoomViews has run.
     */
    private MediaInfo broadcastMediaInfo;
    private int mixUserId;
    private boolean confInitialized;
    private int userRight;
    private ArrayList<RoomUser> roomUsers;
    /**
     * Set to 2 by setupCaptureLayouts; switchVideoRecvMode flips it between 2 and 3, and any other
     * value makes that method do nothing.
     */
    private int videoMode;
    /**
     * Set by conference states 0 and 3, cleared by states 1, 2 and 4 or by clearReconnecting.
     */
    private boolean reconnecting;
    /**
     * Copies of audioState and videoState taken on state 3 so that state 4 can restart what was
     * being broadcast before the drop.
     */
    private int lastAudioState;
    private int lastVideoState;
    /**
     * Makes release run its teardown only on the first call.
     */
    private boolean released;
    /**
     * Once set by onKicked, onConfStateChanged ignores every later conference state, including the
     * listener notification.
     */
    private boolean kicked;

    /**
     * Attaches the local capture view, initialises capture, mixer and local device, then the
     * remote view, and starts in videoMode 2. A Bluetooth headset already connected here only
     * clears speakerOn; the engine is not told until applySpeakerState is called.
     */
    private void setupCaptureLayouts(FrameLayout localView, FrameLayout remoteView) {
        videoMode = 2;
        engine.setCaptureLayout(localView);
        engine.initCaptureConfig(false);
        engine.initMixerAndSelfDevice();
        engine.setRmtVideoLayout(remoteView);
        if (EngineAgent.getInstance().isBTHeadsetConnected()) {
            EduLog.logDebug("InterClsRoomModelImpl", "457");
            speakerOn = false;
        }
    }

    private void unregisterReceiver2() {
        if (receiver != null) {
            // The field is nulled afterwards so a second call skips unregistering, which Android
            // rejects with IllegalArgumentException for a receiver that is no longer registered.
            MainApp.getInstance2().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void initEngineListener() {
        // Read only after setupCaptureLayouts has set up the mixer, which is why initRoomViews
        // calls this method last; the id and media info are cached for all later receive switches.
        mixUserId = engine.getMixUserId();
        broadcastMediaInfo = engine.getDeviceInfo(mixUserId, 0, 2);
        userRight = engine.getUserRight();
        engine.setEegineChangedListener(new OnEngineChangedListener() {

            @Override
            public void onKicked() {
                // Set before notifying the listener so a conference-state broadcast that follows
                // the kick is dropped by onConfStateChanged.
                kicked = true;
                if (eventListener != null) {
                    eventListener.onRoomLeft();
                }
            }

            @Override
            public void onVideoState(int state) {
                videoState = state;
                EduLog.logErrorTag("EngineAgent", "mVideoState -- " + videoState);
                if (eventListener != null) {
                    // Each engine event is passed on only when a listener has been set; events
                    // before setEventListener are lost, though videoState and audioState are still
                    // recorded.
                    eventListener.onUserJoined(state);
                }
            }

            @Override
            public void onVRstate(boolean state) {
                if (eventListener != null) {
                    eventListener.onMicStateChanged(state);
                }
            }

            @Override
            public void onAudioState(int state) {
                audioState = state;
                if (eventListener != null) {
                    eventListener.onUserLeft(state);
                }
            }

            @Override
            public void onChatMsg(String listName, ChatMsgEntity chatMsg) {

            }

            @Override
            public void updateUserState() {
                if (eventListener != null) {
                    eventListener.onRoomJoined();
                }
            }
        });
    }

    /**
     * One receiver handles both the engine's broadcasts and audio-route changes; it must be
     * removed through unregisterReceiver2, which release does.
     */
    private void registerReceiver2() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EduLog.logErrorTag("InterClsRoomModelImpl", " action=" + intent.getAction());
                String action = intent.getAction();
                if ("anyv.broadcast.action.user_enter".equals(action)) {
                    // 用户进入
                    engine.onUserEnter(intent);
                } else if ("anyv.broadcast.action.user_leave".equals(action)) {
                    // 用户离开
                    engine.onUserLeave(intent);
                } else if ("anyv.broadcast.action.av_info".equals(action)) {
                    // 设备信息发生改变
                    engine.onAVInfoChanaged(intent);
                } else if ("anyv.broadcast.action.audio_state".equals(action)) {
                    // 开启或关闭语音
                    engine.onAudioStateChanged(intent);
                } else if ("anyv.broadcast.action.video_state".equals(action)) {
                    // 开启或关闭视频
                    engine.onVideoStateChanged(intent);
                } else if ("anyv.broadcast.action.conf_state".equals(action)) {
                    // 房间状态变化
                    int state = intent.getIntExtra("result", -1);
                    // A missing "result" extra gives -1, which hits the default branch in
                    // onConfStateChanged and only notifies the listener.
                    onConfStateChanged(state);
                } else if ("anyv.broadcast.action.meeting_char".equals(intent.getAction())) {
                    showSubtitle(intent);
                } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                    // Only plug-in (state 1) is handled here; unplugging is covered by the
                    // ACTION_AUDIO_BECOMING_NOISY branch, which switches back to the speaker.
                    if (intent.getIntExtra("state", 0) == 1) {
                        // 有线耳机插入
                        speakerOn = false;
                        EngineAgent.getInstance().setPlayoutSpeaker(speakerOn);
                    }
                } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    BluetoothDevice btDevice = intent
                            .getParcelableExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE);
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
                            -1);
                    // 蓝牙耳机插入
                    if (btDevice != null
                            && state == BluetoothHeadset.STATE_CONNECTED) {
                        speakerOn = false;
                        EngineAgent.getInstance().setPlayoutSpeaker(speakerOn);
                    }
                } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY
                        .equals(action)) {
                    // 耳机断开
                    speakerOn = true;
                    EngineAgent.getInstance().setPlayoutSpeaker(speakerOn);
                } else if ("anyv.broadcast.action.audio_send".equals(action)) {
                    engine.onSendAudio(intent);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("anyv.broadcast.action.user_enter");
        filter.addAction("anyv.broadcast.action.user_leave");
        filter.addAction("anyv.broadcast.action.av_info");
        filter.addAction("anyv.broadcast.action.audio_state");
        filter.addAction("anyv.broadcast.action.video_state");
        filter.addAction("anyv.broadcast.action.mixer_param");
        filter.addAction("anyv.broadcast.action.conf_state");
        filter.addAction("anyv.broadcast.action.meeting_char");
        filter.addAction(Intent.ACTION_HEADSET_PLUG); // 有线耳机插入
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);// 耳机断开
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED); // 蓝牙耳机插入
        filter.addAction("anyv.broadcast.action.audio_send");
        // Registered on the application object; release must run to unregister it.
        MainApp.getInstance2().registerReceiver(receiver, filter);
    }

    @Override
    public boolean init() {
        // Only fetches the singleton; every other method dereferences engine, so init must come
        // before them.
        engine = EngineAgent.getInstance();
        return true;
    }

    @Override
    public boolean release() {

        EduLog.logError("xxxxxxxxxxxxx-----------------<" + released);
        if (!released) {
            released = true;
            // The receiver is removed before room resources are released and the room is logged
            // out, so engine broadcasts arriving during teardown are no longer dispatched into the
            // engine.
            engine.setHandleMode(0);
            unregisterReceiver2();
            engine.releaseRoomRes();
            engine.logoutRoom();
        }
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public int getBroadcastMediaCount(int mediaType) {
        return engine.numbersOfBroadcastMedia(mediaType);
    }


    public void markConfInitComplete() {
        // confInitialized becomes true only after the engine call returns, and isConfInitComplete
        // reports that flag.
        engine.confInitComplete();
        confInitialized = true;
    }

    void showSubtitle(Intent intent) {
        // Missing extras default to red and a single roll.
        int color = intent.getIntExtra("color", Color.RED);
        int rollTime = intent.getIntExtra("roll_time", 1);
        String text = intent.getStringExtra("message");

        SubtitleParam param = new SubtitleParam();
        // 交换红蓝通道并设为不透明
        param.mColor = (color & 0xFF0000) >> 16 | ((color & 0xff) << 16) | 0xff000000 | (0x00ff00 & color);
        param.mAlpha = 0;
        param.mText = text;
        param.isMove = true;
        // The font size comes from a dimension resource converted to pixels for the current
        // screen.
        param.mFontSize = DensityUtils.id2px(MainApp.getInstance2(), R.dimen.font_size_extra_large);
        param.mTimes = rollTime;
        param.mOrient = 0;
        param.isZOnTop = true;
        if (eventListener != null) {
            eventListener.onSubtitleReceived(param);
        }
    }


    public void initRoomViews(FrameLayout localView, FrameLayout remoteView) {
        registerReceiver2();
        setupCaptureLayouts(localView, remoteView);
        initEngineListener();
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }


    /**
     * From mode 3 it sets handle mode 2 and starts either the first user stream (openBroadcast
     * true) or the mixer broadcast if one exists, then moves to mode 2; from mode 2 it sets handle
     * mode 1, stops both streams and moves to mode 3. Example: after initRoomViews the mode is 2,
     * so the first call stops reception and yields mode 3.
     */
    public void switchVideoRecvMode(boolean openBroadcast) {
        if (videoMode == 3) {
            engine.setHandleMode(2);
            if (openBroadcast) {
                // Only the first entry of the engine's user media list is ever received.
                if (engine.getUserMediaList() != null && engine.getUserMediaList().size() > 0) {
                    engine.startRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0))
                            .getUserId(), ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
                }
            } else {
                if (engine.numbersOfBroadcastMedia(2) > 0) {
                    engine.startRecvVideo(mixUserId, broadcastMediaInfo);
                }
            }
            videoMode = 2;
        } else if (videoMode == 2) {
            engine.setHandleMode(1);
            if (engine.numbersOfBroadcastMedia(2) > 0) {
                engine.stopRecvVideo(mixUserId, broadcastMediaInfo);
            }
            if (engine.getUserMediaList() != null && engine.getUserMediaList().size() > 0) {
                engine.stopRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0))
                        .getUserId(), ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
            }
            videoMode = 3;
        }
    }

    /**
     * States 0 and 3 mark reconnecting, and 3 also snapshots the media states and tells the engine
     * it disconnected. States 1 and 4 clear the flag, and 4 also reconnects and replays. Example:
     * audioState 2 at the drop gives lastAudioState 2, so on state 4 toggleBroadcastAudio runs and
     * starts audio only if audioState has meanwhile become 0, otherwise it stops it.
     */
    void onConfStateChanged(int newState) {
        if (!kicked) {
            switch (newState) {
                case 0:
                case 3:
                    reconnecting = true;
                    if (newState == 3) {
                        lastVideoState = videoState;
                        lastAudioState = audioState;
                        engine.onDisconnect();
                    }
                    break;
                case 1:
                case 4:
                    reconnecting = false;
                    if (newState == 4) {
                        engine.onReconnected();
                        if (lastAudioState == 2) {
                            toggleBroadcastAudio();
                        }
                        if (lastVideoState == 2) {
                            // Video is restarted directly on the local user, unlike audio, which
                            // goes through the state-dependent toggle.
                            engine.startBroadcastVideo(engine.getLocalUserId(), 0);
                        }
                    }
                    break;
                case 2:
                    reconnecting = false;
                    break;
                default:
                    break;
            }
            if (eventListener != null) {
                // Every state not ignored because of a kick reaches the listener, including
                // unknown values and the -1 from a missing extra.
                eventListener.onStatusChanged(newState);
            }
        }
    }

    /**
     * true swaps from the mixer broadcast to the first user's stream; false does the reverse. In
     * both branches the current stream is stopped before the other one is started.
     */
    public void setRemoteVideoEnabled(boolean enabled) {
        if (enabled) {
            if (engine.numbersOfBroadcastMedia(2) > 0) {
                engine.stopRecvVideo(mixUserId, broadcastMediaInfo);
            }
            if (engine.getUserMediaList() != null && engine.getUserMediaList().size() > 0) {
                engine.startRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0))
                        .getUserId(), ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
            }
        } else {
            if (engine.getUserMediaList() != null && engine.getUserMediaList().size() > 0) {
                engine.stopRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0))
                        .getUserId(), ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
            }
            if (engine.numbersOfBroadcastMedia(2) > 0) {
                engine.startRecvVideo(mixUserId, broadcastMediaInfo);
            }
        }
    }

    public boolean isConfInitComplete() {
        return confInitialized;
    }

    /**
     * Falls back to the mixer broadcast after stopping the first user stream, then empties the
     * engine's user media list so later switches find no user stream.
     */
    public void resetVideoRecv() {


        if (engine.getUserMediaList() != null && engine.getUserMediaList().size() > 0) {
            engine.stopRecvVideo(((VrMediaInfo) engine.getUserMediaList().get(0)).getUserId(),
                    ((VrMediaInfo) engine.getUserMediaList().get(0)).getMediaInfo());
        }
        if (engine.numbersOfBroadcastMedia(2) > 0) {
            engine.startRecvVideo(mixUserId, broadcastMediaInfo);
        }

        engine.getUserMediaList().clear();
    }

    public void setPreviewVisible(boolean isVisible) {
        engine.showPreview(isVisible);
    }

    public int getVideoMode() {
        return videoMode;
    }

    public boolean isRecreatedBySystem() {
        return engine.mRecreateBySystem;
    }


    /**
     * Reuses one list instance: it is cleared and refilled from the engine's list minus its first
     * entry. Example: the engine returns [A, B, C], and the result is [B, C]; a null or empty
     * engine list gives an empty list. A list returned by an earlier call changes with each call.
     */
    public ArrayList<RoomUser> getRoomUsers() {
        if (roomUsers == null) {
            roomUsers = new ArrayList<>();
        } else {
            roomUsers.clear();
        }
        ArrayList<RoomUser> roomUsers = EngineAgent.getInstance()
                .getRoomUserList();
        if (roomUsers != null && roomUsers.size() > 0) {
            this.roomUsers.addAll(roomUsers);
            this.roomUsers.remove(0);
        }
        return this.roomUsers;
    }

    /**
     * 使用前置或后置摄像机
     *
     */
    public void switchCamera() {
        engine.switchCamera();
    }

    /**
     * 开启或关闭广播音频
     *
     */
    public void toggleBroadcastAudio() {
        // Chooses start or stop from audioState as last reported by the engine, not from any local
        // toggle state.
        int localUserId = engine.getLocalUserId();
        if (audioState == 0) {
            engine.startBroadcastAudio(localUserId, 0);
        } else {
            engine.stopBroadcastAudio(localUserId, 0);
        }
    }

    public boolean isBlacklistedDevice() {
        // true only when both the API level is 13 and the device name matches exactly.
        return (Build.VERSION.SDK_INT == 13 && Build.DEVICE.equals("hws7300u"));
    }

    public void openCamera() {
        engine.openCamera();
    }

    public void closeCamera() {
        engine.closeCamera();
    }

    public void onEnterForeground() {
        engine.didEnterForeground();
    }

    public void onEnterBackground() {
        engine.didEnterBackground();
    }

    public void applySpeakerState() {
        // Needed after initRoomViews because setupCaptureLayouts may change speakerOn without
        // telling the engine.
        EngineAgent.getInstance().setPlayoutSpeaker(speakerOn);
    }


    public boolean isReconnecting() {
        return reconnecting;
    }

    public void clearReconnecting() {
        reconnecting = false;
    }
}
