/*
 * Lists classrooms and enters a selected one along two paths chosen by the view's room type.
 * loginRoom first exits any current room, then for room type 5 shows loading and asks the model
 * for live URLs, and for other types tries loginToRoom and reports failure at once when it returns
 * false. The model answers through the handler set in onCreate: 1537 and 1536 fill the room list,
 * 70 carries the entry result for either path, and 1541 delivers the live URL list for one room.
 * cancelLoading calls the model's enterRoom.
 */
package com.velderen.mvp.presenter.impl;

import com.ralberex.utils.ErrorString;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.SchoolBean;
import com.velderen.beans.VideoSrcEntity;
import com.velderen.mvp.model.impl.ClassRoomModelImpl;
import com.velderen.mvp.presenter.ClassRoomPresenter;
import com.velderen.mvp.views.ClassRoomView;

import java.util.List;

@MvpClass(mvpClass = ClassRoomModelImpl.class)
public class ClassRoomPresenterImpl extends ClassRoomPresenter {
    /**
     * Holds the last index passed to loginRoom.
     */
    private int index;

    @Override
    public boolean onCreate(final ClassRoomView view) {
        boolean flag = super.onCreate(view);
        if (!flag) {
            return flag;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                if (what == 1537) {
                    SchoolBean schoolBean = (SchoolBean) msg.obj;
                    if (schoolBean != null) {
                        // Rooms come from SchoolBean.getClassRoomList, widened to List<BaseBean>
                        // through a raw cast; a null bean is forwarded as null data.
                        basicView.setData((List<BaseBean>) (List) schoolBean.getClassRoomList());
                    } else {
                        basicView.setData(null);
                    }
                } else if (what == 70) {
                    // Returning here also skips the refreshComplete call at the end of the
                    // handler.
                    if (view == null || basicModel == null) {
                        return;
                    }
                    view.hideLoading();
                    // For room type 5 the payload is read as a list of VideoSrcEntity; for any
                    // other type it is read as an Integer error code.
                    if (view.getRoomType() == 5) {// 直播
                        validateLiveRoom((List<VideoSrcEntity>) msg.obj);
                    } else {// 互动
                        // The Integer is unboxed into the int parameter, so a null payload here
                        // would throw NullPointerException.
                        valiedateInterRoom((Integer) msg.obj);
                    }
                } else if (what == 1536) {
                    basicView.setData((List<BaseBean>) msg.obj);
                } else if (what == 1541) {// 加载直播课程列表
                    view.hideLoading();
                    // argu1 indexes the model's cached live list and must be within its bounds;
                    // for example argu1 of 1 selects the second entry, cast to RoomLiveBean.
                    view.roomLiveUrlListResult((RoomLiveBean) ((ClassRoomModelImpl) basicModel).getLiveList()
                            .get(msg.argu1), (List) msg.obj);
                }
                // Runs for every message code except when the 70 branch returns early.
                basicView.refreshComplete();
            }
        });
        return true;
    }

    private void validateLiveRoom(List<VideoSrcEntity> obj){
        // Only a null or empty list produces a view call; a non-empty list does nothing here.
        if (obj == null || obj.size() == 0) {
            basicView.enterRoomFailed(R.string.cant_connect_live_clsroom);// 进入直播教室失败！
        }
    }
    // 验证互动会议室
    private void valiedateInterRoom(int errorCode){
        // 0 means success, 8458 is shown with the room-locked string resource, and any other code
        // is turned into text through ErrorString.getErrorString.
        if(errorCode == 0){
            basicView.enterInterClassRoom();// 进入互动教室成功
        }else if(errorCode == 8458){
            basicView.enterRoomFailed(R.string.error_room_locked);
        }else{
            basicView.enterRoomFailed(ErrorString.getErrorString(errorCode));// 进入互动教室失败！
        }
    }

    @Override
    public void loginRoom(int index) {

        // Does nothing, not even storing the index, if the view or model is missing.
        if (basicView == null || basicModel == null) {
            return;
        }
        this.index = index;
        // exitRoom runs before either path, so entering a room always leaves the previous one
        // first.
        basicModel.exitRoom();
        if(basicView.getRoomType() == 5){// 直播
            basicView.showLoading();
            basicModel.loadLiveUrls(index);
        }else{// 互动课堂
            // Loading is shown only when loginToRoom accepts the request; the outcome then arrives
            // as message 70.
            if(!basicModel.loginToRoom(index)){
                basicView.enterRoomFailed(R.string.cant_connect_inter_clsroom);
            }else{
                basicView.showLoading();
            }
        }
    }

    @Override
    public void cancelLoading() {
        if (basicModel != null) {
            // Cancelling the loading state calls the model's enterRoom; the view is not changed
            // here.
            basicModel.enterRoom();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }
}
