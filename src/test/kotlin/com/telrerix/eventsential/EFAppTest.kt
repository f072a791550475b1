package com.telrerix.eventsential

import android.Manifest
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.api.system.PeriodicUpdateJob
import com.telrerix.eventsential.model.Constants
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class EFAppTest {
    private val app: EFApp get() = ApplicationProvider.getApplicationContext()

    @Test
    fun startsFromTheManifestWithDatabaseChannelsAndJob() {
        assertSame(app, EFApp.instance)
        assertSame(app, EFApp.getInstance())
        assertEquals(0L, app.daoSession.eventDao.count())
        val channels = app.getSystemService(NotificationManager::class.java)!!
        listOf("announcement", "org-announce", "privateMessage", "registrant-bag", "session-reminder", "hosted-appointment")
            .forEach { assertNotNull(it, channels.getNotificationChannel(it)) }
        val job = app.getSystemService(JobScheduler::class.java)!!.getPendingJob(Constants.JOB_ID_PERIODIC_UPDATE)
        assertEquals(PeriodicUpdateJob::class.java.name, job!!.service.className)
    }

    @Test
    fun updateBroadcastCarriesIdsSuccessAndReason() {
        var received: Intent? = null
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { received = i }
        }, IntentFilter(Constants.INTENT_FILTER_EVENT_LOADED), Context.RECEIVER_NOT_EXPORTED)
        app.sendUpdateBroadcast(Constants.INTENT_FILTER_EVENT_LOADED, 3L, 7L, false, Bundle().apply { putString("Reason", "LoginRequired") })
        shadowOf(Looper.getMainLooper()).idle()
        val i = received!!
        assertEquals(3L, i.getLongExtra("TenantID", 0))
        assertEquals(7L, i.getLongExtra("EventID", 0))
        assertFalse(i.getBooleanExtra("Success", true))
        assertEquals("LoginRequired", i.getStringExtra("Reason"))
        assertEquals(app.packageName, i.`package`)
    }

    @Test
    fun periodicJobTellsTheSystemWhenItsTasksAreDone() {
        val service = Robolectric.setupService(PeriodicUpdateJob::class.java)
        assertTrue(service.onStartJob(jobParameters()))
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadowOf(service).isJobFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }

    @Test
    fun sessionFlagIsSavedHereThenSentToTheAgendaOnTheServer() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        assertTrue(EFAccountManager.login(app, "alex@example.com", "password1", null).success)
        app.parseFullEvent(JSONObject(EventsApi.getEvent(app, app.esAuthToken, 10L, null, null, null).data!!))
        app.updateSessionFlag(101, 10, 1)
        assertTrue(app.daoSession.sessionDao.load(101).isModified)
        val deadline = System.currentTimeMillis() + 10_000
        while (app.daoSession.sessionDao.load(101).isModified && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val sent = StubServer.received().single { it.path == "/api/Agenda/Selection" }
        assertEquals("Bearer ${app.esAuthToken}", sent.authorization)
        assertEquals(101L, JSONObject(sent.body).getLong("agendaItemID"))
        assertEquals(1, JSONObject(sent.body).getInt("interestLevel"))
        val session = app.daoSession.sessionDao.load(101)
        assertFalse(session.isModified)
        assertEquals(1, session.interestLevel)
    }

    /** JobParameters has no public constructor; the system makes them, so the test allocates one. */
    private fun jobParameters(): JobParameters {
        val unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
        val unsafe = unsafeField.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JobParameters::class.java) as JobParameters
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StubServer.start(8443, "stubs/stubserver/sample-data.json")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            StubServer.stop()
        }
    }
}
