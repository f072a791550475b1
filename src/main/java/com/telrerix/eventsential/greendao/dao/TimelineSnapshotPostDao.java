/*
 * Maps TimelineSnapshotPost objects to TIMELINE_SNAPSHOT_POST rows for greenDAO's AbstractDao.
 * bindValues writes the seventeen fields to statement parameters 1 to 17 in Property ordinal
 * order, and both readEntity forms read them back from cursor columns offset to offset+16. Adding
 * or moving a field therefore means changing Properties, createTable, both bindValues overloads
 * and both readEntity methods together. On the way in it converts Date fields to millisecond
 * longs, Integer counts to longs and Booleans to 0 or 1, and it reverses each conversion on the
 * way out. SQLite assigns the Long key on insert.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TimelineSnapshotPost;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIMELINE_SNAPSHOT_POST".
*/
public class TimelineSnapshotPostDao extends AbstractDao<TimelineSnapshotPost, Long> {

    public static final String TABLENAME = "TIMELINE_SNAPSHOT_POST";

    /**
     * Properties of entity TimelineSnapshotPost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SnapshotId = new Property(1, Long.class, "snapshotId", false, "SNAPSHOT_ID");
        public final static Property PostId = new Property(2, String.class, "postId", false, "POST_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property PhotoUrl = new Property(5, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property EventItemId = new Property(6, Long.class, "eventItemId", false, "EVENT_ITEM_ID");
        public final static Property EventItemType = new Property(7, String.class, "eventItemType", false, "EVENT_ITEM_TYPE");
        public final static Property EventItemName = new Property(8, String.class, "eventItemName", false, "EVENT_ITEM_NAME");
        /**
         * Date properties are stored in INTEGER columns as milliseconds since the epoch.
         * Timestamp, at ordinal 10, is already a Long and is stored unchanged.
         */
        public final static Property PostedOn = new Property(9, java.util.Date.class, "postedOn", false, "POSTED_ON");
        public final static Property Timestamp = new Property(10, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property LatestContentOn = new Property(11, java.util.Date.class, "latestContentOn", false, "LATEST_CONTENT_ON");
        /**
         * Integer in Java; it is bound with bindLong and read back with getInt.
         */
        public final static Property CommentsCount = new Property(12, Integer.class, "commentsCount", false, "COMMENTS_COUNT");
        public final static Property LikesCount = new Property(13, Integer.class, "likesCount", false, "LIKES_COUNT");
        /**
         * This Boolean and the two after it are stored as 0 or 1 in INTEGER columns.
         */
        public final static Property LikedByUser = new Property(14, Boolean.class, "likedByUser", false, "LIKED_BY_USER");
        public final static Property IsRemoved = new Property(15, Boolean.class, "isRemoved", false, "IS_REMOVED");
        /**
         * Ordinal 16 is the last. CREATE TABLE and the bind code must list the same seventeen
         * entries in this order.
         */
        public final static Property HasBeenReportedByUser = new Property(16, Boolean.class, "hasBeenReportedByUser", false, "HAS_BEEN_REPORTED_BY_USER");
    }

    public TimelineSnapshotPostDao(DaoConfig config) {
        super(config);
    }
    
