/*
 * Maps Widget objects to WIDGET rows for greenDAO's AbstractDao, each holding a numeric id, a type
 * text and a tenant number. The id column is SQLite's rowid, so a widget inserted without an id
 * receives one, and updateKeyAfterInsert stores it in the entity. The Properties ordinals, CREATE
 * TABLE order, bind indexes and cursor offsets describe the same three columns and must change
 * together.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Widget;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WIDGET".
*/
public class WidgetDao extends AbstractDao<Widget, Long> {

    public static final String TABLENAME = "WIDGET";

    /**
     * Properties of entity Widget.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        /**
         * TenantId is ordinal 2 here but 1 in USER_ROLE, so its bind index and cursor offset
         * differ between the two DAOs.
         */
        public final static Property TenantId = new Property(2, Long.class, "tenantId", false, "TENANT_ID");
    }

    public WidgetDao(DaoConfig config) {
        super(config);
    }
    
    public WidgetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT may reuse the largest freed id: with rows 1 to
        // 5 and row 5 deleted, the next insert gets 5 again.
        db.execSQL("CREATE TABLE " + constraint + "\"WIDGET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TENANT_ID\" INTEGER);"); // 2: tenantId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIDGET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Widget entity) {
        // Clears the values of the last entity bound to this reused statement, so null fields
        // below become NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound lets SQLite pick the rowid at insert.
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(3, tenantId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Widget entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(3, tenantId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at the offset; a NULL gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Widget readEntity(Cursor cursor, int offset) {
        Widget entity = new Widget( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tenantId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Widget entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTenantId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Widget entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity now holds its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Widget entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Widget entity) {
        // Requires a non-null entity; false means the widget has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
