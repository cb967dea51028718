/*
 * Collects url, tag, params and headers through chained setters, then turns them into an OkHttp
 * Request whose body the GET or POST subclass supplies. A null body puts params into the query
 * string; otherwise the url is used unchanged and params live in the body. The async path wraps
 * the body to report upload progress, enqueues on OkGo's client and posts every outcome to the
 * main thread, after convertSuccess has run on the network thread.
 */
package com.edu.net.okgo.request;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 请求的公共部分：url、tag、参数、请求头，以及同步/异步执行。
 * 异步执行时 convertSuccess 在网络线程，onSuccess/onError 在主线程回调；非 2xx 响应走 onError。
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final String baseUrl;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
        int query = url.indexOf('?');
        this.baseUrl = query >= 0 ? url.substring(0, query) : url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        // Null keys or values are dropped silently; a repeated key replaces the value but keeps
        // its first position in insertion order.
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) for (Map.Entry<String, String> e : map.entrySet()) params(e.getKey(), e.getValue());
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        // A repeated key replaces the earlier value, and generateRequest() sets each with
        // header(), so one value per name is sent.
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    /** url 去掉查询串 */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** 创建请求时给定的 url */
    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** 请求方法，如 "GET"、"POST" */
    public abstract String getMethod();

    /** 请求体，GET 为 null */
    protected abstract RequestBody generateRequestBody();

    /** 把参数追加到 url 的查询串（GET 用） */
    protected HttpUrl urlWithParams() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) throw new IllegalArgumentException("url 不正确: " + url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        return builder.build();
    }

    public Request generateRequest() {
        return generateRequest(generateRequestBody());
    }

    private Request generateRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        // OkHttp rejects a body on GET, so the body-less branch must pass null to method().
        if (body == null) builder.url(urlWithParams()).method(getMethod(), null);
        else builder.url(url).method(getMethod(), body);
        return builder.build();
    }

    public Call getCall() {
        // Uses the unwrapped body, so this call reports no upload progress.
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    /** 同步执行 */
    public Response execute() throws IOException {
        // Runs on the calling thread, returns any status code and invokes no callback; the caller
        // closes the response.
        return getCall().execute();
    }

    /** 异步执行，结果在主线程回调；已取消的请求不再回调成功 */
    public <T> void execute(final AbsCallback<T> callback) {
        // Called before the body is generated, so params added in onBefore still reach this
        // request.
        callback.onBefore(this);
        RequestBody body = generateRequestBody();
        if (body != null) body = new ProgressRequestBody(body, callback);
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest(body)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls also fail here, so onError can fire for a call that was
                // cancelled.
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    deliverError(callback, call, response, new IOException("服务器响应错误 " + response.code()));
                    return;
                }
                try {
                    final T result = callback.convertSuccess(response);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            // Cancellation is checked on the main thread at delivery time, so a
                            // call cancelled after conversion finished still gets no onSuccess.
                            if (!call.isCanceled()) callback.onSuccess(result, call, response);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                }
            }
        });
    }

    private static void deliverError(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }

    /** 统计写出的字节，在主线程回调 upProgress（最多每 200ms 一次，结束时一次） */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsCallback<?> callback;

        ProgressRequestBody(RequestBody delegate, AbsCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // May be -1 when the body's length is unknown, in which case progress is reported as
            // 0.
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            // The counting sink sits under an Okio buffer, so write() sees the chunks the buffer
            // flushes rather than each delegate write.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastRefresh;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    // Same throttling as downloads: the first write always posts since lastRefresh
                    // starts at 0, then at most every 200 ms, plus once when written reaches
                    // total.
                    if (now - lastRefresh >= 200 || written == total) {
                        lastRefresh = now;
                        final long cur = written;
                        final long speed = cur * 1000 / Math.max(1, now - start);
                        OkGo.getInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.upProgress(cur, total, total > 0 ? cur * 1.0f / total : 0, speed);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            // Flushing pushes the buffered tail through the counting sink; without it the last
            // bytes and the final progress post would never reach the network sink.
            counting.flush();
        }
    }
}
