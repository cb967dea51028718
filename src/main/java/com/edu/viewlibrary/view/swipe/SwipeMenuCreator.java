/*
 * Called with two new, empty menus each time a row starts being dragged.
 */
package com.edu.viewlibrary.view.swipe;

/**
 * 为某种条目类型创建左右侧滑菜单（本库只显示右侧菜单）。
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
