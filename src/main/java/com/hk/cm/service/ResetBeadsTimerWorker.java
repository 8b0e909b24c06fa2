package com.hk.cm.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.preference.PreferenceManager;

import app.settings.AppSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.audio.Logger;

public final class ResetBeadsTimerWorker extends Worker {

    public static final Companion Companion = new Companion(null);

    private final Context context;

    public ResetBeadsTimerWorker(Context context, WorkerParameters params) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
        this.context = context;
    }

    @Override
    public Result doWork() {
        try {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean shouldResetTimer = false;

            if (AppSettings.INSTANCE.isTimerRunning()) {
                Result result = Result.success();
                Intrinsics.checkNotNullExpressionValue(result, "success()");
                return result;
            }

            // 1. Reset Timer
            if (sharedPrefs.getBoolean("isresettimer", true)) {
                AppSettings.INSTANCE.setTimerBaseMillis(0L);
                AppSettings.INSTANCE.setTimerMillis(0L);
                AppSettings.INSTANCE.setTimerStartedAtMillis(System.currentTimeMillis());
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor editor2 = editor.putLong("timervalue", 0L);
                    if (editor2 != null) {
                        editor2.apply();
                    }
                }

                AppSettings.INSTANCE.setLastRecordSeconds(0L);
                shouldResetTimer = true;
            }

            // 2. Reset Beads
            if (sharedPrefs.getBoolean("isresetbeads", true)) {
                AppSettings.INSTANCE.setRounds(0);
                AppSettings.INSTANCE.setBeads(0);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor editor3 = editor.putInt("rounds", AppSettings.INSTANCE.getRounds());
                    if (editor3 != null) {
                        SharedPreferences.Editor editor4 = editor3.putInt("beads", AppSettings.INSTANCE.getBeads());
                        if (editor4 != null) {
                            editor4.apply();
                        }
                    }
                }
                shouldResetTimer = true;
            }

            // 3. Update Foreground Service if something changed
            if (shouldResetTimer) {
                Intent serviceIntent = new Intent("ACTION_RESET_BEADS_TIMER", null, this.context, FGService.class);
                if (Build.VERSION.SDK_INT >= 26) {
                    this.context.startForegroundService(serviceIntent);
                } else {
                    this.context.startService(serviceIntent);
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError("SSSS-" + ResetBeadsTimerWorker.class.getSimpleName(), String.valueOf(e.getMessage()));
        }
        Result result = Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "success()");
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
