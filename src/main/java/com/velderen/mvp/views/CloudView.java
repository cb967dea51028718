package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.CloudBean;

/**
 * 云盘功能
 */
public interface CloudView extends CommListView<CloudBean> {
}
