/*
 * Clears the session timer and the bead counters unless AppSettings reports that the timer is
 * running. Each reset has its own preference, and both default to on. Each one updates AppSettings
 * and the stored preference values together. If either reset ran, an ACTION_RESET_BEADS_TIMER
 * intent is sent to FGService.
 */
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
            boolean shouldNotifyService = false;

            // Skipping still returns success, so WorkManager does not retry while the timer runs.
            if (AppSettings.INSTANCE.isTimerRunning()) {
                return Result.success();
            }

            // 1. Reset Timer
            if (sharedPrefs.getBoolean("isresettimer", true)) {
                AppSettings.INSTANCE.setTimerBaseMillis(0L);
                AppSettings.INSTANCE.setTimerMillis(0L);
                AppSettings.INSTANCE.setTimerStartedAtMillis(System.currentTimeMillis());
                sharedPrefs.edit().putLong("timervalue", 0L).apply();

                AppSettings.INSTANCE.setLastRecordSeconds(0L);
                shouldNotifyService = true;
            }

            // 2. Reset Beads
            if (sharedPrefs.getBoolean("isresetbeads", true)) {
                AppSettings.INSTANCE.setRounds(0);
                AppSettings.INSTANCE.setBeads(0);
                // The values are read back through the getters, so the saved values are the ones
                // AppSettings now holds, 0 and 0.
                sharedPrefs.edit().putInt("rounds", AppSettings.INSTANCE.getRounds()).putInt("beads", AppSettings.INSTANCE.getBeads()).apply();
                shouldNotifyService = true;
            }

            // 3. Update Foreground Service if something changed
            if (shouldNotifyService) {
                Intent serviceIntent = new Intent("ACTION_RESET_BEADS_TIMER", null, this.context, FGService.class);
                // From API 26 a component that is not in the foreground must use
                // startForegroundService, and the started service then has to call startForeground
                // within a short time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.context.startForegroundService(serviceIntent);
                } else {
                    this.context.startService(serviceIntent);
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, under a tag built from the class name, and the worker
            // still returns success below.
            Logger.INSTANCE.logError("SSSS-" + ResetBeadsTimerWorker.class.getSimpleName(), String.valueOf(e.getMessage()));
        }
        return Result.success();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
