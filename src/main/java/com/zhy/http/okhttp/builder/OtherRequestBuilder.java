package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OtherRequest;
import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.RequestBody;

/**
 * Both body forms can be set independently; both are handed to OtherRequest, which decides
 * which one is used.
 */
public class OtherRequestBuilder  extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private String url;
    private RequestBody body;
    private String bodyText;

    public OtherRequestBuilder(String url) {
        this.url = url;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(body, bodyText, url, headers, timeOutWrite, readTimeOut, retryErrorWhiteList, retryErrorBlackList)
                .build();
    }

    public OtherRequestBuilder requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public OtherRequestBuilder requestBody(String bodyStr) {
        this.bodyText = bodyStr;
        return this;
    }


}
