/*
 * View for publishing a notice. It receives the classes that can be targeted and the publish
 * result as a type code with the published message, and it can show a waiting dialog.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.ClassBean;
import com.velderen.beans.PublishMessageBean;

import java.util.List;

/**
 * 通知
 */
public interface InformPublishView extends BasicView, IWaitingView {


    /**
     * 班级结果
     * @param classList
     */
    void classListResult(List<ClassBean> classList);

    void informPublishResult(int type, PublishMessageBean bean);
}
