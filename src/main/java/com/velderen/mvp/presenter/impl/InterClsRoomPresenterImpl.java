/*
 * Presenter that wires the view's video layouts and an event listener into the model named in
 * @MvpClass, handles toolbar actions, and maps connection status changes to reconnect dialogs and
 * toasts. onCreate only initialises the model; init must be called afterwards to set up the room
 * and schedule confInitComplete on mHandler. Local preview visibility lives in mPreviewShow and
 * changes only through changeLocalVideoSize, which toggles it.
 */
package com.velderen.mvp.presenter.impl;

import android.os.Handler;
import android.os.Message;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.R;
import com.velderen.beans.SubtitleParam;
import com.velderen.mvp.model.InterClsRoomModel;
import com.velderen.mvp.model.impl.InterClsRoomModelImpl;
import com.velderen.mvp.presenter.InterClsRoomPresenter;
import com.velderen.mvp.views.InterClsRoomView;

@MvpClass(mvpClass = InterClsRoomModelImpl.class)
public class InterClsRoomPresenterImpl extends InterClsRoomPresenter {

    private static final String TAG = "InterClsRoomPresenterImpl";

    /**
     * Sent once from init, delayed by CONF_INIT_DELAY milliseconds: with 1500, the model is marked
     * complete and the bottom toolbar appears about 1.5 s after room setup.
     */
    private static final int CONF_INIT_MSG = 1;
    private static final int CONF_INIT_DELAY = 1500;

