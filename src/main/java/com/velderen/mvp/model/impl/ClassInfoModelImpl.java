/*
 * Loads one class's details and exposes its student and teacher lists; the generic list-model
 * methods return fixed empty values. reqData stores the parsed ClassBean in classBean and sends it
 * as message 2049. getStudentList and getTeacherList read classBean and return null until a reply
 * has arrived. The refresh mode is not used, so each reply replaces the previous class.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ClassBean;
import com.velderen.beans.StudentClassBean;
import com.velderen.beans.TopTeacherBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ClassInfoModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class ClassInfoModelImpl implements ClassInfoModel {
    private CallServer callServer;

    private UserBean userBean;

    private ClassBean classBean;

    private ModelHandler handler;

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        userBean = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void reqData(final com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter.RefreshMode mode,
                        EduReqParam eduReqParam) {
        callServer.getClassInfo(eduReqParam.getReqParams(),
                new HttpCallback<ClassBean>() {
                    @Override
                    public HttpGsonParse<ClassBean> getParser() {
                        return new HttpGsonParse<ClassBean>("classInfo") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<ClassBean> response) {
                        // Stored before the handler check, so the list getters work even if no
                        // handler is set.
                        classBean = response.getData();
                        if (handler != null) {
                            handler.sendMessage(2049,
                                    response.getData());
                        }
                    }
                });
    }

    @Override
    public void cancelReqData() {
    }

    public int getCurrentUserType() {
        // Reads the user cached in init, so init must have run.
        return userBean.getUserType();
    }

    @Override
    public int getCount() {
        // getCount and getData report nothing regardless of the loaded class; the student and
        // teacher lists are reached only through their own getters.
        return 0;
    }

    @Override
    public List<BaseBean> getData() {
        return null;
    }

    @Override
    public BasicBean getItem(int pos) {
        // Delegates to getBaseItem, which returns null for every position.
        return getBaseItem(pos);
    }

    public BaseBean getBaseItem(int pos) {
        return null;
    }

    @Override
    public boolean removeItem(int pos) {
        return false;
    }

    public List<StudentClassBean> getStudentList() {
        return classBean != null ? classBean.getStudentList() : null;
    }

    public List<TopTeacherBean> getTeacherList() {
        return classBean != null ? classBean.getTeacherList() : null;
    }
}
