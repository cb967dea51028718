/*
 * Backs a paged list of the user's cloud space resources, plus one removal call. reqData adds the
 * user's id to the caller's request parameters and fetches a page. It then appends the page or
 * replaces the list, depending on the refresh mode, and sends the list as message 1038. The list
 * is read back through getCount, getData and getItem. init must run first to set callServer and
 * user.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CloudBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.RemoteResModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * 远程资源数据实现
 */

public class RemoteResModelImpl implements RemoteResModel {

    private CallServer callServer;
    private ModelHandler handler;
    private UserBean user;
    /**
     * Stays null until the first reply with data, and getCount treats null as empty.
     */
    private List<CloudBean> cloudList;

    /**
     * The index must be below getCount, because List.get throws otherwise.
     */
    public CloudBean getCloudAt(int i) {
        return cloudList.get(i);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return false;
    }

    @Override
    public void downloadRemoteResource(String id) {
        callServer.deleteSpaceResource(user.getUserId(), id, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if (handler != null)
                    handler.sendMessage(1040, response.getCode());
            }
        });
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return cloudList == null ? 0 : cloudList.size();
    }

    @Override
    public List<CloudBean> getData() {
        return cloudList;
    }

    @Override
    public BasicBean getItem(int i) {
        return getCloudAt(i);
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam reqParam) {
        // These puts write into the caller's EduReqParam map, so if that object is reused it still
        // carries userId and uploadStatus 0.
        reqParam.getReqParams().put("userId", user.getUserId());
        reqParam.getReqParams().put("uploadStatus",0);
        callServer.getSpaceList(reqParam, new HttpCallback<List<CloudBean>>() {
            @Override
            public HttpGsonParse<List<CloudBean>> getParser() {
                return new HttpGsonParse<List<CloudBean>>("resList") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<CloudBean>> response) {
                // A reply with no data, or one that arrives with no handler, leaves cloudList
                // untouched and sends nothing.
                if (response.getData() != null && handler != null) {
                    // MORE appends only when a list already exists; for example, 20 held plus a
                    // page of 10 gives 30. Any other mode, or MORE before the first page, replaces
                    // the list with the reply.
                    if (mode == CommListPresenter.RefreshMode.MORE && cloudList != null) {
                        cloudList.addAll(response.getData());
                    }else cloudList = response.getData();
                    handler.sendMessage(1038, cloudList);
                }
            }
        });
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
