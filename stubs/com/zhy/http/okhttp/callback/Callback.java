/*
 * Replacement for okhttputils' request callback (the library isn't served), for the copies
 * PostFormRequest and ProgressRunnable: told how far an upload has come.
 */
package com.zhy.http.okhttp.callback;

public interface Callback {

    /** progress from 0 to 1 of total bytes, for the request with this tag. */
    void inProgress(float progress, long total, Object tag);
}
