/*
 * Groups the two no-argument callbacks that EduRecyclerView takes for pull-down refresh and bottom
 * load-more.
 */
package com.edu.viewlibrary.view.swipe;

/**
 * {@link EduRecyclerView} 的下拉刷新与上拉加载回调。
 */
public interface ISwipeRefresh {

    interface OnRefreshListener {
        void onRefresh();
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
