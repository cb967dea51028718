/*
 * View for local recordings that receives an uploaded picture URL with its request id, and an
 * uploaded resource id.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * 本地录制资源
 */
public interface NativeResourceView extends BasicView {

    void uploadPicResult(String picUrl,int requestId);

    void uploadResId(String resId);
}
