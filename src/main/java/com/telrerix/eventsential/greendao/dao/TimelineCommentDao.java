/*
 * Maps TimelineComment objects to rows of TIMELINE_COMMENT and back for the AbstractDao base
 * class, with a String key where the other tables use numeric keys. The base class calls the
 * bindValues overloads to write parameters 1 to 7, and readKey or readEntity to read cursor
 * columns offset + 0 to offset + 6, all in one shared column order. Because the key is TEXT,
 * SQLite never assigns it, so every comment must carry its id before it is inserted. postedOn is
 * kept as epoch milliseconds and the two flags as 1 or 0.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TimelineComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIMELINE_COMMENT".
*/
public class TimelineCommentDao extends AbstractDao<TimelineComment, String> {

    public static final String TABLENAME = "TIMELINE_COMMENT";

    /**
     * Properties of entity TimelineComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is a String and must match the class's key type parameter, which is why
         * readKey, getKey and updateKeyAfterInsert all return String.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property TimelinePostId = new Property(1, String.class, "timelinePostId", false, "TIMELINE_POST_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property PostedOn = new Property(4, java.util.Date.class, "postedOn", false, "POSTED_ON");
        public final static Property IsRemoved = new Property(5, Boolean.class, "isRemoved", false, "IS_REMOVED");
        public final static Property HasBeenReportedByUser = new Property(6, Boolean.class, "hasBeenReportedByUser", false, "HAS_BEEN_REPORTED_BY_USER");
    }

    public TimelineCommentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class only; there is no attachEntity override that hands it to
     * comments.
     */
    public TimelineCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so it is not the rowid: the key constraint rejects
        // duplicate ids and NOT NULL rejects a missing one. The TIMELINE_POST_ID index backs
        // fetching all comments of one post.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMELINE_COMMENT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TIMELINE_POST_ID\" TEXT," + // 1: timelinePostId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"CONTENT\" TEXT," + // 3: content
                "\"POSTED_ON\" INTEGER," + // 4: postedOn
                "\"IS_REMOVED\" INTEGER," + // 5: isRemoved
                "\"HAS_BEEN_REPORTED_BY_USER\" INTEGER);"); // 6: hasBeenReportedByUser
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TIMELINE_COMMENT_TIMELINE_POST_ID ON \"TIMELINE_COMMENT\"" +
                " (\"TIMELINE_POST_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMELINE_COMMENT\"";
        db.execSQL(sql);
    }

    /**
     * Binds each column at ordinal + 1; for example, content at ordinal 3 binds as parameter 4. A
     * null field is skipped and stays NULL after clearBindings. Mirror any change in the
     * SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TimelineComment entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 unbound, and the NOT NULL key column then rejects the
        // insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String timelinePostId = entity.getTimelinePostId();
        if (timelinePostId != null) {
            stmt.bindString(2, timelinePostId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        java.util.Date postedOn = entity.getPostedOn();
        if (postedOn != null) {
            // Bound as milliseconds since the epoch: a Date 1500 ms after the epoch becomes 1500
            // and reads back as the same instant.
            stmt.bindLong(5, postedOn.getTime());
        }
 
        Boolean isRemoved = entity.getIsRemoved();
        if (isRemoved != null) {
            // Flags are written as 1 or 0 and read back as true for any nonzero value.
            stmt.bindLong(6, isRemoved ? 1L: 0L);
        }
 
        Boolean hasBeenReportedByUser = entity.getHasBeenReportedByUser();
        if (hasBeenReportedByUser != null) {
            stmt.bindLong(7, hasBeenReportedByUser ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimelineComment entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String timelinePostId = entity.getTimelinePostId();
        if (timelinePostId != null) {
            stmt.bindString(2, timelinePostId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        java.util.Date postedOn = entity.getPostedOn();
        if (postedOn != null) {
            stmt.bindLong(5, postedOn.getTime());
        }
 
        Boolean isRemoved = entity.getIsRemoved();
        if (isRemoved != null) {
            stmt.bindLong(6, isRemoved ? 1L: 0L);
        }
 
        Boolean hasBeenReportedByUser = entity.getHasBeenReportedByUser();
        if (hasBeenReportedByUser != null) {
            stmt.bindLong(7, hasBeenReportedByUser ? 1L: 0L);
        }
    }

    /**
     * Uses getString, not getLong, because the key column is TEXT.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TimelineComment readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. With offset 0, column 4 holds postedOn
        // and is rebuilt as a Date from its milliseconds, and isNull keeps a missing date null
        // rather than turning it into the epoch.
        TimelineComment entity = new TimelineComment( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timelinePostId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // postedOn
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isRemoved
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // hasBeenReportedByUser
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimelineComment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimelinePostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPostedOn(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsRemoved(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHasBeenReportedByUser(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /**
     * The rowId is ignored because the TEXT key is not the rowid; the id the entity already
     * carried is returned as its key.
     */
    @Override
    protected final String updateKeyAfterInsert(TimelineComment entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(TimelineComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so a null argument throws NullPointerException. A non-null id says
     * nothing about whether the row exists.
     */
    @Override
    public boolean hasKey(TimelineComment entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class take the key from updateKeyAfterInsert and attach the
     * entity after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
