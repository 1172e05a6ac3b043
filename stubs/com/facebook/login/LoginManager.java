/*
 * Stand-in for the Facebook SDK's sign-in manager (see com.facebook.FacebookException): it signs
 * the local account in and out.
 */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.UUID;

public class LoginManager {

    /** The one account this stand-in signs in. */
    public static final String LOCAL_USER_ID = "100000000000001";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Signs the local account in; the sign-in button calls it. */
    public AccessToken logIn() {
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), LOCAL_USER_ID);
        AccessToken.setCurrentAccessToken(token);
        return token;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
