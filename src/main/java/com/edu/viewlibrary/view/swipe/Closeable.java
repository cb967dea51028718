/*
 * Passed to menu click handlers so they can close the open swipe menu.
 */
package com.edu.viewlibrary.view.swipe;

/**
 * 可关闭的侧滑菜单。
 */
public interface Closeable {

    void smoothCloseMenu();
}
