/*
 * Persists SelectedTenant records in one SQLite table, keyed by tenant id, with three nullable
 * flags and a last-update time. Writes go through bindValues, which stores each flag as 1 or 0 and
 * the time as epoch milliseconds. Reads go through readEntity, which turns those integers back
 * into Boolean and Date objects. Any field that is null on the object is written as SQL NULL and
 * read back as null, so each flag keeps one of three states through a round trip. The table has to
 * exist, via createTable, before the base class issues any statement.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SelectedTenant;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SELECTED_TENANT".
*/
public class SelectedTenantDao extends AbstractDao<SelectedTenant, Long> {

    public static final String TABLENAME = "SELECTED_TENANT";

    /**
     * Properties of entity SelectedTenant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal sets the cursor column, and the ordinal plus one sets the bind index.
         * Reordering a property therefore means changing createTable, both bindValues overloads
         * and both readEntity methods together.
         */
        public final static Property TenantId = new Property(0, Long.class, "tenantId", true, "TENANT_ID");
        public final static Property IsActive = new Property(1, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property UpdatedOn = new Property(2, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
        public final static Property IsModified = new Property(3, Boolean.class, "isModified", false, "IS_MODIFIED");
        public final static Property HasShownWidgetOnboarding = new Property(4, Boolean.class, "hasShownWidgetOnboarding", false, "HAS_SHOWN_WIDGET_ONBOARDING");
    }

    public SelectedTenantDao(DaoConfig config) {
        super(config);
    }
    
    public SelectedTenantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes TENANT_ID an alias of SQLite's rowid, so a row inserted with a
        // null tenant id still gets a key assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECTED_TENANT\" (" + //
                "\"TENANT_ID\" INTEGER PRIMARY KEY ," + // 0: tenantId
                "\"IS_ACTIVE\" INTEGER," + // 1: isActive
                "\"UPDATED_ON\" INTEGER," + // 2: updatedOn
                "\"IS_MODIFIED\" INTEGER," + // 3: isModified
                "\"HAS_SHOWN_WIDGET_ONBOARDING\" INTEGER);"); // 4: hasShownWidgetOnboarding
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECTED_TENANT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectedTenant entity) {
        // Clearing first matters because a statement can be reused between inserts: any field
        // skipped below for being null becomes NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(1, tenantId);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Flags are stored as integers: true binds 1, false binds 0, and null binds nothing,
            // which leaves the column NULL.
            stmt.bindLong(2, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            // Dates are stored as milliseconds since the epoch, so the stored value carries no
            // time-zone information.
            stmt.bindLong(3, updatedOn.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(4, isModified ? 1L: 0L);
        }
 
        Boolean hasShownWidgetOnboarding = entity.getHasShownWidgetOnboarding();
        if (hasShownWidgetOnboarding != null) {
            stmt.bindLong(5, hasShownWidgetOnboarding ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectedTenant entity) {
        // Uses the same column mapping as the DatabaseStatement overload, for when the base class
        // holds a raw Android statement; the two must change together or rows written through one
        // path will differ from the other.
        stmt.clearBindings();
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(1, tenantId);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(2, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(3, updatedOn.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(4, isModified ? 1L: 0L);
        }
 
        Boolean hasShownWidgetOnboarding = entity.getHasShownWidgetOnboarding();
        if (hasShownWidgetOnboarding != null) {
            stmt.bindLong(5, hasShownWidgetOnboarding ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SelectedTenant readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before its getter runs so that SQL NULL becomes null. Any
        // nonzero stored integer reads as true, so a stored 1 or 2 both give true, 0 gives false
        // and NULL gives null.
        SelectedTenant entity = new SelectedTenant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tenantId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isActive
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // updatedOn
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isModified
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // hasShownWidgetOnboarding
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SelectedTenant entity, int offset) {
        // Overwrites every field of an existing instance, including fields the row holds as NULL,
        // so nothing from the object's previous state survives a refresh.
        entity.setTenantId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setUpdatedOn(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setIsModified(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setHasShownWidgetOnboarding(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SelectedTenant entity, long rowId) {
        // Because TENANT_ID aliases the rowid, the rowid SQLite reports after insert equals the
        // tenant id, whether the caller supplied it or SQLite assigned it.
        entity.setTenantId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SelectedTenant entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getTenantId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelectedTenant entity) {
        // Returns true as soon as a tenant id is set, whether or not a row with that id exists
        // yet.
        return entity.getTenantId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that update operations are allowed on this entity.
        return true;
    }
    
}
