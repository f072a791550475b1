/*
 * Maps DashboardWidgetItem objects to rows of DASHBOARD_WIDGET_ITEM, for the greenDAO AbstractDao
 * base class, which calls these overrides when it inserts, updates, loads and refreshes entities.
 * The Properties ordinals, the column order in createTable, the 1-based bind indexes and the
 * cursor offsets follow one sequence of six fields. After each insert, the Long id is taken from
 * SQLite's row id. The two Integer fields are widened to long when bound and read back with
 * getInt. An index on WIDGET_ID supports finding items by widget.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.DashboardWidgetItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DASHBOARD_WIDGET_ITEM".
*/
public class DashboardWidgetItemDao extends AbstractDao<DashboardWidgetItem, Long> {

    public static final String TABLENAME = "DASHBOARD_WIDGET_ITEM";

    /**
     * Properties of entity DashboardWidgetItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" key. Each ordinal equals its cursor offset and is one less than
         * its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WidgetId = new Property(1, Long.class, "widgetId", false, "WIDGET_ID");
        public final static Property ItemType = new Property(2, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property ExtraData = new Property(3, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property SortOrder = new Property(4, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property BadgeCount = new Property(5, Integer.class, "badgeCount", false, "BADGE_COUNT");
    }

    public DashboardWidgetItemDao(DaoConfig config) {
        super(config);
    }
    
    public DashboardWidgetItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applies to both the table and the WIDGET_ID index, so a repeat call with ifNotExists
        // true does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so an insert with a
        // null id receives a value larger than any id the table has used.
        db.execSQL("CREATE TABLE " + constraint + "\"DASHBOARD_WIDGET_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WIDGET_ID\" INTEGER," + // 1: widgetId
                "\"ITEM_TYPE\" TEXT," + // 2: itemType
                "\"EXTRA_DATA\" TEXT," + // 3: extraData
                "\"SORT_ORDER\" INTEGER," + // 4: sortOrder
                "\"BADGE_COUNT\" INTEGER);"); // 5: badgeCount
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DASHBOARD_WIDGET_ITEM_WIDGET_ID ON \"DASHBOARD_WIDGET_ITEM\"" +
                " (\"WIDGET_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DASHBOARD_WIDGET_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DashboardWidgetItem entity) {
        // Clearing the reused statement makes each null field that is skipped bind as NULL, rather
        // than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long widgetId = entity.getWidgetId();
        if (widgetId != null) {
            stmt.bindLong(2, widgetId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(3, itemType);
        }
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(4, extraData);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            // Integer values are widened to long for binding; a sortOrder of 3 is bound as 3L.
            stmt.bindLong(5, sortOrder);
        }
 
        Integer badgeCount = entity.getBadgeCount();
        if (badgeCount != null) {
            stmt.bindLong(6, badgeCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DashboardWidgetItem entity) {
        // Does the same binding as the DatabaseStatement overload, for callers that use a raw
        // SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long widgetId = entity.getWidgetId();
        if (widgetId != null) {
            stmt.bindLong(2, widgetId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(3, itemType);
        }
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(4, extraData);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(5, sortOrder);
        }
 
        Integer badgeCount = entity.getBadgeCount();
        if (badgeCount != null) {
            stmt.bindLong(6, badgeCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DashboardWidgetItem readEntity(Cursor cursor, int offset) {
        // Reads six columns in a row, starting at offset. A NULL column becomes null, not 0, so an
        // unset badgeCount stays distinct from a count of zero.
        DashboardWidgetItem entity = new DashboardWidgetItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // widgetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extraData
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sortOrder
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // badgeCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DashboardWidgetItem entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWidgetId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setItemType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtraData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBadgeCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DashboardWidgetItem entity, long rowId) {
        // The row id SQLite returns is the "_id" value; if an insert is given row 7, the entity's
        // id becomes 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DashboardWidgetItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DashboardWidgetItem entity) {
        // Only the id field is checked, so the entity passed here must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
