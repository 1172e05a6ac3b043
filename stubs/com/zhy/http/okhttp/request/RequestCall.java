/*
 * Replacement for okhttputils' request call (the library isn't served), for the copy
 * OtherRequestBuilder: the request that a builder built.
 */
package com.zhy.http.okhttp.request;

public class RequestCall {

    final OtherRequest request;

    RequestCall(OtherRequest request) {
        this.request = request;
    }
}
