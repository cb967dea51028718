/*
 * Abstract presenter over AlbumDetailModelImpl and AlbumDetailView that declares a comment-list
 * request, a comment submission and an album-list request for subclasses to implement.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.mvp.model.impl.AlbumDetailModelImpl;
import com.velderen.mvp.views.AlbumDetailView;

public abstract class AlbumDetailPresenter extends BasicPresenter<AlbumDetailModelImpl, AlbumDetailView> {
    /**
     * Receives its request parameters already packed in a JSONParams, whereas reqAlbumList takes
     * only a courseware id string.
     */
    public abstract void reqAlbumCommentList(JSONParams jsonParams);
    public abstract void commentAlbum(int resType, CoursewareCommentBean commentBean);
    public abstract void reqAlbumList(String courseWareId);
}
