/*
 * Collects request parameters as ordered key-value pairs and turns them into JSON text through
 * org.json. Because put returns this and skips null keys or values, callers can chain optional
 * fields without checking them first.
 */
package com.edu.viewlibrary.basic.comm;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，保持插入顺序；toString与toJsonString返回JSON文本
 */
public class JSONParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    /**
     * 添加参数，null值不保存
     */
    public JSONParams put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public void remove(String key) {
        params.remove(key);
    }

    public void clear() {
        params.clear();
    }

    public String toJsonString() {
        // Builds a new JSONObject on every call from the current map; an empty parameter set gives
        // {}.
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
