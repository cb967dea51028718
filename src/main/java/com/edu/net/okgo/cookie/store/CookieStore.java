package com.edu.net.okgo.cookie.store;

import okhttp3.CookieJar;

/**
 * cookie 的存储，直接作为 OkHttp 的 CookieJar 使用（OkGo.setCookieStore）。
 */
public interface CookieStore extends CookieJar {
}
