/*
 * Lets the user pick a past day, view and edit that day's history record (start time, completion
 * time and rounds), then save or delete it, and also edits a group of mark settings kept in prefs.
 * Choosing a date runs a database lookup on the IO dispatcher and fills the three record fields on
 * the main thread. Save and delete run their database call the same way and then close the screen,
 * as do back and the toolbar home button. Every mark setting is written to prefs as soon as it is
 * changed, and its default values are repeated in three places.
 */
package com.hk.cm.history

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.hk.cm.R
import com.hk.cm.app.MMDatabase
import app.settings.AppSettings.INSTANCE as AppSettings
import app.settings.BaseActivity
import app.binding.UpdateHistoryBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.history.HistoryData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Acts as the single click and check listener for every interactive view on the screen; onClick
 * and onCheckedChanged pick the action by view id, so a new control needs both a listener
 * registration in onCreate and a branch there.
 */
class UpdateHistoryActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val logTag = "SSSS-" + UpdateHistoryActivity::class.java.simpleName
    /**
     * Assigned in onCreate before any listener or coroutine can touch it.
     */
    private lateinit var binding: UpdateHistoryBinding

    /**
     * Opens a calendar picker preset to the date in the field, or to today when a part of that
     * text is not a number, and on confirmation writes the chosen day back and reloads its record.
     */
    private fun showDatePicker(editText: EditText?) {

        val calendar = Calendar.getInstance()

        val dateInput = editText?.text?.toString()   //format yyyy-MM-dd
        // Reads the year, month and day from fixed character positions of the yyyy-MM-dd text;
        // each part that fails toIntOrNull falls back to the same part of the current date on its
        // own.
        val year = dateInput?.substring(0, 4)?.toIntOrNull() ?: calendar.get(Calendar.YEAR)
        // The text month is 1-based while Calendar months are 0-based, so a month field of "03"
        // becomes index 2; the fallback adds 1 first so that the shared subtraction stays correct.
        val month = (dateInput?.substring(5, 7)?.toIntOrNull() ?: (calendar.get(Calendar.MONTH) + 1)) - 1
        val day = dateInput?.substring(8, 10)?.toIntOrNull() ?: calendar.get(Calendar.DAY_OF_MONTH)

        calendar.set(year, month, day, 1, 0);
        // The date picker works with UTC millis, so the calendar is switched to UTC before its
        // millis are read for the preselection and before it is reused to format the picked day.
        calendar.timeZone = TimeZone.getTimeZone("UTC")

        val builder = MaterialDatePicker.Builder.datePicker()

        val constraintsBuilder = CalendarConstraints.Builder()
        // Only today and earlier days can be picked, so history cannot be entered for the future.
        constraintsBuilder.setValidator(DateValidatorPointBackward.now())
        builder.setSelection(calendar.timeInMillis)
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        builder.setCalendarConstraints(constraintsBuilder.build())

        val datePicker = builder.build()


        // The selection arrives as UTC millis; formatting it with the calendar's UTC zone keeps
        // the written day equal to the day that was tapped, whatever the device zone is.
        datePicker.addOnPositiveButtonClickListener { selection ->
            calendar.timeInMillis = selection
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            format.timeZone = calendar.timeZone
            val date = format.format(calendar.time)
            editText?.setText(date)
            // Picking a date replaces the three record fields with the stored values for that day,
            // which drops any unsaved edits.
            loadDataAsync(date)
        }


        datePicker.show(supportFragmentManager, "tag")
    }


    /**
     * Runs the delete off the main thread and then closes the screen on the main thread, because
     * finishing and setting the result must happen on the UI thread.
     */
    private fun deleteDataAsync(data: HistoryData) {

        lifecycleScope.launch(Dispatchers.IO) {

            val db = MMDatabase.getDatabase(applicationContext)
            db.historyDao.delete(data)

            withContext(Dispatchers.Main) {  //Dispatchers.Main

                finishWithResult()
            }
        }
    }

    /**
     * Same flow as deleteDataAsync; the screen closes with RESULT_OK once the DAO insert call has
     * returned.
     */
    private fun insertDataAsync(data: HistoryData) {

        lifecycleScope.launch(Dispatchers.IO) {

            val db = MMDatabase.getDatabase(applicationContext)
            db.historyDao.insert(data)

            withContext(Dispatchers.Main) {  //Dispatchers.Main

                finishWithResult()
            }
        }
    }

    /**
     * Fills the record fields for a day from the database; when findByDate returns null, each
     * field gets null, which a TextView shows as empty, so a day with no record shows blank
     * fields.
     */
    private fun loadDataAsync(date: String) {

        lifecycleScope.launch(Dispatchers.IO) {

            val db = MMDatabase.getDatabase(applicationContext)
            val freshData = db.historyDao.findByDate(date)

            withContext(Dispatchers.Main) {  //Dispatchers.Main
                binding.startedAtInput.setText(freshData?.startedAt)
                binding.completedAtInput.setText(freshData?.completedAt)
                binding.roundsInput.setText(freshData?.rounds?.toString())
            }
        }
    }

    /**
     * Order matters here: the binding must exist before listeners are attached, and the date field
     * must hold today before loadDataAsync reads the record for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = UpdateHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.dateInput.setOnClickListener(this)
        binding.startedAtInput.setOnClickListener(this)
        binding.completedAtInput.setOnClickListener(this)
        binding.roundsInput.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.resetMarksButton.setOnClickListener(this)
        binding.targetRoundsText.setOnClickListener(this)
        // These listeners are attached before populateSettingsViews sets isChecked, so a stored
        // value that differs from the layout's initial state fires onCheckedChanged and writes
        // that same value back to prefs.
        binding.includeStartTimeCheck.setOnCheckedChangeListener(this)
        binding.includeCompleteTimeCheck.setOnCheckedChangeListener(this)
        binding.includeRoundsCheck.setOnCheckedChangeListener(this)
        binding.startTimeMarkLayout.startTime1.setOnClickListener(this)
        binding.startTimeMarkLayout.startTime2.setOnClickListener(this)
        binding.startTimeMarkLayout.startTime3.setOnClickListener(this)
        binding.startTimeMarkLayout.startTime4.setOnClickListener(this)
        binding.startTimeMarkLayout.startTime5.setOnClickListener(this)
        binding.startTimeMarkLayout.startTime6.setOnClickListener(this)
        binding.completeTimeMarkLayout.completeTime1.setOnClickListener(this)
        binding.completeTimeMarkLayout.completeTime2.setOnClickListener(this)
        binding.completeTimeMarkLayout.completeTime3.setOnClickListener(this)
        binding.completeTimeMarkLayout.completeTime4.setOnClickListener(this)
        binding.completeTimeMarkLayout.completeTime5.setOnClickListener(this)
        binding.completeTimeMarkLayout.completeTime6.setOnClickListener(this)
        binding.roundsMarkLayout.round1.setOnClickListener(this)
        binding.roundsMarkLayout.round2.setOnClickListener(this)
        binding.roundsMarkLayout.round3.setOnClickListener(this)
        binding.roundsMarkLayout.round4.setOnClickListener(this)
        binding.roundsMarkLayout.round5.setOnClickListener(this)
        binding.roundsMarkLayout.round6.setOnClickListener(this)

        //Set default values
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        binding.dateInput.setText(today)

        registerBackHandler()
        populateSettingsViews()
        loadDataAsync(today)
    }

    /**
     * The toolbar up arrow closes the screen the same way as back, with RESULT_OK.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> { finishWithResult(); true }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Copies every stored mark setting into its view; the defaults here must match those in
     * resetMarkSettings and showRoundsDialog, or a fresh install and a reset would show different
     * values.
     */
    private fun populateSettingsViews() {
        // The label and the number are joined with a single space, the same format the target
        // rounds dialog writes.
        binding.targetRoundsText.text = getString(R.string.update_marks_target_rounds) + " " + prefs.getInt("MARK_TARGET_ROUNDS", 16)
        binding.includeStartTimeCheck.isChecked = prefs.getBoolean("MARK_INCLUDE_START_TIME", true)
        binding.includeCompleteTimeCheck.isChecked = prefs.getBoolean("MARK_INCLUDE_COMPLETE_TIME", true)
        binding.includeRoundsCheck.isChecked = prefs.getBoolean("MARK_INCLUDE_ROUNDS", true)
        binding.startTimeMarkLayout.startTime1.text = prefs.getString("VALUE_START_TIME1", "05:00")
        binding.startTimeMarkLayout.startTime2.text = prefs.getString("VALUE_START_TIME2", "08:00")
        binding.startTimeMarkLayout.startTime3.text = prefs.getString("VALUE_START_TIME3", "11:00")
        binding.startTimeMarkLayout.startTime4.text = prefs.getString("VALUE_START_TIME4", "16:00")
        binding.startTimeMarkLayout.startTime5.text = prefs.getString("VALUE_START_TIME5", "20:00")
        binding.startTimeMarkLayout.startTime6.text = prefs.getString("VALUE_START_TIME6", "20:01")
        binding.completeTimeMarkLayout.completeTime1.text = prefs.getString("VALUE_COMPLETE_TIME1", "08:00")
        binding.completeTimeMarkLayout.completeTime2.text = prefs.getString("VALUE_COMPLETE_TIME2", "10:00")
        binding.completeTimeMarkLayout.completeTime3.text = prefs.getString("VALUE_COMPLETE_TIME3", "13:00")
        binding.completeTimeMarkLayout.completeTime4.text = prefs.getString("VALUE_COMPLETE_TIME4", "18:00")
        binding.completeTimeMarkLayout.completeTime5.text = prefs.getString("VALUE_COMPLETE_TIME5", "22:00")
        binding.completeTimeMarkLayout.completeTime6.text = prefs.getString("VALUE_COMPLETE_TIME6", "22:01")
        binding.roundsMarkLayout.round1.text = prefs.getInt("VALUE_ROUNDS1", 1).toString()
        binding.roundsMarkLayout.round2.text = prefs.getInt("VALUE_ROUNDS2", 4).toString()
        binding.roundsMarkLayout.round3.text = prefs.getInt("VALUE_ROUNDS3", 8).toString()
        binding.roundsMarkLayout.round4.text = prefs.getInt("VALUE_ROUNDS4", 12).toString()
        binding.roundsMarkLayout.round5.text = prefs.getInt("VALUE_ROUNDS5", 15).toString()
        binding.roundsMarkLayout.round6.text = prefs.getInt("VALUE_ROUNDS6", 16).toString()
    }

    /**
     * Always reports RESULT_OK and hands back the launching intent unchanged, whether or not
     * anything was saved, so the caller cannot tell a save from a plain exit by the result code.
     */
    private fun finishWithResult() {
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun registerBackHandler() {
        // The callback is enabled from the start and tied to this activity's lifecycle, so every
        // back press goes through finishWithResult instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        })
    }

    /**
     * Writes all mark defaults in one batch; apply stores them asynchronously, but the in-memory
     * prefs already hold the new values, so populateSettingsViews right after reads the reset
     * values.
     */
    private fun resetMarkSettings() {
        prefs.edit()
            .putBoolean("MARK_INCLUDE_START_TIME", true)
            .putBoolean("MARK_INCLUDE_COMPLETE_TIME", true)
            .putBoolean("MARK_INCLUDE_ROUNDS", true)
            .putInt("MARK_TARGET_ROUNDS", 16)
            .putString("VALUE_START_TIME1", "05:00")
            .putString("VALUE_START_TIME2", "08:00")
            .putString("VALUE_START_TIME3", "11:00")
            .putString("VALUE_START_TIME4", "16:00")
            .putString("VALUE_START_TIME5", "20:00")
            .putString("VALUE_START_TIME6", "20:01")
            .putString("VALUE_COMPLETE_TIME1", "08:00")
            .putString("VALUE_COMPLETE_TIME2", "10:00")
            .putString("VALUE_COMPLETE_TIME3", "13:00")
            .putString("VALUE_COMPLETE_TIME4", "18:00")
            .putString("VALUE_COMPLETE_TIME5", "22:00")
            .putString("VALUE_COMPLETE_TIME6", "22:01")
            .putInt("VALUE_ROUNDS1", 1)
            .putInt("VALUE_ROUNDS2", 4)
            .putInt("VALUE_ROUNDS3", 8)
            .putInt("VALUE_ROUNDS4", 12)
            .putInt("VALUE_ROUNDS5", 15)
            .putInt("VALUE_ROUNDS6", 16)
            .apply()
        // Target rounds are also kept in AppSettings, so that copy has to be reset along with
        // prefs.
        AppSettings.setTargetRounds(16)
        populateSettingsViews()
        Toast.makeText(applicationContext, getString(R.string.update_marks_reset_done), Toast.LENGTH_SHORT).show()
    }
    /**
     * Shows a single-choice list of rounds for the tapped view, preselected with its current
     * value, and applies a choice as soon as an item is tapped.
     */
    private fun showRoundsDialog(v: TextView?) {
        // The list runs from 0 to 192, 193 entries, so an item's index equals its value; a stored
        // 16 therefore preselects index 16, which reads "16".
        val rounds = (0..192).map { it.toString() }.toTypedArray()
        val selectedValue = when (v?.id) {
            R.id.targetRounds -> AppSettings.getTargetRounds()
            // The record's rounds field is preselected from AppSettings, not from the text in the
            // field.
            R.id.rounds -> AppSettings.getRounds()
            R.id.round1 -> prefs.getInt("VALUE_ROUNDS1", 1)
            R.id.round2 -> prefs.getInt("VALUE_ROUNDS2", 4)
            R.id.round3 -> prefs.getInt("VALUE_ROUNDS3", 8)
            R.id.round4 -> prefs.getInt("VALUE_ROUNDS4", 12)
            R.id.round5 -> prefs.getInt("VALUE_ROUNDS5", 15)
            R.id.round6 -> prefs.getInt("VALUE_ROUNDS6", 16)
            else -> 0
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.update_history_select_rounds_title))
            .setSingleChoiceItems(rounds, selectedValue) { dialog, which ->
                when (v?.id) {
                    // AppSettings is updated first, and prefs then store the value read back from
                    // it, so both hold the same number.
                    R.id.targetRounds -> {
                        v.text = getString(R.string.update_marks_target_rounds) + " " + rounds[which]
                        AppSettings.setTargetRounds(rounds[which].toInt())
                        prefs.edit().putInt("MARK_TARGET_ROUNDS", AppSettings.getTargetRounds()).apply()
                    }
                    // The record's rounds only change the field text; they reach the database when
                    // Save is pressed.
                    R.id.rounds -> {
                        v.text = rounds[which]
                    }
                    R.id.round1 -> {
                        v.text = rounds[which]
                        prefs.edit().putInt("VALUE_ROUNDS1", rounds[which].toInt()).apply()
                    }
                    R.id.round2 -> {
                        v.text = rounds[which]
                        prefs.edit().putInt("VALUE_ROUNDS2", rounds[which].toInt()).apply()
                    }
                    R.id.round3 -> {
                        v.text = rounds[which]
                        prefs.edit().putInt("VALUE_ROUNDS3", rounds[which].toInt()).apply()
                    }
                    R.id.round4 -> {
                        v.text = rounds[which]
                        prefs.edit().putInt("VALUE_ROUNDS4", rounds[which].toInt()).apply()
                    }
                    R.id.round5 -> {
                        v.text = rounds[which]
                        prefs.edit().putInt("VALUE_ROUNDS5", rounds[which].toInt()).apply()
                    }
                    R.id.round6 -> {
                        v.text = rounds[which]
                        prefs.edit().putInt("VALUE_ROUNDS6", rounds[which].toInt()).apply()
                    }
                }
                // Dismissing here closes the dialog on the first tap, with no confirm step; Cancel
                // leaves every value as it was.
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * Opens a 24-hour time picker preset from the view's "HH:mm" text; with empty text it starts
     * at 05:00 for the start field, 08:00 for the completion field and 00:00 for anything else.
     */
    private fun showTimeDialog(v: TextView?) {
        val currentText = v?.text
        var hourValue = 0
        var minuteValue = 0
        if (currentText.isNullOrEmpty()) {
            when (v?.id) {
                binding.startedAtInput.id -> hourValue = 5
                binding.completedAtInput.id -> hourValue = 8
            }
        } else {
            // Splits on the colon, so "16:30" presets hour 16 and minute 30.
            hourValue = currentText.split(":")[0].toInt()
            minuteValue = currentText.split(":")[1].toInt()
        }
        val materialTimePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(hourValue)
            .setMinute(minuteValue)
            .build()


        materialTimePicker.addOnPositiveButtonClickListener {
            // Pads both parts to two digits, so 7 hours and 5 minutes become "07:05", the same
            // shape the parser above reads back.
            val timeValue = String.format(Locale.US, "%02d:%02d", materialTimePicker.hour, materialTimePicker.minute)
            v?.text = timeValue
            // Only the twelve mark buttons persist their time to prefs; the record's start and
            // completion fields change only on screen until Save.
            when (v?.id) {
                R.id.startTime1 -> prefs.edit().putString("VALUE_START_TIME1", timeValue).apply()
                R.id.startTime2 -> prefs.edit().putString("VALUE_START_TIME2", timeValue).apply()
                R.id.startTime3 -> prefs.edit().putString("VALUE_START_TIME3", timeValue).apply()
                R.id.startTime4 -> prefs.edit().putString("VALUE_START_TIME4", timeValue).apply()
                R.id.startTime5 -> prefs.edit().putString("VALUE_START_TIME5", timeValue).apply()
                R.id.startTime6 -> prefs.edit().putString("VALUE_START_TIME6", timeValue).apply()
                R.id.completeTime1 -> prefs.edit().putString("VALUE_COMPLETE_TIME1", timeValue).apply()
                R.id.completeTime2 -> prefs.edit().putString("VALUE_COMPLETE_TIME2", timeValue).apply()
                R.id.completeTime3 -> prefs.edit().putString("VALUE_COMPLETE_TIME3", timeValue).apply()
                R.id.completeTime4 -> prefs.edit().putString("VALUE_COMPLETE_TIME4", timeValue).apply()
                R.id.completeTime5 -> prefs.edit().putString("VALUE_COMPLETE_TIME5", timeValue).apply()
                R.id.completeTime6 -> prefs.edit().putString("VALUE_COMPLETE_TIME6", timeValue).apply()
            }
        }
        materialTimePicker.show(supportFragmentManager, "tag")
    }

    /**
     * Routes every click by view id; the record fields pass through EditText casts and the mark
     * views through TextView casts.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.date -> showDatePicker(v as EditText)
            R.id.startedAt, R.id.completedAt -> showTimeDialog(v as EditText)
            R.id.rounds -> showRoundsDialog(v as EditText)
            R.id.btnDelete -> {

                // Only the date is set on the record passed to delete; the other fields are left
                // out.
                val date = binding.dateInput.text?.toString() ?: "2000-01-01"
                val data = HistoryData(date)

                deleteDataAsync(data)
            }

            R.id.btnSave -> {

                val date = binding.dateInput.text?.toString() ?: "2000-01-01"
                // An empty time field is saved as an empty string, not null, since the text of an
                // empty field is not null.
                val startedAt = binding.startedAtInput.text?.toString()
                val completedAt = binding.completedAtInput.text?.toString()
                // Rounds text that is not a whole number, such as an empty field, becomes null,
                // while "12" becomes 12.
                val rounds = binding.roundsInput.text?.toString()?.toIntOrNull()
                val data = HistoryData(date, startedAt, completedAt, rounds)

                insertDataAsync(data)
            }

            R.id.targetRounds -> showRoundsDialog(v as TextView)
            R.id.btnResetMarks -> resetMarkSettings()

            R.id.startTime1, R.id.startTime2, R.id.startTime3, R.id.startTime4, R.id.startTime5, R.id.startTime6,
            R.id.completeTime1, R.id.completeTime2, R.id.completeTime3, R.id.completeTime4, R.id.completeTime5, R.id.completeTime6 -> {
                showTimeDialog(v as TextView)
            }
            R.id.round1, R.id.round2, R.id.round3, R.id.round4, R.id.round5, R.id.round6 -> {
                showRoundsDialog(v as TextView)
            }
        }
    }

    /**
     * Each of the three toggles is stored under its own key the moment it changes, including
     * changes made by populateSettingsViews after a reset.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (button?.id) {
            R.id.marksIncludeStartTime -> prefs.edit().putBoolean("MARK_INCLUDE_START_TIME", isChecked).apply()
            R.id.marksIncludeCompleteTime -> prefs.edit().putBoolean("MARK_INCLUDE_COMPLETE_TIME", isChecked).apply()
            R.id.marksIncludeRounds -> prefs.edit().putBoolean("MARK_INCLUDE_ROUNDS", isChecked).apply()
        }
    }
}
