/*
 * Maps SocialExternalIdentity objects to rows of the SOCIAL_EXTERNAL_IDENTITY table. Each row
 * holds an id, a text user id, a numeric event id and seven text fields: source, name, value, key,
 * provider and url. All nine columns keep one order: the Properties ordinals, the createTable
 * column list, bind indexes 1 to 9 and cursor offsets 0 to 8. AbstractDao calls bindValues to
 * write, updateKeyAfterInsert to record the assigned row id, and readKey or readEntity to load.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SocialExternalIdentity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SOCIAL_EXTERNAL_IDENTITY".
*/
public class SocialExternalIdentityDao extends AbstractDao<SocialExternalIdentity, Long> {

    public static final String TABLENAME = "SOCIAL_EXTERNAL_IDENTITY";

    /**
     * Properties of entity SocialExternalIdentity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId is a String, unlike the Long eventId. It is stored as TEXT, bound with bindString
         * and read with getString, so its value is never parsed as a number.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property EventId = new Property(2, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Source = new Property(3, String.class, "source", false, "SOURCE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
        /**
         * The generated SQL quotes every column name, which lets KEY and VALUE serve as column
         * names in SQLite.
         */
        public final static Property Key = new Property(6, String.class, "key", false, "KEY");
        public final static Property Provider = new Property(7, String.class, "provider", false, "PROVIDER");
        /**
         * Last ordinal, 8, bound at index 9 and read at offset plus 8.
         */
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
    }

    public SocialExternalIdentityDao(DaoConfig config) {
        super(config);
    }
    
    public SocialExternalIdentityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to the single CREATE TABLE. With false, a call on an existing table
        // raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no index and no UNIQUE constraint, so identical identities can be inserted
        // twice, and a filter on USER_ID or EVENT_ID reads the whole table.
        db.execSQL("CREATE TABLE " + constraint + "\"SOCIAL_EXTERNAL_IDENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"EVENT_ID\" INTEGER," + // 2: eventId
                "\"SOURCE\" TEXT," + // 3: source
                "\"NAME\" TEXT," + // 4: name
                "\"VALUE\" TEXT," + // 5: value
                "\"KEY\" TEXT," + // 6: key
                "\"PROVIDER\" TEXT," + // 7: provider
                "\"URL\" TEXT);"); // 8: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOCIAL_EXTERNAL_IDENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SocialExternalIdentity entity) {
        // Statements are reused, and every null field below is skipped. Clearing first turns each
        // skipped parameter into NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id stays NULL, so SQLite picks the next AUTOINCREMENT row id and
            // updateKeyAfterInsert copies it back.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // The text fields take bind indexes 2 and 4 to 9 in ordinal order plus one. Moving a
            // column means changing both overloads and both readEntity methods.
            stmt.bindString(2, userId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // eventId is the only numeric field besides id, bound as a long at index 3.
            stmt.bindLong(3, eventId);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(7, key);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(8, provider);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SocialExternalIdentity entity) {
        // Same nine bindings for Android's SQLiteStatement. It must stay in step with the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(3, eventId);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(7, key);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(8, provider);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first column of the entity's block, read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SocialExternalIdentity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order to the constructor. With offset 1, id comes from
        // column 1 and url from column 9.
        SocialExternalIdentity entity = new SocialExternalIdentity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // eventId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // source
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // value
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // provider
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SocialExternalIdentity entity, int offset) {
        // Refreshes an existing instance. Each setter runs even for NULL columns, so fields
        // cleared in the database become null in the object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvider(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SocialExternalIdentity entity, long rowId) {
        // Stores the row id from the insert so this object now refers to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SocialExternalIdentity entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SocialExternalIdentity entity) {
        // Expects a non-null entity and reports whether an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that this entity type may be updated in place through this DAO.
        return true;
    }
    
}
