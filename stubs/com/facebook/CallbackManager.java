/*
 * Stand-in for the Facebook SDK's callback manager (see FacebookException): it hands a sign-in
 * result that reaches onActivityResult to the callback registered for it.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
