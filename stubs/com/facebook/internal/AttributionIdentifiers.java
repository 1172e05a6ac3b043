/*
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookException): there is no advertising
 * id here, so tracking always counts as limited.
 */
package com.facebook.internal;

import android.content.Context;

public class AttributionIdentifiers {

    public static boolean isTrackingLimited(Context context) {
        return true;
    }
}
