/*
 * Keeps a paged list of teachers fetched from the server for a list presenter, and sends follow
 * and unfollow requests for the logged-in user. init must run first: it fetches the CallServer
 * singleton and the current user, which reqData, focusTeacher and unfocusTeacher read without null
 * checks. reqData adds the user's id as fromUserId, parses the "teacherList" field, then appends
 * to or replaces the cached list and posts it to the handler as message 771. Follow results go out
 * as message 773 with the response code, a 1 or 0 flag and the row position. After release, a late
 * reply still fills the list but is not reported.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.TopTeacherBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.TopTeacherModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class TopTeacherMoelImpl implements TopTeacherModel {
    private UserBean user;
    private List<TopTeacherBean> teachers;
    private ModelHandler handler;
    private CallServer callServer;

    /**
     * Returns null before any page has loaded; once a list exists, position must lie in 0..size-1
     * or List.get throws.
     */
    public TopTeacherBean getTeacher(int position) {
        return teachers == null ? null : teachers.get(position);
    }

    /**
     * Sends a follow request for moocId on behalf of the logged-in user; position is only carried
     * through to the result message so the view can update that row.
     */
    public void focusTeacher(final int position,String moocId) {
        callServer.concernUser(user.getUserId(), moocId, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                HttpGsonParse<Object> parse = new HttpGsonParse<Object>(){};
                return parse;
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                if(handler!=null){
                    // 1 marks a follow result and unfocusTeacher sends 0 in the same slot; the
                    // response code is passed on whatever its value.
                    handler.sendMessage(773,response.getCode(),1,position);
                }
            }
        });
    }

    public void unfocusTeacher(final int position,String moocId) {
        callServer.unconcernUser(user.getUserId(), moocId, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                HttpGsonParse<Object> parse = new HttpGsonParse<Object>(){};
                return parse;
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if(handler!=null){
                    handler.sendMessage(773,code,0,position);
                }
            }
        });
    }

    /**
     * Requests already sent are not cancelled, so their callbacks still run and report if a
     * handler is set.
     */
    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        // 0 before the first page arrives and after release.
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public List<TopTeacherBean> getData() {
        return teachers;
    }

    @Override
    public BasicBean getItem(int position) {
        // Delegates to getTeacher, so it also returns null while no list is loaded.
        return getTeacher(position);
    }

    @Override
    public boolean init() {
        // Both values are read by the request methods, so calling them before init throws on the
        // null fields.
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        teachers = null;
        return true;
    }

    @Override
    public boolean removeItem(int position) {
        // Items are never removed from the cached list through this path.
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam reqParam) {
        // The caller's parameter map is changed in place, so the same reqParam keeps fromUserId
        // for later requests.
        reqParam.getReqParams().put("fromUserId",user.getUserId());
        callServer.getTeacherList(reqParam.getReqParams(), new HttpCallback<List<TopTeacherBean>>() {
            @Override
            public HttpGsonParse<List<TopTeacherBean>> getParser() {
                // The parser reads the list from the "teacherList" field of the reply.
                HttpGsonParse<List<TopTeacherBean>> parse = new HttpGsonParse<List<TopTeacherBean>>("teacherList") {
                };
                return parse;
            }

            @Override
            public void onResult(HttpResponse<List<TopTeacherBean>> response) {
                // A reply without data leaves the cache untouched and sends nothing to the
                // handler.
                if (response.getData() != null) {
                    // In MORE mode the page is appended to the existing list when there is one;
                    // otherwise the list is replaced with the new page.
                    if (mode == CommListPresenter.RefreshMode.MORE && teachers != null) {
                        teachers.addAll(response.getData());
                    } else {
                        // Any mode other than MORE, or MORE before the first page, drops earlier
                        // pages; a refresh therefore restarts the list.
                        teachers = response.getData();
                    }
                    if (handler != null) {
                        // The whole accumulated list is sent, not just the new page: a first page
                        // of 10 followed by a MORE page of 10 gives 20 items.
                        handler.sendMessage(771, teachers);
                    }
                }
            }
        });
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
