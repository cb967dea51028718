/*
 * Abstract presenter over NativeResourceModel and NativeResourceView that declares one upload
 * call, keyed by an MD5 value string.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.NativeResourceModel;
import com.velderen.mvp.views.NativeResourceView;

public abstract class NativeResourcePresenter extends BasicPresenter<NativeResourceModel,NativeResourceView>{
    public abstract void uploadNativePic(String md5Value);
}
