/*
 * Generic list view whose only added call toggles the refreshing state; T is not used by the
 * interface itself.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface CommonListView<T> extends BasicView {
	/**
	 * 设置刷新状态
	 * @param isRefreshing true：刷新
	 */
	void setRefreshing(boolean isRefreshing);
}
