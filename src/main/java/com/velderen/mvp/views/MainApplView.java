/*
 * Home apps view that receives the live and interactive room previews as RoomForeshowBean and the
 * cloud count as a string.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.RoomForeshowBean;

/**
 * 首页->应用 接口
 */
public interface MainApplView extends BasicView {

    /**
     * 直播预告
     * @param bean
     */
    void liveForeshowResult(RoomForeshowBean bean);

    /**
     * 互动预告
     * @param bean
     */
    void interForeshowResult(RoomForeshowBean bean);

    void cloudCountResult(String count);
}
