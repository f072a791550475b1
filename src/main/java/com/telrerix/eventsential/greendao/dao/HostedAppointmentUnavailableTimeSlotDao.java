/*
 * Maps HostedAppointmentUnavailableTimeSlot entities to rows of one eight-column SQLite table
 * through greenDAO's AbstractDao, keyed by a Long ID. createTable and dropTable manage the schema.
 * The two bindValues overloads write an entity's fields into a prepared statement, and readKey and
 * the two readEntity methods turn a cursor row back into an entity. All of them rely on one column
 * order, id first and version last, so the Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind indexes and the cursor offsets must change together. After an insert,
 * updateKeyAfterInsert gives the entity its new row ID.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOSTED_APPOINTMENT_UNAVAILABLE_TIME_SLOT".
*/
public class HostedAppointmentUnavailableTimeSlotDao extends AbstractDao<HostedAppointmentUnavailableTimeSlot, Long> {

    /**
     * The same name appears in the CREATE and DROP statements below, and all three must agree.
     */
    public static final String TABLENAME = "HOSTED_APPOINTMENT_UNAVAILABLE_TIME_SLOT";

    /**
     * Properties of entity HostedAppointmentUnavailableTimeSlot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position: bindValues binds it at ordinal + 1 and
         * readEntity reads it at offset + ordinal, so Id is bind index 1 and cursor column offset
         * + 0. The true flag marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        /**
         * Dates are held as INTEGER milliseconds since the epoch. They are written with getTime
         * and read back with new Date(long).
         */
        public final static Property StartTime = new Property(3, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, java.util.Date.class, "endTime", false, "END_TIME");
        /**
         * Booleans are held as INTEGER 1 or 0, and a NULL column reads back as null rather than
         * false.
         */
        public final static Property IsActive = new Property(5, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property UpdatedOn = new Property(6, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
        public final static Property Version = new Property(7, String.class, "version", false, "VERSION");
    }

    public HostedAppointmentUnavailableTimeSlotDao(DaoConfig config) {
        super(config);
    }
    
    public HostedAppointmentUnavailableTimeSlotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert that leaves ID
        // unbound gets the next row ID, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSTED_APPOINTMENT_UNAVAILABLE_TIME_SLOT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"START_TIME\" INTEGER," + // 3: startTime
                "\"END_TIME\" INTEGER," + // 4: endTime
                "\"IS_ACTIVE\" INTEGER," + // 5: isActive
                "\"UPDATED_ON\" INTEGER," + // 6: updatedOn
                "\"VERSION\" TEXT);"); // 7: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSTED_APPOINTMENT_UNAVAILABLE_TIME_SLOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostedAppointmentUnavailableTimeSlot entity) {
        // Null fields are skipped rather than bound, so clearing first resets every parameter to
        // NULL. Without it, a reused statement would keep the previous entity's value for a
        // skipped field.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // For example, a start time one second after the epoch is stored as 1000.
            stmt.bindLong(4, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime.getTime());
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(6, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(7, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }
    }

    /**
     * This overload binds the same values as the DatabaseStatement overload, for the platform
     * SQLiteStatement, and any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HostedAppointmentUnavailableTimeSlot entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime.getTime());
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(6, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(7, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read. offset is where this entity's columns begin in the row, and
        // it is nonzero when the cursor also holds another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HostedAppointmentUnavailableTimeSlot readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getLong on a NULL column gives 0, not
        // null. With offset 8, for example, id comes from column 8 and version from column 15.
        HostedAppointmentUnavailableTimeSlot entity = new HostedAppointmentUnavailableTimeSlot( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startTime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isActive
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // updatedOn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HostedAppointmentUnavailableTimeSlot entity, int offset) {
        // Refreshes an existing entity in place, overwriting every field including the key, with
        // the same null handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // Any nonzero stored value, not only 1, reads back as true.
        entity.setIsActive(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setUpdatedOn(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HostedAppointmentUnavailableTimeSlot entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and from here on it serves as both
        // the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HostedAppointmentUnavailableTimeSlot entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HostedAppointmentUnavailableTimeSlot entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
