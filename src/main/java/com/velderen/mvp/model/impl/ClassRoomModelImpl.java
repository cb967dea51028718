/*
 * Loads live and classroom lists and logs into a chosen classroom through EngineAgent, reporting
 * results to the presenter as handler messages. init registers this model as the MCU login
 * listener and registers a BroadcastReceiver for three login actions. release logs out, clears the
 * handler and unregisters that receiver, so every init must be paired with one release. Login has
 * two stages: a front login to the room's server, then a room login. When the front login does not
 * succeed at once, waitingLogin lets the next front event finish or fail it. roomInfo,
 * waitingLogin and inRoom are shared by loginToRoom, the listener and the receiver.
 */
package com.velderen.mvp.model.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralberex.engine.RoomInfo;
import com.ralberex.utils.EngineAgent;
import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.MainApp;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.beans.SchoolBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ClassRoomModel;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class ClassRoomModelImpl implements EngineAgent.OnMcuLoginListener,
        ClassRoomModel {
    private CallServer callServer;

    private EngineAgent engineAgent;

    private AccountManager accountManager;

    private ModelHandler handler;

    /**
     * Filled by the type 6 reply; loginToRoom looks up rooms in it, so it must be loaded first.
     */
    private SchoolBean school;

    private List<BaseBean> items;

    /**
     * 直播列表
     */
    private List<RoomLiveBean> liveList;

    /**
     * 是否在房间内
     */
    private boolean inRoom;

    /**
     * Set only when frontLogin returns false; the first front_login or front_state event that
     * follows clears it and acts on the result.
     */
    private boolean waitingLogin;

    /**
     * The room chosen by the last loginToRoom. It is reused by the listener for the deferred room
     * login and for the room type sent with the result.
     */
    private RoomInfo roomInfo;

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        engineAgent = EngineAgent.getInstance();
        // The listener is set before the receiver is registered, so a broadcast that arrives early
        // can reach onMcuLoginListener.
        engineAgent.setOnMcuLoginListener(this);
        accountManager = AccountManager.getInstance();
        registerLoginReceivers();
        return true;
    }

    @Override
    public boolean release() {
        engineAgent.logout();
        handler = null;
        accountManager = null;
        MainApp.getInstance2().unregisterReceiver(receiver);
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode,
                        EduReqParam eduReqParam) {
        // Type 5 loads the live list and type 6 loads the classroom list; any other type sends no
        // request and no message.
        switch (eduReqParam.getReqType()) {
            case 5:
                callServer.getLiveList(eduReqParam.getReqParams(),
                        new HttpCallback<List<RoomLiveBean>>() {
                            @Override
                            public HttpGsonParse<List<RoomLiveBean>> getParser() {
                                return new HttpGsonParse<List<RoomLiveBean>>("liveList") {
                                };
                            }

                            @Override
                            public void onResult(HttpResponse<List<RoomLiveBean>> response) {
                                if (handler != null) {
                                    // MORE appends to the loaded list, anything else replaces it.
                                    // The list is only updated while a handler is set, and a null
                                    // page on MORE leaves it as it is.
                                    if (mode == CommListPresenter.RefreshMode.MORE && liveList != null) {
                                        if (response.getData() != null) {
                                            liveList.addAll(response.getData());
                                        }
                                    } else {
                                        liveList = response.getData();
                                    }
                                    handler.sendMessage(1536,
                                            liveList);
                                }
                            }
                        });
                break;
            case 6:
                // The caller's params gain the current user's id before the request goes out.
                eduReqParam.getReqParams().put("userId", accountManager.getUser().getUserId());
                callServer.getInteractList(eduReqParam.getReqParams(),
                        new HttpCallback<SchoolBean>() {
                            @Override
                            public HttpGsonParse<SchoolBean> getParser() {
                                return new HttpGsonParse<SchoolBean>("allClassRoomList") {
                                };
                            }

                            @Override
                            public void onResult(HttpResponse<SchoolBean> response) {
                                // Only a non-null reply replaces school, and it is kept even when
                                // no handler is set.
                                if (response.getData() != null) school = response.getData();
                                if (handler != null) {
                                    // A null school sends no message, so the view keeps its old
                                    // state, and the school it shows stays loaded.
                                    if (response.getData() != null) {
                                        handler.sendMessage(1537,
                                                school);
                                    }
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void cancelReqData() {
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public List<BaseBean> getData() {
        return items;
    }

    @Override
    public BasicBean getItem(int pos) {
        return getBaseItem(pos);
    }

    @Override
    public boolean removeItem(int pos) {
        return false;
    }

    public BaseBean getBaseItem(int pos) {
        return items.get(pos);
    }

    public List<RoomLiveBean> getLiveList() {
        return liveList;
    }

    public boolean loginToRoom(int pos) {
        // pos indexes the rooms of the loaded school, so the type 6 request must have returned
        // data.
        roomInfo = school.getRoomInfo(pos);
        boolean isCommit = false;
        // The address is split into ip and port, choosing the inner-net form by preference. A null
        // result returns false, having changed only roomInfo.
        String[] ipAndPort = NetUtils.parseTcpAddress(
                roomInfo.getServerAddr(), PrefUtils.isInnerNet());
        if (ipAndPort != null) {
            // The account password is used both as the room password and as the front-login
            // password.
            roomInfo.setRoomPasswd(accountManager.getPassword());
            boolean ifSuccess = engineAgent.frontLogin(ipAndPort[0],
                    DateUtils.parseIntOrMin(ipAndPort[1]),
                    accountManager.getUser().getUserId(), accountManager.getPassword());
            EduLog.logErrorTag("class_loginInterRoom", "result " + ifSuccess);
            // On success the room login starts at once; otherwise it waits for a front event.
            // isCommit is true in both cases, so true means a login was started, not that it
            // succeeded.
            if (ifSuccess) {
                engineAgent.loginRoom(roomInfo);
            } else {
                waitingLogin = true;
            }
            isCommit = true;
        }
        return isCommit;
    }

    public void loadLiveUrls(final int listPos) {
        // listPos must index the loaded live list. It is sent back as the first int argument of
        // message 1541, so the presenter knows which live item the URLs belong to.
        RoomLiveBean liveBean = liveList.get(listPos);
        callServer.getLiveUrlList(liveBean.getLiveId(),
                new HttpCallback<List<RoomLiveUrlBean>>() {
                    @Override
                    public HttpGsonParse<List<RoomLiveUrlBean>> getParser() {
                        return new HttpGsonParse<List<RoomLiveUrlBean>>("liveUrlList") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<List<RoomLiveUrlBean>> response) {
                        if (handler != null) {
                            handler.sendMessage(1541,
                                    response.getData(), listPos, 0);
                        }
                    }
                });
    }

    @Override
    public void onMcuLoginListener(String action, int result) {
        // Only the two front actions are handled here; the receiver sends room_login results
        // straight to sendRoomLoginResult.
        if (action.equals("anyv.broadcast.action.front_login")
                || action.equals("anyv.broadcast.action.front_state")) {
            if (waitingLogin) {
                waitingLogin = false;
                // Results 1 and 4 start the room login, and 2 logs out and reports 4099. Any other
                // value just ends the wait. For example, a front_login broadcast with result 0
                // arrives here as 1 and logs into roomInfo.
                if (result == 1 || result == 4) {
                    if (roomInfo != null) {
                        engineAgent.loginRoom(roomInfo);
                    }
                } else if (result == 2) {
                    engineAgent.logoutMcuServer();
                    sendRoomLoginResult(4099);
                }
            }
        }
    }

    public void enterRoom() {
        inRoom = true;
    }

    public void exitRoom() {
        inRoom = false;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing extra reads as -1. For front_login, the receiver maps 0 to 1 and any other
            // value, including -1, to 2.
            int result = intent.getIntExtra("result", -1);
            EduLog.logErrorTag("class_room_model",
                    "class_room_model action:" + action + ",result:" + result);
            if ("anyv.broadcast.action.front_login".equals(action)) {
                onMcuLoginListener(action, result == 0 ? 1 : 2);
            } else if (action.equals("anyv.broadcast.action.front_state")) {
                onMcuLoginListener(action, result);
            } else if (action.equals("anyv.broadcast.action.room_login")) {
                sendRoomLoginResult(result);
            }
        }

    };

    /**
     * 发送登录房间的结果
     */
    private void sendRoomLoginResult(int result) {
        if (handler != null) {
            // While in a room, a result is reported as message 51 with no data. Otherwise the
            // engine is given the room type and the raw result is sent as message 70.
            if (inRoom) {
                handler.sendMessage(51, null);
            } else {
                if (roomInfo != null) {
                    engineAgent.setRoomInfoType(roomInfo.getRoomType());
                }
                handler.sendMessage(
                        70,
                        result);
            }
        }
    }

    /**
     * 注册一些登录房间的广播
     */
    public void registerLoginReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("anyv.broadcast.action.front_login");
        filter.addAction("anyv.broadcast.action.front_state");
        filter.addAction("anyv.broadcast.action.room_login");
        // Registered on the application instance, so the receiver stays active until release
        // unregisters it.
        MainApp.getInstance2().registerReceiver(receiver, filter);
    }
}
