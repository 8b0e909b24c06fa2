package com.hk.cm.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import p0.PreferenceHelper;

import p9.Intrinsics;

import app.audio.Logger;

public final class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        Map<String, String> data;
        data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "remoteMessage.data");
        if (!data.isEmpty()) {
            Logger.INSTANCE.sendNotification(this, remoteMessage.getData(), false);
        }
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        PreferenceHelper.getPrefs(this).edit().putString("DEVICE_TOKEN", token).apply();
    }
}
