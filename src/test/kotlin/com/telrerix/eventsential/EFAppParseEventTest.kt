/*
 * Feeds a whole event as JSON into parseFullEvent and checks the entities and join rows it writes.
 * It then waits for the floor plan file to be fetched in the background. Finally it applies an
 * incremental update with parseEventUpdateData. That update must merge into existing rows: a
 * renamed session keeps fields the update omits and the interest flag set locally before it, and a
 * deleted id removes its row. daoSession.clear() empties the greenDAO identity cache, so later
 * loads read the database rather than returning cached objects.
 */
package com.telrerix.eventsential

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.greendao.dao.SessionSpeakerDao
import com.telrerix.eventsential.greendao.dao.SessionTagDao
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EFAppParseEventTest {
    private val app: EFApp get() = ApplicationProvider.getApplicationContext()

    @Test
    fun fullEventThenAnUpdateThatChangesOneSessionAndDeletesAnother() {
        // A temp file whose URI serves as the floor plan url, so the download copies known content
        // that is checked after the wait.
        val map = File.createTempFile("hall", ".png").apply { writeText("map") }
        val event = app.parseFullEvent(JSONObject("""{
            "id": 10, "organizationID": 1, "name": "Expo", "startDate": "2030-05-01", "endDate": "2030-05-02",
            "brandingColor": "#336699", "lastVersion": "5",
            "tagGroups": [{"id": 300, "itemType": "Session", "name": "Track", "tags": [{"id": 301, "name": "Data"}]}],
            "sessions": [
              {"id": 100, "name": "Keynote", "startTime": "2030-05-01T09:00:00Z", "endTime": "2030-05-01T10:00:00Z",
               "isActive": true, "speakers": [{"speakerID": 200, "sortOrder": 1}], "exhibitors": [{"exhibitorID": 400}], "tagIDs": [301]},
              {"id": 101, "name": "Workshop", "startTime": "2030-05-01T11:00:00Z", "endTime": "2030-05-01T12:00:00Z", "isActive": true}],
            "speakers": [{"id": 200, "firstName": "Ada", "lastName": "Lee", "company": "Acme", "isActive": true}],
            "exhibitors": [{"id": 400, "name": "Acme", "booths": [{"mapID": "m1", "booth": "B12"}], "isActive": true}],
            "infoItems": [{"id": 500, "name": "Wifi", "aboutContent": "Network: expo", "isActive": true}],
            "floorplans": [{"id": 600, "name": "Hall", "url": "${map.toURI()}", "version": "1", "isActive": true}]
        }"""))!!
        assertEquals("Expo", event.name)
        assertEquals(1L, event.tenantId)
        // The hex color string becomes an opaque ARGB int, with alpha 0xFF added.
        assertEquals(0xFF336699.toInt(), event.brandingColor)
        // The payload's lastVersion is recorded as caughtUpThrough.
        assertEquals("5", event.caughtUpThrough)
        val d = app.daoSession
        assertEquals(listOf("Keynote", "Workshop"), event.sessions.map { it.name }.sorted())
        // unique() also fails the test if more than one join row exists for session 100.
        assertEquals(200L, d.sessionSpeakerDao.queryBuilder().where(SessionSpeakerDao.Properties.SessionId.eq(100)).unique().speakerId)
        assertEquals(301L, d.sessionTagDao.queryBuilder().where(SessionTagDao.Properties.SessionId.eq(100)).unique().tagId)
        assertEquals("B12", event.exhibitorBooths.single().booth)
        assertEquals("Ada", d.speakerDao.load(200).firstName)
        assertEquals(listOf("Wifi"), event.infoItems.map { it.name })
        assertEquals(listOf("Data"), event.tagGroups.single().tags.map { it.name })

        // The floor plan is downloaded in the background, then marked as available
        val deadline = System.currentTimeMillis() + 10_000
        // The != false test keeps waiting while the flag is still null, and clear() makes each
        // check reload the row.
        while (d.floorplanDao.load(600).needToDownload != false && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            d.clear()
        }
        assertEquals("map", File(d.floorplanDao.load(600).filePath).readText())

        // The interest level is set before the update, so the test can show that the update keeps
        // it.
        app.updateSessionFlag(100, 10, 1)
        app.parseEventUpdateData(10, false, null, """{"eventID": 10, "lastVersion": "6",
            "sessions": [{"id": 100, "name": "Opening keynote", "version": "6"}],
            "deleted": {"sessions": [101]}}""")
        d.clear()
        val keynote = d.sessionDao.load(100)
        assertEquals("Opening keynote", keynote.name)
        assertEquals(1, keynote.interestLevel)
        // The update omits startTime, so the value must come through from the full event.
        assertNotNull(keynote.startTime)
        assertNull(d.sessionDao.load(101))
        assertEquals("6", d.eventDao.load(10).lastVersion)
        // An update that omits speakers must neither duplicate nor drop the session's speaker join
        // row.
        assertTrue(d.sessionSpeakerDao.queryBuilder().where(SessionSpeakerDao.Properties.SessionId.eq(100)).count() == 1L)
        // Once parsing ends, event 10 must no longer be in the set of events being updated.
        assertFalse(app.currentlyUpdatingEvents.contains(10L))
    }
}
