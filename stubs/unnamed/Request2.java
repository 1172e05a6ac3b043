/*
 * Replacement for okhttputils' request call (the library isn't served), under the name the copy
 * UrlRequestBuilder gives it: the request that a builder built.
 */
package unnamed;

public class Request2 {

    final RequestBuilder2 request;

    Request2(RequestBuilder2 request) {
        this.request = request;
    }
}
