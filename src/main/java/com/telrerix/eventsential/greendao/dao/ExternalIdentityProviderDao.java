/*
 * Maps ExternalIdentityProvider objects, each a text id and a help URL, to and from the
 * EXTERNAL_IDENTITY_PROVIDER table for greenDAO's AbstractDao. The key is the text id supplied by
 * the entity rather than a generated row id, so inserts never write a key back into the entity.
 * Writing goes through the two bindValues overloads and reading through readKey and readEntity,
 * all using the same two-column order.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.ExternalIdentityProvider;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXTERNAL_IDENTITY_PROVIDER".
*/
public class ExternalIdentityProviderDao extends AbstractDao<ExternalIdentityProvider, String> {

    public static final String TABLENAME = "EXTERNAL_IDENTITY_PROVIDER";

    /**
     * Properties of entity ExternalIdentityProvider.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 are the cursor offsets, and each ordinal plus one is the bind
         * index.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HelpUrl = new Property(1, String.class, "helpUrl", false, "HELP_URL");
    }

    public ExternalIdentityProviderDao(DaoConfig config) {
        super(config);
    }
    
    public ExternalIdentityProviderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not an alias of the SQLite row id. Because of NOT NULL, an insert
        // fails the constraint if its id was left unbound because getId returned null.
        db.execSQL("CREATE TABLE " + constraint + "\"EXTERNAL_IDENTITY_PROVIDER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"HELP_URL\" TEXT);"); // 1: helpUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXTERNAL_IDENTITY_PROVIDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExternalIdentityProvider entity) {
        // Clearing the reused statement makes any skipped null field bind as NULL instead of
        // keeping a value from the previous entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String helpUrl = entity.getHelpUrl();
        if (helpUrl != null) {
            stmt.bindString(2, helpUrl);
        }
    }

    /**
     * Must bind the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExternalIdentityProvider entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String helpUrl = entity.getHelpUrl();
        if (helpUrl != null) {
            stmt.bindString(2, helpUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A SQL NULL in the key column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExternalIdentityProvider readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, id then helpUrl, and each SQL NULL
        // becomes null.
        ExternalIdentityProvider entity = new ExternalIdentityProvider( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // helpUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExternalIdentityProvider entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHelpUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExternalIdentityProvider entity, long rowId) {
        // The row id is ignored, because the key is the entity's own id string, which already
        // holds the stored key after insert.
        return entity.getId();
    }
    
    @Override
    public String getKey(ExternalIdentityProvider entity) {
        if(entity != null) {
            // Tolerates a null entity by returning a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExternalIdentityProvider entity) {
        // Needs a non-null entity; getKey is the variant that tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
