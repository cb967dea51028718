/*
 * Declares no methods and only nests the two-value enum ListDeleteMode.
 */
package com.velderen.listener;

/**
 * 列表删除的的接口集合
 *
 */
public interface ListDeleteListener {
    enum ListDeleteMode {
        /**
         * (普通状态)
         */
        Normal,
        /**
         * (编辑状态)
         */
        Edit
    }
}
