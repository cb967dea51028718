/*
 * Collects buttons in a package-visible list that SwipeMenuRecyclerView reads for width, hit
 * testing and drawing.
 */
package com.edu.viewlibrary.view.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * 一侧的菜单按钮，按加入顺序从左到右排列。
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
