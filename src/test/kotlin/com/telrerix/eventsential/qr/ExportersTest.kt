/*
 * Checks the text each exporter produces for one event's content. parseFullEvent stores a small
 * event JSON with one session, one speaker and one exhibitor, which are then loaded back from the
 * DAO session. Notes are set on the loaded objects only, and each exporter's output is compared
 * with an exact string in plain text or HTML. Dates go through UTC formatters passed in, so the
 * expected times do not depend on the machine's time zone.
 */
package com.telrerix.eventsential.qr

import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.parseFullEvent
import com.telrerix.eventsential.model.TextFormat.HTML
import com.telrerix.eventsential.model.TextFormat.PLAINTEXT
import com.telrerix.eventsential.util.export.AppointmentExporter
import com.telrerix.eventsential.util.export.CustomListItemExporter
import com.telrerix.eventsential.util.export.ExhibitorExporter
import com.telrerix.eventsential.util.export.NotesExporter
import com.telrerix.eventsential.util.export.SessionExporter
import com.telrerix.eventsential.util.export.SocialProfileExporter
import com.telrerix.eventsential.util.export.SpeakerExporter
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = EFApp::class)
class ExportersTest {
    private val app: EFApp get() = ApplicationProvider.getApplicationContext()

    @Test
    fun sessionsSpeakersExhibitorsItemsAppointmentsProfilesAndNotesAsText() {
        app.parseFullEvent(JSONObject("""{"id": 10, "organizationID": 1, "name": "Expo", "startDate": "2030-05-01", "endDate": "2030-05-02",
            "sessions": [{"id": 100, "name": "Keynote", "location": "Hall A", "startTime": "2030-05-01T09:00:00Z", "endTime": "2030-05-01T10:00:00Z", "isActive": true}],
            "speakers": [{"id": 200, "firstName": "Ada", "lastName": "Lee", "title": "CTO", "company": "Acme", "isActive": true}],
            "exhibitors": [{"id": 400, "name": "Acme", "isActive": true}]}"""))
        val d = app.daoSession
        // Builds a date formatter and a time formatter, both in UTC, so the session's 09:00Z start
        // prints as 09:00.
        val (df, tf) = listOf("yyyy-MM-dd", "HH:mm").map { SimpleDateFormat(it).apply { timeZone = TimeZone.getTimeZone("UTC") } }
        // notes is set only on the loaded object and never saved; the exporters read it from
        // there.
        val session = d.sessionDao.load(100).apply { notes = "Bring questions" }
        val exhibitor = d.exhibitorDao.load(400).apply { notes = "Ask about pricing" }

        // trim removes surrounding whitespace; the time range is expected as start " -- " end on
        // one line after the date.
        assertEquals("Keynote\n2030-05-01 09:00 -- 10:00\nHall A", SessionExporter(app).export(listOf(session), PLAINTEXT, null, df, tf).toString().trim())
        // In HTML the name is bold and name, title and company are joined with <br/>.
        assertEquals("<b>Ada Lee</b><br/>CTO<br/>Acme", SpeakerExporter(app).export(d.speakerDao.load(200), HTML, null).toString())
        // Only the start of the exhibitor export is checked.
        assertTrue(ExhibitorExporter(app).export(listOf(exhibitor), PLAINTEXT, null).startsWith("Acme"))
        val item = CustomListItem().apply { id = 1; eventId = 10; name = "Dinner"; custom1 = "Dress code"; startTime = session.startTime }
        d.customListItemDao.insert(item)
        assertEquals("Dinner\n2030-05-01 09:00\nDress code", CustomListItemExporter(app).export(listOf(item), PLAINTEXT, null, df, tf).toString())
        val appt = Appointment().apply { name = "Coffee"; location = "Lobby"; aboutContent = "<p>With <b>Sam</b></p>"; startTime = session.startTime; endTime = session.endTime }
        // In PLAINTEXT the HTML in aboutContent comes out as the bare text "With Sam".
        assertEquals("Coffee\n2030-05-01 09:00 -- 10:00\nLobby\nWith Sam", AppointmentExporter(app).export(listOf(appt), PLAINTEXT, null, df, tf).toString().trim())
        assertEquals("Sam Okafor\nCoach\nE-mail: sam@example.com",
            SocialProfileExporter(app).export("Sam Okafor", "Coach", null, "sam@example.com", null, null, PLAINTEXT, null).toString()
                .replace(app.getString(com.telrerix.eventsential.R.string.SocialProfileEmail), "E-mail"))
        // Each entry starts with a blank line, followed by the item's name and then its notes.
        assertEquals("\nKeynote\nBring questions\n\nAcme\nAsk about pricing\n",
            NotesExporter(app).exportAllNotes(listOf(session), listOf(exhibitor), PLAINTEXT).toString())
    }
}
