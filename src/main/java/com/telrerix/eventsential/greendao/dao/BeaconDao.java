/*
 * Maps Beacon objects to rows of the BEACON table. Properties fixes the column order, bindValues
 * writes an entity into a statement, the readEntity pair builds or refills one from a cursor, and
 * a query built on first use serves the event-to-beacons relation. Null fields stay unbound and
 * read back as null; lastDetected is stored as epoch milliseconds.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Beacon;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "BEACON".
*/
public class BeaconDao extends AbstractDao<Beacon, Long> {

    public static final String TABLENAME = "BEACON";

    /**
     * Properties of entity Beacon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        /**
         * Major and Minor are Integer in Java but sit in INTEGER columns; bindLong widens them
         * when writing and getInt reads them back.
         */
        public final static Property Major = new Property(3, Integer.class, "major", false, "MAJOR");
        public final static Property Minor = new Property(4, Integer.class, "minor", false, "MINOR");
        public final static Property LastDetected = new Property(5, java.util.Date.class, "lastDetected", false, "LAST_DETECTED");
    }

    /**
     * Built on the first call of _queryEvent_Beacons and reused afterwards.
     */
    private Query<Beacon> event_BeaconsQuery;

    public BeaconDao(DaoConfig config) {
        super(config);
    }
    
    public BeaconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike ALERT, no index is created on EVENT_ID, so _queryEvent_Beacons scans the whole
        // table. Column positions must match the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"BEACON\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"UUID\" TEXT," + // 2: uuid
                "\"MAJOR\" INTEGER," + // 3: major
                "\"MINOR\" INTEGER," + // 4: minor
                "\"LAST_DETECTED\" INTEGER);"); // 5: lastDetected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEACON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Beacon entity) {
        // Clearing first makes every skipped null field NULL instead of a leftover from the last
        // entity bound. Example: major 7 with minor null binds 7 at index 4 and leaves index 5
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        Integer major = entity.getMajor();
        if (major != null) {
            stmt.bindLong(4, major);
        }
 
        Integer minor = entity.getMinor();
        if (minor != null) {
            stmt.bindLong(5, minor);
        }
 
        java.util.Date lastDetected = entity.getLastDetected();
        if (lastDetected != null) {
            // readEntity turns these milliseconds back with new Date(long), so the instant
            // survives but no time zone does.
            stmt.bindLong(6, lastDetected.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Beacon entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        Integer major = entity.getMajor();
        if (major != null) {
            stmt.bindLong(4, major);
        }
 
        Integer minor = entity.getMinor();
        if (minor != null) {
            stmt.bindLong(5, minor);
        }
 
        java.util.Date lastDetected = entity.getLastDetected();
        if (lastDetected != null) {
            stmt.bindLong(6, lastDetected.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin; the id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Beacon readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull before reading, since the cursor getters cannot
        // return null.
        Beacon entity = new Beacon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // major
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // minor
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // lastDetected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Beacon entity, int offset) {
        // Overwrites every field of the given entity in place, nulls included, with the same
        // mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMajor(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMinor(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastDetected(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Beacon entity, long rowId) {
        // Because ID is INTEGER PRIMARY KEY, the rowid written back here is the row's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Beacon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Beacon entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "event_Beacons" to-many relationship of Event. */
    public List<Beacon> _queryEvent_Beacons(Long eventId) {
        // The lock covers only building the query, so simultaneous first calls build it once;
        // running it happens outside the lock.
        synchronized (this) {
            if (event_BeaconsQuery == null) {
                QueryBuilder<Beacon> queryBuilder = queryBuilder();
                // null is a placeholder for parameter 0, replaced by the caller's eventId on every
                // call.
                queryBuilder.where(Properties.EventId.eq(null));
                event_BeaconsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setParameter cannot clash with another
        // thread's call.
        Query<Beacon> query = event_BeaconsQuery.forCurrentThread();
        query.setParameter(0, eventId);
        return query.list();
    }

}
