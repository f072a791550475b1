/*
 * Maps Message objects to rows of a SQLite table keyed by a text ID and back again, supplying the
 * hooks that greenDAO's AbstractDao calls during insert, update, load and refresh. A single column
 * order, fixed by the Properties ordinals, is relied on in three places at once: the CREATE TABLE
 * column list, the 1-based bind indexes in bindValues (ordinal + 1) and the cursor reads in
 * readEntity (offset + ordinal). Booleans travel as INTEGER 1/0 and dates as epoch milliseconds. A
 * null field becomes NULL in the table and comes back as null, never as a default.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, String> {

    /**
     * Must match the quoted name in createTable and dropTable, which spell the table out literally
     * instead of using this constant.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is also the column position used by bindValues and readEntity, and
         * only Id is flagged as the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property OtherPartyId = new Property(1, String.class, "otherPartyId", false, "OTHER_PARTY_ID");
        public final static Property TenantId = new Property(2, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property EventId = new Property(3, Long.class, "eventId", false, "EVENT_ID");
        /**
         * Held as a Boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsOutgoing = new Property(4, Boolean.class, "isOutgoing", false, "IS_OUTGOING");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * Converted to epoch milliseconds for storage, unlike Timestamp below, which is already a
         * Long and is stored without conversion.
         */
        public final static Property SentOn = new Property(6, java.util.Date.class, "sentOn", false, "SENT_ON");
        public final static Property Timestamp = new Property(7, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property IsRead = new Property(8, Boolean.class, "isRead", false, "IS_READ");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, a second call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so the key is not the SQLite row ID and a Message whose
        // id is null cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"OTHER_PARTY_ID\" TEXT," + // 1: otherPartyId
                "\"TENANT_ID\" INTEGER," + // 2: tenantId
                "\"EVENT_ID\" INTEGER," + // 3: eventId
                "\"IS_OUTGOING\" INTEGER," + // 4: isOutgoing
                "\"CONTENT\" TEXT," + // 5: content
                "\"SENT_ON\" INTEGER," + // 6: sentOn
                "\"TIMESTAMP\" INTEGER," + // 7: timestamp
                "\"IS_READ\" INTEGER);"); // 8: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails instead of being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // The statement is reused for many entities; clearing resets every parameter to NULL, so a
        // field skipped below is stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so the field with ordinal 0 goes to index 1 and IsRead
            // (ordinal 8) to index 9.
            stmt.bindString(1, id);
        }
 
        String otherPartyId = entity.getOtherPartyId();
        if (otherPartyId != null) {
            stmt.bindString(2, otherPartyId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(3, tenantId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(4, eventId);
        }
 
        Boolean isOutgoing = entity.getIsOutgoing();
        if (isOutgoing != null) {
            // true binds 1 and false binds 0.
            stmt.bindLong(5, isOutgoing ? 1L: 0L);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        java.util.Date sentOn = entity.getSentOn();
        if (sentOn != null) {
            // getTime gives milliseconds since the epoch; a Date 1.5 seconds after the epoch binds
            // 1500.
            stmt.bindLong(7, sentOn.getTime());
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(8, timestamp);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(9, isRead ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String otherPartyId = entity.getOtherPartyId();
        if (otherPartyId != null) {
            stmt.bindString(2, otherPartyId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(3, tenantId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(4, eventId);
        }
 
        Boolean isOutgoing = entity.getIsOutgoing();
        if (isOutgoing != null) {
            stmt.bindLong(5, isOutgoing ? 1L: 0L);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        java.util.Date sentOn = entity.getSentOn();
        if (sentOn != null) {
            stmt.bindLong(7, sentOn.getTime());
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(8, timestamp);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(9, isRead ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is always the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal: with offset 0, ID comes from column 0 and IS_READ
        // from column 8; if this entity's columns start at column 9 of a wider row, they come from
        // 9 and 17.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // otherPartyId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // tenantId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // eventId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isOutgoing
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // sentOn
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // timestamp
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // isRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOtherPartyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTenantId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEventId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsOutgoing(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSentOn(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setTimestamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIsRead(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(Message entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(Message entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
