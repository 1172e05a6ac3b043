/*
 * Replacement for okhttputils' client singleton (the library isn't served), for the copy
 * RequestProgressListener: only its delivery, which runs tasks on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public Executor getDelivery() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return mainThread::post;
    }
}
