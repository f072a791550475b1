/*
 * Drives the app's screens under Robolectric the way a user would: each step acts on views,
 * activities or the Compose semantics tree, then runs the main looper so work posted there
 * finishes before the next step. waitFor is the shared polling loop, and nextIntent, broadcast,
 * menuItem, shownRow and openAnnouncement all wait through it. Activities the app starts are read
 * from the application shadow's queue of started intents, and next builds the one that matches.
 * signIn and downloadEvent come before openEvent and openAnnouncement, which open an event already
 * stored.
 */
package com.telrerix.eventsential.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.events.EventAlertDetailActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.parseFullEvent
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What a user does between screens, for the screen tests against the stand-in server. */
object ScreenSteps {
    /**
     * Robolectric's application context, cast to the app's own class. Every step reads and changes
     * this one instance, so the account and selected event it holds carry from step to step.
     */
    val app: EFApp get() = ApplicationProvider.getApplicationContext()

    /**
     * Grants INTERNET through the application shadow, so the app's checks for that permission pass
     * during the test.
     */
    fun online() = shadowOf(app).grantPermissions(Manifest.permission.INTERNET)

    /**
     * Signs in on the test thread and fails the test at once unless the login result reports
     * success; tests pass another pair to sign in as a different account.
     */
    fun signIn(email: String = "alex@example.com", password: String = "password1") {
        online()
        assertTrue(EFAccountManager.login(app, email, password, null).success)
    }

