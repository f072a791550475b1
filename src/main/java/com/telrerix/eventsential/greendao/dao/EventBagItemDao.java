/*
 * Maps EventBagItem objects to rows of the EVENT_BAG_ITEM table for greenDAO, keeping one
 * ordinal-to-column order across the Properties, createTable, both bindValues overloads and both
 * readEntity methods. Unlike tables declared with AUTOINCREMENT, the key column "ID" is a plain
 * INTEGER PRIMARY KEY, so ids supplied by callers are stored as given. Boolean fields are stored
 * as INTEGER 1 or 0, and any null field as NULL, so each flag keeps three states. greenDAO calls
 * bindValues for writes, readEntity and readKey for loads, and updateKeyAfterInsert after each
 * insert.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.EventBagItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENT_BAG_ITEM".
*/
public class EventBagItemDao extends AbstractDao<EventBagItem, Long> {

    /**
     * Must match the literal table name inside createTable and dropTable.
     */
    public static final String TABLENAME = "EVENT_BAG_ITEM";

    /**
     * Properties of entity EventBagItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column here is "ID", not "_id". Queries that name the column must use
         * Properties.Id rather than a hard-coded name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property OtherEmailHash = new Property(3, String.class, "otherEmailHash", false, "OTHER_EMAIL_HASH");
        public final static Property Notes = new Property(4, String.class, "notes", false, "NOTES");
        /**
         * Boolean properties map to INTEGER columns. The conversion to 1/0 and back happens in
         * bindValues and readEntity.
         */
        public final static Property IsActive = new Property(5, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsModified = new Property(6, Boolean.class, "isModified", false, "IS_MODIFIED");
        /**
         * Highest ordinal, 7, so it is bound as parameter 8 and read at offset + 7.
         */
        public final static Property OtherItemId = new Property(7, Long.class, "otherItemId", false, "OTHER_ITEM_ID");
    }

    public EventBagItemDao(DaoConfig config) {
        super(config);
    }
    
    public EventBagItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, CREATE TABLE IF NOT EXISTS makes a repeat call do nothing. With false, a
        // repeat call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "ID" is INTEGER PRIMARY KEY without AUTOINCREMENT. An explicit id is stored as given,
        // and a duplicate id makes a plain insert fail on the key constraint. A NULL id normally
        // gets one more than the largest existing rowid, so the id of a deleted top row can be
        // issued again.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_BAG_ITEM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"TYPE\" TEXT," + // 2: type
                "\"OTHER_EMAIL_HASH\" TEXT," + // 3: otherEmailHash
                "\"NOTES\" TEXT," + // 4: notes
                "\"IS_ACTIVE\" INTEGER," + // 5: isActive
                "\"IS_MODIFIED\" INTEGER," + // 6: isModified
                "\"OTHER_ITEM_ID\" INTEGER);"); // 7: otherItemId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_BAG_ITEM\"";
        // Removes the table and every stored item. With ifExists false, a missing table raises an
        // SQL error.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventBagItem entity) {
        // Clears leftovers from any earlier entity bound to the same statement, so that fields
        // skipped below for null really end up NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite pick the key. A non-null id is written
        // as the row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String otherEmailHash = entity.getOtherEmailHash();
        if (otherEmailHash != null) {
            stmt.bindString(4, otherEmailHash);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
 
        // Booleans are bound as 1 or 0. A null flag is skipped and stays NULL, so true, false and
        // unknown all survive a round trip.
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(6, isActive ? 1L: 0L);
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(7, isModified ? 1L: 0L);
        }
 
        // Last of the eight parameters, matching the eight columns in createTable. Adding a column
        // means adding a parameter here at index ordinal + 1.
        Long otherItemId = entity.getOtherItemId();
        if (otherItemId != null) {
            stmt.bindLong(8, otherItemId);
        }
    }

    /**
     * Same mapping for a raw Android SQLiteStatement. greenDAO calls whichever overload fits its
     * statement, so any change must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventBagItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String otherEmailHash = entity.getOtherEmailHash();
        if (otherEmailHash != null) {
            stmt.bindString(4, otherEmailHash);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(6, isActive ? 1L: 0L);
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(7, isModified ? 1L: 0L);
        }
 
        Long otherItemId = entity.getOtherItemId();
        if (otherItemId != null) {
            stmt.bindLong(8, otherItemId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column. A NULL key yields null rather than the 0
        // that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EventBagItem readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal. For example, with offset 0, isActive comes from
        // column 5, and with offset 8 it comes from column 13.
        EventBagItem entity = new EventBagItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // otherEmailHash
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // notes
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isActive
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isModified
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // otherItemId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventBagItem entity, int offset) {
        // Overwrites every field of an existing instance from the row, including setting fields to
        // null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOtherEmailHash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNotes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getShort(...) != 0 means any nonzero stored value, such as 1, 2 or -1, reads back as
        // true, and only 0 reads as false.
        entity.setIsActive(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsModified(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setOtherItemId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EventBagItem entity, long rowId) {
        // Because "ID" aliases the rowid, the rowId SQLite reports is the stored key. For example,
        // an item inserted with a null id into a table whose largest id is 41 gets 42 written
        // back.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventBagItem entity) {
        // Tolerates a null entity by returning null, whereas hasKey below throws
        // NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EventBagItem entity) {
        // An item with a null id has no key yet, and its key is supplied when it is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against rows of this entity.
        return true;
    }
    
}
