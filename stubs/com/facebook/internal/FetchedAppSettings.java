/*
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookException): an app's settings as
 * the SDK's server would send them; here only the raw metadata rules.
 */
package com.facebook.internal;

public class FetchedAppSettings {

    private final String rawAamRules;

    public FetchedAppSettings(String rawAamRules) {
        this.rawAamRules = rawAamRules;
    }

    public String getRawAamRules() {
        return rawAamRules;
    }
}
