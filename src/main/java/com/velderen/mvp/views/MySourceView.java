package com.velderen.mvp.views;

/**
 * 我的资料
 */
public interface MySourceView {
}
