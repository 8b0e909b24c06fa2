/*
 * Runs the main counting screen: beads and rounds, a lap timer, chanting along with a sound at a
 * set rate, background sound, a sound-level monitor, monthly history, a daily quote and a gallery
 * in side drawers. onStart starts and binds FGService, and onServiceConnected builds the lap
 * adapter over the service's record list and attaches one observer per service stream; those
 * observer classes redraw the views. Taps, long presses, switches and volume or media keys either
 * go to the service or are written to both AppSettings and prefs. Until the first connection the
 * service field is null, so each call made through it does nothing.
 */
package com.hk.cm.main

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hk.cm.R
import com.hk.cm.history.UpdateHistoryActivity
import com.hk.cm.other.SettingsActivity
import com.hk.cm.service.FGService
import com.hk.cm.service.ResetBeadsTimerWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.settings.AppSettings.INSTANCE as AppSettings
import app.settings.BaseActivity
import app.settings.PushRouter
import data.Quote
import app.binding.ActivityMainBinding
import app.history.HistoryData
import ui.HistoryAdapter
import app.audio.Logger
import app.audio.ThemeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * One instance serves as the click, long-click, touch and checked-change listener for every view
 * wired in onCreate, and each handler picks its branch by view id.
 */
class MainActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    View.OnTouchListener, View.OnLongClickListener {

    /**
     * Zeroes rounds and beads in AppSettings, then redraws the text, the counter and the service
     * notification from those fresh values. The saved "rounds" and "beads" prefs change only at
     * the next onStop.
     */
    private fun resetBeadCounter() {
        AppSettings.setRounds(0)
        AppSettings.setBeads(0)
        // With both counts at zero this shows "000:000". Locale.US keeps the zero-padded digits
        // ASCII whatever the device language is.
        binding.beadLayout.beadTxt.text = String.format(
            Locale.US,
            "%03d:%03d",
            AppSettings.getRounds(),
            AppSettings.getBeads()
        )
        binding.beadCounter.setCount(AppSettings.getBeads())
        service?.updateNotification()
        Toast.makeText(this, getString(R.string.home_bead_reset), Toast.LENGTH_SHORT).show()
    }

    /**
     * Clears the service's record list in place. The adapter was built over that same list in
     * onServiceConnected, so notifyDataSetChanged empties the lap list on screen. Before the first
     * bind, service and adapter are both null and only the last-record seconds are reset.
     */
    private fun resetTimerLap() {
        service?.getRecords()?.clear()
        AppSettings.setLastRecordSeconds(0)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Created in onServiceConnected and replaced on each reconnect. It stays null until then, so
     * notifyDataSetChanged calls made earlier do nothing.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Clears the base and elapsed timer values, restarts the start mark at the current time and
     * zeroes the "timervalue" pref, so nothing stored can restore the old time.
     */
    private fun resetTimer() {
        AppSettings.setTimerBaseMillis(0)
        AppSettings.setTimerMillis(0)
        AppSettings.setTimerStartedAtMillis(System.currentTimeMillis())
        prefs.edit().putLong("timervalue", 0).apply()
        // Setting the tick value wakes the TimerTextAction observer attached in
        // onServiceConnected, so the timer text is redrawn at once instead of waiting for the next
        // tick.
        service?.getTimerTick()?.value = true
        service?.updateNotification()
        Toast.makeText(this, getString(R.string.home_timer_reset), Toast.LENGTH_SHORT).show()
    }

    /**
     * Maps the stored size index to a counter diameter and a text size: 0 gives 60 dp and 20 sp, 1
     * gives 120 dp and 36 sp, 2 gives 180 dp and 56 sp. Any other index falls back to the middle
     * size. onCreate passes false, and the settings result passes true when the size has changed.
     */
    private fun updateBeadCounterSize(isLandscape: Boolean) {
        val beadSize = prefs.getInt("beadcountersizeindex", 1)

        val counterSize = when (beadSize) {
            0 -> 60f
            1 -> 120f
            2 -> 180f
            else -> 120f
        }
        val textSize = when (beadSize) {
            0 -> 20f
            1 -> 36f
            2 -> 56f
            else -> 36f
        }

        if (isLandscape) {
            binding.beadCounter.resetBounds()
        }

        val params = binding.beadCounter.layoutParams
        // Converts dp to pixels for the current density. For example, index 2 on a density of 2.0
        // gives 180 dp = 360 px, and toInt drops any fraction.
        params.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            counterSize, resources.displayMetrics
        ).toInt()
        // Height copies the converted width, so the counter stays square at every size.
        params.height = params.width
        binding.beadCounter.layoutParams = params
        binding.beadCounter.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    /**
     * Loaded once by loadAnimations in onCreate and reused by animateView, which attaches a fresh
     * listener each time it starts one of them.
     */
    internal var zoomInAnim: Animation? = null
    internal var zoomOutAnim: Animation? = null
    internal var slideOutAnim: Animation? = null

    /**
     * Needs a non-empty history because first() and last() throw on an empty list; the
     * btnHistoryShare branch of onClick checks this first. The chosen share type index and the
     * prepared send intent go to ShareHistory, which runs on the IO dispatcher.
     */
    private fun shareHistory() {
        val shareTypes = resources.getStringArray(R.array.share_types)
        // The report title is filled with the date of the first history entry and then the last,
        // in list order.
        val emailSubject = getString(R.string.home_history_share_report_title)
            .format(history.first().date, history.last().date)
        val emailIntent = Intent(
            Intent.ACTION_SEND
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        val alertDialog = MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.home_history_share_title))
            .setItems(shareTypes) { _, which ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // Runs inside lifecycleScope, so the work is cancelled if the activity is
                    // destroyed before it finishes.
                    ShareHistory(which, emailIntent, emailSubject, this@MainActivity)()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        alertDialog.show()
    }

    /**
     * Takes a string resource id. The isFinishing check keeps a dialog from being shown over an
     * activity that is closing.
     */
    internal fun showErrorDialog(msg: Int) {
        if (!isFinishing) {
            val alertDialog = MaterialAlertDialogBuilder(this)
                .setMessage(getString(msg))
                .setPositiveButton(
                    getString(android.R.string.ok),
                    null
                )
                .create()
            alertDialog.show()
        }
    }

    /**
     * Shown when a permission check runs without user action and the permission is still missing,
     * which includes right after the user denies the request. Its action opens this app's system
     * details page, where permissions can be granted by hand.
     */
    private fun showPermissionSnackbar() {
        Snackbar.make(
            binding.root,
            getString(R.string.action_allow_permission_title),
            Snackbar.LENGTH_LONG
        )
            .setAction(getString(R.string.action_system_settings)) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri: Uri = Uri.fromParts("package", this.packageName, null)
                intent.data = uri
                this.startActivity(intent)
            }.show()
    }

