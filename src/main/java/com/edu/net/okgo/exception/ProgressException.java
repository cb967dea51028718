/*
 * An IOException with a message, so IOException handlers also catch it.
 */
package com.edu.net.okgo.exception;

import java.io.IOException;

/**
 * 上传/下载进度异常（进度或断点长度与文件不符）。
 */
public class ProgressException extends IOException {

    public ProgressException(String message) {
        super(message);
    }
}
