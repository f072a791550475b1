/*
 * Maps the EVENT_PUSH_PREFERENCES SQLite table to EventPushPreferences objects for greenDAO, with
 * one row per event, keyed by eventId, and four nullable on/off flags. createTable and dropTable
 * manage the schema, the bindValues overloads write an entity into a statement, and the readKey
 * and readEntity methods rebuild entities from cursor columns. Every method relies on one shared
 * column order: Property ordinal n is SQL parameter n+1 and cursor column offset+n. Adding or
 * reordering a column means changing Properties, createTable, both bindValues overloads and both
 * readEntity methods together.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.EventPushPreferences;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EVENT_PUSH_PREFERENCES".
*/
public class EventPushPreferencesDao extends AbstractDao<EventPushPreferences, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those build their SQL
     * from literals rather than from this constant.
     */
    public static final String TABLENAME = "EVENT_PUSH_PREFERENCES";

    /**
     * Properties of entity EventPushPreferences.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name,
         * and EventId is the only property marked as the key.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "EVENT_ID");
        /**
         * Each flag is a nullable Boolean stored in an INTEGER column, so it has three states:
         * true, false and unset.
         */
        public final static Property Announcements = new Property(1, Boolean.class, "announcements", false, "ANNOUNCEMENTS");
        public final static Property PrivateMessages = new Property(2, Boolean.class, "privateMessages", false, "PRIVATE_MESSAGES");
        public final static Property TimelineActivity = new Property(3, Boolean.class, "timelineActivity", false, "TIMELINE_ACTIVITY");
        public final static Property UpcomingSessions = new Property(4, Boolean.class, "upcomingSessions", false, "UPCOMING_SESSIONS");
    }


    /**
     * Builds a DAO without a session; the second constructor also hands greenDAO the DaoSession
     * that owns this DAO.
     */
    public EventPushPreferencesDao(DaoConfig config) {
        super(config);
    }
    
    public EventPushPreferencesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, createTable adds IF NOT EXISTS, so a second call on a database that already
        // has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes EVENT_ID an alias of SQLite's rowid, so a row inserted with no
        // eventId receives the next rowid as its key.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_PUSH_PREFERENCES\" (" +
                "\"EVENT_ID\" INTEGER PRIMARY KEY ," + // 0: eventId
                "\"ANNOUNCEMENTS\" INTEGER," + // 1: announcements
                "\"PRIVATE_MESSAGES\" INTEGER," + // 2: privateMessages
                "\"TIMELINE_ACTIVITY\" INTEGER," + // 3: timelineActivity
                "\"UPCOMING_SESSIONS\" INTEGER);"); // 4: upcomingSessions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_PUSH_PREFERENCES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventPushPreferences entity) {
        // Statements may be reused across entities, and cleared parameters read as NULL; without
        // this step, a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        Boolean announcements = entity.getAnnouncements();
        if (announcements != null) {
            // A flag is written as 1 or 0, and a null flag is left unbound so that the column
            // stores NULL.
            stmt.bindLong(2, announcements ? 1L: 0L);
        }
 
        Boolean privateMessages = entity.getPrivateMessages();
        if (privateMessages != null) {
            stmt.bindLong(3, privateMessages ? 1L: 0L);
        }
 
        Boolean timelineActivity = entity.getTimelineActivity();
        if (timelineActivity != null) {
            stmt.bindLong(4, timelineActivity ? 1L: 0L);
        }
 
        Boolean upcomingSessions = entity.getUpcomingSessions();
        if (upcomingSessions != null) {
            stmt.bindLong(5, upcomingSessions ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventPushPreferences entity) {
        // Does the same binding as the DatabaseStatement overload but for Android's
        // SQLiteStatement, and the two overloads must stay identical.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        Boolean announcements = entity.getAnnouncements();
        if (announcements != null) {
            stmt.bindLong(2, announcements ? 1L: 0L);
        }
 
        Boolean privateMessages = entity.getPrivateMessages();
        if (privateMessages != null) {
            stmt.bindLong(3, privateMessages ? 1L: 0L);
        }
 
        Boolean timelineActivity = entity.getTimelineActivity();
        if (timelineActivity != null) {
            stmt.bindLong(4, timelineActivity ? 1L: 0L);
        }
 
        Boolean upcomingSessions = entity.getUpcomingSessions();
        if (upcomingSessions != null) {
            stmt.bindLong(5, upcomingSessions ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor index of this entity's first column; for example, with offset 3
        // the key is read from column 3, and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventPushPreferences readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads back as true and NULL reads back as null, so a row
        // written with announcements=false, e.g. 0, returns false, not null.
        EventPushPreferences entity = new EventPushPreferences(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // announcements
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // privateMessages
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // timelineActivity
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // upcomingSessions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventPushPreferences entity, int offset) {
        // Overwrites every field of an existing instance from the same column positions that the
        // four-argument readEntity uses.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnnouncements(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setPrivateMessages(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setTimelineActivity(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setUpcomingSessions(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EventPushPreferences entity, long rowId) {
        // After an insert, copies SQLite's rowid into the entity; for example, inserting a null
        // eventId into an empty table gives rowid 1, and eventId becomes 1.
        entity.setEventId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EventPushPreferences entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EventPushPreferences entity) {
        // True only once an eventId is set, whether the caller set it or an insert assigned it
        // through updateKeyAfterInsert.
        return entity.getEventId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that stored entities of this type may be updated in place.
        return true;
    }
    
}
