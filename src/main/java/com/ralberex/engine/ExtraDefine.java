/*
 * Adds to CommonDefine with ANS and AGC mode values, FTP search ranges, and further broadcast
 * action names and parameter keys for FTP, IM and WB messages.
 */
package com.ralberex.engine;

public class ExtraDefine {
    /**
     * These equal AnyvAudioEngine.AnsLevel by value, 0 to 3, though declared out of order; they
     * are separate copies, so changing a value in one class does not change the other.
     */
    public final static int kHigh=2;
    public final static int kLow=0;
    public final static int kModerate=1;
    public final static int kVeryHigh=3;
    /**
     * Same values as AnyvAudioEngine.AgcMode, 0 to 2, also kept as separate copies.
     */
    public final static int kAdaptiveAnalog=0;
    public final static int kAdaptiveDigital=1;
    public final static int kFixedDigital=2;
    /**
     * Search ranges are coded 1 to 4, with FTP_SEARCH_ALL last.
     */
    public final static int FTP_SEARCH_7 = 1;
    public final static int FTP_SEARCH_30 = 2;
    public final static int FTP_SEARCH_90 = 3;
    public final static int FTP_SEARCH_ALL = 4;
    /**
     * Repeats CommonDefine's private prefix, so these actions share its namespace; e.g.
     * ACTION_WB_LOGIN becomes 'anyv.broadcast.action.wb_login'.
     */
    private final static String ACTION_TAG = "anyv.broadcast.action";
    public final static String ACTION_IM_FTP_ADDR_RESP = ACTION_TAG + ".im_ftp_addr_resp";
    public final static String ACTION_FTP_LOGIN = ACTION_TAG + ".ftp_login";
    public final static String ACTION_FTP_CW_LIST = ACTION_TAG + ".ftp_cw_list";
    public final static String ACTION_FTP_CW_VIDEO_LIST = ACTION_TAG + ".ftp_cw_video_list";
    public final static String ACTION_FTP_COURSE_LIST = ACTION_TAG + ".ftp_course_list";
    public final static String ACTION_FTP_LIVING_ROOM_LIST = ACTION_TAG + ".ftp_living_room_list";
    public final static String ACTION_FTP_LIVING_ROOM_URL = ACTION_TAG + ".ftp_living_room_url";
    public final static String ACTION_WB_STATE = ACTION_TAG + ".wb_state";
    public final static String ACTION_WB_LOGIN = ACTION_TAG + ".wb_login";
    public final static String ACTION_WB_GET_DOC_REP = ACTION_TAG + ".wb_get_doc_rep";
    public final static String ACTION_WB_CLEAR_DOC = ACTION_TAG + ".wb_clear_doc";
    public final static String ACTION_WB_INSERT_DOC_NODE = ACTION_TAG + ".wb_insert_doc_node";
    public final static String ACTION_WB_DEL_DOC_NODE = ACTION_TAG + ".wb_del_doc_node";
    public final static String ACTION_WB_MODIFY_DOC_NODE = ACTION_TAG + ".wb_modify_doc_node";
    public final static String ACTION_ON_GET_SUB_FILE = ACTION_TAG + ".on_get_sub_file";
    /**
     * Parameter keys here are bare strings, distinct from those in CommonDefine.
     */
    public final static String PARAM_WB_PARENT_PATH = "wb_parent_path";
    public final static String PARAM_WB_NODE_PATH = "wb_node_path";
    public final static String PARAM_WB_INSERT_PATH = "wb_insert_path";
    public final static String PARAM_WB_ID = "wb_id";
    public final static String PARAM_FILE_PATH = "file_path";
    public final static String PARAM_WB_DOC_DATA = "wb_doc_data";
    public final static String PARAM_JSON_DATA = "json_data";
    public final static String PARAM_WB_NODE_DATA = "wb_node_data";
    public final static String PARAM_SUB_FILE_INDEX = "sub_file_index";
    public final static String PARAM_GUID = "guid";
}
