/*
 * Replacement for okhttputils' request base (the library isn't served), for the copies
 * PostStringRequest and PostFormRequest: a request's url, tag, headers, form params and id, with
 * an OkHttp builder already holding the url, tag and headers.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequest {

    protected final String url;
    protected final Object tag;
    protected final Map<String, String> headers;
    protected final Map<String, String> params;
    protected final int id;
    protected final Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> headers,
                          Map<String, String> params, int id) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.params = params;
        this.id = id;
        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
    }

    protected abstract RequestBody createRequestBody();

    /** Without progress reporting the body is sent as it is. */
    protected RequestBody wrapWithProgress(RequestBody requestBody, Callback progressCallback) {
        return requestBody;
    }

    protected abstract Request buildRequest(RequestBody requestBody);
}
