/*
 * Drives the hosted-appointment screens with Robolectric and a Compose rule against StubServer. It
 * covers attendee booking and withdrawal, exhibitor slots, the host's remove-and-invite flow,
 * notification routing, and the quota and conflict rules. A fresh StandInServer per test restores
 * the sample bookings. ScreenSteps helpers sign in, download event 10 and follow the activities
 * each screen starts. The Compose clock does not advance on its own, so shown moves it one frame
 * before searching for text, and tap waits for the text and then clicks its last match. alexBooks
 * makes an existing booking for the tests that need one.
 */
package com.telrerix.eventsential.appts

import android.content.Intent
import android.widget.ListView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.appts.HostedAppointmentNotificationHandlerActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeExhibitorSlotsListActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeHostSlotsListActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeInvitationsListActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeSlotDetailActivity
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostInvitationSendActivity
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostRemoveAttendeeActivity
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostSlotDetailActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.api.ef.AuthenticationApi
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.HostedAppointmentsApi
import com.telrerix.eventsential.greendao.NavMenuItem
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentAttendeeDao
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.downloadEvent
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.openEvent
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.tapText
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import java.time.OffsetDateTime
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Hosted appointments of the sample data: Alex (u1) books "hac-1" with its host Sam (u2); slots are 9:00 to noon in Chicago on 13 May 2030. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // a screen tall enough to lay out every slot of the day and the slot's buttons
class HostedAppointmentsTest {
    // Each test starts from the sample data: a booking holds the slot and the quota on the server.
    @get:Rule val server = StandInServer()

    /**
     * The empty rule attaches to whatever Compose activity gets started, so tests can launch
     * activities themselves.
     */
    @get:Rule val compose = createEmptyComposeRule()

    // The screens' placeholders animate for ever, so the clock moves only as the test waits.
    @Before fun stepTheClock() { compose.mainClock.autoAdvance = false }

    // A screen's refresh that ends after the test (the invitations list's reload) would leave its screen waiting for a layout
    // that the next test's rule then waits for; it ends, and is laid out, here.
    @After fun settle() {
        StandInServer.quiet()
        // One more frame lets the reloaded screen lay out, and waitForIdle lets pending
        // composition finish before the next test starts.
        compose.mainClock.advanceTimeByFrame()
        compose.waitForIdle()
    }

    /**
     * The label is built from the same string resource and format arguments the slot screen is
     * expected to render.
     */
    private val bookLabel get() = app.getString(R.string.ApptSlotBookingScreenBookButtonLabel, "book", "coaching session")

    private fun shown(text: String, substring: Boolean = false) =
        compose.mainClock.advanceTimeByFrame().let { _ -> compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String, substring: Boolean = false) {
        waitFor { shown(text, substring) }
        // When several nodes carry the text, the last one is clicked.
        compose.onAllNodesWithText(text, substring).onLast().performClick()
    }

    /**
     * Only rows typed HostedAppointment count, so other entries on the schedule do not affect
     * single() or isEmpty().
     */
    private fun myAppointments() = app.daoSession.appointmentDao.queryBuilder()
        .where(AppointmentDao.Properties.AppointmentType.eq("HostedAppointment")).list()

    /**
     * StartTime and EndTime travel as serializable OffsetDateTime extras, always 30 minutes apart.
     * For example, 2030-05-13T15:30:00Z is the 10:30 AM slot in Chicago, which is UTC-5 in May.
     */
    private fun slotIntent(start: String) = Intent(app, HostedAppointmentsAttendeeSlotDetailActivity::class.java)
        .putExtra("ConfigID", "hac-1").putExtra("HostID", "u2").putExtra("ContextEventID", 10L)
        .putExtra("StartTime", OffsetDateTime.parse(start)).putExtra("EndTime", OffsetDateTime.parse(start).plusMinutes(30))

    /** Alex books the 9:00 slot with Sam through the app's own call; the booking's API ID. */
    private fun alexBooks(): Long {
        signIn()
        downloadEvent()
        var booked = false
        // 14:00Z is 9:00 AM in Chicago, the day's first slot.
        EFAccountManager.bookHostedAppointmentInAPI(app, "hac-1", "u2",
            OffsetDateTime.parse("2030-05-13T14:00:00Z"), OffsetDateTime.parse("2030-05-13T14:30:00Z")) { ok, _ -> booked = ok }
        // single() below then fails unless exactly one hosted appointment was stored.
        waitFor { booked }
        return myAppointments().single().apiId
    }

