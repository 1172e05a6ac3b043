/*
 * Stand-in for Firebase instance ids (push services aren't rebuilt here): it gives this install a
 * push token of its own, made once and kept with the app's data, and hands a new token to the
 * app's messaging service (the MESSAGING_EVENT service of the manifest), as Firebase does.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenreren.dislike.arch.AppInitializer;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Application app = AppInitializer.getApplication();
        SharedPreferences preferences = app.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String stored = preferences.getString("id", null);
        final String id = stored != null ? stored : UUID.randomUUID().toString();
        final String token = "fcm-" + id;
        if (stored == null) {
            preferences.edit().putString("id", id).apply();
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            for (ResolveInfo service : app.getPackageManager().queryIntentServices(event, 0)) {
                try {
                    ((FirebaseMessagingService) Class.forName(service.serviceInfo.name).newInstance()).onNewToken(token);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
