/*
 * Keeps one paged list of the current user's courseware for a list presenter, fetched through
 * CallServer and exposed through count, item and data accessors. reqData either replaces or
 * extends the list depending on the refresh mode, then posts it as message 1024. init must run
 * before reqData to set the server and user. dataList stays null until the first response arrives,
 * so the accessors need a loaded list.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CourseTeacherModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class CourseTeacherModelImpl implements CourseTeacherModel {

    private CallServer callServer;
    private ModelHandler handler;
    private UserBean user;
    /**
     * Raw list holding the CoursewareBean results, which getBaseBean reads back as BaseBean.
     */
    private List dataList;

    public BaseBean getBaseBean(int position) {
        // Each element is cast to BaseBean on the way out.
        return (BaseBean) dataList.get(position);
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public List<BaseBean> getData() {
        return dataList;
    }

    @Override
    public BasicBean getItem(int position) {
        return getBaseBean(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam reqParam) {
        // Sends the user id plus the presenter's parameter map; the response is handled only while
        // a handler is set.
        callServer.getResourceListByUser(user.getUserId(), reqParam.getReqParams(), new HttpCallback<List<CoursewareBean>>() {
                    @Override
                    public void onResult(HttpResponse<List<CoursewareBean>> response) {
                        // With no handler, as after release, the response is discarded and
                        // dataList is left as it was.
                        if(handler != null) {
                            // PULL, NONE, null data or a missing list replace the list, so a null response makes
                            // dataList null. Other modes append to it.
                            if (mode == CommListPresenter.RefreshMode.PULL || mode == CommListPresenter.RefreshMode.NONE
                                    || response.getData() == null || dataList == null) {
                                dataList = response.getData();
                            } else {
                                dataList.addAll(response.getData());
                            }

                            // Posts the same list instance that is kept, so the receiver sees
                            // later appends to it.
                            handler.sendMessage(1024, dataList);
                        }
                    }

                    @Override
                    public HttpGsonParse<List<CoursewareBean>> getParser() {
                        return new HttpGsonParse<List<CoursewareBean>>("resourceList") {
                        };
                    }
                }

        );
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
