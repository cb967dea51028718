package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.PingAnBean;

/**
 * 平安校园视图
 */
public interface PingAnView extends CommListView<PingAnBean> {
}
