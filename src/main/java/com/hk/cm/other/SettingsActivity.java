/*
 * Lets the user view and change app preferences, writing each change at once to the preferences
 * returned by getPrefs() and, for many options, into the AppSettings singleton as well. onCreate
 * loads stored values into switches, spinners, radio buttons and sound labels, then registers this
 * activity as the shared listener, and each callback branches on the view id. A custom sound
 * passes a permission check before a content picker opens, and the result is stored under the key
 * chosen by pickTarget. Calibration records from the microphone, samples amplitude every 100 ms
 * and saves an averaged bar count.
 */
package com.hk.cm.other;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.hk.cm.R;

import app.settings.AppSettings;
import app.settings.BaseActivity;

import app.binding.ActivitySettingsBinding;

import kotlin.ExceptionsKt;

import app.audio.AlertFeedback;
import app.audio.Logger;

import java.util.Arrays;

/**
 * Implements all four listener interfaces itself, so each callback below must branch on the id of
 * the view or group that fired it.
 */
public final class SettingsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Launcher for the system content picker; its result handler stores the chosen file under the
     * key that pickTarget selects.
     */
    private final ActivityResultLauncher<String> soundPicker;
    /**
     * Permission launchers whose callbacks rerun the same check with firstAttempt false, so a
     * refusal leads to the snackbar and not to another request.
     */
    private final ActivityResultLauncher<String[]> storagePermissionLauncher;
    private final ActivityResultLauncher<String[]> recordPermissionLauncher;
    /**
     * Interval in milliseconds; onCreate replaces it with the stored value, and it changes again
     * whenever the interval spinner reports a selection.
     */
    private int timeIntervalMs = 20000;
    private ActivitySettingsBinding binding;
    private boolean alertSoundEnabled;
    private boolean vibrateEnabled;
    private boolean beadVibrateEnabled;
    private boolean lightEnabled;
    private boolean vibrate108Enabled;
    private boolean alert108Enabled;
    private boolean ptPlayEnabled;
    /**
     * Microphone helper that records and reports amplitude for calibration; created in onCreate.
     */
    private AlertFeedback recorder;
    /**
     * True while a calibration recording runs; it decides whether the record button starts or
     * stops one.
     */
    private boolean recording;
    private StringBuilder ampBar;
    /**
     * Running count and sum of bar counts since sampling began; stopCalibration turns them into
     * the average.
     */
    private int sampleCount;
    private double ampSum;
    private Handler handler;
    private Runnable sampleTask;
    /**
     * Calibrated bar count, at least 1 after a calibration; loaded from "avgamp" with 8 as the
     * default.
     */
    private int avgAmp;
    /**
     * Path of the last picked sound as resolved by Logger.getFilePath.
     */
    private String soundPath;
    /**
     * Selects which sound the picker result is for: 2 is the alert sound, 3 the "othersound" key
     * and 4 the "ptsound" key. The button that opens the picker sets it.
     */
    private int pickTarget = 2;

    /**
     * The launchers are registered in the constructor because registerForActivityResult must be
     * called before the activity is started, and calling it later throws.
     */
    public SettingsActivity() {
        soundPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // A null uri means the picker was dismissed without a choice, so nothing changes.
            if (uri != null) {
                try {
                    // If the path cannot be resolved, the exception goes to the catch below, which
                    // leaves the stored sound unchanged and shows the disallowed-folder message.
                    soundPath = Logger.INSTANCE.getFilePath(SettingsActivity.this, uri);
                    Logger.INSTANCE.log(TAG, uri.toString() + "\n" + soundPath);
                    // Each branch writes the preference, updates the label and clears the matching
                    // default flag in AppSettings; any other pickTarget value stores nothing.
                    switch (pickTarget) {
                        case 2 -> {
                            getPrefs().edit().putString("alertsound", soundPath).apply();
                            binding.soundPathTxt.setText(getString(R.string.set_alert_sound_title) + ": " + soundPath);
                            AppSettings.INSTANCE.setAlertSoundDefault(false);
                        }
                        case 3 -> {
                            getPrefs().edit().putString("othersound", soundPath).apply();
                            binding.otherSoundPathTxt.setText(getString(R.string.set_other_sound_path) + ": " + soundPath);
                            AppSettings.INSTANCE.setOtherSoundDefault(false);
                        }
                        case 4 -> {
                            getPrefs().edit().putString("ptsound", soundPath).apply();
                            binding.ptSoundPathTxt.setText(getString(R.string.set_pt_sound_path) + ": " + soundPath);
                            AppSettings.INSTANCE.setPtSoundDefault(false);
                        }
                    }
                } catch (Exception e) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(SettingsActivity.this)
                            .setMessage(getString(R.string.set_audio_disallowed_folder))
                            .setPositiveButton(getString(R.string.set_audio_disallowed_button_ok), null);
                    builder.create().show();
                    Logger.INSTANCE.log(TAG, ExceptionsKt.stackTraceToString(e));
                }
            }
        });

        // Runs after the user answers; pickSound(false) checks again and either opens the picker
        // or shows the settings snackbar, and never asks a second time.
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> pickSound(false));

        recordPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> checkRecordPermission(false));
    }

    /**
     * Starts only if the recorder exists and reports success; otherwise it shows a warning dialog
     * and leaves recording false, so the button keeps offering a start.
     */
    private void startCalibration() {
        boolean started = recorder != null && recorder.startRecording();
        if (started) {
            recording = true;
            binding.calRecordBtn.setText(getString(R.string.set_calibrate_stop_recording));
            startSampling();
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.set_calibrate_warn_title))
                .setMessage(getString(R.string.set_calibrate_warn_msg))
                .setPositiveButton(getString(android.R.string.ok), null);
        builder.create().show();
    }

    /**
     * Stops recording and the sampling loop, then averages the bar counts collected by
     * startSampling, saves the result to "avgamp" and AppSettings, and shows it as a bar.
     */
    private void stopCalibration() {
        recording = false;
        binding.calRecordBtn.setText(getString(R.string.set_calibrate_start_recording));
        if (recorder != null) recorder.stopRecording();
        // Removing the callback ends the self-reposting sample loop; without it the runnable would
        // keep updating the bar after the stop.
        if (sampleTask != null && handler != null) handler.removeCallbacks(sampleTask);
        // Average bar count over all samples, raised by 10%, at least one bar
        avgAmp = (int) (ampSum * 1.1 / sampleCount);
        // Example: 50 samples summing 400 bars give 400 * 1.1 / 50 = 8.8, cast to 8. With no
        // samples the division is 0.0 / 0, which casts to 0 and is raised to 1 here.
        if (avgAmp <= 1) avgAmp = 1;
        ampBar = new StringBuilder("");
        for (int i = 0; i < avgAmp; i++) {
            ampBar.append("|");
        }
        binding.calVolBar.setText(ampBar.toString());
        getPrefs().edit().putInt("avgamp", avgAmp).apply();
        AppSettings.INSTANCE.setAvgAmp(avgAmp);
    }

    /**
     * Resets the counters, then posts a runnable that samples amplitude every 100 ms on the
     * main-looper handler and posts itself again until it is removed.
     */
    private void startSampling() {
        sampleCount = 0;
        ampSum = 0.0;
        sampleTask = new Runnable() {
            @Override
            public void run() {
                // A missing recorder counts as silence, giving zero bars.
                double amp = recorder != null ? recorder.getAmplitude() : 0.0;
                // One bar per 400 units of amplitude
                int bars = (int) (amp / 400);
                // Example: an amplitude of 3300 gives 3300 / 400 = 8.25, truncated to 8 bars.
                ampBar = new StringBuilder("");
                for (int i = 0; i < bars; i++) {
                    ampBar.append("|");
                }
                binding.calVolBar.setText(ampBar.toString());
                // Bar counts, not raw amplitudes, are summed, so the saved average is measured in
                // bars.
                ampSum += bars;
                sampleCount++;
                // Posting again from inside run keeps the loop going; it stops only when
                // stopCalibration or onStop removes sampleTask.
                if (handler != null) handler.postDelayed(this, 100);
            }
        };
        if (handler != null) handler.postDelayed(sampleTask, 100);
    }

    /**
     * With firstAttempt true a missing permission is requested; the launcher callback comes back
     * with false, so a second refusal shows the snackbar and the requests cannot loop.
     */
    private void checkRecordPermission(boolean firstAttempt) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        boolean granted = hasPermissions(permissions);
        if (granted) {
            startCalibration();
        } else if (firstAttempt) {
            recordPermissionLauncher.launch(permissions);
        } else {
            showPermissionSnackbar();
        }
    }

    /**
     * Returns false as soon as any listed permission is not granted. Before API 23 permissions are
     * granted at install, so the check is skipped and true is returned, as it also is for an empty
     * list.
     */
    private boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(this, p) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finishes with RESULT_OK and the same intent that started this activity; both the back
     * gesture and the toolbar home button use it.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    /**
     * Replaces the default back handling, so leaving by back also sets RESULT_OK before finishing.
     */
    private void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() { finishWithResult(); }
        });
    }

    /**
     * API 33 and later use the audio media permission, and earlier versions use external storage
     * read. When it is granted, the picker opens for any audio MIME type.
     */
    private void pickSound(boolean firstAttempt) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        String[] permissions = {permission};
        boolean granted = hasPermissions(permissions);
        if (granted) {
            soundPicker.launch("audio/*");
            return;
        }
        if (firstAttempt) {
            storagePermissionLauncher.launch(permissions);
            return;
        }
        showPermissionSnackbar();
    }

    private void showInfoDialog(int titleRes, int msgRes) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                .setTitle(getString(titleRes))
                .setMessage(getString(msgRes))
                .setPositiveButton(getString(android.R.string.ok), null);
        builder.create().show();
    }

    /**
     * Shows a long snackbar whose action opens this app's system details page, where the user can
     * grant a refused permission; FLAG_ACTIVITY_NEW_TASK starts that screen in a separate task.
     */
    private void showPermissionSnackbar() {
        Snackbar.make(binding.getRoot(), getString(R.string.action_allow_permission_title), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.action_system_settings), view -> {
                    Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    android.net.Uri uri = android.net.Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }).show();
    }

    /**
     * Each switch writes its own boolean preference. Most also update AppSettings, but vibrate108,
     * alert108, resetTimer and resetBeads reach only preferences, and countOnVolumeKey, resetTimer
     * and resetBeads have no field here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.alertSoundSwitch -> {
                alertSoundEnabled = isChecked;
                AppSettings.INSTANCE.setAlertSoundEnabled(isChecked);
                getPrefs().edit().putBoolean("issound", isChecked).apply();
            }
            case R.id.alertVibrationSwitch -> {
                vibrateEnabled = isChecked;
                AppSettings.INSTANCE.setVibrationEnabled(isChecked);
                getPrefs().edit().putBoolean("isvibrate", isChecked).apply();
            }
            case R.id.beadVibrateSwitch -> {
                beadVibrateEnabled = isChecked;
                AppSettings.INSTANCE.setBeadVibrationEnabled(isChecked);
                getPrefs().edit().putBoolean("isvibratebead", isChecked).apply();
            }
            case R.id.vibrate108Switch -> {
                vibrate108Enabled = isChecked;
                getPrefs().edit().putBoolean("isvibrate108", isChecked).apply();
            }
            case R.id.alert108Switch -> {
                alert108Enabled = isChecked;
                getPrefs().edit().putBoolean("isalert108", isChecked).apply();
            }
            case R.id.pranamMantraSwitch -> {
                ptPlayEnabled = isChecked;
                AppSettings.INSTANCE.setPtPlayEnabled(isChecked);
                getPrefs().edit().putBoolean("isplaypt", isChecked).apply();
            }
            case R.id.countOnVolumeKeySwitch -> {
                AppSettings.INSTANCE.setCountOnVolumeKey(isChecked);
                getPrefs().edit().putBoolean("iscountonvolumekey", isChecked).apply();
            }
            case R.id.resetTimer -> {
                getPrefs().edit().putBoolean("isresettimer", isChecked).apply();
            }
            case R.id.resetBeads -> {
                getPrefs().edit().putBoolean("isresetbeads", isChecked).apply();
            }
        }
    }

    /**
     * Maps the checked radio button to 1, 2 or 3, stores it under "hookbtnevent" and mirrors it to
     * AppSettings. An unknown id, including -1 when the group is cleared, returns before anything
     * is written.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int value;
        switch (checkedId) {
            case R.id.rbBeadCount:
                value = 1;
                getPrefs().edit().putInt("hookbtnevent", 1).apply();
                break;
            case R.id.rbChant:
                value = 2;
                getPrefs().edit().putInt("hookbtnevent", 2).apply();
                break;
            case R.id.rbMonitor:
                value = 3;
                getPrefs().edit().putInt("hookbtnevent", 3).apply();
                break;
            default:
                return;
        }
        AppSettings.INSTANCE.setHookButtonEvent(value);
    }

    /**
     * Info buttons open a dialog with a title and summary, and the record button toggles
     * calibration. Each sound has a default button that stores a bundled raw resource URI and a
     * pick button that sets pickTarget before the permission check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreLang -> showInfoDialog(R.string.set_lang_title, R.string.set_lang_summary);
            case R.id.moreChantingReminder -> showInfoDialog(R.string.set_chanting_reminder_title, R.string.set_chanting_reminder_summary);
            case R.id.moreRoundFinishAlert -> showInfoDialog(R.string.set_round_complete_alert_title, R.string.set_round_complete_alert_summary);
            case R.id.moreSleepInterval -> showInfoDialog(R.string.set_sleep_interval_title, R.string.set_sleep_interval_summary);
            case R.id.moreSleepAlert -> showInfoDialog(R.string.set_sleep_alert_title, R.string.set_sleep_alert_summary);
            case R.id.moreOtherSound -> showInfoDialog(R.string.set_other_sound_title, R.string.set_other_sound_summary);
            case R.id.moreBeadCounterSize -> showInfoDialog(R.string.set_bead_counter_size_title, R.string.set_bead_counter_size_summary);
            case R.id.moreRoundFinishVibration -> showInfoDialog(R.string.set_round_complete_vib_title, R.string.set_round_complete_vib_summary);
            case R.id.moreCounterVibration -> showInfoDialog(R.string.set_bead_vib_title, R.string.set_bead_vib_summary);
            case R.id.moreSleepAlertVibration -> showInfoDialog(R.string.set_sleep_alert_vib_title, R.string.set_sleep_alert_vib_summary);
            case R.id.morePtSound -> showInfoDialog(R.string.set_pt_sound_title, R.string.set_pt_sound_summary);
            case R.id.moreResetTimer -> showInfoDialog(R.string.set_reset_timer_title, R.string.set_reset_timer_summary);
            case R.id.moreResetBeads -> showInfoDialog(R.string.set_reset_beads_title, R.string.set_reset_beads_summary);
            case R.id.moreCountOnVolumeKey -> showInfoDialog(R.string.set_count_on_volume_keys_title, R.string.set_count_on_volume_keys_summary);
            case R.id.moreHeadset -> showInfoDialog(R.string.set_headset_btn_press_title, R.string.set_headset_btn_press_summary);
            case R.id.moreCalibrate -> showInfoDialog(R.string.set_calibrate_title, R.string.set_calibrate_summary);
            case R.id.calRecordBtn -> {
                // The recording flag decides the toggle; starting goes through the microphone
                // permission check first.
                if (!recording) checkRecordPermission(true);
                else stopCalibration();
            }
            case R.id.defAlertSoundBtn -> {
                // Storing the resource URI and setting the default flag keeps the label on the
                // default text after a reload, because onCreate shows the stored path only when
                // the flag is false.
                getPrefs().edit().putString("alertsound", "android.resource://com.hk.cm/raw/alertsound").apply();
                binding.soundPathTxt.setText(getString(R.string.set_alert_sound_title) + ": " + getString(R.string.set_sound_default));
                AppSettings.INSTANCE.setAlertSoundDefault(true);
            }
            case R.id.alertSoundBtn -> { pickTarget = 2; pickSound(true); }
            case R.id.defOtherSoundBtn -> {
                getPrefs().edit().putString("othersound", "android.resource://com.hk.cm/raw/spsound6").apply();
                binding.otherSoundPathTxt.setText(getString(R.string.set_other_sound_path) + ": " + getString(R.string.set_sound_default));
                AppSettings.INSTANCE.setOtherSoundDefault(true);
            }
            case R.id.otherSoundBtn -> { pickTarget = 3; pickSound(true); }
            case R.id.defPTSoundBtn -> {
                getPrefs().edit().putString("ptsound", "android.resource://com.hk.cm/raw/ptsound").apply();
                binding.ptSoundPathTxt.setText(getString(R.string.set_pt_sound_path) + ": " + getString(R.string.set_sound_default));
                AppSettings.INSTANCE.setPtSoundDefault(true);
            }
            case R.id.ptSoundBtn -> { pickTarget = 4; pickSound(true); }
        }
    }

    /**
     * Loads each stored value before attaching listeners, then restores the spinner positions,
     * sound labels, calibration bar, switch states and hook choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarSettings);

        // The handler uses the main looper, so the sampling runnable can update views directly.
        recorder = new AlertFeedback(this);
        handler = new Handler(getMainLooper());
        alertSoundEnabled = getPrefs().getBoolean("issound", true);
        vibrateEnabled = getPrefs().getBoolean("isvibrate", false);
        beadVibrateEnabled = getPrefs().getBoolean("isvibratebead", true);
        lightEnabled = getPrefs().getBoolean("islight", true);
        avgAmp = getPrefs().getInt("avgamp", 8);
        vibrate108Enabled = getPrefs().getBoolean("isvibrate108", true);
        alert108Enabled = getPrefs().getBoolean("isalert108", true);
        ptPlayEnabled = getPrefs().getBoolean("isplaypt", true);

        // Spinners get their listener before setSelection, so the restored position can reach
        // onItemSelected. The language and bead-size branches compare against the stored value and
        // flag a change only when the position differs.
        binding.langChangeSpnr.setOnItemSelectedListener(this);
        binding.langChangeSpnr.setSelected(true);
        binding.langChangeSpnr.setSelection(getPrefs().getInt("langposition", 0));
        binding.calRecordBtn.setOnClickListener(this);
        binding.alertSoundBtn.setOnClickListener(this);
        binding.defAlertSoundBtn.setOnClickListener(this);
        binding.otherSoundBtn.setOnClickListener(this);
        binding.defOtherSoundBtn.setOnClickListener(this);
        binding.ptSoundBtn.setOnClickListener(this);
        binding.defPTSoundBtn.setOnClickListener(this);
        binding.timeIntervalSpnr.setOnItemSelectedListener(this);
        binding.timeIntervalSpnr.setSelected(true);
        binding.timeIntervalSpnr.setSelection(getPrefs().getInt("spnrposition", 1));
        // The stored interval defaults to 5000 ms when no spinner choice has been saved.
        timeIntervalMs = getPrefs().getInt("timeinterval", 5000);
        binding.chantingReminderSpnr.setOnItemSelectedListener(this);
        binding.chantingReminderSpnr.setSelected(true);

        final String[] reminders = getResources().getStringArray(R.array.chanting_reminder_times);
        String stored = getPrefs().getString("chantingremindertime", "None");
        // indexOf returns -1 when the stored text is not in the array, so Math.max falls back to
        // the first entry.
        int reminderPos = Arrays.asList(reminders).indexOf(stored);
        binding.chantingReminderSpnr.setSelection(Math.max(0, reminderPos));

        binding.beadCounterSizeSpnr.setOnItemSelectedListener(this);
        binding.beadCounterSizeSpnr.setSelected(true);
        int sizeIdx = getPrefs().getInt("beadcountersizeindex", 1);
        binding.beadCounterSizeSpnr.setSelection(sizeIdx);

        // Each label shows the default text when AppSettings flags the default sound. Otherwise it
        // shows the stored path, or the default text if no path is stored.
        binding.soundPathTxt.setText(getString(R.string.set_alert_sound_title) + ": "
                + (AppSettings.INSTANCE.isAlertSoundDefault()
                ? getString(R.string.set_sound_default)
                : getPrefs().getString("alertsound", getString(R.string.set_sound_default))));
        binding.otherSoundPathTxt.setText(getString(R.string.set_other_sound_path) + ": "
                + (AppSettings.INSTANCE.isOtherSoundDefault()
                ? getString(R.string.set_sound_default)
                : getPrefs().getString("othersound", getString(R.string.set_sound_default))));
        binding.ptSoundPathTxt.setText(getString(R.string.set_pt_sound_path) + ": "
                + (AppSettings.INSTANCE.isPtSoundDefault()
                ? getString(R.string.set_sound_default)
                : getPrefs().getString("ptsound", getString(R.string.set_sound_default))));

        // Rebuilds the saved calibration as a bar of avgAmp characters, so the default of 8 shows
        // eight bars.
        StringBuilder defaultBar = new StringBuilder("");
        for (int i = 0; i < avgAmp; i++) defaultBar.append("|");
        binding.calVolBar.setText(defaultBar.toString());

        // Each switch is checked before its listener is attached, so the initial state does not
        // trigger onCheckedChanged and rewrite preferences.
        binding.alertSoundSwitch.setChecked(alertSoundEnabled);
        binding.alertSoundSwitch.setOnCheckedChangeListener(this);
        binding.alertVibrationSwitch.setChecked(vibrateEnabled);
        binding.alertVibrationSwitch.setOnCheckedChangeListener(this);
        binding.beadVibrateSwitch.setChecked(beadVibrateEnabled);
        binding.beadVibrateSwitch.setOnCheckedChangeListener(this);
        binding.vibrate108Switch.setChecked(vibrate108Enabled);
        binding.vibrate108Switch.setOnCheckedChangeListener(this);
        binding.alert108Switch.setChecked(alert108Enabled);
        binding.alert108Switch.setOnCheckedChangeListener(this);
        binding.pranamMantraSwitch.setChecked(ptPlayEnabled);
        binding.pranamMantraSwitch.setOnCheckedChangeListener(this);

        binding.countOnVolumeKeySwitch.setChecked(getPrefs().getBoolean("iscountonvolumekey", false));
        binding.countOnVolumeKeySwitch.setOnCheckedChangeListener(this);
        binding.resetTimer.setChecked(getPrefs().getBoolean("isresettimer", true));
        binding.resetTimer.setOnCheckedChangeListener(this);
        binding.resetBeads.setChecked(getPrefs().getBoolean("isresetbeads", true));
        binding.resetBeads.setOnCheckedChangeListener(this);

        // The group listener is attached before the stored button is checked, so checking it calls
        // onCheckedChanged, which writes the same value back. A stored value outside 1 to 3 checks
        // no button.
        binding.hookGrp.setOnCheckedChangeListener(this);
        AppSettings.INSTANCE.setHookButtonEvent(getPrefs().getInt("hookbtnevent", 1));
        int hookEvent = AppSettings.INSTANCE.getHookButtonEvent();
        switch (hookEvent) {
            case 1 -> binding.rbBeadCount.setChecked(true);
            case 2 -> binding.rbChant.setChecked(true);
            case 3 -> binding.rbMonitor.setChecked(true);
        }

        binding.moreRoundFinishVibration.setOnClickListener(this);
        binding.moreSleepAlert.setOnClickListener(this);
        binding.moreSleepAlertVibration.setOnClickListener(this);
        binding.moreResetBeads.setOnClickListener(this);
        binding.moreCalibrate.setOnClickListener(this);
        binding.moreBeadCounterSize.setOnClickListener(this);
        binding.moreChantingReminder.setOnClickListener(this);
        binding.moreCountOnVolumeKey.setOnClickListener(this);
        binding.moreCounterVibration.setOnClickListener(this);
        binding.moreHeadset.setOnClickListener(this);
        binding.moreLang.setOnClickListener(this);
        binding.moreOtherSound.setOnClickListener(this);
        binding.morePtSound.setOnClickListener(this);
        binding.moreResetTimer.setOnClickListener(this);
        binding.moreRoundFinishAlert.setOnClickListener(this);
        binding.moreSleepInterval.setOnClickListener(this);
        registerBackHandler();
    }

    /**
     * Dispatches on the spinner id; each branch stores its own choice and returns.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.timeIntervalSpnr) {
            // Items are expected as a number and a unit separated by a space, and a unit other
            // than "Sec" gives 5000 ms. Example: "10 Sec" splits into 10 and Sec, giving 10000 ms.
            // If reading the item throws, the fallback pair gives 5 seconds.
            String[] timeParts;
            try {
                timeParts = parent.getItemAtPosition(position).toString().split(" ");
            } catch (Exception e) {
                timeParts = new String[] {"5", "Sec"};
            }
            int intervalMs = "Sec".equals(timeParts[1])
                    ? Integer.parseInt(timeParts[0]) * 1000
                    : 5000;
            timeIntervalMs = intervalMs;
            AppSettings.INSTANCE.setTimeIntervalMs(intervalMs);
            // Position and milliseconds are saved together, so onCreate can restore both the
            // spinner and the interval.
            getPrefs().edit().putInt("spnrposition", position).putInt("timeinterval", timeIntervalMs).apply();
            return;
        }
        if (parent.getId() == R.id.langChangeSpnr) {
            // The comparison with the previously stored position keeps the restore in onCreate
            // from raising the language-changed flag.
            int prevPos = getPrefs().getInt("langposition", 0);
            getPrefs().edit().putInt("langposition", position).apply();
            if (prevPos != position) AppSettings.INSTANCE.setLanguageChanged(true);
            return;
        }
        if (parent.getId() == R.id.chantingReminderSpnr) {
            String timeSelection;
            try {
                timeSelection = parent.getItemAtPosition(position).toString();
            } catch (Exception e) {
                // Falls back to the none string if the item cannot be read; the chosen text is
                // stored and passed to Logger.scheduleReminder.
                timeSelection = getString(R.string.reminder_time_none);
            }
            getPrefs().edit().putString("chantingremindertime", timeSelection).apply();
            Logger.INSTANCE.scheduleReminder(this, timeSelection);
            return;
        }
        if (parent.getId() == R.id.beadCounterSizeSpnr) {
            // Uses the same compare-then-flag pattern as the language spinner, so only a real size
            // change sets the flag.
            int prevSize = getPrefs().getInt("beadcountersizeindex", 1);
            getPrefs().edit().putInt("beadcountersizeindex", position).apply();
            if (prevSize != position) AppSettings.INSTANCE.setBeadCounterSizeChanged(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The toolbar up button leaves with the same result as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving the screen stops any calibration without averaging it, so avgAmp and its preference
     * keep their last saved value.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (recorder != null) recorder.stopRecording();
            if (sampleTask != null && handler != null) handler.removeCallbacks(sampleTask);
            // The stopped recording is dropped, so the button offers a new one.
            recording = false;
            binding.calRecordBtn.setText(getString(R.string.set_calibrate_start_recording));
        } catch (Exception e) {
            // Errors while stopping are only logged, so onStop still completes.
            Logger.INSTANCE.log(TAG, "" + e.getMessage());
        }
    }

    /**
     * Log tag built from the class's simple name.
     */
    private static final String TAG = "SSSS-" + SettingsActivity.class.getSimpleName();
}
