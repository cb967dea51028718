/*
 * Loads the user's lesson list page by page through CallServer for a list presenter, and keeps the
 * accumulated list for the count, item and data accessors. init sets the server and user and must
 * precede reqData. infoList stays null until the first accepted response.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CourseWareInfo;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CourseWareModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class CourseWareModelImpl implements CourseWareModel {

    private List<CourseWareInfo> infoList;
    private CallServer callServer;
    private ModelHandler handler;
    private UserBean user;


    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public List getData() {
        return infoList;
    }

    @Override
    public BasicBean getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return false;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam reqParam) {
        // Writes userId into the caller's own parameter map, so the EduReqParam passed in is
        // changed.
        reqParam.getReqParams().put("userId", user.getUserId());
        callServer.getLessonList(reqParam, new HttpCallback<List<CourseWareInfo>>() {

            @Override
            public void onResult(HttpResponse<List<CourseWareInfo>> response) {
                // Responses with null data, or responses that arrive with no handler set, are
                // dropped without touching the list.
                if (response.getData() != null && handler != null) {

                    // MORE appends when a list exists; every other mode, and a first load,
                    // replaces it. For example, 15 loaded items plus a MORE page of 15 gives 30,
                    // while a PULL leaves only the new page.
                    if(mode == CommListPresenter.RefreshMode.MORE && infoList != null) {
                        infoList.addAll(response.getData());
                    } else {
                        infoList = response.getData();
                    }
                    // Posts message 1043 with the kept list instance.
                    handler.sendMessage(1043, infoList);
                }
            }

            @Override
            public HttpGsonParse<List<CourseWareInfo>> getParser() {
                return new HttpGsonParse<List<CourseWareInfo>>("records") {
                };
            }
        });

    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
