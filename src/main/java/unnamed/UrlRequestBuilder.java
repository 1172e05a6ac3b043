package unnamed;

import okhttp3.RequestBody;

/**
 * Both body forms can be set independently; both are handed to RequestBuilder2, which decides
 * which one is used.
 */
public class UrlRequestBuilder  extends BaseRequestBuilder<UrlRequestBuilder> {
    private String url;
    private RequestBody body;
    private String bodyText;

    public UrlRequestBuilder(String url) {
        this.url = url;
    }

    @Override
    public Request2 build() {
        return new RequestBuilder2(body, bodyText, url, headers, timeOutWrite, readTimeOut, retryErrorWhiteList, retryErrorBlackList)
                .build();
    }

    public UrlRequestBuilder requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public UrlRequestBuilder requestBody(String bodyStr) {
        this.bodyText = bodyStr;
        return this;
    }


}
