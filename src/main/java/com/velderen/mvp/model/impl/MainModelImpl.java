package com.velderen.mvp.model.impl;

import com.ralberex.utils.EngineAgent;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.beans.UserBean;
import com.velderen.mvp.model.MainModel;
import com.velderen.provider.dao.MessageDao;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModelImpl implements MainModel {

    private ModelHandler handler;
    private UserBean user;
    private MessageDao messageDao;

    private EngineAgent engineAgent;

    public MainModelImpl(){
        engineAgent = EngineAgent.getInstance();
        // 引擎已释放时没有实例, 由 init() 报告未就绪
        if (engineAgent != null) engineAgent.mRecreateBySystem = false;
        user = AccountManager.getInstance().getUser();

        messageDao = MessageManager.getInstance().getMessageDao();
    }

    @Override
    public boolean init() {
        return engineAgent != null && engineAgent.isEngineReady();
    }

    @Override
    public boolean release() {
        handler = null;
        MessageManager.getInstance().getContactDao().clearCache();
        return true;
    }

    @Override
    public void setHandler(ModelHandler modelHandler) {
        this.handler = modelHandler;
    }

    public int getUnreadCount() {
        int unReadCount = 0;
        if (messageDao != null && user != null){
            unReadCount =  messageDao.countByContact(user.getUserId());
        }
        return unReadCount;
    }

    public void sendSchoolInfo(final String json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject msgData = jsonObject.getJSONObject("MsgData");
                    serverIp = msgData.getString("ip");
                    serverPort = msgData.getInt("port");
                    socket = new Socket(serverIp, serverPort);
                    DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(dataOutputStream, "UTF-8");
                    BufferedWriter writer = new BufferedWriter(outputStreamWriter);

                    StringBuilder builder = new StringBuilder();
                    builder.append("{").append("\"MsgCode\"").append(":")
                            .append(msgCode).append(",");
                    builder.append("\"MsgData\"").append(":").append("{");
                    builder.append("\"schoolIp\"")
                            .append(":")
                            .append(JSONObject.quote(String.valueOf(PrefUtils.getString("inner_school_ip")))).append(",");
                    builder.append("\"port\"").append(":")
                            .append(PrefUtils.getInt("inner_school_port")).append(",");

                    builder.append("\"schoolId\"").append(":")
                            .append(JSONObject.quote(String.valueOf(PrefUtils.getString("inner_school_code"))))
                            .append(",");
                    builder.append("\"schoolName\"").append(":")
                            .append(JSONObject.quote(String.valueOf(PrefUtils.getString("inner_school_name"))))
                            .append(",");
                    builder.append("\"arecode\"").append(":")
                            .append(JSONObject.quote(String.valueOf(PrefUtils.getString("inner_area_code"))))
                            .append(",");

                    builder.append("\"loginName\"")
                            .append(":")
                            .append(JSONObject.quote(String.valueOf(AccountManager.getInstance().getUser().getUserId()))).append(",");

                    builder.append("\"loginPwd\"").append(":")
                            .append(JSONObject.quote(String.valueOf(AccountManager.getInstance().getPassword())));

                    builder.append("}");

                    builder.append("}");

                    //{"MsgCode":xxx,"MsgData":{"schoolIp":"xxx","port":xxx,"schoolId":"xxx","schoolName":"xxx","arecode":"xxx","loginName":"xxx","loginPwd":"xxx"}}
                    EduLog.debug("scan", "send school info to " + serverIp + ":" + serverPort);
                    writer.write(builder.toString());
                    writer.flush();

                    dataOutputStream.close();
                    socket.close();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private Socket socket;
    private String serverIp = "";
    private int serverPort = 0;
    private int msgCode = 0;
}
