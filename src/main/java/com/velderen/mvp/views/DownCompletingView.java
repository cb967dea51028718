/*
 * Generic view for caching in progress: it receives the item list, a signal that deletion
 * finished, and a call when a caching task ends.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

import java.util.List;

public interface DownCompletingView<T> extends BasicView {
    void setData(List<T> itemList);

    void deleteComplete();

    /**
     * 正在缓存任务完成
     */
    void taskEndCallback();
}
