/*
 * Maps rows of the EXHIBITOR_TAG SQLite table to ExhibitorTag objects for greenDAO's AbstractDao;
 * each row holds an exhibitor id and a tag id. createTable and dropTable manage the schema. The
 * two bindValues overloads write entity fields into insert and update statements in column order,
 * and readKey and readEntity read them back from a cursor starting at a given column offset. The
 * two _query methods return all rows for one exhibitor or for one tag. Each builds its query once
 * on first use and reuses it afterwards.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.ExhibitorTag;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "EXHIBITOR_TAG".
*/
public class ExhibitorTagDao extends AbstractDao<ExhibitorTag, Long> {

    public static final String TABLENAME = "EXHIBITOR_TAG";

    /**
     * Properties of entity ExhibitorTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match both the CREATE TABLE column order and the cursor offsets in
         * readEntity, and a property's bind index is its ordinal plus one. Id is the only
         * primary-key property and is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExhibitorId = new Property(1, Long.class, "exhibitorId", false, "EXHIBITOR_ID");
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "TAG_ID");
    }

    /**
     * Both cached queries start null. The _query methods below build them lazily under this DAO's
     * monitor, and once built they are never replaced.
     */
    private Query<ExhibitorTag> exhibitor_TagsQuery;
    private Query<ExhibitorTag> tag_ExhibitorsWithTagQuery;

    public ExhibitorTagDao(DaoConfig config) {
        super(config);
    }
    
    public ExhibitorTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out row ids that are never
        // reused after deletes. An insert with no bound id gets the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"EXHIBITOR_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXHIBITOR_ID\" INTEGER," + // 1: exhibitorId
                "\"TAG_ID\" INTEGER);"); // 2: tagId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXHIBITOR_TAG_EXHIBITOR_ID ON \"EXHIBITOR_TAG\"" +
                " (\"EXHIBITOR_ID\" ASC);");
        // Indexes on both id columns back the two lookup queries at the bottom, which filter by
        // EXHIBITOR_ID or by TAG_ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXHIBITOR_TAG_TAG_ID ON \"EXHIBITOR_TAG\"" +
                " (\"TAG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXHIBITOR_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExhibitorTag entity) {
        // The statement is reused, so it must be cleared first. A null field is skipped rather
        // than bound, and without this step it would keep the previous entity's value instead of
        // becoming NULL. For example, a null tagId leaves parameter 3 unbound, and TAG_ID is
        // stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(2, exhibitorId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    /**
     * Binds exactly like the DatabaseStatement overload above, but for the framework
     * SQLiteStatement. The two must stay in step if a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExhibitorTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(2, exhibitorId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A SQL NULL becomes a null Long rather than the 0 that getLong
        // would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExhibitorTag readEntity(Cursor cursor, int offset) {
        ExhibitorTag entity = new ExhibitorTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // exhibitorId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tagId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExhibitorTag entity, int offset) {
        // Fills an existing entity in place instead of constructing a new one, using the same
        // offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExhibitorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExhibitorTag entity, long rowId) {
        // After an insert, the SQLite row id is the value of _id, because an INTEGER PRIMARY KEY
        // aliases the row id, so it is written back into the entity. For example, inserting with
        // id null and rowId 42 leaves the entity with id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExhibitorTag entity) {
        if(entity != null) {
            // A null entity yields a null key here instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExhibitorTag entity) {
        // Requires a non-null entity, unlike getKey. An entity with a null id counts as having no
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "exhibitor_Tags" to-many relationship of Exhibitor. */
    public List<ExhibitorTag> _queryExhibitor_Tags(Long exhibitorId) {
        // Only the lazy build is synchronized, which still guarantees a single shared Query if two
        // threads call this first at the same time. The eq(null) placeholder becomes parameter 0
        // and is replaced on each call.
        synchronized (this) {
            if (exhibitor_TagsQuery == null) {
                QueryBuilder<ExhibitorTag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ExhibitorId.eq(null));
                exhibitor_TagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query instance owned by the calling thread, so setting
        // parameter 0 here cannot race with another thread's lookup.
        Query<ExhibitorTag> query = exhibitor_TagsQuery.forCurrentThread();
        query.setParameter(0, exhibitorId);
        // Returns every row whose EXHIBITOR_ID equals the given id; for example, exhibitorId 7
        // yields all ExhibitorTag rows for exhibitor 7.
        return query.list();
    }

    /** Internal query to resolve the "tag_ExhibitorsWithTag" to-many relationship of Tag. */
    public List<ExhibitorTag> _queryTag_ExhibitorsWithTag(Long tagId) {
        // Mirrors _queryExhibitor_Tags for the TAG_ID side. It has its own cached query, so the
        // two lookups never share a parameter.
        synchronized (this) {
            if (tag_ExhibitorsWithTagQuery == null) {
                QueryBuilder<ExhibitorTag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TagId.eq(null));
                tag_ExhibitorsWithTagQuery = queryBuilder.build();
            }
        }
        Query<ExhibitorTag> query = tag_ExhibitorsWithTagQuery.forCurrentThread();
        query.setParameter(0, tagId);
        return query.list();
    }

}
