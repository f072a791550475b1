/*
 * Maps TimelineSnapshotComment objects to rows of TIMELINE_SNAPSHOT_COMMENT through greenDAO's
 * AbstractDao, keyed by a Long _id that SQLite assigns on insert when none is given. The nine
 * fields keep one order in Properties, the CREATE statement, the 1-based binds and the 0-based
 * cursor reads. Besides the local key, each row carries a String commentId that the table does not
 * constrain, so one commentId can appear in more than one row. Only SNAPSHOT_ID is indexed, for
 * lookups of rows by snapshot. Dates are stored as epoch milliseconds and Booleans as 0 or 1, and
 * any field may be null.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TimelineSnapshotComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIMELINE_SNAPSHOT_COMMENT".
*/
public class TimelineSnapshotCommentDao extends AbstractDao<TimelineSnapshotComment, Long> {

    public static final String TABLENAME = "TIMELINE_SNAPSHOT_COMMENT";

    /**
     * Properties of entity TimelineSnapshotComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the local row key; COMMENT_ID at ordinal 3 is a separate String column with no
         * key or index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * SNAPSHOT_ID is a Long and SNAPSHOT_POST_ID a String; only SNAPSHOT_ID has an index.
         */
        public final static Property SnapshotId = new Property(1, Long.class, "snapshotId", false, "SNAPSHOT_ID");
        public final static Property SnapshotPostId = new Property(2, String.class, "snapshotPostId", false, "SNAPSHOT_POST_ID");
        public final static Property CommentId = new Property(3, String.class, "commentId", false, "COMMENT_ID");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property PostedOn = new Property(6, java.util.Date.class, "postedOn", false, "POSTED_ON");
        public final static Property IsRemoved = new Property(7, Boolean.class, "isRemoved", false, "IS_REMOVED");
        public final static Property HasBeenReportedByUser = new Property(8, Boolean.class, "hasBeenReportedByUser", false, "HAS_BEEN_REPORTED_BY_USER");
    }

    public TimelineSnapshotCommentDao(DaoConfig config) {
        super(config);
    }
    
    public TimelineSnapshotCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix guards both the table and its index, so passing true lets the method run on
        // an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite picks a key larger than any
        // used before when the id is NULL. An explicit id that already exists fails the insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMELINE_SNAPSHOT_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SNAPSHOT_ID\" INTEGER," + // 1: snapshotId
                "\"SNAPSHOT_POST_ID\" TEXT," + // 2: snapshotPostId
                "\"COMMENT_ID\" TEXT," + // 3: commentId
                "\"USER_ID\" TEXT," + // 4: userId
                "\"CONTENT\" TEXT," + // 5: content
                "\"POSTED_ON\" INTEGER," + // 6: postedOn
                "\"IS_REMOVED\" INTEGER," + // 7: isRemoved
                "\"HAS_BEEN_REPORTED_BY_USER\" INTEGER);"); // 8: hasBeenReportedByUser
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TIMELINE_SNAPSHOT_COMMENT_SNAPSHOT_ID ON \"TIMELINE_SNAPSHOT_COMMENT\"" +
                " (\"SNAPSHOT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMELINE_SNAPSHOT_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimelineSnapshotComment entity) {
        // The reused statement is cleared so that fields left unbound below become SQL NULL rather
        // than keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, letting AUTOINCREMENT choose the key.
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
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(4, commentId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        java.util.Date postedOn = entity.getPostedOn();
        if (postedOn != null) {
            // The Date is written as its getTime() milliseconds; readEntity turns the number back
            // into a Date.
            stmt.bindLong(7, postedOn.getTime());
        }
 
        Boolean isRemoved = entity.getIsRemoved();
        if (isRemoved != null) {
            // true binds 1 and false binds 0; a null Boolean binds nothing and stays NULL, giving
            // three stored states.
            stmt.bindLong(8, isRemoved ? 1L: 0L);
        }
 
        Boolean hasBeenReportedByUser = entity.getHasBeenReportedByUser();
        if (hasBeenReportedByUser != null) {
            stmt.bindLong(9, hasBeenReportedByUser ? 1L: 0L);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw Android SQLiteStatement; keep the nine
     * positions identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimelineSnapshotComment entity) {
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
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(4, commentId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        java.util.Date postedOn = entity.getPostedOn();
        if (postedOn != null) {
            stmt.bindLong(7, postedOn.getTime());
        }
 
        Boolean isRemoved = entity.getIsRemoved();
        if (isRemoved != null) {
            stmt.bindLong(8, isRemoved ? 1L: 0L);
        }
 
        Boolean hasBeenReportedByUser = entity.getHasBeenReportedByUser();
        if (hasBeenReportedByUser != null) {
            stmt.bindLong(9, hasBeenReportedByUser ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Long key from column 0 of this entity's slice of the row, starting at offset;
        // SQL NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimelineSnapshotComment readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; NULL becomes null, the POSTED_ON integer becomes a Date
        // and flag integers become Booleans.
        TimelineSnapshotComment entity = new TimelineSnapshotComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // snapshotId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // snapshotPostId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // commentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // postedOn
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isRemoved
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // hasBeenReportedByUser
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimelineSnapshotComment entity, int offset) {
        // Overwrites every field of an existing instance from the row with the same conversions,
        // so a loaded object is refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSnapshotId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSnapshotPostId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPostedOn(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        // Any nonzero stored value reads as true; only 0 reads as false.
        entity.setIsRemoved(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setHasBeenReportedByUser(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimelineSnapshotComment entity, long rowId) {
        // _id aliases the SQLite rowid, so the rowId returned by the insert is stored as the id.
        // For example, an insert with a null id that lands as row 7 leaves getId() at 7 and
        // returns 7 as the key AbstractDao uses for this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimelineSnapshotComment entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimelineSnapshotComment entity) {
        // A comment has a key only once an id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that the entity's fields can be set after construction, which
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
}
