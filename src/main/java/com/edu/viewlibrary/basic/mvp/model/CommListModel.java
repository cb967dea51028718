/*
 * List-data model driven by CommListPresenter: reqData fetches with a refresh mode and the view's
 * request parameters, and the getters expose the current list for display.
 */
package com.edu.viewlibrary.basic.mvp.model;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;

import java.util.List;

/**
 * 列表Model：PULL/NONE替换列表，MORE追加
 */
public interface CommListModel<T extends BasicBean> extends BasicModel {

    void reqData(CommListPresenter.RefreshMode mode, EduReqParam param);

    void cancelReqData();

    int getCount();

    List<T> getData();

    BasicBean getItem(int pos);

    boolean removeItem(int pos);
}
