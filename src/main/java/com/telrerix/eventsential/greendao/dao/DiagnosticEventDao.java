/*
 * Maps DiagnosticEvent objects to rows of the DIAGNOSTIC_EVENT SQLite table, and greenDAO calls
 * these overrides when it inserts, updates, loads and keys entities. A single column order ties
 * the methods together. A field's Properties ordinal is its column position in createTable and its
 * cursor position relative to offset in readEntity, and it is one less than its parameter index in
 * bindValues. Dates are stored as epoch milliseconds and null fields as SQL NULL. createTable must
 * have run before any row is read or written, and dropTable removes the table together with all
 * its rows.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.DiagnosticEvent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIAGNOSTIC_EVENT".
*/
public class DiagnosticEventDao extends AbstractDao<DiagnosticEvent, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable, because those
     * statements do not read this constant.
     */
    public static final String TABLENAME = "DIAGNOSTIC_EVENT";

    /**
     * Properties of entity DiagnosticEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, Java type, field name, key flag and column name. The
         * ordinal must equal the column's position in createTable so that it agrees with the
         * cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property EventId = new Property(2, Long.class, "eventId", false, "EVENT_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        /**
         * Declared as java.util.Date while its column is INTEGER; bindValues and readEntity
         * convert in both directions through milliseconds.
         */
        public final static Property Timestamp = new Property(5, java.util.Date.class, "timestamp", false, "TIMESTAMP");
    }

    public DiagnosticEventDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao only. Unlike ExhibitorDao, this DAO keeps no reference of
     * its own, because it has no attachEntity override.
     */
    public DiagnosticEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it again on an
        // existing table does nothing. With false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's rowid. A NULL id is
        // filled in by SQLite, and ids of deleted rows are never handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DIAGNOSTIC_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"EVENT_ID\" INTEGER," + // 2: eventId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"MESSAGE\" TEXT," + // 4: message
                "\"TIMESTAMP\" INTEGER);"); // 5: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAGNOSTIC_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiagnosticEvent entity) {
        // The statement may be reused for several entities. Clearing first means a parameter
        // skipped below for a null field stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // Parameter index is ordinal plus one, because SQLite parameters start at 1 and ordinals
        // start at 0. A null id leaves parameter 1 NULL, so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(3, eventId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
 
        // Bound as milliseconds since the epoch. For example, a Date at 1500 ms binds 1500, and
        // readEntity turns 1500 back into an equal Date.
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(6, timestamp.getTime());
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a raw Android SQLiteStatement. greenDAO
     * calls whichever matches the statement it holds, so both overloads must bind the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiagnosticEvent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(3, eventId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
 
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(6, timestamp.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, so it is read at offset itself. The isNull check
        // returns null for a NULL key, where getLong would return 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiagnosticEvent readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. For example, with offset
        // 3, message is read from column 7 and timestamp from column 8.
        DiagnosticEvent entity = new DiagnosticEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // eventId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiagnosticEvent entity, int offset) {
        // Refreshes an existing instance in place. Every field is overwritten, and NULL columns
        // set the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEventId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DiagnosticEvent entity, long rowId) {
        // rowId is the rowid of the inserted row. Because "_id" aliases the rowid, writing it back
        // gives the entity its stored key. For example, inserting with a null id into an empty
        // table gives rowId 1, and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiagnosticEvent entity) {
        // A null entity yields a null key here, whereas hasKey dereferences its argument and
        // throws NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiagnosticEvent entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against rows of this entity.
        return true;
    }
    
}