    @Test
    fun attendeeBooksAHostsSlotFromTheDashboardThenWithdraws() {
        signIn()
        downloadEvent()
        openEvent("screen://appointment-scheduler/")
        tap("Sam Okafor")
        next(HostedAppointmentsAttendeeHostSlotsListActivity::class.java)
        tap("9:00 AM")
        next(HostedAppointmentsAttendeeSlotDetailActivity::class.java)
        tap(bookLabel)
        waitFor { shown(app.getString(R.string.ApptSlotBookingScreenBookedSuccessfullyLabel, "coaching session", "booked")) }
        // Confirms the booking reached the server, not just the local store.
        assertTrue(StubServer.received().any { it.method == "POST" && it.path.endsWith("/Appointments/Book") })

        // Opened from the schedule, the booked appointment offers to withdraw
        Robolectric.buildActivity(HostedAppointmentsAttendeeSlotDetailActivity::class.java,
            Intent(app, HostedAppointmentsAttendeeSlotDetailActivity::class.java).putExtra("AppointmentID", myAppointments().single().apiId).putExtra("ContextEventID", 10L)
        ).setup()
        val withdraw = app.getString(R.string.ApptSlotBookingScreenWithdrawButtonLabel, "coaching session")
        tap(withdraw)
        tap(withdraw)
        // The remove-from-schedule button appearing is taken as the sign that the withdrawal has
        // finished.
        waitFor { shown(app.getString(R.string.ApptSlotBookingScreenRemoveFromScheduleButtonLabel)) }
        // Clearing the DAO session's identity scope makes the query below read the row from the
        // database instead of returning a cached entity.
        app.daoSession.clear()
        assertEquals(true, myAppointments().single().isCanceled)
    }

    @Test
    fun attendeeOpensAnExhibitorsFreeSlotsFromItsDetail() {
        signIn()
        downloadEvent()
        // openEvent returns the started activity, whose list holds the event's exhibitors.
        val list = openEvent("screen://exhibitors").findViewById<ListView>(R.id.listView)
        // Rows carry the exhibitor id as their tag, and 301 selects the exhibitor whose detail is
        // opened. first() throws if no row has it.
        val row = (0 until list.adapter.count).first { list.adapter.getView(it, null, list).tag == 301L }
        list.performItemClick(list.adapter.getView(row, null, list), row, 0)
        val detail = next(ExhibitorDetailActivity::class.java)
        // tapText returns whether it found and tapped the booking header.
        assertTrue(tapText(detail.window.decorView, app.getString(R.string.ApptExhibitorDetailBookingHeader, "book", "a", "demo")))
        next(HostedAppointmentsAttendeeExhibitorSlotsListActivity::class.java)
        // 9:30 AM appearing shows that the exhibitor's free slots have loaded.
        waitFor { shown("9:30 AM") }
    }

    @Test
    fun hostOpensTheBookedSlotFromTheDashboardRemovesTheAttendeeAndInvitesAgain() {
        alexBooks()
        // Switches the app to the host Sam (u2), now that Alex's booking exists on the server.
        signIn("sam@example.com", "password2")
        downloadEvent()
        // A menu item for the host dashboard is inserted by hand, so the event's menu holds the
        // href that openEvent opens next.
        app.daoSession.navMenuItemDao.insertOrReplace(NavMenuItem(496L).apply {
            eventId = 10L; title = "My coaching sessions"; href = "screen://my-appointments/hac-1"; sortOrder = 6
        })
        openEvent("screen://my-appointments/hac-1")
        tap(app.getString(R.string.ApptHostAttendeeListHeader, "booked"))
        next(HostedAppointmentsHostSlotDetailActivity::class.java)
        tap(app.getString(R.string.ApptButtonRemoveLabel))
        next(HostedAppointmentsHostRemoveAttendeeActivity::class.java)
        tap(app.getString(R.string.ApptRemoveParticipantButtonText))
        // The Cancel request arriving shows that the host's removal reached the server.
        waitFor { StubServer.received().any { it.method == "POST" && it.path.endsWith("/Appointments/Cancel") } }

        // The freed slot is marked unavailable; an open one, as the dashboard opens it, invites
        Robolectric.buildActivity(HostedAppointmentsHostSlotDetailActivity::class.java, slotIntent("2030-05-13T15:00:00Z")
            .setClass(app, HostedAppointmentsHostSlotDetailActivity::class.java)).setup()
        tap(app.getString(R.string.ApptSendInvitationsLabel))
        next(HostedAppointmentsHostInvitationSendActivity::class.java)
        tap("Alex Rivera")
        tap(app.getString(R.string.ApptInvitationsContinueButtonLabel, 1))
        tap(app.getString(R.string.ApptSendInvitationsButtonLabel, 1))
        // Waits until the invitation is stored locally.
        waitFor { app.daoSession.hostedAppointmentInvitationDao.count() > 0 }

        // Alex finds the invitation in the inbox, which leads to Sam's slots
        signIn()
        // Pulls the hosted appointment data for event 10 into the local store before the inbox
        // opens.
        EFAccountManager.updateHostedAppointments(app, 10L)
        Robolectric.buildActivity(HostedAppointmentsAttendeeInvitationsListActivity::class.java,
            Intent(app, HostedAppointmentsAttendeeInvitationsListActivity::class.java).putExtra("id", "hac-1").putExtra("ContextEventID", 10L)).setup()
        tap("Sam Okafor")
        // The inbox row passes the host's id on to the host's slot list.
        assertEquals("u2", nextIntent(HostedAppointmentsAttendeeHostSlotsListActivity::class.java).getStringExtra("HostID"))
    }

