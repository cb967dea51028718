/*
 * Abstract list presenter over BaseBean items that adds a server-time request, access to a
 * ConditionBean, and starting or cancelling video playback by list position.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConditionBean;
import com.velderen.mvp.model.impl.CourseMoelImpl;
import com.velderen.mvp.views.CourseView;

public abstract class CoursePresenter extends CommListPresenter<CourseMoelImpl, CourseView, BaseBean> {
    public abstract void reqServerTime();

    public abstract ConditionBean getCBOK();

    public abstract void playVideo(int position);

    public abstract void cancelPalyVideo();
}
