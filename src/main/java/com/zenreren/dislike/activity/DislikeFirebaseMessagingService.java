/*
 * Receives each new push token from Firebase messaging and stores it in MMKV under the key that
 * MainActivity.uploadUserInfo reads as the FCM token, printing and swallowing any storage
 * exception.
 */
package com.zenreren.dislike.activity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.tencent.mmkv.MMKV;

import timber.log.Timber;

public class DislikeFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        Timber.d("DislikeFirebaseMessagingService token: " + token);
        try {
            MMKV.defaultMMKV().encode("mmkv_device_token_fcm", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
