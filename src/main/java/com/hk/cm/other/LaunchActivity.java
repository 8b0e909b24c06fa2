/*
 * Shows the launch layout, writes first-run default preferences, and hands any "url" extra from
 * the starting intent to PushRouter before opening MainActivity and finishing. When AppSettings
 * reports a pending splash, it clears that flag and opens the main screen two seconds later
 * through a main-looper Handler. Otherwise it switches at once. The Handler field is the only
 * state kept between onCreate and onDestroy.
 */
package com.hk.cm.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hk.cm.main.MainActivity;

import app.settings.AppSettings;
import app.settings.BaseActivity;
import app.settings.PushRouter;

import app.binding.ActivityLaunchBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchActivity extends BaseActivity {

    /**
     * Set only on the delayed path and null when the main screen opens at once, which is why
     * onDestroy checks it before cancelling.
     */
    private Handler splashHandler;

    /**
     * Runs on the main thread after the delay; finishing here takes the launch screen off the back
     * stack, so leaving MainActivity does not return to it.
     */
    private static void startMainDelayed(LaunchActivity launchActivity, Intent intent) {
        launchActivity.startActivity(intent);
        launchActivity.finish();
    }

    // Writes the default settings once, on the first launch.
    private void resetDefaultPrefs() {
        // A missing key reads as true, so a fresh install counts as the first launch; the same
        // edit writes it false, so later launches skip the block.
        if (this.getPrefs().getBoolean("launchprefreset", true)) {
            this.getPrefs().edit()
                    .putBoolean("launchprefreset", false)
                    .putBoolean("issound", true)
                    .putBoolean("isvibrate", false)
                    .putBoolean("isvibratebead", true)
                    .putBoolean("isvibrate108", true)
                    .putBoolean("isalert108", true)
                    .putBoolean("isautotimerlap", true)
                    .putBoolean("isplaypt", true)
                    .putBoolean("isbeadvisible", true)
                    .putBoolean("isresettimer", true)
                    .putInt("avgamp", 8)
                    .putInt("spnrposition", 1)
                    .putString("chantingremindertime", "None")
                    .putInt("langposition", 0)
                    .putInt("timeinterval", 5000)
                    .putString("alertsound", "android.resource://com.hk.cm/raw/alertsound")
                    .putString("ptsound", "android.resource://com.hk.cm/raw/ptsound")
                    .putInt("themeid", 0)
                    .apply();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLaunchBinding binding = ActivityLaunchBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        View root = binding.getRoot();
        this.setContentView(root);
        this.resetDefaultPrefs();
        // A null intent or a missing extra gives null, and that null is still passed to
        // PushRouter.
        String url = this.getIntent() != null ? this.getIntent().getStringExtra("url") : null;
        PushRouter.INSTANCE.setPendingUrl(url);

        Intent intent = new Intent(this, MainActivity.class);

        // The flag is cleared before scheduling, so later checks through AppSettings see false and
        // take the immediate path.
        if (AppSettings.INSTANCE.isSplashPending()) {
            AppSettings.INSTANCE.setSplashPending(false);
            this.splashHandler = new Handler(this.getMainLooper());
            // The lambda holds this activity and the intent until it runs or the callback is
            // removed.
            this.splashHandler.postDelayed(() -> LaunchActivity.startMainDelayed(this, intent), 2000L);
        } else {
            this.startActivity(intent);
            this.finish();
        } 
    }

    // Leaving during the splash cancels the pending start of the main screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.splashHandler != null) {
            this.splashHandler.removeCallbacksAndMessages(null);
        }
    }
}
