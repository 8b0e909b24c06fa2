/*
 * Holds typed references to the views of the settings screen layout, so callers reach each switch,
 * spinner, button, text view and the toolbar through a field instead of looking it up by id. A
 * caller gets an instance from inflate, which builds R.layout.activity_settings and passes its
 * root to bind, or calls bind directly with a root view that already exists. bind resolves every
 * required child by id once and stops at the first one it cannot find. It hands the results to the
 * private constructor, which stores them in final fields, so the object never changes after
 * creation. getRoot returns the top-level LinearLayout the fields were found under.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.hk.cm.R;

/**
 * Instances exist only through bind, because the constructor is private, so every reference is
 * resolved and non-null by the time a caller sees the object and no field needs a null check
 * later.
 */
public final class ActivitySettingsBinding {

    /**
     * Kept private and typed as LinearLayout, the result of the cast in bind; callers reach it
     * only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialSwitch alert108Switch;

    @NonNull
    public final MaterialButton alertSoundBtn;

    @NonNull
    public final MaterialSwitch alertSoundSwitch;

    @NonNull
    public final MaterialSwitch alertVibrationSwitch;

    /**
     * Typed as AppCompatSpinner both here and in its lookup; no adapter or listener is attached in
     * this class, so whatever fills or reacts to the spinner works on this reference after
     * binding.
     */
    @NonNull
    public final AppCompatSpinner beadCounterSizeSpnr;

    @NonNull
    public final MaterialSwitch beadVibrateSwitch;

    @NonNull
    public final MaterialButton calRecordBtn;

    @NonNull
    public final MaterialTextView calVolBar;

    @NonNull
    public final AppCompatSpinner chantingReminderSpnr;

    @NonNull
    public final MaterialSwitch countOnVolumeKeySwitch;

    @NonNull
    public final MaterialButton defAlertSoundBtn;

    @NonNull
    public final MaterialButton defOtherSoundBtn;

    @NonNull
    public final MaterialButton defPTSoundBtn;

    /**
     * The group and the radio buttons rbBeadCount, rbChant and rbMonitor are separate fields with
     * separate id lookups, so removing or renaming the id of any one of them makes bind fail even
     * if the others are still present.
     */
    @NonNull
    public final RadioGroup hookGrp;

    @NonNull
    public final AppCompatSpinner langChangeSpnr;

    /**
     * The fields whose names begin with more all share the type AppCompatImageButton; bind
     * declares each lookup with the same type, so turning one of them into a different widget
     * class in the layout makes bind throw ClassCastException rather than return null.
     */
    @NonNull
    public final AppCompatImageButton moreBeadCounterSize;

    @NonNull
    public final AppCompatImageButton moreCalibrate;

    @NonNull
    public final AppCompatImageButton moreChantingReminder;

    @NonNull
    public final AppCompatImageButton moreCountOnVolumeKey;

    @NonNull
    public final AppCompatImageButton moreCounterVibration;

    @NonNull
    public final AppCompatImageButton moreHeadset;

    @NonNull
    public final AppCompatImageButton moreLang;

    @NonNull
    public final AppCompatImageButton moreOtherSound;

    @NonNull
    public final AppCompatImageButton morePtSound;

    @NonNull
    public final AppCompatImageButton moreResetBeads;

    @NonNull
    public final AppCompatImageButton moreResetTimer;

    @NonNull
    public final AppCompatImageButton moreRoundFinishAlert;

    @NonNull
    public final AppCompatImageButton moreRoundFinishVibration;

    @NonNull
    public final AppCompatImageButton moreSleepAlert;

    @NonNull
    public final AppCompatImageButton moreSleepAlertVibration;

    @NonNull
    public final AppCompatImageButton moreSleepInterval;

    @NonNull
    public final MaterialButton otherSoundBtn;

    @NonNull
    public final MaterialTextView otherSoundPathTxt;

    @NonNull
    public final MaterialSwitch pranamMantraSwitch;

    @NonNull
    public final MaterialButton ptSoundBtn;

    @NonNull
    public final MaterialTextView ptSoundPathTxt;

    @NonNull
    public final MaterialRadioButton rbBeadCount;

    @NonNull
    public final MaterialRadioButton rbChant;

    @NonNull
    public final MaterialRadioButton rbMonitor;

    @NonNull
    public final MaterialSwitch resetBeads;

    @NonNull
    public final MaterialSwitch resetTimer;

    @NonNull
    public final MaterialTextView soundPathTxt;

