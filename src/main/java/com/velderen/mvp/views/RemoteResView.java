/*
 * A list view of server-side resources that adds an edit mode with bulk selection, a selected
 * count, removal and a per-position removal result code.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.listener.ListDeleteListener;

/**
 * Description : 服务器端资源
 */
public interface RemoteResView extends CommListView{
    void isEnterEditMode(ListDeleteListener.ListDeleteMode mode);


    void checkAllSource(boolean isChecked);

    /**
     * 获取选择的资源数
     */
    int getSelCount();

    /**
     * 移除资源
     */
    void removeCourseware();

    /**
     * 移除成功结果操作
     */
    void removeCoursewareResult(int code, int pos);
}