    /**
     * Time of the last camera-switch tap, whether accepted or refused. It starts at 0, so the
     * first tap always passes.
     */
    private long mOperaTime;
    private boolean mPreviewShow;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONF_INIT_MSG:
                    confInitComplete();
                    break;
            }
        }
    };

    @Override
    public boolean onCreate(InterClsRoomView view) {
        boolean result = super.onCreate(view);
        if (!result) {
            return false;
        }
        basicModel.init();
        return true;
    }

    @Override
    public boolean init() {
        // A screen recreated by the system skips room setup and the delayed message. false tells
        // the caller that init did nothing.
        if (basicModel.isRecreatedBySystem()) {
            return false;
        }

        initModelRoom();

        mHandler.sendEmptyMessageDelayed(CONF_INIT_MSG, CONF_INIT_DELAY);

        if (basicModel.isBlacklistedDevice()) {
            basicView.showPreviewWindow(false);
            basicModel.setPreviewVisible(true);
        }

        return true;
    }

    @Override
    public void closeVrVideo() {
        basicModel.resetVideoRecv();
    }

    @Override
    public void onClickVrVideo(boolean checked) {
        basicModel.setRemoteVideoEnabled(checked);
    }

    @Override
    public void onClickMode(boolean checked) {
        basicModel.switchVideoRecvMode(checked);
        int mode = basicModel.getVideoMode();

        // In mode 2 the background flag is true only if getBroadcastMediaCount(2) is above zero.
        // Mode 3 always passes false, and other modes leave the background unchanged. setMode runs
        // in every case with the mode read back after switching.
        if (mode == 2) {
            if (basicModel.getBroadcastMediaCount(2) <= 0) {
                basicView.setBackgroundResource(false);
            } else {
                basicView.setBackgroundResource(true);
            }

        } else if (mode == 3) {
            basicView.setBackgroundResource(false);
        }
        basicView.setMode(basicModel.getVideoMode());
    }

    @Override
    public void onClickAudio() {
        basicModel.toggleBroadcastAudio();
    }

    @Override
    public void onClickUserList() {
        ((InterClsRoomView) basicView).showUserList(((InterClsRoomModelImpl) basicModel).getRoomUsers());
    }

    @Override
    public void onClickLocalPreview() {
        changeLocalVideoSize();
    }

    @Override
    public void onSwichCamera() {
        // A tap within 1000 ms of the previous one is refused, and the refused tap still resets
        // mOperaTime. For taps at 0, 800 and 1600 ms, only the first switches the camera, since
        // each later tap is 800 ms after the one before.
        long nowTime = System.currentTimeMillis();
        if ((nowTime - mOperaTime) <= 1000) {
            mOperaTime = nowTime;
            basicView.toast(R.string.opera_over_frequency);
            return;
        }
        mOperaTime = nowTime;
        basicModel.switchCamera();
    }

    @Override
    public void cancelReconnect() {
        // Acts only while the model reports a reconnect in progress, clearing that state before
        // reconnectFailed closes the screen.
        if (basicModel.isReconnecting()) {
            basicModel.clearReconnecting();
            reconnectFailed();
        }
    }

    @Override
    public void onConfirmExit() {
        basicView.releaseView();
    }

    @Override
    public boolean isConfInitCompleted() {
        return basicModel.isConfInitComplete();
    }

    @Override
    public void onDestroy() {
        // A preview still showing is toggled off before the model is released.
        if (mPreviewShow) {
            changeLocalVideoSize();
        }
        basicModel.release();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        basicModel.openCamera();
        basicModel.onEnterForeground();
        basicModel.applySpeakerState();
    }

    @Override
    public void onPause() {
        basicModel.closeCamera();
        basicModel.onEnterBackground();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    private void initModelRoom() {

        basicModel.initRoomViews(basicView.getLocalVideoLayout(), basicView.getRemoteVideoLayout());

        basicModel.setEventListener(new InterClsRoomModel.EventListener() {
            @Override
            public void onStatusChanged(int status) {
                confStatus(status);
            }

            @Override
            public void onRoomJoined() {
                doUpdateUserState();
            }

            @Override
            public void onSubtitleReceived(SubtitleParam subtitle) {
                ((InterClsRoomView) basicView).showSubtitle(subtitle);
            }

            @Override
            public void onUserJoined(int userSize) {
                int userCount = userSize;
                ((InterClsRoomView)basicView).setVideoBroadcastStatus(userCount);
                // The preview is toggled on only when the count is exactly 2 and it is hidden. A
                // count of 3, or a preview already showing, leaves it as it is.
                if (userCount == 2 && !mPreviewShow) {
                    changeLocalVideoSize();
                }
            }

            @Override
            public void onUserLeft(int userSize) {
                int userCount = userSize;
                ((InterClsRoomView)basicView).setAudioBroadcastStatus(userCount);
            }

            @Override
            public void onMicStateChanged(boolean canBrdSelf) {
                ((InterClsRoomView)(basicView)).openVRstate(canBrdSelf);
            }

            @Override
            public void onRoomLeft() {
                ((InterClsRoomView)(basicView)).showKickDialog();
            }
        });
    }

    protected void changeLocalVideoSize() {
        // Blacklisted devices toggle only the view's window. Others also tell the model, so both
        // follow mPreviewShow.
        mPreviewShow = !mPreviewShow;
        if (basicModel.isBlacklistedDevice()) {
            basicView.showPreviewWindow(mPreviewShow);
        } else {
            basicView.showPreviewWindow(mPreviewShow);
            basicModel.setPreviewVisible(mPreviewShow);
        }
    }

    protected void doUpdateUserState() {
        // Background and mode are refreshed only in mode 2, using the same media-count rule as
        // onClickMode. An open user list is refilled with the model's current users.
        if (basicModel.getVideoMode() == 2) {

            if (basicModel.getBroadcastMediaCount(2) <= 0) {
                basicView.setBackgroundResource(false);
            } else {
                basicView.setBackgroundResource(true);
            }
            basicView.setMode(basicModel.getVideoMode());
        }

        if (basicView.isUserListShow()) {
            ((InterClsRoomView) basicView).showUserList(((InterClsRoomModelImpl) basicModel).getRoomUsers());
        }
    }


    void confInitComplete() {
        basicModel.markConfInitComplete();
        basicView.showBottomToolbar();
    }

    void confStatus(int status) {
        // Status 0 and 3 show the reconnect dialog. Status 2 hides it and ends the session through
        // reconnectFailed. Status 1 and 4 hide it with a success toast. Any other value is
        // ignored.
        switch (status) {
            case 0:
            case 3:
                basicView.showReconnetDialog();
                break;
            case 2:
                basicView.hideReconnetDialog();
                reconnectFailed();
                break;
            case 1:
            case 4:
                basicView.toast(R.string.reconnect_success);
                basicView.hideReconnetDialog();
                break;
        }
    }

    private void reconnectFailed() {
        basicView.toast(R.string.reconnect_failed);
        // The screen is closed the same way as a confirmed exit, and onDestroy then releases the
        // model.
        basicView.releaseView();
    }
}
