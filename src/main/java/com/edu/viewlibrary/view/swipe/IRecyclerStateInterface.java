/*
 * Lets an adapter make EduRecyclerView's dataChanged keep the empty view hidden.
 */
package com.edu.viewlibrary.view.swipe;

/**
 * 适配器状态：isError() 为 true（数据还没有或加载失败）时，{@link EduRecyclerView} 不显示空数据提示。
 */
public interface IRecyclerStateInterface {

    boolean isError();

    void setImageUri();
}
