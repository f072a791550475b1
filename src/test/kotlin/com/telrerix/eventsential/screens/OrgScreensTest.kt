package com.telrerix.eventsential.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Checkable
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.MyOrgsActivity
import com.telrerix.eventsential.activity.account.AccountLoginAccessCodeActivity
import com.telrerix.eventsential.activity.hl.CommunityActivity
import com.telrerix.eventsential.activity.organizations.OrgContactSearchActivity
import com.telrerix.eventsential.activity.organizations.OrgConversationThreadPickerActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.activity.organizations.OrgMessageComposePickerActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextAlertDetailActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextPromoDetailActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextPromoListActivity
import com.telrerix.eventsential.activity.shared.CustomContentListActivity
import com.telrerix.eventsential.activity.shared.CustomListDetailActivity
import com.telrerix.eventsential.activity.shared.FeedActivity
import com.telrerix.eventsential.activity.shared.FeedItemDetailActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.activity.shared.MessagesListActivity
import com.telrerix.eventsential.activity.shared.PhotoViewerActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.activity.system.AboutThisAppActivity
import com.telrerix.eventsential.activity.system.AccessDeniedActivity
import com.telrerix.eventsential.activity.system.ContactUsActivity
import com.telrerix.eventsential.activity.system.DashboardWidgetInfoActivity
import com.telrerix.eventsential.activity.system.ExportDiagnosticsActivity
import com.telrerix.eventsential.activity.system.HelpActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextMyAccountFragment
import com.telrerix.eventsential.greendao.TenantAlert
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.downloadEvent
import com.telrerix.eventsential.screens.ScreenSteps.fingerTap
import com.telrerix.eventsential.screens.ScreenSteps.menuItem
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.openAnnouncement
import com.telrerix.eventsential.screens.ScreenSteps.pixel
import com.telrerix.eventsential.screens.ScreenSteps.readable
import com.telrerix.eventsential.screens.ScreenSteps.shownRow
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.tapComposeText
import com.telrerix.eventsential.screens.ScreenSteps.tapText
import com.telrerix.eventsential.screens.ScreenSteps.textContrast
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import java.io.File
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** The organization home and what opens from it (the widget info screen among them), reached as a signed-in user reaches them. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OrgScreensTest {
    /** Signs in, fetches the org catalog and downloads org 1 through OrgLoaderActivity, which opens the org home. */
    private fun openOrgHome(email: String = "alex@example.com", password: String = "password1"): EngagefullyNextMainActivity {
        FirebaseApp.initializeApp(app) // what FirebaseInitProvider does on a device; Robolectric starts no providers
        signIn(email, password)
        app.fetchOrganizationCatalog(app, null)
        waitFor { app.daoSession.tenantDao.load(1L) != null }
        Robolectric.buildActivity(OrgLoaderActivity::class.java, Intent().putExtra("TenantID", 1L)).setup()
        return next(EngagefullyNextMainActivity::class.java)
    }

    private fun Activity.tap(text: String) = waitFor { tapText(window.decorView, text) }

    private fun Activity.sees(text: String) = waitFor { shows(window.decorView, text) }

    /** The view shows the text, on screen. */
    private fun Activity.shows(id: Int, text: String) = waitFor { findViewById<View>(id).let { it.isShown && shows(it, text) } }

    /** Taps the row of the screen's list that shows the text. */
    private fun Activity.tapRow(text: String, listId: Int = R.id.listView) = waitFor {
        val list = window.decorView.findViewById<ListView>(listId)
        val row = (0 until list.childCount).firstOrNull { shows(list.getChildAt(it), text) && list.getChildAt(it).isShown }
        row != null && list.performItemClick(list.getChildAt(row), list.firstVisiblePosition + row, 0)
    }

    private fun Activity.search(text: String) =
        findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<SearchView>().first().setQuery(text, true)

    /** The pixels the marker of the list's shown row with the text draws, at least half opaque: its shape, whatever its colour. */
    private fun Activity.shape(listId: Int, text: String, marker: Int): List<Boolean> {
        val v = findViewById<RecyclerView>(listId).children.first { it.isShown && shows(it, text) }.findViewById<View>(marker)
        val drawn = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        return (0 until v.width * v.height).map { Color.alpha(drawn.getPixel(it % v.width, it / v.width)) >= 128 }
    }

    /** The text, shown, reads 4.5:1 or more on the screen's pixel at (x, y) of it, which must be drawn in the colour. */
    private fun readsOn(t: TextView, colour: Int, x: Int = 1, y: Int = 1) {
        val face = pixel(t, x, y)
        ColorUtils.calculateContrast(t.currentTextColor, face).let { assertTrue("${t.text}: $it on ${Integer.toHexString(face)}", t.isShown && face == colour && it >= 4.5) }
    }

    /** The chooser the app starts, unwrapped. */
    private fun shared(): Intent {
        var chooser: Intent? = null
        waitFor { chooser = shadowOf(app).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, so a label's lines have their real widths and heights
    fun orgHomeShowsHighlightsTabsAndTheMembershipPrompt() {
        val home = openOrgHome()
        home.sees("September 18, 2030")
        // Each event card's status pill reads in its event's colour on the pill's own fill, whatever the card's image (even one in that colour)
        val pills = ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "Upcoming", View.FIND_VIEWS_WITH_TEXT) }.filter { it.id == R.id.pill }
        assertTrue(pills.isNotEmpty() && pills.all { it.isShown && textContrast(it as TextView, it.currentTextColor) >= 4.5 })
        home.sees("Welcome to the new app")
        home.sees("Early-bird registration")
        home.sees("Website")
        // A two-line shortcut label shows both lines whole inside its tile's card, under its icon
        val tile = home.findViewById<RecyclerView>(R.id.shortcuts).children.first { shows(it, "Boathouse hours") }
        val (card, icon, label) = listOf(R.id.card, R.id.icon, R.id.label).map { tile.findViewById<View>(it) }
        fun y(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        (label as TextView).apply {
            assertTrue(isShown && height > 0)
            assertEquals(2, lineCount)
            assertTrue(height >= layout.height && layout.getEllipsisCount(1) == 0)
            assertTrue(y(this) >= y(icon) + icon.height && y(this) + height <= y(card) + card.height - card.paddingBottom)
        }
        // each item's tile (Boathouse hours, Website; the add tile has no icon) draws its item's icon
        val icons = home.findViewById<RecyclerView>(R.id.shortcuts).children.mapNotNull { it.findViewById<ImageView>(R.id.icon) }.toList()
        assertTrue(icons.size == 2 && icons.all { it.isShown && it.drawable != null })
        // The alert's card shows its time on its date's line, right of the date. Made urgent, the alert's icon stands where the unread dot
        // stood, covering neither its date nor its title, which start where they did (the same card, drawn anew, to compare with)
        fun alertCard(marker: Int): ViewGroup {
            var card: ViewGroup? = null
            waitFor { card = home.findViewById<RecyclerView>(R.id.alerts).children.firstOrNull { shows(it, "Welcome to the new app") && it.findViewById<View>(marker).isShown } as ViewGroup?; card != null }
            return card!!
        }
        fun ViewGroup.rects(vararg ids: Int) = ids.map { findViewById<View>(it) }.map { v -> Rect(0, 0, v.width, v.height).also { assertTrue(v.isShown); offsetDescendantRectToMyCoords(v, it) } }
        val alert = alertCard(R.id.unread)
        val (date, time) = listOf(R.id.date, R.id.timestamp).map { alert.findViewById<TextView>(it) }
        val (dateAt, timeAt) = alert.rects(R.id.date, R.id.timestamp)
        assertTrue("${time.text}: ${time.width} px at $timeAt in ${time.lineCount} lines, date's text ends at ${dateAt.left + date.layout.getLineWidth(0)}", time.text.isNotBlank() && time.lineCount == 1 && time.width >= time.layout.getLineWidth(0) &&
            timeAt.left >= dateAt.left + date.layout.getLineWidth(0) && timeAt.top + time.baseline == dateAt.top + date.baseline)
        val normal = alert.rects(R.id.unread, R.id.date, R.id.title)
        val dot = home.shape(R.id.alerts, "Welcome to the new app", R.id.unread)
        app.daoSession.tenantAlertDao.loadAll().single { it.title == "Welcome to the new app" }.also { it.isUrgent = true }.let(app.daoSession.tenantAlertDao::update)
        home.selectNavigationItem(R.id.home) // the home drawn anew, the alert urgent
        val urgent = alertCard(R.id.important).rects(R.id.important, R.id.date, R.id.title)
        val mark = home.shape(R.id.alerts, "Welcome to the new app", R.id.important) // tinted in the org colour as the dot: it differs in shape
        assertTrue("dot ${dot.count { it }} px, urgent icon ${mark.count { it }} px of ${dot.size}", dot.any { it } && mark.any { it } && mark != dot)
        assertEquals(normal, urgent)
        assertTrue(urgent.drop(1).none { Rect.intersects(it, urgent[0]) })
        waitFor { home.supportFragmentManager.findFragmentByTag("YesNoDialogFragment") != null }
        val prompt = home.supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as DialogFragment
        assertEquals("RPA membership", prompt.requireArguments().getString("title"))

        home.selectNavigationItem(R.id.myaccount)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.mainContent) is EngagefullyNextMyAccountFragment)
        // its account-link card's "Set up", shown, reads 4.5:1 on the button's fill, drawn in the org colour
        waitFor { home.findViewById<View>(R.id.accountLinkSetUp)?.isShown == true }
        home.findViewById<TextView>(R.id.accountLinkSetUp).let { readsOn(it, app.selectedOrg!!.brandingColor, it.width / 8, it.height / 2) }
        // the header over Alex's bio names its section
        home.shows(R.id.bio, "Building bridges.")
        home.findViewById<TextView>(R.id.bioHeader).let { assertTrue("bio header: '${it.text}'", it.isShown && it.text.isNotBlank()) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen drawn as on a device, so its pixels can be read
    fun orgHomeTextsReadOnItsPanelInTheOrgColour() {
        val home = openOrgHome()
        val screen = home.window.decorView
        for (colour in listOf(0xFF1F7697.toInt(), 0xFF6D4C41.toInt())) { // the sample org's colour, then a dark one
            app.selectedOrg!!.brandingColor = colour
            home.selectNavigationItem(R.id.home) // the home drawn anew in that colour
            val list = screen.findViewWithTag<View>("Events").findViewById<RecyclerView>(R.id.recyclerView)
            fun cards() = list.children.filter { it.findViewById<View>(R.id.image) != null }.toList() // the events', not the all-events card
            waitFor { home.findViewById<TextView>(R.id.alertsUnread).text == "1 unread" && cards().size == 2 }
            val cards = cards()
            readable(home.findViewById(R.id.alertsUnread))
            val headers = home.findViewById<ViewGroup>(R.id.dynamicContainer).children
                .flatMap { s -> listOf(R.id.header, R.id.alertsHeader, R.id.shortcutsHeader).mapNotNull { s.findViewById<TextView>(it) } }.filter { it.isShown }.toList()
            assertEquals(listOf("Alerts", "Shortcuts"), headers.map { it.text.toString() })
            headers.forEach(::readable)
            cards.forEach { readable(it.findViewById(R.id.label)) }
            // the card with no image (Autumn Networking Night) stands apart, 3:1, from the panel at its corner, outside its rounded face
            val card = cards.single { it.findViewById<ImageView>(R.id.image).drawable == null }.findViewById<View>(R.id.card)
            val face = card.findViewById<View>(R.id.image).let { pixel(it, it.width / 2, it.height / 2) }
            assertTrue(ColorUtils.calculateContrast(face, pixel(card)) >= 3.0)
            // each section's last card, its "View all" tile, reads on a face still tinted: not the card's plain colour
            for (tag in listOf("Events", "Alerts", "Promotions")) {
                val rv = screen.findViewWithTag<View>(tag).let { it.findViewById<RecyclerView>(R.id.recyclerView) ?: it.findViewById(R.id.alerts) }
                rv.scrollToPosition(rv.adapter!!.itemCount - 1)
                fun tile() = rv.children.singleOrNull { it.findViewById<View>(R.id.background) != null }
                waitFor { tile() != null }
                val label = tile()!!.findViewById<TextView>(R.id.label).also { assertEquals("View all", it.text.toString()); readable(it) }
                assertTrue(tag, pixel(label) != tile()!!.findViewById<CardView>(R.id.card).cardBackgroundColor.defaultColor)
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen drawn as on a device, so its pixels can be read
    fun eventsTabOpensAnEventAndTheAccessCodeScreen() {
        val home = openOrgHome()
        home.selectNavigationItem(R.id.events)
        // the event's card, filled with its colour (the sample's, then a green), shows its title, date and venue reading 4.5:1 on it
        for (colour in listOf(0xFF1F7697.toInt(), 0xFF2E7D32.toInt())) {
            app.daoSession.eventDao.load(10L).also { it.brandingColor = colour }.let(app.daoSession.eventDao::update)
            listOf(R.id.past, R.id.upcoming).forEach { home.findViewById<View>(it).performClick() } // the list loaded anew, in that colour
            var card: View? = null
            waitFor { card = home.findViewById<RecyclerView>(R.id.recyclerView).children.firstOrNull { it.isShown && shows(it, "Riverside Summit 2030") }; card != null }
            for (t in listOf(R.id.title, R.id.date, R.id.venue)) readsOn(card!!.findViewById(t), colour)
        }
        home.tap("Riverside Summit 2030")
        var opened: Intent? = null
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.hasExtra("EventID") == true }
        assertEquals(10L, opened!!.getSerializableExtra("EventID"))

        home.findViewById<View>(R.id.accessCode).performClick()
        nextIntent(AccountLoginAccessCodeActivity::class.java)

        // An announcement arrives with the event's download: the event's row counts it until it is opened in the event's announcements
        downloadEvent(10L)
        fun badge() = home.findViewById<RecyclerView>(R.id.recyclerView).children
            .firstOrNull { it.isShown && it.height > 0 && shows(it, "Riverside Summit 2030") }?.findViewById<TextView>(R.id.badge)
        home.selectNavigationItem(R.id.events)
        waitFor { badge()?.run { isShown && height > 0 && text == "1" } == true }
        openAnnouncement("Registration opens at 8")
        home.selectNavigationItem(R.id.events)
        waitFor { badge()?.isShown == false }
    }

    @Test
    fun eventsTabListsTheEventsOnATablet() {
        val home = openOrgHome()
        app.isTabletMode = true // as once an event was opened on a tablet
        home.selectNavigationItem(R.id.events)
        home.sees("Riverside Summit 2030")
    }

    @Test
    fun alertsTabBadgeShowsAgainForANewAnnouncement() {
        val home = openOrgHome()
        val badge = (home.findViewById<View>(R.id.mainContent).parent as ViewGroup).children.filterIsInstance<BottomNavigationView>().single().getOrCreateBadge(R.id.alerts)
        waitFor { badge.isVisible && badge.number == 1 }
        app.daoSession.tenantAlertDao.load(901L).apply { seen = true }.update() // read: the badge goes
        home.selectNavigationItem(R.id.alerts)
        waitFor { !badge.isVisible }
        app.daoSession.tenantAlertDao.insert(TenantAlert(902L, 1L, "Doors open at 9", Date(), "Doors open at 9.", false, false, true, 200L, "1", null))
        home.selectNavigationItem(R.id.home)
        home.selectNavigationItem(R.id.alerts)
        waitFor { badge.isVisible && badge.number == 1 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, so a row's texts have their real widths
    fun announcementOpensFromTheAlertsTab() {
        val home = openOrgHome()
        home.selectNavigationItem(R.id.alerts)
        // listed on the first visit, with no push
        val alerts = home.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { alerts.children.any { it.isShown && shows(it, "Welcome to the new app") } }
        // the toggle's labels, All checked and Unread not, each read 4.5:1 on the face drawn behind its text, and the two look different
        val toggles = (alerts.parent as View).findViewById<ViewGroup>(R.id.toggleGroup).children.map { it as TextView }.toList()
        val looks = toggles.map { b -> b.currentTextColor to pixel(b, b.width / 8, b.height / 2) }
        for ((b, look) in toggles.zip(looks)) ColorUtils.calculateContrast(look.first, look.second).let { assertTrue("${b.text}: $it", b.isShown && it >= 4.5) }
        assertTrue("$looks", toggles.map { it.text.toString() to (it as Checkable).isChecked } == listOf("All" to true, "Unread" to false) && looks.distinct().size == 2)
        /** The row's icon and texts, shown, each where it stands in its card on screen (a text by its first line's text); its time, whole, on its date's line right of it. */
        fun row(icon: Int): Map<Int, Rect> {
            val row = home.findViewById<RecyclerView>(R.id.recyclerView).children.first { it.isShown && shows(it, "Welcome to the new app") }
            val card = IntArray(2).also { row.findViewById<View>(R.id.card).getLocationOnScreen(it) }
            val spots = listOf(icon, R.id.date, R.id.timestamp, R.id.title, R.id.content).associateWith { id ->
                val v = row.findViewById<View>(id).also { assertTrue(it.isShown) }
                val (x, y) = IntArray(2).also { v.getLocationOnScreen(it) }.let { listOf(it[0] - card[0], it[1] - card[1]) }
                if (v !is TextView) Rect(x, y, x + v.width, y + v.height)
                else Rect(x + v.totalPaddingLeft + v.layout.getLineLeft(0).toInt(), y, x + v.totalPaddingLeft + v.layout.getLineRight(0).toInt(), y + v.height)
            }
            val (date, time) = spots[R.id.date]!! to spots[R.id.timestamp]!!
            val t = row.findViewById<TextView>(R.id.timestamp)
            assertTrue("time ${t.text} at $time, ${t.width} px wide; date at $date", t.text.isNotEmpty() && t.lineCount == 1 &&
                t.layout.getLineWidth(0) <= t.width - t.totalPaddingLeft - t.totalPaddingRight && time.left >= date.right && time.top == date.top && time.bottom == date.bottom)
            return spots
        }
        val unread = row(R.id.unread)
        val dot = home.shape(R.id.recyclerView, "Welcome to the new app", R.id.unread)
        // ...then stored urgent, still unread, the tab opened anew: its icon in the dot's place, its texts where they were, none under the icon
        app.daoSession.tenantAlertDao.load(901L).apply { isUrgent = true }.update()
        home.selectNavigationItem(R.id.home)
        home.selectNavigationItem(R.id.alerts)
        waitFor { home.findViewById<RecyclerView>(R.id.recyclerView).children.any { it.isShown && it.findViewById<View>(R.id.important)?.isShown == true } }
        val urgent = row(R.id.important)
        val mark = home.shape(R.id.recyclerView, "Welcome to the new app", R.id.important) // tinted in the org colour as the dot: it differs in shape
        assertTrue("dot ${dot.count { it }} px, urgent icon ${mark.count { it }} px of ${dot.size}", dot.any { it } && mark.any { it } && mark != dot)
        assertEquals(unread[R.id.unread], urgent[R.id.important])
        for (id in listOf(R.id.date, R.id.title, R.id.content))
            assertTrue("${app.resources.getResourceEntryName(id)}: ${unread[id]} unread, ${urgent[id]} urgent, its icon ${urgent[R.id.important]}",
                unread[id]!!.left == urgent[id]!!.left && !Rect.intersects(urgent[R.id.important]!!, urgent[id]!!))
        home.tap("Welcome to the new app")
        val detail = next(EngagefullyNextAlertDetailActivity::class.java)
        detail.sees("Welcome to the new app")
        // its title, shown, reads on the screen's pixel drawn behind it: its band, in the org colour
        readsOn(detail.findViewById(R.id.title), 0xFF1F7697.toInt()) // the sample org's colour
        app.selectedOrg!!.brandingColor = 0xFF6D4C41.toInt() // then a dark one: the detail opened anew, drawn in it
        home.tap("Welcome to the new app")
        readsOn(next(EngagefullyNextAlertDetailActivity::class.java).also { it.sees("Welcome to the new app") }.findViewById(R.id.title), 0xFF6D4C41.toInt())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, so the title's lines have their real widths and heights
    fun menuOpensWebPagesAndLocksMemberItems() {
        val home = openOrgHome()
        app.selectedOrg!!.name = "Fjordline Boatbuilders' Association" // a name that takes two lines in the Menu's title
        /** Where the tab's title starts its text in the window. */
        fun start(t: TextView) = IntArray(2).also { t.getLocationInWindow(it) }[0] + t.totalPaddingLeft + t.layout.getLineLeft(0).toInt()
        home.selectNavigationItem(R.id.events)
        /** The tab's title, shown with the text and laid out. */
        fun title(text: String) = home.findViewById<TextView>(R.id.title).also { t -> waitFor { t.isShown && t.text == text && t.layout != null } }
        val events = start(title("Events"))
        /** The Menu's style buttons shown checked, Grid then List. */
        fun checked() = listOf(R.id.grid, R.id.list).map { home.findViewById<View>(it).run { isShown && (this as Checkable).isChecked } }
        /** The Menu's title (either style): its whole text on its lines inside the view, above the toggle, starting where the Events title starts. */
        fun titleWhole() {
            val (title, toggle) = title(app.selectedOrg!!.name) to home.findViewById<View>(R.id.toggleGroup)
            val (y, top) = listOf(title, toggle).map { IntArray(2).also { a -> it.getLocationInWindow(a) }[1] }
            assertTrue("${title.lineCount} lines, ${title.layout.height} px of text in ${title.height - title.totalPaddingTop - title.totalPaddingBottom} px; bottom $y + ${title.height}, toggle at $top; starts at ${start(title)}, Events at $events",
                title.lineCount == 2 && title.layout.height <= title.height - title.totalPaddingTop - title.totalPaddingBottom && y + title.height <= top && start(title) == events)
        }
        home.selectNavigationItem(R.id.menu)
        titleWhole() // on the grid, Grid checked
        assertEquals(listOf(true, false), checked())
        home.menuItem("Website")
        assertEquals("https://localhost:8443/site/rpa", nextIntent(WebViewActivity::class.java).getStringExtra("URL"))
        home.menuItem("Boathouse hours")
        assertEquals("HTML", nextIntent(WebViewActivity::class.java).getStringExtra("ContentType"))

        home.menuItem("Member resources")
        val denied = next(AccessDeniedActivity::class.java)
        assertEquals("Member resources", denied.supportActionBar!!.title)
        val fragment = denied.supportFragmentManager.findFragmentByTag("AccessDeniedFragment")!!
        assertEquals("Link your membership to open this item.", fragment.requireArguments().getString("Subtitle"))

        home.selectNavigationItem(R.id.menu)
        home.findViewById<View>(R.id.list).performClick() // the menu's List style
        waitFor { home.findViewById<View>(R.id.nav_menu)?.isShown == true }
        assertEquals(listOf(false, true), checked())
        titleWhole() // on the list
        home.tapRow("News", R.id.nav_menu)
        nextIntent(FeedActivity::class.java)
        // Each item's row, scrolled to, draws its icon; group headers (no tag) and the footer have none
        val rows = home.findViewById<ListView>(R.id.nav_menu)
        for (i in 0 until rows.adapter.count) {
            val row = shownRow(rows, i)
            assertTrue("${row.findViewById<TextView>(R.id.label)?.text}", row.tag == null || row.findViewById<ImageView>(R.id.icon).run { isShown && drawable != null })
        }
    }

    @Test
    fun promotionOpensFromTheHomeList() {
        val home = openOrgHome()
        waitFor { home.window.decorView.findViewWithTag<View>("Promotions")?.let { tapText(it, app.getString(R.string.LayoutViewAll)) } == true }
        val list = next(EngagefullyNextPromoListActivity::class.java)
        list.tap("Early-bird registration")
        val detail = next(EngagefullyNextPromoDetailActivity::class.java)
        assertEquals(703L, detail.intent.getLongExtra("id", 0))
        waitFor { tapComposeText(detail.window.decorView, "Register") }
        val web = nextIntent(WebViewActivity::class.java)
        assertTrue(web.getStringExtra("URL")!!.startsWith("https://localhost:8443/site/register"))
        assertEquals("Register", web.getStringExtra("Title"))
    }

    @Test
    fun newMessageToAContactFoundBySearchIsSent() {
        openOrgHome()
        val messages = Robolectric.buildActivity(MessagesListActivity::class.java).setup().get()
        messages.findViewById<View>(R.id.compose).performClick()
        val picker = next(OrgMessageComposePickerActivity::class.java)
        shadowOf(picker).clickMenuItem(R.id.search)
        val search = next(OrgContactSearchActivity::class.java)
        search.search("sam")
        val list = search.findViewById<ListView>(R.id.listView)
        waitFor { (list.adapter?.count ?: 0) > 0 }
        list.performItemClick(null, 0, 0)
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent,
            shadowOf(search).resultCode, shadowOf(search).resultIntent)
        shadowOf(messages).receiveResult(shadowOf(messages).nextStartedActivityForResult.intent,
            shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val chatScreen = Robolectric.buildActivity(MessagesDetailActivity::class.java, nextIntent(MessagesDetailActivity::class.java)).setup()
        val chat = chatScreen.get()
        assertEquals("u2", chat.intent.getStringExtra("UserID"))
        chat.findViewById<TextView>(R.id.messageInput).text = "Coffee before the summit?"
        chat.findViewById<View>(R.id.send).performClick()
        waitFor { StubServer.received().any { it.path == "/api/Messages/Send" && it.body.contains("Coffee before the summit?") } }
        // ...and the chat shows it sent, with its time
        val rows = chat.findViewById<ListView>(R.id.listView)
        waitFor { rows.children.any { shows(it, "Coffee before the summit?") && it.findViewById<View>(R.id.sentTimestamp).isShown } }
        chatScreen.pause() // leaving the chat stops its 20-second poll, whose timer would post into the next tests
    }

    @Test
    fun conversationWithAPersonMessagedAtAnEventOpensThroughTheThreadPicker() {
        openOrgHome()
        StubServer.state().sendMessageAs("u2", "u1", null, 1L, "Welcome to RPA")
        StubServer.state().sendMessageAs("u2", "u1", 10L, null, "See you at the summit")
        EFAccountManager.getMessagesForOrganization(app, 1L)
        EFAccountManager.getMessagesForEvent(app, 10L)
        val messages = Robolectric.buildActivity(MessagesListActivity::class.java).setup().get()
        messages.tapRow("Sam Okafor")
        val picker = next(OrgConversationThreadPickerActivity::class.java)
        picker.sees("Riverside Professional Association")
        picker.tapRow("Riverside Summit 2030")
        val chat = nextIntent(MessagesDetailActivity::class.java)
        assertEquals("u2", chat.getStringExtra("UserID"))
        assertEquals(10L, chat.getLongExtra("EventID", 0))
    }

    @Test
    fun photoIsShownAndShared() {
        val viewer = Robolectric.buildActivity(PhotoViewerActivity::class.java,
            Intent().putExtra("URL", "https://localhost:8443/site/img/p-1.png?maxwidth=2160&quality=85")).setup().get()
        val photo = viewer.findViewById<ImageView>(R.id.photo)
        // Picasso hands results to the screen after a 200 ms batch delay on its own thread, timed by Robolectric's clock
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); photo.drawable is BitmapDrawable }
        ScreenSteps.clearFileProviderRoots()
        viewer.findViewById<View>(R.id.share).performClick()
        val sent = shared()
        assertEquals("image/*", sent.type)
        val file = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
        assertTrue(File(viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file).length() > 0)
    }

    @Test
    fun customListItemIsSharedAndOpensItsRelatedItem() {
        val home = openOrgHome("sam@example.com", "password2")
        home.menuItem("Member resources")
        val list = next(CustomContentListActivity::class.java)
        // the list's filter offers the list's tags
        list.findViewById<View>(R.id.filtersContainer).also { assertTrue(it.isShown) }.performClick()
        list.shows(R.id.filterListView, "Careers")
        list.findViewById<View>(R.id.filterCloseButton).performClick()
        list.tapRow("Mentoring guide")
        val detail = next(CustomListDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.description).let { it.isShown && it.text.contains("How mentoring works.") } }
        detail.shows(R.id.website, "https://localhost:8443/site/mentoring")
        // the header over the item's about text names its section
        detail.findViewById<TextView>(R.id.informationHeader).let { assertTrue("information header: '${it.text}'", it.isShown && it.text.isNotBlank()) }
        shadowOf(detail).clickMenuItem(R.id.shareAsText)
        waitFor { detail.supportFragmentManager.findFragmentByTag("YesNoDialogFragment") != null }
        val format = detail.supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as DialogFragment
        format.requireDialog().findViewById<View>(R.id.buttonPlaintext).performClick()
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT)!!.contains("Mentoring guide"))
        // its related item opens at a finger's tap
        val related = detail.findViewById<ViewGroup>(R.id.customItemsContainer).also { assertTrue(it.isShown) }
        fingerTap((related.getChildAt(1) as ViewGroup).children.first { shows(it, "Salary survey") })
        assertEquals(702L, nextIntent(CustomListDetailActivity::class.java).getLongExtra("id", 0))
    }

    @Test
    fun groupedCustomListOpensWithABlankSortValue() {
        val home = openOrgHome("sam@example.com", "password2")
        val items = app.daoSession.customListItemDao
        waitFor { items.load(701L) != null }
        items.load(701L).let { it.sorting = " "; items.update(it) }
        app.daoSession.customListDefinitionDao.loadAll().forEach { it.isGrouped = true; app.daoSession.customListDefinitionDao.update(it) }
        home.menuItem("Member resources")
        next(CustomContentListActivity::class.java).tapRow("Mentoring guide")
        assertEquals(701L, nextIntent(CustomListDetailActivity::class.java).getLongExtra("id", 0))
    }

    @Test
    fun feedItemOpensFromTheMenu() {
        val home = openOrgHome()
        home.menuItem("News")
        val feed = next(FeedActivity::class.java)
        feed.tapRow("Board elections")
        next(FeedItemDetailActivity::class.java).sees("Board elections")
    }

    @Test
    fun feedItemWithAnHtmlSummaryOpensItsContentFromTheDetailsButton() {
        val home = openOrgHome()
        home.menuItem("News")
        next(FeedActivity::class.java).tapRow("Board elections") // its summary is HTML, the feed's default
        val details = next(FeedItemDetailActivity::class.java).findViewById<View>(R.id.detailsButton)
        assertTrue(details.isShown)
        details.performClick()
        val web = next(WebViewActivity::class.java).findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Ballots are open until April 30."))
    }

    @Test
    fun webPageOffersItsDownload() {
        openOrgHome().menuItem("Website")
        val web = next(WebViewActivity::class.java)
        val webView = web.findViewById<WebView>(R.id.webView)
        shadowOf(webView).downloadListener.onDownloadStart("https://localhost:8443/site/agenda.pdf", "", "", "application/pdf", 3)
        assertTrue(web.findViewById<TextView>(R.id.statusText).text.contains("PDF"))
        web.findViewById<View>(R.id.openContent).performClick()
        assertEquals(Uri.parse("https://localhost:8443/site/agenda.pdf"), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun helpTipsAndContactUsWithAnAttachment() {
        val home = openOrgHome()
        home.menuItem("Help")
        val help = next(HelpActivity::class.java)
        help.sees("Find your organization")
        help.findViewById<View>(R.id.contactUs).performClick()
        val contact = next(ContactUsActivity::class.java)
        contact.findViewById<TextView>(R.id.message).text = "The agenda does not load."
        contact.findViewById<View>(R.id.addAttachment).performClick()
        val file = File(app.cacheDir, "screenshot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(contact).receiveResult(shadowOf(contact).nextStartedActivityForResult.intent,
            Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        contact.findViewById<View>(R.id.send).performClick()

        waitFor { contact.isFinishing }
        val sent = StubServer.received()
        assertTrue(sent.any { it.path == "/api/Help/Contact" && it.body.contains("The agenda does not load.") })
        assertTrue(sent.any { it.path == "/api/Help/Attachments" })
    }

    @Test
    fun aboutThisAppAndDiagnosticsExport() {
        val home = openOrgHome()
        home.menuItem("About this app")
        next(AboutThisAppActivity::class.java)
        home.menuItem("Help")
        shadowOf(next(HelpActivity::class.java)).clickMenuItem(R.id.diagnostics)
        ScreenSteps.clearFileProviderRoots()
        next(ExportDiagnosticsActivity::class.java).findViewById<View>(R.id.export).performClick()
        val report = shared().getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val text = app.contentResolver.openInputStream(report)!!.bufferedReader().readText()
        assertTrue(text.contains("Selected Organization: 1 - Riverside Professional Association"))
    }

    @Test
    fun menuOpensConversationsCommunityMyOrgsAndWidgetInfo() {
        val home = openOrgHome()
        mapOf("Conversations" to MessagesListActivity::class.java, "Community" to CommunityActivity::class.java,
            app.getString(R.string.ActivityTitleMyOrganizations) to MyOrgsActivity::class.java, "Widget" to DashboardWidgetInfoActivity::class.java
        ).forEach { (name, screen) -> home.menuItem(name); nextIntent(screen) } // widget info is a Compose screen: built, it would outlive the test
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }
}
