/*
 * Pages through the current user's message list and keeps the loaded messages in messages for list
 * access. reqData sends the cached user's id and type along with the request params. Each reply is
 * sorted, then either appended or used to replace the list, and the whole list is sent as message
 * 2306. getCount, getItem and getMessage all read that same list, so they reflect the latest
 * reply.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PublishMessageBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ClassInformModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.Collections;
import java.util.List;

public class ClassInformModelImpl implements ClassInformModel {
    private CallServer callServer;

    private UserBean userBean;

    private ModelHandler handler;

    private List<PublishMessageBean> messages;

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        userBean = AccountManager.getInstance().getUser();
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
        // userBean comes from init, so init must run before the first request.
        callServer.getMessageList(userBean.getUserId(), userBean.getUserType(), eduReqParam.getReqParams(), new HttpCallback<List<PublishMessageBean>>() {
            @Override
            public HttpGsonParse<List<PublishMessageBean>> getParser() {
                return new HttpGsonParse<List<PublishMessageBean>>("messageList") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<PublishMessageBean>> response) {
                List<PublishMessageBean> msgList = response.getData();
                if (msgList != null) {
                    // Each page is sorted by PublishMessageBean's natural order on its own.
                    // Appending does not re-sort, so pages [b,a] then [d,c] end up as [a,b,c,d]
                    // only because the pages themselves were in order.
                    Collections.sort(msgList);
                }
                // MORE appends only when a list already exists; a MORE reply with no existing list
                // replaces the list instead. A null page on MORE leaves the list unchanged.
                if (mode == CommListPresenter.RefreshMode.MORE && messages != null) {
                    if (response.getData() != null) {
                        messages.addAll(msgList);
                    }
                } else {
                    // A refresh with null data sets messages to null, which getCount reports as 0.
                    messages = msgList;
                }

                if (handler != null) {
                    handler.sendMessage(2306, messages);
                }
            }
        });
    }

    @Override
    public void cancelReqData() {
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public PublishMessageBean getMessage(int pos) {
        // pos must lie within 0..getCount()-1, and messages must be non-null.
        return messages.get(pos);
    }

    @Override
    public List<PublishMessageBean> getData() {
        return messages;
    }

    @Override
    public BasicBean getItem(int pos) {
        return getMessage(pos);
    }

    @Override
    public boolean removeItem(int pos) {
        return false;
    }

}
