/*
 * Backs a courseware screen: a paged comment list, comment submission, collect, share and
 * cancel-collect requests, resource detail and download. init stores the server client, current
 * user and download manager, which the other methods need. Each network reply goes to the handler
 * as a numbered message, but only while a handler is set. reqData keeps the comment list in
 * comments, which getCount, getData and getItem read. release clears the handler, so later replies
 * are dropped.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.request.GetRequest;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.download.DownloadService;
import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.CoursewareCommentInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.DownVideoListener;
import com.velderen.mvp.model.CourCommentModel;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class CourCommentModelImpl implements CourCommentModel {

    private ModelHandler handler;

    private CallServer callServer;
    private UserBean user;
    /**
     * Null until the first reply; getComment and getItem dereference it, so check getCount first.
     */
    private List<CoursewareCommentBean> comments;
    private DownloadManager downloadManager;

    public CourCommentModelImpl() {

    }

    public CoursewareCommentBean getComment(int postion) {
        return comments.get(postion);
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public List<CoursewareCommentBean> getData() {
        return comments;
    }

    @Override
    public BasicBean getItem(int position) {
        return getComment(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        downloadManager = DownloadService.getDownloadManager();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public boolean removeItem(int postion) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam param) {
        // Mutates the caller's parameter map by adding the current user's id; the user type goes
        // as a separate argument.
        param.getReqParams().put("fromUserId", user.getUserId());
        callServer.getEvaluateList(param.getReqParams(), user.getUserType(), new HttpCallback<CoursewareCommentInfoBean>() {
            @Override
            public HttpGsonParse<CoursewareCommentInfoBean> getParser() {
                return new HttpGsonParse<CoursewareCommentInfoBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<CoursewareCommentInfoBean> response) {

                // A reply without data, or one that arrives with no handler, changes nothing and
                // sends nothing.
                if (handler != null && response.getData() != null) {
                    if (mode == CommListPresenter.RefreshMode.MORE && response.getData() != null && comments != null) {
                        // On a MORE load with no earlier page, the reply becomes comments.
                        comments.addAll(response.getData().getResourceEvaluateList());
                    } else {
                        comments = response.getData().getResourceEvaluateList();
                    }

                    // Sends the whole list, with the reply's isMark value as the second argument
                    // and 0 as the third.
                    handler.sendMessage(1025, comments, response.getData().getIsMark(), 0);
                }

            }
        });

    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    /**
     * Overwrites the caller's comment with evaluateId 0 and the current user's id, name, type,
     * type name and picture before sending. That same object comes back in message 1026 with the
     * server code.
     */
    public void submitComment(int dir, final CoursewareCommentBean comment) {
        comment.setEvaluateId(0);
        comment.setUserId(user.getUserId());
        comment.setUserName(user.getUserName());
        comment.setUserType(user.getUserType());
        comment.setUserTypeName(user.getUserTypeName());
        comment.setPicurl(user.getPicurl());

        callServer.submitEvaluate(dir, comment, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if (handler != null) {
                    handler.sendMessage(1026, comment, code, 0);
                }

            }
        });
    }

    /**
     * Sends the user id and type with the resource to collectResource; the handler gets message
     * 1028 with the reply code.
     */
    public void submitSupport(String resourceId, int resourceType) {
        callServer.collectResource(user.getUserId(), user.getUserType(), resourceId, resourceType, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();
                if (handler != null) {
                    handler.sendMessage(1028, code);
                }

            }
        });
    }

    /**
     * Calls shareResource with the content, target user id and dir; the handler gets message 1030
     * with the reply code.
     */
    public void submitReply(String resourceId, int resourceType, String content, String toUserId, int dir) {
        callServer.shareResource(user.getUserId(), user.getUserType(), resourceId, resourceType, content,
                toUserId, dir, new HttpCallback<Object>() {
                    @Override
                    public HttpGsonParse<Object> getParser() {
                        return new HttpGsonParse<Object>() {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<Object> response) {
                        int code = response.getCode();
                        if (handler != null) {
                            handler.sendMessage(1030, code);
                        }

                    }
                });
    }

    /**
     * True only for user types 1 and 2, and false before init sets user.
     */
    public boolean isPrivileged() {
        return user != null && (user.getUserType() == 1 || user
                .getUserType() == 2);
    }

    /**
     * Returns true only when the download manager already has an entry for the resource URL.
     * Otherwise it queues a new task and returns false; a null courseware also gives false.
     */
    public boolean startDownload(CoursewareBean courseware) {
        boolean downloaded = false;

        if (courseware == null) {
            downloaded = false;
        } else {
            String resourceUrl = courseware.getResourceUrl();
            if ((downloadManager.getDownloadInfo(resourceUrl) != null)) {
                downloaded = true;
            } else {
                // The target folder is set to the video download directory again before every new
                // task.
                downloadManager.setTargetFolder(FileUtils.getVideoDownloadDir().getAbsolutePath());
                // The request URL is the stored server address followed by the relative resource
                // URL, while the lookup above uses the resource URL alone.
                GetRequest request = OkGo.get(PrefUtils.getServerAddress() + courseware.getResourceUrl());
                // The owner id joins the inner school IP and the user id; the task key is the
                // resource URL.
                downloadManager.addTask(callServer.getInnerSchoolIp() + user.getUserId(), courseware.getCover(),
                        courseware.getResourceName(), courseware.getResourceUrl(), request, new DownVideoListener());

            }
        }

        return downloaded;
    }

    /**
     * Dereferences user, so init must have run.
     */
    public int getUserType() {
        return user.getUserType();
    }

    /**
     * Calls cancelCollect with the same arguments as submitSupport; the handler gets message 1034
     * with the reply code.
     */
    public void cancelSupport(String resourceId, int resourceType) {
        callServer.cancelCollect(user.getUserId(), user.getUserType(), resourceId, resourceType, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> getParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResult(HttpResponse<Object> response) {
                int code = response.getCode();

                if (handler != null) {
                    handler.sendMessage(1034, code);
                }

            }
        });
    }

    /**
     * Fetches the "resourceInfo" object for the resource and current user, and sends it as message
     * 1032 only when both the data and a handler are present.
     */
    public void loadCourseware(String resourceId, int resourceType) {
        callServer.getResourceDetail(resourceId, resourceType, user.getUserId(), new HttpCallback<CoursewareBean>() {
            @Override
            public HttpGsonParse<CoursewareBean> getParser() {
                return new HttpGsonParse<CoursewareBean>("resourceInfo") {
                };
            }

            @Override
            public void onResult(HttpResponse<CoursewareBean> response) {
                if (response.getData() != null && handler != null) {
                    handler.sendMessage(1032, response.getData());
                }

            }
        });
    }
}
