/*
 * Stores FavoritePerson records, keyed by an email hash string, in the FAVORITE_PERSON table
 * through greenDAO's AbstractDao. SQLite has no boolean or date type, so the bindValues methods
 * encode the flags and the update date as integers, and readEntity decodes them back. Both
 * directions must stay symmetric. The key comes from the entity itself, so inserts leave it
 * unchanged.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.FavoritePerson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FAVORITE_PERSON".
*/
public class FavoritePersonDao extends AbstractDao<FavoritePerson, String> {

    public static final String TABLENAME = "FAVORITE_PERSON";

    /**
     * Properties of entity FavoritePerson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's cursor offset, and each ordinal plus one is its bind index.
         * EmailHash is the primary key.
         */
        public final static Property EmailHash = new Property(0, String.class, "emailHash", true, "EMAIL_HASH");
        public final static Property IsActive = new Property(1, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property UpdatedOn = new Property(2, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
        public final static Property IsModified = new Property(3, Boolean.class, "isModified", false, "IS_MODIFIED");
    }

    public FavoritePersonDao(DaoConfig config) {
        super(config);
    }
    
    public FavoritePersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_ACTIVE and IS_MODIFIED hold 0 or 1, and UPDATED_ON holds milliseconds since the
        // epoch, all as INTEGER. Because the primary key is TEXT NOT NULL, an insert without an
        // email hash fails.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_PERSON\" (" + //
                "\"EMAIL_HASH\" TEXT PRIMARY KEY NOT NULL ," + // 0: emailHash
                "\"IS_ACTIVE\" INTEGER," + // 1: isActive
                "\"UPDATED_ON\" INTEGER," + // 2: updatedOn
                "\"IS_MODIFIED\" INTEGER);"); // 3: isModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_PERSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoritePerson entity) {
        // Clears the reused statement so that every null field left unbound is written as NULL,
        // not as the previous entity's value.
        stmt.clearBindings();
 
        String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(1, emailHash);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Booleans are stored as 1 or 0; for example, true binds 1L.
            stmt.bindLong(2, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            // The Date is stored as its getTime() millisecond count, which readEntity turns back
            // into a Date.
            stmt.bindLong(3, updatedOn.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(4, isModified ? 1L: 0L);
        }
    }

    /**
     * Must encode exactly like the DatabaseStatement overload above, field for field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoritePerson entity) {
        stmt.clearBindings();
 
        String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(1, emailHash);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(2, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(3, updatedOn.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(4, isModified ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the email hash key, or null when the column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FavoritePerson readEntity(Cursor cursor, int offset) {
        // Decoding inverts bindValues. Any nonzero stored flag reads as true, so 1 gives true and
        // 0 gives false. The UPDATED_ON long is wrapped in a new Date, and SQL NULL stays null in
        // every column.
        FavoritePerson entity = new FavoritePerson( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // emailHash
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isActive
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // updatedOn
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isModified
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavoritePerson entity, int offset) {
        // Refreshes an existing instance using the same decoding as the constructor form above.
        entity.setEmailHash(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setUpdatedOn(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setIsModified(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(FavoritePerson entity, long rowId) {
        // There is no generated key to copy back, so the email hash is returned unchanged as the
        // key and rowId is ignored.
        return entity.getEmailHash();
    }
    
    @Override
    public String getKey(FavoritePerson entity) {
        if(entity != null) {
            return entity.getEmailHash();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoritePerson entity) {
        // Requires a non-null entity; a null email hash means the entity has no key.
        return entity.getEmailHash() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
