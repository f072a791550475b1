/*
 * Exercises EFAccountManager end to end against StubServer, which the class rule starts once for
 * the whole class. signIn runs before every test and logs in as u1, so each test begins with a
 * stored session and token. Each test drives the manager's network calls, then checks both the
 * returned results and the rows that land in the app's greenDAO session
 * (EFApp.instance.daoSession). Work that the manager or parseFullEvent hands to the background is
 * awaited with waitFor, which polls a condition while draining Robolectric's main looper.
 */
package com.telrerix.eventsential.api

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.parseFullEvent
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import java.time.ZoneOffset
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** EFAccountManager against the stand-in API server, signed in as alex@example.com (u1). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = EFApp::class)
class EFAccountManagerTest {

    companion object {
        @ClassRule @JvmField val server = StandInServer()
    }

    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @Before fun signIn() {
        // Grants INTERNET on the shadow application before login opens a connection, so the app's
        // permission check passes under Robolectric.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.INTERNET)
        // Runs before every test, so a failed login stops the test here rather than in its own
        // asserts.
        assertTrue(EFAccountManager.login(ctx, "alex@example.com", "password1", null).success)
    }

    @Test fun signInRefreshesTheTokenAndLoadsTheProfile() {
        assertEquals("u1", EFAccountManager.getAccountInfo(ctx)?.id)
        assertTrue(EFAccountManager.isLoggedIn())

        val wrong = EFAccountManager.login(ctx, "alex@example.com", "wrong", null)
        // A wrong password comes back as a result carrying the server's 400 status, not as an
        // exception.
        assertEquals(400, wrong.statusCode)

        // A token that expires within ten minutes is refreshed before use
        val old = EFAccountManager.getToken(ctx, false)!!.authToken
        // Setting EXPIRY to the current time puts the stored token inside the refresh window.
        // commit writes synchronously, so the getToken call below already reads the new expiry.
        ctx.getSharedPreferences("efaccount", Context.MODE_PRIVATE).edit()
            .putLong("EXPIRY", System.currentTimeMillis()).commit()
        // With the expiry moved, this call must hand back a different token that is not stale.
        val fresh = EFAccountManager.getToken(ctx, true)!!
        assertNotEquals(old, fresh.authToken)
        assertFalse(fresh.isStale)

        // The profile is first pulled from the API into local storage, and getMyProfile then reads
        // it back from there.
        assertTrue(EFAccountManager.pullProfileFromAPI(ctx).success)
        assertEquals("Alex", EFAccountManager.getMyProfile(ctx)?.givenName)
        assertTrue(EFAccountManager.isEmailAddressVerified("alex@example.com"))
    }

    @Test fun sentMessageComesBackInTheThread() {
        val id = UUID.randomUUID().toString()
        // The random id is later used as the primary key to load the stored message row.
        assertTrue(EFAccountManager.sendMessageToUser(ctx, null, 10L, "u2", id, "See you at the keynote").success)

        val thread = EFAccountManager.getEventMessageThread(ctx, 10L, "u2", null, null, null)
        // single() also asserts that the thread with u2 for event 10 holds exactly one
        // conversation.
        assertTrue(thread.data!!.conversations.single().messages.any { it.content == "See you at the keynote" })
        // The sent message is stored locally under the id the caller chose, and is flagged as
        // outgoing.
        assertEquals(true, EFApp.instance.daoSession.messageDao.load(id)?.isOutgoing)
    }

    @Test fun timelinePostIsStoredAndLiked() {
        val id = UUID.randomUUID().toString()
        assertTrue(EFAccountManager.postToTimeline(ctx, 10L, id, "Great opening session", null, null).success)
        // Liking uses the same id the post was created with, so both calls act on one local row.
        assertTrue(EFAccountManager.likeTimelinePost(ctx, id).success)

        val post = EFApp.instance.daoSession.timelinePostDao.load(id)
        assertEquals(true, post.likedByUser)
        // The like count is exactly one, the user's own like.
        assertEquals(1, post.likesCount)
    }

    @Test fun bookingASlotStoresTheAppointment() {
        // The event download stores the appointment types and pulls hosts and slots in the background
        val event = EventsApi.getEvent(ctx, EFAccountManager.getToken(ctx)?.authToken, 10L, null, null, null)
        EFApp.instance.parseFullEvent(JSONObject(event.data!!))
        val daoSession = EFApp.instance.daoSession
        // The occupied-time-slots version being set on event 10 serves as the signal that the
        // background pull of hosts and slots has finished.
        waitFor { daoSession.eventDao.load(10L)?.lastAppointmentOccupiedTimeSlotsVersion != null }
        // The sample data gives two host rows, both for u2.
        assertEquals(listOf("u2", "u2"), daoSession.hostedAppointmentHostDao.loadAll().map { it.userId })

        val hours = daoSession.hostedAppointmentHoursDao.loadAll().first()
        // startTime is a Date, so it is turned into a UTC OffsetDateTime because
        // bookHostedAppointmentInAPI takes offset times.
        val start = hours.startTime.toInstant().atOffset(ZoneOffset.UTC)
        var result: Boolean? = null
        // The booking reports back through a callback, which is why result starts as null and is
        // awaited below.
        EFAccountManager.bookHostedAppointmentInAPI(ctx, "hac-1", "u2", start, start.plusMinutes(30)) { success, _ -> result = success }
        waitFor { result != null }

        assertEquals(true, result)
        val booked = daoSession.appointmentDao.queryBuilder().where(AppointmentDao.Properties.HostUserId.eq("u2")).list()
        // The stored appointment keeps the slot's exact start, which shows the Date-to-offset
        // conversion lost nothing.
        assertEquals(hours.startTime, booked.single().startTime)
    }

    /** Runs the main looper until the background work the condition waits for is done. */
    private fun waitFor(condition: () -> Boolean) {
        // The loop gives up after 20 seconds; the caller's assert then fails with the condition
        // still false.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // Each pass runs the tasks posted to the main thread, such as callbacks from
            // background work, so that the condition can turn true.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
