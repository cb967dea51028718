/*
 * Abstract presenter over PublishBlogModelImpl and PublishBlogView that declares a publish call
 * taking a title, two int type codes and a content string.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.PublishBlogModelImpl;
import com.velderen.mvp.views.PublishBlogView;

public abstract class PublishBlogPresenter extends BasicPresenter<PublishBlogModelImpl, PublishBlogView> {
    public abstract void publishBlog(String title, int printedType, int blogType, String content);
}
