/*
 * Adds no methods to BasicModel. It nests a listener for classroom events: joining and leaving the
 * room, state and microphone changes, received subtitles, and users joining or leaving by user id.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.velderen.beans.SubtitleParam;

public interface InterClsRoomModel extends BasicModel {
    interface EventListener {
        void onRoomJoined();

        void onStatusChanged(int state);

        void onSubtitleReceived(SubtitleParam param);

        void onMicStateChanged(boolean isOpen);

        void onRoomLeft();

        void onUserJoined(int userId);

        void onUserLeft(int userId);
    }

}
