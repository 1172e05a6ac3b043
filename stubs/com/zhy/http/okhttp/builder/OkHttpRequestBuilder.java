/*
 * Replacement for okhttputils' request builder base (the library isn't served), for the copy
 * OtherRequestBuilder: what a builder hands to the request it builds.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;
import java.util.List;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected Map<String, String> headers;
    protected long timeOutWrite;
    protected long readTimeOut;
    protected List<Integer> retryErrorWhiteList;
    protected List<Integer> retryErrorBlackList;

    public abstract RequestCall build();
}
