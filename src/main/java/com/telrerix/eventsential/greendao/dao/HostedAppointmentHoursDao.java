/*
 * Stores HostedAppointmentHours objects as rows of a six-column SQLite table, building on
 * greenDAO's AbstractDao with a Long key in ID. bindValues writes fields to statement parameters 1
 * to 6, readEntity reads them back from cursor columns offset to offset+5, and
 * updateKeyAfterInsert copies the SQLite-assigned id into the entity. Property ordinals, CREATE
 * TABLE column order, bind indexes and cursor indexes must stay aligned, because every method
 * addresses columns only by position.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.HostedAppointmentHours;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOSTED_APPOINTMENT_HOURS".
*/
public class HostedAppointmentHoursDao extends AbstractDao<HostedAppointmentHours, Long> {

    /**
     * The table name is repeated as literal SQL in createTable and dropTable, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "HOSTED_APPOINTMENT_HOURS";

    /**
     * Properties of entity HostedAppointmentHours.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks ID as the primary key that readKey, getKey and
         * updateKeyAfterInsert read or set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property HostedAppointmentConfigurationId = new Property(2, String.class, "hostedAppointmentConfigurationId", false, "HOSTED_APPOINTMENT_CONFIGURATION_ID");
        public final static Property StartTime = new Property(3, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, java.util.Date.class, "endTime", false, "END_TIME");
        /**
         * durationMinutes is an Integer held in an INTEGER column.
         */
        public final static Property DurationMinutes = new Property(5, Integer.class, "durationMinutes", false, "DURATION_MINUTES");
    }

    public HostedAppointmentHoursDao(DaoConfig config) {
        super(config);
    }
    
    public HostedAppointmentHoursDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, an alias of SQLite's rowid, so an insert with no id gets one
        // assigned. START_TIME and END_TIME hold epoch milliseconds, and no column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSTED_APPOINTMENT_HOURS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"HOSTED_APPOINTMENT_CONFIGURATION_ID\" TEXT," + // 2: hostedAppointmentConfigurationId
                "\"START_TIME\" INTEGER," + // 3: startTime
                "\"END_TIME\" INTEGER," + // 4: endTime
                "\"DURATION_MINUTES\" INTEGER);"); // 5: durationMinutes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSTED_APPOINTMENT_HOURS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostedAppointmentHours entity) {
        // Resets all parameters to NULL so that null fields, which are skipped below, do not keep
        // values bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(3, hostedAppointmentConfigurationId);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // A Date is stored as its getTime milliseconds; a start 60000 ms after the epoch is
            // stored as 60000.
            stmt.bindLong(4, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime.getTime());
        }
 
        Integer durationMinutes = entity.getDurationMinutes();
        if (durationMinutes != null) {
            // The Integer is widened to long for binding; 30 is stored as 30.
            stmt.bindLong(6, durationMinutes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HostedAppointmentHours entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(3, hostedAppointmentConfigurationId);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime.getTime());
        }
 
        Integer durationMinutes = entity.getDurationMinutes();
        if (durationMinutes != null) {
            stmt.bindLong(6, durationMinutes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, the cursor index where this entity's columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HostedAppointmentHours readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches column order; NULL
        // columns become null instead of 0 or the epoch.
        HostedAppointmentHours entity = new HostedAppointmentHours( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hostedAppointmentConfigurationId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startTime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // durationMinutes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HostedAppointmentHours entity, int offset) {
        // Replaces every field of the given object from the row, including nulling fields whose
        // columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHostedAppointmentConfigurationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // getInt is enough because only Integer values are bound into this column.
        entity.setDurationMinutes(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HostedAppointmentHours entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's id, so a new row given rowid 7 leaves
        // getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HostedAppointmentHours entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HostedAppointmentHours entity) {
        // Dereferences entity, so it must be non-null; the result is true whenever id is set,
        // whether or not the row exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; it does not depend on the entity.
        return true;
    }
    
}
