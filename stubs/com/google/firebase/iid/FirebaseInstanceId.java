/*
 * Stand-in for Firebase instance ids (push services aren't rebuilt here): it gives this install a
 * push token of its own, made once and kept with the app's data.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.zenreren.dislike.arch.AppInitializer;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = AppInitializer.getApplication().getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        final String id = preferences.getString("id", null) != null ? preferences.getString("id", null) : UUID.randomUUID().toString();
        final String token = "fcm-" + id;
        preferences.edit().putString("id", id).apply();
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
