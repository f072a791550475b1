package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.collection.LongSparseArray
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.PersonalAppointmentEditActivity
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.dialog.ShareFormatDialog
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.export.AppointmentExporter
import com.telrerix.eventsential.util.export.NotesExporter
import com.telrerix.eventsential.util.export.SessionExporter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

/**
 * This fragment lists the event schedule and offers adding a personal appointment and sharing my
 * schedule, all sessions or all notes as HTML or plain text. All dates are shown in the event's
 * display time zone.
 */
class ScheduleFragment : FilterableListFragment() {

    private var adapter: ScheduleAdapter? = null
    private val userRoles = HashSet<String>()
    private var displayTimeZone: TimeZone? = null
    private var shortTimeFormat: DateFormat? = null
    private lateinit var dfDate: DateFormat
    private lateinit var dfTime: DateFormat
    private lateinit var dfDayOfWeek: SimpleDateFormat
    private lateinit var dfSectionHeader: SimpleDateFormat
    private lateinit var dfSectionHeaderWithYear: SimpleDateFormat
    private lateinit var dfExportDate: DateFormat
    private lateinit var dfExportTime: DateFormat

    private fun exportMySchedule(textFormat: TextFormat?) {
        val ctx = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return

        // Only sessions with InterestLevel 1 count as being in the personal schedule. Hidden or
        // locked sessions are removed using the current userRoles, so an empty role set affects
        // what is exported. Appointments get no role filter.
        val sessionsInMySchedule = Extensions.removeHiddenOrLocked(
                EFApp.instance.daoSession.sessionDao.queryBuilder()
                        .where(
                                SessionDao.Properties.EventId.eq(event.id),
                                SessionDao.Properties.IsActive.eq(true),
                                SessionDao.Properties.InterestLevel.eq(1))
                        .list(),
                userRoles)
        val appointments = EFApp.instance.daoSession.appointmentDao.queryBuilder()
                .where(
                        AppointmentDao.Properties.EventId.eq(event.id),
                        AppointmentDao.Properties.IsActive.eq(true)
                )
                .list()

        // The emptiness check runs before the format dialog, so the user is never asked for a
        // format when there is nothing to share. The "[sessions]" placeholder takes the event's
        // own lowercase collective term.
        if (sessionsInMySchedule.isEmpty() && appointments.isEmpty()) {
            Extensions.toast(ctx,
                ctx.getString(R.string.ScheduleNoItemsPersonal)
                    .replace(
                        "[sessions]",
                        EventTerminologyHelper.getSessionName(
                            EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                        ).lowercase(Locale.getDefault())
                    )
            )
            return
        }

        // A null format means the user has not chosen yet. The dialog calls this method again with
        // a format, positive for HTML and negative for plain text, and returns here so nothing is
        // exported twice. The neutral button just leaves the dialog open.
        if (textFormat == null) {
            getFragmentManager() ?: run {
                Extensions.toast(ctx, R.string.ErrorFailedToExport)
                return
            }
            getFragmentManager()?.let {
                val dlgShareFormat = ShareFormatDialog()
                dlgShareFormat.setListener(object : MultiButtonDialogFragmentListener {
                    override fun onPositiveActionSelected() {
                        this@ScheduleFragment.exportMySchedule(TextFormat.HTML)
                        dlgShareFormat.dismiss()
                    }

                    override fun onNegativeActionSelected() {
                        this@ScheduleFragment.exportMySchedule(TextFormat.PLAINTEXT)
                        dlgShareFormat.dismiss()
                    }

                    override fun onNeutralActionSelected() {
                        // no-op
                    }
                })
                dlgShareFormat.show(it, "YesNoDialogFragment")
            }
            return
        }

        // Each exporter takes the buffer and hands one back, and the result replaces it, so text
        // builds up item by item in sorted order. The buffer must be reassigned, not just passed
        // in.
        var buffer: StringBuilder? = StringBuilder()

        val sessionExporter = SessionExporter(ctx)
        val appointmentExporter = AppointmentExporter(ctx)

        val mixedItems : MutableList<Any> = ArrayList(sessionsInMySchedule)
        mixedItems.addAll(appointments)

        // ScheduleItemsComparator sets one order over both kinds, so sessions and appointments
        // come out interleaved in the shared text rather than grouped by kind.
        Collections.sort(mixedItems, ScheduleItemsComparator())

        for (item in mixedItems) {
            // A failure on one item is logged and that item is skipped; the rest still go into the
            // export, so the shared text can be short by some items without the user being told.
            try {
                when (item) {
                    is Session -> {
                        buffer = sessionExporter.export(item, textFormat, buffer, dfExportDate, dfExportTime)
                    }
                    is Appointment -> {
                        buffer = appointmentExporter.export(item, textFormat, buffer, dfExportDate, dfExportTime)
                    }
                }
            } catch (e: Exception) {
                Timber.e("Failed to export schedule item")
            }
        }

        val contentToShare = buffer.toString()
        Analytics.logEvent_shared_content(null, event, "My Schedule", "summary")

        val returnIntent = Intent()
        returnIntent.action = Intent.ACTION_SEND
        // The MIME type follows the chosen format so receiving apps read HTML as markup and not as
        // literal tags.
        if (textFormat == TextFormat.HTML) {
            returnIntent.type = "text/html"
        } else {
            returnIntent.type = "text/plain"
        }
        returnIntent.putExtra(Intent.EXTRA_TEXT, contentToShare);
        // The chooser launch is the only guarded step. Any exception there is reported as an
        // export that is too large.
        try {
            startActivity(Intent.createChooser(returnIntent, getString(R.string.MenuItemShareMySchedule)))
        } catch (e: Exception) {
            Timber.e(e, "Failed to export user's schedule")
            // The activity is fetched again here instead of reusing the outer ctx, so no toast is
            // shown when the fragment is no longer attached.
            val ctx = getActivity()
            if (ctx != null) {
                Extensions.toast(ctx, R.string.ErrorExportTooLarge)
            }
        }
    }

