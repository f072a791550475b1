package com.telrerix.eventsential.appts

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeHostSlotsListActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeInvitationsListActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeSlotDetailActivity
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostInvitationSendActivity
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostSlotDetailActivity
import com.telrerix.eventsential.api.FakeAndroidKeyStore
import com.telrerix.eventsential.api.ef.AuthenticationApi
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventAgendaApi
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.api.ef.HostedAppointmentsApi
import com.telrerix.eventsential.fragment.events.appts.attendeeview.HostedAppointmentsAttendeeDashboardFragment
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.parseFullEvent
import com.telrerix.eventsential.updateDataFromReconciliation
import java.time.OffsetDateTime
import java.util.Date
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The appointment screens against the stand-in server: Alex (u1) books with Sam (u2), host of "hac-1". */
@RunWith(RobolectricTestRunner::class)
class HostedAppointmentsTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            FakeAndroidKeyStore.install()
            StubServer.start(8443, "stubs/stubserver/sample-data.json")
        }

        @AfterClass @JvmStatic fun stopServer() = StubServer.stop()
    }

    @get:Rule val compose = createEmptyComposeRule()

    private val app: EFApp = ApplicationProvider.getApplicationContext()
    private val bookLabel get() = app.getString(R.string.ApptSlotBookingScreenBookButtonLabel, "book", "coaching session")
    private val withdrawLabel get() = app.getString(R.string.ApptSlotBookingScreenWithdrawButtonLabel, "coaching session")

    private fun signInToEvent(email: String, password: String) {
        assertTrue(EFAccountManager.login(app, email, password, null).success)
        val detail = EventsApi.getEvent(app, EFAccountManager.getToken(app, true)!!.authToken, 10L, null, null, null)
        app.selectedEvent = app.parseFullEvent(JSONObject(detail.data!!))
        assertTrue(EFAccountManager.updateHostedAppointments(app, 10L))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun slotIntent(cls: Class<*>, start: String, minutes: Long = 30) = Intent(app, cls)
        .putExtra("ConfigID", "hac-1").putExtra("HostID", "u2").putExtra("ContextEventID", 10L)
        .putExtra("StartTime", OffsetDateTime.parse(start)).putExtra("EndTime", OffsetDateTime.parse(start).plusMinutes(minutes))

    private fun myAppointments() = app.daoSession.appointmentDao.queryBuilder()
        .where(AppointmentDao.Properties.AppointmentType.eq("HostedAppointment")).list()

    @Test
    fun bookWithHostSeeItOnTheDashboardAndTheHostsSlotThenWithdraw() {
        signInToEvent("alex@example.com", "password1")
        ActivityScenario.launch<HostedAppointmentsAttendeeSlotDetailActivity>(
            slotIntent(HostedAppointmentsAttendeeSlotDetailActivity::class.java, "2030-05-13T14:00:00Z")
        ).use {
            compose.onNodeWithText(bookLabel).performClick()
            waitFor("the booking") { shown(app.getString(R.string.ApptSlotBookingScreenBookedSuccessfullyLabel, "coaching session", "booked")) }
        }
        val apiId = myAppointments().single().apiId

        // The attendee dashboard counts it and marks the host as booked with
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content,
            HostedAppointmentsAttendeeDashboardFragment().apply { arguments = Bundle().apply { putString("id", "hac-1") } }).commitNow()
        waitFor("the dashboard") { shown(app.getString(R.string.ApptBookedIndicator, "coaching session", "booked")) }
        compose.onNodeWithText("booked 1 of 1", substring = true).assertExists()

        // The host sees the attendee in the slot
        signInToEvent("sam@example.com", "password2")
        val agenda = EventAgendaApi.reconcileAgenda(app, EFAccountManager.getToken(app, true)!!.authToken, 10L)
        app.updateDataFromReconciliation(agenda.data!!, 10L)
        ActivityScenario.launch<HostedAppointmentsHostSlotDetailActivity>(
            Intent(app, HostedAppointmentsHostSlotDetailActivity::class.java).putExtra("AppointmentID", apiId).putExtra("ContextEventID", 10L)
        ).use { compose.onNodeWithText("Alex Rivera").assertExists() }

        // The attendee withdraws: the appointment is canceled
        signInToEvent("alex@example.com", "password1")
        ActivityScenario.launch<HostedAppointmentsAttendeeSlotDetailActivity>(
            Intent(app, HostedAppointmentsAttendeeSlotDetailActivity::class.java).putExtra("AppointmentID", apiId).putExtra("ContextEventID", 10L)
        ).use {
            compose.onNodeWithText(withdrawLabel).performClick()
            compose.onNodeWithText(withdrawLabel).performClick()
            waitFor("the withdrawal") { shown(app.getString(R.string.ApptSlotBookingScreenRemoveFromScheduleButtonLabel)) }
        }
        app.daoSession.clear()
        assertEquals(true, myAppointments().single().isCanceled)
    }

    @Test
    fun onceTheQuotaIsReachedNoFurtherSlotCanBeBooked() {
        signInToEvent("alex@example.com", "password1")
        var booked = false
        EFAccountManager.bookHostedAppointmentInAPI(app, "hac-1", "u2",
            OffsetDateTime.parse("2030-05-13T15:00:00Z"), OffsetDateTime.parse("2030-05-13T15:30:00Z")) { ok, _ -> booked = ok }
        waitFor("the booking") { booked }

        ActivityScenario.launch<HostedAppointmentsAttendeeSlotDetailActivity>(
            slotIntent(HostedAppointmentsAttendeeSlotDetailActivity::class.java, "2030-05-13T15:30:00Z")
        ).use {
            compose.onNodeWithText(app.getString(R.string.ApptSlotDurationLabel, 30)).assertExists()
            assertFalse(shown(bookLabel))
        }
    }

    @Test
    fun aSlotTakenMeanwhileIsRefused() {
        val sam = JSONObject(AuthenticationApi.loginWithPassword(app, "sam@example.com", "password2").data!!).getString("authToken")
        assertTrue(HostedAppointmentsApi.createUnavailableTimeSlot(app, sam, 10L,
            Date.from(OffsetDateTime.parse("2030-05-13T16:00:00Z").toInstant()), Date.from(OffsetDateTime.parse("2030-05-13T16:30:00Z").toInstant())).success)

        signInToEvent("alex@example.com", "password1")
        ActivityScenario.launch<HostedAppointmentsAttendeeSlotDetailActivity>(
            slotIntent(HostedAppointmentsAttendeeSlotDetailActivity::class.java, "2030-05-13T16:00:00Z")
        ).use {
            compose.onNodeWithText(bookLabel).performClick()
            val refused = app.getString(R.string.ApptSlotBookingScreenFailure, "book", "coaching session")
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == refused }
            compose.onNodeWithText(bookLabel).assertExists()
        }
        assertTrue(myAppointments().isEmpty())
    }

    @Test
    fun hostSendsAnInvitationAndTheAttendeeOpensIt() {
        signInToEvent("sam@example.com", "password2")
        ActivityScenario.launch<HostedAppointmentsHostInvitationSendActivity>(
            Intent(app, HostedAppointmentsHostInvitationSendActivity::class.java).putExtra("ConfigID", "hac-1").putExtra("ContextEventID", 10L)
        ).use {
            compose.onNodeWithText("Alex Rivera").performClick()
            compose.onNodeWithText(app.getString(R.string.ApptInvitationsContinueButtonLabel, 1)).performClick()
            compose.onNodeWithText(app.getString(R.string.ApptSendInvitationsButtonLabel, 1)).performClick()
            waitFor("the invitation") { app.daoSession.hostedAppointmentInvitationDao.count() > 0 }
        }

        signInToEvent("alex@example.com", "password1")
        ActivityScenario.launch<HostedAppointmentsAttendeeInvitationsListActivity>(
            Intent(app, HostedAppointmentsAttendeeInvitationsListActivity::class.java).putExtra("id", "hac-1").putExtra("ContextEventID", 10L)
        ).use { scenario ->
            waitFor("the invitation") { shown("Sam Okafor") }
            compose.onNodeWithText("Sam Okafor").performClick()
            scenario.onActivity {
                val next = shadowOf(it).nextStartedActivity
                assertEquals(HostedAppointmentsAttendeeHostSlotsListActivity::class.java.name, next.component?.className)
                assertEquals("u2", next.getStringExtra("HostID"))
            }
        }
    }
}
