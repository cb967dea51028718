package com.ralberex.engine;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.webrtc.videoengine.CaptureCapabilityAndroid;

/**
 * Instance JNI bridge. Most int results are native status codes to compare against
 * CommonDefine.RESULT_* values, with RESULT_SUCCESS being 0.
 */
public class AnyvEngine {

    static {
        // All four libraries load in this order, and a failure only logs, so any native call made
        // after that throws UnsatisfiedLinkError.
        try {
            // Loaded first so it is already in the process before the libraries listed after it.
            System.loadLibrary("rtsp");
            System.loadLibrary("anyvcore");
            System.loadLibrary("avengine");
            System.loadLibrary("anyvua");

        } catch (UnsatisfiedLinkError e) {
            // The error is swallowed here, so a successful class load does not prove the native
            // methods are linked.
            Log.e("AnyvEngine", " AnyvAndroidJavaAPI Can not load library");
            e.printStackTrace();
        }
    }

    public native void Terminate();

    public native void SetDebug(boolean debug);

    /**
     * Takes the Android Context. captureSupport is passed straight to native code.
     */
    public native int Start(Context pContext, boolean captureSupport);

    public native int Login(String userName, String userPass);

    public native void Logout();

    public native void SetServerAddr(String serverAddr);

    public native String GetUserName();

    public native String GetNickName();

    public native String GetUserNode();

    public native int GetUserRight();

    public native int GetLocalUserId();

    public native void DidEnterBackground();

    public native void DidEnterForeground();

    public native int ReqRoomList();

    /**
     * Takes a RoomInfo object; native code reads its fields.
     */
    public native int LoginRoom(RoomInfo anyvRoomInfo);

    public native void LogoutRoom();

    public native int ChangeState(int userState);

    public native int ReqOnlineUserList();

    public native int StartSendAudio(int userId);

    public native int StopSendAudio(int userId);

    public native int WBLogin();

    public native void WBLogout();

    public native int WBGetDocReq();

    public native int LoginIM();

    /**
     * All three strings are passed through to native code as they are.
     */
    public native int IMSendMessage(final String className, final String dstNodeId,
                                    final String message);

    public native void LogoutIM();

    public native int EnableHardwareCodec(boolean enable);

    /**
     * size is passed separately from data, so callers must keep it within data.length.
     */
    public native int GetCaptureBMP(final byte[] data, final int size);

    public native int SetRenderRotation(int mediaId, int rotation, int mirror);

    /**
     * The render view is typed as Object, so a wrong view type is only caught in native code.
     */
    public native int VideoCapture2Render(int mediaId, Object renderView, boolean mirror);

    public native int StartRecvVideo(int userId, int mediaId, Object renderView);

    public native void stopRecvVideo(int userId, int mediaId);

    public native int StartRecvAudio(int userId, int mediaId);

    public native void stopRecvAudio(int userId, int mediaId);

    /**
     * Each String[] in inviteList is one invitee record. inviteType takes CONF_INVITE_PERMANENT or
     * CONF_INVITE_TEMPORARY.
     */
    public native int ConfInvite(int inviteType, List<String[]> inviteList);

    public native int ConnectConfInvite();

    public native int AcceptConfInvite();

    public native int RejectConfInvite();

    public native boolean IsConfInviting();

    public native int SetHardwareCodec(boolean encoder, boolean decoder);

    /**
     * Returns capabilities of type CaptureCapabilityAndroid for the given media id.
     */
    public native List<CaptureCapabilityAndroid> GetCameraCapabilitys(int mediaId);

    public native void SetInterfaceOrientation(int orientation);

    /**
     * The returned int is the capture id used by SetSendCaptureId, StartCapture, StopCapture,
     * DelCaptureDev and ConfigLocalVideoParam.
     */
    public native int AddCaptureDev(boolean isFrontFace, String uniqueId, String deviceName);

    public native int SetSendCaptureId(int captureId);

    public native int StartCapture(int captureId);

    public native int StopCapture(int captureId);

    public native int DelCaptureDev(int captureId);

    public native int ConfigLocalVideoParam(int captureId, int maxWidth, int maxHeight, int fps);

    public native int SetZoomFactor(int mediaID, float zoomfactor);

    public native int SetEulerAngle(int mediaID, float alfa, float beta, float gamma);

