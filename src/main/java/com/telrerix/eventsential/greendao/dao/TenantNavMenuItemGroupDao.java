/*
 * Maps TenantNavMenuItemGroup objects to rows of TENANT_NAV_MENU_ITEM_GROUP and back, with
 * greenDAO's AbstractDao driving every call here. The Properties ordinals, the column order in
 * createTable, the bind indexes in bindValues and the cursor offsets in readEntity all describe
 * one layout: id, tenantId, name, groupColor. A new column must therefore go in at the same
 * position in all four places. Inserts run through bindValues and then updateKeyAfterInsert. Loads
 * run through readKey and readEntity, after which attachEntity hands the entity the session kept
 * by the two-argument constructor.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantNavMenuItemGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_NAV_MENU_ITEM_GROUP".
*/
public class TenantNavMenuItemGroupDao extends AbstractDao<TenantNavMenuItemGroup, Long> {

    public static final String TABLENAME = "TENANT_NAV_MENU_ITEM_GROUP";

    /**
     * Properties of entity TenantNavMenuItemGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which equals its cursor offset and is one
         * less than its bind index; true marks ID as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property GroupColor = new Property(3, String.class, "groupColor", false, "GROUP_COLOR");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    public TenantNavMenuItemGroupDao(DaoConfig config) {
        super(config);
    }
    
    public TenantNavMenuItemGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so ifNotExists makes the index creation
        // tolerate an existing index as well as an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns a value when the
        // bound id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_NAV_MENU_ITEM_GROUP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"NAME\" TEXT," + // 2: name
                "\"GROUP_COLOR\" TEXT);"); // 3: groupColor
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_NAV_MENU_ITEM_GROUP_TENANT_ID ON \"TENANT_NAV_MENU_ITEM_GROUP\"" +
                " (\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_NAV_MENU_ITEM_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantNavMenuItemGroup entity) {
        // Statements are reused across entities, and null fields below are skipped and left
        // unbound, which SQLite reads as NULL; clearing first keeps a null field from inheriting
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String groupColor = entity.getGroupColor();
        if (groupColor != null) {
            stmt.bindString(4, groupColor);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android statement; the two
     * must keep the same indexes and change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantNavMenuItemGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String groupColor = entity.getGroupColor();
        if (groupColor != null) {
            stmt.bindString(4, groupColor);
        }
    }

    @Override
    protected final void attachEntity(TenantNavMenuItemGroup entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Testing isNull first yields a null key for a NULL column instead of relying on what
        // getLong returns there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TenantNavMenuItemGroup readEntity(Cursor cursor, int offset) {
        TenantNavMenuItemGroup entity = new TenantNavMenuItemGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // groupColor
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TenantNavMenuItemGroup entity, int offset) {
        // Overwrites every field of an existing instance, setting null where the column is NULL,
        // so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TenantNavMenuItemGroup entity, long rowId) {
        // Example: inserting with id null lets SQLite pick a rowid such as 7; this sets id to 7 so
        // later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TenantNavMenuItemGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TenantNavMenuItemGroup entity) {
        // Unlike getKey, this dereferences entity directly, so it must not be passed null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
