/*
 * Maps UserExternalIdentity objects to USER_EXTERNAL_IDENTITY rows for greenDAO's AbstractDao,
 * with every field a String stored in a TEXT column. Unlike the other DAOs, it keys rows by a
 * caller-supplied text ID instead of a number that SQLite generates. The entity must therefore
 * carry its id before insert, and updateKeyAfterInsert only hands that id back. bindValues writes
 * the seven fields to parameters 1 to 7 in ordinal order, and readKey and readEntity read them
 * from cursor columns starting at offset.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.UserExternalIdentity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_EXTERNAL_IDENTITY".
*/
public class UserExternalIdentityDao extends AbstractDao<UserExternalIdentity, String> {

    public static final String TABLENAME = "USER_EXTERNAL_IDENTITY";

    /**
     * Properties of entity UserExternalIdentity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named ID rather than _id, and it holds text.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Auth = new Property(2, String.class, "auth", false, "AUTH");
        public final static Property Provider = new Property(3, String.class, "provider", false, "PROVIDER");
        public final static Property ExternalName = new Property(4, String.class, "externalName", false, "EXTERNAL_NAME");
        public final static Property ExternalKey = new Property(5, String.class, "externalKey", false, "EXTERNAL_KEY");
        public final static Property ProfileUrl = new Property(6, String.class, "profileUrl", false, "PROFILE_URL");
    }

    public UserExternalIdentityDao(DaoConfig config) {
        super(config);
    }
    
    public UserExternalIdentityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL makes the id required and unique. Inserting a row whose id is
        // null fails the NOT NULL constraint, and inserting a second row with an existing id fails
        // the key's uniqueness. There is no AUTOINCREMENT and no secondary index; the primary key
        // provides lookup by id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_EXTERNAL_IDENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AUTH\" TEXT," + // 2: auth
                "\"PROVIDER\" TEXT," + // 3: provider
                "\"EXTERNAL_NAME\" TEXT," + // 4: externalName
                "\"EXTERNAL_KEY\" TEXT," + // 5: externalKey
                "\"PROFILE_URL\" TEXT);"); // 6: profileUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table together with the index SQLite keeps for its primary key.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_EXTERNAL_IDENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserExternalIdentity entity) {
        // Cleared so that any null field, including a null id, is sent as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // The key is bound as text with bindString, because the ID column is TEXT.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(3, auth);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(4, provider);
        }
 
        String externalName = entity.getExternalName();
        if (externalName != null) {
            stmt.bindString(5, externalName);
        }
 
        String externalKey = entity.getExternalKey();
        if (externalKey != null) {
            stmt.bindString(6, externalKey);
        }
 
        String profileUrl = entity.getProfileUrl();
        if (profileUrl != null) {
            stmt.bindString(7, profileUrl);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserExternalIdentity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(3, auth);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(4, provider);
        }
 
        String externalName = entity.getExternalName();
        if (externalName != null) {
            stmt.bindString(5, externalName);
        }
 
        String externalKey = entity.getExternalKey();
        if (externalKey != null) {
            stmt.bindString(6, externalKey);
        }
 
        String profileUrl = entity.getProfileUrl();
        if (profileUrl != null) {
            stmt.bindString(7, profileUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the String key from the ID column, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserExternalIdentity readEntity(Cursor cursor, int offset) {
        // All seven columns are read with getString, in constructor parameter order.
        UserExternalIdentity entity = new UserExternalIdentity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // auth
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // provider
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // externalName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // externalKey
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // profileUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserExternalIdentity entity, int offset) {
        // Overwrites each field from the row, including the key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuth(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvider(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExternalName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExternalKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProfileUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserExternalIdentity entity, long rowId) {
        // rowId is ignored because the table's key is the text ID, not SQLite's internal rowid.
        // The id the entity held before insert is returned unchanged: an entity inserted with id
        // "a" and rowId 7 still reports the key "a".
        return entity.getId();
    }
    
    @Override
    public String getKey(UserExternalIdentity entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserExternalIdentity entity) {
        // Needs a non-null entity. An entity without an id has no key and, given the NOT NULL
        // constraint, cannot be inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
