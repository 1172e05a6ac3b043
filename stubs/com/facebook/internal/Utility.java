/*
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookException): debug logging.
 */
package com.facebook.internal;

import android.util.Log;

public class Utility {

    public static void logd(String tag, Exception e) {
        if (e != null) {
            Log.d(tag, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
