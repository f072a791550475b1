/*
 * Maps TimelineSnapshot objects to rows of TIMELINE_SNAPSHOT for greenDAO's AbstractDao, which
 * calls these methods. createTable and dropTable manage the schema, bindValues copies an entity
 * into a prepared insert or update statement, and readKey and readEntity copy a cursor row back.
 * Three things share each column's position and must agree: the Property ordinal, the column's
 * place in CREATE TABLE, and the bind index. The bind index is the ordinal plus one, because
 * SQLite parameters count from 1. SQLite chooses the Long key on insert, and updateKeyAfterInsert
 * writes it back into the entity.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TimelineSnapshot;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIMELINE_SNAPSHOT".
*/
public class TimelineSnapshotDao extends AbstractDao<TimelineSnapshot, Long> {

    /**
     * The SQL below spells this name out literally, so a rename must change those strings as well.
     */
    public static final String TABLENAME = "TIMELINE_SNAPSHOT";

    /**
     * Properties of entity TimelineSnapshot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, whether it is the key, and column
         * name. Only Id is the key, and its column is _id, the name Android cursor adapters look
         * for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property EventItemId = new Property(2, Long.class, "eventItemId", false, "EVENT_ITEM_ID");
        public final static Property MostRecentActivityTimestamp = new Property(3, Long.class, "mostRecentActivityTimestamp", false, "MOST_RECENT_ACTIVITY_TIMESTAMP");
        public final static Property OldestPostTimestamp = new Property(4, Long.class, "oldestPostTimestamp", false, "OLDEST_POST_TIMESTAMP");
        public final static Property OldContentMarkerTimestamp = new Property(5, Long.class, "oldContentMarkerTimestamp", false, "OLD_CONTENT_MARKER_TIMESTAMP");
        public final static Property IsOutdated = new Property(6, Boolean.class, "isOutdated", false, "IS_OUTDATED");
    }

    public TimelineSnapshotDao(DaoConfig config) {
        super(config);
    }
    
    public TimelineSnapshotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix guards both the table and its index, so with ifNotExists true a repeat call
        // does nothing, and with false it fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL _id on insert gets a new rowid, and AUTOINCREMENT keeps the rowids of deleted
        // rows from being handed out again. The EVENT_ID index is not unique, so one event may
        // have many snapshots.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMELINE_SNAPSHOT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"EVENT_ITEM_ID\" INTEGER," + // 2: eventItemId
                "\"MOST_RECENT_ACTIVITY_TIMESTAMP\" INTEGER," + // 3: mostRecentActivityTimestamp
                "\"OLDEST_POST_TIMESTAMP\" INTEGER," + // 4: oldestPostTimestamp
                "\"OLD_CONTENT_MARKER_TIMESTAMP\" INTEGER," + // 5: oldContentMarkerTimestamp
                "\"IS_OUTDATED\" INTEGER);"); // 6: isOutdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TIMELINE_SNAPSHOT_EVENT_ID ON \"TIMELINE_SNAPSHOT\"" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the EVENT_ID index along with the table, so it needs no statement of its
        // own.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMELINE_SNAPSHOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimelineSnapshot entity) {
        // Statements are reused between entities and their bindings persist, so clearing first
        // makes every field skipped below go in as NULL rather than as the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound lets SQLite pick the key. A set id is written as given and
            // clashes with an existing row that has the same id.
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(3, eventItemId);
        }
 
        Long mostRecentActivityTimestamp = entity.getMostRecentActivityTimestamp();
        if (mostRecentActivityTimestamp != null) {
            stmt.bindLong(4, mostRecentActivityTimestamp);
        }
 
        Long oldestPostTimestamp = entity.getOldestPostTimestamp();
        if (oldestPostTimestamp != null) {
            stmt.bindLong(5, oldestPostTimestamp);
        }
 
        Long oldContentMarkerTimestamp = entity.getOldContentMarkerTimestamp();
        if (oldContentMarkerTimestamp != null) {
            stmt.bindLong(6, oldContentMarkerTimestamp);
        }
 
        Boolean isOutdated = entity.getIsOutdated();
        if (isOutdated != null) {
            // Stored as 1 or 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(7, isOutdated ? 1L: 0L);
        }
    }

    /**
     * Same mapping, but on Android's SQLiteStatement directly; keep both overloads in step column
     * for column.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimelineSnapshot entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(3, eventItemId);
        }
 
        Long mostRecentActivityTimestamp = entity.getMostRecentActivityTimestamp();
        if (mostRecentActivityTimestamp != null) {
            stmt.bindLong(4, mostRecentActivityTimestamp);
        }
 
        Long oldestPostTimestamp = entity.getOldestPostTimestamp();
        if (oldestPostTimestamp != null) {
            stmt.bindLong(5, oldestPostTimestamp);
        }
 
        Long oldContentMarkerTimestamp = entity.getOldContentMarkerTimestamp();
        if (oldContentMarkerTimestamp != null) {
            stmt.bindLong(6, oldContentMarkerTimestamp);
        }
 
        Boolean isOutdated = entity.getIsOutdated();
        if (isOutdated != null) {
            stmt.bindLong(7, isOutdated ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, and it is nonzero when other
        // columns come first. Reading just the key lets a caller identify a row without building
        // an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimelineSnapshot readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the ordinals. Each
        // isNull check turns SQL NULL into Java null instead of letting the getter produce a
        // number.
        TimelineSnapshot entity = new TimelineSnapshot( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // eventItemId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // mostRecentActivityTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // oldestPostTimestamp
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // oldContentMarkerTimestamp
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isOutdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimelineSnapshot entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null where its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEventItemId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMostRecentActivityTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOldestPostTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOldContentMarkerTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsOutdated(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimelineSnapshot entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the _id, so storing it ties the entity to its
        // new row. For example, inserting with id null into a new table gives rowId 1, and getId()
        // then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimelineSnapshot entity) {
        // A null entity gives a null key, not an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimelineSnapshot entity) {
        // Unlike getKey, this needs a non-null entity. It is true once an id is set, either by the
        // caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks these entities as changeable in place, which fits the setters that the
        // three-argument readEntity writes through.
        return true;
    }
    
}
