/*
 * Shows one personal appointment of the selected event, read from the appointment DAO by an id
 * taken from the fragment arguments or set later through setAppointmentId, and lets the user edit,
 * deactivate or share it. onResume registers a schedule-update receiver and reloads the details,
 * and onPause unregisters it, so broadcast-driven reloads happen only while the fragment is
 * resumed. loadDetails formats the times in the event's display time zone. When the appointment is
 * missing or inactive, it hides the content and, outside tablet mode, finishes the activity.
 * Sharing goes through AppointmentExporter, either as text after a format-choice dialog or as a
 * calendar-event intent.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.PersonalAppointmentEditActivity
import com.telrerix.eventsential.databinding.FragmentAppointmentdetailBinding
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.dialog.ShareFormatDialog
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.export.AppointmentExporter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import timber.log.Timber

class PersonalAppointmentDetailFragment : BaseFragment() {

    //
    // wiring
    private var _binding: FragmentAppointmentdetailBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window makes
     * the !! throw a NullPointerException.
     */
    private val binding get() = _binding!!

    //
    // parameters
    private var appointmentId: Long? = 0

    //
    // fields
    private var _appointment: Appointment? = null
    /**
     * Lazily loaded cache that shareText, shareCalendarEvent and deleteAppointment read.
     * setAppointmentId clears it so the next access loads again, while loadDetails bypasses it and
     * queries the DAO directly.
     */
    private val appointment: Appointment?
        get() {
            if (_appointment == null)
                _appointment = EFApp.instance.daoSession.appointmentDao.load(appointmentId)

            return _appointment
        }
    /**
     * The same instance must be passed to registerReceiver and unregisterReceiver, and onCreate
     * replaces it before either runs.
     */
    private var receiver = ScheduleUpdateReceiver()


    //
    // receiver
    //

    inner class ScheduleUpdateReceiver : BroadcastReceiver() {

        // Reloads only when the fragment is attached, an event is selected, the broadcast's
        // EventID matches that event's id, and Success is true. A broadcast without EventID reads
        // as 0, so it matches only a selected event whose id is 0.
        override fun onReceive(ctx: Context, intent: Intent) {
            if (activity == null)
                return

            val selectedEvent = EFApp.instance.selectedEvent ?: return

            val eventID = intent.getLongExtra("EventID", 0L)
            if (selectedEvent.id != null && eventID == selectedEvent.id) {
                val success = intent.getBooleanExtra("Success", false)
                if (activity != null && success) {
                    // nothing to reload without an appointment id
                    if (appointmentId == 0L) {
                        return
                    }

                    loadDetails()
                }
            }
        }
    }


    //
    // Lifecycle
    //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getLong returns 0 when the key is absent, which leaves the fragment in the
        // no-appointment state.
        arguments?.let {
            appointmentId = it.getLong("AppointmentID")
        }

        receiver = ScheduleUpdateReceiver()

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAppointmentdetailBinding.inflate(inflater, container, false)

        //
        // setup buttons
        binding.edit.setOnClickListener {
            val editIntent = Intent(activity, PersonalAppointmentEditActivity::class.java)
            editIntent.putExtra("AppointmentID", appointmentId)
            // No result handler is needed to show the edits: returning from the edit activity
            // resumes this fragment, and onResume calls loadDetails.
            startActivityForResult(editIntent, Constants.REQUEST_CODE_EDIT)
        }
        binding.delete.setOnClickListener { displayDeletePrompt() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Registered on each resume and paired with the unregister in onPause. The flags come from
        // Tools.generateReceiverFlags.
        activity?.registerReceiver(receiver, IntentFilter("RD_Palermo_ScheduleUpdated"), Tools.generateReceiverFlags())

        // apply branding to action buttons
        binding.edit.setTextColor(brandingColor)
        binding.delete.setTextColor(brandingColor)

        loadDetails()
    }

    override fun onPause() {
        // unregisterReceiver throws when the receiver is not registered. The exception is logged
        // so that onPause still reaches super.onPause.
        try {
            activity?.unregisterReceiver(receiver)
        } catch(ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to unregister receiver")
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view binding so the fragment holds no views after they are destroyed; a new
        // one is inflated in onCreateView.
        _binding = null
    }


    //
    // data/UI
    //

    fun loadDetails() {
        val activity = activity ?: return
        val selectedEvent = EFApp.instance.selectedEvent ?: return

        // nothing to load without an appointment id
        if (appointmentId == 0L) {
            return
        }

        // Read fresh on every call rather than through the cached property, so changes saved by
        // the edit activity or a schedule update appear.
        val appointment = EFApp.instance.daoSession.appointmentDao.load(appointmentId)
        if (appointment == null || !appointment.isActive) {
            binding.scrollView.hide()

            // Only in phone mode does a missing or deactivated appointment close the hosting
            // activity; in tablet mode the activity stays and only the content is hidden.
            if (!EFApp.instance.isTabletMode) {
                activity.finish()
            }

            return
        }

        binding.scrollView.show()

        // display basics
        binding.title.text = appointment.name

        // display subtitle
        val dateFormat = DateFormat.getDateInstance(DateFormat.FULL)
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        val shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
        val dayOfWeekNameFormat = SimpleDateFormat("E", Locale.getDefault())
        // Every formatter gets the same zone, so the date, the times and tzLabel all describe the
        // same instant consistently.
        val timeZone = Tools.getEventDisplayTimezone(activity, selectedEvent)
        dateFormat.timeZone = timeZone
        timeFormat.timeZone = timeZone
        shortDateFormat.timeZone = timeZone
        dayOfWeekNameFormat.timeZone = timeZone
        val dateTxt = dateFormat.format(appointment.startTime)
        val fromTimeTxt = timeFormat.format(appointment.startTime)
        val toTimeTxt = timeFormat.format(appointment.endTime)
        // The label is taken at the start time, so if the end falls after a zone change, the label
        // still reflects the start.
        val tzLabel = Tools.getTimeZoneLabel(timeZone, appointment.startTime)
        // fromHtml turns the &ndash; entity into an en dash between the start and end times.
        var subtitleText = dateTxt + "\n" + Tools.fromHtml("$fromTimeTxt &ndash; $toTimeTxt $tzLabel")

        // display location if present
        if (!appointment.location.isNullOrBlank() && appointment.location != "null") {
            subtitleText += "\n" + appointment.location
        }

        binding.subtitle.showText(subtitleText)

        // display about
        binding.notes.showText(Tools.fromHtml(appointment.aboutContent))

        // show buttons
        if (appointment.isReadOnly == true) {
            binding.edit.hide()
            binding.delete.hide()
        } else {
            binding.edit.show()
            binding.delete.show()
        }
    }


    //
    // dialogs
    //

    private fun displayDeletePrompt() {
        // fragmentManager is null when the fragment is not attached, and then no prompt appears.
        val fragManager = fragmentManager ?: return

        val fragment = MultiButtonDialogFragment.newInstance()
        val args = Bundle()
        args.putInt("iconId", 0)
        args.putString("title", getString(R.string.Delete))
        args.putString("message", getString(R.string.DialogMessageConfirmDeletePersonalAppointment))
        args.putString("yesButtonText", getString(R.string.Delete))
        args.putString("noButtonText", getString(R.string.Cancel))
        fragment.arguments = args
        fragment.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                try {
                    // The dialog is found again by tag rather than by reference, so the tag must
                    // match the one passed to show at the end of this method. A failure here is
                    // only logged, and the deletion still proceeds.
                    val frag = fragmentManager?.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment
                    frag?.dismiss()
                } catch (ex: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                deleteAppointment()
            }

            override fun onNegativeActionSelected() {
                try {
                    val frag = fragmentManager?.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment
                    frag?.dismiss()
                } catch (ex: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
            }

            override fun onNeutralActionSelected() {
            }
        })
        fragment.show(fragManager, "YesNoDialogFragment")
    }

    private fun deleteAppointment() {
        // Deactivates rather than removes the appointment. Because loadDetails treats an inactive
        // appointment like a missing one, later reloads keep the content hidden.
        EFApp.instance.deactivateAppointment(appointment)

        binding.scrollView.hide()

        // Refreshes a ScheduleFragment found under that tag in the same fragment manager so its
        // list reflects the deactivation; if none is found, nothing else is refreshed.
        val fragment = fragmentManager?.findFragmentByTag("ScheduleFragment") as? ScheduleFragment
        fragment?.loadData()
    }


    //
    // options menu
    //

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.appointment_detail, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as handled; unknown items fall through to the superclass.
        if (item.itemId == R.id.shareAsText) {
            shareText(null)
            return true
        }
        else if (item.itemId == R.id.shareAsEvent) {
            shareCalendarEvent()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs in two passes. With a null format it only shows the format dialog, whose positive
     * button calls back with HTML and whose negative button calls back with PLAINTEXT. With a
     * format it builds and sends the share intent.
     */
    private fun shareText(textFormat: TextFormat?) {
        val activity = activity ?: return
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        val appointment = appointment ?: return

        if (textFormat == null) {
            if (fragmentManager == null) {
                activity?.apply { activity.toast(R.string.ErrorFailedToExport) }
                return
            }

            val shareFormatDialog = ShareFormatDialog()
            shareFormatDialog.setListener(object : MultiButtonDialogFragmentListener {
                override fun onPositiveActionSelected() {
                    shareText(TextFormat.HTML)
                }

                override fun onNegativeActionSelected() {
                    shareText(TextFormat.PLAINTEXT)
                }

                override fun onNeutralActionSelected() {
                }
            })
            // Uses the same tag as the delete prompt.
            shareFormatDialog.show(fragmentManager!!, "YesNoDialogFragment")

            return
        }

        val dateFormat = DateFormat.getDateInstance(DateFormat.FULL)
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        // Here the formatters use selectedEvent.timeZone directly, whereas loadDetails uses
        // Tools.getEventDisplayTimezone.
        dateFormat.timeZone = selectedEvent.timeZone
        timeFormat.timeZone = selectedEvent.timeZone

        val contentBuilder = AppointmentExporter(activity)
                .export(appointment, textFormat, null, dateFormat, timeFormat)

        Analytics.logEvent_shared_content(null, selectedEvent, "Appointment", "summary")

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The MIME type follows the chosen format so receiving apps can tell HTML from plain text.
        if (textFormat == TextFormat.HTML)
            shareIntent.type = "text/html"
        else
            shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, contentBuilder.toString())
        try {
            // Any exception from launching the chooser is logged and reported with the too-large
            // export message.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.MenuItemShareAsSummary)))
        }
        catch(ex: Exception) {
            Timber.e(ex, "Failed to export session summary")
            activity.toast(R.string.ErrorExportTooLargeFatal)
        }
    }

    private fun shareCalendarEvent() {
        val activity = activity ?: return
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        val appointment = appointment ?: return

        // The exporter builds the complete intent, which is then wrapped in a chooser.
        val intent = AppointmentExporter(activity).exportCalendarEvent(appointment)

        Analytics.logEvent_shared_content(null, selectedEvent, "Appointment", "calendar event")
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.MenuItemShareAsEvent)))
        }
        catch(ex: Exception) {
            // A failed launch is reported to the user as a missing feature with a long toast.
            activity?.apply { activity.toast(R.string.ErrorMissingFeature, Toast.LENGTH_LONG) }
        }
    }


    //
    // public helpers
    //

    fun setAppointmentId(appointmentId: Long?) {
        // Does not reload by itself; the caller must call loadDetails afterwards. The view must
        // already exist, because the scroll reset goes through binding.
        this.appointmentId = appointmentId
        _appointment = null
        // Scrolls back to the top so a newly selected appointment is not shown at the previous
        // scroll offset.
        binding.scrollView.scrollTo(0, 0)
    }
}
