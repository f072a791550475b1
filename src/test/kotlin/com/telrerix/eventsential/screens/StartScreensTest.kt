/*
 * Tests the app's launch routing, joining an organization from search or from a preview code, and
 * the list of an account's organizations, against a server whose sample data is extended once for
 * the whole class. Each test starts AppLoaderActivity or a screen directly, then follows the
 * activities the app starts through ScreenSteps, building each one from the intent the app issued.
 * Tests that leave background fetches running wait for the broadcasts that end them, so the work
 * does not finish inside a later test. Tests that read the organization catalog first wait until
 * organization 2, which this class's data adds, is stored.
 */
package com.telrerix.eventsential.screens

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.MyOrgsActivity
import com.telrerix.eventsential.activity.account.WelcomeActivity
import com.telrerix.eventsential.activity.organizations.OnboardingConfirmActivity
import com.telrerix.eventsential.activity.organizations.OrgAddActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.broadcast
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.tapComposeText
import com.telrerix.eventsential.screens.ScreenSteps.tapText
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import com.telrerix.eventsential.util.SettingsManager
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The app's start and routing, joining an organization, my organizations. */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    /**
     * Builds and sets up the launcher with an optional intent, where an empty Intent is a plain
     * launch. The controller is returned, so a test can keep the activity or ignore it.
     */
    private fun launch(intent: Intent = Intent()) = Robolectric.buildActivity(AppLoaderActivity::class.java, intent).setup()

    /** Starts the app, which opens the welcome screen, and searches there for the text. */
    private fun search(text: String): WelcomeActivity {
        // The welcome search reaches the server, so network access is granted before the launch.
        ScreenSteps.online()
        launch()
        // the catalog the welcome screen searches, which an earlier test's fetch finishing now can open it before
        waitFor { app.daoSession.tenantDao.load(2L) != null }
        return next(WelcomeActivity::class.java).apply {
            val search = findViewById<EditText>(R.id.search)
            search.setText(text)
            // After the text is set, IME_ACTION_SEARCH sends what the keyboard's search key would
            // send.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    @Test
    fun widgetLaunchOpensTheEventOverItsOrganizationsHome() {
        // Signs in and fetches organization 1's details, then waits until event 10 is stored,
        // before a launch that names it.
        signIn()
        app.fetchOrganizationDetails(1L, null)
        waitFor { app.daoSession.eventDao.load(10L) != null }

        launch(Intent().putExtra("TenantID", 1L).putExtra("EventID", 10L))
        val started = mutableListOf<Intent>()
        // Each poll drains every started intent into one list (generateSequence stops at the first
        // null) until two have arrived: the organization's home and a screen for event 10.
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started).size >= 2 }
        // single() fails if the home was started twice or not at all.
        val home = started.single { it.component!!.className == EngagefullyNextMainActivity::class.java.name }
        assertEquals(1L, home.getLongExtra("TenantID", 0))
        assertTrue(started.any { it.getLongExtra("EventID", 0) == 10L })
        // The launch also makes event 10 the app's selected event.
        assertEquals(10L, app.selectedEvent!!.id)
        broadcast("RD_Palermo_UpdateStreamUpdated") // the organization's content, fetched after its details and announcements
        broadcast("RD_Palermo_TenantsUpdated") // the launcher's catalog
    }

    @Test
    fun orgLinkAndInstallReferrerPreselectTheOrganizationAndAnUnknownEventGoesToWelcome() {
        ScreenSteps.online()
        // A VIEW link to organization 1's page routes straight to the confirm screen for that
        // organization.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/site/org/1/")))
        assertEquals(1L, nextIntent(OnboardingConfirmActivity::class.java).getLongExtra("TenantID", 0))

        // An install referrer naming organization 1 has the same effect on a plain launch. The app
        // then clears it, so a later launch is not routed again.
        SettingsManager.setInstallReferrer(app, "utm_source=site&utm_content=org_1")
        launch()
        assertEquals(1L, nextIntent(OnboardingConfirmActivity::class.java).getLongExtra("TenantID", 0))
        assertNull(shadowOf(app).nextStartedActivity) // the confirm screen opens once
        assertNull(SettingsManager.getInstallReferrer(app))

        // An EventID the database does not hold (99), with no TenantID, sends the launch to the
        // welcome screen.
        launch(Intent().putExtra("EventID", 99L))
        nextIntent(WelcomeActivity::class.java)
        broadcast("RD_Palermo_TenantsUpdated", 3) // each launch's catalog
    }

    @Test
    fun orgLinkOffersTheSwitchAwayFromALastViewedEventWithNoOrganization() {
        ScreenSteps.online()
        // Event 77 is stored with no organization and recorded as the last viewed event, the state
        // the link has to offer to leave.
        app.daoSession.eventDao.insert(Event(77L).apply { name = "Expo" })
        SettingsManager.setLastViewedEvent(app, 77L)
        // The loader activity is kept this time, because the offer is a dialog on it rather than
        // another activity.
        val loader = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/site/org/1/"))).get()
        // The safe casts make the check false instead of throwing while the fragment or its dialog
        // does not exist yet.
        waitFor { (loader.supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as? DialogFragment)?.dialog?.isShowing == true }
        // Waits for this launch's catalog fetch to finish, so it cannot end inside another test.
        broadcast("RD_Palermo_TenantsUpdated")
    }

    @Test
    fun organizationFoundBySearchIsJoinedAndItsHomeOpens() {
        // A misspelled query finds nothing and shows the no-results text; the corrected query is
        // then searched on the same screen.
        val welcome = search("riversyde")
        assertTrue(welcome.findViewById<TextView>(R.id.noResults).run { isShown && text == app.getString(R.string.OrgAddNoResults) })
        welcome.findViewById<EditText>(R.id.search).apply { setText("riverside") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The results are Compose, so the result is tapped through semantics; waitFor retries
        // until the search has returned and the node exists.
        waitFor { tapComposeText(welcome.window.decorView, "Riverside Professional Association") }

        // Confirming builds the loader, which then starts organization 1's home.
        next(OnboardingConfirmActivity::class.java).findViewById<View>(R.id.okButton).performClick()
        next(OrgLoaderActivity::class.java)
        assertEquals(1L, nextIntent(EngagefullyNextMainActivity::class.java).getLongExtra("TenantID", 0))
        // Joining selects organization 1 and stores its membership row as active.
        assertEquals(1L, app.selectedOrg!!.id)
        assertTrue(app.daoSession.selectedTenantDao.load(1L).isActive)
    }

    @Test
    fun previewCodeTypedInTheSearchOffersThePreviewOrganization() {
        // The code is typed like a name; only organization 3 in this class's data carries it.
        val welcome = search("9LAKE030")
        waitFor { tapComposeText(welcome.window.decorView, "Lakeside Guild") }

        // Choosing the result offers organization 3, whose catalog row keeps the code.
        assertEquals(3L, nextIntent(OnboardingConfirmActivity::class.java).getLongExtra("TenantID", 0))
        assertEquals("9LAKE030", app.daoSession.tenantDao.load(3L).previewCode)
    }

    @Test
    fun myOrganizationsRemovesOneAndSwitchesToAnother() {
        // Signs in as the account that the companion's data gives organization 2, so it belongs to
        // two organizations.
        signIn("sam@example.com", "password2")
        launch()
        // the launcher's catalog, which an earlier test's fetch finishing now can beat to the loader
        waitFor { app.daoSession.tenantDao.load(2L) != null }
        // With this account, the welcome screen goes on to start My organizations, which is built
        // next.
        next(WelcomeActivity::class.java)
        val myOrgs = next(MyOrgsActivity::class.java)
        // Laid out by hand at 1000×2000, so the RecyclerView binds rows for the organizations and
        // tapText can find them among its children.
        val list = myOrgs.findViewById<RecyclerView>(R.id.orgs).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        assertEquals(2, list.adapter!!.itemCount)

        // Edit turns on a selection mode: tapping a row selects it, and the action mode's delete
        // removes it from the adapter at once.
        shadowOf(myOrgs).clickMenuItem(R.id.edit)
        assertTrue(tapText(list, "Harbor Chamber"))
        myOrgs.window.decorView.findViewById<View>(R.id.delete).performClick()
        assertEquals(1, list.adapter!!.itemCount)
        // The removal is sent in the background as a PUT of the account's organizations; waits for
        // the server to receive it.
        waitFor { StubServer.received().any { it.method == "PUT" && it.path == "/api/Profile/Organizations" } }

        // Closing the action mode ends selection, so the next tap opens an organization. The list
        // is laid out again after the change.
        myOrgs.window.decorView.findViewById<View>(androidx.appcompat.R.id.action_mode_close_button).performClick()
        list.layout(0, 0, 1000, 2000)
        assertTrue(tapText(list, "Riverside Professional Association"))
        // Opening the remaining organization starts the loader for organization 1.
        assertEquals(1L, nextIntent(OrgLoaderActivity::class.java).getLongExtra("TenantID", 0))
    }

    @Test
    fun myOrganizationsAddsOneFoundBySearch() {
        signIn()
        // Fetches the catalog, then waits for organization 2 in it and for the single membership
        // the account already holds.
        app.fetchOrganizationCatalog(app, null)
        waitFor { app.daoSession.tenantDao.load(2L) != null && app.daoSession.selectedTenantDao.count() == 1L }
        // The Menu tab's My organizations item
        val myOrgs = Robolectric.buildActivity(MyOrgsActivity::class.java, Intent(app, MyOrgsActivity::class.java)).setup().get()
        // The add button starts the organization search screen.
        myOrgs.findViewById<View>(R.id.add).performClick()

        val add = next(OrgAddActivity::class.java)
        // Finds the SearchView among the toolbar's children and submits the query, as the search
        // key would.
        add.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<SearchView>().single().setQuery("harbor", true)
        val list = add.findViewById<ListView>(R.id.listView).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        assertTrue(shows(list, "Harbor Chamber"))
        // Clicks the first row of the results.
        list.performItemClick(list.getChildAt(0), 0, 0)

        // Choosing a result closes the search screen and stores organization 2 as an active
        // membership.
        assertTrue(add.isFinishing)
        assertTrue(app.daoSession.selectedTenantDao.load(2L).isActive)
        // sent to the account, which took it
        waitFor { app.daoSession.selectedTenantDao.load(2L).isModified == false }
        // The PUT body must name organization 2, which shows the upload carried the new
        // membership.
        assertTrue(StubServer.received().any { it.method == "PUT" && it.path == "/api/Profile/Organizations" && it.body.contains("\"organizationID\":2") })
    }

    /**
     * One server runs for the whole class, started before the first test and stopped after the
     * last.
     */
    companion object {
        /** The sample data with a second organization that Sam has joined, and a preview organization. */
        @get:ClassRule
        @JvmStatic
        val server = StandInServer(run {
            // Reads the shared sample data from the working directory and appends organizations 2
            // and 3 to its list.
            val data = JSONObject(File("stubs/stubserver/sample-data.json").readText())
            data.getJSONArray("organizations").put(JSONObject().put("id", 2).put("name", "Harbor Chamber")
                .put("isActive", true).put("isPreview", false).put("complete", true).put("hasBologna", true))
            // The account at index 1 also gets organization 2; the My organizations test signs in
            // as that account.
            data.getJSONArray("accounts").getJSONObject(1).getJSONArray("organizations").put(2)
            data.getJSONArray("organizations").put(JSONObject().put("id", 3).put("name", "Lakeside Guild").put("previewCode", "9LAKE030")
                .put("isActive", true).put("isPreview", true).put("complete", true).put("hasBologna", true))
            // Writes the changed data to a file and hands its path to the server. This runs once,
            // when the companion is initialized.
            File("target/start-screens-data.json").apply { writeText(data.toString()) }.path
        })
    }
}
