/*
 * Follows an exhibitor representative from scanning a badge through to the exported lead file. It
 * also pins down how the export quotes awkward text. The file holds helpers the other qr tests
 * share: signInAndSelectEvent logs in and stores event 10 as the selected event, and waitFor pumps
 * the main looper until a condition holds. decodeQr reads a QR bitmap with ZXing, so
 * onBarcodeDecoded receives real decoded text. The lead test moves screen to screen with
 * ScreenSteps.next, checking the database, the requests StubServer recorded, and the CSV export.
 */
package com.telrerix.eventsential.qr

import com.telrerix.eventsential.screens.ScreenSteps
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.parseFullEvent
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.exhibitormode.ExhibitorModeLeadDetailActivity
import com.telrerix.eventsential.activity.events.exhibitormode.ExhibitorModeLeadListActivity
import com.telrerix.eventsential.activity.events.exhibitormode.ExhibitorModeLeadNoteEntryActivity
import com.telrerix.eventsential.activity.events.exhibitormode.ExhibitorModeQRScanActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.ExhibitorLead
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.util.Tools
import java.io.File
import java.util.Date
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.fakes.RoboMenuItem
import stubserver.StubServer

/** Signs in against the stand-in server and selects its event 10, as the event screens expect. */
fun signInAndSelectEvent(email: String, password: String, configure: (Event) -> Unit = {}): Event {
    val app = ApplicationProvider.getApplicationContext<EFApp>()
    // Grants INTERNET and CAMERA on the shadow application, so permission checks pass without a
    // prompt.
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA)
    // A failed login stops the test here, not later inside a screen.
    assertTrue(EFAccountManager.login(app, email, password, null).success)
    // The !! operators fail at once if no token or no event data comes back.
    val json = EventsApi.getEvent(app, EFAccountManager.getToken(app, false)!!.authToken, 10L, null, null, null).data!!
    // configure runs on the parsed event before it is written, so a caller's changes are persisted
    // by the update; by default it changes nothing.
    val event = app.parseFullEvent(JSONObject(json))!!.apply(configure)
    app.daoSession.eventDao.update(event)
    app.selectedEvent = event
    return event
}

/** Runs the main looper until the condition holds (background sends finish on it). */
fun waitFor(condition: () -> Boolean) {
    // Waits at most 10 seconds of wall-clock time.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        // idle runs the tasks queued on the main looper, and the 20 ms sleep gives other threads
        // time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // Checks once more after the loop, so a timeout fails as an assertion instead of returning
    // quietly.
    assertTrue(condition())
}

/** Reads a QR code picture back to its text, standing in for the camera and ML Kit. */
fun decodeQr(bitmap: Bitmap): String {
    // getPixels fills ARGB ints row by row, with a stride equal to the width, which is the layout
    // RGBLuminanceSource takes.
    val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    // HybridBinarizer reduces the luminance to black and white. QRCodeReader throws when it finds
    // no code, which fails the test.
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = EFApp::class)
class ExhibitorLeadScanTest {
    private val app: EFApp get() = ApplicationProvider.getApplicationContext()

    @Before @After
    fun forgetFileProviderRoots() = ScreenSteps.clearFileProviderRoots()

    /**
     * Fires the export-all menu action and reads the newest file in filesDir/share; the !!
     * operators fail if the folder is missing or empty.
     */
    private fun exportAllLeads(list: ExhibitorModeLeadListActivity): String {
        list.onOptionsItemSelected(RoboMenuItem(R.id.exportAll))
        // Picking the newest file by lastModified skips files left over from earlier exports.
        return File(app.filesDir, "share").listFiles()!!.maxByOrNull { it.lastModified() }!!.readText()
    }

