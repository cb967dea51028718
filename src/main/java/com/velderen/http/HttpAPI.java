/*
 * Holds server request paths as constants, grouped by module: account, course catalogue,
 * resources, teacher space, class and messages, cloud space and upload, live and interactive
 * lessons, and version. Each value has the shape services/<module>/<action> with no leading slash,
 * so it is appended directly after a base url ending in "/". Interface fields are implicitly
 * public static final compile-time constants, so classes using them get the string inlined and
 * must be recompiled when a value changes.
 */
package com.velderen.http;

/**
 * Request paths of the school server, relative to its base url http://&lt;inner_school_ip&gt;:&lt;port&gt;/
 * (CallServer adds the base).
 */
public interface HttpAPI {
    // 账号
    String LOGIN = "services/user/login";
    /**
     * The account paths cover mobile validation, sending and checking an SMS code, registration,
     * retrieval by mobile, and changes to profile and password.
     */
    String VALIDATE_MOBILE = "services/user/validateMobile";
    String SEND_VERIFY_CODE = "services/user/sendVerifyCode";
    String VALIDATE_SMS_CODE = "services/user/validateSmsCode";
    String REGISTER = "services/user/register";
    String RETRIEVE_MOBILE = "services/user/retrieveMobile";
    String MODIFY_USER_INFO = "services/user/modifyInfo";
    String MODIFY_PASSWORD = "services/user/modifyPassword";
    // 学段 / 学科 / 教材 / 册 / 章节
    String PHASE_LIST = "services/course/phaseList";
    String COURSE_LIST = "services/course/courseList";
    String MATERIAL_INFO = "services/course/materialInfo";
    String STAGE_LIST = "services/course/stageList";
    String CHAPTER_LIST = "services/course/chapterList";
    // 资源
    String RESOURCE_CONDITION = "services/resource/condition";
    /**
     * SERVER_TIME sits among the resource paths, but like the version paths it lives under
     * services/system.
     */
    String SERVER_TIME = "services/system/time";
    String RESOURCE_LIST_BY_USER = "services/resource/listByUser";
    String RESOURCE_SEARCH = "services/resource/search";
    String BANNER_LIST = "services/resource/banner";
    String TOP_RESOURCE_LIST = "services/resource/top";
    String RESOURCE_DETAIL = "services/resource/detail";
    String LESSON_LIST = "services/resource/myList";
    String ALBUM_LIST = "services/album/list";
    String ALBUM_INFO = "services/album/info";
    String EVALUATE_LIST = "services/evaluate/list";
    String EVALUATE = "services/evaluate/submit";
    /**
     * Collect, share and concern each pair an add path with a cancel path, and each of the three
     * also has its own list path.
     */
    String COLLECT = "services/collect/add";
    String COLLECT_CANCEL = "services/collect/cancel";
    String COLLECT_LIST = "services/collect/list";
    String SHARE = "services/share/add";
    String SHARE_LIST = "services/share/list";
    String SHARE_CANCEL = "services/share/cancel";
    String CONCERN = "services/concern/add";
    String UNCONCERN = "services/concern/cancel";
    String CONCERN_LIST = "services/concern/list";
    String TEACHER_LIST = "services/teacher/list";
    // 教师空间
    String BLOG_STATUS = "services/blog/status";
    String BLOG_APPLY = "services/blog/apply";
    String BLOG_INFO = "services/blog/info";
    String BLOG_LIST = "services/blog/list";
    String BLOG_PUBLISH = "services/blog/publish";
    String BLOG_DELETE = "services/blog/delete";
    String BLOG_LIKE = "services/blog/like";
    String BLOG_COMMENT = "services/blog/comment";
    String VISIT_LOG = "services/blog/visitLog";
    String FOLLOW_LOG = "services/blog/followLog";
    // 班级 / 通知 / 消息
    String USER_CLASS_LIST = "services/class/userClassList";
    String CLASS_INFO = "services/class/info";
    String SHARE_PERSON_LIST = "services/class/sharePersons";
    String MESSAGE_LIST = "services/message/list";
    String PUBLISH_INFORM = "services/message/publish";
    String RECEIPT_MESSAGE = "services/message/receipt";
    String GROUP_LIST = "services/group/list";
    String GROUP_USERS = "services/group/users";
    // 云空间 / 上传
    String SPACE_LIST = "services/space/list";
    String SPACE_DELETE = "services/space/delete";
    String SUBMIT_AUDIT = "services/space/submitAudit";
    String DATA_COUNT = "services/space/count";
    /**
     * UPLOAD_URL and UPLOAD_URL_FILE differ only in the action segment, request versus
     * requestFile.
     */
    String UPLOAD_URL = "services/upload/request";
    String UPLOAD_URL_FILE = "services/upload/requestFile";
    String UPLOAD_HANDLE = "services/upload/handle";
    // 直播 / 互动课堂 / 平安校园
    String LIVE_LIST = "services/live/list";
    String LIVE_URL_LIST = "services/live/urlList";
    String LIVE_INDEX = "services/live/index";
    String INTERACT_LIST = "services/interact/list";
    String INTERACT_INDEX = "services/interact/index";
    String IPC_LIST = "services/ipc/list";
    // 版本
    String VERSION_INFO = "services/system/version";
    String APP_VERSION = "services/system/appVersion";
    String DOWNLOAD_APK = "services/system/downloadApk";
}
