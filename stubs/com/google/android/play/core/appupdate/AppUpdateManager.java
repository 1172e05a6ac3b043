/*
 * Stand-in for Play Core's in-app update manager (the store's updates aren't rebuilt here): see
 * AppUpdateManagerFactory.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    /** The store's update screen; its answer comes back to onActivityResult. */
    public static final String ACTION_UPDATE = "com.google.android.play.core.UPDATE";

    private final AppUpdateInfo info;

    AppUpdateManager(AppUpdateInfo info) {
        this.info = info;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(info);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        activity.startActivityForResult(new Intent(ACTION_UPDATE).putExtra("type", appUpdateType), requestCode);
        return true;
    }
}
