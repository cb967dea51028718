/*
 * Routes a CoursePwView's six requests to the model and the model's replies back to the view. Each
 * request method makes exactly one model call, and the handler installed in onCreate maps codes
 * 1044 to 1049 onto six view callbacks. The handler never calls refreshComplete, so the view has
 * to manage its own refresh state.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.mvp.model.impl.CoursePwModelImpl;
import com.velderen.mvp.presenter.CoursePwPresenter;
import com.velderen.mvp.views.CoursePwView;

import java.util.List;

@MvpClass(mvpClass = CoursePwModelImpl.class)
public class CoursePwPresenterImpl extends CoursePwPresenter {

    @Override
    public void reqStudySection() {
        // reqStudySection and reqCourseType take no argument; the other four pass their id
        // unchanged. None of the six checks basicModel for null, so each needs a successful
        // onCreate first.
        basicModel.requestCoursePassword();
    }

    @Override
    public void reqSubject(int studySectionId) {
        basicModel.verifyCoursePassword(studySectionId);
    }

    @Override
    public void reqMaterialKnowledge(int subjectId) {
        basicModel.unlockCourse(subjectId);
    }

    @Override
    public void reqTextBook(int materialId) {
        basicModel.lockCourse(materialId);
    }

    @Override
    public void reqChapter(int textBookId) {
        basicModel.removeCourseAccess(textBookId);
    }

    @Override
    public void reqCourseType() {
        basicModel.clearCourseAccess();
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

    @Override
    public boolean onCreate(CoursePwView view) {
        // When the base onCreate returns false, setup stops here and no replies will be
        // dispatched.
        boolean isCreate = super.onCreate(view);
        if(!isCreate){
            return false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // Codes 1044 to 1049 map one-to-one onto the view callbacks. Code 1046 carries a
                // MaterialInfosBean and the rest carry raw Lists. Codes outside this range are
                // ignored.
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
                } else if(handlerCode == 1049){
                    basicView.courseTypeResult((List) msg.obj);
                }

            }
        });

        return true;
    }
}
