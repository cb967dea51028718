/*
 * Abstract presenter over CoursePwModel and CoursePwView that declares cascading lookups. Each
 * takes the int code of its parent level, except reqCourseType and reqStudySection, which take
 * none. The lookups mirror those in CloudReviewPresenter, with a course-type request added.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.CoursePwModel;
import com.velderen.mvp.views.CoursePwView;

public abstract class CoursePwPresenter extends BasicPresenter<CoursePwModel, CoursePwView>{
    public abstract void reqCourseType();
    public abstract void reqSubject(int parentID);
    public abstract void reqTextBook(int subjectCode);
    public abstract void reqChapter(int textBookCode);
    public abstract void reqStudySection();
    public abstract void reqMaterialKnowledge(int studySectionCode);

}
