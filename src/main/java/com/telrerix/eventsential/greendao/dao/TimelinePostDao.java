/*
 * Maps TimelinePost objects to rows of TIMELINE_POST through greenDAO's AbstractDao, keyed by a
 * String id that the caller supplies rather than one SQLite assigns. Sixteen columns keep one
 * order across Properties, the CREATE statement, the 1-based bind positions in both bindValues
 * overloads and the 0-based offsets in both readEntity methods. Adding or moving a field therefore
 * means changing all five places together. Dates are stored as epoch milliseconds and Booleans as
 * 0 or 1 integers, converted on write and back on read, and every field may be null. Non-unique
 * indexes on EVENT_ID and TIMESTAMP support lookups and ordering by event or time.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TimelinePost;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIMELINE_POST".
*/
public class TimelinePostDao extends AbstractDao<TimelinePost, String> {

    public static final String TABLENAME = "TIMELINE_POST";

    /**
     * Properties of entity TimelinePost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the TEXT column ID rather than _id; its ordinal 0 is the position every bind
         * and read below uses for it.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property PhotoUrl = new Property(4, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property EventItemId = new Property(5, Long.class, "eventItemId", false, "EVENT_ITEM_ID");
        public final static Property EventItemType = new Property(6, String.class, "eventItemType", false, "EVENT_ITEM_TYPE");
        public final static Property EventItemName = new Property(7, String.class, "eventItemName", false, "EVENT_ITEM_NAME");
        /**
         * Date properties are persisted as INTEGER milliseconds since the epoch, so query values
         * on these columns compare as numbers. For example, a Date whose getTime() is 1000 is
         * stored as 1000.
         */
        public final static Property PostedOn = new Property(8, java.util.Date.class, "postedOn", false, "POSTED_ON");
        /**
         * TIMESTAMP is a plain Long stored as given, separate from the two Date columns, and it is
         * the one of these that has an index.
         */
        public final static Property Timestamp = new Property(9, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property LatestContentOn = new Property(10, java.util.Date.class, "latestContentOn", false, "LATEST_CONTENT_ON");
        public final static Property CommentsCount = new Property(11, Integer.class, "commentsCount", false, "COMMENTS_COUNT");
        public final static Property LikesCount = new Property(12, Integer.class, "likesCount", false, "LIKES_COUNT");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, with SQL NULL for a null Boolean, so
         * each flag has three states, not two.
         */
        public final static Property LikedByUser = new Property(13, Boolean.class, "likedByUser", false, "LIKED_BY_USER");
        public final static Property IsRemoved = new Property(14, Boolean.class, "isRemoved", false, "IS_REMOVED");
        public final static Property HasBeenReportedByUser = new Property(15, Boolean.class, "hasBeenReportedByUser", false, "HAS_BEEN_REPORTED_BY_USER");
    }

    public TimelinePostDao(DaoConfig config) {
        super(config);
    }
    
