/*
 * Stand-in for Firebase messaging (push services aren't rebuilt here): the service the app
 * extends to hear of new push tokens. No messages arrive.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
