/*
 * Maps TenantAlert objects to rows of TENANT_ALERT, whose TENANT_ID column is indexed. The
 * bindValues pair writes the eleven fields into statement parameters, storing the Date as epoch
 * milliseconds and each Boolean as 1 or 0. The readEntity pair reverses both conversions when
 * building or refreshing an object from a cursor. After an insert, the new row id is copied into
 * the object. Every attached object receives the DaoSession kept by the two-argument constructor.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantAlert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_ALERT".
*/
public class TenantAlertDao extends AbstractDao<TenantAlert, Long> {

    public static final String TABLENAME = "TENANT_ALERT";

    /**
     * Properties of entity TenantAlert.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give both the CREATE TABLE column position and the cursor offset, and each bind
         * index is one higher. For example, ACCESS_REQUIREMENTS at ordinal 10 is bound at 11 and
         * read at offset + 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Declared as java.util.Date but stored in an INTEGER column as milliseconds since the
         * epoch.
         */
        public final static Property Datestamp = new Property(3, java.util.Date.class, "datestamp", false, "DATESTAMP");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        /**
         * IS_URGENT, SEEN and IS_ACTIVE are Booleans stored as INTEGER 1 or 0, with NULL kept for
         * an unset value.
         */
        public final static Property IsUrgent = new Property(5, Boolean.class, "isUrgent", false, "IS_URGENT");
        public final static Property Seen = new Property(6, Boolean.class, "seen", false, "SEEN");
        public final static Property IsActive = new Property(7, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property Timestamp = new Property(8, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Version = new Property(9, String.class, "version", false, "VERSION");
        public final static Property AccessRequirements = new Property(10, String.class, "accessRequirements", false, "ACCESS_REQUIREMENTS");
    }

    /**
     * Stays null if the one-argument constructor was used, and that null is what attachEntity
     * hands to every alert.
     */
    private DaoSession daoSession;

    public TenantAlertDao(DaoConfig config) {
        super(config);
    }
    
    public TenantAlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is reused for the TENANT_ID index, so with ifNotExists true an existing table
        // and index are both left in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID the SQLite rowid, so an alert inserted without an ID is
        // numbered by SQLite, and that number is passed to updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_ALERT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"TITLE\" TEXT," + // 2: title
                "\"DATESTAMP\" INTEGER," + // 3: datestamp
                "\"TEXT\" TEXT," + // 4: text
                "\"IS_URGENT\" INTEGER," + // 5: isUrgent
                "\"SEEN\" INTEGER," + // 6: seen
                "\"IS_ACTIVE\" INTEGER," + // 7: isActive
                "\"TIMESTAMP\" INTEGER," + // 8: timestamp
                "\"VERSION\" TEXT," + // 9: version
                "\"ACCESS_REQUIREMENTS\" TEXT);"); // 10: accessRequirements
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_ALERT_TENANT_ID ON \"TENANT_ALERT\"" +
                " (\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without the IF EXISTS prefix, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_ALERT\"";
        db.execSQL(sql);
    }

    /**
     * Bind index n carries the column with ordinal n - 1. Bindings are cleared first because the
     * statement is reused, so a null field left unbound is stored as NULL rather than the previous
     * alert's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantAlert entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        // A null date skips binding and is stored as NULL.
        java.util.Date datestamp = entity.getDatestamp();
        // getTime gives milliseconds since the epoch, so a date 1500 ms after the epoch is stored
        // as 1500.
        if (datestamp != null) {
            stmt.bindLong(4, datestamp.getTime());
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        // A null Boolean skips binding, so each flag column can hold three states: 1, 0 or NULL.
        Boolean isUrgent = entity.getIsUrgent();
        // true is stored as 1 and false as 0.
        if (isUrgent != null) {
            stmt.bindLong(6, isUrgent ? 1L: 0L);
        }
 
        Boolean seen = entity.getSeen();
        if (seen != null) {
            stmt.bindLong(7, seen ? 1L: 0L);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(8, isActive ? 1L: 0L);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(9, timestamp);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(10, version);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(11, accessRequirements);
        }
    }

    /**
     * Same column mapping and conversions for the Android statement type; any change to one
     * overload must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantAlert entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        java.util.Date datestamp = entity.getDatestamp();
        if (datestamp != null) {
            stmt.bindLong(4, datestamp.getTime());
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        Boolean isUrgent = entity.getIsUrgent();
        if (isUrgent != null) {
            stmt.bindLong(6, isUrgent ? 1L: 0L);
        }
 
        Boolean seen = entity.getSeen();
        if (seen != null) {
            stmt.bindLong(7, seen ? 1L: 0L);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(8, isActive ? 1L: 0L);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(9, timestamp);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(10, version);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(11, accessRequirements);
        }
    }

    /**
     * The base class attach runs first, then the alert is given the stored session.
     */
    @Override
    protected final void attachEntity(TenantAlert entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the ID column; offset is where this table's columns begin in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Each column is read at offset + ordinal, with NULL mapped to null. A DATESTAMP of 1500
     * becomes new Date(1500). Any non-zero flag reads as true, so a stored 2 would load as true
     * and be written back as 1.
     */
    @Override
    public TenantAlert readEntity(Cursor cursor, int offset) {
        TenantAlert entity = new TenantAlert( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // datestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isUrgent
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // seen
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isActive
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // timestamp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // version
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // accessRequirements
        );
        return entity;
    }
     
    /**
     * Fills an existing alert with the same order and conversions as the constructor form above,
     * overwriting every field.
     */
    @Override
    public void readEntity(Cursor cursor, TenantAlert entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDatestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUrgent(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setSeen(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsActive(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTimestamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAccessRequirements(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * Because ID is the rowid, rowId is the new primary key; it is stored into the alert and
     * returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TenantAlert entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null for a null entity and also for an alert that has no ID yet.
     */
    @Override
    public Long getKey(TenantAlert entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since getId is called without a check.
     */
    @Override
    public boolean hasKey(TenantAlert entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
