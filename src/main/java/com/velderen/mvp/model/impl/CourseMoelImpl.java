/*
 * Loads course-related lists and lookup data for a list presenter: server time, resource filter
 * conditions and, through reqData, either album lists or the user's resource lists. Both kinds of
 * list reply write the same data field, which getCount, getData and getItem read. init must run
 * first to store the server client and user. Replies are applied only while a handler is set, and
 * release clears both the handler and data.
 */
package com.velderen.mvp.model.impl;

import android.text.TextUtils;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.RecordBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CourseModel;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CourseMoelImpl implements CourseModel {

    private ModelHandler handler;

    private CallServer callServer;
    private UserBean user;
    /**
     * The last condition loaded, either parsed from the "knowledge" preference or taken from the
     * server reply.
     */
    private ConditionBean condition;

    /**
     * Holds albums or resources, depending on the last request type, since both branches of
     * reqData assign it.
     */
    private List<BaseBean> data;

    private boolean loading;

    public CourseMoelImpl() {
    }

    /**
     * Forwards only the reply's time value as message 1039, and only when the data and a handler
     * are present.
     */
    public void loadTime() {
        callServer.getServerTime(new HttpCallback<RecordBean>() {
            @Override
            public HttpGsonParse<RecordBean> getParser() {
                return new HttpGsonParse<RecordBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<RecordBean> response) {
                if (response.getData() != null && handler != null) {
                    handler.sendMessage(1039, response.getData().getTime());
                }

            }
        });
    }

    public void setIndex(int postion) {
    }

    public BaseBean getBean(int postion) {
        return data == null ? null : (BaseBean) data.get(postion);
    }

    /**
     * With no cached value, the fetch runs asynchronously and the method returns the current field
     * at once: null on a first call, otherwise the previous condition. The result then arrives as
     * message 1056 and is cached. With a cached value, message 1056 is sent before returning, so
     * the handler must already be set.
     */
    public ConditionBean getCondition() {

        String knowledge = PrefUtils.getString("knowledge");

        //判断缓存里是否存在知识点和教材版本数据
        if (TextUtils.isEmpty(knowledge)) {
            callServer.getResourceCondition(new HttpCallback<ConditionBean>() {

                @Override
                public HttpGsonParse<ConditionBean> getParser() {
                    return new HttpGsonParse<ConditionBean>() {};
                }

                @Override
                public void onResult(HttpResponse<ConditionBean> response) {

                    if (response.getData() != null) {
                        condition = response.getData();
                        // Saves the whole condition as JSON so the next call takes the cached
                        // branch; the save time goes under "refresh_knowledge".
                        PrefUtils.put("knowledge", new Gson().toJson(condition));
                        PrefUtils.put("refresh_knowledge", Long.valueOf(System
                                .currentTimeMillis()));

                        if (handler != null) {
                            handler.sendMessage(1056, condition);
                        }
                    }

                }
            });
        } else {
            // The TypeToken gives Gson the target type for parsing the cached JSON.
            condition = new Gson().fromJson(knowledge, new TypeToken<ConditionBean>() {
            }.getType());
            handler.sendMessage(1056, condition);
        }

        return condition;
    }

    public void stopLoading() {
        this.loading = false;
    }

    @Override
    public void cancelReqData() {

    }

    public void startLoading() {
        this.loading = true;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public List<BaseBean> getData() {
        return data;
    }

    @Override
    public BasicBean getItem(int position) {
        return getBean(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    /**
     * Clearing data makes getCount return 0 and getItem return null until the next reply. Clearing
     * the handler drops any reply still in flight.
     */
    @Override
    public boolean release() {
        handler = null;
        data = null;
        return true;
    }

    @Override
    public boolean removeItem(int postion) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam param) {
        // Request type 8 loads albums and types -1 to 3 load the user's resources; any other type
        // sends no request.
        switch (param.getReqType()) {
            case 8:
                callServer.getAlbumList(param.getReqParams(), new HttpCallback<List<CourseAlbumBean>>() {
                    @Override
                    public HttpGsonParse<List<CourseAlbumBean>> getParser() {
                        return new HttpGsonParse<List<CourseAlbumBean>>("albumList") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<List<CourseAlbumBean>> response) {
                        if (response.getData() != null && handler != null) {

                            // PULL and NONE replace the list; any other mode appends to an earlier
                            // page, or replaces the list when there is none yet.
                            if (mode == CommListPresenter.RefreshMode.PULL || mode == CommListPresenter.RefreshMode.NONE || response.getData() == null || data == null) {
                                // Example: a PULL reply of 10 albums gives 10 items, and a
                                // following MORE reply of 10 gives 20, sent as message 1041.
                                data = (List) response.getData();
                            } else {
                                data.addAll(response.getData());
                            }
                            handler.sendMessage(1041, data);

                        }
                    }
                });
                break;

            case 3:
            case -1:
            case 0:
            case 1:
            case 2:
                // When the stored platform version equals "2.0.0", grade and courseId are forced
                // to "-1" in the caller's parameters before the request.
                if (PrefUtils.getPrefString("version_platform_name").equals("2.0.0")) {
                    param.getReqParams().put("grade", "-1");
                    param.getReqParams().put("courseId", "-1");
                }
                callServer.getResourceListByUser(user.getUserId(), param.getReqParams(), new HttpCallback<List<CoursewareBean>>() {
                    @Override
                    public HttpGsonParse<List<CoursewareBean>> getParser() {
                        return new HttpGsonParse<List<CoursewareBean>>("resourceList") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<List<CoursewareBean>> response) {

                        if (response.getData() != null && handler != null) {

                            if (mode == CommListPresenter.RefreshMode.PULL || mode == CommListPresenter.RefreshMode.NONE || response.getData() == null || data == null) {
                                data = (List) response.getData();
                            } else {
                                data.addAll(response.getData());
                            }

                            // Resource lists go out as message 1024 and album lists as 1041, both
                            // carrying the shared data list.
                            handler.sendMessage(1024, data);
                        }

                    }
                });
            // The resource branch has no break and falls into default, which only breaks, so
            // nothing more runs.
            default:
                break;
        }

    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
