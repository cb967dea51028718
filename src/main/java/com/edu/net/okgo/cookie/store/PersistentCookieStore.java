/*
 * Keeps cookies in memory by request host and mirrors each change to a private SharedPreferences
 * file, so they outlive the process. The constructor rebuilds the map from the saved text; saving
 * writes or removes entries, and loading drops expired entries from both places before matching
 * the rest against the url.
 */
package com.edu.net.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.edu.net.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookie 持久化存储：按 host 保存在 SharedPreferences 中（键为 host|name|domain|path，值为 Set-Cookie 文本），
 * 过期的 cookie 在读取时删除。
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "okgo_cookie";

    private final SharedPreferences prefs;
    /** host -> (cookie 键 -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The host is the key text before the first '|'; keys written by keyOf() always start
            // with it.
            String host = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            // Text that no longer parses is left out of memory but stays in the preferences.
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) hostCookies(host).put(entry.getKey(), cookie);
        }
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static String keyOf(String host, Cookie cookie) {
        // Cookies with the same name but a different domain or path get separate entries; a repeat
        // of all four parts replaces the old one.
        return host + "|" + cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> map = hostCookies(url.host());
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = keyOf(url.host(), cookie);
            // A cookie that has already expired, as servers send to delete one, removes any stored
            // copy instead of being saved.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                map.remove(key);
                editor.remove(key);
            } else {
                map.put(key, cookie);
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Only cookies saved from responses of this exact host are considered; matches() then
        // checks domain, path and the secure flag.
        Map<String, Cookie> map = cookies.get(url.host());
        if (map == null) return result;
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                it.remove();
                editor.remove(entry.getKey());
            } else if (entry.getValue().matches(url)) {
                result.add(entry.getValue());
            }
        }
        // apply() writes to disk in the background, so the in-memory map is what the next call
        // sees.
        editor.apply();
        return result;
    }
}
