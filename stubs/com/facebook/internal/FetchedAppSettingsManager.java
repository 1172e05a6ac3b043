/*
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookException): the stand-in has no
 * network, so no app settings are ever fetched.
 */
package com.facebook.internal;

public class FetchedAppSettingsManager {

    public static FetchedAppSettings queryAppSettings(String applicationId, boolean forceRequery) {
        return null;
    }
}
