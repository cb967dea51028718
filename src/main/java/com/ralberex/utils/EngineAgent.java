/*
 * Wraps a single AnyvEngine instance for an Android app: it starts the engine, logs in to a
 * server, keeps a local list of room users and their media, and decides which remote audio and
 * video streams to receive and where to render them. Room events arrive as Intents in the on*
 * methods. These update each user's MediaInfo and then call startRecvAudio, startRecvVideo or
 * their stop counterparts, which are limited by per-type counters. Index 0 of the user list is the
 * mixer user and index 1 is the local user, both created by initMixerAndSelfDevice, and most
 * lookups depend on that order. Camera capture, preview and the remote render surface are tied to
 * FrameLayouts that the caller must set first, and a registered listener is told after each state
 * change.
 */
package com.ralberex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralberex.engine.AnyvEngine;
import com.ralberex.engine.AudioParam;
import com.ralberex.engine.CommonDefine;
import com.ralberex.engine.MediaInfo;
import com.ralberex.engine.MixerParam;
import com.ralberex.engine.R;
import com.ralberex.engine.RoomInfo;
import com.ralberex.engine.RoomUserInfo;
import com.ralberex.engine.VideoParam;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.videoengine.CaptureCapabilityAndroid;
import org.webrtc.videoengine.ViEAndroidGLES20;
import org.webrtc.videoengine.ViERenderer;

/**
 * Process-wide singleton created by createAndStart. Most instance methods assume
 * initMixerAndSelfDevice has filled the user list and that the capture and remote layouts have
 * been set.
 */
public final class EngineAgent {
	private static final String TAG = "EngineAgent>>";

	/**
	 * Receive modes for setHandleMode. In MODE_RECV_MIXER_AV both audio and video come from the
	 * mixer user. The AUDIO and VIDEO modes route only that media type through the mixer, and the
	 * other type falls back to the reporting user's own stream.
	 */
	public static final int MODE_RECV_MIXER_AV = 0x0000;
	public static final int MODE_RECV_MIXER_AUDIO = 0x0001;
	public static final int MODE_RECV_MIXER_VIDEO = 0x0002;

	private static EngineAgent mInstance = null;
	private AnyvEngine mAnyvEngine = null;
	private ViERenderer mViERenderer = null;
	private ViEAndroidGLES20 mViEAndroidGLES20;
	private Context mContext = null;
	private WindowManager mWindowManager = null;
	private SharedPreferences mSharedPreferences = null;
	private FrameLayout mCaptrueLayout = null;
	private FrameLayout mRmtVideoLayout = null;
	private SurfaceView mCaptureSurface = null;
	private SurfaceView mRmtVideoSurface = null;

	/**
	 * Read by startRecvUser and the state-change handlers to decide whether a user's stream is
	 * redirected to the mixer user's default media.
	 */
	private int mHandleMode = MODE_RECV_MIXER_AV;

	/**
	 * Cap shared by audio and video. With a value of 1, the agent receives at most one audio
	 * stream and one video stream at a time.
	 */
	private int mMaxMediaRecvNum = 1;
	/**
	 * Number of streams currently being received, per type. Incremented only after a successful
	 * engine start and decremented only when a stream marked as received (recv state 2) is
	 * stopped, so each stays between 0 and mMaxMediaRecvNum.
	 */
	private int mCurAudioRecvNum = 0;
	private int mCurVideoRecvNum = 0;
	/**
	 * Camera index used for capture, preview and parameter queries. It is replaced by
	 * initCaptureConfig, switchCamera and setVideoParam(VideoParam).
	 */
	private int mCurCameraId = CommonDefine.CAP_DEV_BACK;

	private boolean mCameraOpened = false;
	/**
	 * Remembered preview choice, so that openCamera can apply it when the camera opens later.
	 */
	private boolean mPreviewShow = false;
	/**
	 * Toggle state for VideoCapture2Render. When true, the remote surface has been handed over and
	 * mixer reception is stopped.
	 */
	private boolean mIsCapture2Render = false;
	public boolean mRecreateBySystem = true;
	/**
	 * Static so that setHardwareCodec can be called before createAndStart. startEngine reads it
	 * once, and it also disables the OpenGL render paths.
	 */
	private static boolean hardwareCodec = false;

	/**
	 * Order matters: element 0 is the mixer user and element 1 is the local user. Others are
	 * appended by onUserEnter and removed by onUserLeave.
	 */
	private ArrayList<RoomUser> mRoomUserList = new ArrayList<RoomUser>();

	/**
	 * Filled when a media ID above the default reports state 2, and cleared as a whole when such
	 * media leaves.
	 */
	private ArrayList<VrMediaInfo> mVrMediaInfos = new ArrayList<VrMediaInfo>();// AR、VR媒体信息

	private OnEngineChangedListener mEngineChangeListener = null;

	private static final String TCP_KEY = "TCP:";
	private static final String UDP_KEY = "UDP:";

	private OnMcuLoginListener mMcuListener;
	private String mServer;
	private int mPort;
	/**
	 * Login state for frontLogin. It starts at 2, is set to 1 after a successful Login, and is set
	 * back to 2 by logoutMcuServer. A failed login leaves it unchanged.
	 */
	private int mFrontState = 2;
	private int mRoomInfoType;
	// 全屏时，可以看到的视频，如果切换，那就是变化哪个视频的
	public boolean mVideoSwitch;
	/**
	 * Last source user seen in the TV project with room type 4, so that switchVideo can restart
	 * reception from that user.
	 */
	private RoomUser mVideoSwitchRoomUser;
	private static PowerManager mPowerManager;
	/**
	 * Shared static wake lock, created on the first acquirePowerLock call and reused afterwards.
	 */
	private static PowerManager.WakeLock mPowerManagerLock = null;

	/**
	 * Render ID returned by the engine for the most recently started video stream.
	 */
	private int mRenderId;

	/**
	 * The preference file name comes from a string resource, so every preference read and write in
	 * this class goes to the same private file.
	 */
	protected EngineAgent(Context context) {
		mContext = context;
		mAnyvEngine = new AnyvEngine();
		mViERenderer = new ViERenderer();

		mSharedPreferences = mContext.getSharedPreferences(
				mContext.getString(R.string.pref_name_key), Activity.MODE_PRIVATE);
	}

	/**
	 * In debug builds the choice comes from a preference, defaulting to a boolean resource. This
	 * path calls getInstance(), so it only works once mInstance is assigned, which createAndStart
	 * does before startEngine. In release builds OpenSL ES is used unless the device, brand or
	 * model matches one of a fixed list of strings.
	 */
	public static boolean UseOpenSLES() {
		boolean useOpenSLES = false;
		if (AnyvLog.isDebug()) {
			Context context = EngineAgent.getInstance().getContext();

			SharedPreferences sharedPref = EngineAgent.getInstance().mSharedPreferences;
			final boolean enableOpenSLESSwitch = sharedPref.getBoolean(
					context.getString(R.string.pref_enableuseopensles_switch_key),
					context.getResources().getBoolean(
							R.bool.anyv_enable_use_open_sles));
			useOpenSLES = enableOpenSLESSwitch;
			AnyvLog.d("WebRTC AD java", "User OpenSLES ---" + useOpenSLES);
		} else {
			if (Build.DEVICE.equals("t0ltecmcc")
					|| Build.BRAND.equals("qcom")
					|| Build.BRAND.equals("5Aiu")
					|| Build.DEVICE.equals("P682V53")
					|| Build.MODEL.equals("SM-G3819D")) {
				// these devices do not use OpenSL ES
				useOpenSLES = false;
				AnyvLog.d("WebRTC AD java",
						"dont't use opensl es,BRAND: " + Build.BRAND);
			} else {
				useOpenSLES = true;
			}
		}
		return useOpenSLES;
	}

