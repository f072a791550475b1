/*
 * Stores EventItemType rows that pair an ITEM_ID key with an ITEM_TYPE text. ITEM_ID is declared
 * INTEGER PRIMARY KEY, which makes it SQLite's rowid. An insert with a null itemId therefore gets
 * a generated value, which updateKeyAfterInsert copies back into the entity. Binding uses indexes
 * 1 and 2, and reading uses offset plus 0 and 1.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.EventItemType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EVENT_ITEM_TYPE".
*/
public class EventItemTypeDao extends AbstractDao<EventItemType, Long> {

    public static final String TABLENAME = "EVENT_ITEM_TYPE";

    /**
     * Properties of entity EventItemType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks itemId as the primary key.
         */
        public final static Property ItemId = new Property(0, Long.class, "itemId", true, "ITEM_ID");
        public final static Property ItemType = new Property(1, String.class, "itemType", false, "ITEM_TYPE");
    }


    public EventItemTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EventItemTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite usually assigns one more than the current largest ITEM_ID.
        // After the highest row is deleted, its value can be handed out again. No extra index is
        // created because the key is the rowid itself.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_ITEM_TYPE\" (" + //
                "\"ITEM_ID\" INTEGER PRIMARY KEY ," + // 0: itemId
                "\"ITEM_TYPE\" TEXT);"); // 1: itemType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_ITEM_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventItemType entity) {
        // Clearing leaves ITEM_ID NULL when itemId is null, which lets SQLite generate the key
        // instead of reusing the value bound for the previous entity.
        stmt.clearBindings();
 
        Long itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(1, itemId);
        }
 
        java.lang.String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(2, itemType);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; keep it identical to the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventItemType entity) {
        stmt.clearBindings();
 
        Long itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(1, itemId);
        }
 
        java.lang.String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(2, itemType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, with NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EventItemType readEntity(Cursor cursor, int offset) {
        EventItemType entity = new EventItemType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // itemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // itemType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventItemType entity, int offset) {
        entity.setItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EventItemType entity, long rowId) {
        // Copies the rowid into itemId, e.g. an insert into a table whose largest ITEM_ID is 4
        // usually sets it to 5.
        entity.setItemId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventItemType entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getItemId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EventItemType entity) {
        // A null itemId marks an entity that has not been inserted or given a key.
        return entity.getItemId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
