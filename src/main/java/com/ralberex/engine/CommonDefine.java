/*
 * Gathers the shared int codes and string names used around the native engine: result codes,
 * media, user, terminal, invite and connection states, codec and FEC ids, frame-rate and bitrate
 * bounds, broadcast action names and parameter keys. AudioParam, MediaInfo and MixerParam take
 * their field defaults from here, so changing a value here changes their starting state. Most
 * members are final constants, but one block of plain static fields can be reassigned at runtime.
 */
package com.ralberex.engine;

public class CommonDefine {
    /**
     * RESULT_SUCCESS is 0, in line with the '0 is success' convention of the engine's
     * int-returning calls. RESULT_TIMEOUT is plain 1, while the other codes are hex values grouped
     * by leading digits, e.g. 0x1002 in the 0x1000 range, 0x2102 in the 0x2100 range, and 0xD000
     * apart from both.
     */
    public final static int RESULT_SUCCESS = 0;    //!< 成功
    public final static int RESULT_TIMEOUT = 1;    //!< 登录超时
    public final static int RESULT_EXCEPTION = 0x1002;    //!< 异常
    public final static int RESULT_SAME_LOGIN = 0xD000;    //!< 相同用户登录
    public final static int RESULT_OTHER_LOGIN = 0xD001;    //!< 被另外地方登录用户
    public final static int RESULT_SERVERERROR = 0x1003;    //!< 服务器错误
    public final static int RESULT_ROOMNOTFOUND = 0x2102;    //!< 房间或教室不存在
    public final static int RESULT_RELOGIN_ROOM = 0x5000;    //!< 重新登录房间
    /**
     * The two media types are distinct single bits, 0x0001 and 0x0002; MediaInfo starts with
     * MEDIA_TYPE_VIDEO.
     */
    public final static int MEDIA_TYPE_AUDIO = 0x0001;//!< 音频
    public final static int MEDIA_TYPE_VIDEO = 0x0002;//!< 视频
    public final static int USER_STATE_OFFLINE = 0;
    public final static int USER_STATE_ONLINE = 1;//!< 在线
    /**
     * Terminal types run 1 to 3 as plain counts, not single bits, since 3 equals 0x0001 | 0x0002.
     */
    public final static int TERMINAL_TYPE_DESKTOP = 0x0001;//!< 桌面平台
    public final static int TERMINAL_TYPE_HARDWARE = 0x0002;//!< 硬件平台
    public final static int TERMINAL_TYPE_MOBILE = 0x0003;//!< 移动端平台
    public final static int ROOM_TYPE_INTERACTION_RECORD = 0x0004;//!< 互动录播
    public final static int CONF_INVITE_PERMANENT = 0x00000001;//!< 永久邀请 < 永久邀请会保存数据库离线后上线自动打开会议 >
    public final static int CONF_INVITE_TEMPORARY = 0x00000002;    //!< 临时邀请 < 如果用户在线则自动打开会议 >
    /**
     * MEDIA_STATE_NONE is 0 and is MediaInfo's default; its siblings WAITING and DONE, 1 and 2,
     * are declared further down.
     */
    public final static int MEDIA_STATE_NONE = 0;//!< 无状态
    public final static int MEDIA_SOURCE_TYPE_LOCAL_RTSP = 0x0001; //!< 本地RTSP
    public final static int MEDIA_SOURCE_TYPE_REMOTE_RTSP = 0x0002; //!< 远程RTSP
    public final static int RESULT_VERIFYFAILED = 0x1006;    //!< 验签错误
    public final static int RESULT_NEEDROOMPASSWORD = 0x2109;    //!< 需要密码
    public final static int RESULT_ACCESSDENIED = 0x1007;    //!< 访问被拒绝
    public final static int RESULT_UNKNOWN = 0x1001;    //!< 未知错误
    /**
     * The codes without notes follow the same ranges; 0x2101 through 0x2113 all sit in the 0x2100
     * range, and 0X210D's uppercase prefix means the same as 0x in Java.
     */
    public final static int RESULT_INVALIDARG = 0x1008;
    public final static int RESULT_USEREXISTED = 0x2108;
    public final static int RESULT_BUSY = 0x2113;
    public final static int RESULT_USERNOTFOUND = 0x1005;    //!< 用户不存在
    public final static int RESULT_ROOMLOCKED = 0x210A;    //!< 房间被锁定
    public final static int RESULT_PASSWORDERROR = 0x2101;    //!< 密码错误
    public final static int RESULT_ROOMOVERFLOW = 0x2103;
    public final static int RESULT_APPMISMATCH = 0x2104;
    public final static int RESULT_SRVMISMATCH = 0x2105;
    public final static int RESULT_SRVNOTFOUND = 0x2106;
    public final static int RESULT_ROOMOVERTIME = 0x210B;
    public final static int RESULT_ROOMOFF = 0x210C;
    public final static int RESULT_DENYKNOCK = 0X210D;
    public final static int RESULT_MULTIDENYKNOCK = 0x210E;
    public final static int RESULT_SERVERCASFAILED = 0x210F;
    public final static int RESULT_SERVERCASDISCONNECT = 0x2110;
    public final static int RESULT_SRVOVERFLOW = 0x2107;
    public final static int RESULT_DENYIMINVITE = 0x2111;
    public final static int RESULT_IMSAMEACCOUNT = 0x2112;
    public final static int OPERATION_NULL = 0;
    public final static int OPERATION_ADD = 1;
    public final static int OPERATION_MODIFY = 2;
    public final static int OPERATION_DEL = 3;
    public final static int MEDIA_STATE_WAITING = 1;
    public final static int MEDIA_STATE_DONE = 2;
    /**
     * User rights 0 to 3 and the connection states 0 to 4 below are consecutive ints, so appending
     * a new value at the end leaves existing numbers unchanged.
     */
    public final static int USER_RIGHT_UNKNOW = 0;
    public final static int USER_RIGHT_LISTENER = 1;
    public final static int USER_RIGHT_ATTENDER = 2;
    public final static int USER_RIGHT_CHAIR = 3;
    public final static int STATE_CONNECTING = 0;
    public final static int STATE_CONNECTED = 1;
    public final static int STATE_DISCONNECT = 2;
    public final static int STATE_RECONNECTING = 3;
    public final static int STATE_RECONNECTED = 4;
    /**
     * From here to the video codec ids, fields are static but not final, so any code can reassign
     * them and readers see the current value rather than one inlined at compile time. For example,
     * MediaInfo copies DEFAULT_MEDIA_ID as each instance is built, so setting it to 2 later
     * affects only objects created afterwards.
     */
    public static int DEFAULT_MEDIA_ID = 0;
    public static String VR_MEDIA_NAME = "VR";
    /**
     * DEFAULT_PROJECT_TYPE and DEFAULT_PROJECT_APP are both 1, while DEFAULT_PROJECT_TV is 2.
     */
    public static int DEFAULT_PROJECT_TYPE = 1;
    public static int DEFAULT_PROJECT_APP = 1;
    public static int DEFAULT_PROJECT_TV = 2;
    public static int CAP_DEV_BACK = 0;
    public static int CAP_DEV_FRONT = 1;
    /**
     * MixerParam's default frame rate of 15 lies between these bounds of 1 and 30.
     */
    public static int MIN_FRAME_RATE = 1;
    public static int MAX_FRAME_RATE = 30;
    /**
     * Bitrate bounds are in Kbps, but MixerParam stores bps: its default 512000 bps is 512 Kbps at
     * 1000 bps per Kbps, inside 10 to 4096.
     */
    public static int MIN_BITRATE = 10;
    public static int MAX_BITRATE = 4096;        //Kbps
    /**
     * FEC modes are 0 to 2; AudioParam defaults to AUDIO_FEC_LOW and MixerParam to AUDIO_FEC_NO.
     */
    public static int AUDIO_FEC_NO = 0;
    public static int AUDIO_FEC_LOW = 1;
    public static int AUDIO_FEC_NORMAL = 2;
    /**
     * Audio codec ids are 5, 6 and 8; AudioParam and MixerParam both default to
     * AUDIO_CODEC_G7221_24K, which is 6.
     */
    public static int AUDIO_CODEC_G7221_12K = 5;
    public static int AUDIO_CODEC_G7221_24K = 6;
    public static int AUDIO_CODEC_AMRWB_6K = 8;
    /**
     * Video and audio ids share numbers, since VIDEO_CODEC_VPX and AUDIO_CODEC_G7221_24K are both
     * 6, so an id only has meaning together with its media kind.
     */
    public static int VIDEO_CODEC_H264 = 3;
    public static int VIDEO_CODEC_VPX = 6;
    /**
     * The prefix is private, so each public action is the prefix plus a dot-led suffix, e.g.
     * ACTION_FRONT_LOGIN is 'anyv.broadcast.action.front_login'. ExtraDefine builds its actions
     * from the same prefix, and no suffix there repeats one here, so a new action must keep its
     * suffix unique across both classes.
     */
    private final static String ACTION_TAG = "anyv.broadcast.action";
    public final static String ACTION_FRONT_LOGIN = ACTION_TAG + ".front_login";
    public final static String ACTION_FRONT_STATE = ACTION_TAG + ".front_state";
    public final static String ACTION_AUDIO_STATE = ACTION_TAG + ".audio_state";
    public final static String ACTION_VIDEO_STATE = ACTION_TAG + ".video_state";
    public final static String ACTION_VNC_STATE = ACTION_TAG + ".vnc_state";
    public final static String ACTION_AV_INFO = ACTION_TAG + ".av_info";
    public final static String ACTION_USER_ENTER = ACTION_TAG + ".user_enter";
    public final static String ACTION_USER_LEAVE = ACTION_TAG + ".user_leave";
    public final static String ACTION_RMT_AUDIO_PARAM = ACTION_TAG + ".rmt_audio_param";
    public final static String ACTION_RMT_VIDEO_PARAM = ACTION_TAG + ".rmt_video_param";
    public final static String ACTION_VIDEO_SEND = ACTION_TAG + ".video_send";
    public final static String ACTION_ROOM_LOGIN = ACTION_TAG + ".room_login";
    public final static String ACTION_CONF_STATE = ACTION_TAG + ".conf_state";
    public final static String ACTION_ROOM_LIST = ACTION_TAG + ".room_list";
    public final static String ACTION_SET_VIDEO_PARAM = ACTION_TAG + ".set_video_param";
    public final static String ACTION_ONLINE_USERLIST = ACTION_TAG + ".online_user_list";
    public final static String ACTION_CONF_INVITE_REQ = ACTION_TAG + ".conf_invite_req";
    public final static String ACTION_CONF_INVITE_RESP = ACTION_TAG + ".conf_invite_resp";
    public final static String ACTION_CONF_INVITE_CONN = ACTION_TAG + ".conf_invite_conn";
    public final static String ACTION_CONF_MESSAGE = ACTION_TAG + ".conf_message";
    public final static String ACTION_CLOSE_ROOM = ACTION_TAG + ".close_room";
    public final static String ACTION_MIXER_PARAM = ACTION_TAG + ".mixer_param";
    public final static String ACTION_IM_STATE = ACTION_TAG + ".im_state";
    public final static String ACTION_IM_LOGIN = ACTION_TAG + ".im_login";
    public final static String ACTION_IM_USER_MESSAGE = ACTION_TAG + ".im_user_message";
    public final static String ACTION_AUDIO_SEND = ACTION_TAG + ".audio_send";
    public final static String ACTION_SET_AUDIO_PARAM = ACTION_TAG + ".set_audio_param";
    public final static String ACTION_NET_CTRL_LOGIN = ACTION_TAG + ".net_ctrl_login";
    public final static String ACTION_NET_CTRL_STATE = ACTION_TAG + ".net_ctrl_state";
    public final static String ACTION_NET_CTRL_USER_MSG = ACTION_TAG + ".net_ctrl_user_msg";
    public final static String ACTION_NET_CTRL_MESSAGE = ACTION_TAG + ".net_ctrl_message";
    public final static String ACTION_UPDATE_FOUND = ACTION_TAG + ".update_found";
    public final static String ACTION_MEETING_CHAR = ACTION_TAG + ".meeting_char";
    /**
     * Parameter keys are bare strings with no prefix; each is distinct within this class and from
     * ExtraDefine's keys.
     */
    public final static String PARAM_RESULT = "result";
    public final static String PARAM_MEDIA_ID = "media_id";
    public final static String PARAM_MEDIA_TYPE = "media_type";
    public final static String PARAM_MEDIA_NAME = "media_name";
    public final static String PARAM_MEDIA_STATE = "media_state";
    public final static String PARAM_OPERATION = "operation";
    public final static String PARAM_USER_ID = "user_id";
    public final static String PARAM_USER_NAME = "user_name";
    public final static String PARAM_NICK_NAME = "nick_name";
    public final static String PARAM_ROOM_NAME = "room_name";
    public final static String PARAM_USER_NODE = "user_node";
    public final static String PARAM_USER_INFO = "user_info";
    public final static String PARAM_ROOM_LIST = "room_list";
    public final static String PARAM_VIDEO_PARAM = "video_param";
    public final static String PARAM_AUDIO_PARAM = "audio_param";
    public final static String PARAM_USER_LIST = "user_list";
    public final static String PARAM_INVITE_TYPE = "invite_type";
    public final static String PARAM_SRC_USER_ID = "src_user_id";
    public final static String PARAM_DST_USER_ID = "dst_user_id";
    public final static String PARAM_MESSAGE = "message";
    public final static String PARAM_ROLL_TIME = "roll_time";
    public final static String PARAM_RMT_VIDEO_PARAM = "rmt_video_param";
    public final static String PARAM_RMT_AUDIO_PARAM = "rmt_audio_param";
    public final static String PARAM_COLOR = "color";
    public final static String PARAM_SEND_FLAG = "send_flag";
    public final static String PARAM_MIX_PARAM = "mix_param";
    public final static String PARAM_DURATION = "duration";
    public final static int ROLL_TIME_CYCLE = 800000;
}