    public native int PauseSendVideo(int mediaId, boolean pause);

    public native void ConfInitComplete();

    public native int ConfSendMessage(int userId, int conMsg, String message);

    /* Get local user audio parameters
     * @return AudioParam attribute object
     */
    public native AudioParam GetLocalAudioParam();

    /* Get local user video parameters
     * @return VideoParam attribute object
     */
    public native VideoParam GetLocalVideoParam(int mediaId);

    /*
     * INTERFACE
     * Set audio parameters, codec algorithm, FEC mode, etc.
     * @param audioParam set audio parameters
     * @return 0 is success, otherwise is failure
     */
    public native int SetLocalAudioParam(AudioParam audioParam);

    /*
     * INTERFACE
     * Set video parameters, resolution, encoding parameters, etc.
     * @param videoParam set video parameters
     * @return 0 is success, otherwise is failure
     */
    public native int SetLocalVideoParam(VideoParam videoParam);

    /**
     * Bitrate in MixerParam is in bps, while CommonDefine.MAX_BITRATE is in Kbps.
     */
    public native int SetMixerParam(MixerParam mixerParam);

    public native int MixerParamReq();

    public native int RecvFile(int messageType, int fileType, String srcNode,
                               String guid, String fileURL, String fileName);

    /**
     * The parameter is named fileName, but the method removes by guid.
     */
    public native void RemoveFileByGuid(String fileName);

    /**
     * The argument is a messageType, despite the method name.
     */
    public native void RemoveFileByWBID(int messageType);

    public native int SetRemoteAudioParam(int userID, AudioParam audioParam);

    /* Set the remote user's video parameters
     * @param userID in session user ID need to request
     * @return 0 is success, otherwise is failure
     */
    public native int SetRemoteVideoParam(int userID, VideoParam videoParam);

    /* Request remote user audio parameters, including codecs and modes
     * @param userID in session user ID need to request
     * @return 0 is success, otherwise is failure
     */
    public native int RemoteAudioParamReq(int userID);

    /* Request remote user video parameters, including codecs, rates, etc.
     * @param userID in session user ID need to request
     * @return 0 is success, otherwise is failure
     */
    public native int RemoteVideoParamReq(int userID);

    public native int SetPreview(Object rendWindow, int mediaId);

    public native int StartRawInputFileRecording(String filename);

    public native int StartRawOutputFileRecording(String filename);

    public native int StopRawInputFileRecording();

    public native int StopRawOutputFileRecording();

    /*
     * Set the video watermark char
     * @param str Watermark text, utf-8 coding
     * @return 0 is success, otherwise is failure
     */
    public native int SetWaterMarkText(String str, int offset, int speed);

    /*
     * Turn on video watermark function
     * @param enable True to start the watermark function, otherwise turn off
     * @return 0 is success, otherwise is failure
     */
    public native int EnableWaterMark(boolean enable);

    public native int NumberOfCamera();

    public native int PauseRecvVideo(int userId, int mediaId, boolean pause);

    public native int PauseSendAudio(int userID, boolean pause);

    public native int PauseRecvAudio(int userID, int mediaId, boolean pause);

    //VNC Interface
    public native int VncStartView(int rotation, VncDataCallback callback);

    public native int VncStopView();

    /**
     * size must not exceed data.length.
     */
    public native int VncWriteData(final byte[] data, int size);

    public native int NetCtrlLogin(String url, String netCtrlId, String netCtrlPassword);

    public native int NetCtrlLogout();

    public native int NetCtrlSendMessage(String message);

    /**
     * The boolean is named pause here and in SetDisplayMode; native code decides what it means.
     */
    public native int SetRenderMode(int userId, boolean pause);

    public native int SetDisplayMode(int userId, boolean pause);

    public native int StartBroadcastAudio(int userId, int mediaId);

    public native int StopBroadcastAudio(int userId, int mediaId);

    public native int StartBroadcastVideo(int userId, int mediaId);

    public native int StopBroadcastVideo(int userId, int mediaId);

    /**
     * size describes the bitmap array and should match its length.
     */
    public native int SetRenderStartBitmap(final byte[] bitmap, int size);

    public native int GetRenderId(int userId, int mediaId);

    public native int GetMixerId();
}
