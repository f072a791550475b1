/*
 * Persists EventItemLike records in the EVENT_ITEM_LIKE table, keyed by an autoincrement _id
 * column. bindValues writes the four fields at bind indexes 1 to 4, and the readers take them from
 * offset plus 0 to 3. After an insert, updateKeyAfterInsert copies SQLite's new row id into the
 * entity, so hasKey becomes true and later key-based operations can address that row. A unique
 * index on EVENT_ITEM_ID plus USER_ID rejects a second row for the same item and user when both
 * values are non-null.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.EventItemLike;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EVENT_ITEM_LIKE".
*/
public class EventItemLikeDao extends AbstractDao<EventItemLike, Long> {

    public static final String TABLENAME = "EVENT_ITEM_LIKE";

    /**
     * Properties of entity EventItemLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, stored under the column name _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventItemId = new Property(1, Long.class, "eventItemId", false, "EVENT_ITEM_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property EventItemType = new Property(3, String.class, "eventItemType", false, "EVENT_ITEM_TYPE");
    }


    public EventItemLikeDao(DaoConfig config) {
        super(config);
    }
    
    public EventItemLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an id, even after a delete. The statement after
        // this one adds the unique index on EVENT_ITEM_ID plus USER_ID, so inserting an existing
        // pair fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_ITEM_LIKE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_ITEM_ID\" INTEGER," + // 1: eventItemId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"EVENT_ITEM_TYPE\" TEXT);"); // 3: eventItemType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EVENT_ITEM_LIKE_EVENT_ITEM_ID_USER_ID ON EVENT_ITEM_LIKE" +
                " (\"EVENT_ITEM_ID\",\"USER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_ITEM_LIKE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventItemLike entity) {
        // Clearing matters for id in particular: when getId is null, _id stays NULL and SQLite
        // assigns one more than the largest id ever used. For example, the next insert after id 7
        // gets 8, even if 7 was deleted.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(2, eventItemId);
        }
 
        java.lang.String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        java.lang.String eventItemType = entity.getEventItemType();
        if (eventItemType != null) {
            stmt.bindString(4, eventItemType);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep the two in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventItemLike entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(2, eventItemId);
        }
 
        java.lang.String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        java.lang.String eventItemType = entity.getEventItemType();
        if (eventItemType != null) {
            stmt.bindString(4, eventItemType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, returning null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EventItemLike readEntity(Cursor cursor, int offset) {
        // Column positions follow the Properties ordinals shifted by offset, e.g. with offset 3
        // userId is read from column 5.
        EventItemLike entity = new EventItemLike( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventItemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // eventItemType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventItemLike entity, int offset) {
        // Every field is overwritten, with NULL columns setting null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEventItemType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EventItemLike entity, long rowId) {
        // Writes the generated row id back into the entity and returns it as the key, so an entity
        // inserted with a null id now holds, for example, 8.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventItemLike entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EventItemLike entity) {
        // A null id means the entity has not yet been given a row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
