/*
 * Maps BeaconMessage objects to rows of the BEACON_MESSAGE table and back, for the greenDAO
 * AbstractDao base class, which calls these overrides when it inserts, updates, loads and
 * refreshes entities. The Properties ordinals, the column order in createTable, the 1-based bind
 * indexes and the cursor offsets all follow one sequence, so a column that is added or moved must
 * change in all four places together. Dates are stored as epoch milliseconds and Booleans as 1 or
 * 0 integers. Every entity this DAO hands out receives the shared DaoSession. A per-thread query,
 * built once on first use, lists the messages that belong to one event id.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.BeaconMessage;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "BEACON_MESSAGE".
*/
public class BeaconMessageDao extends AbstractDao<BeaconMessage, Long> {

    public static final String TABLENAME = "BEACON_MESSAGE";

    /**
     * Properties of entity BeaconMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column "_id". Each ordinal equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Timestamp = new Property(4, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property IsRead = new Property(5, Boolean.class, "isRead", false, "IS_READ");
        public final static Property HasShownNotification = new Property(6, Boolean.class, "hasShownNotification", false, "HAS_SHOWN_NOTIFICATION");
    }

    /**
     * Kept only so that attachEntity can pass it on to each entity; it is null when the
     * single-argument constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryEvent_BeaconMessages and reused after that; it is created
     * inside synchronized (this).
     */
    private Query<BeaconMessage> event_BeaconMessagesQuery;

    public BeaconMessageDao(DaoConfig config) {
        super(config);
    }
    
    public BeaconMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and its EVENT_ID index, so a repeat call with
        // ifNotExists true on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, which is why
        // updateKeyAfterInsert can copy the returned row id into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"BEACON_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"TIMESTAMP\" INTEGER," + // 4: timestamp
                "\"IS_READ\" INTEGER," + // 5: isRead
                "\"HAS_SHOWN_NOTIFICATION\" INTEGER);"); // 6: hasShownNotification
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BEACON_MESSAGE_EVENT_ID ON \"BEACON_MESSAGE\"" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the EVENT_ID index together with the table, so no separate index drop is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEACON_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BeaconMessage entity) {
        // The compiled statement is reused for many entities. Clearing it first means a null field
        // leaves its parameter unbound, so SQLite writes NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns a fresh rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Stored as milliseconds since the epoch: a Date whose getTime() is 1500 becomes the
            // integer 1500, and readEntity rebuilds the same instant from it.
            stmt.bindLong(5, timestamp.getTime());
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true is stored as 1 and false as 0, while null stays NULL, so all three states
            // survive a round trip.
            stmt.bindLong(6, isRead ? 1L: 0L);
        }
 
        Boolean hasShownNotification = entity.getHasShownNotification();
        if (hasShownNotification != null) {
            stmt.bindLong(7, hasShownNotification ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BeaconMessage entity) {
        // Does the same binding as the DatabaseStatement overload, for callers that use a raw
        // SQLiteStatement; the two overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp.getTime());
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(6, isRead ? 1L: 0L);
        }
 
        Boolean hasShownNotification = entity.getHasShownNotification();
        if (hasShownNotification != null) {
            stmt.bindLong(7, hasShownNotification ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(BeaconMessage entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so every entity this DAO hands out, whether loaded or
        // inserted, carries the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; with offset 3, the id is read from
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BeaconMessage readEntity(Cursor cursor, int offset) {
        // Offsets are relative, so the entity's seven columns can start anywhere in a wider row. A
        // NULL column yields null rather than 0 or false, and any non-zero flag value reads as
        // true.
        BeaconMessage entity = new BeaconMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // timestamp
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isRead
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // hasShownNotification
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BeaconMessage entity, int offset) {
        // Refills an existing instance in place, column for column as in the constructor path, so
        // a refresh keeps the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIsRead(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHasShownNotification(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BeaconMessage entity, long rowId) {
        // Called after an insert with SQLite's row id, which equals "_id" in this table; if an
        // insert with a null id is given row 42, the entity's id becomes 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BeaconMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BeaconMessage entity) {
        // Only the id field is checked, so the entity passed here must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "beaconMessages" to-many relationship of Event. */
    public List<BeaconMessage> _queryEvent_BeaconMessages(Long eventId) {
        // Locking on the DAO ensures that only one thread builds the shared query; later callers
        // find the field already set and skip the build.
        synchronized (this) {
            if (event_BeaconMessagesQuery == null) {
                QueryBuilder<BeaconMessage> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 as a placeholder; the real event id is bound
                // on each call.
                queryBuilder.where(Properties.EventId.eq(null));
                event_BeaconMessagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy of the query owned by the calling thread, so setting its
        // parameter cannot interfere with another thread running the same query.
        Query<BeaconMessage> query = event_BeaconMessagesQuery.forCurrentThread();
        query.setParameter(0, eventId);
        // Loads every matching row into a list at once.
        return query.list();
    }

}