    private fun exportAllSessions(textFormat: TextFormat?) {
        val ctx = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return

        val sessions = Extensions.removeHiddenOrLocked(
                EFApp.instance.daoSession.sessionDao.queryBuilder()
                        .where(
                                SessionDao.Properties.EventId.eq(event.id),
                                SessionDao.Properties.IsActive.eq(true))
                        .list(),
                userRoles)

        if (sessions.isEmpty()) {
            Extensions.toast(ctx,
                ctx.getString(R.string.ScheduleNoItemsAll)
                    .replace(
                        "[sessions]",
                        EventTerminologyHelper.getSessionName(
                            EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                        ).lowercase(Locale.getDefault())
                    )
            )
            return
        }

        if (textFormat == null) {
            getFragmentManager() ?: run {
                Extensions.toast(ctx, R.string.ErrorFailedToExport)
                return
            }
            getFragmentManager()?.let {
                val dlgShareFormat = ShareFormatDialog()
                dlgShareFormat.setListener(object : MultiButtonDialogFragmentListener {
                    override fun onPositiveActionSelected() {
                        this@ScheduleFragment.exportAllSessions(TextFormat.HTML)
                        dlgShareFormat.dismiss()
                    }
                    override fun onNegativeActionSelected() {
                        this@ScheduleFragment.exportAllSessions(TextFormat.PLAINTEXT)
                        dlgShareFormat.dismiss()
                    }
                    override fun onNeutralActionSelected() {
                        // no-op
                    }
                })
                dlgShareFormat.show(it, "YesNoDialogFragment")
            }
            return
        }

        val sessionExporter = SessionExporter(ctx)
        // A null buffer makes the exporter start a new one; the whole session list goes in one
        // call, in the order the query returned it.
        val buffer = sessionExporter.export(sessions, textFormat, null, dfExportDate, dfExportTime)

        val contentToShare = buffer.toString()
        Analytics.logEvent_shared_content(null, event, "Full Schedule", "summary")

        val returnIntent = Intent()
        returnIntent.action = Intent.ACTION_SEND
        if (textFormat == TextFormat.HTML) {
            returnIntent.type = "text/html"
        } else {
            returnIntent.type = "text/plain"
        }
        returnIntent.putExtra(Intent.EXTRA_TEXT, contentToShare)

        try {
            startActivity(
                Intent.createChooser(
                returnIntent,
                getString(R.string.MenuItemShareAllSessions).replace(
                    "[sessions]",
                    EventTerminologyHelper.getSessionName(
                        EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                    ).lowercase(Locale.getDefault())
                )
            ))
        } catch (e: Exception) {
            Timber.e(e, "Failed to export all sessions")
            val ctx = getActivity()
            if (ctx != null) {
                Extensions.toast(ctx, R.string.ErrorExportTooLarge)
            }
        }
    }