    public TimelinePostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both indexes, so passing true makes the
        // whole method repeatable on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL with no AUTOINCREMENT, so inserting a post whose id is null is rejected
        // by SQLite rather than getting a generated key. A plain insert with an id that already
        // exists is rejected as well.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMELINE_POST\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"CONTENT\" TEXT," + // 3: content
                "\"PHOTO_URL\" TEXT," + // 4: photoUrl
                "\"EVENT_ITEM_ID\" INTEGER," + // 5: eventItemId
                "\"EVENT_ITEM_TYPE\" TEXT," + // 6: eventItemType
                "\"EVENT_ITEM_NAME\" TEXT," + // 7: eventItemName
                "\"POSTED_ON\" INTEGER," + // 8: postedOn
                "\"TIMESTAMP\" INTEGER," + // 9: timestamp
                "\"LATEST_CONTENT_ON\" INTEGER," + // 10: latestContentOn
                "\"COMMENTS_COUNT\" INTEGER," + // 11: commentsCount
                "\"LIKES_COUNT\" INTEGER," + // 12: likesCount
                "\"LIKED_BY_USER\" INTEGER," + // 13: likedByUser
                "\"IS_REMOVED\" INTEGER," + // 14: isRemoved
                "\"HAS_BEEN_REPORTED_BY_USER\" INTEGER);"); // 15: hasBeenReportedByUser
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TIMELINE_POST_EVENT_ID ON \"TIMELINE_POST\"" +
                " (\"EVENT_ID\" ASC);");
        // Like the EVENT_ID index above, this index is not unique, so many posts may share a
        // timestamp or an event id.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TIMELINE_POST_TIMESTAMP ON \"TIMELINE_POST\"" +
                " (\"TIMESTAMP\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its two indexes in SQLite, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMELINE_POST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimelinePost entity) {
        // Null fields below are left unbound, so clearing the reused statement first is what turns
        // them into SQL NULL instead of stale values from the last entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Position 1 is bound only for a non-null id; left unbound it is NULL, which the NOT
            // NULL key column rejects.
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // A Long is bound directly with bindLong; readEntity reads it back with getLong, so
            // the full 64-bit range round-trips.
            stmt.bindLong(2, eventId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(6, eventItemId);
        }
 
        String eventItemType = entity.getEventItemType();
        if (eventItemType != null) {
            stmt.bindString(7, eventItemType);
        }
 
        String eventItemName = entity.getEventItemName();
        if (eventItemName != null) {
            stmt.bindString(8, eventItemName);
        }
 
        java.util.Date postedOn = entity.getPostedOn();
        if (postedOn != null) {
            // Only getTime() is written; readEntity rebuilds an equal Date with new Date(millis)
            // from the stored number.
            stmt.bindLong(9, postedOn.getTime());
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // TIMESTAMP is bound as the raw Long with no conversion, unlike the Date columns next
            // to it.
            stmt.bindLong(10, timestamp);
        }
 
        java.util.Date latestContentOn = entity.getLatestContentOn();
        if (latestContentOn != null) {
            stmt.bindLong(11, latestContentOn.getTime());
        }
 
        Integer commentsCount = entity.getCommentsCount();
        if (commentsCount != null) {
            // Integer counts go through bindLong, which widens without loss; readEntity reads them
            // back with getInt.
            stmt.bindLong(12, commentsCount);
        }
 
        Integer likesCount = entity.getLikesCount();
        if (likesCount != null) {
            stmt.bindLong(13, likesCount);
        }
 
        Boolean likedByUser = entity.getLikedByUser();
        if (likedByUser != null) {
            // true binds 1 and false binds 0; a null Boolean binds nothing and so stays NULL.
            stmt.bindLong(14, likedByUser ? 1L: 0L);
        }
 
        Boolean isRemoved = entity.getIsRemoved();
        if (isRemoved != null) {
            stmt.bindLong(15, isRemoved ? 1L: 0L);
        }
 
        Boolean hasBeenReportedByUser = entity.getHasBeenReportedByUser();
        if (hasBeenReportedByUser != null) {
            stmt.bindLong(16, hasBeenReportedByUser ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the raw Android SQLiteStatement; both
     * must list the same sixteen positions in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimelinePost entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(6, eventItemId);
        }
 
        String eventItemType = entity.getEventItemType();
        if (eventItemType != null) {
            stmt.bindString(7, eventItemType);
        }
 
        String eventItemName = entity.getEventItemName();
        if (eventItemName != null) {
            stmt.bindString(8, eventItemName);
        }
 
        java.util.Date postedOn = entity.getPostedOn();
        if (postedOn != null) {
            stmt.bindLong(9, postedOn.getTime());
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }
 
        java.util.Date latestContentOn = entity.getLatestContentOn();
        if (latestContentOn != null) {
            stmt.bindLong(11, latestContentOn.getTime());
        }
 
        Integer commentsCount = entity.getCommentsCount();
        if (commentsCount != null) {
            stmt.bindLong(12, commentsCount);
        }
 
        Integer likesCount = entity.getLikesCount();
        if (likesCount != null) {
            stmt.bindLong(13, likesCount);
        }
 
        Boolean likedByUser = entity.getLikedByUser();
        if (likedByUser != null) {
            stmt.bindLong(14, likedByUser ? 1L: 0L);
        }
 
        Boolean isRemoved = entity.getIsRemoved();
        if (isRemoved != null) {
            stmt.bindLong(15, isRemoved ? 1L: 0L);
        }
 
        Boolean hasBeenReportedByUser = entity.getHasBeenReportedByUser();
        if (hasBeenReportedByUser != null) {
            stmt.bindLong(16, hasBeenReportedByUser ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a String from the first column of this entity's slice of the cursor
        // row; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TimelinePost readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order exactly: NULL columns become null, INTEGER date
        // columns become Date objects, and flag columns become Booleans.
        TimelinePost entity = new TimelinePost( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // eventItemId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // eventItemType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // eventItemName
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // postedOn
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // timestamp
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // latestContentOn
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // commentsCount
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // likesCount
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // likedByUser
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isRemoved
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // hasBeenReportedByUser
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimelinePost entity, int offset) {
        // Refills an existing instance field by field with the same conversions as the
        // constructing readEntity, so a loaded object can be refreshed without replacing it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEventItemId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEventItemType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEventItemName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A stored value of 0 comes back as the epoch instant, not null; only SQL NULL gives a
        // null Date.
        entity.setPostedOn(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLatestContentOn(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setCommentsCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLikesCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // Any nonzero stored value reads as true and only 0 reads as false. For example, 1 gives
        // Boolean.TRUE and 0 gives Boolean.FALSE.
        entity.setLikedByUser(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsRemoved(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setHasBeenReportedByUser(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(TimelinePost entity, long rowId) {
        // The SQLite rowid is ignored because the key is the String ID column, not the rowid. The
        // entity's own id, which must be set before insert given the NOT NULL column, is returned
        // unchanged as the key.
        return entity.getId();
    }
    
    @Override
    public String getKey(TimelinePost entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimelinePost entity) {
        // A post counts as having a key only when its String id is non-null; since the id is never
        // assigned by the database, a post built without one stays keyless until the caller sets
        // it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that the entity's fields can be set after construction, which the
        // in-place readEntity overload relies on.
        return true;
    }
    
}
