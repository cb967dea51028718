/*
 * Fetches a chain of selection lists and submits a resource for audit, reporting every result to a
 * ModelHandler as a numbered message. Five request methods each send at most one id parameter,
 * parse a named JSON array or an object, and forward the data: phases as 1044, courses for a
 * studyId as 1045, material info for a course as 1046, stages for a material as 1047 and chapters
 * for a stage as 1048. submitReview picks one of three paths from coverPath and isUpload. The
 * longest path asks for an upload address, uploads the file, registers the upload and then submits
 * with the returned URL. init must run before any request, because every method uses the server
 * client it stores.
 */
package com.velderen.mvp.model.impl;

import android.text.TextUtils;

import com.edu.net.okgo.callback.AbsCallback;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CloudReviewModel;
import com.velderen.views.activitys.account.AccountManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudReviewModelImpl implements CloudReviewModel {

    /**
     * Set by init from the CallServer singleton and shared by every request and nested callback.
     */
    private CallServer callServer;
    /**
     * The logged-in user read in init; only the upload path uses its id and type.
     */
    private UserBean user;

    /**
     * Receives every result. The list callbacks call it without a null check, so setHandler must
     * run before those requests. The submit callbacks skip sending when it is null.
     */
    private ModelHandler handler;

    /**
     * Takes no parameters and forwards whatever the "phaseInfos" key parsed to, unchecked, as
     * message 1044.
     */
    @Override
    public void refreshReviews() {
        callServer.getPhaseList(new HttpCallback<List<PhaseInfosBean>>() {
            @Override
            public HttpGsonParse<List<PhaseInfosBean>> getParser() {
                return new HttpGsonParse<List<PhaseInfosBean>>("phaseInfos") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<PhaseInfosBean>> response) {
                handler.sendMessage(1044, response.getData());
            }
        });
    }

    /**
     * Requests the course list for studyId and forwards the "courseInfos" array, unchecked, as
     * message 1045.
     */
    @Override
    public void deleteReview(int studyId) {
        EduReqParam param = new EduReqParam();
        param.put("studyId", studyId);

        callServer.getCourseList(param, new HttpCallback<List<CourseInfosBean>>() {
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

    /**
     * Every path ends with message 2310 carrying the server code, except on the upload path. There
     * the handler gets 777 with -1 when no upload address comes back or the upload reply has no
     * readable "data" object, and 2310 with -1 when the upload itself fails. Example: an empty
     * coverPath gives one submitAudit call, while a local path with isUpload true gives four calls
     * in sequence: address, upload, register, submit.
     */
    @Override
    public void submitReview(String resourceId, String coverPath,
                             String resourceName, String resourceDesc, int gradeId,
                             int courseId, int materialId, int stageId, int chapterId,
                             int knowledgeId, String fileName, String resourceType, boolean isUpload) {

        // An empty coverPath means only the metadata is sent, with an empty URL, and no file is
        // uploaded.
        if (TextUtils.isEmpty(coverPath)) {//修改资源信息
            callServer.submitAudit(resourceId, "", resourceName, resourceDesc, gradeId,
                    courseId, materialId, stageId, chapterId, knowledgeId,
                    resourceType, new HttpCallback<Object>() {
                        @Override
                        public HttpGsonParse<Object> getParser() {
                            return new HttpGsonParse<Object>() {
                            };
                        }

                        @Override
                        public void onResult(HttpResponse<Object> response) {
                            int code = response.getCode();

                            if (handler != null) {
                                handler.sendMessage(2310,code);
                            }
                        }

                    });
        } else if (isUpload) {//需要上传
            // The address request carries the local path, the user id and type, the file name and
            // the fixed value "5".
            callServer.requestUploadUrlForFile(coverPath, user.getUserId(), user.getUserType(), fileName,
                    "5", new HttpCallback<UploadAddressBean>() {
                        @Override
                        public HttpGsonParse<UploadAddressBean> getParser() {
                            return new HttpGsonParse<UploadAddressBean>() {
                            };
                        }

                        @Override
                        public void onResult(HttpResponse<UploadAddressBean> response) {
                            if (response.getData() != null) {
                                // uploadFile sends the local file to the address the server
                                // returned; control continues in onSuccess or onError below.
                                callServer.uploadFile(coverPath, response.getData(), new AbsCallback() {

                                    // Returns null, so no converted result is produced and
                                    // onSuccess reads the raw body itself.
                                    @Override
                                    public Object convertSuccess(Response response) {
                                        return null;
                                    }

                                    @Override
                                    public void onSuccess(Object o, Call call, Response response) {
                                        JSONObject json = null;
                                        try {
                                            // The body is read here and only its "data" object is
                                            // kept. A JSONException or IOException leaves json
                                            // null, which the next check turns into message 777.
                                            json = new JSONObject(response.body().string()).optJSONObject("data");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (json == null) {
                                            if (handler != null) {
                                                handler.sendMessage(777,-1);
                                            }
                                            return;
                                        }
                                        // Passes the upload reply's data object back to the
                                        // server; the UploadHandlerBean it returns carries the
                                        // real URL used in the final submit.
                                        callServer.handleUpload(json, new HttpCallback<UploadHandlerBean>() {

                                            @Override
                                            public HttpGsonParse<UploadHandlerBean> getParser() {
                                                return new HttpGsonParse<UploadHandlerBean>() {
                                                };
                                            }

                                            @Override
                                            public void onResult(HttpResponse<UploadHandlerBean> response) {
                                                int code = response.getCode();


                                                // A nonzero code ends the chain; the handler gets
                                                // it as the submit result for a failed registration.
                                                if (code == 0) {

                                                    // Submits the same metadata as the other paths, with
                                                    // the URL from the registration reply in place of
                                                    // the local path.
                                                    callServer.submitAudit(resourceId, response.getData().getRealUrl(), resourceName,
                                                            resourceDesc, gradeId, courseId, materialId,
                                                            stageId, chapterId, knowledgeId, resourceType,
                                                            new HttpCallback<Object>() {

                                                                @Override
                                                                public HttpGsonParse<Object> getParser() {
                                                                    return new HttpGsonParse<Object>() {
                                                                    };
                                                                }

                                                                @Override
                                                                public void onResult(HttpResponse<Object> response) {
                                                                    int code = response.getCode();



                                                                    if (handler != null) {
                                                                        handler.sendMessage(2310,code);
                                                                    }


                                                                }

                                                            });

                                                } else if (handler != null) {
                                                    handler.sendMessage(2310,code);
                                                }

                                            }
                                        });
                                    }

                                    // Runs the parent handling first, then reports the failed
                                    // upload as 2310 with -1, so the view gets a submit result
                                    // rather than 777.
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        if (handler != null) {
                                            handler.sendMessage(2310,-1);
                                        }
                                    }
                                });

                            } else {

                                // With no upload address, nothing is uploaded and the handler gets
                                // 777 with -1.
                                if (handler != null) {
                                    handler.sendMessage(777,-1);
                                }
                            }
                        }
                    });
        } else {
            // A non-empty coverPath with isUpload false is submitted as given, with no upload step.
            callServer.submitAudit(resourceId, coverPath, resourceName, resourceDesc, gradeId,
                    courseId, materialId, stageId, chapterId, knowledgeId, resourceType,
                    new HttpCallback<Object>() {
                        @Override
                        public HttpGsonParse<Object> getParser() {
                            return new HttpGsonParse<Object>() {
                            };
                        }

                        @Override
                        public void onResult(HttpResponse<Object> response) {
                            int code = response.getCode();

                            if (handler != null) {
                                handler.sendMessage(2310,code);
                            }

                        }
                    });
        }

    }

    /**
     * Sends the id under the key "couId" and forwards the MaterialInfosBean reply, unchecked, as
     * message 1046.
     */
    @Override
    public void approveReview(int courVerId) {
        EduReqParam param = new EduReqParam();
        param.put("couId", courVerId);
        callServer.getMaterialInfo(param, new HttpCallback<MaterialInfosBean>() {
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

    /**
     * Sends the id under "matId" and forwards the "stageInfos" array as message 1047.
     */
    @Override
    public void rejectReview(int materialId) {
        EduReqParam param = new EduReqParam();
        param.put("matId", materialId);

        callServer.getStageList(param, new HttpCallback<List<StageInfosBean>>() {
            @Override
            public HttpGsonParse<List<StageInfosBean>> getParser() {
                return new HttpGsonParse<List<StageInfosBean>>("stageInfos") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<StageInfosBean>> response) {
                handler.sendMessage(1047,response.getData());
            }
        });
    }

    /**
     * Sends the id under "staId" and forwards the "chapters" array as message 1048.
     */
    @Override
    public void withdrawReview(int stageId) {
        EduReqParam param = new EduReqParam();
        param.put("staId", stageId);

        callServer.getChapterList(param, new HttpCallback<List<ChaptersBean>>() {
            @Override
            public HttpGsonParse<List<ChaptersBean>> getParser() {
                return new HttpGsonParse<List<ChaptersBean>>("chapters") {
                };
            }

            @Override
            public void onResult(HttpResponse<List<ChaptersBean>> response) {
                handler.sendMessage(1048,response.getData());
            }
        });
    }

    /**
     * Must run before any other method, since every request uses callServer and the upload path
     * reads user.
     */
    @Override
    public boolean init() {

        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();

        return false;
    }

    /**
     * Leaves the handler in place, so replies that arrive later are still delivered.
     */
    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;

    }


}
