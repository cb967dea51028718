/*
 * Loads the classes of a user and serves them as list items. Each reply replaces classes whole,
 * since the refresh mode is not used, and is sent as message 2050. getCount, getItem and
 * getClassBean all read the stored list.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ClassBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ClassListModel;

import java.util.List;

public class ClassListModelImpl implements ClassListModel {
    private CallServer callServer;

    private ModelHandler handler;

    private List<ClassBean> classes;

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void reqData(final com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter.RefreshMode mode,
                        EduReqParam eduReqParam) {
        callServer.getUserClassList(eduReqParam.getReqParams(),
                new HttpCallback<List<ClassBean>>() {
                    @Override
                    public HttpGsonParse<List<ClassBean>> getParser() {
                        return new HttpGsonParse<List<ClassBean>>("classInfoList") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<List<ClassBean>> response) {
                        // Stored before the handler check, so the list stays readable after
                        // release has cleared the handler.
                        classes = response.getData();
                        if (handler != null) {
                            handler.sendMessage(2050,
                                    response.getData());
                        }
                    }
                });
    }

    @Override
    public void cancelReqData() {
    }

    @Override
    public int getCount() {
        // A null list counts as 0, so getItem is only valid once a reply with data has arrived.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public List<ClassBean> getData() {
        return classes;
    }

    @Override
    public BasicBean getItem(int pos) {
        return getClassBean(pos);
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    public ClassBean getClassBean(int pos) {
        // pos must lie within 0..getCount()-1.
        return classes.get(pos);
    }
}
