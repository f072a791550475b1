package com.telrerix.eventsential.screens

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.MyOrgsActivity
import com.telrerix.eventsential.activity.account.WelcomeActivity
import com.telrerix.eventsential.activity.organizations.OrgAddActivity
import com.telrerix.eventsential.activity.organizations.OrgContactSearchActivity
import com.telrerix.eventsential.activity.organizations.OrgConversationThreadPickerActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.activity.organizations.OrgMessageComposePickerActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.activity.shared.MessagesListActivity
import com.telrerix.eventsential.activity.system.AccessDeniedActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.tapText
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import java.io.File
import org.json.JSONObject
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

/** The organization and messaging screens of issue #12, each opened from the screen that opens it. */
@RunWith(RobolectricTestRunner::class)
class OrgScreensTest {

    private fun loadOrganization() {
        app.fetchOrganizationDetails(1L, null)
        waitFor { app.daoSession.eventDao.load(10L) != null }
        app.selectedOrg = app.daoSession.tenantDao.load(1L)
    }

    private fun Activity.search(text: String) =
        findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<SearchView>().first().setQuery(text, true)

    @Test
    fun myOrganizationsListsTheSelectedOnesAndAddsOneFoundBySearch() {
        signIn()
        app.fetchOrganizationCatalog(app, null)
        EFAccountManager.updateSelectedOrgs(app)
        waitFor { app.daoSession.tenantDao.load(3L) != null && app.daoSession.selectedTenantDao.count() == 2L }

        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val myOrgs = next(MyOrgsActivity::class.java)
        assertEquals(2, myOrgs.findViewById<RecyclerView>(R.id.orgs).adapter!!.itemCount)
        myOrgs.findViewById<android.view.View>(R.id.add).performClick()
        val add = next(OrgAddActivity::class.java)
        add.search("lighthouse")
        add.findViewById<ListView>(R.id.listView).performItemClick(null, 0, 0)

        assertTrue(add.isFinishing)
        assertTrue(app.daoSession.selectedTenantDao.load(3L).isActive)
        waitFor { StubServer.received().any { it.method == "PUT" && it.path == "/api/Profile/Organizations" } }
    }

    @Test
    fun threadPickerOpensTheEventConversationWithAPerson() {
        signIn()
        loadOrganization()
        StubServer.state().sendMessageAs("u2", "u1", null, 1L, "Welcome to RPA")
        StubServer.state().sendMessageAs("u2", "u1", 10L, null, "See you at the summit")
        EFAccountManager.getMessagesForOrganization(app, 1L)
        EFAccountManager.getMessagesForEvent(app, 10L)

        val messages = Robolectric.buildActivity(MessagesListActivity::class.java,
            Intent().putExtra("TenantID", 1L).putExtra("ContextTenantID", 1L)).setup().get()
        val list = messages.findViewById<ListView>(R.id.listView)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val picker = next(OrgConversationThreadPickerActivity::class.java)
        val threads = picker.findViewById<ListView>(R.id.listView)
        assertEquals(2, threads.adapter.count)
        threads.performItemClick(null, 1, 0)

        val chat = nextIntent(MessagesDetailActivity::class.java)
        assertEquals("u2", chat.getStringExtra("UserID"))
        assertEquals(10L, chat.getLongExtra("EventID", 0))
    }

    @Test
    fun contactSearchReturnsThePersonPicked() {
        signIn()
        loadOrganization()
        val picker = Robolectric.buildActivity(OrgMessageComposePickerActivity::class.java,
            Intent().putExtra("ContextTenantID", 1L)).setup().get()
        shadowOf(picker).clickMenuItem(R.id.search)
        val search = next(OrgContactSearchActivity::class.java)
        search.search("sam")
        val list = search.findViewById<ListView>(R.id.listView)
        waitFor { list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)

        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertEquals("u2", shadowOf(search).resultIntent.getStringExtra("UserID"))
    }

    @Test
    fun lockedMenuItemOpensTheAccessDeniedScreen() {
        signIn()
        Robolectric.buildActivity(OrgLoaderActivity::class.java, Intent().putExtra("TenantID", 1L)).setup()
        val home = next(EngagefullyNextMainActivity::class.java)
        home.selectNavigationItem(R.id.menu)
        waitFor { tapText(home.window.decorView, "Member resources") }

        val denied = next(AccessDeniedActivity::class.java)
        assertEquals("Member resources", denied.supportActionBar!!.title)
        val fragment = denied.supportFragmentManager.findFragmentByTag("AccessDeniedFragment")!!
        assertEquals("Link your membership to open this item.", fragment.requireArguments().getString("Subtitle"))
    }

    companion object {
        /** The sample data with two more organizations, the first of them already among Alex's. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            val data = JSONObject(File("stubs/stubserver/sample-data.json").readText())
            for ((id, name) in listOf(2 to "Harbor Chamber", 3 to "Lighthouse Guild")) {
                data.getJSONArray("organizations").put(JSONObject().put("id", id).put("name", name)
                    .put("isActive", true).put("isPreview", false).put("complete", true).put("hasBologna", true))
            }
            data.getJSONArray("accounts").getJSONObject(0).getJSONArray("organizations").put(2)
            val file = File("target/screens-a-data.json").apply { writeText(data.toString()) }
            StubServer.start(8443, file.path)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            StubServer.stop()
        }
    }
}
