/*
 * Routes a CloudReviewView's requests to its model and the model's replies back to the view. Each
 * req method passes its id straight to one model call, and submitReview forwards all thirteen
 * arguments unchanged. Results arrive later through the handler installed in onCreate, which
 * dispatches each code to one view callback. onCreate therefore has to succeed before any reply
 * can reach the view.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.mvp.model.impl.CloudReviewModelImpl;
import com.velderen.mvp.presenter.CloudReviewPresenter;
import com.velderen.mvp.views.CloudReviewView;

import java.util.List;

@MvpClass(mvpClass = CloudReviewModelImpl.class)
public class CloudReviewPresenterImpl extends CloudReviewPresenter{

    @Override
    public void reqStudySection() {
        // This method and the four req methods after it each forward their argument unchanged to a
        // single model call (refreshReviews, deleteReview, approveReview, rejectReview,
        // withdrawReview). None of them checks basicModel for null, so they depend on a successful
        // onCreate.
        basicModel.refreshReviews();
    }

    @Override
    public void reqSubject(int studySectionId) {
        basicModel.deleteReview(studySectionId);
    }

    @Override
    public void reqMaterialKnowledge(int subjectId) {
        basicModel.approveReview(subjectId);
    }

    @Override
    public void reqTextBook(int materialId) {
        basicModel.rejectReview(materialId);
    }

    @Override
    public void reqChapter(int textBookId) {
        basicModel.withdrawReview(textBookId);
    }

    @Override
    public void submitReview(String title, String content, String image, String audio, int subjectId, int studySectionId
            , int materialId, int textBookId, int chapterId, int strategyId, String type, String author, boolean isExam) {
        // The parameter order of the signature is passed through exactly, so a change to either
        // signature has to be mirrored here.
        basicModel.submitReview(title, content, image, audio, subjectId, studySectionId, materialId, textBookId, chapterId, strategyId, type, author, isExam);
    }

    @Override
    public boolean onCreate(CloudReviewView view) {
        // If the base onCreate returns false, this method stops before init and setHandler, and
        // the view never receives results.
        boolean isCreate = super.onCreate(view);
        if(!isCreate){
            return false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // Codes 1044, 1045, 1047 and 1048 carry raw Lists. Code 1046 carries a
                // MaterialInfosBean and 2310 an Integer. Unlisted codes fall through without any
                // view call, and no branch ends the view's refresh.
                if(handlerCode == 1044){
                    basicView.studySectionResult((List) msg.obj);
                } else if(handlerCode == 1045){
                    basicView.subjectResult((List) msg.obj);
                } else if(handlerCode == 1046){
                    basicView.materialKnowledgeResult((MaterialInfosBean) msg.obj);
                } else if(handlerCode == 1047){
                    basicView.textBookResult((List) msg.obj);
                } else if(handlerCode == 1048){
                    basicView.chapterResult((List) msg.obj);
                } else if(handlerCode == 2310){
                    basicView.reviewCloudResult((Integer) msg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
