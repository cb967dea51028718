/*
 * View for an interactive classroom. The presenter sets video and audio broadcast status, mode, VR
 * state and background. It also shows or hides the reconnect and kick dialogs, subtitles and the
 * room user list. It asks the view for the FrameLayouts that host remote and local video.
 */
package com.velderen.mvp.views;

import android.widget.FrameLayout;

import com.ralberex.utils.RoomUser;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.SubtitleParam;

import java.util.ArrayList;

public interface InterClsRoomView extends BasicView{

    void setVideoBroadcastStatus(int status);

    void setAudioBroadcastStatus(int status);

    void setBackgroundResource(boolean mostRecentVideoMode);

    void showReconnetDialog();

    void hideReconnetDialog();

    void setMode(int mode);

    void showPreviewWindow(boolean show);

    void openVRstate(boolean vrstate);

    FrameLayout getRemoteVideoLayout();

    FrameLayout getLocalVideoLayout();

    void showBottomToolbar();

    boolean isUserListShow();

    void showUserList(ArrayList<RoomUser> mUserlist);

    void showSubtitle(SubtitleParam subtitleBean);

    void showKickDialog();
}