    @Test
    fun representativeScansABadgeFromTheEventMenuThenOpensAnnotatesAndExportsTheLead() {
        // The server tells Sam's app that Sam represents Okafor Consulting
        signInAndSelectEvent("sam@example.com", "password2")
        // For this account, the event screen's qrScan button opens ExhibitorModeQRScanActivity
        // rather than the attendee scanner.
        Robolectric.buildActivity(EventMainActivity::class.java, Intent().putExtra("EventID", 10L)).setup().get()
            .findViewById<View>(R.id.qrScan)!!.performClick()
        val scanner = next(ExhibitorModeQRScanActivity::class.java)
        scanner.findViewById<View>(R.id.scanToggle)!!.performClick()

        // Alex's badge, as the app draws it, read back in place of the camera
        val badge = Tools.generateQRCodeBitmap("""{"type":"participant","id":"u1","label":"Alex Rivera","eventID":10}""")
        // The text passed to onBarcodeDecoded is whatever generateQRCodeBitmap encoded, read back
        // through a real bitmap.
        scanner.onBarcodeDecoded(decodeQr(badge))

        val scans = app.daoSession.contactlessInteractionDao
        // singleOrNull gives null while there is no row yet and also while there is more than one
        // row, so polling continues in both cases.
        waitFor { scans.loadAll().singleOrNull()?.status == "successful" }
        assertEquals("u1", scans.loadAll().single().otherUserId)
        // 301 is the exhibitor item recorded as active for this account's scan.
        assertEquals(301L, scans.loadAll().single().activeItemId)
        // The escaped quotes match u1 as a JSON string value in the request body.
        assertTrue(StubServer.received().any { it.path == "/api/Contactless/record/10" && it.body.contains("\"u1\"") })

        // The lead list refreshes from the server and lists the lead
        scanner.findViewById<View>(R.id.viewAllLeads)!!.performClick()
        val list = next(ExhibitorModeLeadListActivity::class.java)
        val refresh = list.findViewById<SwipeRefreshLayout>(R.id.refresh)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val listView = list.findViewById<ListView>(R.id.listView)!!
        // Waits until the adapter shows one row and one lead is stored.
        waitFor { listView.adapter.count == 1 && app.daoSession.exhibitorLeadDao.count() == 1L }
        // Builds row 0 straight from the adapter, with no recycled view.
        val row = listView.adapter.getView(0, null, listView)
        assertEquals("Alex Rivera", row.findViewById<TextView>(R.id.name)!!.text.toString())

        // Its detail takes a note, which is saved and sent
        listView.performItemClick(row, 0, 0)
        val detail = next(ExhibitorModeLeadDetailActivity::class.java)
        assertEquals("Alex Rivera", detail.findViewById<TextView>(R.id.name)!!.text.toString())
        detail.findViewById<View>(R.id.notesContainer)!!.performClick()
        val notes = next(ExhibitorModeLeadNoteEntryActivity::class.java)
        notes.findViewById<EditText>(R.id.notes)!!.setText("Wants a quote")
        // Leaving the note screen with back must save the text; the wait below checks that the
        // POST to the leads endpoint carries it.
        notes.onBackPressed()
        waitFor { StubServer.received().any { it.method == "POST" && it.path == "/api/Contactless/leads/10" && it.body.contains("Wants a quote") } }

        val csv = exportAllLeads(list).lines()
        // Only the header up to the Website column is compared, so later columns can change
        // without breaking the check.
        assertEquals("\"Given Name\",\"Family Name\",\"Title\",\"Organization\",\"Phone Number\",\"Email\"", csv[0].substringBefore(",\"Website\""))
        // Passing csv[1] as the message prints the row when the check fails.
        assertTrue(csv[1], csv[1].startsWith("\"Alex\",\"Rivera\",\"Project Manager\",\"Riverbank Builders\",\"+1 555 0101\",\"alex@example.com\""))
        assertTrue(csv[1], csv[1].contains("\"Wants a quote\""))
    }

    @Test
    fun exportQuotesCommasQuotesAndLineBreaks() {
        val event = signInAndSelectEvent("sam@example.com", "password2")
        // The lead is inserted directly with an explicit id, so the export sees it without a
        // server refresh.
        app.daoSession.exhibitorLeadDao.insert(ExhibitorLead().apply {
            id = 9001; eventId = event.id; exhibitorId = 301; givenName = "Jo"; familyName = "Park"
            organization = "Smith, Jones & \"Co\""; notes = "met at booth\nfollow up"; originatedOn = Date()
        })
        // The list is opened directly with ContextEventID 10 rather than through the scanner.
        val csv = exportAllLeads(Robolectric.buildActivity(ExhibitorModeLeadListActivity::class.java,
            Intent().putExtra("ContextEventID", 10L)).setup().get())
        // Every field is in double quotes, inner quotes are doubled, commas stay inside the field,
        // and the empty title becomes "".
        assertTrue(csv, csv.contains("\"Jo\",\"Park\",\"\",\"Smith, Jones & \"\"Co\"\"\","))
        // The newline stays inside the quoted field instead of starting a new row.
        assertTrue(csv, csv.contains("\"met at booth\nfollow up\""))
    }

    companion object {
        /**
         * Same class-rule pattern as the attendee test: one server for all tests in the class.
         */
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }
}
