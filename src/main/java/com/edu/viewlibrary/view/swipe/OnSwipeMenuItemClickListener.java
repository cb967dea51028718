/*
 * Receives the menu owner so the menu can be closed, plus the row's adapter position, the button
 * index and the side.
 */
package com.edu.viewlibrary.view.swipe;

/**
 * 侧滑菜单按钮点击。direction：-1 为右侧菜单。
 */
public interface OnSwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