	/**
	 * Creates the wake lock once, using level i, and ignores i on later calls. Returns false only
	 * if the system gives no PowerManager or no lock. Otherwise the lock is held when the method
	 * returns.
	 */
	public static boolean acquirePowerLock(Context context, int i) {
    	if (mPowerManagerLock == null) {
    		mPowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    		AnyvLog.d(TAG, "Power manager from the system");
        	if (mPowerManager == null) {
        		AnyvLog.e(TAG, "Null Power manager from the system");
    			return false;
        	}
        	mPowerManagerLock = mPowerManager.newWakeLock(i, TAG);
        	if (mPowerManagerLock == null) {
        		AnyvLog.e(TAG, "Null Power manager lock from the system");
    			return false;
        	}
        	// Not reference counted, so a single releasePowerLock call frees it however many times
        	// acquirePowerLock ran.
        	mPowerManagerLock.setReferenceCounted(false);
    	}
    	// The isHeld check makes repeated calls harmless, since acquire runs only when the lock is
    	// not already held.
    	synchronized (mPowerManagerLock) {
    		if (!mPowerManagerLock.isHeld()) {
    			AnyvLog.d(TAG, "acquirePowerLock()");
    			mPowerManagerLock.acquire();
    		}
    	}
		
		return true;
	}

	/**
	 * A second call returns early, so the first Application context is kept. mInstance is assigned
	 * before startEngine runs, which UseOpenSLES depends on in debug builds.
	 */
	public static synchronized void createAndStart(Application application) {
		if (mInstance != null) {
			return;
		}
		mInstance = new EngineAgent(application);
		mInstance.startEngine();
	}

	/**
	 * Requires createAndStart to have run, and not releaseEngine after it, because it reads
	 * through getInstance().
	 */
	public static synchronized AnyvEngine getAE() {
		return EngineAgent.getInstance().mAnyvEngine;
	}

	public static EngineAgent getInstance() {
		return mInstance;
	}

	/**
	 * Points the engine at one host and port for both TCP and UDP, then reports the result through
	 * the MCU listener: 1 on success, 2 otherwise.
	 */
	private void loginMcuServer(String userName, String password) {
		StringBuffer sb = new StringBuffer();
		// For example, server "h" and port 5000 produce "TCP:h:5000;UDP:h:5000".
		sb.append(TCP_KEY).append(mServer).append(":").append(mPort).append(";").append(UDP_KEY).append(mServer).append(":").append(mPort);
		mAnyvEngine.SetServerAddr(sb.toString());
		if (mAnyvEngine.Login(userName, password) == 0) {
			mFrontState = 1;
			sendMcuMessage("anyv.broadcast.action.front_login", 1);
		} else {
			sendMcuMessage("anyv.broadcast.action.front_login", 2);
		}
	}
	
	/**
	 * Only streams that are both received (recv state 2) and in media state 2 are paused or
	 * resumed. Type 1 goes to PauseRecvAudio and any other type to PauseRecvVideo.
	 */
	private void pauseRecvUser(RoomUser roomUser, boolean pause) {
		List<MediaInfo> infos = roomUser.getDeviceList();
		for (int i = 0; i < infos.size(); i++) {
			MediaInfo mediaInfo = infos.get(i);
			if (mediaInfo.getRecvState() == 2 && mediaInfo.getMediaState() == 2) {
				if (mediaInfo.getMediaType() == 1) {
					mAnyvEngine.PauseRecvAudio(roomUser.getUserId(), mediaInfo.getMediaID(), pause);		
				} else {
					mAnyvEngine.PauseRecvVideo(roomUser.getUserId(), mediaInfo.getMediaID(), pause);
				}
			}
		}
	}

	/**
	 * Always returns true, and does nothing if the lock was never created or is not held.
	 */
	public static boolean releasePowerLock() {
    	if (mPowerManagerLock != null) {
    		synchronized (mPowerManagerLock) {
    			if (mPowerManagerLock.isHeld()) {
    				AnyvLog.d(TAG, "releasePowerLock()");
    				mPowerManagerLock.release();
    			}
    		}
    	}
		return true;
	}

	private void sendMcuMessage(String action, int resultCode) {
		if (null != mMcuListener) {
			mMcuListener.onMcuLoginListener(action, resultCode);
		}
	}

	/**
	 * Takes effect only for an engine started after this call and for later render-path choices.
	 */
	public static void setHardwareCodec(boolean hWcodec) {
		hardwareCodec = hWcodec;
	}

	/**
	 * Clears the layout before adding the surface, so the surface has only one parent even when
	 * this runs again.
	 */
	private void showCaptureView() {
		mCaptrueLayout.setVisibility(View.VISIBLE);
		mCaptrueLayout.removeAllViews();
		mCaptrueLayout.addView(mCaptureSurface);
		mCaptureSurface.setZOrderMediaOverlay(true);// 增加这个属性会置顶显示
	}

	/**
	 * Codec and debug settings are applied before Start. A non-zero Start result throws, which
	 * stops createAndStart.
	 */
	private void startEngine() {
		mAnyvEngine.SetDebug(AnyvLog.isDebug());
		if (hardwareCodec) {
			mAnyvEngine.EnableHardwareCodec(true);
			mAnyvEngine.SetHardwareCodec(true, true);
		} else {
			mAnyvEngine.EnableHardwareCodec(false);
		}

		if (mAnyvEngine.Start(mContext, EngineAgent.UseOpenSLES()) != 0) {
			throw new RuntimeException("EngineAgent>>Start Failed");
		}
	}