    /** Runs the main thread (background work finishing on it) until the condition holds. */
    fun waitFor(condition: () -> Boolean) {
        // A fixed one-minute budget from the first check. A condition that never holds fails with
        // "timed out" instead of hanging the run.
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            // idle() runs every task already posted to the main looper. Background work hands its
            // results back there, and without this they would never run on the test thread.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives background threads time between checks; at 50 ms, a full minute allows roughly
            // 1200 tries.
            Thread.sleep(50)
        }
    }

    /** Waits for the app's background work that ends in that broadcast, so it ends inside the test that started it. */
    fun broadcast(action: String, times: Int = 1) = waitFor { shadowOf(app).broadcastIntents.count { it.action == action } >= times }

    /** The intent of the next activity of that class the app starts. */
    fun nextIntent(cls: Class<out Activity>): Intent {
        // Captured by the lambda so the last polled intent can be returned. Each poll removes one
        // intent from the queue, so intents for other activities started meanwhile are dropped,
        // not kept for later calls.
        var intent: Intent? = null
        waitFor {
            // Null while the queue is empty; the check then fails, and waitFor idles and polls
            // again.
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == cls.name
        }
        // Cannot be null here, because waitFor returns only after a non-null intent's component
        // matched the class.
        return intent!!
    }

    /** Builds the next activity of that class the app starts, as the system would. */
    fun <A : Activity> next(cls: Class<A>): A =
        Robolectric.buildActivity(cls, nextIntent(cls)).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** Taps what shows the text on screen: its nearest clickable container. */
    fun tapText(root: View, text: String): Boolean {
        // A match must be a TextView with exactly that text that is also shown (itself and every
        // ancestor visible and attached), so a hidden copy of the text is passed over.
        if (root is TextView && root.text.toString() == text && root.isShown) {
            var v: View? = root
            // Climbs the parents until one is clickable, so a label inside a clickable row taps
            // the row; the climb ends at the top view, whose parent is not a View.
            while (v != null && !v.isClickable) v = v.parent as? View
            // Returns false if no clickable ancestor exists or the click was not handled, which
            // lets the caller's any() go on to the next sibling.
            return v?.performClick() == true
        }
        // Depth-first in child order. any() stops at the first subtree whose tap succeeded, so at
        // most one view is clicked.
        return root is ViewGroup && (0 until root.childCount).any { tapText(root.getChildAt(it), text) }
    }

    /** Taps the view as a finger does: scrolled on screen, a touch down and up at its centre, dispatched to its window. */
    fun fingerTap(view: View) {
        // Asks the ancestors to scroll the whole view into sight immediately, so the window
        // location read next is where the view is drawn.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Both events share one down time, so they form a single quick gesture rather than a long
        // press.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Sent to the root view so the hierarchy routes them as a real touch, at the view's
            // centre; a 200×80 view at (40, 300) is touched at (140, 340).
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        // Runs work the touch posted to the main thread, such as the click that View posts after
        // ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the organization menu's item of that name. */
    fun EngagefullyNextMainActivity.menuItem(name: String) {
        // Selects the menu entry first, then searches. Each failed search scrolls nav_grid 300 px
        // down and yields false, so waitFor idles and retries until the item is tapped, or fails
        // after a minute.
        selectNavigationItem(R.id.menu)
        // scrolling the menu down until the item shows, as a user does
        waitFor { tapText(window.decorView, name) || false.also { findViewById<RecyclerView>(R.id.nav_grid).scrollBy(0, 300) } }
    }

    /** Taps the clickable Compose node showing the text, through the screen's semantics: a Compose test rule never idles once other screens ran. */
    fun tapComposeText(root: View, text: String): Boolean {
        // A Compose host view implements RootForTest. Its semantics nodes are read merged, so text
        // inside a clickable node's children counts as that node's own.
        if (root is RootForTest) return root.semanticsOwner.getAllSemanticsNodes(true).firstOrNull {
            // The first node, in tree order, that has an OnClick action and a Text entry equal to
            // the text is clicked. The result is what that action returns, or false when no node
            // matches.
            SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true
        }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
        // Other views are searched through their children, so a Compose screen nested in a view
        // hierarchy is still found.
        return root is ViewGroup && (0 until root.childCount).any { tapComposeText(root.getChildAt(it), text) }
    }

    /** FileProvider keeps the roots it read in a static cache, which holds an earlier test's data folder. */
    fun clearFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** How many views on screen show the text. */
    fun shownCount(root: View, text: String): Int = when (root) {
        is TextView -> if (root.isShown && root.text.toString() == text) 1 else 0
        is ViewGroup -> (0 until root.childCount).sumOf { shownCount(root.getChildAt(it), text) }
        else -> 0
    }

    /** Contrast of the pill's text with what it is drawn on: the pill's background, tinted as the app tints it, over the colour behind the pill (drawn, so a GraphicsMode NATIVE test). */
    fun textContrast(pill: TextView, behind: Int): Double {
        // A bitmap the size of the pill, filled with the colour behind it, so transparent parts of
        // the background let that colour through.
        val ink = Bitmap.createBitmap(pill.width, pill.height, Bitmap.Config.ARGB_8888).apply { eraseColor(behind) }
        // The background's bounds are set to the whole pill before drawing, so it fills the bitmap
        // as it does on screen.
        pill.background.run { setBounds(0, 0, pill.width, pill.height); draw(Canvas(ink)) }
        // Only the centre pixel is compared with the text colour; calculateContrast gives a ratio
        // from 1 to 21 and rejects a translucent background, so behind must be opaque.
        return ColorUtils.calculateContrast(pill.currentTextColor, ink.getPixel(pill.width / 2, pill.height / 2))
    }

    /** The screen's pixel at (x, y) of the view, scrolled on screen: at its corner, what its text is drawn on (drawn, so a GraphicsMode NATIVE test). */
    fun pixel(v: View, x: Int = 1, y: Int = 1): Int {
        // Scrolls the view into sight and idles first, so the location read next matches what is
        // drawn.
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val (screen, at) = v.rootView to IntArray(2).also { v.getLocationInWindow(it) }
        // Draws the whole root view into a new bitmap on every call; x and y count from the view's
        // top-left, so the default of (1, 1) on a view at (40, 300) samples (41, 301).
        return Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }.getPixel(at[0] + x, at[1] + y)
    }

    /** The text, shown, reads 4.5:1 or more: its contrast with what it is drawn on (by default the screen's pixel at its corner). */
    fun readable(t: TextView, contrast: Double = ColorUtils.calculateContrast(t.currentTextColor, pixel(t))) = assertTrue("${t.text}: $contrast", t.isShown && contrast >= 4.5)

    /** The list's row at the position, the list scrolled until it is shown. */
    fun shownRow(list: ListView, position: Int): View {
        // ListView keeps children only for rows on screen, so the child index is the position
        // minus firstVisiblePosition. A missing or hidden child scrolls the list half its height
        // and tries again.
        waitFor { list.getChildAt(position - list.firstVisiblePosition)?.isShown == true || false.also { list.scrollListBy(list.height / 2) } }
        // Computed again because scrolling during the wait moved firstVisiblePosition.
        return list.getChildAt(position - list.firstVisiblePosition)
    }

    /**
     * Unlike tapText and shownCount, this does not check isShown. It therefore also matches rows
     * an adapter built off screen.
     */
    fun shows(root: View, text: String): Boolean =
        (root is TextView && root.text.toString() == text) ||
            (root is ViewGroup && (0 until root.childCount).any { shows(root.getChildAt(it), text) })

    /** Downloads the event and its hosted appointments and social choices through the app, and selects it, as the event loader does. */
    fun downloadEvent(eventId: Long = 10L) {
        // Fetched on the test thread with the stored auth token. The test fails with a
        // null-pointer error if the response has no data or parses to no event.
        val detail = EventsApi.getEvent(app, app.esAuthToken, eventId, null, null, null)
        // The event is marked selected and written back through its DAO before it becomes
        // app.selectedEvent, so the stored row and the app state both show it selected.
        app.selectedEvent = app.parseFullEvent(JSONObject(detail.data!!))!!.also { it.isSelected = true; app.daoSession.eventDao.update(it) }
        // Social participation and then hosted appointments are pulled for the same event id,
        // after the event itself is stored.
        EFAccountManager.pullSocialParticipationFromAPI(app, eventId)
        EFAccountManager.updateHostedAppointments(app, eventId)
    }

    /** The downloaded event's main screen showing its menu item with that href. */
    fun openEvent(href: String, eventId: Long = 10L): EventMainActivity = Robolectric.buildActivity(EventMainActivity::class.java,
        Intent(app, EventMainActivity::class.java).putExtra("EventID", eventId).putExtra("ContextEventID", eventId).putExtra("SelectedItemHref", href)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** Opens the event's announcements and there the first one, shown with that title. */
    fun openAnnouncement(title: String) {
        // The announcements list lives in the fragment placed in mainFragmentStub; the test fails
        // if no fragment is there.
        val alerts = openEvent("screen://announcements").supportFragmentManager.findFragmentById(R.id.mainFragmentStub)!!
            .requireView().findViewById<ListView>(R.id.listView)
        // Waits until the first row is shown, has height and carries the title, so the click below
        // lands on that row.
        waitFor { alerts.getChildAt(0)?.run { isShown && height > 0 && shows(this, title) } == true }
        // Clicks position 0 and passes the adapter's own id for it, as a touch on the row would
        // report.
        alerts.performItemClick(alerts.getChildAt(0), 0, alerts.adapter.getItemId(0))
        // Builds the detail screen that the click started, or fails after a minute if it never
        // starts.
        next(EventAlertDetailActivity::class.java)
    }
}
