package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.PushGroupModelImpl;
import com.velderen.mvp.views.PushGroupView;

/**
 * 发布资源
 *
 **/
public abstract class PushGroupPresenter extends BasicPresenter<PushGroupModelImpl, PushGroupView> {
    /**
     * 发布资源
     *
     * @param resourseId  资源id
     * @param resourseType 资源类型
     * @param title        标题
     * @param url          url
     * @param target       所属资源
     */
    public abstract void pushResource(String resourseId, int resourseType, String title, String url, int target);
}
