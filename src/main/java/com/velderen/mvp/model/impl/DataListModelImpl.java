/*
 * Loads, stores and changes list data for a list presenter, through CallServer calls made for the
 * user that AccountManager held when init ran. init must run before any request, because it sets
 * callServer, user and an empty dataList. Each request's callback hands its outcome to the handler
 * as a numeric message and does nothing when no handler is set. reqData picks the list request
 * from the request type, adds the user's identity to the parameters, and either replaces dataList
 * or appends to it, depending on the refresh mode.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.beans.CoursewareShareBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.DataListModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataListModelImpl implements DataListModel {

    /**
     * Receives every callback result; it is null until setHandler and again after release, and
     * replies that arrive then are dropped without touching dataList.
     */
    private ModelHandler handler;
    /**
     * Set to an empty list by init, replaced by the response list on a non-MORE refresh, appended
     * to on MORE, and set to null by release.
     */
    private List<BaseBean> dataList;
    private UserBean user;
    private CallServer callServer;

    /**
     * Has no bounds check, so an index outside 0 to size-1 throws from List.get; getItem delegates
     * here.
     */
    public BaseBean getDataAt(int index) {
        return dataList.get(index);
    }

    /**
     * Sends unconcernUser with the current user id and tid; only the response code is forwarded,
     * as message 779, with the caller's actionType echoed as the second int.
     */
    public void reqSimpleAction(String tid, final int actionType) {
        callServer.unconcernUser(user.getUserId(), tid, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if (handler != null) {
                    handler.sendMessage(779, null, code, actionType);
                }
            }
        });
    }

    /**
     * The body of the getUserResourceList reply is not stored; the handler gets only message 1034
     * with the response code and the caller's status.
     */
    public void reqDataPage(String actionType, int index, final int status) {
        callServer.getUserResourceList(user.getUserId(), user.getUserType(), actionType, index, new HttpCallback<String>() {

            @Override
            public HttpGsonParse<String> getParser() {
                return new HttpGsonParse<String>() {
                };
            }

            @Override
            public void onResult(HttpResponse<String> response) {
                int code = response.getCode();
                if (handler != null) {
                    handler.sendMessage(1034, null, code, status);
                }
            }
        });
    }

    /**
     * Calls cancelUserShare with both ids and forwards only the response code as message 1035,
     * echoing actionType.
     */
    public void reqActionWithParam(String tid, String shid, final int actionType) {
        callServer.cancelUserShare(user.getUserId(), user.getUserType(), tid, shid, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if (handler != null) {
                    handler.sendMessage(1035, null, code, actionType);
                }
            }
        });
    }

    public void onSelected(int pos) {

    }

    @Override
    public void cancelReqData() {

    }


    @Override
    public int getCount() {
        // The null check keeps this at 0 after release instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public List<BaseBean> getData() {
        // Returns the live list reference, so changes the caller makes show up in this model.
        return dataList;
    }

    @Override
    public BasicBean getItem(int position) {
        return getDataAt(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        // The user is read once, so a later account change is not seen until init runs again.
        user = AccountManager.getInstance().getUser();
        dataList = new ArrayList<>();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        dataList = null;
        return true;
    }

    @Override
    public boolean removeItem(int position) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode isDownRefresh, EduReqParam reqParam) {
        // Only types 1, 3 and 4 issue a request; any other type sends nothing, so the handler gets
        // no message.
        switch (reqParam.getReqType()) {
            case 1: {
                // The caller's parameter map is changed in place and keeps these entries
                // afterwards.
                reqParam.getReqParams().put("userId", user.getUserId());
                reqParam.getReqParams().put("userType", user.getUserType());
                callServer.getShareList(reqParam.getReqParams(), new HttpCallback<List<CoursewareShareBean>>() {

                    @Override
                    public HttpGsonParse<List<CoursewareShareBean>> getParser() {
                        return new HttpGsonParse<List<CoursewareShareBean>>(
                                "resourceShareList") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<List<CoursewareShareBean>> response) {

                        if (handler != null) {
                            if (response.getData() != null) {
                                // Example: with the refresh mode at anything but MORE, a reply of
                                // 10 items replaces dataList; with MORE it appends them, for
                                // example 10 + 10 = 20. A null reply leaves dataList as it was.
                                if (isDownRefresh != CommListPresenter.RefreshMode.MORE
                                        || response.getData() == null) {
                                    // The double cast reinterprets the response list as
                                    // List<BaseBean> without copying it, so later MORE pages are
                                    // added into that same response list.
                                    dataList = (List<BaseBean>) (List) response.getData();
                                } else if (response.getData() != null) {
                                    dataList.addAll(response.getData());
                                }
                            }
                            // Sent even when the reply had no data, and then it carries the list
                            // as it already stood.
                            handler.sendMessage(1029, dataList);
                        }
                    }
                });
                break;
            }
            // Unlike types 1 and 4, only userId is added here, not userType.
            case 3: {
                reqParam.getReqParams().put("userId", user.getUserId());
                callServer.getConcernList(reqParam.getReqParams(), new HttpCallback<List<ConcernBean>>() {

                    @Override
                    public HttpGsonParse<List<ConcernBean>> getParser() {
                        return new HttpGsonParse<List<ConcernBean>>("concernList") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<List<ConcernBean>> response) {
                        if (handler != null) {
                            if (response.getData() != null) {
                                if (isDownRefresh != CommListPresenter.RefreshMode.MORE || response.getData() == null) {
                                    dataList = (List<BaseBean>) (List) response.getData();
                                } else if (response.getData() != null) {
                                    dataList.addAll(response.getData());
                                }
                            }
                            handler.sendMessage(772, dataList);
                        }
                    }
                });
            }
            break;
            case 4: {
                reqParam.getReqParams().put("userId", user.getUserId());
                reqParam.getReqParams().put("userType", user.getUserType());
                callServer.getCollectList(reqParam.getReqParams(), new HttpCallback<List<CoursewareCollectBean>>() {

                    @Override
                    public HttpGsonParse<List<CoursewareCollectBean>> getParser() {
                        return new HttpGsonParse<List<CoursewareCollectBean>>("resourceCollectList") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<List<CoursewareCollectBean>> response) {
                        if (handler != null) {
                            if (response.getData() != null) {
                                List<CoursewareCollectBean> retList = response.getData();
                                if(retList != null){
                                    // Collections.sort orders each page by CoursewareCollectBean's
                                    // natural ordering; pages added on MORE are sorted only within
                                    // themselves, so page 2 follows page 1 without being merged
                                    // into it.
                                    Collections.sort(retList);
                                }
                                // This branch tests dataList rather than the reply, so a MORE
                                // reply that comes in while dataList is null replaces it instead
                                // of throwing.
                                if (isDownRefresh != CommListPresenter.RefreshMode.MORE || dataList == null) {
                                    dataList = (List<BaseBean>) (Object) retList;
                                } else {
                                    dataList.addAll(retList);
                                }
                            }
                            handler.sendMessage(1027, dataList);
                        }
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
