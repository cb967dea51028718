/*
 * Logs in through CallServer and turns the JSON reply into a user bean whose class depends on
 * userInfo.userType, saving the message-server and resource-server addresses to preferences as it
 * goes. The outcome reaches the handler as message 768 carrying the user and the reply code, and a
 * network error as 804. setHandler must be called before a reply arrives, because both callbacks
 * use handler directly.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okgo.callback.StringCallback;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.StudentUserBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.LoginModel;
import com.velderen.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 登录Model
 */
public class LoginModelImpl implements LoginModel {
    private CallServer callServer;
    private ModelHandler handler;
    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        return true;
    }

    public void login(String account, String pw) {
        callServer.login(account, pw, new StringCallback() {
            @Override
            public void onSuccess(String resp, Call call, Response response) {
                JSONObject json=null;

                try {
                    json = new JSONObject(resp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserBean user = null;
                // Code 0 is success; data and userInfo are then read without null checks, so a
                // success reply must contain both objects.
                if (json != null && json.optInt("code") == 0) {

                    JSONObject data = json.optJSONObject("data");
                    JSONObject userInfo = data.optJSONObject("userInfo");
                    /**
                     * 值为0是学生、老师、和管理员登录，值为1是学生登录，2是老师登录，3是家长登录,4管理员
                     */
                    Type userType = null;
                    // Each listed userType picks the Gson target class; for example 2 parses
                    // userInfo as TeacherUserBean, while 0 and 4 share the base UserBean.
                    switch (userInfo.optInt("userType")) {
                        case 1:
                            userType = new TypeToken<StudentUserBean>() {
                            }.getType();
                            break;
                        case 2:
                            userType = new TypeToken<TeacherUserBean>() {
                            }.getType();
                            break;
                        case 3:
                            userType = new TypeToken<ParentUserBean>() {
                            }.getType();
                            break;
                        case 0:
                        case 4:
                            userType = new TypeToken<UserBean>() {
                            }.getType();
                            break;
                    }
                    user = new Gson().fromJson(userInfo.toString(), userType);


                    //消息服务器信息
                    if (!data.isNull("msgEqtInfo")) {
                        JSONObject msgEqtInfo = data.optJSONObject("msgEqtInfo");
                        PrefUtils.put("msg_wan_address", msgEqtInfo.optString("outIp"));
                        PrefUtils.put("msg_lan_address", msgEqtInfo.optString("inIp"));
                        PrefUtils.put("msg_port", msgEqtInfo.optInt("port"));
                    }
                    //资源服务器信息
                    if (!data.isNull("schoolInfo")) {
                        JSONObject schoolInfo = data.optJSONObject("schoolInfo");
                        PrefUtils.put("res_wan_address", schoolInfo.optString("outIp"));
                        PrefUtils.put("res_lan_address", schoolInfo.optString("inIp"));
                        String schoolId = schoolInfo.optString("schoolId");
                        // The school id goes to CallServer for later requests as well as to
                        // preferences.
                        CallServer.getInstance().setInnerSchoolCode(schoolId);
                        PrefUtils.put("school_code", schoolId);
                    }
                }

                // A reply that is not JSON is a server error (-1).
                handler.sendMessage(768, user, json != null ? json.optInt("code") : -1, 0);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network failure sends 804 with no payload; a cancelled login sends nothing.
                if (!call.isCanceled()) handler.sendMessage(804, null);
            }
        });


    }

    @Override
    public boolean release() {
        // Drops both references, so login must not be called after release.
        callServer=null;
        handler=null;
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler=handler;
    }
}
