/*
 * Stores NavMenuItem rows keyed by a numeric ID and loads the items that belong to one event, in
 * sort order. Writes go through bindValues, which fills a prepared statement column by column;
 * reads go through readKey and readEntity, which walk a cursor row from a given offset, and both
 * depend on the column order fixed by the Properties ordinals and the CREATE TABLE list. Because
 * ID is an INTEGER PRIMARY KEY, an item inserted without an ID gets the SQLite row ID, which
 * updateKeyAfterInsert copies back into the object. _queryEvent_NavMenuItems builds one shared
 * query lazily under the DAO's own lock, then runs a per-thread copy with the event ID filled in.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.NavMenuItem;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "NAV_MENU_ITEM".
*/
public class NavMenuItemDao extends AbstractDao<NavMenuItem, Long> {

    public static final String TABLENAME = "NAV_MENU_ITEM";

    /**
     * Properties of entity NavMenuItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The numeric key; it may be null on a new item until insertion assigns one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The column that _queryEvent_NavMenuItems filters on and that createTable indexes.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Href = new Property(4, String.class, "href", false, "HREF");
        public final static Property EventItemId = new Property(5, Long.class, "eventItemId", false, "EVENT_ITEM_ID");
        public final static Property IsGroup = new Property(6, Boolean.class, "isGroup", false, "IS_GROUP");
        /**
         * Integer in the entity, INTEGER in the table; its ascending order decides the order of
         * the relationship query's results.
         */
        public final static Property SortOrder = new Property(7, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property IsEntry = new Property(8, Boolean.class, "isEntry", false, "IS_ENTRY");
        public final static Property Visibility = new Property(9, String.class, "visibility", false, "VISIBILITY");
        public final static Property AccessRequirements = new Property(10, String.class, "accessRequirements", false, "ACCESS_REQUIREMENTS");
        public final static Property ListDefinitionId = new Property(11, String.class, "listDefinitionId", false, "LIST_DEFINITION_ID");
        public final static Property IsGateway = new Property(12, Boolean.class, "isGateway", false, "IS_GATEWAY");
        public final static Property HostedAppointmentConfigurationId = new Property(13, String.class, "hostedAppointmentConfigurationId", false, "HOSTED_APPOINTMENT_CONFIGURATION_ID");
    }

    /**
     * Built on the first call to _queryEvent_NavMenuItems and reused afterwards; it stays null
     * until then.
     */
    private Query<NavMenuItem> event_NavMenuItemsQuery;

    public NavMenuItemDao(DaoConfig config) {
        super(config);
    }
    
