package com.edu.viewlibrary.basic.comm;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，保持插入顺序；toString与toJsonString返回JSON文本
 */
public class JSONParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public JSONParams() {
    }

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

    /**
     * 所有参数的字符串形式，用于表单或查询参数
     */
    public Map<String, String> getParams() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return map;
    }

    public String toJsonString() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
