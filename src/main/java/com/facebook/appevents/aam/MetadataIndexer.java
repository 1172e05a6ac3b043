/*
 * Turns on rule-based activity tracking when the device does not limit ad tracking. enable
 * schedules a background task that sets the shared enabled flag and loads rules from the fetched
 * app settings. onActivityResumed later reads that flag and the loaded rule list, and it hands the
 * activity to the view observer only when both allow it. Because enable runs asynchronously,
 * resumes that happen before the task runs are skipped.
 */
package com.facebook.appevents.aam;

import android.app.Activity;
import android.support.annotation.RestrictTo;

import com.facebook.FacebookSdk;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Utility;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MetadataIndexer {

    private static final String TAG = "p3";
    /**
     * The flag is written on an executor thread and read on resume, so an atomic flag carries the
     * value across threads.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(false);

    static void loadRules() {
        updateRules();
    }

    public static void enable() {
        try {
            FacebookSdk.getExecutor()
                    .execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (!AttributionIdentifiers.isTrackingLimited(
                                            FacebookSdk.getApplicationContext())) {
                                        // The flag is set before the rules load, so a resume in
                                        // between sees it set with an empty rule list and still
                                        // returns early.
                                        enabled.set(true);
                                        loadRules();
                                    }
                                }
                            });
        } catch (Exception e) {
            Utility.logd(TAG, e);
        }
    }

    public static void onActivityResumed(Activity activity) {
        try {
            if (!enabled.get()) {
                return;
            }

            if (MetadataRule.getRules().isEmpty()) {
                return;
            }

            MetadataViewObserver.startTrackingActivity(activity);
        } catch (Exception e) {
            return;
        }
    }

    private static void updateRules() {
        FetchedAppSettings settings =
                FetchedAppSettingsManager.queryAppSettings(
                        FacebookSdk.getApplicationId(), false);
        if (settings == null) {
            return;
        }
        String aamRules = settings.getRawAamRules();
        if (aamRules == null) {
            return;
        }

        MetadataRule.updateRules(aamRules);
    }
}
