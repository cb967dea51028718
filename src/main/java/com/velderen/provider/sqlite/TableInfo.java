/*
 * Describes the edu_ tables for the rest of the app. Some nested classes hold column names that
 * DBHelper splices into its CREATE statements. Others hold content URIs made of a provider
 * authority plus the table name as the path. Each class also inherits _id through BaseTableData.
 */
package com.velderen.provider.sqlite;

import android.net.Uri;

public interface TableInfo {

    /*****消息表***/
    final class MessageTableData implements BaseTableData {}

    /*****联系人表***/
    final class ContactTableData implements BaseTableData {
        /***联系人表Uri**/
        public static final Uri contentUri = Uri.parse("content://com.edu.school.contact.directionsa/edu_contact");
    }

    /*****登录记录表**/
    final class LoginRecordTableData implements BaseTableData{
        /**
         * DBHelper reads these names when it builds edu_loginrecord. Renaming one changes the
         * schema, and the next version change then drops the old column's data.
         */
        public static String userIdColumn = "rec_userid";
        public static String loginNumColumn = "rec_login_num";
        public static String createTimeColumn = "rec_create_time";
    }

    /*****本地视频下载表**/
    final class LocalVideoTableData implements BaseTableData{
        /**
         * DBHelper.createLocalVideoTable uses each of these names once to build edu_localvideo.
         */
        public static String userIdColumn = "video_userid";
        public static String taskKeyColumn = "video_taskkey";
        public static String targetFolderColumn = "video_targetfolder";
        public static String targetPathColumn = "video_targetpath";
        public static String fileNameColumn = "video_filename";
        public static String showFileNameColumn = "video_showfilename";
        public static String totalSizeColumn = "video_totalsize";
        public static String stateColumn = "video_state";
    }

    /*****历史表***/
    final class HistoryTableData implements BaseTableData {
        /**浏览记录表Uri**/
        public static final Uri contentUri = Uri.parse("content://com.edu.school.history.directionsa/edu_history");
    }

    /**** 收藏 表**/
    final class CollectTableData implements BaseTableData {
        /***收藏表Uri**/
        public static final Uri contentUri = Uri.parse("content://com.edu.school.collect/edu_collect");
    }
    /**** 关注 表**/
    final class ConcernTableData implements BaseTableData {
        /***关注表Uri**/
        public static final Uri contentUri = Uri.parse("content://com.edu.school.concern/edu_concern");
    }
    /**** 发布 表**/
    final class PublishTableData implements BaseTableData {
        /***发布表Uri**/
        public static final Uri contentUri = Uri.parse("content://com.edu.school.publish/edu_publish");
    }
    /**** 分享 表**/
    final class ShareTableData implements BaseTableData {
        /***分享表Uri**/
        public static final Uri contentUri = Uri.parse("content://com.edu.school.share/edu_share");
    }
}
