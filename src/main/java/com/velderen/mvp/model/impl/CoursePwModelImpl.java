/*
 * Fetches a chain of course lists from the shared CallServer and forwards each parsed result to
 * the ModelHandler under its own message code: phases with no parameter, courses by studyId, a
 * single material object by couId, stages by matId and chapters by staId. clearCourseAccess
 * instead builds a fixed four-entry type list locally and sends it without any network call. init
 * must run before any request, because it is the only place server is assigned. setHandler must
 * run before responses arrive, because the network callbacks use handler without a null check.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.CourseTypeBean;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CoursePwModel;

import java.util.ArrayList;
import java.util.List;

public class CoursePwModelImpl implements CoursePwModel {

    /**
     * Receives every result; it is set through setHandler and never cleared in this class.
     */
    private ModelHandler handler;
    private CallServer server;


    @Override
    public void requestCoursePassword() {
        // Requests the phase list with no parameters and posts the parsed list, which may be null,
        // as message 1044.
        server.getPhaseList(new HttpCallback<List<PhaseInfosBean>>() {

            @Override
            public HttpGsonParse<List<PhaseInfosBean>> getParser() {
                // The trailing braces create an anonymous subclass, so the full generic type
                // List<PhaseInfosBean> stays in its superclass signature at runtime.
                return new HttpGsonParse<List<PhaseInfosBean>>("phaseInfos") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<PhaseInfosBean>> response) {
                handler.sendMessage(1044, response.getData());
            }
        });
    }

    @Override
    public void verifyCoursePassword(int studyId) {
        EduReqParam param = new EduReqParam();
        param.put("studyId", studyId);
        // Sends studyId as the only request parameter and posts the returned course list as
        // message 1045.
        server.getCourseList(param, new HttpCallback<List<CourseInfosBean>>() {

            @Override
            public HttpGsonParse<List<CourseInfosBean>> getParser() {
                return new HttpGsonParse<List<CourseInfosBean>>("courseInfos") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<CourseInfosBean>> response) {
                handler.sendMessage(1045, response.getData());
            }
        });
    }

    @Override
    public void clearCourseAccess() {
        // Entries are added with ids 2, 3, 0, 1 in that order, so receivers see them in insertion
        // order rather than sorted by id.
        List<CourseTypeBean> list = new ArrayList<>();
        CourseTypeBean bean1 = new CourseTypeBean();
        bean1.setId(2);
        bean1.setName("微课");
        CourseTypeBean bean2 = new CourseTypeBean();
        bean2.setId(3);
        bean2.setName("优课");
        CourseTypeBean bean3 = new CourseTypeBean();
        bean3.setId(0);
        bean3.setName("图片");
        CourseTypeBean bean4 = new CourseTypeBean();
        bean4.setId(1);
        bean4.setName("文档");
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);

        // Unlike the network callbacks, this path checks handler, so calling it before setHandler
        // posts nothing.
        if(list != null && handler != null) {
            handler.sendMessage(1049, list);
        }
    }

    @Override
    public void unlockCourse(int couId) {
        EduReqParam param = new EduReqParam();
        param.put("couId", couId);
        // The result is a single MaterialInfosBean rather than a list, so the parser is built
        // without a field-name argument; the result is posted as message 1046.
        server.getKnowledgeList(param, new HttpCallback<MaterialInfosBean>() {

            @Override
            public HttpGsonParse<MaterialInfosBean> getParser() {
                return new HttpGsonParse<MaterialInfosBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<MaterialInfosBean> response) {
                handler.sendMessage(1046, response.getData());
            }
        });
    }

    @Override
    public void lockCourse(int matId) {
        EduReqParam param = new EduReqParam();
        param.put("matId", matId);
        // Looks up stages by matId and posts them as message 1047.
        server.getStageList(param, new HttpCallback<List<StageInfosBean>>() {

            @Override
            public HttpGsonParse<List<StageInfosBean>> getParser() {
                return new HttpGsonParse<List<StageInfosBean>>("stageInfos") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<StageInfosBean>> response) {
                handler.sendMessage(1047, response.getData());
            }
        });
    }

    @Override
    public void removeCourseAccess(int staId) {
        EduReqParam param = new EduReqParam();
        param.put("staId", staId);
        // Looks up chapters by staId and posts them as message 1048.
        server.getChapterList(param, new HttpCallback<List<ChaptersBean>>() {

            @Override
            public HttpGsonParse<List<ChaptersBean>> getParser() {
                return new HttpGsonParse<List<ChaptersBean>>("chapters") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<ChaptersBean>> response) {
                handler.sendMessage(1048, response.getData());
            }
        });
    }

    @Override
    public boolean init() {
        // Must run before any request method; it returns false without checking anything.
        server = CallServer.getInstance();
        return false;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
