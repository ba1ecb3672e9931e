/*
 * Builds the log-time form in code and hands its values to a LogTimeViewModel. The view model is
 * initialised with the project and, when given, an existing time entry whose values prefill the
 * fields. Save and the stopwatch button both first copy the fields into the view model's current
 * entry, then ask it to create the entry or start a stopwatch. The screen closes with RESULT_OK
 * when either operation reports Success. KEY_STOPWATCH_DONE is true only when the stopwatch
 * operation succeeds on a screen opened with an entry.
 */
package com.privirix.timelogging

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.InputType
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.norvomex.framework.UiState
import com.norvomex.models.Project
import com.norvomex.models.TimeTrack
import com.privirix.app.R

/**
 * The log-time form of a project (extra KEY_PROJECT): hours, hourly rate, description and
 * billable; it saves a time entry or starts a stopwatch. Opened on a running stopwatch
 * (KEY_HAS_STOPWATCH, KEY_TIME_ENTRY), saving stops it and the result carries KEY_STOPWATCH_DONE.
 */
class LogTimeFormActivity : AppCompatActivity() {
    /**
     * Lazy, so the view model lookup happens on first use in onCreate, after the activity is
     * attached.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(LogTimeViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val project = intent.getSerializableExtra("KEY_PROJECT") as Project
        val entry = intent.getSerializableExtra("KEY_TIME_ENTRY") as? TimeTrack
        val form = LinearLayout(this)
        form.orientation = LinearLayout.VERTICAL
        val title = TextView(this).apply { text = project.name }
        val hours = EditText(this).apply { setHint(R.string.pro_log_hours); inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
        val rate = EditText(this).apply { setHint(R.string.pro_log_rate); inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
        val description = EditText(this).apply { setHint(R.string.description) }
        val billable = CheckBox(this).apply { setText(R.string.billable); isChecked = true }
        val error = TextView(this)
        val save = Button(this).apply { setText(R.string.save) }
        val stopwatch = Button(this).apply { setText(R.string.pro_log_start_stopwatch) }
        listOf(title, hours, rate, description, billable, error, save, stopwatch).forEach { form.addView(it) }
        setContentView(form)

        viewModel.initialize(this, project, entry)
        entry?.let {
            // A plain decimal like the rate, never in exponent form (2 s is 0.00055555557 h).
            if (it.duration > 0f) hours.setText(it.duration.toBigDecimal().toPlainString())
            // A rate of zero or less, like a duration of zero or less, leaves its field empty with
            // only the hint shown.
            if (it.rate > 0f) rate.setText(it.rate.toString())
            description.setText(it.description)
            billable.isChecked = it.billable
        }
        // Both errors write to the one error view, so the later change wins, and a null or empty
        // error leaves the last message showing.
        viewModel.rateError.observe(this, Observer { if (!it.isNullOrEmpty()) error.text = it })
        viewModel.durationError.observe(this, Observer { if (!it.isNullOrEmpty()) error.text = it })
        fun fill() {
            viewModel.currentTimeEntry.value?.let {
                // Text that is not a number, an empty field included, leaves the entry's previous
                // duration and rate as they were; with no current entry, only billable is set.
                hours.text.toString().toFloatOrNull()?.let { h -> it.duration = h }
                rate.text.toString().toFloatOrNull()?.let { r -> it.rate = r }
                it.description = description.text.toString()
            }
            viewModel.setBillable(billable.isChecked)
        }
        save.setOnClickListener {
            fill()
            viewModel.createTimeTrack(this)
        }
        stopwatch.setOnClickListener {
            fill()
            viewModel.startStopWatch(this)
        }
        viewModel.addOrUpdateTimetrackOp.observe(this, Observer { if (it == UiState.Success) finishWith(false) })
        viewModel.timeTrackFromStopwatchOp.observe(this, Observer { if (it == UiState.Success) finishWith(entry != null) })
    }

    private fun finishWith(stopwatchDone: Boolean) {
        setResult(Activity.RESULT_OK, Intent().putExtra("KEY_STOPWATCH_DONE", stopwatchDone))
        finish()
    }
}
