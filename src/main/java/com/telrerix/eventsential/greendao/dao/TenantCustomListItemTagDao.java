/*
 * Stores link rows in TENANT_CUSTOM_LIST_ITEM_TAG, each pairing a CUSTOM_LIST_ITEM_ID with a
 * TENANT_TAG_ID, and both columns are indexed. Objects move to and from rows through the
 * bindValues and readEntity pairs. The id SQLite assigns on insert is copied back by
 * updateKeyAfterInsert. Two cached queries, each built on first use, list the link rows for one
 * custom list item or for one tenant tag, each filtering on its own indexed column. No session is
 * stored, and there is no attachEntity override.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantCustomListItemTag;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "TENANT_CUSTOM_LIST_ITEM_TAG".
*/
public class TenantCustomListItemTagDao extends AbstractDao<TenantCustomListItemTag, Long> {

    public static final String TABLENAME = "TENANT_CUSTOM_LIST_ITEM_TAG";

    /**
     * Properties of entity TenantCustomListItemTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID; bind index 1 and cursor offset + 0 both
         * refer to it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomListItemId = new Property(1, Long.class, "customListItemId", false, "CUSTOM_LIST_ITEM_ID");
        public final static Property TenantTagId = new Property(2, Long.class, "tenantTagId", false, "TENANT_TAG_ID");
    }

    /**
     * Each cached query is built on first use by its matching _query method, under the lock on
     * this DAO, and reused afterwards.
     */
    private Query<TenantCustomListItemTag> customListItem_TenantTagsQuery;
    private Query<TenantCustomListItemTag> tenantTag_CustomListItemsWithTenantTagQuery;

    public TenantCustomListItemTagDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO keeps no field for it.
     */
    public TenantCustomListItemTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is shared by the table and both index statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used in this table, so
        // the id of a deleted link is never given to a later one.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_CUSTOM_LIST_ITEM_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOM_LIST_ITEM_ID\" INTEGER," + // 1: customListItemId
                "\"TENANT_TAG_ID\" INTEGER);"); // 2: tenantTagId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_CUSTOM_LIST_ITEM_TAG_CUSTOM_LIST_ITEM_ID ON \"TENANT_CUSTOM_LIST_ITEM_TAG\"" +
                " (\"CUSTOM_LIST_ITEM_ID\" ASC);");
        // This index serves the lookup by tag, as the first one serves the lookup by list item.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_CUSTOM_LIST_ITEM_TAG_TENANT_TAG_ID ON \"TENANT_CUSTOM_LIST_ITEM_TAG\"" +
                " (\"TENANT_TAG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_CUSTOM_LIST_ITEM_TAG\"";
        db.execSQL(sql);
    }

    /**
     * Bind index is ordinal plus one. Bindings are cleared first, so a null foreign key is stored
     * as NULL rather than the previous link's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantCustomListItemTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customListItemId = entity.getCustomListItemId();
        if (customListItemId != null) {
            stmt.bindLong(2, customListItemId);
        }
 
        Long tenantTagId = entity.getTenantTagId();
        if (tenantTagId != null) {
            stmt.bindLong(3, tenantTagId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload and must be changed with it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantCustomListItemTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customListItemId = entity.getCustomListItemId();
        if (customListItemId != null) {
            stmt.bindLong(2, customListItemId);
        }
 
        Long tenantTagId = entity.getTenantTagId();
        if (tenantTagId != null) {
            stmt.bindLong(3, tenantTagId);
        }
    }

    /**
     * The id is the first of this table's columns, which start at offset in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * With offset 3, id is read from column 3, customListItemId from column 4 and tenantTagId from
     * column 5. NULL in any of them becomes null.
     */
    @Override
    public TenantCustomListItemTag readEntity(Cursor cursor, int offset) {
        TenantCustomListItemTag entity = new TenantCustomListItemTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customListItemId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tenantTagId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TenantCustomListItemTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomListItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTenantTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /**
     * _id is the rowid alias, so rowId from the insert is the new key; it is written into the link
     * object.
     */
    @Override
    protected final Long updateKeyAfterInsert(TenantCustomListItemTag entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null for a null entity and for a link not yet inserted.
     */
    @Override
    public Long getKey(TenantCustomListItemTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(TenantCustomListItemTag entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tenantTags" to-many relationship of CustomListItem. */
    public List<TenantCustomListItemTag> _queryCustomListItem_TenantTags(Long customListItemId) {
        // Only the first caller builds the query; once the field is set, later calls skip straight
        // to the per-thread copy.
        synchronized (this) {
            if (customListItem_TenantTagsQuery == null) {
                QueryBuilder<TenantCustomListItemTag> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which is replaced by the item id on each call. No
                // ordering is set, so rows come back in whatever order SQLite returns.
                queryBuilder.where(Properties.CustomListItemId.eq(null));
                customListItem_TenantTagsQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets concurrent callers set different item ids without touching each
        // other's parameter.
        Query<TenantCustomListItemTag> query = customListItem_TenantTagsQuery.forCurrentThread();
        query.setParameter(0, customListItemId);
        return query.list();
    }

    /** Internal query to resolve the "customListItemsWithTenantTag" to-many relationship of TenantTag. */
    public List<TenantCustomListItemTag> _queryTenantTag_CustomListItemsWithTenantTag(Long tenantTagId) {
        // Same build-once, locked construction as the list item query, but filtering on
        // TENANT_TAG_ID.
        synchronized (this) {
            if (tenantTag_CustomListItemsWithTenantTagQuery == null) {
                QueryBuilder<TenantCustomListItemTag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TenantTagId.eq(null));
                tenantTag_CustomListItemsWithTenantTagQuery = queryBuilder.build();
            }
        }
        Query<TenantCustomListItemTag> query = tenantTag_CustomListItemsWithTenantTagQuery.forCurrentThread();
        // Parameter 0 is the TENANT_TAG_ID placeholder reserved by eq(null) above.
        query.setParameter(0, tenantTagId);
        return query.list();
    }

}
