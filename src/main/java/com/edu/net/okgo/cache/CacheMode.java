/*
 * One mode only, which OkGo's cache setters accept and ignore.
 */
package com.edu.net.okgo.cache;

/**
 * 缓存模式。应用只使用 NO_CACHE：不读不写缓存，每次都请求网络。
 */
public enum CacheMode {
    NO_CACHE
}