    public TimelineSnapshotPostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, which becomes the rowid when left NULL, every column accepts NULL. The
        // unique index after the table allows one row per SNAPSHOT_ID and POST_ID pair, so the
        // same POST_ID can appear under two snapshot ids but not twice under one.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMELINE_SNAPSHOT_POST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SNAPSHOT_ID\" INTEGER," + // 1: snapshotId
                "\"POST_ID\" TEXT," + // 2: postId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"CONTENT\" TEXT," + // 4: content
                "\"PHOTO_URL\" TEXT," + // 5: photoUrl
                "\"EVENT_ITEM_ID\" INTEGER," + // 6: eventItemId
                "\"EVENT_ITEM_TYPE\" TEXT," + // 7: eventItemType
                "\"EVENT_ITEM_NAME\" TEXT," + // 8: eventItemName
                "\"POSTED_ON\" INTEGER," + // 9: postedOn
                "\"TIMESTAMP\" INTEGER," + // 10: timestamp
                "\"LATEST_CONTENT_ON\" INTEGER," + // 11: latestContentOn
                "\"COMMENTS_COUNT\" INTEGER," + // 12: commentsCount
                "\"LIKES_COUNT\" INTEGER," + // 13: likesCount
                "\"LIKED_BY_USER\" INTEGER," + // 14: likedByUser
                "\"IS_REMOVED\" INTEGER," + // 15: isRemoved
                "\"HAS_BEEN_REPORTED_BY_USER\" INTEGER);"); // 16: hasBeenReportedByUser
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TIMELINE_SNAPSHOT_POST_SNAPSHOT_ID_POST_ID ON \"TIMELINE_SNAPSHOT_POST\"" +
                " (\"SNAPSHOT_ID\",\"POST_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique index is dropped with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMELINE_SNAPSHOT_POST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimelineSnapshotPost entity) {
        // With seventeen optional fields, clearing matters most here: any field left unbound would
        // otherwise keep the previous entity's value in the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the ordinal plus one: id is parameter 1 for ordinal 0, and so
            // on up to 17.
            stmt.bindLong(1, id);
        }
 
        Long snapshotId = entity.getSnapshotId();
        if (snapshotId != null) {
            stmt.bindLong(2, snapshotId);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(3, postId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(6, photoUrl);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(7, eventItemId);
        }
 
        String eventItemType = entity.getEventItemType();
        if (eventItemType != null) {
            stmt.bindString(8, eventItemType);
        }
 
        String eventItemName = entity.getEventItemName();
        if (eventItemName != null) {
            stmt.bindString(9, eventItemName);
        }
 
        java.util.Date postedOn = entity.getPostedOn();
        if (postedOn != null) {
            // Stores the Date as its millisecond count. For example, new Date(1500) is bound as
            // 1500, and readEntity rebuilds it as new Date(1500).
            stmt.bindLong(10, postedOn.getTime());
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Bound as is; this Long goes through no Date conversion, unlike postedOn and
            // latestContentOn.
            stmt.bindLong(11, timestamp);
        }
 
        java.util.Date latestContentOn = entity.getLatestContentOn();
        if (latestContentOn != null) {
            stmt.bindLong(12, latestContentOn.getTime());
        }
 
        Integer commentsCount = entity.getCommentsCount();
        if (commentsCount != null) {
            // An Integer widens to long without loss, and readEntity reads it back with getInt.
            stmt.bindLong(13, commentsCount);
        }
 
        Integer likesCount = entity.getLikesCount();
        if (likesCount != null) {
            stmt.bindLong(14, likesCount);
        }
 
        Boolean likedByUser = entity.getLikedByUser();
        if (likedByUser != null) {
            // true is stored as 1 and false as 0. A null leaves the column NULL, a third state
            // distinct from false.
            stmt.bindLong(15, likedByUser ? 1L: 0L);
        }
 
        Boolean isRemoved = entity.getIsRemoved();
        if (isRemoved != null) {
            stmt.bindLong(16, isRemoved ? 1L: 0L);
        }
 
        Boolean hasBeenReportedByUser = entity.getHasBeenReportedByUser();
        if (hasBeenReportedByUser != null) {
            stmt.bindLong(17, hasBeenReportedByUser ? 1L: 0L);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement, so a change to one
     * overload must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimelineSnapshotPost entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long snapshotId = entity.getSnapshotId();
        if (snapshotId != null) {
            stmt.bindLong(2, snapshotId);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(3, postId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(6, photoUrl);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(7, eventItemId);
        }
 
        String eventItemType = entity.getEventItemType();
        if (eventItemType != null) {
            stmt.bindString(8, eventItemType);
        }
 
        String eventItemName = entity.getEventItemName();
        if (eventItemName != null) {
            stmt.bindString(9, eventItemName);
        }
 
        java.util.Date postedOn = entity.getPostedOn();
        if (postedOn != null) {
            stmt.bindLong(10, postedOn.getTime());
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(11, timestamp);
        }
 
        java.util.Date latestContentOn = entity.getLatestContentOn();
        if (latestContentOn != null) {
            stmt.bindLong(12, latestContentOn.getTime());
        }
 
        Integer commentsCount = entity.getCommentsCount();
        if (commentsCount != null) {
            stmt.bindLong(13, commentsCount);
        }
 
        Integer likesCount = entity.getLikesCount();
        if (likesCount != null) {
            stmt.bindLong(14, likesCount);
        }
 
        Boolean likedByUser = entity.getLikedByUser();
        if (likedByUser != null) {
            stmt.bindLong(15, likedByUser ? 1L: 0L);
        }
 
        Boolean isRemoved = entity.getIsRemoved();
        if (isRemoved != null) {
            stmt.bindLong(16, isRemoved ? 1L: 0L);
        }
 
        Boolean hasBeenReportedByUser = entity.getHasBeenReportedByUser();
        if (hasBeenReportedByUser != null) {
            stmt.bindLong(17, hasBeenReportedByUser ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimelineSnapshotPost readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, id comes from column 2 and hasBeenReportedByUser from column
        // 18. Each isNull check comes before the typed getter, so a NULL column becomes null in
        // the entity rather than being turned into a number, or into a Date built from one.
        TimelineSnapshotPost entity = new TimelineSnapshotPost( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // snapshotId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // postId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photoUrl
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // eventItemId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // eventItemType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // eventItemName
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // postedOn
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // timestamp
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // latestContentOn
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // commentsCount
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // likesCount
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // likedByUser
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isRemoved
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0 // hasBeenReportedByUser
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimelineSnapshotPost entity, int offset) {
        // Sets all seventeen fields, so nothing from the instance's previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSnapshotId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPostId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhotoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEventItemId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEventItemType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEventItemName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // A NULL column sets the field to null; otherwise the stored milliseconds become a new
        // Date.
        entity.setPostedOn(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setTimestamp(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLatestContentOn(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setCommentsCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLikesCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // getShort != 0 treats any nonzero stored value as true, so 2 reads as true as well as 1;
        // only 0 is false.
        entity.setLikedByUser(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIsRemoved(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setHasBeenReportedByUser(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimelineSnapshotPost entity, long rowId) {
        // Writes SQLite's new rowid back as the id. For example, the third row inserted with a
        // null id into a new table gets 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimelineSnapshotPost entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimelineSnapshotPost entity) {
        // Needs a non-null entity. It is true when the entity already has an id, set either by
        // hand or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
