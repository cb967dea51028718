/*
 * Top-level message view that receives the contact list and is told to refresh when recent
 * contacts change.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.ContactBean;

import java.util.List;

/**
 * 消息接口实现（一级页面）
 */
public interface MessageView extends BasicView {

    void setContactlist(List<ContactBean> mContactBeanList);

    /**
     * 最近联系人等的变化
     */
    void refreshUserInterface();
}
