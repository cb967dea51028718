/*
 * Carries one url from the server; read-only, with no setter.
 */
package com.velderen.beans;

/**
 * 云数据入口
 */
public class CloudCountBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
