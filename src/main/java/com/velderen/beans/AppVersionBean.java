/*
 * Carries the server's version string; there is only a getter, no setter.
 */
package com.velderen.beans;

/**
 * 服务器最新的应用版本
 */
public class AppVersionBean {
    private String version;

    public String getVersion() {
        return version;
    }
}
