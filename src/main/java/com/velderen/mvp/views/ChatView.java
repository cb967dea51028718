/*
 * View contract for the chat list: the presenter supplies the message list, single message
 * details, and results for removing and acknowledging a message.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.MessageBean;

import java.util.List;

/**
 * 聊天（消息）的view接口
 */
public interface ChatView extends BasicView {

    /**
     * 设置聊天列表
     * @param lists
     */
    void setMessageList(List<MessageBean> lists);

    void detailMessage(MessageBean bean);

    /**
     * position is the list row the removal applied to.
     */
    void removeMessageResult(boolean flag, int position);

    void receiptMessageResult(int result);

    void refreshMainUI();
}
