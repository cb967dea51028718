/*
 * Sends GET with no body, which makes BaseRequest put every param into the query string.
 */
package com.edu.net.okgo.request;

import okhttp3.RequestBody;

/**
 * GET 请求，参数放在查询串中。
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }
}