    private fun exportAllNotes(textFormat: TextFormat?) {
        val ctx = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return

        // Unlike the other exports, this query has no IsActive condition, so notes on inactive
        // sessions are included. Both null and empty notes are excluded.
        val sessionsWithNotes = Extensions.removeHiddenOrLocked(
                EFApp.instance.daoSession.sessionDao.queryBuilder()
                        .where(
                                SessionDao.Properties.EventId.eq(event.id),
                                SessionDao.Properties.Notes.isNotNull(),
                                SessionDao.Properties.Notes.notEq(""))
                        .list(),
                userRoles)
        // Exhibitor notes get no role filtering, only the event and non-empty note conditions.
        val exhibitorsWithNotes =
                EFApp.instance.daoSession.exhibitorDao.queryBuilder()
                        .where(
                                ExhibitorDao.Properties.EventId.eq(event.id),
                                ExhibitorDao.Properties.Notes.isNotNull(),
                                ExhibitorDao.Properties.Notes.notEq(""))
                        .list()

        if (sessionsWithNotes.isEmpty() && exhibitorsWithNotes.isEmpty()) {
            Extensions.toast(ctx, R.string.ErrorEmptyNotebook)
            return
        }

        if (textFormat == null) {
            getFragmentManager() ?: run {
                Extensions.toast(ctx, R.string.ErrorFailedToExport)
                return
            }
            getFragmentManager()?.let {
                val dlgShareFormat = ShareFormatDialog()
                dlgShareFormat.setListener(object : MultiButtonDialogFragmentListener {
                    override fun onPositiveActionSelected() {
                        this@ScheduleFragment.exportAllNotes(TextFormat.HTML)
                        dlgShareFormat.dismiss()
                    }
                    override fun onNegativeActionSelected() {
                        this@ScheduleFragment.exportAllNotes(TextFormat.PLAINTEXT)
                        dlgShareFormat.dismiss()
                    }

                    override fun onNeutralActionSelected() {
                        // no-op
                    }
                })
                dlgShareFormat.show(it, "YesNoDialogFragment")
            }
            return
        }

        val notesExporter = NotesExporter(ctx)

        val contentToShare = notesExporter.exportAllNotes(sessionsWithNotes, exhibitorsWithNotes, textFormat).toString()
        // The exporter can still produce only whitespace even when there were items, so blank
        // output gets the same empty-notebook message and no share is started.
        if (contentToShare.isBlank()) {
            Extensions.toast(ctx, R.string.ErrorEmptyNotebook)
        } else {
            Analytics.logEvent_shared_content(null, event, "Notebook", "summary")

            val returnIntent = Intent()
            returnIntent.action = Intent.ACTION_SEND
            if (textFormat == TextFormat.HTML) {
                returnIntent.type = "text/html"
            } else {
                returnIntent.type = "text/plain"
            }
            returnIntent.putExtra(Intent.EXTRA_TEXT, contentToShare)
            try {
                startActivity(Intent.createChooser(returnIntent, getString(R.string.MenuItemShareAllNotes)))
            } catch (e: Exception) {
                Timber.e(e, "Failed to export all notes")
                val ctx = getActivity()
                if (ctx != null) {
                    Extensions.toast(ctx, R.string.ErrorExportTooLarge)
                }
            }
        }
    }

