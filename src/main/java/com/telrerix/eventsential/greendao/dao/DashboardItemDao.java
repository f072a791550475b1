/*
 * Maps DashboardItem objects to rows of the DASHBOARD_ITEM table and back for greenDAO, using no
 * primary key. Rows are written by binding each non-null field to an insert or update statement,
 * and read by copying cursor columns into a new or existing entity. Column positions are fixed by
 * the Properties ordinals 0 to 4. These ordinals also give the cursor offsets, and with one added
 * the statement bind indexes, so all three must change together.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.DashboardItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DASHBOARD_ITEM".
*/
public class DashboardItemDao extends AbstractDao<DashboardItem, Void> {

    public static final String TABLENAME = "DASHBOARD_ITEM";

    /**
     * Properties of entity DashboardItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each entry gives the ordinal, the Java type, the property name, the primary-key flag and
         * the column name. The flag is false for every column, Id included, and the ordinal is the
         * column's position in the CREATE TABLE and the cursor layout.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property SortOrder = new Property(2, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property GroupNumber = new Property(3, Integer.class, "groupNumber", false, "GROUP_NUMBER");
        public final static Property ContentJson = new Property(4, String.class, "contentJson", false, "CONTENT_JSON");
    }

    public DashboardItemDao(DaoConfig config) {
        super(config);
    }
    
    public DashboardItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and its index, so a repeated call with true
        // skips both, while with false an existing table makes the first statement throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, UNIQUE or a key, so duplicate ID values and all-null rows are
        // accepted. The EVENT_ID index serves queries that filter or sort by event id.
        db.execSQL("CREATE TABLE " + constraint + "\"DASHBOARD_ITEM\" (" + //
                "\"EVENT_ID\" INTEGER," + // 0: eventId
                "\"ID\" TEXT," + // 1: id
                "\"SORT_ORDER\" INTEGER," + // 2: sortOrder
                "\"GROUP_NUMBER\" INTEGER," + // 3: groupNumber
                "\"CONTENT_JSON\" TEXT);"); // 4: contentJson
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DASHBOARD_ITEM_EVENT_ID" +
                " ON DASHBOARD_ITEM" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IDX_DASHBOARD_ITEM_EVENT_ID index is removed together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DASHBOARD_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DashboardItem entity) {
        // Statements are reused across entities, so clearing first makes each skipped null field
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            // Integer fields widen to long for bindLong. Each bind index is the ordinal plus one:
            // for example, sortOrder has ordinal 2 and so binds at index 3.
            stmt.bindLong(3, sortOrder);
        }
 
        Integer groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindLong(4, groupNumber);
        }
 
        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(5, contentJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DashboardItem entity) {
        // Applies the same binding to the raw Android statement type; this overload and the
        // DatabaseStatement one must stay identical.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(3, sortOrder);
        }
 
        Integer groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindLong(4, groupNumber);
        }
 
        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(5, contentJson);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void and no key column exists, so there is never a key to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DashboardItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets the same code read
        // rows from wider or joined result sets. isNull is checked first because getLong and
        // getInt cannot report NULL, and the boxed fields must stay null; for example, a NULL
        // EVENT_ID at offset + 0 gives a null eventId.
        DashboardItem entity = new DashboardItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sortOrder
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // groupNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // contentJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DashboardItem entity, int offset) {
        // Refreshes an existing object in place, using the same column-to-field mapping as the
        // constructor-based read.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGroupNumber(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setContentJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DashboardItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DashboardItem entity) {
        // With no key, getKey returns null and hasKey returns false, so rows of this table are
        // reached through queries on the Properties columns rather than by key.
        return null;
    }

    @Override
    public boolean hasKey(DashboardItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
