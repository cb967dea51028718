/*
 * Sends requests to the school server through OkGo. Public methods only pick an HttpAPI path and
 * arguments. post builds the URL, flattens a parameter object plus extra key/value pairs into
 * fields, tags the request and runs it with the given callback. Address and school settings are
 * read from PrefUtils on every call, so saved changes apply to the next request. Only
 * downloadVersionApk uses GET.
 */
package com.velderen.http;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.callback.AbsCallback;
import com.edu.net.okgo.callback.FileCallback;
import com.edu.net.okgo.callback.StringCallback;
import com.edu.net.okgo.request.PostRequest;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.comm.JSONParams;
import com.google.gson.Gson;
import com.velderen.beans.AppVersionBean;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.ClassBean;
import com.velderen.beans.CloudBean;
import com.velderen.beans.CloudCountBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.CourseWareInfo;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.CoursewareCommentInfoBean;
import com.velderen.beans.CoursewareShareBean;
import com.velderen.beans.GroupBean;
import com.velderen.beans.GroupCrewBean;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PersonBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.PingAnBean;
import com.velderen.beans.PublishMessageBean;
import com.velderen.beans.RecommendBean;
import com.velderen.beans.RecordBean;
import com.velderen.beans.RetrievePwdBean;
import com.velderen.beans.RoomForeshowBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.beans.SchoolBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.beans.TeacherQzoneBean;
import com.velderen.beans.TopTeacherBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadFileSizeBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.beans.UserBean;
import com.velderen.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学校服务器的全部请求。地址取自 saveInnerSchoolConfig 保存的 inner_school_ip / inner_school_port；
 * 参数一律以表单 POST 发出。每个请求以发起它的对象（回调的外部类实例，即模型）为 tag，
 * 所以模型 release() 里的 cancelRequest(this) 能取消它发出的请求。
 */
public class CallServer {
    /**
     * Settings keys for the school address and code; baseUrl reads IP and PORT on every request.
     */
    private static final String IP = "inner_school_ip", PORT = "inner_school_port", CODE = "inner_school_code";
    /**
     * Created lazily under the class lock in getInstance; one instance serves the whole app.
     */
    private static CallServer instance;
    /**
     * Used only to turn bean parameters into JSON before they are split into fields.
     */
    private final Gson gson = new Gson();

    public static synchronized CallServer getInstance() {
        if (instance == null) instance = new CallServer();
        return instance;
    }

    public String getInnerSchoolIp() {
        // Returns the stored text as it is, without the scheme and port baseUrl adds.
        return PrefUtils.getString(IP);
    }

    public void setInnerSchoolCode(String schoolId) {
        // Overwrites only the code; the address keys stay unchanged.
        PrefUtils.put(CODE, schoolId);
    }

    public void saveInnerSchoolConfig(String areaCode, String schoolIp, int schoolPort, String schoolCode, String schoolName) {
        PrefUtils.put("inner_area_code", areaCode);
        PrefUtils.put(IP, schoolIp);
        PrefUtils.put(PORT, schoolPort);
        PrefUtils.put(CODE, schoolCode);
        PrefUtils.put("inner_school_name", schoolName);
    }

    public void saveSchoolConfig(String schoolIp, int schoolPort, String schoolCode, String schoolName, String areaCode) {
        // Same as saveInnerSchoolConfig with the area code moved to the last argument; swapping
        // the two call orders stores values under the wrong keys.
        saveInnerSchoolConfig(areaCode, schoolIp, schoolPort, schoolCode, schoolName);
    }

    public void cancelRequest(Object tag) {
        // Cancels every OkGo request whose tag equals this object, which tagOf sets to the caller
        // that created the callback.
        OkGo.getInstance().cancelTag(tag);
    }

    /** The school server's address from the settings (http://ip:port/). */
    public String getServerUrl() {
        return baseUrl();
    }

    private String baseUrl() {
        // If the setting is null, String.valueOf turns it into the text null instead of throwing.
        String ip = String.valueOf(PrefUtils.getString(IP));
        int port = PrefUtils.getInt(PORT);
        // Example: ip abc and port 8080 give the http scheme, abc:8080 and a trailing slash; an ip
        // already starting with http keeps its own scheme; a stored port of Integer.MAX_VALUE
        // leaves the port out.
        return (ip.startsWith("http") ? ip : "http://" + ip) + (port == Integer.MAX_VALUE ? "" : ":" + port) + "/";
    }

