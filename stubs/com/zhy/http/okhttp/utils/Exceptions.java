/*
 * Replacement for okhttputils' argument checks (the library isn't served), for the copy
 * PostStringRequest.
 */
package com.zhy.http.okhttp.utils;

public final class Exceptions {

    private Exceptions() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
