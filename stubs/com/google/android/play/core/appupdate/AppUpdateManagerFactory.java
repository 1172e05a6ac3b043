/*
 * Stand-in for Play Core's in-app update factory (the store's updates aren't rebuilt here). The
 * store answers "no update" unless a test's own call to setAvailableUpdate says one is there.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    private static AppUpdateInfo available = new AppUpdateInfo(1, 0);

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(available);
    }

    /** For tests: an update the store offers from now on; allowedType 0 flexible, 1 immediate, -1 both. */
    public static void setAvailableUpdate(int allowedType) {
        available = new AppUpdateInfo(2, allowedType);
    }

    /** For tests: back to "no update". */
    public static void clearAvailableUpdate() {
        available = new AppUpdateInfo(1, 0);
    }
}
