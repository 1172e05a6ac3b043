/*
 * Part of the Facebook SDK stand-in (see FacebookException): the SDK's background executor. The
 * stand-in is never set up with the app's Facebook settings, so it has no app id or context.
 */
package com.facebook;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public static Context getApplicationContext() {
        return null;
    }

    public static String getApplicationId() {
        return null;
    }
}
