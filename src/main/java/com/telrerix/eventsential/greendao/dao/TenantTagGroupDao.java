/*
 * Maps TenantTagGroup objects to rows of TENANT_TAG_GROUP and back for the AbstractDao base class,
 * which calls the bindValues overloads when writing and readKey or readEntity when reading. The
 * six columns share one order across Properties, the CREATE TABLE list, bind indexes 1 to 6 and
 * cursor offsets 0 to 5. If the DAO is constructed with a DaoSession, it stores the session and
 * gives it to every entity it attaches.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantTagGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_TAG_GROUP".
*/
public class TenantTagGroupDao extends AbstractDao<TenantTagGroup, Long> {

    public static final String TABLENAME = "TENANT_TAG_GROUP";

    /**
     * Properties of entity TenantTagGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * SortOrder is a Long stored as INTEGER, so ordering by it is numeric and puts 2 before
         * 10, where a TEXT column would put 10 before 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property ItemType = new Property(2, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Role = new Property(4, String.class, "role", false, "ROLE");
        public final static Property SortOrder = new Property(5, Long.class, "sortOrder", false, "SORT_ORDER");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity passes it on unchanged.
     */
    private DaoSession daoSession;

    public TenantTagGroupDao(DaoConfig config) {
        super(config);
    }
    
    public TenantTagGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and the TENANT_ID index, so either both statements
        // tolerate existing objects or neither does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, which makes it SQLite's rowid, so inserting with a null id
        // makes SQLite pick the key. The TENANT_ID index speeds up lookups of a tenant's groups.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_TAG_GROUP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"ITEM_TYPE\" TEXT," + // 2: itemType
                "\"NAME\" TEXT," + // 3: name
                "\"ROLE\" TEXT," + // 4: role
                "\"SORT_ORDER\" INTEGER);"); // 5: sortOrder
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_TAG_GROUP_TENANT_ID ON \"TENANT_TAG_GROUP\"" +
                " (\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The TENANT_ID index is dropped together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_TAG_GROUP\"";
        db.execSQL(sql);
    }

    /**
     * Writes each column at bind index ordinal + 1; for example, role at ordinal 4 binds as
     * parameter 5. Null fields are skipped after clearBindings, so they reach the row as NULL.
     * Keep this method and the SQLiteStatement overload identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantTagGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(3, itemType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(5, role);
        }
 
        Long sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(6, sortOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantTagGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(3, itemType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(5, role);
        }
 
        Long sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(6, sortOrder);
        }
    }

    @Override
    protected final void attachEntity(TenantTagGroup entity) {
        super.attachEntity(entity);
        // The session comes from the two-argument constructor and is null otherwise.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset + 0 through offset + 5 in constructor order. The isNull checks keep a
     * NULL sortOrder as null rather than 0.
     */
    @Override
    public TenantTagGroup readEntity(Cursor cursor, int offset) {
        TenantTagGroup entity = new TenantTagGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // role
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // sortOrder
        );
        return entity;
    }
     
    /**
     * This is the refresh path: every field is overwritten, so a column that is NULL in the row
     * clears the matching field.
     */
    @Override
    public void readEntity(Cursor cursor, TenantTagGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setItemType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortOrder(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * The rowId from the insert equals ID, because ID is the rowid, so it becomes the entity's
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TenantTagGroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TenantTagGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so a null argument throws NullPointerException, whereas getKey returns
     * null for it.
     */
    @Override
    public boolean hasKey(TenantTagGroup entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
