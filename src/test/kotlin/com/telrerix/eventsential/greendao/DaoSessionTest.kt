/*
 * Checks the generated greenDAO session against a database opened through DBMigrationHelper. Each
 * test inserts rows with the DAOs and then clears the session's identity scope. It then reads the
 * rows back through to-many and to-one relations, so the values come from the tables and not from
 * cached entities. openDatabase runs before every test and gives each test its own session.
 */
package com.telrerix.eventsential.greendao

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.greendao.dao.DaoMaster
import com.telrerix.eventsential.greendao.dao.DaoSession
import com.telrerix.eventsential.greendao.dao.SessionExhibitorDao
import com.telrerix.eventsential.util.DBMigrationHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoSessionTest {

    /**
     * Set in openDatabase before each test; because it is lateinit, reading it before then throws.
     */
    private lateinit var daoSession: DaoSession

    @Before
    fun openDatabase() {
        // DBMigrationHelper.onCreate builds the whole schema through DaoMaster.createAllTables.
        val db = DBMigrationHelper(ApplicationProvider.getApplicationContext()).writableDb
        daoSession = DaoMaster(db).newSession()
    }

    @Test
    fun insertsRelatesAndReadsBack() {
        // Event 7 owns the first two sessions. Session 3 points to event 8, so it must not appear
        // among event 7's sessions.
        daoSession.eventDao.insert(Event(7L))
        // Sessions are inserted as 2 then 1, so the later check that they come back as 1 then 2
        // shows the relation orders them rather than keeping insert order.
        daoSession.sessionDao.insertInTx(
            Session(2L).apply { eventId = 7L; name = "Late"; startTime = Date(2_000) },
            Session(1L).apply { eventId = 7L; name = "Early"; startTime = Date(1_000) },
            Session(3L).apply { eventId = 8L; name = "Elsewhere"; startTime = Date(0) })
        daoSession.tagGroupDao.insert(TagGroup(5L, 7L, "session", "Track", null, 1L))
        daoSession.tagDao.insertInTx(Tag(9L, 5L, "B", null), Tag(10L, 5L, "A", null))
        // insert returns the row id the database assigned, because the appointment gets no
        // explicit id; it is kept to load the appointment back.
        val apptId = daoSession.appointmentDao.insert(Appointment().apply { eventId = 7L; name = "Lunch" })
        daoSession.tenantTagGroupDao.insert(TenantTagGroup(3L, 1L, "custom-x", "Topics", null, 0L))
        daoSession.tenantTagDao.insert(TenantTag(4L, 3L, "Topic", null))
        // The null id lets the database assign one. The row links custom list item 99 to tenant
        // tag 4, which is reached later through its group 3.
        daoSession.tenantCustomListItemTagDao.insert(TenantCustomListItemTag(null, 99L, 4L))
        // clear empties the identity scope, so the loads below build new entities from the
        // database instead of returning the objects just inserted.
        daoSession.clear()

        val event = daoSession.eventDao.load(7L)
        assertEquals(listOf(1L, 2L), event.sessions.map { it.id })
        assertEquals(listOf(5L), event.tagGroups.map { it.id })
        // Compared as a set, since the order of tags inside the group is not part of the check.
        assertEquals(setOf(9L, 10L), event.tagGroups[0].tags.map { it.id }.toSet())
        // Follows tag 10's to-one tagGroup, which is resolved through the tag's group id 5.
        assertEquals("Track", daoSession.tagDao.load(10L).tagGroup.name)
        assertEquals(listOf("Lunch"), event.appointments.map { it.name })
        assertEquals(7L, daoSession.appointmentDao.load(apptId).event.id)
        // single() also fails if group 3 has more than one tenant tag.
        val tenantTag = daoSession.tenantTagGroupDao.load(3L).tags.single()
        assertEquals(99L, tenantTag.customListItemsWithTenantTag.single().customListItemId)
    }

    @Test
    fun linkRowsKeepOnePerPair() {
        // Same UNIQUE ... ON CONFLICT REPLACE rule as the table DBMigrationHelper creates.
        daoSession.sessionExhibitorDao.insert(SessionExhibitor(null, 1L, 2L, 1))
        // Second row for the same session and exhibitor pair (1, 2). The replace-on-conflict rule
        // drops the first row, so only sortOrder 5 remains.
        daoSession.sessionExhibitorDao.insert(SessionExhibitor(null, 1L, 2L, 5))
        // Two identical likes collapse to one row, which the count below checks.
        daoSession.timelineLikeDao.insertOrReplace(TimelineLike(null, "post", "user"))
        daoSession.timelineLikeDao.insertOrReplace(TimelineLike(null, "post", "user"))
        daoSession.clear()

        val links = daoSession.sessionExhibitorDao.queryBuilder()
            .where(SessionExhibitorDao.Properties.SessionId.eq(1L)).list()
        assertEquals(listOf(5), links.map { it.sortOrder })
        assertEquals(1L, daoSession.timelineLikeDao.count())
    }
}
