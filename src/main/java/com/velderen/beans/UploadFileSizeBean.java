/*
 * A single long byte count; read-only, with no setter.
 */
package com.velderen.beans;

/**
 * 服务器上已收到的上传字节数, 用于断点续传
 */
public class UploadFileSizeBean {
    private long uploadFileSize;

    public long getUploadFileSize() {
        return uploadFileSize;
    }
}
