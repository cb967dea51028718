package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.RecommendBean;

import java.util.List;

/**
 * <专辑详情></>
 */
public interface AlbumDetailView extends BasicView {

    /**
     * 专辑列表
     * @param recommend
     */
    void albumList(RecommendBean recommend);

    /**
     * 课件评论列表
     * @param list
     */
    void coursewareCommentListResult(List<CoursewareCommentBean> list);

    /**
     * 课件评论结果
     * @param requestId 0代表获取课件评论，1代表提交服务
     * @param bean
     */
    void coursewareComment(int requestId, CoursewareCommentBean bean);

    /**
     * 评分结果
     * @param extraId
     */
    void commentScoreResult(boolean extraId);
}
