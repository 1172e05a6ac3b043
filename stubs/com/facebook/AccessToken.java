/*
 * Stand-in for the Facebook SDK's access token (see FacebookException): the local account's
 * token, set by a sign-in and cleared by logOut.
 */
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    private final String userId;
    private final String token;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return false;
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
