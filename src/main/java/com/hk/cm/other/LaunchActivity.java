package com.hk.cm.other;

import android.content.Intent;
import android.content.SharedPreferences;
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

    private SharedPreferences.Editor prefsEditor;

    private Handler splashHandler;

    private static void startMainDelayed(LaunchActivity launchActivity, Intent intent) {
        Intrinsics.checkNotNullParameter(launchActivity, "this$0");
        Intrinsics.checkNotNullParameter(intent, "$intent");
        launchActivity.startActivity(intent);
        launchActivity.finish();
    }

    // Writes the default settings once, on the first launch.
    private void resetDefaultPrefs() {
        if (this.getPrefs().getBoolean("launchprefreset", true)) {
            this.prefsEditor = this.getPrefs().edit();
            if (this.prefsEditor != null) {
                SharedPreferences.Editor ed1 = this.prefsEditor;
                SharedPreferences.Editor editorPutBoolean = ed1 != null ? ed1.putBoolean("launchprefreset", false) : null;
                SharedPreferences.Editor editorPutBoolean1 = editorPutBoolean != null ? editorPutBoolean.putBoolean("issound", true) : null;
                SharedPreferences.Editor editorPutBoolean2 = editorPutBoolean1 != null ? editorPutBoolean1.putBoolean("isvibrate", false) : null;
                SharedPreferences.Editor editorPutBoolean3 = editorPutBoolean2 != null ? editorPutBoolean2.putBoolean("isvibratebead", true) : null;
                SharedPreferences.Editor editorPutBoolean4 = editorPutBoolean3 != null ? editorPutBoolean3.putBoolean("isvibrate108", true) : null;
                SharedPreferences.Editor editorPutBoolean5 = editorPutBoolean4 != null ? editorPutBoolean4.putBoolean("isalert108", true) : null;
                SharedPreferences.Editor editorPutBoolean6 = editorPutBoolean5 != null ? editorPutBoolean5.putBoolean("isautotimerlap", true) : null;
                SharedPreferences.Editor editorPutBoolean7 = editorPutBoolean6 != null ? editorPutBoolean6.putBoolean("isplaypt", true) : null;
                SharedPreferences.Editor editorPutBoolean8 = editorPutBoolean7 != null ? editorPutBoolean7.putBoolean("isbeadvisible", true) : null;
                SharedPreferences.Editor editorPutBoolean9 = editorPutBoolean8 != null ? editorPutBoolean8.putBoolean("isresettimer", true) : null;
                SharedPreferences.Editor editorPutInt = editorPutBoolean9 != null ? editorPutBoolean9.putInt("avgamp", 8) : null;
                SharedPreferences.Editor editorPutInt2 = editorPutInt != null ? editorPutInt.putInt("spnrposition", 1) : null;
                SharedPreferences.Editor editorPutString = editorPutInt2 != null ? editorPutInt2.putString("chantingremindertime", "None") : null;
                SharedPreferences.Editor editorPutInt3 = editorPutString != null ? editorPutString.putInt("langposition", 0) : null;
                SharedPreferences.Editor editorPutInt4 = editorPutInt3 != null ? editorPutInt3.putInt("timeinterval", 5000) : null;
                SharedPreferences.Editor editorPutString2 = editorPutInt4 != null ? editorPutInt4.putString("alertsound", "android.resource://com.hk.cm/raw/alertsound") : null;
                SharedPreferences.Editor editorPutString3 = editorPutString2 != null ? editorPutString2.putString("ptsound", "android.resource://com.hk.cm/raw/ptsound") : null;
                SharedPreferences.Editor editorPutInt5 = editorPutString3 != null ? editorPutString3.putInt("themeid", 0) : null;
                if (editorPutInt5 != null) {
                    editorPutInt5.apply();
                }
            }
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
        String url = this.getIntent() != null ? this.getIntent().getStringExtra("url") : null;
        PushRouter.INSTANCE.setThemeName(url);

        Intent intent = new Intent(this, MainActivity.class);

        if (AppSettings.INSTANCE.isSplashPending()) {
            AppSettings.INSTANCE.setSplashPending(false);
            this.splashHandler = new Handler(this.getMainLooper());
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