    @Test
    fun anAppointmentNotificationOpensTheHostsSlotDetail() {
        // apiId is the booking's server id, which the notification intent carries.
        val apiId = alexBooks()
        signIn("sam@example.com", "password2")
        downloadEvent()
        Robolectric.buildActivity(HostedAppointmentNotificationHandlerActivity::class.java,
            Intent(app, HostedAppointmentNotificationHandlerActivity::class.java).putExtra("AppointmentID", apiId).putExtra("EventID", 10L)).setup()
        // The handler forwards the same appointment id to the host's slot detail.
        assertEquals(apiId, nextIntent(HostedAppointmentsHostSlotDetailActivity::class.java).getLongExtra("AppointmentID", 0))
    }

    @Test
    fun onceTheQuotaIsReachedNoFurtherSlotCanBeBooked() {
        alexBooks()
        // 15:30Z is the 10:30 AM slot, a second one after Alex's 9:00 booking.
        Robolectric.buildActivity(HostedAppointmentsAttendeeSlotDetailActivity::class.java, slotIntent("2030-05-13T15:30:00Z")).setup()
        // The duration label is awaited, so that the button's absence below is checked on a loaded
        // screen rather than an empty one.
        waitFor { shown(app.getString(R.string.ApptSlotDurationLabel, 30)) }
        assertFalse(shown(bookLabel))
    }

    @Test
    fun anAppointmentWithdrawnFromWhileOthersKeepItLeavesTheQuotaFree() {
        val apiId = alexBooks()
        val attendees = app.daoSession.hostedAppointmentAttendeeDao
        // Only u1's attendee row is marked canceled locally; the appointment itself stays.
        attendees.update(attendees.queryBuilder().where(HostedAppointmentAttendeeDao.Properties.AppointmentId.eq(apiId),
            HostedAppointmentAttendeeDao.Properties.UserId.eq("u1")).unique().apply { isCanceled = true })
        Robolectric.buildActivity(HostedAppointmentsAttendeeSlotDetailActivity::class.java, slotIntent("2030-05-13T15:30:00Z")).setup()
        waitFor { shown(app.getString(R.string.ApptSlotDurationLabel, 30)) }
        // With Alex's attendance canceled, the booking no longer uses the quota, so the 10:30 AM
        // slot offers booking again.
        assertTrue(shown(bookLabel))
    }

    @Test
    fun aSlotTakenMeanwhileIsRefused() {
        signIn()
        // Sam's token comes from the raw login call, and the signIn below puts the app's session
        // back on Alex before booking.
        val sam = JSONObject(AuthenticationApi.loginWithPassword(app, "sam@example.com", "password2").data!!).getString("authToken")
        // The 11:00 AM slot (16:00Z) is made unavailable on the server before Alex's app downloads
        // the event.
        assertTrue(HostedAppointmentsApi.createUnavailableTimeSlot(app, sam, 10L,
            Date.from(OffsetDateTime.parse("2030-05-13T16:00:00Z").toInstant()), Date.from(OffsetDateTime.parse("2030-05-13T16:30:00Z").toInstant())).success)

        signIn()
        downloadEvent()
        Robolectric.buildActivity(HostedAppointmentsAttendeeSlotDetailActivity::class.java, slotIntent("2030-05-13T16:00:00Z")).setup()
        tap(bookLabel)
        // The refusal is shown as a toast with the failure string.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ApptSlotBookingScreenFailure, "book", "coaching session") }
        // Nothing was stored locally for the refused booking.
        assertTrue(myAppointments().isEmpty())
    }
}
