/*
 * Abstract presenter over CloudReviewModel and CloudReviewView that declares a set of cascading
 * lookups and one submission call for subclasses to implement. Each lookup takes the int code of
 * the level above it (parent, subject, textbook, study section), except reqStudySection, which
 * takes none.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.CloudReviewModel;
import com.velderen.mvp.views.CloudReviewView;

public abstract class CloudReviewPresenter extends BasicPresenter<CloudReviewModel, CloudReviewView> {
    public abstract void reqSubject(int parentID);
    public abstract void reqTextBook(int subjectCode);
    public abstract void reqChapter(int textBookCode);
    public abstract void reqStudySection();
    public abstract void reqMaterialKnowledge(int studySectionCode);
    /**
     * Takes every field of the submission as a separate argument: descriptive strings, int codes
     * of the same kinds the req methods above accept, the pIDs and cityCode strings, and an
     * isCheck flag. Callers must keep the order of these positional ints exactly, because the
     * compiler cannot catch two swapped int codes.
     */
    public abstract void submitReview(String provider, String resourceCode, String resourceName,
                                      String mPublishUnit, int subjectCode,int studySectionCode,int gradeCode,
                                      int materialTypeCode, int knowledgeCode, int cloudResourcesShareBeanCode,
                                      String pIDs, String cityCode, boolean isCheck);
}
