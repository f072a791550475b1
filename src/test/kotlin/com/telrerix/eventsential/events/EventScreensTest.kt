package com.telrerix.eventsential.events

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.parseFullEvent
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventAlertDetailActivity
import com.telrerix.eventsential.activity.events.EventInfoDetailActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.MapsActivity
import com.telrerix.eventsential.activity.events.PersonalAppointmentDetailActivity
import com.telrerix.eventsential.activity.events.PersonalAppointmentEditActivity
import com.telrerix.eventsential.activity.events.PromotedPostDetailActivity
import com.telrerix.eventsential.activity.events.RelatedContentListActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagBusinessCardEditActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagBusinessCardsActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagExhibitorCheckinsActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagPendingActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagSessionCheckinsActivity
import com.telrerix.eventsential.activity.events.exhibitormode.ExhibitorModeLeadDetailActivity
import com.telrerix.eventsential.activity.events.exhibitormode.ExhibitorModeLeadNoteEntryActivity
import com.telrerix.eventsential.fragment.events.EventDescriptionFragment
import com.telrerix.eventsential.fragment.events.MapsFragment
import com.telrerix.eventsential.fragment.events.RelatedSessionsFragment
import com.telrerix.eventsential.fragment.events.ScheduleFragment
import com.telrerix.eventsential.fragment.events.SessionDetailFragment
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.DashboardItem
import com.telrerix.eventsential.greendao.EventBagItem
import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.ExhibitorLead
import com.telrerix.eventsential.greendao.NavMenuItem
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.SessionSpeaker
import com.telrerix.eventsential.model.GroupedListItem
import java.io.File
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Each event screen written for the event area, opened the way its caller opens it (event 10 of the sample data). */
@RunWith(RobolectricTestRunner::class)
class EventScreensTest {
    private val app: EFApp get() = ApplicationProvider.getApplicationContext()

    @Before
    fun downloadedEvent() {
        val json = JSONObject(File("stubs/stubserver/sample-data.json").readText()).getJSONArray("events").getJSONObject(0)
        val event = app.parseFullEvent(json)!!
        event.isSelected = true
        app.daoSession.eventDao.update(event)
        app.selectedEvent = event
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <A : Activity> launch(cls: Class<A>, intent: Intent?): A {
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent!!.putExtra("ContextEventID", 10L)).setup().get().also { idle() }
    }

    private fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    private fun menuItem(id: Long, href: String) =
        app.daoSession.navMenuItemDao.insertOrReplace(NavMenuItem(id, 10L, href, null, href, null, false, 9, false, null, null, null, null, null))

    private fun main(href: String): Pair<EventMainActivity, Fragment> {
        val main = launch(EventMainActivity::class.java, Intent(app, EventMainActivity::class.java).putExtra("EventID", 10L).putExtra("SelectedItemHref", href))
        return main to main.supportFragmentManager.findFragmentById(R.id.mainFragmentStub)!!
    }

