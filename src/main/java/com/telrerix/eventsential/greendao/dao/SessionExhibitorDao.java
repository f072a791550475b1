/*
 * Maps SessionExhibitor objects to rows of the SESSION_EXHIBITOR table, which links a session id
 * to an exhibitor id with a sort order, on top of greenDAO's AbstractDao. One column layout runs
 * through the whole class: id, session, exhibitor, sort order. The Properties ordinals, the column
 * order in createTable, the bind indexes and the cursor offsets all follow it, so a change to one
 * must be made in all four. AbstractDao drives the calls: bindValues fills insert and update
 * statements, updateKeyAfterInsert stores the row id SQLite assigned, and readKey and readEntity
 * turn query results back into objects.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SessionExhibitor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SESSION_EXHIBITOR".
*/
public class SessionExhibitorDao extends AbstractDao<SessionExhibitor, Long> {

    public static final String TABLENAME = "SESSION_EXHIBITOR";

    /**
     * Properties of entity SessionExhibitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks the key column. Each ordinal is also the
         * zero-based offset that readEntity reads and one less than the one-based bind index, so
         * SortOrder, ordinal 3, binds at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property ExhibitorId = new Property(2, Long.class, "exhibitorId", false, "EXHIBITOR_ID");
        public final static Property SortOrder = new Property(3, Integer.class, "sortOrder", false, "SORT_ORDER");
    }

    public SessionExhibitorDao(DaoConfig config) {
        super(config);
    }
    
    public SessionExhibitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix goes only into the CREATE TABLE text. Passing false when the table already
        // exists makes SQLite reject the statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of the UNIQUE clause with ON CONFLICT REPLACE, inserting a second link for
        // session 5 and exhibitor 9 deletes the earlier row and keeps the new one under a fresh
        // _id. SQLite treats NULLs as distinct in UNIQUE columns, so rows with a null session or
        // exhibitor id never replace each other.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_EXHIBITOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" INTEGER," + // 1: sessionId
                "\"EXHIBITOR_ID\" INTEGER," + // 2: exhibitorId
                "\"SORT_ORDER\" INTEGER," + // 3: sortOrder
                "UNIQUE (\"SESSION_ID\",\"EXHIBITOR_ID\") ON CONFLICT REPLACE);"); // as DBMigrationHelper builds it
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_EXHIBITOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionExhibitor entity) {
        // The same statement is reused from row to row, and null fields are skipped below. Without
        // clearing, a value bound for the previous entity would be written again, while cleared
        // parameters bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and the AUTOINCREMENT key then gets a new row id
            // from SQLite.
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(3, exhibitorId);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            // The Integer widens to a long for binding, and readEntity reads it back with getInt,
            // so values stay in int range.
            stmt.bindLong(4, sortOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionExhibitor entity) {
        // Mirrors the DatabaseStatement version for Android's own SQLiteStatement. Both must bind
        // the same fields at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(3, exhibitorId);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(4, sortOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SessionExhibitor readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's four columns start partway through a cursor row. With
        // offset 2, id comes from column 2 and sortOrder from column 5.
        SessionExhibitor entity = new SessionExhibitor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // exhibitorId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sortOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SessionExhibitor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExhibitorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSortOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SessionExhibitor entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update, delete or
        // getKey by this object targets the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SessionExhibitor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionExhibitor entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
