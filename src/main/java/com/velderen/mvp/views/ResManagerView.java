package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.mvp.view.CommListView;

/**
 * Description : 资源管理
 */
public interface ResManagerView<T extends BasicBean> extends CommListView<T> {


}
