/*
 * Maps TimelineSnapshotLike objects to TIMELINE_SNAPSHOT_LIKE rows in the same way as the snapshot
 * DAO. bindValues fills statement parameters 1 to 4 from the four fields, readEntity reads them
 * back from cursor columns offset to offset+3, and SQLite assigns the Long key on insert. The
 * schema adds a unique index that allows at most one row for each combination of SNAPSHOT_ID,
 * SNAPSHOT_POST_ID and USER_ID.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TimelineSnapshotLike;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIMELINE_SNAPSHOT_LIKE".
*/
public class TimelineSnapshotLikeDao extends AbstractDao<TimelineSnapshotLike, Long> {

    public static final String TABLENAME = "TIMELINE_SNAPSHOT_LIKE";

    /**
     * Properties of entity TimelineSnapshotLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SnapshotId = new Property(1, Long.class, "snapshotId", false, "SNAPSHOT_ID");
        /**
         * The post id and user id are text, unlike the numeric snapshot id, and are bound with
         * bindString.
         */
        public final static Property SnapshotPostId = new Property(2, String.class, "snapshotPostId", false, "SNAPSHOT_POST_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
    }

    public TimelineSnapshotLikeDao(DaoConfig config) {
        super(config);
    }
    
    public TimelineSnapshotLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inserting a second row with the same three values fails on the unique index; for
        // example, a second (5, "p1", "u1") is rejected. SQLite treats NULLs as distinct in unique
        // indexes, so rows with a null in any of the three columns never clash: two rows of (5,
        // null, "u1") can both exist.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMELINE_SNAPSHOT_LIKE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SNAPSHOT_ID\" INTEGER," + // 1: snapshotId
                "\"SNAPSHOT_POST_ID\" TEXT," + // 2: snapshotPostId
                "\"USER_ID\" TEXT);"); // 3: userId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TIMELINE_SNAPSHOT_LIKE_SNAPSHOT_ID_SNAPSHOT_POST_ID_USER_ID ON \"TIMELINE_SNAPSHOT_LIKE\"" +
                " (\"SNAPSHOT_ID\",\"SNAPSHOT_POST_ID\",\"USER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique index goes with the table when it is dropped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMELINE_SNAPSHOT_LIKE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimelineSnapshotLike entity) {
        // Cleared first so that an absent post id or user id is stored as NULL, which the unique
        // index never counts as a duplicate.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long snapshotId = entity.getSnapshotId();
        if (snapshotId != null) {
            stmt.bindLong(2, snapshotId);
        }
 
        String snapshotPostId = entity.getSnapshotPostId();
        if (snapshotPostId != null) {
            stmt.bindString(3, snapshotPostId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimelineSnapshotLike entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long snapshotId = entity.getSnapshotId();
        if (snapshotId != null) {
            stmt.bindLong(2, snapshotId);
        }
 
        String snapshotPostId = entity.getSnapshotPostId();
        if (snapshotPostId != null) {
            stmt.bindString(3, snapshotPostId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset holds the key for this entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimelineSnapshotLike readEntity(Cursor cursor, int offset) {
        // String columns are read with getString, and a NULL column stays null rather than taking
        // a default value.
        TimelineSnapshotLike entity = new TimelineSnapshotLike( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // snapshotId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // snapshotPostId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimelineSnapshotLike entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSnapshotId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSnapshotPostId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimelineSnapshotLike entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity, so a later update or delete finds
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimelineSnapshotLike entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimelineSnapshotLike entity) {
        // getId is called directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
