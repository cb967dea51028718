/*
 * Single callback that switches back to normal mode; unlike the other views it does not extend
 * BasicView.
 */
package com.velderen.mvp.views;

/**
 * 缓存课件及正在缓存的Adapter
 */
public interface MyDownLoadView {

    void changeModeNormal();
}
