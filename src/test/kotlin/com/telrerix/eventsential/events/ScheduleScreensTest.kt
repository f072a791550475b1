/*
 * Drives the schedule, personal appointment, session detail, speaker and exhibitor screens of
 * event 10 through Robolectric, against a class-wide HTTP server whose received requests are
 * inspected through StubServer. Each test starts signed in with the sample event parsed into the
 * database, opens a screen through EventMainActivity and reads lists by building rows from the
 * adapter. Started activities are captured from the shadow's intent queue and launched by hand, so
 * every screen step is followed by idling the main looper. Server effects are checked by polling
 * recorded requests with waitFor, and the drawn colours and layout are checked in native graphics
 * mode.
 */
package com.telrerix.eventsential.events

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.ExhibitorContactActivity
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.PersonalAppointmentDetailActivity
import com.telrerix.eventsential.activity.events.PersonalAppointmentEditActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.parseFullEvent
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.fingerTap
import com.telrerix.eventsential.screens.ScreenSteps.readable
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.textContrast
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import java.io.File
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Schedule, personal appointments, session detail, speakers, exhibitors (event 10 of the sample data). */
@RunWith(RobolectricTestRunner::class)
class ScheduleScreensTest {
    companion object {
        /**
         * One server for the whole class: the rule starts it before the first test and stops it
         * after the last.
         */
        @ClassRule @JvmField val server = StandInServer()
    }

    /**
     * Runs before every test, so each test gets a fresh sign-in and a freshly parsed copy of the
     * event.
     */
    @Before
    fun signedInWithTheEventDownloaded() {
        signIn()
        // The path is relative to the working directory, and only the first event in the file is
        // used.
        val json = JSONObject(File("stubs/stubserver/sample-data.json").readText()).getJSONArray("events").getJSONObject(0)
        // A null from parseFullEvent fails here through !!. The event is marked selected and
        // written back, so the database agrees with app.selectedEvent.
        app.selectedEvent = app.parseFullEvent(json)!!.also { it.isSelected = true; app.daoSession.eventDao.update(it) }
        // Requests sent during sign-in and setup are dropped, so later checks of received requests
        // see only the test's own.
        StubServer.clearReceived()
    }

    /**
     * Runs the tasks posted to the main looper, so UI work queued by a click or a launch is done
     * before the next assertion.
     */
    private fun idle() = ShadowLooper.idleMainLooper()

    private fun <A : Activity> launch(cls: Class<A>, intent: Intent?): A {
        // A null intent gives a null class name and fails this assertion before the !! below is
        // reached.
        assertEquals(cls.name, intent?.component?.className)
        // setup() takes the activity through create, start and resume. Every launched screen gets
        // ContextEventID 10.
        return Robolectric.buildActivity(cls, intent!!.putExtra("ContextEventID", 10L)).setup().get().also { idle() }
    }

    /**
     * Each call removes the intent it returns, so a second call sees the next started activity, or
     * null.
     */
    private fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /** The event's menu item opened in EventMainActivity, as a tap in its drawer does. */
    private fun main(href: String): Pair<EventMainActivity, Fragment> {
        // SelectedItemHref picks which of the event's screens EventMainActivity shows.
        val main = launch(EventMainActivity::class.java, Intent(app, EventMainActivity::class.java).putExtra("EventID", 10L).putExtra("SelectedItemHref", href))
        return main to main.supportFragmentManager.findFragmentById(R.id.mainFragmentStub)!!
    }

    /**
     * Every list screen used here keeps its rows in a ListView with the same id.
     */
    private fun list(f: Fragment) = f.requireView().findViewById<ListView>(R.id.listView)

    /**
     * Builds the row with a null convertView, so the view is a fresh one from the adapter, not the
     * one laid out on screen; clicks on its children reach the listeners the adapter attached.
     */
    private fun row(list: ListView, text: String): View {
        // first throws NoSuchElementException when no row shows the text, failing the test.
        val p = (0 until list.adapter.count).first { shows(list.adapter.getView(it, null, list), text) }
        return list.adapter.getView(p, null, list)
    }

    private fun tapRow(list: ListView, text: String) {
        val p = (0 until list.adapter.count).first { shows(list.adapter.getView(it, null, list), text) }
        // Passes the position and the adapter's id for it, so the list's item click listener sees
        // the same values as a real tap.
        list.performItemClick(list.adapter.getView(p, null, list), p, list.adapter.getItemId(p))
        idle()
    }

