/*
 * Course-review view that receives filter options one callback at a time: study stage, subject,
 * textbook edition, chapters and material knowledge points. reviewCloudResult reports only an int
 * request id for a review request.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;

import java.util.List;

/**
 * <课程回顾></>
 */
public interface CloudReviewView extends BasicView {

    /**
     * Carries only a request id, with no data.
     */
    void reviewCloudResult(int requestId);

    /**
     * 学段
     * @param phaseInfoList
     */
    void studySectionResult(List<PhaseInfosBean> phaseInfoList);

    /**
     * 科目
     * @param courseInfoList
     */
    void subjectResult(List<CourseInfosBean> courseInfoList);

    /**
     * 教材版本
     * @param stageInfoList
     */
    void textBookResult(List<StageInfosBean> stageInfoList);

    /**
     * 章节知识点
     * @param chapters
     */
    void chapterResult(List<ChaptersBean> chapters);

    /**
     * 资料知识点
     * @param infos
     */
    void materialKnowledgeResult(MaterialInfosBean infos);
}
