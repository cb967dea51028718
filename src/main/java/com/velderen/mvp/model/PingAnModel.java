/*
 * Binds CommListModel to PingAnBean items and declares no other members.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.PingAnBean;

public interface PingAnModel extends CommListModel<PingAnBean> {
    // 平安消息列表

}