	/**
	 * Receives the user's media on behalf of the mixer user. For every device of the given user it
	 * starts the mixer user's default media of the same type, unless a TV type-4 room with the
	 * video switch on selects the user's own ID. Nothing happens once both counters are at the
	 * cap.
	 */
	private void startRecvUser(RoomUser roomUser) {
		if (mCurVideoRecvNum < mMaxMediaRecvNum
				|| mCurAudioRecvNum < mMaxMediaRecvNum) {
			List<MediaInfo> deviceList = roomUser.getDeviceList();
			// Defaults to the mixer user. It is -1 if the user list is empty, in which case
			// getDeviceInfo returns null and startRecvVideo ignores it.
			int userId = getMixUserId();
			MediaInfo mediaInfo = null;
			for (int i = 0; i < deviceList.size(); i++) {
				mediaInfo = deviceList.get(i);
				if (mediaInfo.getMediaType() == 2) {
					if (mCurVideoRecvNum < mMaxMediaRecvNum) {
						// In TV project rooms of type 4, only users whose right is 3 are shown.
						// For anyone else the method returns, which also skips the rest of this
						// user's devices, including audio.
						if ( CommonDefine.DEFAULT_PROJECT_TYPE == CommonDefine.DEFAULT_PROJECT_TV
								&& mRoomInfoType == 4) {
							if (roomUser.getUserInfo().getUserRight() != 3) {//不是视频源不显示
								return;
							}
							if (mVideoSwitch) {
								userId = roomUser.getUserId();
							}
							mVideoSwitchRoomUser = roomUser;
						}

							// Video goes through here only in the AV or VIDEO mixer modes, and
							// only for a device in media state 2 with the default media ID.
							if ((mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_VIDEO)) {
								if (mediaInfo.getMediaState() == 2
										&& mediaInfo.getMediaID() == CommonDefine.DEFAULT_MEDIA_ID) {
									AnyvLog.e(TAG, "StartReceUser Video" + roomUser.getUserInfo().getNickName());
									startRecvVideo(userId,
											getDeviceInfo(userId, CommonDefine.DEFAULT_MEDIA_ID, 2));
								}
							}
					}
				} else {
					if (mCurAudioRecvNum < mMaxMediaRecvNum) {
						if (mHandleMode == MODE_RECV_MIXER_AV
								|| mHandleMode == MODE_RECV_MIXER_AUDIO) {
							if (mediaInfo.getMediaState() == 2
									&& mediaInfo.getMediaID() == CommonDefine.DEFAULT_MEDIA_ID) {
								AnyvLog.e(TAG, "StartReceUser Audio" + roomUser.getUserInfo().getNickName());
								startRecvAudio(userId, getDeviceInfo(userId, CommonDefine.DEFAULT_MEDIA_ID, 1));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stops every received stream of a remote user. The local user is skipped, because its own
	 * media are sent, not received.
	 */
	private void stopRecvUser(RoomUser roomUser) {
		List<MediaInfo> deviceList = roomUser.getDeviceList();
		for (int i = 0; i < deviceList.size(); i++) {
			final MediaInfo mediaInfo = deviceList.get(i);
			// The ID check does not depend on the loop, so for the local user every iteration
			// continues and nothing is stopped.
			if (roomUser.getUserInfo().getUserId() == EngineAgent.getInstance()
					.getLocalUserId()) {
				continue;
			}

			if (mediaInfo.getRecvState() == 2) {
				if (mediaInfo.getMediaType() == 2) {
					stopRecvVideo(roomUser.getUserId(), mediaInfo);
				} else {
					stopRecvAudio(roomUser.getUserId(), mediaInfo);
				}
			}
		}
	}

	/**
	 * OpenGL ES 2 rendering is off with hardware codecs and on two specific device or model
	 * strings.
	 */
	private boolean useOpenGLES2() {
		return !hardwareCodec
				&& !(Build.DEVICE.equals("saga"))
				&& !(Build.MODEL.equals("GT-I9200"));
	}

	/**
	 * mode true swaps the remote surface between capture and remote rendering. mode false releases
	 * any current surface and flips mIsCapture2Render, either stopping mixer reception or
	 * restarting it for media 0 when anyone is still broadcasting.
	 */
	public void VideoCapture2Render(boolean mode) {
		final int cap_id = mSharedPreferences.getInt(
				mContext.getString(R.string.pref_capture_index_key),
				CommonDefine.CAP_DEV_FRONT);
		if (mode) {
			stopRecvUser(getRoomUser(getMixUserId()));
			// When switching into capture rendering, the engine gets the current surface with flag
			// false. The view is then dropped and the flag is set.
			if (!mIsCapture2Render) {
				mAnyvEngine.VideoCapture2Render(cap_id, mRmtVideoSurface,
						mIsCapture2Render);
				mRmtVideoLayout.removeAllViews();
				mRmtVideoSurface = null;
				mIsCapture2Render = true;
			} else {
				// When switching back, a fresh renderer is created, with OpenGL forced off under
				// hardware codecs, and passed with flag true before the flag is cleared.
				boolean openGlSwitch = mSharedPreferences
						.getBoolean(
								mContext.getString(R.string.pref_opengl_switch_key),
								mContext.getResources().getBoolean(
										R.bool.anyv_open_gl_switch));
				if (hardwareCodec) {
					openGlSwitch = false;
				}
				mRmtVideoSurface = mViERenderer.CreateRenderer(mContext,
						openGlSwitch);
				mRmtVideoLayout.addView(mRmtVideoSurface);
				mRmtVideoSurface.setZOrderMediaOverlay(false);
				mAnyvEngine.VideoCapture2Render(cap_id, mRmtVideoSurface,
						mIsCapture2Render);
				mIsCapture2Render = false;
			}
		} else {
			// Hands the existing surface back with flag false and drops it before the flag is
			// toggled below.
			if (mRmtVideoSurface != null) {
				mAnyvEngine.VideoCapture2Render(cap_id, mRmtVideoSurface, false);
				mRmtVideoLayout.removeAllViews();
				mRmtVideoSurface = null;
			}
			// Stopping reception of the mixer user on entering capture mode keeps the video
			// counter from holding a stream that is no longer displayed.
			if (!mIsCapture2Render) {
				mIsCapture2Render = true;
				stopRecvUser(getRoomUser(getMixUserId()));
			} else {
				// On leaving capture mode, mixer video and audio are restarted only if some user
				// still broadcasts that type.
				mIsCapture2Render = false;
				if (EngineAgent.getInstance().numbersOfBroadcastMedia(2) > 0) {
					startRecvVideo(EngineAgent.getInstance().getMixUserId(),
							getDeviceInfo(EngineAgent.getInstance().getMixUserId(),
									0, 2));
				}
				if (EngineAgent.getInstance().numbersOfBroadcastMedia(1) > 0) {
					startRecvAudio(EngineAgent.getInstance().getMixUserId(),
							getDeviceInfo(EngineAgent.getInstance().getMixUserId(),
									0, 1));
				}
			}
		}
	}

	/**
	 * State changes only when the engine reports 0 from StopCapture. Otherwise mCameraOpened stays
	 * true, and a later openCamera will not restart capture.
	 */
	public void closeCamera() {
		if (mCameraOpened && (mAnyvEngine.StopCapture(mCurCameraId) == 0)) {
			mCameraOpened = false;
			mCaptrueLayout.removeAllViews();
			mCaptrueLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void confInitComplete() {
		mAnyvEngine.ConfInitComplete();
	}

	public void didEnterBackground() {
		mAnyvEngine.DidEnterBackground();
	}

	public void didEnterForeground() {
		mAnyvEngine.DidEnterForeground();
	}

	/**
	 * Returns true only if the same server is already in state 1 or 4. Throws for an empty server.
	 * A different server first logs out of the old one. For the same server, states 0 and 3 do
	 * nothing, and any other state, including the initial 2, logs in again.
	 */
	public boolean frontLogin(String server, int port, String userName, String password) {
		boolean alreadyLogin = false;
		if (TextUtils.isEmpty(server)) {
			throw new IllegalArgumentException("front login failed, server is null");
		} else {
			if (mServer != null && mServer.equals(server)) {
				switch (mFrontState) {
					case 0:
					case 3:
						break;
					case 1:
					case 4:
						alreadyLogin = true;
						break;
					default:
						loginMcuServer(userName, password);
				}
			} else {
				logoutMcuServer();
				mServer = server;
				mPort = port;
				loginMcuServer(userName, password);
			}
		}
		return alreadyLogin;
	}

	public List<CaptureCapabilityAndroid> getCameraCapabilitys() {
		return mAnyvEngine.GetCameraCapabilitys(mCurCameraId);
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Null when the user is not in the list. Otherwise the lookup is delegated to RoomUser by type
	 * and media ID.
	 */
	public MediaInfo getDeviceInfo(int userId, int mediaId, int mediaType) {
		RoomUser roomUser = getRoomUser(userId);
		if (roomUser == null) {
			return null;
		}
		return roomUser.getDeviceInfo(mediaType, mediaId);
	}

	public int getHandleMode() {
		return mHandleMode;
	}

	public AudioParam getLocalAudioParam() {
		return mAnyvEngine.GetLocalAudioParam();
	}

	/**
	 * The local user is the second list entry, as placed by initMixerAndSelfDevice. Returns -1
	 * when fewer than two entries exist.
	 */
	public int getLocalUserId() {
		if (!mRoomUserList.isEmpty() && (mRoomUserList.size() >= 2)) {
			return mRoomUserList.get(1).getUserId();
		}
		return -1;
	}

	public VideoParam getLocalVideoParam() {
		return mAnyvEngine.GetLocalVideoParam(mCurCameraId);
	}

	/**
	 * The mixer user is the first list entry. Returns -1 for an empty list.
	 */
	public int getMixUserId() {
		if (!mRoomUserList.isEmpty() && (mRoomUserList.size() >= 1)) {
			return mRoomUserList.get(0).getUserId();
		}
		return -1;
	}

	public String getNickName() {
		return mAnyvEngine.GetNickName();
	}
	
	public int getRennderId() {
		return mRenderId;
	}

	public int getRoomInfoType() {
		return mRoomInfoType;
	}

	/**
	 * Linear search. It returns the first match, or null, which callers use to tell known users
	 * from unknown ones.
	 */
	public RoomUser getRoomUser(int userId) {
		int roomUserListSize = mRoomUserList.size();
		for (int i = 0; i < roomUserListSize; i++) {
			if (userId == mRoomUserList.get(i).getUserId()) {
				return mRoomUserList.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the live list rather than a copy, so callers that change it alter the index-0 and
	 * index-1 layout the agent depends on.
	 */
	public ArrayList<RoomUser> getRoomUserList() {
		return mRoomUserList;
	}

	/**
	 * Returns 0 for an unknown user.
	 */
	public int getUserDeviceState(int userId, int mediaId) {
		RoomUser roomUser = getRoomUser(userId);
		if (roomUser == null) {
			return 0;
		}
		return roomUser.getMediaState(mediaId);
	}

	public ArrayList<VrMediaInfo> getUserMediaList() {
		return mVrMediaInfos;
	}

	public String getUserName() {
		return mAnyvEngine.GetUserName();
	}

	public String getUserNode() {
		return mAnyvEngine.GetUserNode();
	}

	public int getUserRight() {
		return mAnyvEngine.GetUserRight();
	}

	/**
	 * Must run before openCamera, because it creates the capture surface that showPreview uses and
	 * the WindowManager that setRotation reads. The creation check reuses an existing surface on
	 * later calls.
	 */
	public void initCaptureConfig(boolean useDefault) {
		if (mCaptureSurface == null) {
			mCaptureSurface = mViERenderer.CreateLocalRenderer(mContext);
			mCaptureSurface.getHolder().setType(
					SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		Resources res = mContext.getResources();
		int cap_id = mSharedPreferences.getInt(
				mContext.getString(R.string.pref_capture_index_key),
				res.getInteger(R.integer.anyv_capture_id));
		int fps = mSharedPreferences.getInt(
				mContext.getString(R.string.pref_capture_frame_rate_key),
				res.getInteger(R.integer.anyv_capture_frame_rate));
		int height = mSharedPreferences.getInt(
				mContext.getString(R.string.pref_capture_height_key),
				res.getInteger(R.integer.anyv_capture_height));
		int width = mSharedPreferences.getInt(
				mContext.getString(R.string.pref_capture_width_key),
				res.getInteger(R.integer.anyv_capture_width));
		int bitrate = mSharedPreferences.getInt(
				mContext.getString(R.string.pref_capture_bit_rate_key),
				res.getInteger(R.integer.anyv_capture_bit_rate));
		int codec = mSharedPreferences.getInt(
				mContext.getString(R.string.pref_capture_codec_key),
				res.getInteger(R.integer.anyv_capture_video_codec));
		int fec = mSharedPreferences.getInt(
				mContext.getString(R.string.pref_audio_fec_key),
				CommonDefine.AUDIO_FEC_NO);

		// Stored values are clamped to the engine maximums. For example, a saved frame rate above
		// MAX_FRAME_RATE is reduced to it before being applied.
		if (fps > CommonDefine.MAX_FRAME_RATE) {
			fps = CommonDefine.MAX_FRAME_RATE;
		}
		if (bitrate > CommonDefine.MAX_BITRATE) {
			bitrate = CommonDefine.MAX_BITRATE;
		}

		// useDefault replaces every value, after the clamping above, with resource defaults and
		// the front camera.
		if (useDefault) {
			cap_id = CommonDefine.CAP_DEV_FRONT;
			bitrate = res.getInteger(R.integer.anyv_capture_bit_rate);
			fps = res.getInteger(R.integer.anyv_capture_frame_rate);
			width = res.getInteger(R.integer.anyv_capture_width);
			height = res.getInteger(R.integer.anyv_capture_height);
			codec = res.getInteger(R.integer.anyv_capture_video_codec);
			fec = CommonDefine.AUDIO_FEC_NO;
		}

		// With fewer than two cameras, the back camera is forced and saved, so later reads of the
		// preference agree with it.
		int dev_count = mAnyvEngine.NumberOfCamera();
		if (dev_count < 2) {
			cap_id = CommonDefine.CAP_DEV_BACK;
			mSharedPreferences.edit()
					.putInt(mContext.getString(R.string.pref_capture_index_key), cap_id)
					.commit();
		}
		mCurCameraId = cap_id;

		// Every camera receives the same size, rate, bitrate and codec, so switchCamera needs no
		// reconfiguration.
		for (int i = 0; i < mAnyvEngine.NumberOfCamera(); i++) {
			VideoParam videoParam = mAnyvEngine.GetLocalVideoParam(i);
			if (videoParam != null) {
				videoParam.setCaptureDevIndex(i);
				videoParam.setBitRate(bitrate);
				videoParam.setFrameRate(fps);
				videoParam.setWidth(width);
				videoParam.setHeigth(height);
				videoParam.setEncoderID(codec);
				mAnyvEngine.SetLocalVideoParam(videoParam);
			}
		}

		// The local audio parameters always get this codec and the low FEC mode, whatever the
		// preferences hold.
		AudioParam audioParam = mAnyvEngine.GetLocalAudioParam();
		if (audioParam != null) {
			audioParam.setCodecId(CommonDefine.AUDIO_CODEC_G7221_24K);
			audioParam.setFECMode(CommonDefine.AUDIO_FEC_LOW);
			mAnyvEngine.SetLocalAudioParam(audioParam);
		}
	}

	// 创建混合器和自己的设备
	public void initMixerAndSelfDevice() {
		// Rebuilds the list from scratch, so users from a previous room are dropped. The mixer
		// user's audio starts in state 2, which makes it eligible for startRecvUser right away.
		mRoomUserList.clear();
		RoomUser roomUser = new RoomUser();
		RoomUserInfo userInfo = new RoomUserInfo();
		userInfo.setUserId(mAnyvEngine.GetMixerId());
		roomUser.setUserInfo(userInfo);
		// 视频
		MediaInfo mediaInfo = new MediaInfo();
		mediaInfo.setMediaID(CommonDefine.DEFAULT_MEDIA_ID);
		mediaInfo.setMediaType(2);
		mediaInfo.setMediaState(0);
		mediaInfo.setRecvState(0);
		mediaInfo.setOperation(1);
		roomUser.updateDeviceInfo(mediaInfo);

		// 音频
		mediaInfo = new MediaInfo();
		mediaInfo.setMediaID(CommonDefine.DEFAULT_MEDIA_ID);
		mediaInfo.setMediaType(1);
		// 混音开启标识
		mediaInfo.setMediaState(2);
		mediaInfo.setRecvState(0);
		mediaInfo.setOperation(1);
		roomUser.updateDeviceInfo(mediaInfo);

		RoomUser selfRoomUser = new RoomUser();
		RoomUserInfo selfUserInfo = new RoomUserInfo();
		selfUserInfo.setUserRight(mAnyvEngine.GetUserRight());
		selfUserInfo.setUserId(mAnyvEngine.GetLocalUserId());
		selfUserInfo.setNickName(mAnyvEngine.GetNickName());
		selfRoomUser.setUserInfo(selfUserInfo);
		// 视频
		mediaInfo = new MediaInfo();
		mediaInfo.setMediaID(CommonDefine.DEFAULT_MEDIA_ID);
		mediaInfo.setMediaType(2);
		mediaInfo.setMediaState(0);
		mediaInfo.setRecvState(0);
		mediaInfo.setOperation(1);
		selfRoomUser.updateDeviceInfo(mediaInfo);
		// 音频
		mediaInfo = new MediaInfo();
		mediaInfo.setMediaID(CommonDefine.DEFAULT_MEDIA_ID);
		mediaInfo.setMediaType(1);
		mediaInfo.setMediaState(0);
		mediaInfo.setRecvState(0);
		mediaInfo.setOperation(1);
		selfRoomUser.updateDeviceInfo(mediaInfo);

		// This order is the invariant that getMixUserId and getLocalUserId rely on.
		mRoomUserList.add(roomUser);
		mRoomUserList.add(selfRoomUser);

		if (mEngineChangeListener != null) {
			mEngineChangeListener.updateUserState();
		}
	}

	/**
	 * False if no AudioManager is available. Otherwise true when either SCO or A2DP routing is on.
	 */
	public boolean isBTHeadsetConnected() {
		final AudioManager audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		return audioManager != null && (audioManager.isBluetoothScoOn() || audioManager
				.isBluetoothA2dpOn());
	}

	/**
	 * Becomes false only after releaseEngine.
	 */
	public boolean isEngineReady() {
		return mAnyvEngine != null;
	}

	public int loginFireBox(final String userName, final String company,
			final String passwd) {
		return mAnyvEngine.NetCtrlLogin(userName, company, passwd);
	}

	public int loginIm() {
		return mAnyvEngine.LoginIM();
	}

	public void loginOutIm() {
		mAnyvEngine.LogoutIM();
	}

	public int loginRoom(RoomInfo roomInfo) {
		return mAnyvEngine.LoginRoom(roomInfo);
	}

	public void logout() {
		mAnyvEngine.Logout();
	}

	public int logoutFireBox() {
		return mAnyvEngine.NetCtrlLogout();
	}

	/**
	 * Does nothing when mFrontState is already 2, so repeated calls do not log out twice.
	 */
	public void logoutMcuServer() {
		if (mFrontState != 2) {
			mFrontState = 2;
			mAnyvEngine.Logout();
		}
	}

	public void logoutRoom() {
		mAnyvEngine.LogoutRoom();
	}

	/**
	 * Builds a single-entry invitee list of address and name pairs.
	 */
	public void makeVideoCall(String ipAdress, String userName) {
		List<String[]> people = new ArrayList<String[]>();
		people.add(new String[] { ipAdress, userName });
		mAnyvEngine.ConfInvite(2, people);
	}

	/**
	 * Video counting starts at index 1, so the local user is included. Audio counting starts at
	 * index 2. With the list [mixer, self, A, B], video sums self, A and B, while audio sums A and
	 * B.
	 */
	public int numbersOfBroadcastMedia(int mediaType) {
		int count = 0;
		int roomUserListSize = mRoomUserList.size();

		for (int i = (mediaType == 2 ? 1 : 2); i < roomUserListSize; i++) {
			RoomUser roomUser = mRoomUserList.get(i);
			count += roomUser.numbersOfBroadcastMedia(mediaType);
		}
		return count;
	}

	/**
	 * Ignores events for unknown users. For known users it records the media ID, type, name and
	 * operation through updateDeviceInfo, which decides how the operation is applied.
	 */
	public void onAVInfoChanaged(Intent intent) {
		Integer userId = intent.getIntExtra("user_id", -1);
		RoomUser roomUser = null;
		if ((roomUser = getRoomUser(userId)) != null) {
			int mediaID = intent.getIntExtra("media_id", -1);
			int mediaType = intent.getIntExtra("media_type", 0);
			String mediaName = intent.getStringExtra("media_name");
			int operation = intent.getIntExtra("operation", 0);

			MediaInfo mediaInfo = new MediaInfo();
			mediaInfo.setMediaID(mediaID);
			mediaInfo.setMediaType(mediaType);
			mediaInfo.setMediaName(mediaName);
			mediaInfo.setOperation(operation);
			roomUser.updateDeviceInfo(mediaInfo);
			AnyvLog.e(TAG, "onAVInfoChanaged userId=" + userId + ",size="
					+ roomUser.getDeviceList().size());

			if (mEngineChangeListener != null) {
				mEngineChangeListener.updateUserState();
			}
		}
	}

	/**
	 * Stores the new audio state. For the local user it only notifies. For others in the AV or
	 * AUDIO mixer modes it acts on the mixer user's media 0: state 2 starts reception, and any
	 * other state stops it unless other users still broadcast audio.
	 */
	public void onAudioStateChanged(Intent intent) {
		Integer userId = intent.getIntExtra("user_id", -1);
		int mediaId = intent.getIntExtra("media_id", -1);
		int mediaState = intent.getIntExtra("media_state", 0);
		AnyvLog.e(TAG, "onAudioStateChanged userId=" + userId);
		MediaInfo mediaInfo = getDeviceInfo(userId, mediaId, 1);
		if (mediaInfo != null) {
			mediaInfo.setMediaState(mediaState);
			if (userId.intValue() == getLocalUserId()) {
				if (null != mEngineChangeListener) {
					mEngineChangeListener.onAudioState(mediaState);
					mEngineChangeListener.updateUserState();
				}
			} else {
				if (mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_AUDIO) {
					userId = getMixUserId();
					mediaInfo = getDeviceInfo(userId, 0, 1);
				} else {
					if (userId.intValue() == getLocalUserId()) {
						return;
					}
				}
				AnyvLog.e(TAG, "audio userid=" + userId + ",state=" + mediaState);
				if (mediaState == 2) {
					startRecvAudio(userId, mediaInfo);
				} else {
					// While anyone still broadcasts audio, the mixed stream is kept, and only the
					// listener is refreshed.
					if ((mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_AUDIO)
							&& (numbersOfBroadcastMedia(1) > 0)
							&& mEngineChangeListener != null) {
						mEngineChangeListener.updateUserState();
						return;
					}
					
					stopRecvAudio(userId, mediaInfo);
				}
				if (mEngineChangeListener != null) {
					mEngineChangeListener.updateUserState();
				}
			}
		}
	}

	/**
	 * A message addressed to the local user raises the sender's unread count. Any other
	 * destination is stored under the local user's entry instead. The listener receives the
	 * nickname of whichever entry stored it.
	 */
	public void onChatMsg(Intent intent) {

		Integer srcUserId = intent.getIntExtra("src_user_id", -1);
		Integer dstUserId = intent.getIntExtra("dst_user_id", -1);
		Integer color = intent.getIntExtra("color", -1);
		String chatMessage = intent.getStringExtra("message");
		AnyvLog.d(TAG, "color=" + color);

		RoomUser fRoomUser = getRoomUser(srcUserId);

		if (fRoomUser != null) {

			ChatMsgEntity getMsgEntity = new ChatMsgEntity(
					new ChatMsgEntity.MsgContent(0, chatMessage),
					System.currentTimeMillis(), 6);
			
			if (dstUserId == getLocalUserId()) {
				fRoomUser.setUnreadMsgNum(fRoomUser.getUnreadMsgNum() + 1);
			} else {
				RoomUser selfRoomUser = EngineAgent.getInstance().getRoomUser(
						EngineAgent.getInstance().getLocalUserId());
				selfRoomUser.setUnreadMsgNum(selfRoomUser.getUnreadMsgNum() + 1);
				fRoomUser = selfRoomUser;
			}
			fRoomUser.addMessage(getMsgEntity);

			if (null != mEngineChangeListener) {
				mEngineChangeListener.onChatMsg(fRoomUser.getUserInfo().getNickName(),
						getMsgEntity);
			}
		}
	}

	/**
	 * Runs only when the user list is not empty. It stops local broadcasting, marks both local
	 * default media as state 0, stops every received stream, and reports state 0 for audio and
	 * video to the listener.
	 */
	public void onDisconnect() {

		if (!mRoomUserList.isEmpty()) {
			mAnyvEngine.StopBroadcastAudio(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID);
			mAnyvEngine.StopBroadcastVideo(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID);

			MediaInfo mediaInfo = getDeviceInfo(getLocalUserId(),
					CommonDefine.DEFAULT_MEDIA_ID, 1);
			mediaInfo.setMediaState(0);
			MediaInfo mediaInfo2 = getDeviceInfo(getLocalUserId(),
					CommonDefine.DEFAULT_MEDIA_ID, 2);
			mediaInfo2.setMediaState(0);

			for (int i = 0; i < mRoomUserList.size(); i++) {
				RoomUser roomUser = mRoomUserList.get(i);
				stopRecvUser(roomUser);
			}

			if (null != mEngineChangeListener) {

				mEngineChangeListener.onAudioState(0);
				mEngineChangeListener.onVideoState(0);
			}
		}
	}

	/**
	 * 重连成功后，如果已有混合器用户，重新通知会议初始化完成
	 */
	public void onReconnected() {
		// getMixUserId is -1 only when the list is empty, so this fires whenever
		// initMixerAndSelfDevice has run.
		if (getMixUserId() != -1) {
			mAnyvEngine.ConfInitComplete();

		}
	}

	/**
	 * A true send_flag starts sending audio on the given media ID, and false stops it. The media
	 * ID defaults to 0.
	 */
	public void onSendAudio(Intent intent) {
		boolean sendFlag = intent
				.getBooleanExtra("send_flag", false);
		int mediaId = intent.getIntExtra("media_id", 0);
		if (sendFlag) {
			mAnyvEngine.StartSendAudio(mediaId);
		} else {
			mAnyvEngine.StopSendAudio(mediaId);
		}
	}

	public void onSendVideo(Intent intent) {
		boolean sendFlag = intent
				.getBooleanExtra("send_flag", false);
		int mediaId = intent.getIntExtra("media_id", 0);
	}

	/**
	 * Persists the parameters and applies them through setAudioParam, which also overrides the
	 * codec.
	 */
	public void onSetAudioParam(Intent intent) {
		AudioParam audioParam = (AudioParam) intent
				.getSerializableExtra("audio_param");
		setAudioParam(audioParam);
	}

	public void onSetVideoParam(Intent intent) {
		VideoParam videoParam = (VideoParam) intent
				.getSerializableExtra("video_param");
		setVideoParam(videoParam);
	}

	/**
	 * Adds new users or refreshes the info of known ones. It then records media above the default
	 * ID that are in state 2 as VR media, and tries to start reception for each user. The listener
	 * is notified once per user.
	 */
	public void onUserEnter(Intent intent) {
		List<RoomUserInfo> infos = (List<RoomUserInfo>) intent
				.getSerializableExtra("user_info");
		for (int i = 0; i < infos.size(); i++) {
			RoomUserInfo info = infos.get(i);
			RoomUser roomUser = getRoomUser(info.getUserId());
			if (roomUser == null) {
				roomUser = new RoomUser();
				roomUser.setUserInfo(info);
				mRoomUserList.add(roomUser);
			} else {
				roomUser.setUserInfo(info);
			}
			for (MediaInfo mediaInfo : roomUser.getDeviceList()) {
				roomUser.updateDeviceInfo(mediaInfo);
				// VR media are recorded only when a listener is set, so without one mVrMediaInfos
				// stays empty.
				if (mediaInfo.getMediaID() > CommonDefine.DEFAULT_MEDIA_ID) {
					if (mediaInfo.getMediaState() == 2) {
						// 表示当前情况为vr模式
						if (mEngineChangeListener != null) {
							mEngineChangeListener.onVRstate(true);
							mVrMediaInfos.add(new VrMediaInfo(roomUser.getUserId(), mediaInfo));
						}
					}
				}
			}
			startRecvUser(roomUser);
			if (mEngineChangeListener != null) {
				mEngineChangeListener.updateUserState();
			}
		}
	}

	/**
	 * Leaving by the local user is reported as a kick. For others, the user is removed after
	 * stopping their streams, and then the mixer's video or audio is stopped once nobody
	 * broadcasts that type any more.
	 */
	public void onUserLeave(Intent intent) {
		Integer userId = intent.getIntExtra("user_id", -1);
		if (userId.intValue() == getLocalUserId()) {
			if (mEngineChangeListener != null) {
				mEngineChangeListener.onKicked();
			}
		} else {
			RoomUser roomUser = getRoomUser(userId);
			if (roomUser != null) {
				stopRecvUser(roomUser);
				mRoomUserList.remove(roomUser);

				AnyvLog.e(TAG,
						"engine onUserLeave"
								+ (roomUser == null ? "null" : roomUser.getUserInfo()
										.getNickName()));
				if (numbersOfBroadcastMedia(2) == 0) {
					MediaInfo mediaInfo = getDeviceInfo(getMixUserId(),
							CommonDefine.DEFAULT_MEDIA_ID, 2);
					stopRecvVideo(getMixUserId(), mediaInfo);
				}
				if (numbersOfBroadcastMedia(1) == 0) {
					MediaInfo mediaInfo = getDeviceInfo(getMixUserId(),
							CommonDefine.DEFAULT_MEDIA_ID, 1);
					stopRecvAudio(getMixUserId(), mediaInfo);
				}
				// 如果那个用户退出了，而且又是AR、VR模式的用户，这个需要停止对那个用户的请求
				if (getUserMediaList() != null && getUserMediaList().size() > 0) {
					// If the leaving user owns any VR entry, the first entry's video is stopped
					// and the whole VR list is cleared.
					for (VrMediaInfo mediaInfo : getUserMediaList()) {
						// 如果前台有An、VR模式的用户退出，而且是AR、VR模式的用户，应该停止请求
						if (mediaInfo.getUserId() == userId) {
							stopRecvVideo(getUserMediaList().get(0).getUserId(), getUserMediaList().get(0).getMediaInfo());// 停止请求VR、AR模式的用户
							mEngineChangeListener.onVRstate(false);// 停止请求VR、AR模式的用户
							getUserMediaList().clear();// 停止请求VR、AR模式的用户
							break;
						}
					}
				}

				if (mEngineChangeListener != null) {
					mEngineChangeListener.updateUserState();
				}
			}
		}
	}

	/**
	 * Stores the new video state and notifies the listener for the local user. In the mixer modes,
	 * default media is redirected to the mixer user, or to a TV source user when the switch is on,
	 * and VR media above the default ID are tracked. State 2 then starts reception, and any other
	 * state stops it.
	 */
	public void onVideoStateChanged(Intent intent) {
		Integer userId = intent.getIntExtra("user_id", -1);
		int mediaId = intent.getIntExtra("media_id", -1);
		int mediaState = intent.getIntExtra("media_state", 0);
		MediaInfo mediaInfo = EngineAgent.getInstance().getDeviceInfo(
				userId, mediaId, 2);
		if (mediaInfo != null) {

			AnyvLog.e(TAG, "onVideoStateChanged userId=" + userId + ",mediaId="
					+ mediaId + ",mediaState=" + mediaState);
			mediaInfo.setMediaState(mediaState);
			if (userId.intValue() == getLocalUserId()) {
				if (null != mEngineChangeListener) {
					mEngineChangeListener.onVideoState(mediaState);
					mEngineChangeListener.updateUserState();
				}
			}

			// Outside the AV and VIDEO mixer modes, the local user's own event ends here after
			// notifying.
			if (mHandleMode == MODE_RECV_MIXER_AV
					|| mHandleMode == MODE_RECV_MIXER_VIDEO) {
				if (mediaId == CommonDefine.DEFAULT_MEDIA_ID) {
					RoomUser srcRoomUser = getRoomUser(userId.intValue());
					userId = getMixUserId();
					// TV project, room type 4, source user with right 3: this user is remembered
					// for switchVideo, and with the switch on, their own stream is received
					// instead of the mixer's.
					if (CommonDefine.DEFAULT_PROJECT_TYPE == CommonDefine.DEFAULT_PROJECT_TV
							&& mRoomInfoType == 4
							&& srcRoomUser.getUserInfo()
									.getUserRight() == 3) {
						if (mVideoSwitch) {
							userId = srcRoomUser.getUserId();
						}
						mVideoSwitchRoomUser = srcRoomUser;
					}
					mediaInfo = getDeviceInfo(userId, CommonDefine.DEFAULT_MEDIA_ID, 2);
				} else if (mediaId > CommonDefine.DEFAULT_MEDIA_ID){ // 当前为VR模式
					if (mediaState == 2) { // 此时有vr、AR标识进入
						if (mEngineChangeListener != null) {
							mEngineChangeListener.onVRstate(true);
						}
						mediaInfo.setMediaID(mediaId);
						mVrMediaInfos.add(new VrMediaInfo(userId, mediaInfo));
					} else { // 此时有vr、AR标识退出
						if (mEngineChangeListener != null) {
							mEngineChangeListener.onVRstate(false);
						}
						mVrMediaInfos.clear();
					}
				}
			} else {
				if (userId.intValue() == getLocalUserId()) {
					return;
				}
			}

			AnyvLog.e(TAG, "video userid=" + userId + ",state=" + mediaState
					+ ",mHandleMode=" + mHandleMode);
			// Reception starts only for media ID 0, and only when the capture-to-render preference
			// is off.
			if (mediaState == 2) {
				if (mediaId == 0) {
					boolean capture2renderSwitch = mSharedPreferences
							.getBoolean(
									mContext.getString(R.string.pref_capture2render_switch_key),
									mContext.getResources().getBoolean(
											R.bool.anyv_capture_2_render_switch));
					if (!capture2renderSwitch) {
						startRecvVideo(userId, mediaInfo);
					}
				}
			} else {
				// As with audio, the mixed video keeps running while any user still broadcasts
				// video.
				if ((mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_VIDEO)
						&& (numbersOfBroadcastMedia(2) > 0)) {
					if (mEngineChangeListener != null) {
						mEngineChangeListener.updateUserState();
					}
					return;
				}
				AnyvLog.e(TAG, "stopRecvVideo");
				stopRecvVideo(userId, mediaInfo);
			}
			if (mEngineChangeListener != null) {
				mEngineChangeListener.updateUserState();
			}
		}
	}

	/**
	 * Throws if setCaptureLayout was not called. Capture starts only from the closed state and
	 * only when StartCapture returns 0. The remembered preview choice is then reapplied, and this
	 * camera is set as the one being sent.
	 */
	public void openCamera() {
		if (mCaptrueLayout == null) {
			throw new NullPointerException(TAG + "mCaptureLayout is NULL");
		}
		if (!mCameraOpened && (mAnyvEngine.StartCapture(mCurCameraId) == 0)) {
			setRotation();
			mCameraOpened = true;
			showPreview(mPreviewShow);
			mAnyvEngine.SetSendCaptureId(mCurCameraId);
		}
	}

	/**
	 * Synchronized with the start and stop receive methods, so pausing does not run at the same
	 * time as a recv-state change.
	 */
	public synchronized void pauseRecv(boolean paused) {
		for (int i = 0; i < mRoomUserList.size(); i++) {
			RoomUser roomUser = mRoomUserList.get(i);
			pauseRecvUser(roomUser, paused);
		}
	}

	/**
	 * The logout steps run before Terminate. Afterwards both the singleton and the engine are
	 * null, so getAE fails and isEngineReady is false until createAndStart runs again.
	 */
	public void releaseEngine() {
		synchronized (this) {
			mAnyvEngine.LogoutRoom();
			mAnyvEngine.LogoutIM();
			mAnyvEngine.Logout();
			mAnyvEngine.Terminate();
			mInstance = null;
			mAnyvEngine = null;
		}
	}

	/**
	 * Streams are stopped while the user list still holds their MediaInfo recv states and the
	 * local ID. Only after that are the counters, list, VR list, listener and switch reset.
	 */
	public void releaseRoomRes() {
		AnyvLog.e(TAG, " releaseRoomRes---------");
		// 停止播放已经请求的用户设备
		for (int i = 0; i < mRoomUserList.size(); i++) {
			RoomUser roomUser = mRoomUserList.get(i);
			stopRecvUser(roomUser);
		}
		// 停止本地设备
		stopBroadcastVideo(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID);
		stopBroadcastAudio(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID);
		// Dropping the layout means a new one must be set before the next video is received or
		// stopped.
		mRmtVideoLayout = null;
		mCurVideoRecvNum = 0;
		mCurAudioRecvNum = 0;
		mRoomUserList.clear();
		mVrMediaInfos.clear();
		mEngineChangeListener = null;
		mVideoSwitch = false;
	}

	public int reqMixerParam() {
		return mAnyvEngine.MixerParamReq();
	}

	public synchronized int reqRoomList() {
		return mAnyvEngine.ReqRoomList();
	}

	public int sendMessageFireBox(String message) {
		AnyvLog.e("msg", message);
		return mAnyvEngine.NetCtrlSendMessage(message);
	}

	/**
	 * The codec is forced before saving, so the stored codec preference always equals the fixed
	 * codec.
	 */
	public void setAudioParam(AudioParam audioParam) {
		audioParam.setCodecId(CommonDefine.AUDIO_CODEC_G7221_24K);
		mSharedPreferences
				.edit()
				.putInt(mContext.getString(R.string.pref_audio_codec_key),
						audioParam.getCodecId())
				.putInt(mContext.getString(R.string.pref_audio_fec_key),
						audioParam.getFECMode()).commit();
		mAnyvEngine.SetLocalAudioParam(audioParam);
	}

	/**
	 * Clears any views already in the new layout.
	 */
	public void setCaptureLayout(FrameLayout captrueLayout) {
		mCaptrueLayout = captrueLayout;
		if (mCaptrueLayout != null) {
			mCaptrueLayout.removeAllViews();
		}
	}

	public void setEegineChangedListener(OnEngineChangedListener listener) {
		mEngineChangeListener = listener;
	}

	/**
	 * Applies only when the current remote renderer was created as an OpenGL view by
	 * startRecvVideo.
	 */
	public synchronized void setEularAngleXY(float xAngle, float yAngle) {
		if (null != mViEAndroidGLES20) {
			mViEAndroidGLES20.setEularAngleXY(xAngle, yAngle);
		}
	}

	public void setHandleMode(int handleMode) {
		mHandleMode = handleMode;
	}

	// 设置混音参数
	public int setMixerParam(MixerParam param) {
		return mAnyvEngine.SetMixerParam(param);
	}

	public void setOnMcuLoginListener(OnMcuLoginListener listener) {
		mMcuListener = listener;
	}

	// 设置播放设备，扬声器，听筒还是蓝牙
	public int setPlayoutSpeaker(boolean loudOn) {
		// Returns -1 without an AudioManager and 0 otherwise. Audio mode and speakerphone handling
		// depend on the SDK level, with a separate branch for one board name at SDK levels 5 and
		// 6.
		final AudioManager audioManager = (AudioManager) getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager == null) {
			return -1;
		}

		final int sdkVersion = Build.VERSION.SDK_INT;
		if ((sdkVersion == 3) || (sdkVersion == 4)) {
			if (loudOn) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		} else if (((Build.BOARD.equals("Samsung")) || Build.BOARD
				.equals("samsung")) && ((sdkVersion == 5) || (sdkVersion == 6))) {
			if (loudOn) {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(true);
			} else {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(false);
			}
		} else if (sdkVersion == 7) {
			if (loudOn) {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(true);
			} else {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(false);
			}
		} else {
			// At other SDK levels, loud output turns the speakerphone on in normal mode. Otherwise
			// the speakerphone is turned off and Bluetooth SCO is started.
			if (loudOn) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(true);
			} else {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(false);
				audioManager.setBluetoothScoOn(true);
				audioManager.startBluetoothSco();
			}
		}
		return 0;
	}
	public void setRenderStartBitmap(byte[] data, int fmt) {
		mAnyvEngine.SetRenderStartBitmap(data, fmt);
	}
	public void setRmtVideoLayout(FrameLayout rmtVideoLayout) {
		mRmtVideoLayout = rmtVideoLayout;
	}

	public void setRoomInfoType(int roomInfoType) {
		mRoomInfoType = roomInfoType;
	}

	/**
	 * Requires the WindowManager set by initCaptureConfig.
	 */
	public void setRotation() {
		int rotation = mWindowManager.getDefaultDisplay().getRotation();// 获取相对于当前设备默认方向的旋转。
		mAnyvEngine.SetInterfaceOrientation(rotation);
	}

	/**
	 * Applies the same size and bitrate to every camera, keeping frame rate and codec. The camera
	 * is then reopened so the new values take effect.
	 */
	public void setVideoParam(int height, int width, int bitRate) {
		int dev_count = mAnyvEngine.NumberOfCamera();
		for (int i = 0; i < dev_count; i++) {
			VideoParam videoParam = mAnyvEngine.GetLocalVideoParam(i);
			if (videoParam != null) {
				videoParam.setCaptureDevIndex(i);
				videoParam.setBitRate(bitRate);
				videoParam.setWidth(width);
				videoParam.setHeigth(height);
				mAnyvEngine.SetLocalVideoParam(videoParam);
			}
		}

		if (mCameraOpened) {
			closeCamera();
		}
		openCamera();
	}

	/**
	 * Saves every capture field, applies the parameters, and restarts capture on the camera index
	 * they name.
	 */
	public void setVideoParam(VideoParam videoParam) {

		mSharedPreferences
				.edit()
				.putInt(mContext.getString(R.string.pref_capture_index_key),
						videoParam.getCaptureDevIndex())
				.putInt(mContext
						.getString(R.string.pref_capture_frame_rate_key),
						videoParam.getFrameRate())
				.putInt(mContext.getString(R.string.pref_capture_width_key),
						videoParam.getWidth())
				.putInt(mContext.getString(R.string.pref_capture_height_key),
						videoParam.getHeigth())
				.putInt(mContext.getString(R.string.pref_capture_bit_rate_key),
						videoParam.getBitRate())
				.putInt(mContext.getString(R.string.pref_capture_codec_key),
						videoParam.getEncoderId()).commit();
		VideoParam currentVideoParam = getLocalVideoParam();
		if (currentVideoParam.getCaptureDevIndex() == videoParam
				.getCaptureDevIndex()
				&& currentVideoParam.getWidth() == videoParam.getWidth()
				&& currentVideoParam.getHeigth() == videoParam.getHeigth()
				&& currentVideoParam.getFrameRate() != videoParam.getFrameRate()) {
		}
		// The camera must be closed before mCurCameraId changes, because closeCamera stops the old
		// index.
		mAnyvEngine.SetLocalVideoParam(videoParam);
		closeCamera();
		// The camera id is taken from the new parameters.
		mCurCameraId = videoParam.getCaptureDevIndex();
		openCamera();
		mAnyvEngine.SetSendCaptureId(mCurCameraId);
	}

	public synchronized void setZoomFactor(float scaleFactor) {
		if (null != mViEAndroidGLES20) {
			mViEAndroidGLES20.setZoomFactor(scaleFactor);
		}
	}

	/**
	 * Stores the choice even while the camera is closed. With the camera open it either attaches
	 * the capture surface, or detaches it and hides the layout.
	 */
	public void showPreview(boolean previewShow) {
		mPreviewShow = previewShow;
		if (mCameraOpened) {
			if (mPreviewShow) {
				mAnyvEngine.SetPreview(mCaptureSurface.getHolder(), mCurCameraId);
				showCaptureView();
			} else {
				mAnyvEngine.SetPreview(null, mCurCameraId);
				mCaptrueLayout.removeAllViews();
				mCaptrueLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Direct engine call. The synchronized modifier only serializes it with this agent's other
	 * synchronized methods.
	 */
	public synchronized void startBroadcastAudio(int mPin, int accType) {
		mAnyvEngine.StartBroadcastAudio(mPin, accType);

	}

	public synchronized void startBroadcastVideo(int mPin, int accType) {
		mAnyvEngine.StartBroadcastVideo(mPin, accType);
	}

	/**
	 * Starts only below the audio cap and for media not already received. The recv state and
	 * counter change only when the engine returns 0.
	 */
	public synchronized void startRecvAudio(int userId, MediaInfo mediaInfo) {
		if (mCurAudioRecvNum < mMaxMediaRecvNum
				&& mediaInfo.getRecvState() != 2) {
			if (mAnyvEngine.StartRecvAudio(userId, mediaInfo.getMediaID()) == 0) {
				mediaInfo.setRecvState(2);
				mCurAudioRecvNum++;
			}
		}
	}

	/**
	 * Ignores null media, calls above the video cap, and media already received. It picks a render
	 * surface, starts the engine stream, and on success adds the surface to the remote layout,
	 * marks the media as received, and increments the counter.
	 */
	public synchronized void startRecvVideo(int userId, MediaInfo mediaInfo) {
		boolean useOpenGL2 = false;
		if (mediaInfo == null) {
			return;
		}
		if (mCurVideoRecvNum < mMaxMediaRecvNum) {
			if (mediaInfo.getRecvState() != 2) {
				// Chooses OpenGL like this: with hardware codecs never. For VR media (ID above the
				// default, state 2) always. Otherwise, debug builds use the OpenGL preference and
				// release builds use useOpenGLES2().
				if (!hardwareCodec ? (mediaInfo.getMediaID() > CommonDefine.DEFAULT_MEDIA_ID
						&& mediaInfo.getMediaState() == 2) ? true : AnyvLog.isDebug() ?
						mSharedPreferences.getBoolean(
								mContext.getString(R.string.pref_opengl_switch_key),
								mContext.getResources().getBoolean(
										R.bool.anyv_open_gl_switch)) : useOpenGLES2() : useOpenGL2) {
					// When OpenGL is chosen but unsupported, a plain SurfaceView is used instead.
					if (ViEAndroidGLES20.IsSupported(mContext)) {
						mViEAndroidGLES20 = new ViEAndroidGLES20(mContext);
						mRmtVideoSurface = mViEAndroidGLES20;
					} else {
						mRmtVideoSurface = new SurfaceView(mContext);
					}
				} else {
					mRmtVideoSurface = new SurfaceView(mContext);
				}

				int ret = mAnyvEngine.StartRecvVideo(userId, mediaInfo.getMediaID(),
						mRmtVideoSurface);
				mRenderId = mAnyvEngine.GetRenderId(userId, mediaInfo.getMediaID());
				// VR media get render mode false, and all other media get true.
				if (mediaInfo.getMediaID() > CommonDefine.DEFAULT_MEDIA_ID
						&& mediaInfo.getMediaState() == 2) {
					mAnyvEngine.SetRenderMode(mRenderId, false);
				} else {
					mAnyvEngine.SetRenderMode(mRenderId, true);
				}
				// A negative result clears the remote layout and leaves the counter and recv state
				// unchanged.
				if (ret < 0) {
					mRmtVideoLayout.removeAllViews();
					mRmtVideoSurface = null;
				} else {
					mRmtVideoLayout.addView(mRmtVideoSurface);
					mRmtVideoSurface.setZOrderMediaOverlay(false);

					mediaInfo.setRecvState(2);
					mCurVideoRecvNum++;
					Log.e("startRecvVideo", "startRecvVideo   userId    + " + userId);

				}
			}
		}
	}

	public synchronized void stopBroadcastAudio(int mPin, int accType) {

		mAnyvEngine.StopBroadcastAudio(mPin, accType);
	}

	public synchronized void stopBroadcastVideo(int mPin, int accType) {

		mAnyvEngine.StopBroadcastVideo(mPin, accType);
	}

	/**
	 * Stops only media marked as received while the counter is at least 1, and then resets the
	 * recv state to 0, so repeated calls do nothing.
	 */
	public synchronized void stopRecvAudio(int userId, MediaInfo mediaInfo) {
		if (mediaInfo == null) {
			return;
		}
		if (mediaInfo.getRecvState() == 2) {
			if (mCurAudioRecvNum >= 1) {
				mAnyvEngine.stopRecvAudio(userId, mediaInfo.getMediaID());
				mediaInfo.setRecvState(0);
				mCurAudioRecvNum--;
			}
		}
	}

	/**
	 * Besides stopping the stream, this clears the whole remote layout, because it holds a single
	 * render surface.
	 */
	public synchronized void stopRecvVideo(int userId, MediaInfo mediaInfo) {
		if (mediaInfo == null) {
			return;
		}
		if (mediaInfo.getRecvState() == 2) {
			if (mCurVideoRecvNum >= 1) {
				mAnyvEngine.stopRecvVideo(userId, mediaInfo.getMediaID());
				mRmtVideoLayout.removeAllViews();
				mRmtVideoSurface = null;
				mediaInfo.setRecvState(0);

				mCurVideoRecvNum--;
			}
		}
	}

	/**
	 * Toggles between the back and front camera IDs, saves the choice, and restarts capture on the
	 * new camera.
	 */
	public void switchCamera() {
		closeCamera();
		mCurCameraId = (mCurCameraId == CommonDefine.CAP_DEV_BACK) ? CommonDefine.CAP_DEV_FRONT : CommonDefine.CAP_DEV_BACK;
		mSharedPreferences
				.edit()
				.putInt(mContext.getString(R.string.pref_capture_index_key),
						mCurCameraId).commit();
		openCamera();
	}

	/**
	 * Stops every remote stream, flips mVideoSwitch, and restarts reception from the last TV
	 * source user if there is one, otherwise from the mixer user.
	 */
	public void switchVideo() {
		for (int i = 0; i < mRoomUserList.size(); i++) {
			RoomUser roomUser = mRoomUserList.get(i);
			stopRecvUser(roomUser);
		}

		mVideoSwitch = !mVideoSwitch;

		if (mVideoSwitchRoomUser != null) {
			startRecvUser(mVideoSwitchRoomUser);
		} else {
			RoomUser roomUser = getRoomUser(getMixUserId());
			startRecvUser(roomUser);
		}
	}

	/**
	 * Receives the action string and the result code that loginMcuServer passes to sendMcuMessage.
	 */
	public static interface OnMcuLoginListener {
		public void onMcuLoginListener(String action, int loginState);
	}
}
