/*
 * Loads a paged list of either visit records or follow records into one shared list, chosen by the
 * request type. reqData picks the server call from reqParam's type, merges the reply into items by
 * refresh mode, and posts the list as message 790 or 791. getCount, getData and getItem then read
 * the same list. init must run first; release clears the handler and passes this model to
 * CallServer's cancelRequest.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.TeacherBlogDataModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * 博文的浏览与关注记录实现
 */

public class TeacherBlogDataModelImpl implements TeacherBlogDataModel {

    private ModelHandler handler;
    private CallServer callServer;
    private UserBean user;
    /**
     * This raw list is shared by both request types and holds UserBean or ConcernBean entries from
     * the replies; entries are cast to BaseBean when read.
     */
    private List items;

    /**
     * The index must be below getCount, and the cast assumes the stored beans are BaseBean.
     */
    public BaseBean getEntryAt(int i) {
        return (BaseBean) items.get(i);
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
    public BasicBean getItem(int i) {
        return getEntryAt(i);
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
        // This runs after the handler is cleared, so any reply that still lands finds no handler
        // and is ignored.
        callServer.cancelRequest(this);
        return true;
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam reqParam) {
        // Only types 5 and 6 start a request; any other type returns with no call and no message.
        switch (reqParam.getReqType()) {
            case 5://浏览记录
                // The caller's parameters are sent as given, with no user id added here.
                callServer.getVisitLogList(reqParam.getReqParams()
                        , new HttpCallback<List<UserBean>>() {
                            @Override
                            public HttpGsonParse<List<UserBean>> getParser() {
                                return new HttpGsonParse<List<UserBean>>("records") {
                                };
                            }

                            @Override
                            public void onResult(HttpResponse<List<UserBean>> response) {
                                // A null reply keeps the existing items, but the message still
                                // goes out with them, so the presenter receives the previous list
                                // again.
                                if (handler != null) {
                                    if (response.getData() != null){
                                        // With MORE and no earlier page, the reply becomes items.
                                        if (mode == CommListPresenter.RefreshMode.MORE && items != null
                                                && response.getData() != null) items.addAll(response.getData());
                                        else items = response.getData();
                                    }
                                    handler.sendMessage(790
                                            , items);
                                }
                            }
                        });
                break;
            case 6://关注记录
                // Follow records merge into the same items list by the same rule; for example, 15
                // held plus a MORE page of 5 gives 20.
                callServer.getFollowLogList(reqParam.getReqParams()
                        , new HttpCallback<List<ConcernBean>>() {
                            @Override
                            public HttpGsonParse<List<ConcernBean>> getParser() {
                                return new HttpGsonParse<List<ConcernBean>>("records") {
                                };
                            }

                            @Override
                            public void onResult(HttpResponse<List<ConcernBean>> response) {
                                if (handler != null) {
                                    if (response.getData() != null){
                                        if (mode == CommListPresenter.RefreshMode.MORE && items != null
                                                && response.getData() != null) items.addAll(response.getData());
                                        else items = response.getData();
                                    }
                                    handler.sendMessage(791
                                            , items);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
