/*
 * Drives blog publishing: publishBlog shows a waiting dialog and hands the content, group, level
 * and remark to the model, and the model later reports back through the handler installed in
 * onCreate. That handler closes the dialog and, for message code 781, passes the integer result to
 * the view. A successful onCreate must come first, since it initialises the model and installs the
 * handler. The lifecycle callbacks other than onCreate do nothing here.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.PublishBlogModelImpl;
import com.velderen.mvp.presenter.PublishBlogPresenter;
import com.velderen.mvp.views.PublishBlogView;

@MvpClass(mvpClass = PublishBlogModelImpl.class)
public class PublishBlogPresenterImpl extends PublishBlogPresenter {

    /**
     * Kept from onCreate so publishBlog can show the dialog; stays null if super.onCreate returns
     * false.
     */
    private PublishBlogView view;

    @Override
    public boolean onCreate(final PublishBlogView view) {
        boolean b = super.onCreate(view);
        if (b)
        {
            this.view = view;
            // init runs before setHandler, and both run only when the base class accepted the
            // view; on false the model is left untouched and b is returned as is.
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {
                    view.hideWaitingDialog();
                    if(view != null)
                    {
                        switch (msgCode)
                        {
                            // blog publish result
                            case 781:
                                // msg.obj must be an Integer for this code, or the cast throws
                                // ClassCastException.
                                view.publishBlogResult((Integer) msg.obj);
                                break;
                        }
                    }
                }
            });
        }
        return b;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void publishBlog(String content, int groupId, int resLevel, String remark) {
        if(basicModel != null) {
            view.showWaitingDialog();
            basicModel.publishBlog(content, groupId, resLevel, remark);
        }
    }
}
