/*
 * Stand-in for Firebase instance ids (push services aren't rebuilt here): see FirebaseInstanceId.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
