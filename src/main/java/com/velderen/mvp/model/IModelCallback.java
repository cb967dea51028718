package com.velderen.mvp.model;

/**
 * model层回调
 */
public interface IModelCallback {
    /**
     * model回传
     *
     * @param cmd  命令
     * @param data 返回的值
     * @param args 参数
     */
    void onModelResult(int cmd, Object data, Object... args);
}
