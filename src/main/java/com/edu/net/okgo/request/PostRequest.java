/*
 * Builds a POST body from the collected params: a url-encoded form when no file was added,
 * multipart/form-data once any file is.
 */
package com.edu.net.okgo.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST 请求：默认表单提交；有文件参数时为 multipart。
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Files go in a separate map, so one key can be used by both a text param and a file param.
     */
    public PostRequest params(String key, File file) {
        if (key != null && file != null) fileParams.put(key, file);
        return this;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            // With no params this still yields an empty form body, since POST needs one.
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            // Each file is sent under its own file name as octet-stream after all text parts, and
            // its bytes are read when the body is written.
            multipart.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(MEDIA_TYPE_STREAM, e.getValue()));
        }
        return multipart.build();
    }
}
