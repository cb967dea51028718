package com.velderen.provider.dao;

import com.velderen.beans.LocalVideoBean;

/**
 * 离线视频
 */
public interface LocalVideoDao extends SuperDAO<LocalVideoBean> {
    /**
     *  改变下载状态
     */
    boolean updateState(LocalVideoBean bean, String fileName);
}
