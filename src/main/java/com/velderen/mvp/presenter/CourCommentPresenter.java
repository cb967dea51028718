/*
 * Abstract list presenter whose items are CoursewareCommentBean; it adds sharing, collecting,
 * caching, commenting and detail operations on a courseware item, along with two queries.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.mvp.model.impl.CourCommentModelImpl;
import com.velderen.mvp.views.CourCommentView;

public abstract class CourCommentPresenter extends CommListPresenter<CourCommentModelImpl, CourCommentView, CoursewareCommentBean> {
    public abstract void shareCour(String id, int type, String title, String intro, int fileType);
    /**
     * setCollect picks the direction of the change for the item identified by ID and type.
     */
    public abstract void collectCour(boolean setCollect, String ID, int type);
    /**
     * Unlike the other actions, caching returns a boolean result to the caller.
     */
    public abstract boolean cacheCour(CoursewareBean cour);
    public abstract void commentCour(int commentLevel, CoursewareCommentBean comment);
    public abstract void courDetail(String url, int type);
    /**
     * Returns the user type as an int, which the caller reads together with isAllowComment.
     */
    public abstract int getUserTyep();
    public abstract boolean isAllowComment();
}
