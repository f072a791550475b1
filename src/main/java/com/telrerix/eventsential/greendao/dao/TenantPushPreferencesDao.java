/*
 * Stores one TenantPushPreferences row per tenant in TENANT_PUSH_PREFERENCES, keyed by tenantId,
 * for greenDAO's AbstractDao. The two nullable Boolean flags are kept in INTEGER columns.
 * bindValues writes 1 or 0, and readEntity turns any nonzero value back into true while leaving
 * NULL as null, so an unset flag stays distinct from false. The Properties ordinals, column order,
 * bind indexes and cursor offsets all follow tenantId, announcements, privateMessages.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantPushPreferences;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_PUSH_PREFERENCES".
*/
public class TenantPushPreferencesDao extends AbstractDao<TenantPushPreferences, Long> {

    public static final String TABLENAME = "TENANT_PUSH_PREFERENCES";

    /**
     * Properties of entity TenantPushPreferences.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * tenantId doubles as the primary key, so one tenant can have at most one preferences row.
         */
        public final static Property TenantId = new Property(0, Long.class, "tenantId", true, "TENANT_ID");
        public final static Property Announcements = new Property(1, Boolean.class, "announcements", false, "ANNOUNCEMENTS");
        public final static Property PrivateMessages = new Property(2, Boolean.class, "privateMessages", false, "PRIVATE_MESSAGES");
    }

    public TenantPushPreferencesDao(DaoConfig config) {
        super(config);
    }
    
    public TenantPushPreferencesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index is created here because TENANT_ID, as INTEGER PRIMARY KEY, already is the rowid
        // lookup.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_PUSH_PREFERENCES\" (" + //
                "\"TENANT_ID\" INTEGER PRIMARY KEY ," + // 0: tenantId
                "\"ANNOUNCEMENTS\" INTEGER," + // 1: announcements
                "\"PRIVATE_MESSAGES\" INTEGER);"); // 2: privateMessages
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_PUSH_PREFERENCES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantPushPreferences entity) {
        stmt.clearBindings();
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(1, tenantId);
        }
 
        Boolean announcements = entity.getAnnouncements();
        if (announcements != null) {
            // true is stored as 1 and false as 0; a null flag is left unbound, which SQLite stores
            // as NULL.
            stmt.bindLong(2, announcements ? 1L: 0L);
        }
 
        Boolean privateMessages = entity.getPrivateMessages();
        if (privateMessages != null) {
            stmt.bindLong(3, privateMessages ? 1L: 0L);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement, with the same indexes
     * and the same boolean encoding.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantPushPreferences entity) {
        stmt.clearBindings();
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(1, tenantId);
        }
 
        Boolean announcements = entity.getAnnouncements();
        if (announcements != null) {
            stmt.bindLong(2, announcements ? 1L: 0L);
        }
 
        Boolean privateMessages = entity.getPrivateMessages();
        if (privateMessages != null) {
            stmt.bindLong(3, privateMessages ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TenantPushPreferences readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 maps 1 to true and 0 to false, and would also map any other nonzero
        // value, such as 2, to true.
        TenantPushPreferences entity = new TenantPushPreferences( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tenantId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // announcements
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // privateMessages
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TenantPushPreferences entity, int offset) {
        entity.setTenantId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NULL columns set the field to null, so an existing instance is fully overwritten.
        entity.setAnnouncements(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setPrivateMessages(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TenantPushPreferences entity, long rowId) {
        // A null tenantId on insert lets SQLite assign the rowid, which is then stored as the
        // tenantId.
        entity.setTenantId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TenantPushPreferences entity) {
        if(entity != null) {
            return entity.getTenantId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TenantPushPreferences entity) {
        // Dereferences entity, so the caller must pass a non-null object.
        return entity.getTenantId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the assigned key back into the entity after an
        // insert through updateKeyAfterInsert.
        return true;
    }
    
}
