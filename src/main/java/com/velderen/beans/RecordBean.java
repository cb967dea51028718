/*
 * One shape shared by several replies, so a field a reply does not use stays null; all four are
 * kept as strings.
 */
package com.velderen.beans;

/**
 * 通用的 record 结果: 版本信息(code 版本名, content 更新说明, path 安装包地址), 博客空间状态(code), 服务器时间(time)
 */
public class RecordBean {
    private String code;
    private String content;
    private String path;
    private String time;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }
}
