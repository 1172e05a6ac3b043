/*
 * Replacement for okhttputils' request builder base (the library isn't served), under the names
 * the copy UrlRequestBuilder gives it: what a builder hands to the request it builds.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public abstract class BaseRequestBuilder<T extends BaseRequestBuilder> {

    protected Map<String, String> headers;
    protected long timeOutWrite;
    protected long readTimeOut;
    protected List<Integer> retryErrorWhiteList;
    protected List<Integer> retryErrorBlackList;

    public abstract Request2 build();
}
