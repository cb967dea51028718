/*
 * Backs the home screen: it keeps the knowledge filter conditions cached as JSON in preferences,
 * requests banners and recommendations for the logged-in user, records the latest server version
 * and downloads the APK. init restores the cached conditions so getConditions can answer without
 * the network, and loadKnowledgeConditions asks the server only when that cache is empty. Banner
 * and recommendation results reach the handler as 1036 and 1037, the download as 257, and the
 * version check sends no message.
 */
package com.velderen.mvp.model.impl;

import android.text.TextUtils;

import com.edu.net.okgo.callback.FileCallback;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.AppVersionBean;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.RecommendBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MainCenterModel;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @explain 首页Model
 */
public class MainCenterModelImpl implements MainCenterModel {
    private ModelHandler handler;
    private CallServer callServer;
    private UserBean user;
    private ConditionBean condition;
    /**
     * File name handed to FileCallback for the downloaded package.
     */
    String apkFileName= "示例应用.apk";

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();

        String conditionStr = PrefUtils.getString("knowledge");
        if (!TextUtils.isEmpty(conditionStr)) {
            condition = new Gson().fromJson(conditionStr, new TypeToken<ConditionBean>() {
            }.getType());
        }
        return true;
    }

    public void loadKnowledgeConditions() {
        String knowledge = PrefUtils.getString("knowledge");
        // 本地没有缓存的条件时才请求
        if (TextUtils.isEmpty(knowledge)){
            callServer.getResourceCondition(new HttpCallback<ConditionBean>() {
                @Override
                public HttpGsonParse<ConditionBean> getParser() {
                    return new HttpGsonParse<ConditionBean>() {
                    };
                }

                @Override
                public void onResult(HttpResponse<ConditionBean> response) {
                    // Only a reply with data updates the field, the cached JSON and the refresh
                    // timestamp; a failed request leaves the cache empty so the next call asks
                    // again.
                    if (response.getData() != null) {
                        condition = response.getData();
                        PrefUtils.put("knowledge", new Gson().toJson(condition));
                        PrefUtils.put("refresh_knowledge", System.currentTimeMillis());
                    }
                }
            });
        }

    }


    public void loadCoursewares(String preMajor) {

        // Assumes init found a logged-in user, since user is dereferenced without a check; the
        // same holds for loadRecommendations.
        callServer.getBannerList(user.getUserId(), preMajor, new HttpCallback<List<CoursewareBean>>() {
            @Override
            public HttpGsonParse<List<CoursewareBean>> getParser() {
                return new HttpGsonParse<List<CoursewareBean>>("banner") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<CoursewareBean>> response) {
                if (handler != null) {
                    handler.sendMessage(1036, response.getData());
                }
            }
        });
    }


    public void loadAppVersion() {
        callServer.getVersionInfo(new HttpCallback<AppVersionBean>() {
            @Override
            public HttpGsonParse<AppVersionBean> getParser() {
                return new HttpGsonParse<AppVersionBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<AppVersionBean> response) {

                // Only the refresh time and version string are stored; nothing is sent to the
                // handler.
                if (response.getData() != null) {
                    //保存刷新时间
                    PrefUtils.put("version_refresh_time", System.currentTimeMillis());
                    //保存服务器最新版本号
                    PrefUtils.put("version_platform_name", response.getData().getVersion());
                }
            }
        });
    }

    public void loadRecommendations(String preMajor) {
        callServer.getTopResourceList(user.getUserId(), preMajor, new HttpCallback<RecommendBean>() {
            @Override
            public HttpGsonParse<RecommendBean> getParser() {
                return new HttpGsonParse<RecommendBean>() {
                };
            }

            @Override
            public void onResult(HttpResponse<RecommendBean> response) {
                if (handler != null) {
                    handler.sendMessage(1037, response.getData());
                }
            }
        });
    }


    public void downloadApk() {
        callServer.downloadVersionApk(new FileCallback(apkFileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                String path = null;
                int code = -1;
                // Example: a missing or zero-length file leaves path null and code -1, and that
                // null is still written over any saved APK path.
                if (file != null && file.exists() && file.length() > 0) {
                    path = file.getAbsolutePath();
                    code = 0;
                }
                PrefUtils.put("version_apk_local_path", path);
                if (handler != null) {
                    handler.sendMessage(257, path, code, 0);
                }
            }
        });
    }

    public ConditionBean getConditions() {
        return condition;
    }

    @Override
    public boolean release() {
        handler = null;
        // Only the handler is dropped; the cached conditions and user stay in place.
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
