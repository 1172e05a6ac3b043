/*
 * Stand-in for Play Core's in-app update info (the store's updates aren't rebuilt here): see
 * AppUpdateManagerFactory.
 */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int updateAvailability;
    private final int allowedType;

    AppUpdateInfo(int updateAvailability, int allowedType) {
        this.updateAvailability = updateAvailability;
        this.allowedType = allowedType;
    }

    /** 1 no update, 2 an update is available. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** 0 flexible, 1 immediate. */
    public boolean isUpdateTypeAllowed(int type) {
        return updateAvailability == 2 && (allowedType == type || allowedType < 0);
    }
}
