/*
 * Robolectric tests that open each screen of event 10 the way the app's own taps open it, then
 * check what the screen shows and which activity the next tap starts. Before each test,
 * downloadedEvent signs in, downloads the event from the class-wide server rule and marks it
 * selected in the database and on the app. main builds the event's main activity on a screen href
 * and returns the fragment placed in its stub. launch builds whatever activity the previous tap
 * started, from the intent nextIntent hands back. socialData adds the participation and directory
 * data that the social screens read.
 */
package com.telrerix.eventsential.events

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventAlertDetailActivity
import com.telrerix.eventsential.activity.events.EventInfoDetailActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.EventMessageComposePickerActivity
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.MapsActivity
import com.telrerix.eventsential.activity.events.PromotedPostDetailActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagBusinessCardEditActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagBusinessCardsActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagExhibitorCheckinsActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagPendingActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagSessionCheckinsActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.fragment.events.EventDescriptionFragment
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.EventBagItem
import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.Floorplan
import com.telrerix.eventsential.greendao.NavMenuItem
import com.telrerix.eventsential.greendao.dao.DashboardItemDao
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.shownCount
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.tapText
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import java.util.Date
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The event's screens, each opened the way its caller opens it, on event 10 as the app downloads it. */
@RunWith(RobolectricTestRunner::class)
class EventScreensTest {

    /**
     * The wait needs both conditions: event 10 no longer listed as updating, and at least one nav
     * menu item stored. Only then do screens opened later find the event's menu. The event is then
     * loaded back, so the selection is saved on the stored row.
     */
    @Before
    fun downloadedEvent() {
        signIn()
        app.fetchEventDetails(null, 10L, false, null, null, false, null, null)
        waitFor { !app.currentlyUpdatingEvents.contains(10L) && app.daoSession.navMenuItemDao.count() > 0 }
        val event = app.daoSession.eventDao.load(10L)
        // The selection is written to the dao and also set on app.selectedEvent, because tests
        // read app.selectedEvent directly, for example for aboutContent.
        event.isSelected = true
        app.daoSession.eventDao.update(event)
        app.selectedEvent = event
    }

    /** What the event loader and the background refresh fetch for a social event: participation and directory. */
    private fun socialData() {
        // Both pulls must report success, so a failed fetch stops the test here instead of showing
        // up later as an empty directory.
        assertTrue(EFAccountManager.pullSocialParticipationFromAPI(app, 10L).success)
        assertTrue(EFAccountManager.pullEventDirectoryFromAPI(app, 10L, null).success)
    }

