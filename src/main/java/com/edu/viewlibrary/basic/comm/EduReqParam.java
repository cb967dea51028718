/*
 * Request parameter holder that pairs a request type, 0 by default, with a JSONParams map. Values
 * are stored as strings, and the map is read back in its JSON or string form.
 */
package com.edu.viewlibrary.basic.comm;

/**
 * 网络请求，参数封装类
 */
public final class EduReqParam {
    /** 网络请求类型 */
    private int reqType;

    /** 网络请求参数 */
    private JSONParams reqParams;

    /**
     * 构造函数
     */
    public EduReqParam() {
        reqParams = new JSONParams();
        reqType = 0;
    }

    /**
     * 清空请求参数
     */
    public void clear() {
        // Clears only the parameters; reqType keeps its value.
        reqParams.clear();
    }

    /**
     * 返回请求参数
     *
     * @return
     */
    public JSONParams getReqParams() {
        // Returns the held map itself, so changes made through it show up in toJsonString.
        return reqParams;
    }

    /**
     * 返回请求类型
     *
     * @return
     */
    public int getReqType() {
        return reqType;
    }

    /**
     * 请求参数对
     *
     * @param key
     * @param value
     */
    public void put(String key, Object value) {
        if (value != null) {
            // Null values are skipped rather than stored; others are stored as String.valueOf, so
            // 5 becomes "5".
            reqParams.put(key, String.valueOf(value));
        }
    }

    /**
     * 移除指定key参数
     *
     * @param key
     */
    public void remove(String key) {
        if (reqParams.contains(key)) {
            reqParams.remove(key);
        }
    }

    /**
     * 设置网络请求类型
     *
     * @param reqType 网络请求类型
     */
    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    /**
     * 返回JSON包
     *
     * @return
     */
    public String toJsonString() {
        return reqParams.toJsonString();
    }

    @Override
    public String toString() {
        return reqParams.toString();
    }
}
