/*
 * List view for class interaction and live rooms. It receives live stream URLs, loading state, and
 * room-entry failures given either as a reason string or as a request code. It also reports its
 * room type when asked.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;

import java.util.List;

/**
 * 班级互动和直播
 */
public interface ClassRoomView extends CommListView<BaseBean> {

    void roomLiveUrlListResult(RoomLiveBean roomLiveBean,List<RoomLiveUrlBean> urlBeanList);
    void enterRoomFailed(String failedReason);
    void showLoading();
    void hideLoading();
    int getRoomType();
    void enterRoomFailed(int requestCode);
    void enterInterClassRoom();
}