    /**
     * A row lacking a view with this id fails with a NullPointerException, so every row must hold
     * that field.
     */
    private fun names(list: ListView, id: Int) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(id).text.toString() }

    /**
     * Throws if the view has no TextView with this id.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** The row on screen showing the text. */
    private fun rowOnScreen(rows: ViewGroup, text: String) = (0 until rows.childCount).map { rows.getChildAt(it) }.first { shows(it, text) }

    /** The featured pill of the row on screen showing the text, shown; the contrast of its text with what it is drawn on over the row's white card. */
    private fun featuredContrast(rows: ViewGroup, text: String) =
        rowOnScreen(rows, text).findViewById<TextView>(R.id.featured).also { assertTrue(it.isShown) }.let { textContrast(it, Color.WHITE) }

    /** The sessions' "Track" tag group becomes a featured one, so their rows show a featured pill. */
    private fun featureTrackTags() = app.daoSession.tagGroupDao.load(1000L).let { it.role = "featured"; app.daoSession.tagGroupDao.update(it) }

    /** The list's agenda chip, shown with a height; isSelected tells it highlighted. */
    private fun agendaChip(f: Fragment) = f.requireView().findViewById<TextView>(R.id.agenda).also { assertTrue(it.isShown && it.height > 0) }

    /**
     * An empty string clears the search.
     */
    private fun search(f: Fragment, text: String) = f.requireView().findViewById<EditText>(R.id.search).setText(text)

    /** Opens the filter panel, ticks the rows with these labels and closes it. */
    private fun filter(f: Fragment, vararg labels: String) {
        // Opening the panel makes the filter list available. Each tap toggles its row, so naming a
        // label that is already ticked unticks it.
        f.requireView().findViewById<View>(R.id.filtersContainer).performClick()
        val panel = f.requireView().findViewById<ListView>(R.id.filterListView)
        for (label in labels) tapRow(panel, label)
        // Closing the panel and idling lets the list rebuild with the new filter before rows are
        // read.
        f.requireView().findViewById<View>(R.id.filterCloseButton).performClick()
        idle()
    }

    /**
     * Presses OK on the latest dialog; the cast fails if that dialog is not an AlertDialog.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Chooses plain text in the share-format dialog and returns the text handed to the share sheet. */
    private fun sharedPlainText(host: Activity): String {
        // The menu handler may post the format dialog, so the looper is idled before the dialog is
        // read.
        idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonPlaintext).performClick()
        idle()
        // The started activity is the share chooser; the send intent it wraps holds the shared
        // text.
        val chooser = next(host)!!
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * Collects the agendaItemID of every agenda selection request. As a set, order and repeats do
     * not matter.
     */
    private fun selections() = StubServer.received().filter { it.path == "/api/Agenda/Selection" }.map { JSONObject(it.body).getLong("agendaItemID") }.toSet()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the featured pill drawn as on a device
    fun scheduleAddsASessionAndASessionGroupToMyAgendaAndShowsMySchedule() {
        // Done before the screen opens, so the rows show the pill from their first load.
        featureTrackTags()
        val (_, schedule) = main("screen://schedule")
        agendaChip(schedule).also { assertEquals("My items", it.text.toString()); assertFalse(it.isSelected) }
        assertEquals(listOf("Opening keynote", "Negotiation workshop", "Leadership track", "Closing panel"), names(list(schedule), R.id.sessionName))
        // The pill's text must reach a 4.5:1 contrast against what it is drawn on.
        assertTrue(featuredContrast(list(schedule), "Opening keynote") >= 4.5)

        row(list(schedule), "Opening keynote").findViewById<View>(R.id.sessionToggle).performClick()
        row(list(schedule), "Leadership track").findViewById<View>(R.id.sessionToggle).performClick()
        // Toggling the group asks for confirmation before adding it.
        confirmDialog()
        // Two toggles yield four ids, so confirming the group also selects items beyond the group
        // row itself.
        waitFor { selections() == setOf(101L, 104L, 105L, 106L) }

        // The chip keeps its "My items" text; only its selected state shows the filter is on.
        schedule.requireView().findViewById<View>(R.id.agenda).performClick()
        agendaChip(schedule).also { assertEquals("My items", it.text.toString()); assertTrue(it.isSelected) }
        // With the chip on, the group row is not listed but two sub-sessions are.
        assertEquals(listOf("Opening keynote", "Leading change", "Hard conversations"), names(list(schedule), R.id.sessionName))
    }

    @Test
    fun scheduleFiltersCombineTagsSearchAndNotes() {
        // Session 106 becomes the only session with notes, which the notes filter relies on below.
        app.daoSession.sessionDao.load(106L).let { it.notes = "Bring examples"; app.daoSession.sessionDao.update(it) }
        val (_, schedule) = main("screen://schedule")
        // The Workshops tag keeps four rows: the workshop, the group and two sub-sessions.
        filter(schedule, "Workshops")
        assertEquals(listOf("Negotiation workshop", "Leadership track", "Leading change", "Hard conversations"), names(list(schedule), R.id.sessionName))
        search(schedule, "Hard")
        assertEquals(listOf("Hard conversations"), names(list(schedule), R.id.sessionName))
        // Clearing the search leaves only Workshops combined with the notes filter.
        search(schedule, "")
        schedule.requireView().findViewById<View>(R.id.notes).performClick()
        assertEquals(listOf("Hard conversations"), names(list(schedule), R.id.sessionName))
        // Tapping Workshops again unticks it while Plenary is ticked.
        filter(schedule, "Workshops", "Plenary")
        search(schedule, "nothing like this")
        // The empty-list message replaces the rows when no session matches.
        assertEquals("No sessions match your search.", text(schedule.requireView(), R.id.noItems))
    }

    @Test
    fun hiddenAndLockedSessionsFollowTheUsersRolesAndTimesShowInTheEventsZone() {
        val dao = app.daoSession.sessionDao
        // A Hidden session whose only role the user lacks vanishes from the list.
        dao.load(102L).let { it.visibility = "Hidden"; it.accessRequirements = "[\"speaker\"]"; dao.update(it) }
        // A Locked session stays listed but opens the access-denied screen with its instructions.
        dao.load(103L).let { it.visibility = "Locked"; it.accessRequirements = "[\"speaker\"]"; it.lockedItemInstructions = "Speakers only"; dao.update(it) }
        val (main, schedule) = main("screen://schedule")
        assertEquals(listOf("Opening keynote", "Leadership track", "Closing panel"), names(list(schedule), R.id.sessionName))
        // The time is written in the event's zone, with the zone's short name.
        assertTrue(text(row(list(schedule), "Opening keynote"), R.id.sessionDate).endsWith("9:00 AM – 10:00 AM CDT"))
        tapRow(list(schedule), "Closing panel")
        assertEquals("Speakers only", next(main)!!.also { assertEquals(com.telrerix.eventsential.activity.system.AccessDeniedActivity::class.java.name, it.component?.className) }.getStringExtra("Subtitle"))

        // Giving the user the required role for event 10 unlocks both sessions once the data is
        // reloaded.
        app.daoSession.userRoleDao.insert(com.telrerix.eventsential.greendao.UserRole(null, null, 10L, "speaker"))
        (schedule as com.telrerix.eventsential.fragment.events.ScheduleFragment).loadData()
        // The hidden session is back, so four rows show again.
        assertEquals(4, names(list(schedule), R.id.sessionName).size)
        tapRow(list(schedule), "Closing panel")
        assertEquals(SessionDetailActivity::class.java.name, next(main)?.component?.className)
    }

    @Test
    fun scheduleJumpsToNowAndSharesMyScheduleAndNotes() {
        val (main, schedule) = main("screen://schedule")
        // The up-next marker sits on the first session.
        assertEquals(View.VISIBLE, row(list(schedule), "Opening keynote").findViewById<View>(R.id.upNext).visibility)
        schedule.requireView().findViewById<View>(R.id.jumpToNowBottom).performClick()

        schedule.onOptionsItemSelected(RoboMenuItem(R.id.shareMySchedule))
        // With nothing flagged, sharing shows a toast and no format dialog.
        assertEquals("You haven't added any sessions to your schedule.", ShadowToast.getTextOfLatestToast())
        // Flags session 102, so the shared schedule lists the workshop.
        app.updateSessionFlag(102L, 10L, 1)
        schedule.onOptionsItemSelected(RoboMenuItem(R.id.shareMySchedule))
        assertTrue(sharedPlainText(main).contains("Negotiation workshop"))

        // Notes on session 103 must appear in the text of all notes shared.
        app.daoSession.sessionDao.load(103L).let { it.notes = "Ask about Q3"; app.daoSession.sessionDao.update(it) }
        schedule.onOptionsItemSelected(RoboMenuItem(R.id.shareAllNotes))
        assertTrue(sharedPlainText(main).contains("Ask about Q3"))
    }

    @Test
    fun personalAppointmentIsAddedViewedEditedSharedAndDeleted() {
        val (main, schedule) = main("screen://schedule")
        schedule.onOptionsItemSelected(RoboMenuItem(R.id.add))
        // The add action starts the appointment editor from the main activity.
        val add = launch(PersonalAppointmentEditActivity::class.java, next(main))
        add.findViewById<EditText>(R.id.name).setText("Coffee with Sam")
        add.findViewById<Button>(R.id.save).performClick()
        // single() fails unless exactly one appointment was saved.
        val id = app.daoSession.appointmentDao.loadAll().single().id
        // apiId is filled in only once the server has answered the create request.
        waitFor { app.daoSession.appointmentDao.load(id).apiId != null }
        assertEquals("PrivateAppointment", app.daoSession.appointmentDao.load(id).appointmentType)

        (schedule as com.telrerix.eventsential.fragment.events.ScheduleFragment).loadData()
        // Only after the reload does the new appointment have a row to tap.
        tapRow(list(schedule), "Coffee with Sam")
        val detail = launch(PersonalAppointmentDetailActivity::class.java, next(main))
        val fragment = detail.supportFragmentManager.findFragmentByTag("AppointmentDetailFragment")!!
        assertEquals("Coffee with Sam", text(fragment.requireView(), R.id.title))

        fragment.requireView().findViewById<View>(R.id.edit).performClick()
        val edit = launch(PersonalAppointmentEditActivity::class.java, next(detail))
        edit.findViewById<EditText>(R.id.name).setText("Coffee with Sam and Dana")
        edit.findViewById<Button>(R.id.save).performClick()
        // The create and the edit each post to the appointment endpoint, so two requests mark the
        // edit as sent.
        waitFor { StubServer.received().count { it.path == "/api/Agenda/Appointment" } == 2 }

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.shareAsText))
        assertTrue(sharedPlainText(detail).contains("Coffee with Sam and Dana"))

        fragment.requireView().findViewById<View>(R.id.delete).performClick()
        idle()
        // button1 is the platform id of an alert dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitFor { StubServer.received().any { it.method == "DELETE" } }
        // Deleting clears isActive; load(id) still returns the stored row.
        assertEquals(false, app.daoSession.appointmentDao.load(id).isActive)
    }

    @Test
    fun appointmentFormNeedsAName() {
        val (main, schedule) = main("screen://schedule")
        schedule.onOptionsItemSelected(RoboMenuItem(R.id.add))
        val add = launch(PersonalAppointmentEditActivity::class.java, next(main))
        // Saving with an empty name sets the field's error and stores nothing.
        add.findViewById<Button>(R.id.save).performClick()
        assertEquals(add.getString(R.string.ErrorAppointmentNameRequired), add.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.titleLayout).error)
        assertTrue(app.daoSession.appointmentDao.loadAll().isEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen drawn as on a device, so its pixels can be read
    fun sessionDetailChecksInKeepsNotesAndOpensASpeaker() {
        // The keynote is moved to run from now to one hour later (3,600,000 ms).
        app.daoSession.sessionDao.load(101L).let { it.startTime = Date(); it.endTime = Date(System.currentTimeMillis() + 3_600_000); app.daoSession.sessionDao.update(it) }
        val (main, schedule) = main("screen://schedule")
        tapRow(list(schedule), "Opening keynote")
        // The controller is kept so the activity can be paused and resumed later in the test.
        val controller = Robolectric.buildActivity(SessionDetailActivity::class.java, next(main)!!.putExtra("ContextEventID", 10L)).setup()
        idle()
        val view = controller.get().supportFragmentManager.findFragmentByTag("SessionDetailFragment")!!.requireView()
        assertEquals("Opening keynote", text(view, R.id.title))
        // the "Information" header, in the theme's primary colour, reads on the screen behind it
        view.findViewById<TextView>(R.id.informationHeader).let { assertEquals("Information", it.text.toString()); readable(it) }

        view.findViewById<View>(R.id.checkinButton).performClick()
        // The check-in is recorded as a contactless record for event 10 whose body names a session
        // check-in.
        waitFor { StubServer.received().any { it.path == "/api/Contactless/record/10" && it.body.contains("SessionCheckin") } }
        assertTrue(view.findViewById<View>(R.id.checkedIn).isShown)

        view.findViewById<View>(R.id.notesLink).performClick()
        view.findViewById<EditText>(R.id.notes).setText("Ask about wages")
        // Pausing the activity is what stores the typed notes in the session row.
        controller.pause()
        assertEquals("Ask about wages", app.daoSession.sessionDao.load(101L).notes)

        // Resuming and idling lets the speaker rows lay out before one is tapped.
        controller.resume()
        idle()
        val speaker = view.findViewById<ViewGroup>(R.id.speakersContainer).getChildAt(0)
        assertEquals("Dana Reyes", text(speaker, R.id.name))
        // fingerTap sends a touch to the laid-out view instead of calling performClick.
        fingerTap(speaker)
        // The speaker detail is opened with the tapped speaker's id.
        assertEquals(201L, next(controller.get())!!.getLongExtra("SpeakerID", 0))

        // A session group's sub-sessions header reads on one line, "Add all to my schedule" beside it
        tapRow(list(schedule), "Leadership track")
        val group = launch(SessionDetailActivity::class.java, next(main)).supportFragmentManager.findFragmentByTag("SessionDetailFragment")!!.requireView()
        val label = group.findViewById<TextView>(R.id.childSessionsLabel)
        val button = group.findViewById<View>(R.id.childSessionsSelectButton)
        assertTrue(label.isShown && label.height > 0 && button.isShown && button.height > 0 && shows(button, "Add all to my schedule"))
        // The label must fit on one line and end left of the button, and the two vertical ranges
        // must overlap, so both sit on the same row.
        assertEquals(1, label.lineCount)
        assertTrue(label.paint.measureText(label.text.toString()) <= label.width && label.right <= button.left && button.top < label.bottom && label.top < button.bottom)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the featured pill drawn as on a device
    fun speakersAreSortedSearchedAndTheirSessionsAddedAndShared() {
        featureTrackTags()
        val (main, speakers) = main("screen://speakers")
        // The default order sorts by family name, as the reversed order after sorting by given
        // name shows.
        assertEquals(listOf("Sam Okafor", "Dana Reyes"), names(list(speakers), R.id.speakerName))
        // Sam has no photo: the letter above his row and his initials read on what they are drawn on
        rowOnScreen(list(speakers), "Sam Okafor").run {
            // The section letter above the row is the family name's initial.
            findViewById<TextView>(R.id.sectionHeader).let { assertEquals("O", it.text.toString()); readable(it) }
            // Without a photo the avatar shows the two initials.
            findViewById<TextView>(R.id.avatar_layout_initials).let { assertEquals("SO", it.text.toString()); readable(it, textContrast(it, Color.WHITE)) }
        }
        speakers.requireView().findViewById<View>(R.id.sortContainer).performClick()
        // The sort choice comes from a popup menu, picked through Robolectric's record of it.
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.sortByGivenName, 0)
        assertEquals(listOf("Dana Reyes", "Sam Okafor"), names(list(speakers), R.id.speakerName))
        search(speakers, "Dana")
        assertEquals(listOf("Dana Reyes"), names(list(speakers), R.id.speakerName))

        tapRow(list(speakers), "Dana Reyes")
        val detail = launch(SpeakerDetailActivity::class.java, next(main))
        // the toolbar's subtitle reads on the event colour drawn behind it
        detail.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<TextView>().first { it.text.toString() == "Chief Economist, Northline Research" }.let { readable(it) }
        val sessions = detail.findViewById<ViewGroup>(R.id.sessionsItemsContainer)
        assertTrue(shows(sessions, "Closing panel"))
        // The pill is checked on the speaker screen's own session rows too.
        assertTrue(featuredContrast(sessions, "Closing panel") >= 4.5)
        rowOnScreen(sessions, "Closing panel").findViewById<View>(R.id.sessionToggle).performClick()
        // Toggling the session on the speaker screen posts the same selection request as the
        // schedule.
        waitFor { selections() == setOf(103L) }

        // Sharing is handled by the detail fragment's menu, not the activity's.
        detail.supportFragmentManager.findFragmentByTag("SpeakerDetailFragment")!!.onOptionsItemSelected(RoboMenuItem(R.id.shareAsText))
        assertTrue(sharedPlainText(detail).contains("Dana Reyes"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the featured pill drawn as on a device
    fun exhibitorsAreFilteredFavouritedAndTheirFloorPlanAndNotesOpen() {
        // Notes on exhibitor 302 must appear in the shared notes text.
        app.daoSession.exhibitorDao.load(302L).let { it.notes = "Pricing sheet"; app.daoSession.exhibitorDao.update(it) }
        val (main, exhibitors) = main("screen://exhibitors")
        agendaChip(exhibitors).also { assertEquals("My items", it.text.toString()); assertFalse(it.isSelected) }
        assertEquals(listOf("Northline Research", "Okafor Consulting"), names(list(exhibitors), R.id.exhibitorName))
        assertTrue(featuredContrast(list(exhibitors), "Okafor Consulting") >= 4.5)
        // Filtering by Coaching keeps one exhibitor; the second call unticks the tag again.
        filter(exhibitors, "Coaching")
        assertEquals(listOf("Okafor Consulting"), names(list(exhibitors), R.id.exhibitorName))
        filter(exhibitors, "Coaching")

        row(list(exhibitors), "Northline Research").findViewById<View>(R.id.exhibitorToggle).performClick()
        // The toggled exhibitor is the one with id 302.
        waitFor { selections() == setOf(302L) }
        exhibitors.requireView().findViewById<View>(R.id.agenda).performClick()
        agendaChip(exhibitors).also { assertEquals("My items", it.text.toString()); assertTrue(it.isSelected) }
        assertEquals(listOf("Northline Research"), names(list(exhibitors), R.id.exhibitorName))
        // The floor plan opens a web view whose URL names the booth of the one exhibitor still
        // listed.
        exhibitors.onOptionsItemSelected(RoboMenuItem(R.id.floorplan))
        assertEquals("https://localhost/site/maps/7?booths=B03", next(main)!!.also { assertEquals(WebViewActivity::class.java.name, it.component?.className) }.getStringExtra("URL"))

        exhibitors.onOptionsItemSelected(RoboMenuItem(R.id.shareAllNotes))
        assertTrue(sharedPlainText(main).contains("Pricing sheet"))
    }

    @Test
    fun exhibitorDetailSendsTheContactFormAndOpensItsBoothOnTheFloorPlan() {
        val (main, exhibitors) = main("screen://exhibitors")
        tapRow(list(exhibitors), "Okafor Consulting")
        val detail = launch(ExhibitorDetailActivity::class.java, next(main))
        // the header over the exhibitor's about text names its section
        detail.findViewById<TextView>(R.id.informationHeader).let { assertTrue("information header: '${it.text}'", it.isShown && it.text.isNotBlank()) }
        detail.findViewById<View>(R.id.booth).performClick()
        // The booth tap starts an activity carrying the map ids the booth is on.
        assertEquals(listOf("hall-a"), next(detail)!!.getStringArrayExtra("MapIds")!!.toList())

        detail.findViewById<View>(R.id.contactRow).performClick()
        val contact = launch(ExhibitorContactActivity::class.java, next(detail))
        contact.findViewById<EditText>(R.id.message).setText("Please call me about team coaching.")
        contact.findViewById<View>(R.id.send).performClick()
        // The contact screen finishes once the message is sent.
        waitFor { contact.isFinishing }
        // single() fails unless exactly one contact request was posted.
        val sent = JSONObject(StubServer.received().single { it.path == "/api/Exhibitors/Contact" }.body)
        // The request names the exhibitor by id 301 and carries the typed message as comments.
        assertEquals(301L, sent.getLong("itemID"))
        assertEquals("Please call me about team coaching.", sent.getString("comments"))
    }
}
