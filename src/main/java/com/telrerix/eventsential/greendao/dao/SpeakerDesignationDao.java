/*
 * Maps SpeakerDesignation objects to a SQLite table with a single column, the Long key ID, on top
 * of greenDAO's AbstractDao. createTable and dropTable manage the schema. The bindValues overloads
 * copy an entity into a statement, and readKey and the readEntity methods rebuild it from a
 * cursor. updateKeyAfterInsert writes the new row id back into the entity. Every conversion uses
 * one position: column offset + 0 and parameter 1.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SpeakerDesignation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPEAKER_DESIGNATION".
*/
public class SpeakerDesignationDao extends AbstractDao<SpeakerDesignation, Long> {

    public static final String TABLENAME = "SPEAKER_DESIGNATION";

    /**
     * Properties of entity SpeakerDesignation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public SpeakerDesignationDao(DaoConfig config) {
        super(config);
    }
    
    public SpeakerDesignationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPEAKER_DESIGNATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEAKER_DESIGNATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeakerDesignation entity) {
        // Clearing first matters because statements are reused: a null id is left unbound and is
        // written as NULL rather than the previous entity's id, and on insert a NULL INTEGER
        // PRIMARY KEY lets SQLite choose the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeakerDesignation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 3 the key
        // comes from column 3; a NULL column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SpeakerDesignation readEntity(Cursor cursor, int offset) {
        SpeakerDesignation entity = new SpeakerDesignation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SpeakerDesignation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SpeakerDesignation entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY and so stands for SQLite's row id; storing rowId as the
        // entity's key lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SpeakerDesignation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpeakerDesignation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
