/*
 * Abstract presenter for an interactive room screen, declaring an init step, click handlers for
 * users, video, preview, audio and mode, and calls for exit, reconnect cancellation and status.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.InterClsRoomModelImpl;
import com.velderen.mvp.views.InterClsRoomView;

public abstract class InterClsRoomPresenter extends BasicPresenter<InterClsRoomModelImpl, InterClsRoomView> {
    /**
     * Returns a boolean, so the caller can see whether setup succeeded.
     */
    public abstract boolean init();

    public abstract void onClickUserList();

    /**
     * The flag passed to the handler chooses whether video is opened or not, while closeVrVideo
     * closes it with no argument.
     */
    public abstract void onClickVrVideo(boolean isOpenVrVideo);

    public abstract void onClickLocalPreview();

    public abstract void onSwichCamera();

    public abstract void onClickAudio();

    public abstract void onConfirmExit();

    public abstract void onClickMode(boolean isHighDefinition);

    /**
     * Tells callers whether initialization has finished before they act on the room.
     */
    public abstract boolean isConfInitCompleted();

    public abstract void closeVrVideo();

    public abstract void cancelReconnect();
}
