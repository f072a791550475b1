/*
 * Maps CustomListItemTag entities to rows of the CUSTOM_LIST_ITEM_TAG link table through greenDAO,
 * where each row pairs a custom list item id with a tag id. The static createTable and dropTable
 * methods manage the schema, including an index on each foreign column and a unique index on the
 * pair. The binding and reading methods share one column order (id, CUSTOM_LIST_ITEM_ID, TAG_ID),
 * matching Properties ordinals 0 to 2 and statement parameters 1 to 3. Two lazily built, cached
 * queries return the link rows for one item id or one tag id to resolve to-many relationships.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.CustomListItemTag;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CUSTOM_LIST_ITEM_TAG".
*/
public class CustomListItemTagDao extends AbstractDao<CustomListItemTag, Long> {

    public static final String TABLENAME = "CUSTOM_LIST_ITEM_TAG";

    /**
     * Properties of entity CustomListItemTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the cursor offset used in readEntity and be one less than the
         * bind position in bindValues, so reordering one requires reordering all.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomListItemId = new Property(1, Long.class, "customListItemId", false, "CUSTOM_LIST_ITEM_ID");
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "TAG_ID");
    }

    /**
     * Built once on first use and reused afterwards; callers get per-thread copies through
     * forCurrentThread.
     */
    private Query<CustomListItemTag> customListItem_TagsQuery;
    private Query<CustomListItemTag> tag_CustomListItemsWithTagQuery;

    public CustomListItemTagDao(DaoConfig config) {
        super(config);
    }
    
    public CustomListItemTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and every index, so createTable with ifNotExists
        // can run against a database where they already exist without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_LIST_ITEM_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOM_LIST_ITEM_ID\" INTEGER," + // 1: customListItemId
                "\"TAG_ID\" INTEGER);"); // 2: tagId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_LIST_ITEM_TAG_CUSTOM_LIST_ITEM_ID ON CUSTOM_LIST_ITEM_TAG" +
                " (\"CUSTOM_LIST_ITEM_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_LIST_ITEM_TAG_TAG_ID ON CUSTOM_LIST_ITEM_TAG" +
                " (\"TAG_ID\" ASC);");
        // Rejects a second row with the same non-null item id and tag id; SQLite treats NULLs as
        // distinct here, so rows with a null column are not deduplicated.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CUSTOM_LIST_ITEM_TAG_CUSTOM_LIST_ITEM_ID_TAG_ID ON CUSTOM_LIST_ITEM_TAG" +
                " (\"CUSTOM_LIST_ITEM_ID\",\"TAG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_LIST_ITEM_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomListItemTag entity) {
        // Clearing first means a null field stays unbound instead of keeping the previous entity's
        // value, and an unbound parameter is NULL; with a null id, _id is then assigned by
        // AUTOINCREMENT.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customListItemId = entity.getCustomListItemId();
        if (customListItemId != null) {
            stmt.bindLong(2, customListItemId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomListItemTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customListItemId = entity.getCustomListItemId();
        if (customListItemId != null) {
            stmt.bindLong(2, customListItemId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor; with offset 3 the
        // key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomListItemTag readEntity(Cursor cursor, int offset) {
        CustomListItemTag entity = new CustomListItemTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customListItemId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tagId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomListItemTag entity, int offset) {
        // Refreshes an existing instance in place instead of allocating a new one, using the same
        // offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomListItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CustomListItemTag entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes by key
        // find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomListItemTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CustomListItemTag entity) {
        // An entity with no id is treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update operations be used on this table.
        return true;
    }
    
    /** Internal query to resolve the "customListItem_Tags" to-many relationship of CustomListItem. */
    public List<CustomListItemTag> _queryCustomListItem_Tags(Long customListItemId) {
        // Locking on the DAO keeps two threads from building the query at the same time; the
        // eq(null) value is only a placeholder that setParameter replaces on every call.
        synchronized (this) {
            if (customListItem_TagsQuery == null) {
                QueryBuilder<CustomListItemTag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CustomListItemId.eq(null));
                customListItem_TagsQuery = queryBuilder.build();
            }
        }
        // The thread-bound copy lets this call set its own parameter without interfering with
        // another thread running the same query, e.g. id 5 here and id 9 elsewhere.
        Query<CustomListItemTag> query = customListItem_TagsQuery.forCurrentThread();
        query.setParameter(0, customListItemId);
        return query.list();
    }

    /** Internal query to resolve the "tag_CustomListItemsWithTag" to-many relationship of Tag. */
    public List<CustomListItemTag> _queryTag_CustomListItemsWithTag(Long tagId) {
        // Same lazy-build pattern as above, filtering on TAG_ID to return every row that links the
        // given tag to a list item.
        synchronized (this) {
            if (tag_CustomListItemsWithTagQuery == null) {
                QueryBuilder<CustomListItemTag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TagId.eq(null));
                tag_CustomListItemsWithTagQuery = queryBuilder.build();
            }
        }
        Query<CustomListItemTag> query = tag_CustomListItemsWithTagQuery.forCurrentThread();
        query.setParameter(0, tagId);
        return query.list();
    }

}
