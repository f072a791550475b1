/*
 * Maps TenantNavMenuItemShortcut objects to rows of TENANT_NAV_MENU_ITEM_SHORTCUT for greenDAO's
 * AbstractDao. The primary key is tenantNavMenuItemId, so at most one row exists per menu item id.
 * The Properties ordinals, createTable column order, bind indexes and cursor offsets share the
 * layout tenantNavMenuItemId, tenantId, sortOrder and must change together. AbstractDao calls
 * bindValues to write, updateKeyAfterInsert after an insert, and readKey and readEntity to load.
 * This DAO keeps no session and does not override attachEntity.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantNavMenuItemShortcut;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_NAV_MENU_ITEM_SHORTCUT".
*/
public class TenantNavMenuItemShortcutDao extends AbstractDao<TenantNavMenuItemShortcut, Long> {

    public static final String TABLENAME = "TENANT_NAV_MENU_ITEM_SHORTCUT";

    /**
     * Properties of entity TenantNavMenuItemShortcut.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * There is no separate id column; true marks tenantNavMenuItemId as the primary key, and
         * ordinal 0 is its cursor offset.
         */
        public final static Property TenantNavMenuItemId = new Property(0, Long.class, "tenantNavMenuItemId", true, "TENANT_NAV_MENU_ITEM_ID");
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property SortOrder = new Property(2, Integer.class, "sortOrder", false, "SORT_ORDER");
    }

    public TenantNavMenuItemShortcutDao(DaoConfig config) {
        super(config);
    }
    
    public TenantNavMenuItemShortcutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, TENANT_NAV_MENU_ITEM_ID is the table's rowid, so two rows with
        // the same menu item id cannot coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_NAV_MENU_ITEM_SHORTCUT\" (" + //
                "\"TENANT_NAV_MENU_ITEM_ID\" INTEGER PRIMARY KEY ," + // 0: tenantNavMenuItemId
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"SORT_ORDER\" INTEGER);"); // 2: sortOrder
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_NAV_MENU_ITEM_SHORTCUT_TENANT_ID ON \"TENANT_NAV_MENU_ITEM_SHORTCUT\"" +
                " (\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_NAV_MENU_ITEM_SHORTCUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantNavMenuItemShortcut entity) {
        // Clears the previous entity's values; fields skipped below because they are null stay
        // unbound, which SQLite stores as NULL.
        stmt.clearBindings();
 
        Long tenantNavMenuItemId = entity.getTenantNavMenuItemId();
        if (tenantNavMenuItemId != null) {
            stmt.bindLong(1, tenantNavMenuItemId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            // The Integer widens to long for binding; readEntity reads it back with getInt, so
            // stored values stay within int range.
            stmt.bindLong(3, sortOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantNavMenuItemShortcut entity) {
        stmt.clearBindings();
 
        Long tenantNavMenuItemId = entity.getTenantNavMenuItemId();
        if (tenantNavMenuItemId != null) {
            stmt.bindLong(1, tenantNavMenuItemId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(3, sortOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the first column of this entity's block, which starts at offset in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TenantNavMenuItemShortcut readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity; each NULL column becomes null rather than a default such as 0.
        TenantNavMenuItemShortcut entity = new TenantNavMenuItemShortcut( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tenantNavMenuItemId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // sortOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TenantNavMenuItemShortcut entity, int offset) {
        entity.setTenantNavMenuItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSortOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TenantNavMenuItemShortcut entity, long rowId) {
        // If the key was null on insert, SQLite chose the rowid and it becomes the menu item id
        // here; for example, rowid 12 sets tenantNavMenuItemId to 12.
        entity.setTenantNavMenuItemId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TenantNavMenuItemShortcut entity) {
        if(entity != null) {
            return entity.getTenantNavMenuItemId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TenantNavMenuItemShortcut entity) {
        // Must not be passed null; a false result means the entity has no primary key yet.
        return entity.getTenantNavMenuItemId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