    /** The object that made the callback (the outer instance of an anonymous callback, past nested callbacks), else the callback. */
    private static Object tagOf(Object callback) {
        // A non-static inner or anonymous class has a synthetic field named this$ plus a number
        // pointing to its enclosing instance; the first such field found decides the tag.
        if (callback != null) for (Field f : callback.getClass().getDeclaredFields()) {
            if (f.isSynthetic() && f.getName().startsWith("this$")) try {
                // The synthetic field is not public, so access must be opened; if reading still
                // fails, the next field is tried.
                f.setAccessible(true);
                Object outer = f.get(callback);
                // When the enclosing instance is itself a callback, made inside another callback's
                // method, the search climbs to that callback's creator; a model method creating an
                // anonymous HttpCallback therefore tags the request with the model.
                return outer instanceof AbsCallback ? tagOf(outer) : outer;
            } catch (IllegalAccessException ignored) {
            }
        }
        // Top-level or static nested callbacks have no such field and tag the request with
        // themselves; a null callback gives a null tag.
        return callback;
    }

    /**
     * POSTs to a path of HttpAPI (or a full url): the values of bag (JSONParams, EduReqParam, JSONObject
     * or a bean) and the key/value pairs kv (a File value goes as a multipart file) are the params.
     */
    private void post(String api, AbsCallback<?> callback, Object bag, Object... kv) {
        // A path starting with http is used as a full URL; anything else is appended to baseUrl,
        // which already ends in a slash.
        PostRequest req = OkGo.post(api.startsWith("http") ? api : baseUrl() + api).tag(tagOf(callback));
        try {
            // null gives an empty object, a JSONObject is used as given, JSONParams and
            // EduReqParam supply their own JSON text, and anything else is serialized with Gson.
            JSONObject values = bag == null ? new JSONObject() : bag instanceof JSONObject ? (JSONObject) bag
                    : new JSONObject(bag instanceof JSONParams ? ((JSONParams) bag).toJsonString()
                    : bag instanceof EduReqParam ? ((EduReqParam) bag).toJsonString() : gson.toJson(bag));
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString sends every value as text, so nested objects or arrays go as their
                // JSON text.
                req.params(key, values.optString(key));
            }
        } catch (JSONException e) {
            // A bag whose JSON is not an object, such as a list serialized by Gson, fails here
            // with an unchecked exception on the caller's thread before anything is sent.
            throw new IllegalArgumentException(e);
        }
        // kv is read as key/value pairs and a trailing key without a value is ignored; keys must
        // be Strings or the cast throws. Example: ("mobile", m, "type", 2) adds mobile and type
        // with the text 2.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // A File value makes the request multipart and uploads the file under that key; other
            // values, numbers included, go through String.valueOf.
            if (kv[i + 1] instanceof File) req.params((String) kv[i], (File) kv[i + 1]);
            else req.params((String) kv[i], String.valueOf(kv[i + 1]));
        }
        // OkGo needs a callback to run the request, so a null callback is replaced by one that
        // ignores the reply.
        AbsCallback<?> cb = callback != null ? callback : new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        };
        req.execute(cb);
    }

    // ---- 账号
    public void login(String account, String password, StringCallback cb) {
        post(HttpAPI.LOGIN, cb, null, "account", account, "password", password);
    }

    public void validateMobileMsg(String mobile, HttpCallback<Object> cb) {
        post(HttpAPI.VALIDATE_MOBILE, cb, null, "mobile", mobile);
    }

    public void sendVerifyCode(int purpose, String mobile, HttpCallback<Object> cb) {
        // purpose is sent under the key type.
        post(HttpAPI.SEND_VERIFY_CODE, cb, null, "type", purpose, "mobile", mobile);
    }

    public void validateSmsCode(String mobile, String smsCode, HttpCallback<Object> cb) {
        post(HttpAPI.VALIDATE_SMS_CODE, cb, null, "mobile", mobile, "smsCode", smsCode);
    }

    public void register(String mobile, String password, HttpCallback<Object> cb) {
        post(HttpAPI.REGISTER, cb, null, "mobile", mobile, "password", password);
    }

    public void validateMobileForRetrieve(String account, HttpCallback<RetrievePwdBean> cb) {
        post(HttpAPI.RETRIEVE_MOBILE, cb, null, "account", account);
    }

    public void modifyUserInfo(int updateType, JSONParams params, HttpCallback<Object> cb) {
        // The fields of params are added first, then updateType from kv.
        post(HttpAPI.MODIFY_USER_INFO, cb, params, "updateType", updateType);
    }

    public void modifyPassword(String userId, String oldPass, String newPass, HttpCallback<Object> cb) {
        post(HttpAPI.MODIFY_PASSWORD, cb, null, "userId", userId, "oldPwd", oldPass, "pwd", newPass);
    }

    // ---- 学段 → 学科 → 教材/知识点 → 册 → 章节
    public void getPhaseList(HttpCallback<List<PhaseInfosBean>> cb) {
        post(HttpAPI.PHASE_LIST, cb, null);
    }

    public void getCourseList(EduReqParam param, HttpCallback<List<CourseInfosBean>> cb) {
        post(HttpAPI.COURSE_LIST, cb, param);
    }

    public void getKnowledgeList(EduReqParam param, HttpCallback<MaterialInfosBean> cb) {
        // Posts to the same endpoint as getMaterialInfo with the same kind of parameter.
        post(HttpAPI.MATERIAL_INFO, cb, param);
    }

    public void getMaterialInfo(EduReqParam param, HttpCallback<MaterialInfosBean> cb) {
        post(HttpAPI.MATERIAL_INFO, cb, param);
    }

    public void getStageList(EduReqParam param, HttpCallback<List<StageInfosBean>> cb) {
        post(HttpAPI.STAGE_LIST, cb, param);
    }

    public void getChapterList(EduReqParam param, HttpCallback<List<ChaptersBean>> cb) {
        post(HttpAPI.CHAPTER_LIST, cb, param);
    }

    // ---- 资源
    public void getResourceCondition(HttpCallback<ConditionBean> cb) {
        post(HttpAPI.RESOURCE_CONDITION, cb, null);
    }

    public void getServerTime(HttpCallback<RecordBean> cb) {
        post(HttpAPI.SERVER_TIME, cb, null);
    }

    public void getResourceListByUser(String userId, JSONParams params, HttpCallback<List<CoursewareBean>> cb) {
        // The user id goes under fromUserId next to the paging and filter fields in params.
        post(HttpAPI.RESOURCE_LIST_BY_USER, cb, params, "fromUserId", userId);
    }

    public void getResourceList(String userId, String keyword, int resourceType, int page, HttpCallback<List<CoursewareBean>> cb) {
        // keyword is sent as matchVal; resourceType and page go as their decimal text.
        post(HttpAPI.RESOURCE_SEARCH, cb, null, "fromUserId", userId, "matchVal", keyword, "resourceType", resourceType, "page", page);
    }

    public void getAlbumList(JSONParams params, HttpCallback<List<CourseAlbumBean>> cb) {
        post(HttpAPI.ALBUM_LIST, cb, params);
    }

    public void getAlbumInfo(String albumId, HttpCallback<RecommendBean> cb) {
        post(HttpAPI.ALBUM_INFO, cb, null, "albumId", albumId);
    }

    public void getBannerList(String userId, String preMajor, HttpCallback<List<CoursewareBean>> cb) {
        post(HttpAPI.BANNER_LIST, cb, null, "userId", userId, "preMajor", preMajor);
    }

    public void getTopResourceList(String userId, String preMajor, HttpCallback<RecommendBean> cb) {
        post(HttpAPI.TOP_RESOURCE_LIST, cb, null, "userId", userId, "preMajor", preMajor);
    }

    public void getResourceDetail(String resourceId, int resourceType, String userId, HttpCallback<CoursewareBean> cb) {
        post(HttpAPI.RESOURCE_DETAIL, cb, null, "resourceId", resourceId, "resourceType", resourceType, "userId", userId);
    }

    public void getLessonList(EduReqParam param, HttpCallback<List<CourseWareInfo>> cb) {
        post(HttpAPI.LESSON_LIST, cb, param);
    }

    public void getEvaluateList(JSONParams params, int userType, HttpCallback<CoursewareCommentInfoBean> cb) {
        post(HttpAPI.EVALUATE_LIST, cb, params, "userType", userType);
    }

    public void submitEvaluate(int resourceType, CoursewareCommentBean comment, HttpCallback<Object> cb) {
        // The comment bean is serialized with Gson into fields, then resourceType is added.
        post(HttpAPI.EVALUATE, cb, comment, "resourceType", resourceType);
    }

    public void evaluateResource(int resourceType, CoursewareCommentBean comment, HttpCallback<Object> cb) {
        // Forwards straight to submitEvaluate with the same arguments.
        submitEvaluate(resourceType, comment, cb);
    }

    public void collectResource(String userId, int userType, String resourceId, int resourceType, HttpCallback<Object> cb) {
        post(HttpAPI.COLLECT, cb, null, "userId", userId, "userType", userType, "resourceId", resourceId, "resourceType", resourceType);
    }

    public void cancelCollect(String userId, int userType, String resourceId, int resourceType, HttpCallback<Object> cb) {
        post(HttpAPI.COLLECT_CANCEL, cb, null, "userId", userId, "userType", userType, "resourceId", resourceId, "resourceType", resourceType);
    }

    /** The favourites list calls this to un-collect a resource (DataListModelImpl.reqDataPage). */
    public void getUserResourceList(String userId, int userType, String resourceId, int resourceType, HttpCallback<String> cb) {
        post(HttpAPI.COLLECT_CANCEL, cb, null, "userId", userId, "userType", userType, "resourceId", resourceId, "resourceType", resourceType);
    }

    public void getCollectList(JSONParams params, HttpCallback<List<CoursewareCollectBean>> cb) {
        post(HttpAPI.COLLECT_LIST, cb, params);
    }

    public void shareResource(String userId, int userType, String resourceId, int resourceType, String targetIds,
                              String content, int targetType, HttpCallback<Object> cb) {
        post(HttpAPI.SHARE, cb, null, "userId", userId, "userType", userType, "resourceId", resourceId,
                "resourceType", resourceType, "targetIds", targetIds, "content", content, "targetType", targetType);
    }

    public void getShareList(JSONParams params, HttpCallback<List<CoursewareShareBean>> cb) {
        post(HttpAPI.SHARE_LIST, cb, params);
    }

    public void cancelUserShare(String userId, int userType, String resourceId, String shareObjectId, HttpCallback<Object> cb) {
        post(HttpAPI.SHARE_CANCEL, cb, null, "userId", userId, "userType", userType, "resourceId", resourceId, "shareObjectId", shareObjectId);
    }

    public void getConcernList(JSONParams params, HttpCallback<List<ConcernBean>> cb) {
        post(HttpAPI.CONCERN_LIST, cb, params);
    }

    public void getTeacherList(JSONParams params, HttpCallback<List<TopTeacherBean>> cb) {
        post(HttpAPI.TEACHER_LIST, cb, params);
    }

    public void concernUser(String userId, String targetUserId, HttpCallback<Object> cb) {
        post(HttpAPI.CONCERN, cb, null, "userId", userId, "targetUserId", targetUserId);
    }

    public void unconcernUser(String userId, String targetUserId, HttpCallback<Object> cb) {
        post(HttpAPI.UNCONCERN, cb, null, "userId", userId, "targetUserId", targetUserId);
    }

    // ---- 教师空间
    public void getBlogStatus(String userId, HttpCallback<RecordBean> cb) {
        post(HttpAPI.BLOG_STATUS, cb, null, "userId", userId);
    }

    public void applyBlog(String userId, String desc, HttpCallback<Object> cb) {
        post(HttpAPI.BLOG_APPLY, cb, null, "userId", userId, "desc", desc);
    }

    public void getBlogInfo(String userId, HttpCallback<TeacherQzoneBean> cb) {
        post(HttpAPI.BLOG_INFO, cb, null, "userId", userId);
    }

    public void getBlogList(String currentUserId, JSONParams params, HttpCallback<List<TeacherBlogBean>> cb) {
        post(HttpAPI.BLOG_LIST, cb, params, "fromUserId", currentUserId);
    }

    public void publishBlog(String userId, int userType, String content, int noAttachment, int allowComment,
                            String resIds, HttpCallback<Object> cb) {
        post(HttpAPI.BLOG_PUBLISH, cb, null, "userId", userId, "userType", userType, "content", content,
                "noAttachment", noAttachment, "allowComment", allowComment, "resIds", resIds);
    }

    public void deleteBlog(String blogId, String userId, HttpCallback<Object> cb) {
        // The blog id goes under ubdId, as in likeBlog and commentBlog.
        post(HttpAPI.BLOG_DELETE, cb, null, "ubdId", blogId, "userId", userId);
    }

    public void likeBlog(String blogId, String userId, int userType, int likeFlag, int position, HttpCallback<Object> cb) {
        post(HttpAPI.BLOG_LIKE, cb, null, "ubdId", blogId, "userId", userId, "userType", userType, "likeFlag", likeFlag, "position", position);
    }

    public void commentBlog(String blogId, String userId, int userType, int dataType, String content, int replyTo,
                            HttpCallback<Object> cb) {
        post(HttpAPI.BLOG_COMMENT, cb, null, "ubdId", blogId, "userId", userId, "userType", userType,
                "dataType", dataType, "content", content, "replyTo", replyTo);
    }

    public void getVisitLogList(JSONParams params, HttpCallback<List<UserBean>> cb) {
        post(HttpAPI.VISIT_LOG, cb, params);
    }

    public void getFollowLogList(JSONParams params, HttpCallback<List<ConcernBean>> cb) {
        post(HttpAPI.FOLLOW_LOG, cb, params);
    }

    // ---- 班级 / 通知 / 消息
    public void getUserClassList(JSONParams params, HttpCallback<List<ClassBean>> cb) {
        post(HttpAPI.USER_CLASS_LIST, cb, params);
    }

    public void getClassInfo(JSONParams params, HttpCallback<ClassBean> cb) {
        post(HttpAPI.CLASS_INFO, cb, params);
    }

    public void getMessageList(String userId, int userType, JSONParams params, HttpCallback<List<PublishMessageBean>> cb) {
        post(HttpAPI.MESSAGE_LIST, cb, params, "userId", userId, "userType", userType);
    }

    public void publishInform(String teacherId, int userType, PublishMessageBean message, HttpCallback<PublishMessageBean> cb) {
        // The message bean's fields go first, then userId and userType from kv.
        post(HttpAPI.PUBLISH_INFORM, cb, message, "userId", teacherId, "userType", userType);
    }

    /** cb may be null (the reply is then dropped). */
    public void receiptMessage(String usmId, String userId, int userType, HttpCallback<Object> cb) {
        // With a null cb the tag is null too, so cancelling by the caller's tag does not reach
        // this request.
        post(HttpAPI.RECEIPT_MESSAGE, cb, null, "usmId", usmId, "userId", userId, "userType", userType);
    }

    public void getGroupUsers(String groupId, HttpCallback<List<GroupCrewBean>> cb) {
        post(HttpAPI.GROUP_USERS, cb, null, "groupId", groupId);
    }

    public void getGroupList(String userId, HttpCallback<List<GroupBean>> cb) {
        post(HttpAPI.GROUP_LIST, cb, null, "userId", userId);
    }

    public void getSharePersonList(String userId, HttpCallback<List<PersonBean>> cb) {
        post(HttpAPI.SHARE_PERSON_LIST, cb, null, "userId", userId);
    }

    // ---- 云空间 / 上传
    public void getSpaceList(EduReqParam param, HttpCallback<List<CloudBean>> cb) {
        post(HttpAPI.SPACE_LIST, cb, param);
    }

    public void deleteSpaceResource(String userId, String resIds, HttpCallback<Object> cb) {
        post(HttpAPI.SPACE_DELETE, cb, null, "userId", userId, "resIds", resIds);
    }

    public void requestUploadUrl(String userId, int userType, String showFileName, int resourceKind, String fileKind,
                                 long totalSize, HttpCallback<UploadAddressBean> cb) {
        post(HttpAPI.UPLOAD_URL, cb, null, "userId", userId, "userType", userType, "fileName", showFileName,
                "resourceKind", resourceKind, "fileKind", fileKind, "totalSize", totalSize);
    }

    public void requestUploadUrlForFile(String localPath, String userId, int userType, String fileName, String uploadType,
                                        HttpCallback<UploadAddressBean> cb) {
        // Size and name are read from the local file at call time; File.length gives 0 for a
        // missing file, so the server is then told 0 bytes.
        post(HttpAPI.UPLOAD_URL_FILE, cb, null, "userId", userId, "userType", userType, "fileName", fileName,
                "uploadType", uploadType, "totalSize", new File(localPath).length(), "localName", new File(localPath).getName());
    }

    /** Sends the whole file to the resource server's upload url (multipart field uploadfile). */
    public void uploadFile(String localPath, UploadAddressBean address, AbsCallback cb) {
        // post treats this as a full URL only if the stored server address begins with http;
        // otherwise baseUrl is prepended as well.
        post(PrefUtils.getServerAddress() + address.getResourceUploadUrl(), cb, null, "uploadfile", new File(localPath));
    }

    public void handleUpload(JSONObject uploadResult, HttpCallback<UploadHandlerBean> cb) {
        // The upload server's JSON reply is passed on as the bag, so each of its top-level keys
        // becomes a form field.
        post(HttpAPI.UPLOAD_HANDLE, cb, uploadResult);
    }

    public void getFileSize(String sizeUrl, HttpCallback<UploadFileSizeBean> cb) {
        // sizeUrl may be a full URL or a path; post decides by its http prefix.
        post(sizeUrl, cb, null);
    }

    public void submitAudit(String resourceId, String coverUrl, String name, String desc, int gradeId, int courseId,
                            int materialId, int stageId, int chapterId, int knowledgeId, String resourceType,
                            HttpCallback<Object> cb) {
        // Several names change on the wire: coverUrl as cover, name as resourceName, desc as
        // resourceInfo, gradeId as grade, materialId as matId, stageId as staId.
        post(HttpAPI.SUBMIT_AUDIT, cb, null, "resourceId", resourceId, "cover", coverUrl, "resourceName", name,
                "resourceInfo", desc, "grade", gradeId, "courseId", courseId, "matId", materialId, "staId", stageId,
                "chapterId", chapterId, "knowledgeId", knowledgeId, "resourceType", resourceType);
    }

    public void getDataCount(HttpCallback<CloudCountBean> cb) {
        post(HttpAPI.DATA_COUNT, cb, null);
    }

    // ---- 直播 / 互动课堂 / 平安校园
    public void getLiveList(JSONParams params, HttpCallback<List<RoomLiveBean>> cb) {
        post(HttpAPI.LIVE_LIST, cb, params);
    }

    public void getLiveUrlList(String liveId, HttpCallback<List<RoomLiveUrlBean>> cb) {
        post(HttpAPI.LIVE_URL_LIST, cb, null, "liveId", liveId);
    }

    public void getInteractList(JSONParams params, HttpCallback<SchoolBean> cb) {
        post(HttpAPI.INTERACT_LIST, cb, params);
    }

    public void getLiveIndexInfo(HttpCallback<RoomForeshowBean> cb) {
        post(HttpAPI.LIVE_INDEX, cb, null);
    }

    public void getInteractIndexInfo(String userId, HttpCallback<RoomForeshowBean> cb) {
        post(HttpAPI.INTERACT_INDEX, cb, null, "userId", userId);
    }

    public void getIpcList(HttpCallback<List<PingAnBean>> cb) {
        post(HttpAPI.IPC_LIST, cb, null);
    }

    // ---- 版本
    public void getVersionInfo(HttpCallback<AppVersionBean> cb) {
        post(HttpAPI.VERSION_INFO, cb, null);
    }

    public void getAppVersionNewInfo(HttpCallback<RecordBean> cb) {
        post(HttpAPI.APP_VERSION, cb, null);
    }

    /** Downloads the latest apk (the one getAppVersionNewInfo describes). */
    public void downloadVersionApk(FileCallback cb) {
        // A GET with no parameters, tagged the same way as post, so cancelRequest can stop the
        // download.
        OkGo.get(baseUrl() + HttpAPI.DOWNLOAD_APK).tag(tagOf(cb)).execute(cb);
    }
}
