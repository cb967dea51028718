/*
 * List-screen contract: on top of BasicView it supplies request parameters to CommListPresenter
 * and receives loaded data and refresh-state changes.
 */
package com.edu.viewlibrary.basic.mvp.view;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;

import java.util.List;

public interface CommListView<T extends BasicBean> extends BasicView {
    /** 请求时读取的参数（含分页游标） */
    EduReqParam eduReqParam();

    boolean isRefreshing();

    void showRefreshingView(boolean show);

    void refreshComplete();

    void setData(List<T> data);
}
