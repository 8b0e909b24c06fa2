/*
 * Handles Firebase Cloud Messaging callbacks. A message whose data map is not empty goes to
 * Logger.sendNotification with false as its flag, and each new registration token is saved under
 * DEVICE_TOKEN in the default shared preferences.
 */
package com.hk.cm.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import app.audio.Logger;

public final class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        Map<String, String> data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "remoteMessage.data");
        // A message with an empty data map, such as one with only a notification part, produces
        // nothing here.
        if (!data.isEmpty()) {
            Logger.INSTANCE.sendNotification(this, data, false);
        }
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("DEVICE_TOKEN", token).apply();
    }
}