    @NonNull
    public final AppCompatSpinner timeIntervalSpnr;

    @NonNull
    public final MaterialToolbar toolbarSettings;

    @NonNull
    public final MaterialSwitch vibrate108Switch;

    /**
     * Takes the root first and then each child in the same alphabetical order as the fields and
     * the lookups in bind; most parameters share a type with their neighbours, so two swapped
     * arguments of the same type would still compile and bind the wrong view, which is why the
     * call in bind must keep this order.
     */
    private ActivitySettingsBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialSwitch alert108Switch,
            @NonNull MaterialButton alertSoundBtn,
            @NonNull MaterialSwitch alertSoundSwitch,
            @NonNull MaterialSwitch alertVibrationSwitch,
            @NonNull AppCompatSpinner beadCounterSizeSpnr,
            @NonNull MaterialSwitch beadVibrateSwitch,
            @NonNull MaterialButton calRecordBtn,
            @NonNull MaterialTextView calVolBar,
            @NonNull AppCompatSpinner chantingReminderSpnr,
            @NonNull MaterialSwitch countOnVolumeKeySwitch,
            @NonNull MaterialButton defAlertSoundBtn,
            @NonNull MaterialButton defOtherSoundBtn,
            @NonNull MaterialButton defPTSoundBtn,
            @NonNull RadioGroup hookGrp,
            @NonNull AppCompatSpinner langChangeSpnr,
            @NonNull AppCompatImageButton moreBeadCounterSize,
            @NonNull AppCompatImageButton moreCalibrate,
            @NonNull AppCompatImageButton moreChantingReminder,
            @NonNull AppCompatImageButton moreCountOnVolumeKey,
            @NonNull AppCompatImageButton moreCounterVibration,
            @NonNull AppCompatImageButton moreHeadset,
            @NonNull AppCompatImageButton moreLang,
            @NonNull AppCompatImageButton moreOtherSound,
            @NonNull AppCompatImageButton morePtSound,
            @NonNull AppCompatImageButton moreResetBeads,
            @NonNull AppCompatImageButton moreResetTimer,
            @NonNull AppCompatImageButton moreRoundFinishAlert,
            @NonNull AppCompatImageButton moreRoundFinishVibration,
            @NonNull AppCompatImageButton moreSleepAlert,
            @NonNull AppCompatImageButton moreSleepAlertVibration,
            @NonNull AppCompatImageButton moreSleepInterval,
            @NonNull MaterialButton otherSoundBtn,
            @NonNull MaterialTextView otherSoundPathTxt,
            @NonNull MaterialSwitch pranamMantraSwitch,
            @NonNull MaterialButton ptSoundBtn,
            @NonNull MaterialTextView ptSoundPathTxt,
            @NonNull MaterialRadioButton rbBeadCount,
            @NonNull MaterialRadioButton rbChant,
            @NonNull MaterialRadioButton rbMonitor,
            @NonNull MaterialSwitch resetBeads,
            @NonNull MaterialSwitch resetTimer,
            @NonNull MaterialTextView soundPathTxt,
            @NonNull AppCompatSpinner timeIntervalSpnr,
            @NonNull MaterialToolbar toolbarSettings,
            @NonNull MaterialSwitch vibrate108Switch) {
        // Plain assignments with no checks: the non-null guarantee comes entirely from bind, which
        // is the only caller.
        this.rootView = rootView;
        this.alert108Switch = alert108Switch;
        this.alertSoundBtn = alertSoundBtn;
        this.alertSoundSwitch = alertSoundSwitch;
        this.alertVibrationSwitch = alertVibrationSwitch;
        this.beadCounterSizeSpnr = beadCounterSizeSpnr;
        this.beadVibrateSwitch = beadVibrateSwitch;
        this.calRecordBtn = calRecordBtn;
        this.calVolBar = calVolBar;
        this.chantingReminderSpnr = chantingReminderSpnr;
        this.countOnVolumeKeySwitch = countOnVolumeKeySwitch;
        this.defAlertSoundBtn = defAlertSoundBtn;
        this.defOtherSoundBtn = defOtherSoundBtn;
        this.defPTSoundBtn = defPTSoundBtn;
        this.hookGrp = hookGrp;
        this.langChangeSpnr = langChangeSpnr;
        this.moreBeadCounterSize = moreBeadCounterSize;
        this.moreCalibrate = moreCalibrate;
        this.moreChantingReminder = moreChantingReminder;
        this.moreCountOnVolumeKey = moreCountOnVolumeKey;
        this.moreCounterVibration = moreCounterVibration;
        this.moreHeadset = moreHeadset;
        this.moreLang = moreLang;
        this.moreOtherSound = moreOtherSound;
        this.morePtSound = morePtSound;
        this.moreResetBeads = moreResetBeads;
        this.moreResetTimer = moreResetTimer;
        this.moreRoundFinishAlert = moreRoundFinishAlert;
        this.moreRoundFinishVibration = moreRoundFinishVibration;
        this.moreSleepAlert = moreSleepAlert;
        this.moreSleepAlertVibration = moreSleepAlertVibration;
        this.moreSleepInterval = moreSleepInterval;
        this.otherSoundBtn = otherSoundBtn;
        this.otherSoundPathTxt = otherSoundPathTxt;
        this.pranamMantraSwitch = pranamMantraSwitch;
        this.ptSoundBtn = ptSoundBtn;
        this.ptSoundPathTxt = ptSoundPathTxt;
        this.rbBeadCount = rbBeadCount;
        this.rbChant = rbChant;
        this.rbMonitor = rbMonitor;
        this.resetBeads = resetBeads;
        this.resetTimer = resetTimer;
        this.soundPathTxt = soundPathTxt;
        this.timeIntervalSpnr = timeIntervalSpnr;
        this.toolbarSettings = toolbarSettings;
        this.vibrate108Switch = vibrate108Switch;
    }

    /**
     * Returns the same view that bind received, after the cast to LinearLayout; when inflate was
     * used it is the view built from the layout, not the parent it may have been added to.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching; with no parent the
     * inflater has nothing to derive layout parameters from, so layout attributes on the layout's
     * root element are ignored until the view is placed in a container.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when the caller asks to attach; the parent
        // is still passed so the inflater can build layout parameters that fit it, and inflate
        // then returns the layout's own root rather than the parent, which is the view bind must
        // receive for its cast and lookups.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root pointing at the inflated layout; the
            // view is added before bind runs, so if bind then throws, the inflated view remains in
            // the parent.
            parent.addView(root);
        }
        // Any missing child makes this throw, so inflate never returns a partly filled binding.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout whose descendants carry all the required ids, such as the
     * root of the activity_settings layout; the lookups search beneath it, and the cast to
     * LinearLayout happens only after every lookup has succeeded.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing breaks out
        // with its id so that the error below can name it.
        int id;
        // The labeled block ends in one of two ways: the return after the last lookup, or a break
        // that skips that return and falls through to the error code after the block. The locals
        // declared inside go out of scope at the break, which is why only id, declared outside, is
        // still available for the message.
        missingId: {
            // id is reassigned before every lookup rather than only on failure, so at any break it
            // already holds the id of the view that was not found, with no extra bookkeeping in
            // each branch.
            id = R.id.alert108Switch;
            // The generic return type is inferred from the declared type of the variable, so a
            // view that exists under this id but is not a MaterialSwitch throws ClassCastException
            // at this assignment instead of reaching the null check.
            MaterialSwitch alert108Switch = ViewBindings.findChildViewById(rootView, id);
            if (alert108Switch == null) {
                break missingId;
            }

            id = R.id.alertSoundBtn;
            MaterialButton alertSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (alertSoundBtn == null) {
                break missingId;
            }

            id = R.id.alertSoundSwitch;
            MaterialSwitch alertSoundSwitch = ViewBindings.findChildViewById(rootView, id);
            if (alertSoundSwitch == null) {
                break missingId;
            }

            id = R.id.alertVibrationSwitch;
            MaterialSwitch alertVibrationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (alertVibrationSwitch == null) {
                break missingId;
            }

            id = R.id.beadCounterSizeSpnr;
            AppCompatSpinner beadCounterSizeSpnr = ViewBindings.findChildViewById(rootView, id);
            if (beadCounterSizeSpnr == null) {
                break missingId;
            }

            id = R.id.beadVibrateSwitch;
            MaterialSwitch beadVibrateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (beadVibrateSwitch == null) {
                break missingId;
            }

            id = R.id.calRecordBtn;
            MaterialButton calRecordBtn = ViewBindings.findChildViewById(rootView, id);
            if (calRecordBtn == null) {
                break missingId;
            }

            id = R.id.calVolBar;
            MaterialTextView calVolBar = ViewBindings.findChildViewById(rootView, id);
            if (calVolBar == null) {
                break missingId;
            }

            id = R.id.chantingReminderSpnr;
            AppCompatSpinner chantingReminderSpnr = ViewBindings.findChildViewById(rootView, id);
            if (chantingReminderSpnr == null) {
                break missingId;
            }

            id = R.id.countOnVolumeKeySwitch;
            MaterialSwitch countOnVolumeKeySwitch = ViewBindings.findChildViewById(rootView, id);
            if (countOnVolumeKeySwitch == null) {
                break missingId;
            }

            id = R.id.defAlertSoundBtn;
            MaterialButton defAlertSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (defAlertSoundBtn == null) {
                break missingId;
            }

            id = R.id.defOtherSoundBtn;
            MaterialButton defOtherSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (defOtherSoundBtn == null) {
                break missingId;
            }

            id = R.id.defPTSoundBtn;
            MaterialButton defPTSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (defPTSoundBtn == null) {
                break missingId;
            }

            id = R.id.hookGrp;
            RadioGroup hookGrp = ViewBindings.findChildViewById(rootView, id);
            if (hookGrp == null) {
                break missingId;
            }

            id = R.id.langChangeSpnr;
            AppCompatSpinner langChangeSpnr = ViewBindings.findChildViewById(rootView, id);
            if (langChangeSpnr == null) {
                break missingId;
            }

            id = R.id.moreBeadCounterSize;
            AppCompatImageButton moreBeadCounterSize = ViewBindings.findChildViewById(rootView, id);
            if (moreBeadCounterSize == null) {
                break missingId;
            }

            id = R.id.moreCalibrate;
            AppCompatImageButton moreCalibrate = ViewBindings.findChildViewById(rootView, id);
            if (moreCalibrate == null) {
                break missingId;
            }

            id = R.id.moreChantingReminder;
            AppCompatImageButton moreChantingReminder = ViewBindings.findChildViewById(rootView, id);
            if (moreChantingReminder == null) {
                break missingId;
            }

            id = R.id.moreCountOnVolumeKey;
            AppCompatImageButton moreCountOnVolumeKey = ViewBindings.findChildViewById(rootView, id);
            if (moreCountOnVolumeKey == null) {
                break missingId;
            }

            id = R.id.moreCounterVibration;
            AppCompatImageButton moreCounterVibration = ViewBindings.findChildViewById(rootView, id);
            if (moreCounterVibration == null) {
                break missingId;
            }

            id = R.id.moreHeadset;
            AppCompatImageButton moreHeadset = ViewBindings.findChildViewById(rootView, id);
            if (moreHeadset == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of the id names, and that order decides which id
            // is reported: if both moreLang and toolbarSettings are missing, the search breaks
            // here, the message names moreLang, and toolbarSettings is never looked up.
            id = R.id.moreLang;
            AppCompatImageButton moreLang = ViewBindings.findChildViewById(rootView, id);
            if (moreLang == null) {
                break missingId;
            }

            id = R.id.moreOtherSound;
            AppCompatImageButton moreOtherSound = ViewBindings.findChildViewById(rootView, id);
            if (moreOtherSound == null) {
                break missingId;
            }

            id = R.id.morePtSound;
            AppCompatImageButton morePtSound = ViewBindings.findChildViewById(rootView, id);
            if (morePtSound == null) {
                break missingId;
            }

            id = R.id.moreResetBeads;
            AppCompatImageButton moreResetBeads = ViewBindings.findChildViewById(rootView, id);
            if (moreResetBeads == null) {
                break missingId;
            }

            id = R.id.moreResetTimer;
            AppCompatImageButton moreResetTimer = ViewBindings.findChildViewById(rootView, id);
            if (moreResetTimer == null) {
                break missingId;
            }

            id = R.id.moreRoundFinishAlert;
            AppCompatImageButton moreRoundFinishAlert = ViewBindings.findChildViewById(rootView, id);
            if (moreRoundFinishAlert == null) {
                break missingId;
            }

            id = R.id.moreRoundFinishVibration;
            AppCompatImageButton moreRoundFinishVibration = ViewBindings.findChildViewById(rootView, id);
            if (moreRoundFinishVibration == null) {
                break missingId;
            }

            id = R.id.moreSleepAlert;
            AppCompatImageButton moreSleepAlert = ViewBindings.findChildViewById(rootView, id);
            if (moreSleepAlert == null) {
                break missingId;
            }

            id = R.id.moreSleepAlertVibration;
            AppCompatImageButton moreSleepAlertVibration = ViewBindings.findChildViewById(rootView, id);
            if (moreSleepAlertVibration == null) {
                break missingId;
            }

            id = R.id.moreSleepInterval;
            AppCompatImageButton moreSleepInterval = ViewBindings.findChildViewById(rootView, id);
            if (moreSleepInterval == null) {
                break missingId;
            }

            id = R.id.otherSoundBtn;
            MaterialButton otherSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (otherSoundBtn == null) {
                break missingId;
            }

            id = R.id.otherSoundPathTxt;
            MaterialTextView otherSoundPathTxt = ViewBindings.findChildViewById(rootView, id);
            if (otherSoundPathTxt == null) {
                break missingId;
            }

            id = R.id.pranamMantraSwitch;
            MaterialSwitch pranamMantraSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pranamMantraSwitch == null) {
                break missingId;
            }

            id = R.id.ptSoundBtn;
            MaterialButton ptSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptSoundBtn == null) {
                break missingId;
            }

            id = R.id.ptSoundPathTxt;
            MaterialTextView ptSoundPathTxt = ViewBindings.findChildViewById(rootView, id);
            if (ptSoundPathTxt == null) {
                break missingId;
            }

            // These three radio buttons are resolved from rootView like every other view, not from
            // inside hookGrp, so they are found wherever they sit beneath the root.
            id = R.id.rbBeadCount;
            MaterialRadioButton rbBeadCount = ViewBindings.findChildViewById(rootView, id);
            if (rbBeadCount == null) {
                break missingId;
            }

            id = R.id.rbChant;
            MaterialRadioButton rbChant = ViewBindings.findChildViewById(rootView, id);
            if (rbChant == null) {
                break missingId;
            }

            id = R.id.rbMonitor;
            MaterialRadioButton rbMonitor = ViewBindings.findChildViewById(rootView, id);
            if (rbMonitor == null) {
                break missingId;
            }

            id = R.id.resetBeads;
            MaterialSwitch resetBeads = ViewBindings.findChildViewById(rootView, id);
            if (resetBeads == null) {
                break missingId;
            }

            id = R.id.resetTimer;
            MaterialSwitch resetTimer = ViewBindings.findChildViewById(rootView, id);
            if (resetTimer == null) {
                break missingId;
            }

            id = R.id.soundPathTxt;
            MaterialTextView soundPathTxt = ViewBindings.findChildViewById(rootView, id);
            if (soundPathTxt == null) {
                break missingId;
            }

            id = R.id.timeIntervalSpnr;
            AppCompatSpinner timeIntervalSpnr = ViewBindings.findChildViewById(rootView, id);
            if (timeIntervalSpnr == null) {
                break missingId;
            }

            id = R.id.toolbarSettings;
            MaterialToolbar toolbarSettings = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSettings == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means every field has passed its null check,
            // so the constructor call needs no further checks.
            id = R.id.vibrate108Switch;
            MaterialSwitch vibrate108Switch = ViewBindings.findChildViewById(rootView, id);
            if (vibrate108Switch == null) {
                break missingId;
            }

            // The root's class is checked only here: a root of another class, even one with every
            // child present, throws ClassCastException at this cast rather than the missing-view
            // error below. Arguments follow the constructor's parameter order exactly.
            return new ActivitySettingsBinding((LinearLayout) rootView, alert108Switch, alertSoundBtn,
                    alertSoundSwitch, alertVibrationSwitch, beadCounterSizeSpnr, beadVibrateSwitch,
                    calRecordBtn, calVolBar, chantingReminderSpnr, countOnVolumeKeySwitch,
                    defAlertSoundBtn, defOtherSoundBtn, defPTSoundBtn, hookGrp, langChangeSpnr,
                    moreBeadCounterSize, moreCalibrate, moreChantingReminder, moreCountOnVolumeKey,
                    moreCounterVibration, moreHeadset, moreLang, moreOtherSound, morePtSound,
                    moreResetBeads, moreResetTimer, moreRoundFinishAlert, moreRoundFinishVibration,
                    moreSleepAlert, moreSleepAlertVibration, moreSleepInterval, otherSoundBtn,
                    otherSoundPathTxt, pranamMantraSwitch, ptSoundBtn, ptSoundPathTxt, rbBeadCount,
                    rbChant, rbMonitor, resetBeads, resetTimer, soundPathTxt, timeIntervalSpnr,
                    toolbarSettings, vibrate108Switch);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry string, so the message shows a readable name such as one ending in
        // id/calVolBar rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers of bind and inflate get either a complete
        // binding or an exception; if calVolBar were missing, the message would be the literal
        // prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
