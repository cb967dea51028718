/*
 * Captures a request's method, URL, params and headers in a Serializable snapshot, so a task's
 * request can be stored as bytes and rebuilt later. toBytes and fromBytes are the storage pair,
 * and createRequest builds a fresh request from the snapshot. Nothing else from the original
 * request is carried over.
 */
package com.edu.net.okserver.db;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.request.BaseRequest;
import com.edu.net.okgo.utils.OkLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 可序列化的请求（方法、url、参数、请求头），用于把任务的请求存入数据库并在重启后还原。
 */
public class LoadRequest implements Serializable {

    /**
     * A fixed serial version keeps stored bytes readable while the field layout stays compatible;
     * if it does not, fromBytes logs the error and returns null.
     */
    private static final long serialVersionUID = 1L;

    public String method;
    public String url;
    public LinkedHashMap<String, String> params;
    public LinkedHashMap<String, String> headers;

    public LoadRequest(BaseRequest<?> request) {
        method = request.getMethod();
        url = request.getUrl();
        // The maps are copied, so later changes to the original request do not reach the snapshot.
        params = new LinkedHashMap<>(request.getParams());
        headers = new LinkedHashMap<>(request.getHeaders());
    }

    /** 还原为 GET 或 POST 请求 */
    public BaseRequest<?> createRequest() {
        // Only the exact string "POST" rebuilds a POST; any other method, including null, becomes
        // a GET.
        BaseRequest<?> request = "POST".equals(method) ? OkGo.post(url) : OkGo.get(url);
        request.params(params);
        for (Map.Entry<String, String> e : headers.entrySet()) request.headers(e.getKey(), e.getValue());
        return request;
    }

    /**
     * On any serialization failure the error is logged and null is returned instead of throwing,
     * so callers must check for null.
     */
    public static byte[] toBytes(LoadRequest request) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(request);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            OkLogger.e(e);
            return null;
        }
    }

    public static LoadRequest fromBytes(byte[] data) {
        // A null array gives null without any exception.
        if (data == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                // Bytes holding some other type fail the cast, and that is caught below as a
                // failure returning null.
                return (LoadRequest) in.readObject();
            } finally {
                // The inner finally closes the stream even when readObject throws.
                in.close();
            }
        } catch (Exception e) {
            OkLogger.e(e);
            return null;
        }
    }
}
