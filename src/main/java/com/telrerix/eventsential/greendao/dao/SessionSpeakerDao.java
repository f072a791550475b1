/*
 * Maps SessionSpeaker objects to rows of the SESSION_SPEAKER table, which joins a session id to a
 * speaker id and carries a sort order and a speaker designation id. The five columns keep one
 * order everywhere: Properties ordinals, createTable, the bind indexes 1 to 5 and the cursor
 * offsets 0 to 4. AbstractDao calls bindValues when writing, updateKeyAfterInsert after an insert,
 * and readKey or readEntity when loading, so these methods must agree on that order.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SessionSpeaker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION_SPEAKER".
*/
public class SessionSpeakerDao extends AbstractDao<SessionSpeaker, Long> {

    public static final String TABLENAME = "SESSION_SPEAKER";

    /**
     * Properties of entity SessionSpeaker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property SpeakerId = new Property(2, Long.class, "speakerId", false, "SPEAKER_ID");
        public final static Property SortOrder = new Property(3, Integer.class, "sortOrder", false, "SORT_ORDER");
        /**
         * The fifth column, ordinal 4, binds at index 5 and is read at offset plus 4.
         */
        public final static Property SpeakerDesignationId = new Property(4, Long.class, "speakerDesignationId", false, "SPEAKER_DESIGNATION_ID");
    }

    public SessionSpeakerDao(DaoConfig config) {
        super(config);
    }
    
    public SessionSpeakerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the CREATE TABLE gets the prefix. With false, a second call on an existing table
        // fails in SQLite. Because SQLite treats NULLs as distinct under UNIQUE, two rows with a
        // null session or speaker id don't replace each other.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As the version 8 upgrade step builds it: a second row for the same session and speaker
        // replaces the first.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_SPEAKER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" INTEGER," + // 1: sessionId
                "\"SPEAKER_ID\" INTEGER," + // 2: speakerId
                "\"SORT_ORDER\" INTEGER," + // 3: sortOrder
                "\"SPEAKER_DESIGNATION_ID\" INTEGER," + // 4: speakerDesignationId
                "UNIQUE (\"SESSION_ID\",\"SPEAKER_ID\") ON CONFLICT REPLACE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_SPEAKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionSpeaker entity) {
        // The reused statement keeps earlier bindings, and null fields below are not bound.
        // Clearing first makes every skipped field NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With no id bound, the AUTOINCREMENT column receives the next row id on insert.
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long speakerId = entity.getSpeakerId();
        if (speakerId != null) {
            stmt.bindLong(3, speakerId);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            // sortOrder is an Integer widened to a long here and read back with getInt.
            stmt.bindLong(4, sortOrder);
        }
 
        Long speakerDesignationId = entity.getSpeakerDesignationId();
        if (speakerDesignationId != null) {
            // A null designation leaves parameter 5 NULL, and readEntity turns that NULL back into
            // a null Long.
            stmt.bindLong(5, speakerDesignationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionSpeaker entity) {
        // Same mapping for Android's SQLiteStatement. Any column added to one overload must be
        // added to the other at the same index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long speakerId = entity.getSpeakerId();
        if (speakerId != null) {
            stmt.bindLong(3, speakerId);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(4, sortOrder);
        }
 
        Long speakerDesignationId = entity.getSpeakerDesignationId();
        if (speakerDesignationId != null) {
            stmt.bindLong(5, speakerDesignationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the offset, without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SessionSpeaker readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order. With offset 0 a row (4, 10, 22, 1, NULL)
        // becomes id 4, session 10, speaker 22, sort order 1 and a null designation.
        SessionSpeaker entity = new SessionSpeaker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // speakerId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sortOrder
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // speakerDesignationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SessionSpeaker entity, int offset) {
        // Refills an existing instance rather than creating one. Every field is set, nulls
        // included, so no stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSpeakerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSortOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSpeakerDesignationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SessionSpeaker entity, long rowId) {
        // Stores the new row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SessionSpeaker entity) {
        // Accepts a null entity and returns null for it, while hasKey below expects a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionSpeaker entity) {
        // True only once an id has been set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