    /**
     * Every formatter must use the event's display time zone, or dates and times in the list,
     * headers and exports would disagree. The lateinit formatters must already be set before this
     * runs, or the first access throws. If no event is selected, nothing changes.
     */
    private fun setTimeZone(ctx: Context) {
        val event = EFApp.instance.selectedEvent ?: return
        displayTimeZone = Tools.getEventDisplayTimezone(ctx, event)
        shortTimeFormat?.timeZone = displayTimeZone
        dfDate.timeZone = displayTimeZone
        dfTime.timeZone = displayTimeZone
        dfDayOfWeek.timeZone = displayTimeZone
        dfSectionHeader.timeZone = displayTimeZone
        dfSectionHeaderWithYear.timeZone = displayTimeZone
        dfExportDate.timeZone = displayTimeZone
        dfExportTime.timeZone = displayTimeZone
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.schedule, menu)
        // setMenu runs before the titles are changed, so it receives the menu after inflation.
        setMenu(menu)

        val itemShareAllSessions = menu.findItem(R.id.shareAllSessions)
        if (itemShareAllSessions != null) {
            // The static menu title has a "[sessions]" placeholder, and it is replaced with the
            // event's own term here.
            itemShareAllSessions.title = getString(R.string.MenuItemShareAllSessions).replace(
                "[sessions]",
                EventTerminologyHelper.getSessionName(
                    EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                ).lowercase(Locale.getDefault())
            )
        }

        // super runs last, after this fragment's items are inflated and renamed.
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The three share items start with a null format, so each goes through the format dialog
        // first.
        when (item.itemId) {
            R.id.add -> {
                startActivity(Intent(this.activity, PersonalAppointmentEditActivity::class.java))
            }
            R.id.shareAllNotes -> {
                exportAllNotes(null)
            }
            R.id.shareAllSessions -> {
                exportAllSessions(null)
            }
            R.id.shareMySchedule -> {
                exportMySchedule(null)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Handled items return true so the event stops here; unknown ids go to super.
        return true
    }

    /**
     * Listens for event data updates and reapplies the display time zone when the selected event's
     * data has changed.
     */
    inner class EventDataUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val event = EFApp.instance.selectedEvent ?: return

            // A missing extra reads as 0, and an event with a null id ignores every broadcast, so
            // only updates for the selected event get through.
            val id = intent.getLongExtra("EventID", 0)
            if (event.id == null || id != event.id) {
                return
            }

            // The time zone is refreshed only after a successful update, and only once the adapter
            // exists.
            if (intent.getBooleanExtra("Success", false)) {
                if (adapter != null) {
                    setTimeZone(ctx)
                }
            }
        }
    }

    /**
     * Adapter over grouped list items whose payload is Any, so both sessions and appointments can
     * sit in the same list.
     */
    private inner class ScheduleAdapter(private val ctx: Context, private val resource: Int,
                                  val items: ArrayList<GroupedListItem<Any>>) :
            ArrayAdapter<GroupedListItem<Any>>(ctx, resource, items) {
        private val featuredItems = LongSparseArray<String>()
        private val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * A value of -1 marks no selected row.
         */
        var selectedId = -1L
        var lockedItemInstructions: String? = null
        /**
         * This flag says which table selectedId belongs to, because a session and an appointment
         * can have the same numeric id.
         */
        var selectedItemIsAppointment = false
    }
}
