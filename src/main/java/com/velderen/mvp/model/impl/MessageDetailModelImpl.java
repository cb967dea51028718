package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.GroupCrewBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MessageDetailModel;
import com.velderen.provider.dao.MessageDao;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.util.List;

/**
 * 消息详情数据处理实现类
 */

public class MessageDetailModelImpl implements MessageDetailModel {

    private ModelHandler handler;
    private CallServer callServer;
    private MessageDao messageDao;
    private UserBean user;


    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        messageDao = MessageManager.getInstance().getMessageDao();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        callServer.cancelRequest(this);
        return true;
    }

    @Override
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }


    public void ackMessage(final String messageId) {
        callServer.receiptMessage(messageId, user.getUserId(),
                user.getUserType(), new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> getParser() {
                        return new HttpGsonParse<Object>(){};
                    }

                    @Override
                    public void onResult(HttpResponse<Object> response) {
                        int code = response.getCode();
                        if (code == 0) {
                            messageDao.existsMessage(messageId);
                        }
                        if (handler != null) {
                            handler.sendMessage(3, Integer.valueOf(code));
                        }
                    }
                });
    }

    public void getResourceDetail(String rid, int rtype) {
        callServer.getResourceDetail(rid, rtype, user.getUserId(), new HttpCallback<CoursewareBean>() {
            @Override
            public HttpGsonParse<CoursewareBean> getParser() {
                return new HttpGsonParse<CoursewareBean>("resourceInfo"){};
            }

            @Override
            public void onResult(HttpResponse<CoursewareBean> response) {
                if (handler != null) {
                    handler.sendMessage(1032, response.getData());
                }
            }
        });
    }


    public void getGroupUsers(String usmId) {
        callServer.getGroupUsers(usmId, new HttpCallback<List<GroupCrewBean>>() {
            @Override
            public HttpGsonParse<List<GroupCrewBean>> getParser() {
                return new HttpGsonParse<List<GroupCrewBean>>("userList"){};
            }

            @Override
            public void onResult(HttpResponse<List<GroupCrewBean>> response) {
                if (handler != null) {
                    handler.sendMessage(787, response.getData());
                }
            }
        });
    }
}