    /**
     * The choice is kept in tempTheme and saved only on OK; Cancel or dismissing the dialog leaves
     * the "themeid" pref and the theme unchanged.
     */
    private fun showThemeDialog() {
        if (!isFinishing) {
            // Starts at the saved value so that OK without a new choice writes back the same
            // theme.
            var tempTheme = prefs.getInt("themeid", 0)
            val themeDialog = MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.home_dialog_theme_title))
                .setSingleChoiceItems(
                    arrayOf(
                        getString(R.string.home_dialog_theme_system_default),
                        getString(R.string.home_dialog_theme_light),
                        getString(R.string.home_dialog_theme_dark)
                    ),
                    prefs.getInt("themeid", 0)
                ) { _, which ->
                    tempTheme = which
                }
                .setPositiveButton(
                    getString(android.R.string.ok)
                ) { _, _ ->
                    prefs.edit().putInt("themeid", tempTheme).apply()
                    // Index 0, and any value other than 1 or 2, selects the system default theme.
                    when (tempTheme) {
                        1 -> ThemeManager.instance.applyTheme("light")
                        2 -> ThemeManager.instance.applyTheme("dark")
                        else -> ThemeManager.instance.applyTheme("default")
                    }
                }
                .setNegativeButton(
                    getString(android.R.string.cancel),
                    null
                )
                .create()
            themeDialog.show()
        }
    }

    /**
     * Sends the "ACTION_STOP_FG_SERVICE" action to FGService through the same start path used for
     * starting it, with the start call picked by API level. Any exception is only logged, so the
     * exit dialog still goes on to finish the activity.
     */
    private fun stopFGService() {
        try {
            val serviceIntent = Intent(this, FGService::class.java)
            serviceIntent.action = "ACTION_STOP_FG_SERVICE"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        } catch (e: Exception) {
            Logger.d(TAG, "stopFGService ${e.message}")
        }
    }

    /**
     * Animates only a real change of visibility. The bead counter zooms in when it goes from GONE
     * to VISIBLE and zooms out the other way, and the quote card slides out only when it is
     * hidden. Every other view or state pair returns without touching the view.
     */
    private fun animateView(view: View, toVisibility: Int) {
        val animation: Animation?
        if (toVisibility == View.VISIBLE && view.visibility == View.GONE) {
            if (view.id == R.id.beadCounter) {
                zoomInAnim?.setAnimationListener(ShowViewAnimationListener(view, this@MainActivity))
                animation = zoomInAnim
            } else {
                return
            }
        } else if (toVisibility == View.GONE && view.visibility == View.VISIBLE) {
            if (view.id == R.id.beadCounter) {
                zoomOutAnim?.setAnimationListener(HideViewAnimationListener(view, this@MainActivity))
                animation = zoomOutAnim
            } else if (view.id == R.id.quoteLayout) {
                slideOutAnim?.setAnimationListener(GoneViewAnimationListener(view, this@MainActivity))
                animation = slideOutAnim
            } else {
                return
            }
        } else {
            return
        }
        // Needs loadAnimations to have run; onCreate calls it before the menu or quote actions
        // that lead here can fire.
        view.startAnimation(animation)
    }

    /**
     * Lets code outside this class set the bound flag that unbindFGService checks.
     */
    fun setServiceBound(serviceBound: Boolean?) {
        this.serviceBound = serviceBound
    }

    /**
     * Only a bind that completed (serviceBound is true) is undone, so a second onStop or the exit
     * dialog after onStop does not call unbindService twice.
     */
    private fun unbindFGService() {
        if (serviceBound == true) {
            unbindService(serviceConnection)
            serviceBound = false
        }
    }

    /**
     * Starts the service before binding it so it keeps running after onStop unbinds.
     * BIND_AUTO_CREATE also creates it if it is not running yet. On API 26 and up the start goes
     * through startForegroundService.
     */
    private fun startAndBindService() {
        val serviceIntent = Intent(this, FGService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
        // The connection result arrives later in serviceConnection, so code right after this call
        // still sees the previous value of service.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * onServiceConnected runs after every bind, and the activity binds again on each onStart. Each
     * stream therefore has its observers for this activity removed before one new observer is
     * added, which keeps one observer per stream however many times it reconnects.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
            Logger.d(TAG, "ServiceConnection: connected to service.")
            val binder = iBinder as FGService.LocalBinder
            service = binder.getService()
            serviceBound = true

            // Wraps the service's own record list rather than a copy when a service is present, so
            // addRecord and clear in the service show up here after notifyDataSetChanged.
            adapter = HistoryAdapter(service?.getRecords() ?: arrayListOf())

            // The adapter is swapped on every connection, so the lap list always points at the
            // current service's records.
            binding.drawerLayout.lapList.adapter = adapter

            // Clear observers
            service?.getBeadsChanged()?.removeObservers(this@MainActivity)
            service?.getBeadsChanged()?.observe(this@MainActivity, CounterTextAction(this@MainActivity))
            service?.getTimerTick()?.removeObservers(this@MainActivity)
            service?.getTimerTick()?.observe(this@MainActivity, TimerTextAction(this@MainActivity))
            service?.getRecordsUpdated()?.removeObservers(this@MainActivity)
            service?.getRecordsUpdated()?.observe(
                this@MainActivity,
                ChantStatusAction(this@MainActivity)
            )
            service?.getSoundLevel()?.removeObservers(this@MainActivity)
            service?.getSoundLevel()?.observe(this@MainActivity, ProgressBarAction(this@MainActivity))
            service?.getSleepButtonState()?.removeObservers(this@MainActivity)
            service?.getSleepButtonState()?.observe(
                this@MainActivity,
                MonitorButtonAction(this@MainActivity)
            )
            service?.getMessageChanged()?.removeObservers(this@MainActivity)
            service?.getMessageChanged()?.observe(this@MainActivity, ChantLabelAction(this@MainActivity))
            service?.getChantButtonState()?.removeObservers(this@MainActivity)
            service?.getChantButtonState()?.observe(
                this@MainActivity,
                ChantButtonStyleAction(this@MainActivity)
            )
            service?.getWarningMessage()?.removeObservers(this@MainActivity)
            service?.getWarningMessage()?.observe(this@MainActivity, CountAction(this@MainActivity))
            service?.getHistoryUpdated()?.removeObservers(this@MainActivity)
            service?.getHistoryUpdated()?.observe(this@MainActivity, ReloadHistoryAction(this@MainActivity))
            service?.getBgSoundButtonState()?.removeObservers(this@MainActivity)
            service?.getBgSoundButtonState()?.observe(
                this@MainActivity,
                StartButtonStyleAction(this@MainActivity)
            )
        }

        // Only logs; service and serviceBound keep their old values.
        override fun onServiceDisconnected(name: ComponentName) {
            Logger.d(TAG, "ServiceConnection: disconnected from service.")
        }
    }

    /**
     * The order here fixes which picture each gallery index shows; adding or removing entries
     * changes the modulo in showNextGalleryImage.
     */
    private val galleryImages = arrayOf(
        R.drawable.gallery1, R.drawable.gallery2, R.drawable.gallery3,
        R.drawable.gallery4, R.drawable.gallery5, R.drawable.gallery6,
        R.drawable.gallery7, R.drawable.gallery8, R.drawable.gallery9,
        R.drawable.gallery10, R.drawable.gallery11, R.drawable.gallery12,
        R.drawable.gallery13, R.drawable.gallery14, R.drawable.gallery15,
        R.drawable.gallery16, R.drawable.gallery17, R.drawable.gallery18,
        R.drawable.gallery19, R.drawable.gallery20, R.drawable.gallery21
    )

    /**
     * Called once in onCreate and again on each gallery tap, so the index also moves forward at
     * every launch.
     */
    private fun showNextGalleryImage() {
        // The gallery position is stored through setGalleryIndex and grows by one per tap. The
        // modulo wraps it over the 21 images, so position 22 shows gallery2.
        val resId = galleryImages[AppSettings.getGalleryIndex() % galleryImages.size]
        AppSettings.setGalleryIndex(AppSettings.getGalleryIndex() + 1)
        binding.hkLayout.galleryImage.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                resId
            )
        )

        // Decodes the same drawable a second time as a bitmap so Palette can sample its colors.
        val bitmap = BitmapFactory.decodeResource(this.resources, resId)
        // generate works off the main thread and calls back later, so the text color changes a
        // little after the image does.
        Palette.from(bitmap).generate { palette ->
            // Use a light swatch in night mode and a dark one otherwise, falling back to the primary color
            if (Configuration.UI_MODE_NIGHT_YES == (this.resources?.configuration?.uiMode
                    ?: Configuration.UI_MODE_NIGHT_NO) and Configuration.UI_MODE_NIGHT_MASK
            ) {
                palette?.lightVibrantSwatch?.let {
                    binding.hkLayout.galleryText.setTextColor(it.rgb)
                } ?: binding.hkLayout.galleryText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimaryDark
                    )
                )
            } else {
                palette?.darkVibrantSwatch?.let {
                    binding.hkLayout.galleryText.setTextColor(it.rgb)
                } ?: binding.hkLayout.galleryText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimaryDark
                    )
                )
            }
        }
    }

    /**
     * Gives the slider label for each whole speed value from 1 to 6; any other value is labelled
     * as medium.
     */
    private fun speedLabel(value: Float): String {
        return when (value) {
            1.0f -> getString(R.string.home_sp_speed_slower)
            2.0f -> getString(R.string.home_sp_speed_slow)
            3.0f -> getString(R.string.home_sp_speed_medium)
            4.0f -> getString(R.string.home_sp_speed_fast)
            5.0f -> getString(R.string.home_sp_speed_faster)
            6.0f -> getString(R.string.home_sp_speed_other)
            else -> getString(R.string.home_sp_speed_medium)
        }
    }

    /**
     * Handles the return from SettingsActivity. Results other than RESULT_OK are ignored, so any
     * changed flags stay set until a later OK result.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // The flag read by isLanguageChanged makes the whole screen rebuild once and is
                // then cleared. Otherwise only the level bar and the counter bounds are refreshed
                // in place.
                if (AppSettings.isLanguageChanged()) {
                    AppSettings.setLanguageChanged(false)
                    recreate()
                } else {
                    // The bar text is rebuilt from scratch because getAvgAmp may have changed in
                    // settings.
                    beadText = StringBuilder("")
                    AppSettings.setHalfAvgAmp(AppSettings.getAvgAmp() / 2)
                    // The bar has one '|' per getAvgAmp unit, and setHalfAvgAmp gets half of that
                    // by integer division. For example, 8 gives "||||||||" and 4, and 7 gives 3.
                    for (i in 0 until AppSettings.getAvgAmp()) {
                        beadText?.append("|")
                    }
                    binding.headerLayout.levelText.text = beadText?.toString()

                    // The flag is cleared before resizing so the change is applied only once.
                    // Passing true makes updateBeadCounterSize call resetBounds on the counter
                    // before the new size is set.
                    if (AppSettings.isBeadCounterSizeChanged()) {
                        AppSettings.setBeadCounterSizeChanged(false)
                        updateBeadCounterSize(true)
                    }
                }
            }
        }

    /**
     * On RESULT_OK the menu is rebuilt, which runs onPrepareOptionsMenu again so the info icon is
     * checked against the stored "info_number".
     */
    private val infoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                invalidateOptionsMenu()
            }
        }

    /**
     * Reloads the month that is shown now, so edits made in UpdateHistoryActivity appear without
     * changing the month filter.
     */
    private val historyLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                loadDataAsync(selectedMonth)
            }
        }

    /**
     * Below API 33 the list is empty and hasPermissions returns true, so the service gets action 1
     * at once. On API 33 and up a missing notification permission is requested when the user
     * tapped, and otherwise the snackbar is shown.
     */
    private fun checkNotificationPermission(isUserAction: Boolean) {
        val perms = mutableListOf<String>()

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        val requiredPermissions = perms.toTypedArray()

        if (hasPermissions(*requiredPermissions)) {
            service?.dispatchAction(1)
        } else if (isUserAction) {
            // The request result comes back through notificationPermissionLauncher, which calls
            // this method again with false, so a denial shows the snackbar instead of asking
            // again.
            notificationPermissionLauncher.launch(requiredPermissions)
        } else {
            showPermissionSnackbar()
        }
    }

    /**
     * Ignores the result map and re-checks the live permission state, so it behaves the same
     * whether the user granted or denied.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            checkNotificationPermission(false)
        }

    /**
     * Reads the values Remote Config has activated so far. The fetch in onCreate runs only after
     * this call and finishes later, so each check uses the values activated on an earlier run or
     * the defaults.
     */
    private fun checkUpdate() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val versionCode = 14L
        val latestVersionCode = firebaseRemoteConfig.getLong("update_version_code")
        val showUpdate = firebaseRemoteConfig.getBoolean("show_update")
        // All three conditions must hold: the built-in version code is lower than
        // "update_version_code", "show_update" is true and the activity is not finishing.
        if (versionCode < latestVersionCode && showUpdate && !this.isFinishing) {
            val storeDialog = MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.home_update_title))
                .setMessage(getString(R.string.home_update_message))
                .setPositiveButton(
                    getString(R.string.home_update_pos_btn)
                ) { _, _ ->
                    openPlayStore()
                }
                .setNegativeButton(
                    getString(R.string.home_update_neg_btn),
                    null
                )
                .create()
            storeDialog.show()
        }
    }

    /**
     * Opens the store link from resources through Logger.openUrl; the update dialog's positive
     * button is the only shown caller.
     */
    private fun openPlayStore() {
        val playStoreLink = getString(R.string.app_playstore_link)
        Logger.openUrl(this, playStoreLink)
    }

    /**
     * Checked for emptiness before sharing, and shareHistory reads its first and last entries for
     * the report title.
     */
    internal var history: List<HistoryData> = ArrayList()
    /**
     * Index into the months array. 0 shows its label without a year, and the value is passed to
     * loadDataAsync as is.
     */
    internal var selectedMonth = 0

    /**
     * Redraws the lap list and smooth-scrolls toward its end, using the size of the service's
     * record list as the target.
     */
    internal fun refreshHistoryCount() {
        adapter?.notifyDataSetChanged()
        binding.drawerLayout.lapList.smoothScrollToPosition(service?.getRecords()?.size ?: 0)
    }

    /**
     * Runs whenever the counter shows a finished round, and again on each rebind. The round's
     * sound, buzz, lap and history row come from FGService; here the drawer pickers take the new
     * counts, so Set in an open drawer does not write the old round back.
     */
    internal fun onCountComplete() {
        binding.drawerLayout.roundsPicker.value = AppSettings.getRounds()
        binding.drawerLayout.beadPicker.value = AppSettings.getBeads()
    }

    /**
     * Returns true if every given permission is granted. Below API 23 it always returns true, and
     * an empty list also passes.
     */
    private fun hasPermissions(vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Must run before animateView starts any animation; onCreate calls it after the first gallery
     * image is shown.
     */
    private fun loadAnimations() {
        zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.view_zoom_in)
        zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.view_zoom_out)
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.trans_right_out)
    }

    /**
     * Starts LoadHistoryCoroutine on the IO dispatcher each time; calls made quickly after each
     * other are not cancelled and each one runs to the end.
     */
    internal fun loadDataAsync(month: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            LoadHistoryCoroutine(this@MainActivity, month).run()
        }
    }

    /**
     * The stored hide date is compared with today's "yyyy-MM-dd" string, so after "Mark as read"
     * the card stays hidden until that string changes on a later day. todayDate has to be set, as
     * onCreate does, before this runs.
     */
    private fun loadQuoteAsync() {
        if (prefs.getString("quotehidedate", "") == todayDate) {
            binding.quoteLayout.root.visibility = View.GONE
        } else {
            binding.quoteLayout.root.visibility = View.VISIBLE
            lifecycleScope.launch(Dispatchers.IO) {
                val calendar = Calendar.getInstance()
                val index: Int = calendar[Calendar.DAY_OF_YEAR] % 100

                val reader =
                    assets.open("db/quotes.csv").bufferedReader()

                reader.use {
                    // Lines are counted from zero. If the file has fewer lines, fields is null and
                    // every quote field becomes null. A line that exists needs at least four
                    // ';'-separated parts, or get throws.
                    val fields = it.lineSequence().elementAtOrNull(index)?.split(";")
                    quote = Quote(
                        index,
                        fields?.get(0),
                        fields?.get(1),
                        fields?.get(2),
                        fields?.get(3)
                    )
                }
                // The quote is bound on the main thread because BindQuoteTextCoroutine changes
                // views.
                withContext(Dispatchers.Main) {
                    BindQuoteTextCoroutine(this@MainActivity).run()
                }
            }
        }
    }

    /**
     * Like the other permission launchers, this re-runs the check with false so a denial leads to
     * the snackbar, not another request.
     */
    private val recordPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            checkRecordPermission(false)
        }

    /**
     * RECORD_AUDIO is always needed. API 33 and up also needs notifications and BLUETOOTH_CONNECT,
     * and API 31 and 32 need BLUETOOTH_CONNECT only. Once all are granted the service gets action
     * 4.
     */
    private fun checkRecordPermission(isUserAction: Boolean) {
        val perms = mutableListOf<String>()
        perms.add(Manifest.permission.RECORD_AUDIO)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.POST_NOTIFICATIONS)
            perms.add(Manifest.permission.BLUETOOTH_CONNECT)
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            perms.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        val requiredPermissions = perms.toTypedArray()

        if (hasPermissions(*requiredPermissions)) {
            service?.dispatchAction(4)
        } else if (isUserAction) {
            recordPermissionLauncher.launch(requiredPermissions)
        } else {
            showPermissionSnackbar()
        }
    }

    /**
     * Same pattern as checkNotificationPermission, except that the service gets action 2 once the
     * notification permission is granted or not needed.
     */
    private fun checkBgSoundPermission(isUserAction: Boolean) {
        val perms = mutableListOf<String>()

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        val requiredPermissions = perms.toTypedArray()

        if (hasPermissions(*requiredPermissions)) {
            service?.dispatchAction(2)
        } else if (isUserAction) {
            bgSoundPermissionLauncher.launch(requiredPermissions)
        } else {
            showPermissionSnackbar()
        }
    }

    /**
     * Declared as a field so it is registered while the activity is being built, before it can be
     * launched.
     */
    private val bgSoundPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            checkBgSoundPermission(false)
        }

    /**
     * Back closes the start drawer first, then the end drawer, and finishes the activity only when
     * neither is open.
     */
    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.mainLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.mainLayout.closeDrawer(GravityCompat.START)
                } else if (binding.mainLayout.isDrawerOpen(GravityCompat.END)) {
                    binding.mainLayout.closeDrawer(GravityCompat.END)
                } else {
                    finish()
                }
            }
        })
    }
    companion object {
        /**
         * Prefix used for this class's Logger.d messages.
         */
        private val TAG = "SSSS-" + MainActivity::class.java.simpleName
    }

    /**
     * Turning a switch on asks for confirmation first. Cancel, back or a tap outside unchecks the
     * switch, which re-enters this method through the off branch; Cancel also writes false itself.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // Each switch is stored twice, in AppSettings for this run and in prefs under its own
            // key for the next onCreate. OK writes true to both.
            R.id.sleepMonitor -> if (isChecked) {
                if (!this.isFinishing) {
                    val alertDialog = MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.home_monitor_sleep))
                        .setMessage(getString(R.string.home_monitor_sleep_info_msg))
                        .setPositiveButton(
                            getString(android.R.string.ok)
                        ) { _, _ ->
                            AppSettings.setSleepMonitor(true)
                            prefs.edit().putBoolean("issleepmonitor", true).apply()
                        }
                        .setNegativeButton(
                            getString(android.R.string.cancel)
                        ) { _, _ ->
                            binding.monitorLayout.sleepMonitor.isChecked = false
                            AppSettings.setSleepMonitor(false)
                            prefs.edit().putBoolean("issleepmonitor", false).apply()
                        }
                        .setOnCancelListener { binding.monitorLayout.sleepMonitor.isChecked = false }.create()
                    alertDialog.show()
                }
            } else {
                AppSettings.setSleepMonitor(false)
                prefs.edit().putBoolean("issleepmonitor", false).apply()
            }
            R.id.autoBeadCountSP -> if (isChecked) {
                if (!this.isFinishing) {
                    val alertDialog = MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.home_chant_auto_counting))
                        .setMessage(getString(R.string.home_chant_auto_counting_info_msg))
                        .setPositiveButton(
                            getString(android.R.string.ok)
                        ) { _, _ ->
                            AppSettings.setAutoBeadCountSp(true)
                            prefs.edit().putBoolean("isautocountsp", true).apply()
                        }
                        .setNegativeButton(
                            getString(android.R.string.cancel)
                        ) { _, _ ->
                            binding.chantLayout.autoBeadCountSP.isChecked = false
                            AppSettings.setAutoBeadCountSp(false)
                            prefs.edit().putBoolean("isautocountsp", false).apply()
                        }
                        .setOnCancelListener { binding.chantLayout.autoBeadCountSP.isChecked = false }.create()
                    alertDialog.show()
                }
            } else {
                AppSettings.setAutoBeadCountSp(false)
                prefs.edit().putBoolean("isautocountsp", false).apply()
            }
            R.id.autoBeadCount -> if (isChecked) {
                if (!this.isFinishing) {
                    val alertDialog = MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.home_monitor_auto_counting_warn_title))
                        .setMessage(getString(R.string.home_monitor_auto_counting_warn_msg))
                        .setPositiveButton(
                            getString(android.R.string.ok)
                        ) { _, _ ->
                            AppSettings.setAutoBeadCount(true)
                            prefs.edit().putBoolean("isautocount", true).apply()
                        }
                        .setNegativeButton(
                            getString(android.R.string.cancel)
                        ) { _, _ ->
                            binding.monitorLayout.autoBeadCount.isChecked = false
                            AppSettings.setAutoBeadCount(false)
                            prefs.edit().putBoolean("isautocount", false).apply()
                        }
                        .setOnCancelListener { binding.monitorLayout.autoBeadCount.isChecked = false }.create()
                    alertDialog.show()
                }
            } else {
                AppSettings.setAutoBeadCount(false)
                prefs.edit().putBoolean("isautocount", false).apply()
            }
            R.id.autoTimerLap -> if (isChecked) {
                if (!this.isFinishing) {
                    val alertDialog = MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.home_timer_auto_lap_text))
                        .setMessage(getString(R.string.home_timer_auto_lap_info_msg))
                        .setPositiveButton(
                            getString(android.R.string.ok)
                        ) { _, _ ->
                            AppSettings.setAutoTimerLap(true)
                            prefs.edit().putBoolean("isautotimerlap", true).apply()
                        }
                        .setNegativeButton(
                            getString(android.R.string.cancel)
                        ) { _, _ ->
                            binding.beadLayout.autoTimerLap.isChecked = false
                            AppSettings.setAutoTimerLap(false)
                            prefs.edit().putBoolean("isautotimerlap", false).apply()
                        }
                        .setOnCancelListener { binding.beadLayout.autoTimerLap.isChecked = false }.create()
                    alertDialog.show()
                }
            } else {
                AppSettings.setAutoTimerLap(false)
                prefs.edit().putBoolean("isautotimerlap", false).apply()
            }
            // Checked means the fixed value 6.0, which speedLabel calls "other", and disables the
            // slider. Unchecked takes the slider's current value again, and the new rate goes to
            // the service right away.
            R.id.chantWithOther -> {
                AppSettings.setChantSpeed(
                    if (isChecked) 6.0f
                    else binding.chantLayout.speedSlider.value
                )
                binding.chantLayout.speedSlider.isEnabled = !isChecked
                // Stored as an int, so 6.0 is saved as 6 and a slider value of 3.0 as 3; onCreate
                // turns it back into a float.
                prefs.edit().putInt("chantspstate", AppSettings.getChantSpeed().toInt()).apply()
                service?.setRate(AppSettings.getChantSpeed())
            }
            R.id.historyAutoUpdate -> if (isChecked) {
                if (!this.isFinishing) {
                    val alertDialog = MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.home_history_auto_update_info_title))
                        .setMessage(getString(R.string.home_history_auto_update_info_msg))
                        .setPositiveButton(
                            getString(android.R.string.ok)
                        ) { _, _ ->
                            AppSettings.setHistoryAutoUpdate(true)
                            prefs.edit().putBoolean("ishistoryautoupdate", true).apply()
                        }
                        .setNegativeButton(
                            getString(android.R.string.cancel)
                        ) { _, _ ->
                            binding.historyLayout.historyAutoUpdate.isChecked = false
                            AppSettings.setHistoryAutoUpdate(false)
                            prefs.edit().putBoolean("ishistoryautoupdate", false).apply()
                        }
                        .setOnCancelListener { binding.historyLayout.historyAutoUpdate.isChecked = false }.create()
                    alertDialog.show()
                }
            } else {
                AppSettings.setHistoryAutoUpdate(false)
                prefs.edit().putBoolean("ishistoryautoupdate", false).apply()
            }
        }
    }

    /**
     * The bead-text tap only opens the start drawer and returns early; every other branch is a
     * plain case of this when.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.beadTxt -> {
                binding.mainLayout.openDrawer(GravityCompat.START)
                return
            }
            // Takes the counts from the drawer pickers, which are limited to 0–192 rounds and
            // 0–107 beads. For example, 4 and 27 show as "004:027".
            R.id.beadSet -> {
                AppSettings.setRounds(binding.drawerLayout.roundsPicker.value)
                AppSettings.setBeads(binding.drawerLayout.beadPicker.value)
                binding.beadLayout.beadTxt.text = String.format(
                    Locale.US,
                    "%03d:%03d",
                    AppSettings.getRounds(),
                    AppSettings.getBeads()
                )
                binding.beadCounter.setCount(AppSettings.getBeads())
                service?.updateNotification()
                binding.mainLayout.closeDrawer(GravityCompat.START)
            }
            R.id.beadReset -> {
                resetBeadCounter()
                binding.mainLayout.closeDrawer(GravityCompat.START)
            }
            // The flag read by isTimerRunning chooses between pause and start.
            R.id.timerTxt -> {
                if (!AppSettings.isTimerRunning()) {
                    service?.startTimer()
                    Toast.makeText(
                        this,
                        getString(R.string.home_timer_start),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    service?.pauseTimer()
                    Toast.makeText(
                        this,
                        getString(R.string.home_timer_pause),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Opens the start drawer after adding the lap so the new entry is visible in the lap
            // list.
            R.id.timerLapBtn -> {
                service?.addRecord()
                binding.mainLayout.openDrawer(GravityCompat.START)
            }
            R.id.timerLapReset -> {
                resetTimerLap()
            }
            // Both buttons go through a permission check with user action true, so a missing
            // permission opens the system request.
            R.id.monitorBtn -> checkRecordPermission(true)
            R.id.chantWithSP -> checkNotificationPermission(true)
            // The saved index preselects the current sound. Choosing an item saves it, updates the
            // button label from the same array, sends action 3 to the service and closes the
            // dialog.
            R.id.bgSoundDropDown -> {
                val soundArray = resources.getStringArray(R.array.bg_sounds)
                val alertDialog = MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.home_bg_sound_title))
                    .setSingleChoiceItems(
                        soundArray,
                        AppSettings.getSelectedBgSound()
                    ) { dialog: DialogInterface, which: Int ->
                        AppSettings.setSelectedBgSound(which)
                        prefs.edit()
                            .putInt("selectedbgsound", which)
                            .apply()
                        binding.bgSoundLayout.bgSoundDropDown.text = soundArray[which]
                        service?.dispatchAction(3)
                        dialog.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                alertDialog.show()
            }
            R.id.btnPlayBGSound -> checkBgSoundPermission(true)
            // Choosing an item stores the index, relabels the button and reloads history for that
            // month.
            R.id.historyShowMonth -> {
                val monthArray = resources.getStringArray(R.array.months)
                val alertDialog = MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.home_history_month_select_title))
                    .setSingleChoiceItems(
                        monthArray,
                        selectedMonth
                    ) { dialog: DialogInterface, which: Int ->
                        selectedMonth = which
                        // The index is compared with the current month number, January being 1. In
                        // March (3), index 5 is later in the year than now, so it is labelled with
                        // last year, while index 3 gets this year.
                        val year =
                            if (selectedMonth > Calendar.getInstance()
                                    .get(Calendar.MONTH) + 1
                            ) Calendar.getInstance()
                                .get(Calendar.YEAR) - 1 else Calendar.getInstance().get(Calendar.YEAR)
                        // Index 0 shows no year, matching the label set in onCreate.
                        binding.historyLayout.historyShowMonth.text =
                            if (selectedMonth == 0) monthArray[which] else monthArray[which] + " " + year
                        loadDataAsync(selectedMonth)
                        dialog.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                alertDialog.show()
            }
            // Shows a toast instead of the share dialog when there is nothing loaded, which also
            // protects the first() and last() calls in shareHistory.
            R.id.btnHistoryShare -> {
                if (history.isEmpty())
                    Toast.makeText(
                        this,
                        getString(R.string.home_history_share_no_history_msg),
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    shareHistory()
            }
            // Launched through historyLauncher so that an OK result reloads the current month.
            R.id.btnHistoryUpdate -> {
                val intent = Intent(this, UpdateHistoryActivity::class.java)
                historyLauncher.launch(intent)
            }
            R.id.btnQuoteReadMore -> {
                // The message is the title, a blank line, the content and then the source in
                // brackets, using the reference or, if that is null or empty, the author or an
                // empty string.
                val alertDialog = MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.home_quote_title))
                    .setMessage(
                        "" + quote?.title + "\n\n" + quote?.content + "\n" + "(" +
                                (if (quote?.reference.isNullOrEmpty()) quote?.author ?: "" else quote?.reference) + ")"
                    )
                    .setPositiveButton(
                        R.string.btn_mark_as_read
                    ) { _, _ ->
                        prefs.edit().putString("quotehidedate", todayDate).apply()
                        // Hides the card with the slide-out animation; the date saved just before
                        // keeps loadQuoteAsync from showing it again on the same day.
                        animateView(binding.quoteLayout.root, View.GONE)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                alertDialog.show()
            }
            // Only these five ids reach this branch, so link is always set to one of the anchors
            // below and the guide opens at that section.
            R.id.helpBGSound, R.id.helpChantWithSP, R.id.helpHistory, R.id.helpMonitor, R.id.helpQuote -> {
                var link = ""
                when (v.id) {
                    R.id.helpBGSound -> link = "#bg_sound"
                    R.id.helpChantWithSP -> link = "#chant_with_sp"
                    R.id.helpHistory -> link = "#my_history"
                    R.id.helpMonitor -> link = "#monitor"
                    R.id.helpQuote -> link = "#chanting_inspiration"
                }
                // WebviewActivity gets its title and a local asset URL through the "title" and
                // "url" extras.
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("title", getString(R.string.user_guide_title))
                intent.putExtra(
                    "url",
                    "file:///android_asset/user_guide.html$link"
                )
                startActivity(intent)
            }
            // ACTION_SENDTO with a "mailto:" URI limits the choice to mail apps; the address and
            // subject come from resources.
            R.id.contactEmail -> {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = "mailto:".toUri()
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.about_email_address)))
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menu_about_contact_subject))
                }

                // If no app can handle the intent, the tap does nothing instead of throwing.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(
                        Intent.createChooser(
                            intent,
                            getString(R.string.menu_about_contact_app_chooser_title)
                        )
                    )
                }
            }
            R.id.galleryLayout -> showNextGalleryImage()
            // The end drawer holds both the gallery and the chant panel; hiding the gallery here
            // and showing it in action_show_gallery picks which one the drawer shows.
            R.id.chantHK -> {
                binding.hkLayout.galleryLayout.visibility = View.GONE
                binding.mainLayout.openDrawer(GravityCompat.END)
            }
        }
    }

    /**
     * The order matters: binding must exist before any view is touched, todayDate before
     * loadQuoteAsync, and each switch's saved state before its listener is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit and used by almost every method, so it is set before anything else.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBackHandler()
        val now = Calendar.getInstance().time
        // Formatted with the default locale; the same string is what "Mark as read" saves and what
        // loadQuoteAsync compares with.
        todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now)

        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            binding.mainLayout.openDrawer(GravityCompat.START)
        }

        binding.beadLayout.timerTxt.setOnClickListener(this)
        binding.beadLayout.timerTxt.setOnLongClickListener(this)
        binding.beadLayout.beadTxt.setOnClickListener(this)
        binding.beadLayout.beadTxt.setOnLongClickListener(this)
        binding.quoteLayout.helpQuote.setOnClickListener(this)
        binding.chantLayout.helpChantWithSP.setOnClickListener(this)
        binding.bgSoundLayout.helpBGSound.setOnClickListener(this)
        binding.monitorLayout.helpMonitor.setOnClickListener(this)
        binding.historyLayout.helpHistory.setOnClickListener(this)

        binding.beadCounter.setOnTouchListener(this)

        // Sizes the counter from prefs before deciding whether it is visible.
        updateBeadCounterSize(false)

        AppSettings.setBeadVisible(prefs.getBoolean("isbeadvisible", true))
        if (!AppSettings.isBeadVisible()) {
            binding.beadCounter.visibility = View.GONE
        }

        // Each switch gets its saved state before setOnCheckedChangeListener, so restoring a
        // checked switch does not open its confirmation dialog.
        AppSettings.setAutoBeadCount(prefs.getBoolean("isautocount", false))
        binding.monitorLayout.autoBeadCount.isChecked = AppSettings.isAutoBeadCount()
        binding.monitorLayout.autoBeadCount.setOnCheckedChangeListener(this)
        AppSettings.setSleepMonitor(prefs.getBoolean("issleepmonitor", true))
        AppSettings.setAutoTimerLap(prefs.getBoolean("isautotimerlap", true))
        binding.monitorLayout.sleepMonitor.isChecked = AppSettings.isSleepMonitor()
        binding.monitorLayout.sleepMonitor.setOnCheckedChangeListener(this)
        binding.beadLayout.autoTimerLap.isChecked = AppSettings.isAutoTimerLap()
        binding.beadLayout.autoTimerLap.setOnCheckedChangeListener(this)

        AppSettings.setBeadVibrationEnabled(prefs.getBoolean("isvibratebead", true))

        AppSettings.setAutoBeadCountSp(prefs.getBoolean("isautocountsp", true))
        binding.chantLayout.autoBeadCountSP.isChecked = AppSettings.isAutoBeadCountSp()
        binding.chantLayout.autoBeadCountSP.setOnCheckedChangeListener(this)

        // Default 4. A saved 6 means chant with another sound: that switch is checked and the
        // slider is parked at 3 and disabled. Both widgets are set before their listeners are
        // added, so no pref is written here.
        AppSettings.setChantSpeed(prefs.getInt("chantspstate", 4).toFloat())
        if (AppSettings.getChantSpeed() == 6.0f) {
            binding.chantLayout.chantWithOther.isChecked = true
            binding.chantLayout.speedSlider.value = 3.0f
            binding.chantLayout.speedSlider.isEnabled = false
        } else {
            binding.chantLayout.chantWithOther.isChecked = false
            binding.chantLayout.speedSlider.value = AppSettings.getChantSpeed()
            binding.chantLayout.speedSlider.isEnabled = true
        }
        binding.chantLayout.chantWithOther.setOnCheckedChangeListener(this)
        binding.chantLayout.chantWithSP.setOnClickListener(this)
        binding.monitorLayout.monitorBtn.setOnClickListener(this)
        binding.headerLayout.chantLabel.setOnClickListener(this)

        binding.bgSoundLayout.btnPlayBGSound.setOnClickListener(this)
        binding.bgSoundLayout.bgSoundDropDown.setOnClickListener(this)

        AppSettings.setSelectedBgSound(prefs.getInt("selectedbgsound", 0))

        // Indexes the array directly, so the saved "selectedbgsound" must be a valid index into
        // bg_sounds.
        binding.bgSoundLayout.bgSoundDropDown.text =
            resources.getStringArray(R.array.bg_sounds)[AppSettings.getSelectedBgSound()]

        // Each slider change saves the speed, sends the rate to the service and unchecks
        // chantWithOther.
        binding.chantLayout.speedSlider.addOnChangeListener { _, value, _ ->
            AppSettings.setChantSpeed(value)
            prefs.edit().putInt("chantspstate", AppSettings.getChantSpeed().toInt()).apply()
            // If chantWithOther was checked, unchecking it runs onCheckedChanged, which takes the
            // slider value again, so both paths end with the same speed.
            binding.chantLayout.chantWithOther.isChecked = false
            service?.setRate(value)
        }
        binding.chantLayout.speedSlider.setLabelFormatter { value: Float -> speedLabel(value) }

        // Blocking descendant focus stops the keyboard from editing the pickers, so values only
        // come from scrolling, within 0–192 and 0–107.
        binding.drawerLayout.roundsPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        binding.drawerLayout.roundsPicker.minValue = 0
        binding.drawerLayout.roundsPicker.maxValue = 192
        binding.drawerLayout.roundsPicker.value = AppSettings.getRounds()
        binding.drawerLayout.beadPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        binding.drawerLayout.beadPicker.minValue = 0
        binding.drawerLayout.beadPicker.maxValue = 107
        binding.drawerLayout.beadPicker.value = AppSettings.getBeads()
        binding.mainLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // Each time the drawer opens the pickers are reloaded from AppSettings, so a later Set
            // writes the current counts and not stale ones.
            override fun onDrawerOpened(drawerView: View) {
                binding.drawerLayout.roundsPicker.value = AppSettings.getRounds()
                binding.drawerLayout.beadPicker.value = AppSettings.getBeads()
            }

            override fun onDrawerClosed(drawerView: View) {
            }
        })
        binding.drawerLayout.beadSet.setOnClickListener(this)
        binding.drawerLayout.beadReset.setOnClickListener(this)
        binding.drawerLayout.timerLapReset.setOnClickListener(this)
        binding.beadLayout.timerLapBtn.setOnClickListener(this)
        binding.beadLayout.timerLapBtn.setOnLongClickListener(this)

        binding.quoteLayout.btnQuoteReadMore.setOnClickListener(this)
        binding.historyLayout.btnHistoryUpdate.setOnClickListener(this)
        binding.historyLayout.btnHistoryShare.setOnClickListener(this)
        binding.historyLayout.historyShowMonth.setOnClickListener(this)
        AppSettings.setHistoryAutoUpdate(prefs.getBoolean("ishistoryautoupdate", true))
        AppSettings.setTargetRounds(prefs.getInt("MARK_TARGET_ROUNDS", 16))
        binding.historyLayout.historyAutoUpdate.isChecked = AppSettings.isHistoryAutoUpdate()
        binding.historyLayout.historyAutoUpdate.setOnCheckedChangeListener(this)
        // selectedMonth is still 0 here, so the first branch applies on launch and no year is
        // added.
        binding.historyLayout.historyShowMonth.text =
            if (selectedMonth == 0) resources.getStringArray(R.array.months)[selectedMonth] else resources.getStringArray(
                R.array.months
            )[selectedMonth] + " " + Calendar.getInstance().get(Calendar.YEAR)

        // Loads history on every onCreate, including the rebuild after a language change.
        loadDataAsync(selectedMonth)

        // Default 8 gives eight '|' marks in the level bar and a half value of 4.
        AppSettings.setAvgAmp(prefs.getInt("avgamp", 8))
        AppSettings.setHalfAvgAmp(AppSettings.getAvgAmp() / 2)
        beadText = StringBuilder("")
        for (i in 0 until AppSettings.getAvgAmp()) {
            beadText?.append("|")
        }
        binding.headerLayout.levelText.text = beadText?.toString()

        // Sounds that are missing on disk or bundled with the app count as default sounds
        AppSettings.setAlertSoundDefault(
            !File(
                prefs.getString(
                    "alertsound",
                    "android.resource://com.hk.cm/raw/alertsound"
                ) ?: "android.resource://com.hk.cm/raw/alertsound").exists() || (prefs.getString(
                "alertsound",
                "android.resource://com.hk.cm/raw/alertsound"
            )
                ?: "android.resource://com.hk.cm/raw/alertsound").contains("com.hk.cm")
        )

        // Same rule for the other-sound key: a saved path that exists and lacks the app package
        // name counts as custom, and anything else as default.
        AppSettings.setOtherSoundDefault(
            !File(
                prefs.getString(
                    "othersound",
                    "android.resource://com.hk.cm/raw/spsound6"
                ) ?: "android.resource://com.hk.cm/raw/spsound6"
            ).exists() || (prefs.getString(
                "othersound",
                "android.resource://com.hk.cm/raw/spsound6"
            )
                ?: "android.resource://com.hk.cm/raw/spsound6").contains("com.hk.cm")
        )

        // Same rule again for the "ptsound" key and its bundled default.
        AppSettings.setPtSoundDefault(
            !File(
                prefs.getString(
                    "ptsound",
                    "android.resource://com.hk.cm/raw/ptsound"
                ) ?: "android.resource://com.hk.cm/raw/ptsound"
            ).exists() || (prefs.getString(
                "ptsound",
                "android.resource://com.hk.cm/raw/ptsound"
            )
                ?: "android.resource://com.hk.cm/raw/ptsound").contains("com.hk.cm")
        )

        binding.hkLayout.galleryLayout.setOnClickListener(this)

        // Shows an image at launch and also moves the stored gallery index forward by one.
        showNextGalleryImage()

        // Loaded late in onCreate; no animateView call can come before it, because menu and click
        // handling start only after onCreate returns.
        loadAnimations()

        // Runs before the fetch below, so it sees config values activated on an earlier run.
        checkUpdate()

        // When PushRouter holds a link (the launch intent's "url"), it is opened once at launch.
        PushRouter.INSTANCE.pendingUrl?.let {
            PushRouter.INSTANCE.pendingUrl = null
            Logger.openUrl(this, it)
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Allows a network fetch only when the cached values are older than 21600 seconds, which
        // is six hours. activate runs when the task completes, whether or not the fetch succeeded.
        remoteConfig.fetch(21600L)
            .addOnCompleteListener(this) { _ ->
                FirebaseRemoteConfig.getInstance().activate()
            }

        // Runs after todayDate is set, which the date comparison inside needs.
        loadQuoteAsync()

        // The daily reset of beads and timer; KEEP leaves an already scheduled one in place.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "ResetBeadsTimerWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(ResetBeadsTimerWorker::class.java, 1, TimeUnit.DAYS).build()
        )
    }

    /**
     * The info icon is changed afterwards in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Clears the volume-key flag so a destroyed activity leaves no counting mode behind in
     * AppSettings.
     */
    override fun onDestroy() {
        Logger.d(TAG, "onDestroy called")
        AppSettings.setCountOnVolumeKey(false)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger.d(TAG, "onKeyDown $event")
        // The flag read by isCountOnVolumeKey holds the "iscountonvolumekey" setting between
        // onStart and onStop. Volume keys count beads only while the screen is visible, and
        // returning true consumes them so the volume does not change.
        return if (AppSettings.isCountOnVolumeKey() && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            service?.incrementBead()
            true
        } else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
        ) {
            // Headset and media keys toggle playback in the service whatever the volume-key flag
            // is, and are consumed.
            service?.togglePlayback()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Returning true consumes the long press, so a reset does not also fire the tap action of the
     * same view. Other ids return false.
     */
    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            R.id.beadTxt -> {
                resetBeadCounter()
                return true
            }
            R.id.timerTxt -> {
                resetTimer()
                return true
            }
        }
        return false
    }


    /**
     * Branches that return nothing, such as hide bead and theme, fall through to the final return
     * true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> {
                val intent = Intent(this, InfoActivity::class.java)
                infoLauncher.launch(intent)
                return true
            }
            R.id.action_show_gallery -> {
                binding.hkLayout.galleryLayout.visibility = View.VISIBLE
                binding.mainLayout.openDrawer(GravityCompat.END)
                return true
            }
            R.id.action_policy -> {
                Logger.openUrl(this, "https://policy.example/privacy.html")
                return true
            }
            R.id.action_purport_to_hk -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("title", getString(R.string.action_purport_to_hk))
                intent.putExtra(
                    "url",
                    "file:///android_asset/purport_to_hare_krishna.html"
                )
                startActivity(intent)
                return true
            }
            R.id.action_why_hk -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("title", getString(R.string.action_why_hk))
                intent.putExtra("url", "file:///android_asset/why_hare_krishna.html")
                startActivity(intent)
                return true
            }
            R.id.action_who_is_prabhupada -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("title", getString(R.string.action_who_is_prabhupada))
                intent.putExtra(
                    "url",
                    "file:///android_asset/who_is_prabhupada.html"
                )
                startActivity(intent)
                return true
            }
            R.id.action_user_guide -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("title", getString(R.string.user_guide_title))
                intent.putExtra("url", "file:///android_asset/user_guide.html")
                startActivity(intent)
                return true
            }
            R.id.action_settings -> {
                settingsLauncher.launch(Intent(this, SettingsActivity::class.java))
                return true
            }
            // Flips visibility with the zoom animation, then saves the new state under
            // "isbeadvisible" for the next onCreate.
            R.id.action_hide_bead -> {
                if (!AppSettings.isBeadVisible()) {
                    animateView(binding.beadCounter, View.VISIBLE)
                    AppSettings.setBeadVisible(true)
                } else {
                    animateView(binding.beadCounter, View.GONE)
                    AppSettings.setBeadVisible(false)
                }
                prefs.edit().putBoolean("isbeadvisible", AppSettings.isBeadVisible()).apply()
            }
            R.id.action_theme -> showThemeDialog()
            R.id.action_share -> {
                val sharingIntent = Intent()
                sharingIntent.action = Intent.ACTION_SEND
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.menu_share_app_msg)
                )
                sharingIntent.type = "text/plain"
                startActivity(
                    Intent.createChooser(
                        sharingIntent,
                        getString(R.string.menu_share_app_chooser_title)
                    )
                )
                return true
            }
            R.id.action_exit -> {
                if (!this.isFinishing) {
                    val alertDialog = MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.home_exit_title))
                        .setPositiveButton(
                            getString(R.string.home_exit_ok)
                        ) { _, _ ->
                            AppSettings.setSplashPending(true)
                            // Unbinds first and only then sends the stop action, so the activity
                            // no longer holds a binding when the service is told to stop.
                            unbindFGService()
                            stopFGService()
                            this.finish()
                        }
                        .setNegativeButton(
                            getString(android.R.string.cancel),
                            null
                        ).create()
                    alertDialog.show()
                }
                return true
            }
            // Opens the store link with a plain ACTION_VIEW intent, unlike the update dialog,
            // which goes through Logger.openUrl.
            R.id.action_update -> {
                val playStoreLink = getString(R.string.app_playstore_link)
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        playStoreLink.toUri()
                    )
                )
                return true
            }
            // The contact address in the inflated view uses this activity as click listener, so
            // its tap lands in the contactEmail branch of onClick.
            R.id.action_about -> {
                if (!isFinishing) {
                    val inflater = this.layoutInflater
                    val dialogView = inflater.inflate(R.layout.main_about, findViewById(R.id.aboutRoot))
                    dialogView.findViewById<TextView>(R.id.contactEmail).setOnClickListener(this)
                    dialogView.findViewById<TextView>(R.id.aboutVersion).text =
                        getString(R.string.menu_about_version) + " 23.3.7"

                    val alertDialog = MaterialAlertDialogBuilder(this)
                        .setView(dialogView)
                        .create()
                    alertDialog.show()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached by the branches that handled the item without returning.
        return true
    }

    /**
     * When the remote "info_number" is greater than the stored one, the info item gets the "new"
     * icon and true is returned. Otherwise the menu is left to the default handling.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val infoNumber = prefs.getLong("info_number", 0L)
        val latestInfoNumber =
            FirebaseRemoteConfig.getInstance().getLong("info_number")

        return if (latestInfoNumber > infoNumber) {
            val infoItem = menu.findItem(R.id.action_info)
            infoItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_info_new)
            true
        } else {
            super.onPrepareOptionsMenu(menu)
        }
    }

    /**
     * Android calls onStart after onRestart, so the flag, start, bind and media-session steps run
     * again there.
     */
    override fun onRestart() {
        super.onRestart()
        Logger.d(TAG, "onRestart called")

        AppSettings.setCountOnVolumeKey(prefs.getBoolean("iscountonvolumekey", false))
        startAndBindService()

        // service is non-null here only if an earlier connection set it; the new bind reports back
        // later through serviceConnection.
        service?.getMediaSession()?.isActive = true
    }

    /**
     * Loads the volume-key counting setting so onKeyDown follows it while the screen is visible,
     * then starts and binds the service.
     */
    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart called")

        AppSettings.setCountOnVolumeKey(prefs.getBoolean("iscountonvolumekey", false))
        startAndBindService()

        service?.getMediaSession()?.isActive = true
    }

    /**
     * Turns volume-key counting off, unbinds while the service keeps running, and saves the
     * current rounds and beads.
     */
    override fun onStop() {
        Logger.d(TAG, "onStop called")
        super.onStop()
        AppSettings.setCountOnVolumeKey(false)

        unbindFGService()

        // apply writes asynchronously, so the call does not block onStop.
        prefs.edit()
            .putInt("rounds", AppSettings.getRounds())
            .putInt("beads", AppSettings.getBeads()).apply()
        // Deletes the "mm_audio.3gp" recording from the external cache if it exists; any failure
        // is ignored so onStop always completes.
        try {
            val recordingFile = File(externalCacheDir?.absolutePath + "/mm_audio.3gp")
            if (recordingFile.exists()) {
                recordingFile.delete()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Times come from event.eventTime in milliseconds; offsets hold the gap between the view's
     * corner and the finger at ACTION_DOWN.
     */
    private var touchDownTime: Long = 0
    private var touchEventTime: Long = 0
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f

    /**
     * Handles only the bead counter. Down, up and move are consumed with true, and other actions
     * or views return false.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.beadCounter -> {
                // A short tap counts a bead; holding longer drags the counter
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownTime = event.eventTime
                        touchOffsetX = v.x - event.rawX
                        touchOffsetY = v.y - event.rawY
                        binding.beadCounter.isPressed = true
                    }
                    MotionEvent.ACTION_UP -> {
                        touchEventTime = event.eventTime
                        // A press shorter than 600 ms counts one bead. For example, down at 1000
                        // and up at 1450 gives 450 and counts; up at 1700 after a drag does not.
                        if (touchEventTime - touchDownTime < 600) {
                            service?.incrementBead()
                        }
                        binding.beadCounter.isPressed = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        touchEventTime = event.eventTime
                        // Dragging starts only 600 ms after the press. Adding the saved offsets
                        // keeps the point first touched under the finger.
                        if (touchEventTime - touchDownTime >= 600) {
                            v.y = event.rawY + touchOffsetY
                            v.x = event.rawX + touchOffsetX
                        }
                    }
                    else -> return false
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Holds the '|' level bar; it is rebuilt from scratch in onCreate and after settings return.
     */
    private var beadText: StringBuilder? = null

    internal var progressBuilder: StringBuilder? = null

    /**
     * Set first in onCreate; touching it before then throws.
     */
    internal lateinit var binding: ActivityMainBinding

    /**
     * Set in onCreate and read by loadQuoteAsync and by "Mark as read", both of which run only
     * after that.
     */
    private lateinit var todayDate: String

    /**
     * Filled on the IO dispatcher by loadQuoteAsync and read by the read-more dialog; it is null
     * until a quote has loaded, and it stays null when the quote card is hidden for today.
     */
    internal var quote: Quote? = null

    /**
     * Set only in onServiceConnected and never cleared in this class, so after an unbind it still
     * points at the last service.
     */
    var service: FGService? = null
    /**
     * null before any bind, true after onServiceConnected and false after unbindFGService; only
     * true lets unbindService run.
     */
    private var serviceBound: Boolean? = null
}
