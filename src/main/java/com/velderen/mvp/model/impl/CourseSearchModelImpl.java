/*
 * Runs keyword searches against the server, pages the results into lists kept between calls, and
 * keeps a local search history through HistoryDao. Every search first records the keyword in
 * history. It then calls the album endpoint when subjectType is 8, or the per-user resource
 * endpoint otherwise, and posts the results to the handler. init must run first to create the
 * lists, DAO, server and user. release nulls the handler, so later responses are dropped.
 */
package com.velderen.mvp.model.impl;

import android.content.Context;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.MainApp;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.HistoryBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CourseSearchModel;
import com.velderen.provider.dao.HistoryDao;
import com.velderen.provider.dao.impl.HistoryDaoImpl;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchModelImpl implements CourseSearchModel {

    private Context context;
    /**
     * Created empty by init and replaced by loadHistory; notifyHistoryState does not touch it.
     */
    private List<HistoryBean> historyList;
    private List<CoursewareBean> coursewareList;
    private List<CourseAlbumBean> albumList;
    private ModelHandler handler;
    private CallServer callServer;
    private UserBean user;
    private HistoryDao historyDao;

    public void loadHistory() {
        List<HistoryBean> list = historyDao.findAll();
        // A null DAO result empties the current list instead of storing null, so getHistoryList
        // does not return null after init.
        if (list == null) {
            historyList.clear();
        } else {
            historyList = list;
        }
        if (handler != null) {
            handler.sendMessage(0, null);
        }
    }

    public void search(String keyword, final int subjectType, final int pageNum) {
        // The keyword is recorded before the request, so it is kept even when the search fails.
        historyDao.recordVisit(keyword);
        // Type 8 sends page, type and keyword as JSON to the album list; every other type uses the
        // resource list for the current user.
        if (subjectType == 8) {
            JSONParams jsonParams = new JSONParams();
            jsonParams.put("page", pageNum);
            jsonParams.put("resourceType", subjectType);
            jsonParams.put("matchVal", keyword);
            callServer.getAlbumList(jsonParams,  new HttpCallback<List<CourseAlbumBean>>() {
                @Override
                public void onResult(HttpResponse<List<CourseAlbumBean>> response) {
                    // A null album result is ignored and no message is sent. Page 1 replaces the
                    // list and later pages append: page 1 with 10 items followed by page 2 with 10
                    // gives 20.
                    if(response.getData() != null) {
                        if (pageNum == 1) {
                            albumList = response.getData();
                        } else {
                            albumList.addAll(response.getData());
                        }
                        if (handler != null) {
                            handler.sendMessage(1041, albumList);
                        }
                    }
                }

                @Override
                public HttpGsonParse<List<CourseAlbumBean>> getParser() {
                    return new HttpGsonParse<List<CourseAlbumBean>>("albumList"){
                    };
                }
            });
        } else {
            callServer.getResourceList(user.getUserId(), keyword, subjectType, pageNum, new HttpCallback<List<CoursewareBean>>() {
                @Override
                public void onResult(HttpResponse<List<CoursewareBean>> response) {
                    // Page 1, or a list left null, takes the response as it is, even null; later
                    // pages append only non-null data. A message is posted in every case.
                    if (pageNum == 1 || coursewareList == null) {
                        coursewareList = response.getData();
                    } else if (response.getData() != null) {
                        coursewareList.addAll(response.getData());
                    }
                    if (handler != null) {
                        handler.sendMessage(1024, coursewareList);
                    }
                }

                @Override
                public HttpGsonParse<List<CoursewareBean>> getParser() {
                    return new HttpGsonParse<List<CoursewareBean>>("resourceList") {
                    };
                }
            });
        }
    }

    public void ignoreSearch(String keyword, int subjectType, int pageNum) {

    }

    public List<HistoryBean> getHistoryList() {
        return historyList;
    }

    public void notifyHistoryState() {
        // Deletes the stored history. Message 34 is posted only when the DAO reports success, and
        // historyList keeps its old entries until the next loadHistory.
        boolean cleared = historyDao.deleteAll();
        if (handler != null && cleared) {
            handler.sendMessage(34, null);
        }
    }

    @Override
    public boolean init() {
        context = MainApp.getInstance2();
        historyList = new ArrayList<>();
        user = AccountManager.getInstance().getUser();
        callServer = CallServer.getInstance();
        historyDao = new HistoryDaoImpl(MainApp.getInstance2());
        coursewareList = new ArrayList<>();
        albumList = new ArrayList<>();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
