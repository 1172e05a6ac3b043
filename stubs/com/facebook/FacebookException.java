/*
 * Stand-in for the Facebook SDK (sign-in services aren't rebuilt here): sign-in and share are
 * done locally, with one local account and no network.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
