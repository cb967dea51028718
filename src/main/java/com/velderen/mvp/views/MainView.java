/*
 * Main screen view that can refresh its user interface, show the unread message count, and be
 * finished by its presenter.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface MainView extends BasicView {

    void refreshUserInterface();

    /**
     * 未读消息的数量
     *
     * @param unread
     */
    void onMessageUnread(int unread);

    void finish();
}
