/*
 * Single-method callback that hands a BaseBean to its implementer.
 */
package com.velderen.listener;

import com.velderen.beans.BaseBean;

/**
 * 播放课程回调监听
 *
 */

public interface IPlayCourseListener {

    void onPlayCourseListener(BaseBean basebean);
}
