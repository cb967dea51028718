/*
 * Receives search results, search history and album lists as separate callbacks, plus
 * refresh-completion and waiting-indicator hooks, so each section can be filled on its own.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.HistoryBean;

import java.util.List;

/**
 * desc: 搜索
 */

public interface SearchView extends BasicView {
    //下拉刷新完成
    void refreshComplete();

    void searchResult(List<CoursewareBean> list);

    void historySearch(List<HistoryBean> list);

    void albumResult(List<BaseBean> list);

    //显示等待进度
    void showWaiting();

    //隐藏等待进度
    void hideWaiting();
}
