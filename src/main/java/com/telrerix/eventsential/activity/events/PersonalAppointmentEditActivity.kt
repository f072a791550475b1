/*
 * Edits an appointment's name, location, notes, start and end. The two times are held in Calendars
 * set to the event's display time zone. The start and end buttons open a date picker and then a
 * time picker, and both change the chosen Calendar in place; showTimes refreshes the button labels
 * after each change. save checks the name and the time order, copies the fields into the
 * appointment, stores it and broadcasts a schedule update.
 */
package com.telrerix.eventsential.activity.events

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import androidx.core.app.ActivityCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.dialog.DatePickerDialogFragment
import com.telrerix.eventsential.dialog.DatePickerDialogFragmentListener
import com.telrerix.eventsential.dialog.TimePickerDialogFragment
import com.telrerix.eventsential.dialog.TimePickerDialogFragmentListener
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Creates a personal appointment in the selected event, or edits the one named by the
 * "AppointmentID" extra. Saving stores it through EFApp (which sends it to the server) and returns
 * RESULT_OK with the appointment's "AppointmentID".
 */
class PersonalAppointmentEditActivity : EventBaseActivity() {

    /**
     * Null while creating a new appointment. save builds a new Appointment in that case.
     */
    private var appointment: Appointment? = null
    private lateinit var timeZone: TimeZone
    private lateinit var start: Calendar
    private lateinit var end: Calendar
    /**
     * Given the event's time zone in onCreate, so the labels show event-local times and not
     * device-local ones.
     */
    private val dfDateTime: DateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_appointment_edit)
        if (contextInvalid) {
            finish()
            return
        }
        val event = EFApp.instance.selectedEvent
        if (event == null) {
            toast(R.string.ErrorUnableToLoadItem)
            finish()
            return
        }

        val appointmentId = intent.getLongExtra("AppointmentID", 0)
        // Any ID above 0 must load an existing appointment, and an ID that fails to load closes
        // the screen. 0 or a negative value means a new appointment.
        val existing = if (appointmentId > 0) EFApp.instance.daoSession.appointmentDao.load(appointmentId) else null
        if (appointmentId > 0 && existing == null) {
            toast(R.string.ErrorUnableToLoadItem)
            finish()
            return
        }
        appointment = existing

        timeZone = Tools.getEventDisplayTimezone(this, event)
        dfDateTime.timeZone = timeZone
        start = Calendar.getInstance(timeZone)
        if (existing?.startTime != null) {
            start.time = existing.startTime
        } else {
            // A new appointment starts at the next full hour and lasts an hour.
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)
            start.set(Calendar.MILLISECOND, 0)
            start.add(Calendar.HOUR_OF_DAY, 1)
        }
        end = Calendar.getInstance(timeZone)
        // An existing end time is kept as stored. Otherwise the end is a copy of start plus one
        // hour, so later changes to start do not move end.
        end.time = existing?.endTime ?: Calendar.getInstance(timeZone).apply { time = start.time; add(Calendar.HOUR_OF_DAY, 1) }.time

        setUpActionBar(v<Toolbar>(R.id.toolbar), brandingColor, true)
            ?.setTitle(if (existing == null) R.string.AppointmentEditTitleNew else R.string.AppointmentEditTitleEdit)

        if (existing != null) {
            v<EditText>(R.id.name).setText(existing.name)
            v<EditText>(R.id.location).setText(existing.location)
            v<EditText>(R.id.notes).setText(existing.aboutContent)
        }
        v<Button>(R.id.startButton).setOnClickListener { pickDateTime(start) }
        v<Button>(R.id.endButton).setOnClickListener { pickDateTime(end) }
        v<Button>(R.id.save).setOnClickListener { save() }
        v<Button>(R.id.cancel).setOnClickListener { finish() }
        v<Button>(R.id.cancel).setTextColor(brandingColor)
        showTimes()
    }

    /**
     * Looks up a view by ID and throws if the layout has no such view, instead of returning null.
     */
    private fun <T : View> v(id: Int): T = ActivityCompat.requireViewById(this, id)

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    private fun showTimes() {
        v<Button>(R.id.startButton).text = dfDateTime.format(start.time)
        v<Button>(R.id.endButton).text = dfDateTime.format(end.time)
    }

    /** Asks for the day and then the time; both pickers change the given calendar in place. */
    private fun pickDateTime(cal: Calendar) {
        // The picker is handed the live Calendar (start or end). Changes land directly in the
        // field, with no copy to write back.
        val datePicker = DatePickerDialogFragment.newInstance(this, 0, cal)
        datePicker.setDatePickerDialogFragmentListener(object : DatePickerDialogFragmentListener {
            override fun datePickerDialogFragmentDateSet(date: Calendar) {
                val timePicker = TimePickerDialogFragment.newInstance(this@PersonalAppointmentEditActivity, 0, cal)
                timePicker.setTimePickerDialogFragmentListener(object : TimePickerDialogFragmentListener {
                    override fun timePickerDialogFragmentDateSet(date: Calendar) {
                        // Moving the start past the end keeps the appointment's length.
                        if (cal === start && !end.after(start)) {
                            end.time = start.time
                            end.add(Calendar.HOUR_OF_DAY, 1)
                        }
                        showTimes()
                    }
                })
                timePicker.show(supportFragmentManager, "TimePickerDialogFragment")
                // Refreshes the labels once the date is set, while the time picker is still open.
                showTimes()
            }
        })
        datePicker.show(supportFragmentManager, "DatePickerDialogFragment")
    }

    private fun save() {
        // If no event is selected any more, saving does nothing and the screen stays open.
        val event = EFApp.instance.selectedEvent ?: return
        val name = v<EditText>(R.id.name).text.toString().trim()
        val titleLayout = v<TextInputLayout>(R.id.titleLayout)
        if (name.isBlank()) {
            titleLayout.error = getString(R.string.ErrorAppointmentNameRequired)
            return
        }
        titleLayout.error = null
        // Equal start and end times are rejected too. The end must be strictly later than the
        // start.
        if (!end.after(start)) {
            toast(R.string.ErrorAppointmentEndBeforeStart)
            return
        }

        // A new appointment is tied to the current event and marked as a private, editable
        // appointment.
        val a = appointment ?: Appointment().apply {
            eventId = event.id
            appointmentType = "PrivateAppointment"
            isReadOnly = false
        }
        a.name = name
        a.location = v<EditText>(R.id.location).text.toString().trim()
        a.aboutContent = v<EditText>(R.id.notes).text.toString().trim()
        a.startTime = start.time
        a.endTime = end.time
        // The appointment is stored first. The broadcast for the event's schedule is sent only
        // after that.
        EFApp.instance.updateAppointment(a)
        EFApp.instance.sendUpdateBroadcast("RD_Palermo_ScheduleUpdated", null, event.id, true)

        // a.id is read after updateAppointment has been called.
        setResult(RESULT_OK, Intent().putExtra("AppointmentID", a.id))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
