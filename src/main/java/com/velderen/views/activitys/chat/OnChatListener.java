package com.velderen.views.activitys.chat;

import com.velderen.beans.MessageBean;

/**
 * 收到新的聊天消息 (已存入消息库) 时在主线程回调
 */
public interface OnChatListener {
    /**
     * @param isMyMsg 消息是否由当前登录用户发出
     */
    void onChatListener(MessageBean msg, boolean isMyMsg);
}