    public NavMenuItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the CREATE INDEX below, so a repeated call with true fails
        // on neither the table nor the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY without NOT NULL is the SQLite row ID itself, so inserting with
        // ID left NULL makes SQLite choose the key; the EVENT_ID index added afterwards speeds up
        // lookups by event.
        db.execSQL("CREATE TABLE " + constraint + "\"NAV_MENU_ITEM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"TITLE\" TEXT," + // 2: title
                "\"ICON\" TEXT," + // 3: icon
                "\"HREF\" TEXT," + // 4: href
                "\"EVENT_ITEM_ID\" INTEGER," + // 5: eventItemId
                "\"IS_GROUP\" INTEGER," + // 6: isGroup
                "\"SORT_ORDER\" INTEGER," + // 7: sortOrder
                "\"IS_ENTRY\" INTEGER," + // 8: isEntry
                "\"VISIBILITY\" TEXT," + // 9: visibility
                "\"ACCESS_REQUIREMENTS\" TEXT," + // 10: accessRequirements
                "\"LIST_DEFINITION_ID\" TEXT," + // 11: listDefinitionId
                "\"IS_GATEWAY\" INTEGER," + // 12: isGateway
                "\"HOSTED_APPOINTMENT_CONFIGURATION_ID\" TEXT);"); // 13: hostedAppointmentConfigurationId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NAV_MENU_ITEM_EVENT_ID ON \"NAV_MENU_ITEM\"" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes the EVENT_ID index, so no separate DROP INDEX
        // is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NAV_MENU_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NavMenuItem entity) {
        // Every parameter starts as NULL after this; in particular an item with a null id leaves
        // index 1 NULL, which is what lets SQLite assign the row ID on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The numeric key is bound with bindLong at index 1, matching ordinal 0.
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(5, href);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(6, eventItemId);
        }
 
        Boolean isGroup = entity.getIsGroup();
        if (isGroup != null) {
            // Booleans are bound as 1 or 0.
            stmt.bindLong(7, isGroup ? 1L: 0L);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            // The Integer is widened to long for binding; negative sort orders are kept as they
            // are.
            stmt.bindLong(8, sortOrder);
        }
 
        Boolean isEntry = entity.getIsEntry();
        if (isEntry != null) {
            stmt.bindLong(9, isEntry ? 1L: 0L);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(10, visibility);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(11, accessRequirements);
        }
 
        String listDefinitionId = entity.getListDefinitionId();
        if (listDefinitionId != null) {
            stmt.bindString(12, listDefinitionId);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            // IS_GATEWAY follows the same 1/0 encoding as the other Booleans.
            stmt.bindLong(13, isGateway ? 1L: 0L);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            // Index 14 is the last slot, matching ordinal 13; a new column would take index 15
            // here and offset + 14 in readEntity.
            stmt.bindString(14, hostedAppointmentConfigurationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NavMenuItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(5, href);
        }
 
        Long eventItemId = entity.getEventItemId();
        if (eventItemId != null) {
            stmt.bindLong(6, eventItemId);
        }
 
        Boolean isGroup = entity.getIsGroup();
        if (isGroup != null) {
            stmt.bindLong(7, isGroup ? 1L: 0L);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(8, sortOrder);
        }
 
        Boolean isEntry = entity.getIsEntry();
        if (isEntry != null) {
            stmt.bindLong(9, isEntry ? 1L: 0L);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(10, visibility);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(11, accessRequirements);
        }
 
        String listDefinitionId = entity.getListDefinitionId();
        if (listDefinitionId != null) {
            stmt.bindString(12, listDefinitionId);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(13, isGateway ? 1L: 0L);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(14, hostedAppointmentConfigurationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a Long so that a NULL column stays null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NavMenuItem readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal: with offset 0, ID is column 0 and
        // HOSTED_APPOINTMENT_CONFIGURATION_ID is column 13.
        NavMenuItem entity = new NavMenuItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // href
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // eventItemId
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isGroup
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sortOrder
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isEntry
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // visibility
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // accessRequirements
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // listDefinitionId
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isGateway
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // hostedAppointmentConfigurationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NavMenuItem entity, int offset) {
        // Overwrites every field of the given instance, ID included; NULL columns clear the
        // matching fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHref(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEventItemId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsGroup(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setSortOrder(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsEntry(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setVisibility(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAccessRequirements(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setListDefinitionId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsGateway(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setHostedAppointmentConfigurationId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NavMenuItem entity, long rowId) {
        // Writes the row ID into the entity so the object carries the key SQLite gave it; for an
        // INTEGER PRIMARY KEY the row ID and ID are the same value, e.g. an item inserted without
        // an ID into a table whose highest ID is 41 usually gets 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NavMenuItem entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NavMenuItem entity) {
        // An item with a null ID reports no key; insertion assigns one through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao refresh existing instances in place through the three-argument
        // readEntity.
        return true;
    }
    
    /** Internal query to resolve the "navMenuItems" to-many relationship of Event. */
    public List<NavMenuItem> _queryEvent_NavMenuItems(Long eventId) {
        // The lock ensures that only one thread builds and assigns the shared query; the steps
        // after the block run outside the lock because they work on a per-thread copy.
        synchronized (this) {
            if (event_NavMenuItemsQuery == null) {
                QueryBuilder<NavMenuItem> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder parameter 0 for EVENT_ID; its value is always
                // replaced by setParameter before the query runs.
                queryBuilder.where(Properties.EventId.eq(null));
                // T is the alias QueryBuilder gives this table; items with sort orders 3, 1, 2
                // come back as 1, 2, 3.
                queryBuilder.orderRaw("T.'SORT_ORDER' ASC");
                event_NavMenuItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting its parameter
        // cannot change the query another thread is running at the same time.
        Query<NavMenuItem> query = event_NavMenuItemsQuery.forCurrentThread();
        // Parameter 0 is the EVENT_ID condition added when the query was built.
        query.setParameter(0, eventId);
        // Runs the query on every call and returns all matching items; an event with no items
        // yields an empty list.
        return query.list();
    }

}
