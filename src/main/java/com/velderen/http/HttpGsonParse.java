/*
 * Turns a JSON envelope with code, msg and data fields into an HttpResponse whose data is built by
 * Gson. The target type is read from the generic superclass of the runtime class, so the parser
 * must be created as an anonymous subclass, such as new HttpGsonParse<Foo>() {}. An optional
 * dataKey selects one member of a data object before deserializing. Empty input or a JSON error
 * gives code 3 with a message instead of an exception.
 */
package com.velderen.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGsonParse<T> implements ParameterizedType {

    private String dataKey = null;

    public HttpGsonParse() {
    }

    public HttpGsonParse(String dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * Holder class: the JVM creates this Gson once, when getGson first touches it.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    /**
     * 取得相应的 Gson 单例 <br/>
     */
    private static Gson getGson() {
        return GsonHolder.gson;
    }

    /**
     * 通用返回消息
     */
    public static HttpResponse createErrorResponse(int code, String message) {
        final HttpResponse resp = new HttpResponse();
        resp.setCode(code);
        resp.setMessage(message);
        return resp;
    }

    public HttpResponse<T> parseJson(String respJson) {
        HttpResponse<T> result;
        if (TextUtils.isEmpty(respJson)) {
            result = createErrorResponse(3, "respJson is null!");
        } else {
            try {
                JSONObject responseJson = new JSONObject(respJson);
                result = new HttpResponse<T>();

                // optInt yields 0 when code is absent, while get("data") throws JSONException when
                // data is missing, which ends in the code-3 result.
                result.setCode(responseJson.optInt("code"));
                result.setMessage(responseJson.optString("msg"));

                Object retData = responseJson.get("data");// 数据
                String strData = "";
                if (retData instanceof JSONArray) {
                    strData = retData.toString();
                } else {
                    // With dataKey "list" and data {"list":[1,2]}, strData becomes "[1,2]"; a data
                    // array ignores dataKey.
                    if (dataKey != null) {
                        strData = ((JSONObject) retData).get(dataKey).toString();
                    } else {
                        strData = retData.toString();
                    }
                }

                Type classtype = getActualTypeArguments()[0];
                result.setData(getGson().fromJson(strData, classtype));
            } catch (JSONException e) {
                e.printStackTrace();
                result = createErrorResponse(3, "parse json error!");
            }
        }
        return result;
    }


    @Override
    public Type[] getActualTypeArguments() {
        Type superclass = getClass().getGenericSuperclass();
        // A plain new HttpGsonParse<Foo>() has Object as its superclass, which is a Class, so this
        // throws.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments();
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return HttpResponse.class;
    }
}
