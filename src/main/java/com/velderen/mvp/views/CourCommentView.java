/*
 * List view of courseware comments. It also receives the courseware detail and int results for
 * collecting, uncollecting, sharing, commenting and scoring.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;

public interface CourCommentView extends CommListView<CoursewareCommentBean> {
    void coursewareDetailResult(CoursewareBean bean);

    void collectCoursewareResult(int result);

    void cancelCollectCoursewareResult(int result);

    void shareCoursewareResult(int result);

    /**
     * 评论成功后返回评论成功界面（全屏状态不退出）
     */
    void coursewareCommentResult(int requestId, CoursewareCommentBean commentBean);

    /**
     * 评分结果
     * @param extraId
     */
    void commentScoreResult(boolean extraId);
}
