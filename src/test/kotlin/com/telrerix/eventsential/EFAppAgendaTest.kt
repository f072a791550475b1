/*
 * Checks the round trip of a session interest flag. updateSessionFlag marks the local session as
 * modified. Background work then posts the flag to the agenda selection endpoint of the stub
 * server and clears the modified mark while keeping the level. The class rule starts the server
 * once for the class. The token issued at login must be the bearer token in that request.
 */
package com.telrerix.eventsential

import android.Manifest
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventsApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** EFApp's agenda updates against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EFAppAgendaTest {
    private val app: EFApp get() = ApplicationProvider.getApplicationContext()

    @Test
    fun sessionFlagIsSavedHereThenSentToTheAgendaOnTheServer() {
        // The network calls need INTERNET granted through the shadow application.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        assertTrue(EFAccountManager.login(app, "alex@example.com", "password1", null).success)
        app.parseFullEvent(JSONObject(EventsApi.getEvent(app, app.esAuthToken, 10L, null, null, null).data!!))
        app.updateSessionFlag(101, 10, 1)
        assertTrue(app.daoSession.sessionDao.load(101).isModified)
        // Polls for up to 10 s. Idling the main looper runs posted callbacks, and the sleep lets
        // background threads progress.
        val deadline = System.currentTimeMillis() + 10_000
        while (app.daoSession.sessionDao.load(101).isModified && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single fails if the selection was posted zero times or more than once.
        val sent = StubServer.received().single { it.path == "/api/Agenda/Selection" }
        assertEquals("Bearer ${app.esAuthToken}", sent.authorization)
        assertEquals(101L, JSONObject(sent.body).getLong("agendaItemID"))
        assertEquals(1, JSONObject(sent.body).getInt("interestLevel"))
        val session = app.daoSession.sessionDao.load(101)
        assertFalse(session.isModified)
        assertEquals(1, session.interestLevel)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }
}
