/*
 * Maps QueuedRequest objects to a SQLite table that holds nothing but an auto-assigned integer
 * key, so each row records only that a request exists under a given id. The greenDAO base class
 * drives every read and write through these hooks. bindValues fills insert statements,
 * updateKeyAfterInsert copies the new row id back onto the object, and readKey and readEntity
 * rebuild objects from cursor rows. createTable must run on a database before any DAO call touches
 * the table, and dropTable removes the table together with all its rows.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.QueuedRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUEUED_REQUEST".
*/
public class QueuedRequestDao extends AbstractDao<QueuedRequest, Long> {

    public static final String TABLENAME = "QUEUED_REQUEST";

    /**
     * Properties of entity QueuedRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor column that readKey reads and bind index 1 in bindValues,
         * and the primary-key flag marks it as the identity column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public QueuedRequestDao(DaoConfig config) {
        super(config);
    }
    
    public QueuedRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the row with
        // the highest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUED_REQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUED_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueuedRequest entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so clearBindings has already made it NULL and SQLite assigns
        // the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QueuedRequest entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QueuedRequest readEntity(Cursor cursor, int offset) {
        QueuedRequest entity = new QueuedRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QueuedRequest entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QueuedRequest entity, long rowId) {
        // Here the new rowid is the key itself, so an object inserted with no id comes back
        // carrying it; for example, the first insert into a fresh table yields 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QueuedRequest entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QueuedRequest entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
