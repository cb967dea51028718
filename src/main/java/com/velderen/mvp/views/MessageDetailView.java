package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.GroupCrewBean;

import java.util.List;

/**
 * <消息详情></>
 */
public interface MessageDetailView extends BasicView, IWaitingView {

    /**
     * 群聊成员结果
     *
     * @param beans
     */
    void groupUsersResult(List<GroupCrewBean> beans);

    /**
     * 云盘课程结果
     *
     * @param courseware
     */
    void coursewareResult(CoursewareBean courseware);
}
