/*
 * Fetches the teacher's class list and publishes an inform message through CallServer, passing
 * each outcome to the handler as message 2050 or 2305. init casts the account's user to
 * TeacherUserBean, so it throws ClassCastException for any other user type, and both requests use
 * that teacher's id and type.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ClassBean;
import com.velderen.beans.PublishMessageBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.InformPublishModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class InformPublishModelImpl implements InformPublishModel {
    private BasicHandler handler;
    private CallServer callServer;
    private TeacherUserBean teacher;

    public void loadClassList() {
        // The parameters carry only the teacher's userId and userType.
        final JSONParams params = new JSONParams();
        params.put("userId", teacher.getUserId());
        params.put("userType", teacher.getUserType());
        callServer.getUserClassList(params, new HttpCallback<List<ClassBean>>() {

            @Override
            public HttpGsonParse<List<ClassBean>> getParser() {
                return new HttpGsonParse<List<ClassBean>>("classInfoList") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<ClassBean>> response) {
                if (handler != null) {
                    // The parsed class list is forwarded as it is, including null when the reply
                    // had none.
                    handler.sendMessage(2050, response.getData());
                }
            }
        });
    }

    /**
     * On success the caller's message object is changed in place: it takes the server-assigned
     * usmId and createTime and is then sent back as the message payload.
     */
    public void publishMessage(final PublishMessageBean message) {
        callServer.publishInform(teacher.getUserId(), teacher.getUserType(), message, new HttpCallback<PublishMessageBean>() {

            @Override
            public HttpGsonParse<PublishMessageBean> getParser() {
                return new HttpGsonParse<PublishMessageBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<PublishMessageBean> response) {
                // With no data, the handler gets message 2305 with no object and the response code.
                if (response.getData() != null) {
                    message.setUsmId(response.getData().getUsmId());
                    message.setCreateTime(response.getData().getCreateTime());
                    if (handler != null) {
                        // The payload is the caller's own object rather than the reply's; the
                        // second int is always 0.
                        handler.sendMessage(2305,
                                message, response.getCode(), 0);
                    }
                } else if (handler != null) {
                    handler.sendMessage(2305, null, response.getCode(), 0);
                }
            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        teacher = (TeacherUserBean) AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        // Only the handler is cleared; callServer and teacher stay set.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
