/*
 * Maps TenantNavMenuItem objects to fifteen-column TENANT_NAV_MENU_ITEM rows, indexed by
 * TENANT_ID. The bindValues pair writes fields into statement parameters, storing Booleans as 1 or
 * 0 and widening the Integer sort order to a long. The readEntity pair builds or refreshes objects
 * from cursor rows with the reverse conversions. A row inserted without an id gets one from
 * SQLite, which updateKeyAfterInsert copies back. attachEntity gives each entity the DaoSession
 * kept by the two-argument constructor. No relationship queries are defined, so GROUP_ID and
 * ORG_ITEM_ID are stored and read as plain numbers.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantNavMenuItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_NAV_MENU_ITEM".
*/
public class TenantNavMenuItemDao extends AbstractDao<TenantNavMenuItem, Long> {

    public static final String TABLENAME = "TENANT_NAV_MENU_ITEM";

    /**
     * Properties of entity TenantNavMenuItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the CREATE TABLE position and the cursor offset, and the bind index is one
         * higher. For example, LIST_DEFINITION_ID at ordinal 13 is bound at 14 and read at offset
         * + 13. Adding or reordering a column means updating createTable, both bindValues and both
         * readEntity methods together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Href = new Property(4, String.class, "href", false, "HREF");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * GROUP_ID and ORG_ITEM_ID are plain INTEGER columns that createTable does not index.
         */
        public final static Property GroupId = new Property(6, Long.class, "groupId", false, "GROUP_ID");
        public final static Property OrgItemId = new Property(7, Long.class, "orgItemId", false, "ORG_ITEM_ID");
        public final static Property ItemType = new Property(8, String.class, "itemType", false, "ITEM_TYPE");
        /**
         * An Integer rather than a Long; it is bound with bindLong and read back with getInt.
         */
        public final static Property SortOrder = new Property(9, Integer.class, "sortOrder", false, "SORT_ORDER");
        /**
         * IS_ENTRY and IS_GATEWAY are Booleans stored as INTEGER 1 or 0, with NULL meaning unset.
         */
        public final static Property IsEntry = new Property(10, Boolean.class, "isEntry", false, "IS_ENTRY");
        public final static Property Visibility = new Property(11, String.class, "visibility", false, "VISIBILITY");
        public final static Property AccessRequirements = new Property(12, String.class, "accessRequirements", false, "ACCESS_REQUIREMENTS");
        /**
         * A String id stored as TEXT, unlike the numeric id columns above.
         */
        public final static Property ListDefinitionId = new Property(13, String.class, "listDefinitionId", false, "LIST_DEFINITION_ID");
        public final static Property IsGateway = new Property(14, Boolean.class, "isGateway", false, "IS_GATEWAY");
    }

    /**
     * Null when the one-argument constructor is used, and that null is then what attachEntity
     * passes to every entity.
     */
    private DaoSession daoSession;

    public TenantNavMenuItemDao(DaoConfig config) {
        super(config);
    }
    
    public TenantNavMenuItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the TENANT_ID index, so ifNotExists true skips both
        // existing objects.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID the SQLite rowid, so an item inserted without an ID is
        // numbered by SQLite, and updateKeyAfterInsert receives that value.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_NAV_MENU_ITEM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"NAME\" TEXT," + // 2: name
                "\"ICON\" TEXT," + // 3: icon
                "\"HREF\" TEXT," + // 4: href
                "\"CONTENT\" TEXT," + // 5: content
                "\"GROUP_ID\" INTEGER," + // 6: groupId
                "\"ORG_ITEM_ID\" INTEGER," + // 7: orgItemId
                "\"ITEM_TYPE\" TEXT," + // 8: itemType
                "\"SORT_ORDER\" INTEGER," + // 9: sortOrder
                "\"IS_ENTRY\" INTEGER," + // 10: isEntry
                "\"VISIBILITY\" TEXT," + // 11: visibility
                "\"ACCESS_REQUIREMENTS\" TEXT," + // 12: accessRequirements
                "\"LIST_DEFINITION_ID\" TEXT," + // 13: listDefinitionId
                "\"IS_GATEWAY\" INTEGER);"); // 14: isGateway
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_NAV_MENU_ITEM_TENANT_ID ON \"TENANT_NAV_MENU_ITEM\"" +
                " (\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_NAV_MENU_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Bind index n holds the column with ordinal n - 1. Bindings are cleared first because the
     * statement is reused, so any null field left unbound is stored as NULL rather than the
     * previous item's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantNavMenuItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(5, href);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(7, groupId);
        }
 
        Long orgItemId = entity.getOrgItemId();
        if (orgItemId != null) {
            stmt.bindLong(8, orgItemId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(9, itemType);
        }
 
        // The Integer is widened to long for binding, so a sort order of 3 is stored as INTEGER 3;
        // null skips binding and stays NULL.
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(10, sortOrder);
        }
 
        // true is stored as 1 and false as 0, and a null Boolean stays NULL, giving the column
        // three states.
        Boolean isEntry = entity.getIsEntry();
        if (isEntry != null) {
            stmt.bindLong(11, isEntry ? 1L: 0L);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(12, visibility);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(13, accessRequirements);
        }
 
        String listDefinitionId = entity.getListDefinitionId();
        if (listDefinitionId != null) {
            stmt.bindString(14, listDefinitionId);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(15, isGateway ? 1L: 0L);
        }
    }

    /**
     * Same mapping and conversions for the Android statement type; the two overloads must stay
     * identical in column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantNavMenuItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(5, href);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(7, groupId);
        }
 
        Long orgItemId = entity.getOrgItemId();
        if (orgItemId != null) {
            stmt.bindLong(8, orgItemId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(9, itemType);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(10, sortOrder);
        }
 
        Boolean isEntry = entity.getIsEntry();
        if (isEntry != null) {
            stmt.bindLong(11, isEntry ? 1L: 0L);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(12, visibility);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(13, accessRequirements);
        }
 
        String listDefinitionId = entity.getListDefinitionId();
        if (listDefinitionId != null) {
            stmt.bindString(14, listDefinitionId);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(15, isGateway ? 1L: 0L);
        }
    }

    /**
     * The base class attach runs first, then the item receives the stored session.
     */
    @Override
    protected final void attachEntity(TenantNavMenuItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the ID column, found at offset because this table's columns may not start at
     * column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * With offset 0, column 9 holding 3 gives sortOrder 3 through getInt, column 10 holding 0
     * gives isEntry false, and NULL in column 14 leaves isGateway null. Any non-zero flag value
     * reads as true.
     */
    @Override
    public TenantNavMenuItem readEntity(Cursor cursor, int offset) {
        TenantNavMenuItem entity = new TenantNavMenuItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // href
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // groupId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // orgItemId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sortOrder
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isEntry
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // visibility
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // accessRequirements
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // listDefinitionId
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // isGateway
        );
        return entity;
    }
     
    /**
     * Refreshes an existing item with the same columns and conversions as the constructor form,
     * overwriting all fifteen fields.
     */
    @Override
    public void readEntity(Cursor cursor, TenantNavMenuItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHref(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setOrgItemId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setItemType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // sortOrder is read with getInt to match its Integer type, while the other numeric columns
        // use getLong.
        entity.setSortOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsEntry(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setVisibility(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAccessRequirements(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setListDefinitionId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsGateway(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    /**
     * Because ID is the rowid, the insert's rowId is the new primary key, which is stored into the
     * item and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(TenantNavMenuItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null for a null entity and for an item that has no ID yet.
     */
    @Override
    public Long getKey(TenantNavMenuItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId without a null check, so entity must not be null.
     */
    @Override
    public boolean hasKey(TenantNavMenuItem entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, so the base class treats these objects as ones whose fields can be changed in
     * place, as readEntity with an existing item and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
