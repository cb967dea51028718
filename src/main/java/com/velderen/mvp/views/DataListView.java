/*
 * List view for materials that receives per-item results for unfollowing, uncollecting and
 * deleting shares, each as an item id and an int result. It can also be told to redraw its
 * adapter.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;

/**
 * 资料列表
 */
public interface DataListView extends CommListView<BaseBean> {
    /**
     * 取消关注
     * @param id
     */
    void unconcernResult(int id, int result);

    void uncollectResult(int id, int result);

    void deleteShareResult(int id, int result);

    void refreshAdapter();
}
