/*
 * Maps TagGroup objects to rows of the TAG_GROUP table through greenDAO's AbstractDao. The static
 * createTable and dropTable build or remove the table and its EVENT_ID index. The bindValues pair
 * writes an object's six fields into statement parameters, and readKey and the readEntity pair
 * turn cursor rows back into objects. After an insert, updateKeyAfterInsert copies the new row id
 * into the object, and attachEntity hands it the DaoSession kept from construction.
 * _queryEvent_TagGroups builds one shared query on first use that lists an event's groups by
 * SORT_ORDER, then reuses it on every call.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TagGroup;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "TAG_GROUP".
*/
public class TagGroupDao extends AbstractDao<TagGroup, Long> {

    public static final String TABLENAME = "TAG_GROUP";

    /**
     * Properties of entity TagGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE and its offset in a cursor row,
         * and its bind index is one higher. For example, NAME at ordinal 3 is bound at 4 and read
         * at offset + 3. A new column must keep all three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property ItemType = new Property(2, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Role = new Property(4, String.class, "role", false, "ROLE");
        public final static Property SortOrder = new Property(5, Long.class, "sortOrder", false, "SORT_ORDER");
    }

    /**
     * Null when the one-argument constructor was used, and attachEntity then passes that null to
     * every entity.
     */
    private DaoSession daoSession;

    /**
     * Built once by _queryEvent_TagGroups under the lock on this DAO and reused afterwards.
     */
    private Query<TagGroup> event_TagGroupsQuery;

    public TagGroupDao(DaoConfig config) {
        super(config);
    }
    
    public TagGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the index statement, so a repeated call with ifNotExists true
        // skips both the table and the index rather than failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID the SQLite rowid, so a row inserted with no ID is numbered
        // by SQLite, and updateKeyAfterInsert receives that number.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_GROUP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"ITEM_TYPE\" TEXT," + // 2: itemType
                "\"NAME\" TEXT," + // 3: name
                "\"ROLE\" TEXT," + // 4: role
                "\"SORT_ORDER\" INTEGER);"); // 5: sortOrder
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TAG_GROUP_EVENT_ID ON \"TAG_GROUP\"" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_GROUP\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds the column with ordinal n - 1. Bindings are cleared first because
     * statements are reused, so a null field left unbound is stored as NULL instead of the
     * previous group's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TagGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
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

    /**
     * Same mapping for the Android statement type; the two overloads must be changed together or
     * the two write paths would disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TagGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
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

    /**
     * The base class attach step runs first, then the entity receives the stored session.
     */
    @Override
    protected final void attachEntity(TagGroup entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first of this table's columns, which begin at offset in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads each column at offset + ordinal, mapping NULL to null. With offset 4, id comes from
     * column 4 and sortOrder from column 9.
     */
    @Override
    public TagGroup readEntity(Cursor cursor, int offset) {
        TagGroup entity = new TagGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // role
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // sortOrder
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object, setting a field to null where the row holds
     * NULL.
     */
    @Override
    public void readEntity(Cursor cursor, TagGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setItemType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortOrder(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * Because ID is the rowid, rowId is the new primary key. For example, a group inserted with a
     * null id that receives row 42 ends up with id 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(TagGroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null both for a null entity and for a group not yet inserted.
     */
    @Override
    public Long getKey(TagGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so a null argument throws NullPointerException.
     */
    @Override
    public boolean hasKey(TagGroup entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tagGroups" to-many relationship of Event. */
    public List<TagGroup> _queryEvent_TagGroups(Long eventId) {
        // Only the first caller builds the shared query; later calls find the field set and go
        // straight to the per-thread copy.
        synchronized (this) {
            if (event_TagGroupsQuery == null) {
                QueryBuilder<TagGroup> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 of the WHERE clause; the real event id is set
                // on each call below.
                queryBuilder.where(Properties.EventId.eq(null));
                // T is the alias the query builder gives this table. Rows come back in ascending
                // SORT_ORDER, and SQLite sorts NULL before every number.
                queryBuilder.orderRaw("T.'SORT_ORDER' ASC");
                event_TagGroupsQuery = queryBuilder.build();
            }
        }
        // A per-thread copy, so setting parameter 0 here does not change the value another thread
        // has set.
        Query<TagGroup> query = event_TagGroupsQuery.forCurrentThread();
        query.setParameter(0, eventId);
        return query.list();
    }

}
