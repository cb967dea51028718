package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PingAnBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.PingAnModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class PingAnModelImpl implements PingAnModel {

    private ModelHandler handler;
    private CallServer callServer;
    private UserBean user;
    private List<PingAnBean> items;

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler= null;
        items = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public BasicBean getItem(int i) {
        return getPingAnAt(i);
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode refreshMode, EduReqParam eduReqParam) {
        callServer.getIpcList(new HttpCallback<List<PingAnBean>>() {
            @Override
            public HttpGsonParse<List<PingAnBean>> getParser() {
                return new HttpGsonParse<List<PingAnBean>>("records") {};
            }

            @Override
            public void onResult(HttpResponse<List<PingAnBean>> response) {
                if (handler != null) {
                    if (refreshMode == CommListPresenter.RefreshMode.MORE && items != null) {
                        if (response.getData() != null) {
                            items.addAll(response.getData());
                        }
                    } else {
                        items = response.getData();
                    }
                    handler.sendMessage(1544, items);
                }
            }
        });
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public List<PingAnBean> getData() {
        return items != null ? items : null;
    }

    public PingAnBean getPingAnAt(int position) {
        return null == this.items ? null : this.items.get(position);
    }
}
