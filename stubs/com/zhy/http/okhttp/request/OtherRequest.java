/*
 * Replacement for okhttputils' request with a chosen method (the library isn't served), for the
 * copy OtherRequestBuilder: it keeps what the builder hands it.
 */
package com.zhy.http.okhttp.request;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OtherRequest {

    final RequestBody body;
    final String bodyText;
    final String url;
    final Map<String, String> headers;
    final long timeOutWrite;
    final long readTimeOut;
    final List<Integer> retryErrorWhiteList;
    final List<Integer> retryErrorBlackList;

    public OtherRequest(RequestBody body, String bodyText, String url, Map<String, String> headers,
                           long timeOutWrite, long readTimeOut,
                           List<Integer> retryErrorWhiteList, List<Integer> retryErrorBlackList) {
        this.body = body;
        this.bodyText = bodyText;
        this.url = url;
        this.headers = headers;
        this.timeOutWrite = timeOutWrite;
        this.readTimeOut = readTimeOut;
        this.retryErrorWhiteList = retryErrorWhiteList;
        this.retryErrorBlackList = retryErrorBlackList;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }
}
