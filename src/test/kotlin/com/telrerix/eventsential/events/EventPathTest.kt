/*
 * Follows a user from an organization's downloaded events into an event: the loader activity with
 * its continue and retry buttons, the address check a restricted event asks for, and the main
 * activity with its drawer. One StandInServer serves the whole class. Each test signs in through
 * organizationLoaded, which fetches organization 1 and waits until event 20 is stored. Steps move
 * from activity to activity with ScreenSteps.next, which returns the activity the previous one
 * started, and background work is awaited with waitFor.
 */
package com.telrerix.eventsential.events

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkVerifyActivity
import com.telrerix.eventsential.activity.events.EventAuthAddEmailActivity
import com.telrerix.eventsential.activity.events.EventLoaderActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.EventSelectionActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.fragment.events.ScheduleFragment
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.shownRow
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** From an organization's event list to the event's home, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EventPathTest {

    /** Signs in and downloads the organization, whose event list the user opens an event from. */
    private fun organizationLoaded(email: String, password: String) {
        signIn(email, password)
        // Fetching organization 1's details brings in its events, and event 20 appearing marks the
        // download as done.
        app.fetchOrganizationDetails(1L, null)
        waitFor { app.daoSession.eventDao.load(20L) != null }
    }

    @Test
    fun signedInAttendeeOpensAnEventFromTheOrganizationsEventListAndSeesItsAttendees() {
        organizationLoaded("alex@example.com", "password1")
        // The intent the organization's event list starts for an event the user selected on another device.
        val loader = Robolectric.buildActivity(EventLoaderActivity::class.java,
            Intent().putExtra("EventID", 10L).putExtra("ContextEventID", 10L)).setup().get()
        val continueButton = loader.findViewById<View>(R.id.continueButton)
        // Continue becomes visible once the loader has finished, so it is awaited rather than
        // clicked straight away.
        waitFor { continueButton.visibility == View.VISIBLE }
        continueButton.performClick()
        // Continuing marks event 10 as selected in the database.
        assertTrue(app.daoSession.eventDao.load(10L).isSelected == true)
        // The selection is also tracked as an analytics hit carrying the event's name.
        assertTrue(app.getMatomoTracker().hits.any { it.category == "event" && it.action == "select event" && it.name == "Riverside Summit 2030" })
        // Selecting the event also posts social participation options for event 10 to the server.
        waitFor { StubServer.received().any { it.path == "/api/SocialParticipation/Options/10" && it.method == "POST" } }

        val main = next(EventMainActivity::class.java)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainFragmentStub) is ScheduleFragment)
        val menu = main.findViewById<ListView>(R.id.nav_menu)
        // The first and last adapter rows are left out, so titles holds rows 1 to count-2 read by
        // their label text.
        val titles = (1 until menu.adapter.count - 1).map { (menu.adapter.getView(it, null, menu).findViewById<TextView>(R.id.label)).text.toString() }
        assertEquals(listOf("Schedule", "Speakers", "Exhibitors", "Timeline", "Meet a coach", "Home", "About the event",
            "Announcements", "Attendees", "Maps", "My bag", "Conversations"), titles)
        // In the opened drawer, each item's row, scrolled to, draws its icon
        main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        // i starts at 1 so that it matches adapter positions, and titles[i - 1] names the row in a
        // failure message.
        for (i in 1..titles.size) {
            // shownRow scrolls to the row so its view is laid out; a row off screen would not
            // report isShown.
            val icon = shownRow(menu, i).findViewById<ImageView>(R.id.icon)
            assertTrue(titles[i - 1], icon.isShown && icon.drawable != null)
        }

        // Straight after the loader, the event's directory lists its attendees.
        val attendees = titles.indexOf("Attendees") + 1
        menu.performItemClick(menu.adapter.getView(attendees, null, menu), attendees, 0)
        // Runs the fragment transaction the click queued, so the directory fragment is in place
        // before its view is read.
        main.supportFragmentManager.executePendingTransactions()
        val people = main.supportFragmentManager.findFragmentById(R.id.mainFragmentStub)!!.requireView().findViewById<ListView>(R.id.listView)
        // The directory fills in the background, so the test polls for a row showing Sam Okafor.
        waitFor { people.isShown && (0 until people.count).any { shows(people.adapter.getView(it, null, people), "Sam Okafor") } }
    }

    @Test
    fun restrictedEventAsksForTheRegisteredAddressAndOpensOnceItIsConfirmed() {
        organizationLoaded("sam@example.com", "password2")
        // Selecting event 20 as Sam leads the loader on to the add-email screen.
        Robolectric.buildActivity(EventSelectionActivity::class.java, Intent().putExtra("EventID", 20L)).setup().get()
            .findViewById<View>(R.id.select).performClick()
        next(EventLoaderActivity::class.java)

        val addEmail = next(EventAuthAddEmailActivity::class.java)
        addEmail.findViewById<EditText>(R.id.emailInput).setText("sam.okafor@work.example")
        addEmail.findViewById<View>(R.id.addEmailButton).performClick()
        // The verify form appears once the address has been sent.
        waitFor { addEmail.findViewById<View>(R.id.verifyForm).visibility == View.VISIBLE }
        // Verify tapped before the link is opened finds the added address not confirmed yet.
        val toasts = ShadowToast.shownToastCount()
        addEmail.findViewById<View>(R.id.verifyButton).performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals(app.getString(R.string.ErrorEmailNotConfirmed), ShadowToast.getTextOfLatestToast())
        // The server records the code of the link it mailed to that address, and the test reads it
        // from there; !! fails the test if no link was sent.
        val code = StubServer.magicLinkCode("sam.okafor@work.example")!!

        // The user opens the emailed link, which starts the app over, then goes back and taps Verify.
        Robolectric.buildActivity(AppLoaderActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/site/magic-link/$code"))).setup()
        next(AccountLoginMagicLinkVerifyActivity::class.java)
        nextIntent(AppLoaderActivity::class.java)
        // Back on the add-email screen, Verify now succeeds and leads on to event selection.
        addEmail.findViewById<View>(R.id.verifyButton).performClick()
        next(EventSelectionActivity::class.java).findViewById<View>(R.id.select).performClick()
        val loader = next(EventLoaderActivity::class.java)
        val continueButton = loader.findViewById<View>(R.id.continueButton)
        waitFor { continueButton.visibility == View.VISIBLE }
        // Session 111 being in the store shows that the restricted event's content was downloaded.
        assertTrue(app.daoSession.sessionDao.load(111L) != null)
    }

    @Test
    fun aFailedDownloadOffersRetry() {
        organizationLoaded("alex@example.com", "password1")
        // With the server stopped, the event download fails and the loader offers Retry.
        StubServer.stop()
        val loader = Robolectric.buildActivity(EventLoaderActivity::class.java, Intent().putExtra("EventID", 10L)).setup().get()
        val retry = loader.findViewById<View>(R.id.retryButton)
        waitFor { retry.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.ErrorUnableToLoadEvent), loader.findViewById<TextView>(R.id.loadingLabel).text.toString())

        // The server is started again with the sample data and the user signs in anew before
        // retrying.
        StubServer.start(8443, "stubs/stubserver/sample-data.json")
        signIn()
        retry.performClick()
        waitFor { loader.findViewById<View>(R.id.continueButton).visibility == View.VISIBLE }
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }
}
