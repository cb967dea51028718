package com.velderen.listener;

/**
 * fragment 通信接口
 *
 */

public interface IFragmentListener {

    /**
     * NORMAL and EDIT modes shared by fragments that use this interface.
     */
    enum Choose_Mode {
        /**
         * 普通
         */
        NORMAL,
        /**
         * 编辑
         */
        EDIT,
    }

    void onHideFooter();

    /**
     * @param index      接口类型
     * @param data       传递的数据
     * @param otherdatas 其他数据数组
     */
    void onFragmentCallback(int index, Object data, Object... otherdatas);

    int getDataType();

}
