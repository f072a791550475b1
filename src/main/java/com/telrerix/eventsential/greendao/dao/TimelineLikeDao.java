/*
 * Maps TimelineLike objects to rows of the TIMELINE_LIKE table through greenDAO's AbstractDao,
 * keyed by a Long row id that SQLite assigns. The static createTable and dropTable manage the
 * schema. One column order (id, timelinePostId, userId) is shared by Properties, the CREATE
 * statement, the 1-based bind positions and the 0-based cursor reads. AbstractDao calls bindValues
 * when writing, readEntity and readKey when loading, and updateKeyAfterInsert to copy the new row
 * id back into the entity. A unique index on the post and user pair allows at most one row for
 * each pair.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TimelineLike;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIMELINE_LIKE".
*/
public class TimelineLikeDao extends AbstractDao<TimelineLike, Long> {

    public static final String TABLENAME = "TIMELINE_LIKE";

    /**
     * Properties of entity TimelineLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the _id column; these ordinals must match the
         * column positions in createTable and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimelinePostId = new Property(1, String.class, "timelinePostId", false, "TIMELINE_POST_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
    }

    public TimelineLikeDao(DaoConfig config) {
        super(config);
    }
    
    public TimelineLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so passing true lets createTable
        // run again on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id autoincrements, an insert with a null id gets a fresh key. The unique index
        // on (TIMELINE_POST_ID, USER_ID) makes a second row for the same post and user fail on
        // insert. SQLite treats NULLs as distinct in unique indexes, so rows with a null in either
        // column are not limited this way.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMELINE_LIKE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMELINE_POST_ID\" TEXT," + // 1: timelinePostId
                "\"USER_ID\" TEXT);"); // 2: userId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TIMELINE_LIKE_TIMELINE_POST_ID_USER_ID ON \"TIMELINE_LIKE\"" +
                " (\"TIMELINE_POST_ID\",\"USER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMELINE_LIKE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimelineLike entity) {
        // The statement is reused, and a null field is simply not bound; clearing first makes such
        // a field SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, which lets the AUTOINCREMENT column pick the key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String timelinePostId = entity.getTimelinePostId();
        if (timelinePostId != null) {
            stmt.bindString(2, timelinePostId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on the raw Android
     * SQLiteStatement; any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimelineLike entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String timelinePostId = entity.getTimelinePostId();
        if (timelinePostId != null) {
            stmt.bindString(2, timelinePostId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // rows in which other columns come first; column 0 of that slice is the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimelineLike readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order id, timelinePostId, userId; each SQL NULL column
        // becomes a Java null, not 0 or an empty string.
        TimelineLike entity = new TimelineLike( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timelinePostId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimelineLike entity, int offset) {
        // Refills an existing instance in place with the same null handling, so a loaded object
        // can be refreshed without replacing it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimelinePostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimelineLike entity, long rowId) {
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so the returned rowId is the new
        // _id. For example, an insert given a null id that lands as row 42 leaves getId()
        // returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimelineLike entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimelineLike entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
