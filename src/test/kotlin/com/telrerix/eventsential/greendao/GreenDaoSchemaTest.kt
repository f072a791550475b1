/*
 * Checks the schema in two ways: whether greenDAO relations resolve over a database built by
 * DBMigrationHelper, and whether DBMigrationHelper.onUpgrade brings older layouts to exactly the
 * columns DaoMaster.createAllTables makes. When an upgrade step fails, it instead checks that
 * every table is rebuilt empty. Older layouts are produced on demand: undoUpgradeSteps records the
 * SQL onUpgrade would run and reverses it on a fresh in-memory database. columns, count and query
 * are small cursor readers that the assertions share.
 */
package com.telrerix.eventsential.greendao

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.telrerix.eventsential.greendao.dao.DaoMaster
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.ExhibitorTagDao
import com.telrerix.eventsential.greendao.dao.SessionSpeakerDao
import com.telrerix.eventsential.util.DBMigrationHelper
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.StandardDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GreenDaoSchemaTest {

    /**
     * A getter, so every use builds a new helper on the current application.
     */
    private val helper get() = DBMigrationHelper(RuntimeEnvironment.getApplication())

    /**
     * SQLiteDatabase.create(null) opens an in-memory database, so each call returns an independent
     * database holding every table. false creates the tables without IF NOT EXISTS.
     */
    private fun freshDb(): Database = StandardDatabase(SQLiteDatabase.create(null)).also { DaoMaster.createAllTables(it, false) }

    @Test
    fun storesEventContentAndReadsRelationsBack() {
        val dao = DaoMaster(helper.writableDb).newSession()
        dao.eventDao.insert(Event(1L).apply { name = "Expo" })
        dao.sessionDao.insert(Session(10L).apply { eventId = 1L; name = "Keynote" })
        dao.speakerDao.insertInTx(Speaker(20L).apply { eventId = 1L; lastName = "Lovelace" }, Speaker(21L).apply { eventId = 1L; lastName = "Hopper" })
        // Two links with the same session 10 and speaker 20; the check further down shows only the
        // second one survives.
        dao.sessionSpeakerDao.insert(SessionSpeaker(null, 10L, 20L, 1, 0L))
        dao.sessionSpeakerDao.insert(SessionSpeaker(null, 10L, 20L, 2, 0L))
        dao.exhibitorDao.insertInTx(Exhibitor(30L).apply { eventId = 1L; name = "Zeta"; isActive = true },
            Exhibitor(31L).apply { eventId = 1L; name = "Acme"; isActive = false })
        dao.exhibitorBoothDao.insert(ExhibitorBooth(null, 1L, 31L, "m1", "A1"))
        dao.tagDao.insertInTx(Tag(50L, 40L, "AI", null), Tag(51L, 40L, "Robots", null))
        dao.sessionTagDao.insert(SessionTag(null, 10L, 50L))
        // Tag 51 is on both exhibitors and tag 50 only on exhibitor 31. The join count below
        // relies on 30 being active and 31 inactive.
        dao.exhibitorTagDao.insertInTx(ExhibitorTag(null, 31L, 50L), ExhibitorTag(null, 31L, 51L), ExhibitorTag(null, 30L, 51L))
        dao.speakerTagDao.insert(SpeakerTag(null, 21L, 51L))
        dao.clear()

        val event = dao.eventDao.load(1L)
        // The exhibitors come back as 31 then 30, the reverse of id and insert order.
        assertEquals(listOf("Acme", "Zeta"), event.exhibitors.map { it.name })
        assertEquals(listOf(50L), dao.sessionDao.load(10L).tags.map { it.tagId })
        // Index 0 is exhibitor 31, following the order just asserted.
        val acme = event.exhibitors[0]
        assertEquals(listOf(50L, 51L), acme.tags.map { it.tagId }.sorted())
        assertEquals(listOf("A1"), acme.booths.map { it.booth })
        val robots = dao.tagDao.load(51L)
        assertEquals(listOf(21L), robots.speakersWithTag.map { it.speakerId })
        assertEquals(listOf(30L, 31L), robots.exhibitorsWithTag.map { it.exhibitorId }.sorted())

        // The second link for the same session and speaker replaced the first.
        val links = dao.sessionSpeakerDao.queryBuilder().where(SessionSpeakerDao.Properties.SessionId.eq(10L)).list()
        assertEquals(listOf(2), links.map { it.sortOrder })
        assertEquals("Lovelace", dao.speakerDao.load(links[0].speakerId).lastName)

        // Active exhibitors carrying a tag, joined as the exhibitor filter counts them.
        val qb = dao.exhibitorTagDao.queryBuilder().where(ExhibitorTagDao.Properties.TagId.eq(51L))
        // Inner join from link rows to exhibitors on exhibitor id, keeping only active ones. Of
        // tag 51's exhibitors 30 (active) and 31 (inactive), only one row is counted.
        qb.join(ExhibitorTagDao.Properties.ExhibitorId, Exhibitor::class.java, ExhibitorDao.Properties.Id)
            .where(ExhibitorDao.Properties.IsActive.eq(true))
        assertEquals(1L, qb.count())
    }

    @Test
    fun upgradeFromOlderSchemasEndsAtTheFreshSchema() {
        val fresh = columns(freshDb())
        // Each listed version is a starting point for the upgrade path, and every iteration gets
        // its own fresh database.
        for (version in listOf(21, 24, 25, 26, 33, 41, 42, 47, 50)) {
            val db = freshDb()
            // Rolls the fresh schema back to what that version lacked.
            undoUpgradeSteps(db, version)
            // A row written before the upgrade. If onUpgrade falls back to a reset, the row is
            // gone and the count check fails.
            db.execSQL("INSERT INTO TENANT (ID, NAME) VALUES (?, ?)", arrayOf<Any>(7L, "kept"))
            helper.onUpgrade(db, version, DaoMaster.SCHEMA_VERSION)
            assertEquals("upgrade from $version reset the database", 1L, count(db, "TENANT"))
            // The table-to-column-set maps must be equal, so any missing or extra table or column
            // after the upgrade fails here.
            assertEquals("schema after upgrade from $version", fresh, columns(db))
        }
    }

    @Test
    fun failedUpgradeRebuildsEveryTableEmpty() {
        // A database already at the new layout makes the first ALTER fail, so the helper resets.
        val db = freshDb()
        db.execSQL("INSERT INTO TENANT (ID, NAME) VALUES (?, ?)", arrayOf<Any>(7L, "lost"))
        // Upgrading from 50 replays ADD COLUMN for columns that are already present; the test
        // expects zero TENANT rows and a schema equal to a fresh one.
        helper.onUpgrade(db, 50, DaoMaster.SCHEMA_VERSION)
        assertEquals(0L, count(db, "TENANT"))
        assertEquals(columns(freshDb()), columns(db))
    }

    /** Turns a fresh database into the layout of [version] by undoing what the upgrade will redo. */
    private fun undoUpgradeSteps(db: Database, version: Int) {
        // Collects the statements onUpgrade passes to execSQL(String) instead of running them.
        val sql = ArrayList<String>()
        // Kotlin delegation forwards every Database call to db except single-argument execSQL,
        // which only records. Queries and other calls that onUpgrade makes still reach the real
        // database.
        helper.onUpgrade(object : Database by db {
            override fun execSQL(statement: String) { sql.add(statement) }
        }, version, DaoMaster.SCHEMA_VERSION)
        // Indexes the upgrade would create are dropped first, so that creating them again does not
        // clash.
        sql.mapNotNull { Regex("^CREATE INDEX (\\w+) ON").find(it) }.forEach { db.execSQL("DROP INDEX IF EXISTS ${it.groupValues[1]}") }
        // Only matches ADD COLUMN statements whose table and column names are in single quotes.
        sql.mapNotNull { Regex("^ALTER TABLE '(\\w+)' ADD COLUMN '(\\w+)'").find(it) }.forEach {
            val (table, column) = it.destructured
            // Any index covering the column is dropped first, because SQLite refuses DROP COLUMN
            // on an indexed column.
            for (index in query(db, "PRAGMA index_list('$table')", "name"))
                if (column in query(db, "PRAGMA index_info('$index')", "name")) db.execSQL("DROP INDEX \"$index\"")
            db.execSQL("ALTER TABLE \"$table\" DROP COLUMN \"$column\"")
        }
        // Tables the upgrade creates are dropped last, so its CREATE TABLE statements run against
        // a database without them.
        sql.mapNotNull { Regex("^CREATE TABLE '(\\w+)'").find(it) }.forEach { db.execSQL("DROP TABLE IF EXISTS ${it.groupValues[1]}") }
    }

    /**
     * Maps every user table (sqlite_ internals excluded) to its set of column names; using sets
     * makes column order irrelevant.
     */
    private fun columns(db: Database): Map<String, Set<String>> =
        query(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%'", "name")
            .associateWith { query(db, "PRAGMA table_info('$it')", "name").toSet() }

    /**
     * The table name is pasted into the SQL text, so it must be a plain identifier.
     */
    private fun count(db: Database, table: String): Long =
        db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getLong(0) }

    /**
     * Reads one named column from each row in turn until moveToNext returns false; use closes the
     * cursor afterwards.
     */
    private fun query(db: Database, sql: String, column: String): List<String> =
        db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(column)) else null }.toList() }
}
