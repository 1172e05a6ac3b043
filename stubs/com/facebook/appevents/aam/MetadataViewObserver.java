/*
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookException): the stand-in sends no
 * app events, so watching an activity's views does nothing.
 */
package com.facebook.appevents.aam;

import android.app.Activity;

public final class MetadataViewObserver {

    private MetadataViewObserver() {
    }

    public static void startTrackingActivity(Activity activity) {
    }
}
