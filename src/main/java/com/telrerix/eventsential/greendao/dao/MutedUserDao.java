/*
 * Persists MutedUser objects in a table keyed by a text user ID, through the hooks that
 * AbstractDao calls. bindValues copies an entity's fields into a prepared statement; readKey and
 * the two readEntity methods turn a cursor row back into a key or an entity; the key methods
 * report the user ID. Column positions are shared by the Properties ordinals, the CREATE TABLE
 * order, the bind indexes (ordinal + 1) and the cursor reads (offset + ordinal), so all four must
 * change together. IsActive and IsModified are stored as INTEGER 1/0 and UpdatedOn as epoch
 * milliseconds.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.MutedUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUTED_USER".
*/
public class MutedUserDao extends AbstractDao<MutedUser, String> {

    public static final String TABLENAME = "MUTED_USER";

    /**
     * Properties of entity MutedUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; its column is the value that getKey, hasKey and readKey
         * work with.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IsActive = new Property(2, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property UpdatedOn = new Property(3, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
        public final static Property IsModified = new Property(4, Boolean.class, "isModified", false, "IS_MODIFIED");
    }

    public MutedUserDao(DaoConfig config) {
        super(config);
    }
    
    public MutedUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call with true a no-op instead of a failure.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so each user ID appears at most once and a
        // MutedUser without one cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"MUTED_USER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NAME\" TEXT," + // 1: name
                "\"IS_ACTIVE\" INTEGER," + // 2: isActive
                "\"UPDATED_ON\" INTEGER," + // 3: updatedOn
                "\"IS_MODIFIED\" INTEGER);"); // 4: isModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUTED_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MutedUser entity) {
        // Resetting all parameters to NULL first means a null field left unbound below is written
        // as NULL, not as the value from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Booleans become 1 or 0 in the INTEGER column.
            stmt.bindLong(3, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            // Stored as milliseconds since the epoch, read back with new Date(long).
            stmt.bindLong(4, updatedOn.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(5, isModified ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MutedUser entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(3, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(4, updatedOn.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(5, isModified ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of this entity's columns at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MutedUser readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal; with offset 0 that is USER_ID at 0 through
        // IS_MODIFIED at 4.
        MutedUser entity = new MutedUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isActive
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updatedOn
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isModified
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MutedUser entity, int offset) {
        // Updates an existing instance in place, including its user ID; NULL columns set the
        // matching fields to null.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsActive(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setUpdatedOn(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setIsModified(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(MutedUser entity, long rowId) {
        // rowId plays no part: the key is the text user ID already on the entity.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(MutedUser entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MutedUser entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh existing MutedUser objects through the three-argument
        // readEntity.
        return true;
    }
    
}