    /** Clicks the row whose list item matches, as a tap on it does. */
    private fun clickRow(list: ListView, matches: (Any?) -> Boolean) {
        val position = (0 until list.adapter.count).first { matches((list.adapter.getItem(it) as? GroupedListItem<*>)?.item) }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun personalAppointmentIsAddedFromTheScheduleAndOpensItsDetail() {
        val (main, schedule) = main("screen://schedule")
        schedule.onOptionsItemSelected(RoboMenuItem(R.id.add))
        val edit = launch(PersonalAppointmentEditActivity::class.java, next(main))
        edit.findViewById<EditText>(R.id.name).setText("Coffee with Sam")
        edit.findViewById<Button>(R.id.save).performClick()
        val appointment = app.daoSession.appointmentDao.loadAll().single { it.name == "Coffee with Sam" }
        assertEquals("PrivateAppointment", appointment.appointmentType)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        (schedule as ScheduleFragment).loadData()
        clickRow(schedule.requireView().findViewById(R.id.listView)) { (it as? com.telrerix.eventsential.greendao.Appointment)?.id == appointment.id }
        val detail = launch(PersonalAppointmentDetailActivity::class.java, next(main))
        assertEquals("Coffee with Sam", text(detail.supportFragmentManager.findFragmentByTag("AppointmentDetailFragment")!!.requireView(), R.id.title))
    }

    @Test
    fun sessionDetailOpensFromTheScheduleAndAddsTheSessionToTheAgenda() {
        val (main, schedule) = main("screen://schedule")
        clickRow(schedule.requireView().findViewById(R.id.listView)) { (it as? Session)?.id == 101L }
        val detail = launch(SessionDetailActivity::class.java, next(main))
        val fragment = detail.supportFragmentManager.findFragmentByTag("SessionDetailFragment") as SessionDetailFragment
        assertEquals("Opening keynote", text(fragment.requireView(), R.id.title))
        fragment.requireView().findViewById<View>(R.id.toggle).performClick()
        assertEquals(1, app.daoSession.sessionDao.load(101L).interestLevel)
    }

    @Test
    fun exhibitorDetailOpensFromTheListAndItsBoothOpensTheFloorPlan() {
        val (main, exhibitors) = main("screen://exhibitors")
        clickRow(exhibitors.requireView().findViewById(R.id.listView)) { (it as? com.telrerix.eventsential.greendao.Exhibitor)?.id == 301L }
        val detail = launch(ExhibitorDetailActivity::class.java, next(main))
        detail.findViewById<TextView>(R.id.booth).performClick()
        val maps = launch(MapsActivity::class.java, next(detail))
        val args = maps.supportFragmentManager.findFragmentByTag("MapsFragment")!!.requireArguments()
        assertTrue(maps.supportFragmentManager.findFragmentByTag("MapsFragment") is MapsFragment)
        assertArrayEquals(arrayOf("hall-a"), args.getStringArray("MapIds"))
        assertArrayEquals(longArrayOf(301L), args.getLongArray("ExhibitorID"))
    }

    @Test
    fun eventDescriptionOpensFromTheEventDetails() {
        menuItem(9001, "screen://event-details")
        val (main, details) = main("screen://event-details")
        details.requireView().findViewById<View>(R.id.description).performClick()
        val info = launch(EventInfoDetailActivity::class.java, next(main))
        val description = info.supportFragmentManager.findFragmentByTag("EventInfoDetailFragment") as EventDescriptionFragment
        assertEquals(app.selectedEvent!!.aboutContent.trim(), text(description.requireView(), R.id.textView))
    }

    @Test
    fun announcementsListOpensAnAnnouncement() {
        menuItem(9004, "screen://announcements")
        val (main, alerts) = main("screen://announcements")
        val list = alerts.requireView().findViewById<ListView>(R.id.listView)
        assertEquals("Registration opens at 8", text(list.adapter.getView(0, null, list), R.id.alertTitle))
        list.performItemClick(list.adapter.getView(0, null, list), 0, 951L)
        assertEquals(951L, launch(EventAlertDetailActivity::class.java, next(main)).intent.getLongExtra("AlertID", 0))
    }

    @Test
    fun promotedPostOpensFromTheDashboard() {
        menuItem(9002, "screen://dashboard")
        app.daoSession.dashboardItemDao.insertOrReplace(DashboardItem(10L, "dashboard://org.eventsential.Promoted", 0, 1,
            """{"posts":[{"title":"Welcome","blurb":"Read this first","content":"<p>Doors open at eight.</p>"}]}"""))
        val (main, dashboard) = main("screen://dashboard")
        dashboard.requireView().findViewById<View>(R.id.card).performClick()
        val post = launch(PromotedPostDetailActivity::class.java, next(main))
        assertEquals("Welcome", post.supportActionBar!!.title)
    }

    @Test
    fun relatedSessionsListOpensFromASpeakersViewAll() {
        val dao = app.daoSession
        for (i in 1..6) {
            dao.sessionDao.insert(Session().apply { id = 700L + i; eventId = 10L; name = "Clinic $i"; isActive = true; startTime = Date(); endTime = Date() })
            dao.sessionSpeakerDao.insert(SessionSpeaker().apply { sessionId = 700L + i; speakerId = 201L })
        }
        val speaker = launch(SpeakerDetailActivity::class.java, Intent(app, SpeakerDetailActivity::class.java).putExtra("SpeakerID", 201L))
        val sessions = speaker.findViewById<android.view.ViewGroup>(R.id.sessionsItemsContainer)
        sessions.getChildAt(sessions.childCount - 1).performClick()
        val related = launch(RelatedContentListActivity::class.java, next(speaker))
        assertTrue(related.supportFragmentManager.findFragmentByTag("RelatedContentListFragment") is RelatedSessionsFragment)
        assertTrue(app.relatedSessionsCache.size > 5)
    }

    @Test
    fun eventBagListsOpenFromTheBagOverview() {
        val dao = app.daoSession
        listOf("BusinessCard", "ExhibitorCheckin", "SessionCheckin").forEachIndexed { i, type ->
            dao.eventBagItemDao.insert(EventBagItem(60L + i, 10L, type, if (i == 0) "d901" else null, null, true, false))
        }
        fun scan(id: String, type: String, item: Long?, status: String) =
            dao.contactlessInteractionDao.insert(ContactlessInteraction(id, 10L, null, null, null, item, type, "BarcodeScan", "scan $id", null, Date(), status, null, null))
        scan("s1", "SessionCheckin", 101L, "successful")
        scan("s2", "ExhibitorLead", 301L, "successful")
        scan("s3", "BusinessCardExchange", null, "unsent")
        dao.eventDirectoryEntryDao.insert(EventDirectoryEntry().apply { id = "d-901"; eventId = 10L; type = "Profile"; emailHash = "d901"; givenName = "Priya"; familyName = "Nair" })
        menuItem(9003, "screen://registrant-bag")
        val (main, bag) = main("screen://registrant-bag")
        val rows = mapOf(R.id.businessCardsRow to EventBagBusinessCardsActivity::class.java, R.id.exhibitorCheckinsRow to EventBagExhibitorCheckinsActivity::class.java,
            R.id.sessionCheckinsRow to EventBagSessionCheckinsActivity::class.java, R.id.pendingRow to EventBagPendingActivity::class.java)
        val names = mutableListOf<String>()
        for ((row, cls) in rows) {
            bag.requireView().findViewById<View>(row).performClick()
            val screen = launch(cls, next(main))
            val list = screen.findViewById<ListView>(R.id.listView)
            names.add(text(list.adapter.getView(0, null, list), R.id.name))
            if (cls == EventBagBusinessCardsActivity::class.java) {
                list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
                assertEquals(EventBagBusinessCardEditActivity::class.java.name, next(screen)?.component?.className)
            }
        }
        assertEquals(listOf("Priya Nair", "Okafor Consulting", "Opening keynote", "scan s3"), names)
    }

    @Test
    fun leadNotesAreEditedFromTheLeadDetail() {
        app.daoSession.exhibitorLeadDao.insert(ExhibitorLead().apply { id = 77L; eventId = 10L; exhibitorId = 301L; givenName = "Lee"; familyName = "Chan" })
        val lead = launch(ExhibitorModeLeadDetailActivity::class.java,
            Intent(app, ExhibitorModeLeadDetailActivity::class.java).putExtra("id", 77L).putExtra("ContentType", "Lead"))
        lead.findViewById<View>(R.id.notesContainer).performClick()
        val notes = launch(ExhibitorModeLeadNoteEntryActivity::class.java, next(lead))
        notes.findViewById<EditText>(R.id.notes).setText("Wants a demo in June")
        @Suppress("DEPRECATION") notes.onBackPressed()
        assertEquals("Wants a demo in June", app.daoSession.exhibitorLeadDao.load(77L).notes)
    }
}