    /**
     * The default intent is the one the previous step started for cls, so launch opens the screen
     * a tap led to. setup takes the activity to resumed, and idling the main looper runs work it
     * posted, such as list loads, before anything is asserted.
     */
    private fun <A : Activity> launch(cls: Class<A>, intent: Intent = nextIntent(cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get().also { shadowOf(android.os.Looper.getMainLooper()).idle() }

    /**
     * The EventID, ContextEventID and SelectedItemHref extras pick the event and the screen that
     * fills R.id.mainFragmentStub. The !! fails the test if no fragment was placed there.
     */
    private fun main(href: String): Pair<EventMainActivity, Fragment> {
        val main = launch(EventMainActivity::class.java, Intent(app, EventMainActivity::class.java)
            .putExtra("EventID", 10L).putExtra("ContextEventID", 10L).putExtra("SelectedItemHref", href))
        return main to main.supportFragmentManager.findFragmentById(R.id.mainFragmentStub)!!
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Each row is bound afresh through adapter.getView, so rows scrolled off screen are found too.
     * first throws when no row has the title, which is why a bare rowOf call also serves as an
     * assertion.
     */
    private fun rowOf(list: ListView, title: String, id: Int) =
        (0 until list.adapter.count).first { text(list.adapter.getView(it, null, list), id) == title }

    @Test
    fun dashboardPromotedPostAndAgendaCardOpenTheirScreens() {
        val (main, dashboard) = main("screen://dashboard")
        // The post's text reads dark on the card's white
        dashboard.requireView().findViewById<TextView>(R.id.textContent).apply {
            assertTrue(isShown && height > 0 && text.toString() == "Read this first")
            // 4.5:1 is the WCAG AA minimum contrast for normal-size text, checked against the
            // card's white.
            assertTrue(ColorUtils.calculateContrast(currentTextColor, Color.WHITE) >= 4.5)
        }
        dashboard.requireView().findViewById<View>(R.id.card).also { assertTrue(it.isShown && it.height > 0 && shows(it, "Read this first")) }.performClick()
        // The card's click started PromotedPostDetailActivity. Launching that intent shows
        // "Welcome" as its action bar title.
        assertEquals("Welcome", launch(PromotedPostDetailActivity::class.java).supportActionBar!!.title)

        // tapText is polled until it finds the agenda's empty-state text inside stack2. The tap
        // starts EventMainActivity again, this time on the schedule href.
        waitFor { tapText(dashboard.requireView().findViewById(R.id.stack2), main.getString(R.string.DashboardAgendaEmpty)) }
        assertEquals("screen://schedule", nextIntent(EventMainActivity::class.java).getStringExtra("SelectedItemHref"))

        // Without a promoted post (group 1) the dashboard begins with its next card
        app.daoSession.dashboardItemDao.queryBuilder().where(DashboardItemDao.Properties.Id.eq("dashboard://org.eventsential.PromotedPosts"))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        // A new main activity is built after the delete, so its dashboard is laid out from the
        // remaining items only.
        val plain = main("screen://dashboard").second.requireView()
        waitFor { plain.findViewById<View>(R.id.stack2).let { it.isShown && it.height > 0 } }
        assertFalse(plain.findViewById<View>(R.id.promotedPost).isShown)
        // A top of 0 means nothing sits above stack2 in its parent, where the promoted post would
        // otherwise be.
        assertEquals(0, plain.findViewById<View>(R.id.stack2).top)
    }

    @Test
    fun leaderboardCardShowsEveryLeaderboardAndOpensTheMostLikedSessionsAndTopContributors() {
        val (main, dashboard) = main("screen://dashboard")
        val fragments = main.supportFragmentManager
        // The one card holds the event's five leaderboards, each row shown with a height
        waitFor { dashboard.requireView().findViewById<ViewGroup?>(R.id.itemsContainer)?.children?.count { it.height > 0 && it.isShown } == 5 }
        // The line over each later row lies above its texts and crosses none of the card's texts
        val rows = dashboard.requireView().findViewById<ViewGroup>(R.id.itemsContainer).children.toList()
        // y gives a view's top in window coordinates, so rows and their children can be compared
        // across parents.
        fun y(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val texts = rows.flatMap { row -> listOf(R.id.label, R.id.title, R.id.subtitle).map { row.findViewById<View>(it) } }.filter { it.isShown && it.height > 0 }
        val lines = rows.map { it.findViewById<View>(R.id.divider) }.filter { it.isShown && it.height > 0 }
        // Five rows but four dividers: the first row's divider is not shown.
        assertEquals(4, lines.size)
        for (line in lines) {
            assertTrue(y(line) + line.height <= y((line.parent as View).findViewById(R.id.title)))
            // Two vertical spans overlap when each starts before the other ends. For example, a
            // divider at 100 with height 1 and a text at 90 with height 20 overlap, because 100 <
            // 110 and 90 < 101.
            assertTrue(texts.none { y(line) < y(it) + it.height && y(it) < y(line) + line.height })
        }
        /** Taps the leader's row on the dashboard card, reads the ranking it opens, and taps its first row. */
        fun ranking(leader: String): List<String> {
            // The dashboard fragment is looked up on every call, so the second call uses whichever
            // view the back press restored.
            val stack = fragments.findFragmentByTag("DashboardFragment")!!.requireView().findViewById<View>(R.id.stack3)
            waitFor { tapText(stack, leader) }
            // Pending transactions run first so that the LeaderboardFragment opened by the tap is
            // attached before it is looked up by tag.
            fragments.executePendingTransactions()
            val list = fragments.findFragmentByTag("LeaderboardFragment")!!.requireView().findViewById<ListView>(R.id.listView)
            // Each row adds its title and then its subtitle1, so the list alternates title,
            // subtitle. The first row is clicked only after all texts are read.
            return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
                .flatMap { row -> listOf(R.id.title, R.id.subtitle1).map { text(row, it) } }
                .also { list.performItemClick(list.adapter.getView(0, null, list), 0, 0) }
        }
        // Positions 0 and 2 are the titles of the first two rows: Negotiation workshop ranks above
        // Opening keynote.
        assertEquals(listOf("Negotiation workshop", "Opening keynote"), ranking("Negotiation workshop").slice(listOf(0, 2)))
        // The click on the top row opens that session's detail, session 102.
        assertEquals(102L, nextIntent(SessionDetailActivity::class.java).getLongExtra("SessionID", 0))
        // Back removes the leaderboard, and the pending transactions bring the dashboard back
        // before the next ranking call.
        main.onBackPressedDispatcher.onBackPressed()
        fragments.executePendingTransactions()
        // The whole list equals one title and subtitle pair, so this ranking has exactly one row.
        assertEquals(listOf("Sam Okafor", "12 likes"), ranking("Sam Okafor"))
        assertEquals("u2", nextIntent(SocialProfileActivity::class.java).getStringExtra("UserID"))
    }

    @Test
    fun eventDescriptionAndAnInfoPagesSessionLinkOpenTheirScreens() {
        val (_, details) = main("screen://event-details")
        // the header over the event's info items (Wi-Fi) names its section
        waitFor { shows(details.requireView().findViewById(R.id.eventInfoContainer), "Wi-Fi") }
        // The header must be both shown and non-blank. A header that is merely present but empty
        // would fail this check.
        details.requireView().findViewById<TextView>(R.id.eventInfoHeader).let { assertTrue("info header: '${it.text}'", it.isShown && it.text.isNotBlank()) }
        details.requireView().findViewById<View>(R.id.description).performClick()
        val info = launch(EventInfoDetailActivity::class.java)
        // The cast fails if the tag holds another fragment type. The shown text must equal the
        // event's about content, trimmed.
        val description = info.supportFragmentManager.findFragmentByTag("EventInfoDetailFragment") as EventDescriptionFragment
        assertEquals(app.selectedEvent!!.aboutContent.trim(), text(description.requireView(), R.id.textView))

        // The event menu's info page: its link to a session, tapped, opens the session
        app.daoSession.navMenuItemDao.insertOrReplace(NavMenuItem(497L).apply {
            // sortOrder 7 places the added page among the event's menu items. Its href is the same
            // one that main opens below.
            eventId = 10L; title = "Wi-Fi"; href = "screen://info/401"; sortOrder = 7
        })
        val page = main("screen://info/401").second.requireView().findViewById<WebView>(R.id.webView)
        // A true result means the client handled the link itself instead of loading it. The link's
        // trailing 101 comes back as the SessionID below.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://localhost:8443/sessions/10/101"))
        assertEquals(101L, nextIntent(SessionDetailActivity::class.java).getLongExtra("SessionID", 0))
    }

    @Test
    fun announcementsListTheEventsAlertsAndBeaconMessages() {
        // The beacon message is fetched and counted before the announcements screen is built, so
        // the list holds it alongside the event's alerts.
        app.fetchBeaconMessage(10L, "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 1, 2)
        waitFor { app.daoSession.beaconMessageDao.count() == 1L }
        val (_, alerts) = main("screen://announcements")
        val list = alerts.requireView().findViewById<ListView>(R.id.listView)
        val alert = rowOf(list, "Registration opens at 8", R.id.alertTitle)
        // The adapter's own item id is passed, as a real tap would pass it. The alert screen then
        // receives AlertID 951.
        list.performItemClick(list.adapter.getView(alert, null, list), alert, list.adapter.getItemId(alert))
        assertEquals(951L, launch(EventAlertDetailActivity::class.java).intent.getLongExtra("AlertID", 0))

        val beacon = rowOf(list, "Welcome to Hall A", R.id.alertTitle)
        list.performItemClick(list.adapter.getView(beacon, null, list), beacon, list.adapter.getItemId(beacon))
        // The beacon row opens the same detail activity, whose fragment shows the beacon message's
        // title.
        val detail = launch(EventAlertDetailActivity::class.java)
        assertEquals("Welcome to Hall A", text(detail.supportFragmentManager.findFragmentByTag("AlertDetailFragment")!!.requireView(), R.id.title))
    }

    @Test
    fun directoryIsSearchedAndOpensAProfile() {
        socialData()
        val (main, directory) = main("screen://directory")
        val list = directory.requireView().findViewById<ListView>(R.id.listView)
        // More than one entry must be listed before filtering, or the later count of 1 would prove
        // nothing.
        assertTrue(list.adapter.count > 1)
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
        // The search item is expanded first so its SearchView is live. setQuery with submit true
        // applies each query.
        search.expandActionView()
        (search.actionView as SearchView).setQuery("vogel", true)
        waitFor { shownCount(list, "Lena Vogel") == 2 }
        (search.actionView as SearchView).setQuery("okafor", true)
        // After the "okafor" query exactly one row remains, so position 0 is Sam, user u2.
        assertEquals(1, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        assertEquals("u2", nextIntent(SocialProfileActivity::class.java).getStringExtra("UserID"))
    }

    @Test
    fun directoryListsAnEntryWithoutAFamilyName() {
        socialData()
        // The entry has a given name but no family name set. Its row is found by its userId tag
        // rather than by text.
        app.daoSession.eventDirectoryEntryDao.insertOrReplace(EventDirectoryEntry().apply { id = "u9"; eventId = 10L; type = "Profile"; givenName = "Cher" })
        val list = main("screen://directory").second.requireView().findViewById<ListView>(R.id.listView)
        assertTrue((0 until list.adapter.count).any { list.adapter.getView(it, null, list).getTag(R.id.userId) == "u9" })
    }

    @Test
    fun directoryRowShowsTheFavouriteBadgeOfAPersonWithAPhotoFavouritedOnTheirProfile() {
        socialData()
        // u2's stored entry is written back with a picture URL, so the directory row draws a photo
        // instead of initials.
        app.daoSession.eventDirectoryEntryDao.run { insertOrReplace(loadAll().single { it.id == "u2" }.apply { pictureUrl = "https://localhost:8443/site/sam.png" }) }
        // The activity controller is kept here, unlike in launch, so the same directory can be
        // paused and resumed after the profile changes.
        val screen = Robolectric.buildActivity(EventMainActivity::class.java, Intent(app, EventMainActivity::class.java)
            .putExtra("EventID", 10L).putExtra("ContextEventID", 10L).putExtra("SelectedItemHref", "screen://directory")).setup()
        val main = screen.get()
        val list = main.supportFragmentManager.findFragmentById(R.id.mainFragmentStub)!!.requireView().findViewById<ListView>(R.id.listView)
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("okafor", true)
        waitFor { shownCount(list, "Sam Okafor") == 1 }
        // badge re-reads child 0 on each call, because the rows are rebound after resume.
        fun badge() = list.getChildAt(0).findViewById<View>(R.id.avatar_layout_favorite_container)
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.avatar_layout_photo).isShown)
        assertFalse(badge().isShown)
        list.performItemClick(list.getChildAt(0), 0, 0)
        val person = launch(SocialProfileActivity::class.java)
        shadowOf(person).clickMenuItem(R.id.favorite)
        // Marking the favourite is confirmed by the server receiving the favourites PUT, not by
        // local state.
        waitFor { StubServer.received().any { it.method == "PUT" && it.path == "/api/SocialParticipation/Favorites" } }
        // Back on the directory, which lists Sam again under the favourites header
        screen.pause().resume()
        // Row 0 now shows the favourites header, and its badge is checked next.
        waitFor { shows(list.getChildAt(0), main.getString(R.string.DirectoryFavoritesHeader)) }
        assertTrue(badge().isShown)
    }

    @Test
    fun exhibitorsBoothOpensTheMapsAndTheFinderShowsItsBooth() {
        val exhibitor = launch(ExhibitorDetailActivity::class.java, Intent(app, ExhibitorDetailActivity::class.java)
            .putExtra("ExhibitorID", 301L).putExtra("ContextEventID", 10L))
        // The booth tap starts MapsActivity, which is launched from that intent.
        exhibitor.findViewById<TextView>(R.id.booth).performClick()
        val maps = launch(MapsActivity::class.java)
        val list = maps.findViewById<ListView>(R.id.listView)
        rowOf(list, "Exhibit hall", R.id.label)
        val finder = rowOf(list, "Exhibitor finder", R.id.label)
        list.performItemClick(list.adapter.getView(finder, null, list), finder, 0)
        // The finder's URL carries the exhibitor's booth A12 at its end.
        assertTrue(nextIntent(WebViewActivity::class.java).getStringExtra("URL")!!.endsWith("booths=A12"))
    }

    @Test
    fun mapsListAnUnnamedFloorPlanByItsType() {
        // The floor plan has a type but no name set. The maps list labels it "Dynamic Map", and
        // rowOf fails the test if that row is missing.
        app.daoSession.floorplanDao.insertOrReplace(Floorplan(459L).apply { eventId = 10L; area = "Exhibitors"; type = "Dynamic"; url = "https://localhost:8443/site/maps/finder"; isActive = true })
        rowOf(main("screen://maps").second.requireView().findViewById(R.id.listView), "Dynamic Map", R.id.label)
    }

    @Test
    fun eventBagListsOpenFromTheBagOverview() {
        socialData()
        // The exhibitor check-in comes from the server's bag, as a registrant-bag push fetches it
        assertTrue(EFAccountManager.updateEventBag(app, 10L, null, emptyList()).success)
        val dao = app.daoSession
        // One business card and one session check-in are added directly. Together with the
        // server's exhibitor check-in, each of the first three bag lists gets one row.
        dao.eventBagItemDao.insert(EventBagItem(60L, 10L, "BusinessCard", "d901", null, true, false, null))
        dao.eventBagItemDao.insert(EventBagItem(62L, 10L, "SessionCheckin", null, null, true, false, 101L))
        // The scan's text is "scan" plus its id. That text is the name the waiting-to-upload list
        // shows, as in "scan s3".
        fun scan(id: String, type: String, item: Long?, status: String) =
            dao.contactlessInteractionDao.insert(ContactlessInteraction(id, 10L, null, null, null, item, type, "BarcodeScan", "scan $id", null, Date(), status, null, null))
        scan("s1", "SessionCheckin", 101L, "successful")
        scan("s2", "ExhibitorLead", 301L, "successful")
        // Only s3 has the unsent status, so the pending badge counts 1, like the other three
        // badges.
        scan("s3", "BusinessCardExchange", null, "unsent")
        val (_, bag) = main("screen://registrant-bag")
        val badges = listOf(R.id.businessCardsBadge, R.id.exhibitorCheckinsBadge, R.id.sessionCheckinsBadge, R.id.pendingBadge)
            .map { bag.requireView().findViewById<TextView>(it).also { badge -> assertTrue(badge.isShown) }.text.toString() }
        assertEquals(listOf("1", "1", "1", "1"), badges)
        bag.requireView().findViewById<TextView>(R.id.pendingHelp).also { assertTrue(it.isShown && it.height > 0) }
            .also { assertEquals("Scans made without a connection are sent when you open Waiting to upload or make your next scan.", it.text.toString()) }
        // mapOf keeps insertion order, so the collected names follow business cards, exhibitor
        // check-ins, session check-ins, then pending.
        val rows = mapOf(R.id.businessCardsRow to EventBagBusinessCardsActivity::class.java, R.id.exhibitorCheckinsRow to EventBagExhibitorCheckinsActivity::class.java,
            R.id.sessionCheckinsRow to EventBagSessionCheckinsActivity::class.java, R.id.pendingRow to EventBagPendingActivity::class.java)
        val names = mutableListOf<String>()
        for ((row, cls) in rows) {
            bag.requireView().findViewById<View>(row).performClick()
            // Waiting to upload opens with the server down: its scan stays listed
            if (cls == EventBagPendingActivity::class.java) StubServer.stop()
            val screen = launch(cls)
            // ...once its send has ended and the list has reloaded
            if (cls == EventBagPendingActivity::class.java) waitFor { app.ioScope.coroutineContext.job.children.none().also { shadowOf(android.os.Looper.getMainLooper()).idle() } }
            val list = screen.findViewById<ListView>(R.id.listView)
            val name = list.getChildAt(0).findViewById<TextView>(R.id.name)
            assertTrue(name.isShown)
            names.add(name.text.toString())
            if (cls == EventBagBusinessCardsActivity::class.java) {
                list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
                // The business card's row tap must start the edit screen, and nextIntent takes
                // that intent.
                nextIntent(EventBagBusinessCardEditActivity::class.java)
            }
        }
        // The pending list still shows s3, because its send failed while the server was stopped.
        assertEquals(listOf("Priya Nair", "Northline Research", "Opening keynote", "scan s3"), names)

        // With the server up, the opened list sends its scan and drops it by itself
        StubServer.start(8443, "stubs/stubserver/sample-data.json")
        // Signing in again runs against the restarted server, before the pending screen is opened
        // a second time.
        signIn()
        bag.requireView().findViewById<View>(R.id.pendingRow).performClick()
        val pending = launch(EventBagPendingActivity::class.java)
        val noItems = pending.findViewById<TextView>(R.id.noItems)
        waitFor { noItems.isShown && noItems.text.toString() == "Nothing here yet." }
        assertFalse(pending.findViewById<View>(R.id.listView).isShown)
        // The send succeeded this time, so s3's stored status changed and the screen shows its
        // empty text instead of the list.
        assertEquals("successful", dao.contactlessInteractionDao.load("s3").status)
        assertTrue(StubServer.received().any { it.path == "/api/Contactless/record/10" && it.body.contains("\"s3\"") })
    }

    @Test
    fun newConversationPicksAPersonAndOpensTheChat() {
        socialData()
        val (main, conversations) = main("screen://conversations")
        conversations.requireView().findViewById<View>(R.id.compose).performClick()
        // The compose tap starts the picker for a result. The request is kept so the picker's
        // answer can be delivered back to main.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(EventMessageComposePickerActivity::class.java.name, request.intent.component?.className)
        val picker = launch(EventMessageComposePickerActivity::class.java, request.intent)
        val list = picker.findViewById<ListView>(R.id.listView)
        // Only one person can be picked, so row 0 is u2.
        assertEquals(1, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)

        // The picker's result intent is handed to main as a RESULT_OK reply. Main then starts the
        // chat with UserID u2 and EventID 10.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val chat = nextIntent(MessagesDetailActivity::class.java)
        assertEquals("u2", chat.getStringExtra("UserID"))
        assertEquals(10L, chat.getLongExtra("EventID", 0))
    }

    /**
     * A single server serves the whole class. The ClassRule getter is made static with JvmStatic,
     * as JUnit requires of class rules.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }
}
