/*
 * Drives the attendee scan flow through real activities under Robolectric, with StandInServer as a
 * class rule. The flow signs in, opens the scanner from the event screen, and passes decoded text
 * straight to onBarcodeDecoded. It then checks what the confirm screen shows, stores and sends. It
 * reuses signInAndSelectEvent, waitFor and decodeQr from the lead-scan test in this package, and
 * ScreenSteps.next to reach each following screen.
 */
package com.telrerix.eventsential.qr

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.qrscanning.AttendeeQRScanActivity
import com.telrerix.eventsential.activity.events.qrscanning.QRScanConfirmActivity
import com.telrerix.eventsential.greendao.dao.EventBagItemDao
import com.telrerix.eventsential.screens.ScreenSteps.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = EFApp::class)
class AttendeeQRScanTest {
    /**
     * A getter, so it always returns the EFApp of the running test.
     */
    private val app: EFApp get() = ApplicationProvider.getApplicationContext()

    @Test
    fun sessionCheckinFromTheDrawerIsConfirmedStoredSentAndInTheEventBag() {
        signInAndSelectEvent("alex@example.com", "password1")
        // EventMainActivity is given the EventID extra 10, the event that signInAndSelectEvent
        // stored.
        Robolectric.buildActivity(EventMainActivity::class.java, Intent().putExtra("EventID", 10L)).setup().get()
            .findViewById<View>(R.id.qrScan)!!.performClick()
        val scanner = next(AttendeeQRScanActivity::class.java)
        // my own badge, as the server gives it, is drawn for others to scan
        val badge = (scanner.findViewById<ImageView>(R.id.qrCode)!!.drawable as BitmapDrawable).bitmap
        // Decoding the drawn bitmap checks the whole JSON payload, including id u1 and eventID 10.
        assertEquals("""{"type":"participant","id":"u1","label":"Alex Rivera","eventID":10}""", decodeQr(badge))

        // The payload's type session and id 101 decide what the confirm screen shows and which
        // check-in is recorded.
        scanner.onBarcodeDecoded("""{"type":"session","id":"101","label":"Opening keynote","eventID":10}""")
        val confirm = next(QRScanConfirmActivity::class.java)
        assertEquals("Opening keynote", confirm.findViewById<TextView>(R.id.itemTitle)!!.text.toString())
        confirm.findViewById<View>(R.id.submit)!!.performClick()

        val bag = app.daoSession.eventBagItemDao
        // Sending finishes after the click, so the test polls until the confirm screen is
        // finishing and exactly one SessionCheckin bag item exists.
        waitFor { confirm.isFinishing && bag.queryBuilder().where(EventBagItemDao.Properties.Type.eq("SessionCheckin")).count() == 1L }
        val sent = app.daoSession.contactlessInteractionDao.loadAll().single()
        // Comparing pairs checks both fields at once; the string id "101" is stored as the number
        // 101.
        assertEquals("SessionCheckin" to 101L, sent.type to sent.otherItemId)
        assertEquals("successful", sent.status)
        // StubServer must have received the record call for event 10 carrying the check-in type.
        assertTrue(StubServer.received().any { it.path == "/api/Contactless/record/10" && it.body.contains("SessionCheckin") })
    }

    @Test
    fun unreadableCodeIsReportedInTheViewFinderAndScanningGoesOn() {
        signInAndSelectEvent("alex@example.com", "password1")
        val scanner = Robolectric.buildActivity(AttendeeQRScanActivity::class.java).setup().get()
        // A plain link is not a recognised payload, so the message appears and no activity is
        // started.
        scanner.onBarcodeDecoded("https://example.com/not-a-badge")
        val message = scanner.findViewById<TextView>(R.id.message)!!
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(app.getString(R.string.QRScanConfirmErrorNotRecognized), message.text.toString())
        assertNull(shadowOf(scanner).nextStartedActivity)

        // Moves the main looper clock forward 3 seconds, within which the scanner must hide the
        // message again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(View.GONE, message.visibility)
        // A recognised payload after the error still starts the confirm screen, which shows
        // scanning carried on.
        scanner.onBarcodeDecoded("""{"type":"exhibitor","id":"301","label":"Okafor Consulting","eventID":10}""")
        assertEquals(QRScanConfirmActivity::class.java.name, shadowOf(scanner).nextStartedActivity.component!!.className)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }
}
