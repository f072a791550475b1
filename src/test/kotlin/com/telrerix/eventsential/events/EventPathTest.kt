package com.telrerix.eventsential.events

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventLoaderActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.fragment.events.ScheduleFragment
import com.telrerix.eventsential.util.SettingsManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** From the app's start to an event's home, against the stand-in server, as a signed-in attendee. */
@RunWith(RobolectricTestRunner::class)
class EventPathTest {
    private val app: EFApp get() = ApplicationProvider.getApplicationContext()

    /** Waits (running the main thread) until the app starts an activity of the class, and builds it. */
    private fun <A : Activity> next(cls: Class<A>): A {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent: Intent? = shadowOf(app).nextStartedActivity
            if (intent?.component?.className == cls.name) {
                return Robolectric.buildActivity(cls, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
            }
            if (intent == null) Thread.sleep(50)
        }
        throw AssertionError("${cls.simpleName} was not started")
    }

    /** Taps what shows the text: its nearest clickable container. */
    private fun tapText(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            while (v != null && !v.isClickable) v = v.parent as? View
            return v?.performClick() == true
        }
        return root is ViewGroup && (0 until root.childCount).any { tapText(root.getChildAt(it), text) }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun signedInAttendeeOpensAnEventFromTheOrganizationsEventList() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        assertTrue(EFAccountManager.login(app, "alex@example.com", "password1", null).success)
        SettingsManager.setLastViewedTenant(app, 1L)

        Robolectric.buildActivity(AppLoaderActivity::class.java).setup()
        next(OrgLoaderActivity::class.java)
        val orgHome = next(EngagefullyNextMainActivity::class.java)
        orgHome.selectNavigationItem(R.id.events)
        waitFor { tapText(orgHome.window.decorView, "Riverside Summit 2030") }

        val loader = next(EventLoaderActivity::class.java)
        val continueButton = loader.findViewById<View>(R.id.continueButton)
        waitFor { continueButton.visibility == View.VISIBLE }
        continueButton.performClick()
        assertTrue(app.daoSession.eventDao.load(10L).isSelected == true)
        waitFor { StubServer.received().any { it.path == "/api/SocialParticipation/Options/10" && it.method == "POST" } }

        val main = next(EventMainActivity::class.java)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainFragmentStub) is ScheduleFragment)
        val menu = main.findViewById<ListView>(R.id.nav_menu)
        val titles = (1 until menu.adapter.count - 1).map { (menu.adapter.getView(it, null, menu).findViewById<TextView>(R.id.label)).text.toString() }
        assertEquals(listOf("Schedule", "Speakers", "Exhibitors", "Timeline", "Meet a coach"), titles)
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
