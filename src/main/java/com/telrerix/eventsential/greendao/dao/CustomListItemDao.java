/*
 * Maps CustomListItem objects to and from the SQLite table CUSTOM_LIST_ITEM through the greenDAO
 * AbstractDao base class, with a nullable Long primary key. Each column has a Properties entry
 * whose ordinal is its position, and that position is used four ways. It gives the column order in
 * createTable, the bind index (ordinal plus one) in both bindValues overloads, the cursor offset
 * in readKey and both readEntity methods, and the argument order of the CustomListItem
 * constructor. Because nothing checks that these four agree, adding, removing or reordering a
 * column means editing every one of them together. Inserts hand the new row id back through
 * updateKeyAfterInsert, and attachEntity passes the session held by this DAO to each entity it
 * attaches.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.CustomListItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_LIST_ITEM".
 */
public class CustomListItemDao extends AbstractDao<CustomListItem, Long> {

    /**
     * Same name that createTable and dropTable quote in their SQL; the strings are written out
     * separately there, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CUSTOM_LIST_ITEM";

    /**
     * Properties of entity CustomListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset used by readKey and readEntity, and it is one less than
         * the bind index used by bindValues. Id is the only property whose primary-key flag is
         * true, matching the ID column declared INTEGER PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * createTable builds an ascending index on this column, so query conditions on it can use
         * that index.
         */
        public final static Property ListDefinitionId = new Property(1, String.class, "listDefinitionId", false, "LIST_DEFINITION_ID");
        public final static Property EventId = new Property(2, Long.class, "eventId", false, "EVENT_ID");
        public final static Property TenantId = new Property(3, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property ItemType = new Property(4, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property AboutContent = new Property(6, String.class, "aboutContent", false, "ABOUT_CONTENT");
        public final static Property Custom1 = new Property(7, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(8, String.class, "custom2", false, "CUSTOM2");
        public final static Property PhotoImageUrl = new Property(9, String.class, "photoImageUrl", false, "PHOTO_IMAGE_URL");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch: bindValues writes
         * getTime() and readEntity rebuilds the value with new Date(long).
         */
        public final static Property StartTime = new Property(10, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(11, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property OverrideTimeZone = new Property(12, String.class, "overrideTimeZone", false, "OVERRIDE_TIME_ZONE");
        public final static Property LogoImageUrl = new Property(13, String.class, "logoImageUrl", false, "LOGO_IMAGE_URL");
        public final static Property WebsiteUrl = new Property(14, String.class, "websiteUrl", false, "WEBSITE_URL");
        public final static Property Phone = new Property(15, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(16, String.class, "email", false, "EMAIL");
        public final static Property SearchKeywords = new Property(17, String.class, "searchKeywords", false, "SEARCH_KEYWORDS");
        public final static Property Sorting = new Property(18, String.class, "sorting", false, "SORTING");
        public final static Property ImpressionImageUrl = new Property(19, String.class, "impressionImageUrl", false, "IMPRESSION_IMAGE_URL");
        public final static Property DetailImageUrl = new Property(20, String.class, "detailImageUrl", false, "DETAIL_IMAGE_URL");
        public final static Property ActionUrl = new Property(21, String.class, "actionUrl", false, "ACTION_URL");
        public final static Property ActionLabel = new Property(22, String.class, "actionLabel", false, "ACTION_LABEL");
        /**
         * Long and Integer properties both go into INTEGER columns through bindLong. They differ
         * only in how they are read back, with getLong for Long and getInt for Integer.
         */
        public final static Property SortOrder = new Property(23, Long.class, "sortOrder", false, "SORT_ORDER");
        public final static Property RelatedItemIds = new Property(24, String.class, "relatedItemIds", false, "RELATED_ITEM_IDS");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and NULL stands for a null Boolean, so
         * all three states survive a round trip.
         */
        public final static Property IsActive = new Property(25, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property Version = new Property(26, String.class, "version", false, "VERSION");
        public final static Property ApiLevel = new Property(27, Long.class, "apiLevel", false, "API_LEVEL");
        public final static Property HandoutIds = new Property(28, String.class, "handoutIds", false, "HANDOUT_IDS");
        public final static Property InterestLevel = new Property(29, Integer.class, "interestLevel", false, "INTEREST_LEVEL");
        public final static Property Visibility = new Property(30, String.class, "visibility", false, "VISIBILITY");
        public final static Property AccessRequirements = new Property(31, String.class, "accessRequirements", false, "ACCESS_REQUIREMENTS");
        public final static Property LockedItemInstructions = new Property(32, String.class, "lockedItemInstructions", false, "LOCKED_ITEM_INSTRUCTIONS");
        public final static Property LastModified = new Property(33, java.util.Date.class, "lastModified", false, "LAST_MODIFIED");
        /**
         * Last property at ordinal 34, so the table has 35 columns and the bind indexes run from 1
         * to 35.
         */
        public final static Property IsModified = new Property(34, Boolean.class, "isModified", false, "IS_MODIFIED");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to every entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so entities attached through this instance get no session.
     */
    public CustomListItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Stores the session both in the base class and in the field that attachEntity reads.
     */
    public CustomListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so passing true lets the
        // whole method run against a database that already has both without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here has to follow the Properties ordinals. Because ID is declared INTEGER
        // PRIMARY KEY, it acts as the SQLite rowid. An insert that leaves ID NULL is given the
        // next rowid, which updateKeyAfterInsert then copies back into the entity. No other column
        // has NOT NULL or any other constraint, so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_LIST_ITEM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LIST_DEFINITION_ID\" TEXT," + // 1: listDefinitionId
                "\"EVENT_ID\" INTEGER," + // 2: eventId
                "\"TENANT_ID\" INTEGER," + // 3: tenantId
                "\"ITEM_TYPE\" TEXT," + // 4: itemType
                "\"NAME\" TEXT," + // 5: name
                "\"ABOUT_CONTENT\" TEXT," + // 6: aboutContent
                "\"CUSTOM1\" TEXT," + // 7: custom1
                "\"CUSTOM2\" TEXT," + // 8: custom2
                "\"PHOTO_IMAGE_URL\" TEXT," + // 9: photoImageUrl
                "\"START_TIME\" INTEGER," + // 10: startTime
                "\"END_TIME\" INTEGER," + // 11: endTime
                "\"OVERRIDE_TIME_ZONE\" TEXT," + // 12: overrideTimeZone
                "\"LOGO_IMAGE_URL\" TEXT," + // 13: logoImageUrl
                "\"WEBSITE_URL\" TEXT," + // 14: websiteUrl
                "\"PHONE\" TEXT," + // 15: phone
                "\"EMAIL\" TEXT," + // 16: email
                "\"SEARCH_KEYWORDS\" TEXT," + // 17: searchKeywords
                "\"SORTING\" TEXT," + // 18: sorting
                "\"IMPRESSION_IMAGE_URL\" TEXT," + // 19: impressionImageUrl
                "\"DETAIL_IMAGE_URL\" TEXT," + // 20: detailImageUrl
                "\"ACTION_URL\" TEXT," + // 21: actionUrl
                "\"ACTION_LABEL\" TEXT," + // 22: actionLabel
                "\"SORT_ORDER\" INTEGER," + // 23: sortOrder
                "\"RELATED_ITEM_IDS\" TEXT," + // 24: relatedItemIds
                "\"IS_ACTIVE\" INTEGER," + // 25: isActive
                "\"VERSION\" TEXT," + // 26: version
                "\"API_LEVEL\" INTEGER," + // 27: apiLevel
                "\"HANDOUT_IDS\" TEXT," + // 28: handoutIds
                "\"INTEREST_LEVEL\" INTEGER," + // 29: interestLevel
                "\"VISIBILITY\" TEXT," + // 30: visibility
                "\"ACCESS_REQUIREMENTS\" TEXT," + // 31: accessRequirements
                "\"LOCKED_ITEM_INSTRUCTIONS\" TEXT," + // 32: lockedItemInstructions
                "\"LAST_MODIFIED\" INTEGER," + // 33: lastModified
                "\"IS_MODIFIED\" INTEGER);"); // 34: isModified
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_LIST_ITEM_LIST_DEFINITION_ID ON CUSTOM_LIST_ITEM" +
                " (\"LIST_DEFINITION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is missing, the DROP statement fails inside
        // execSQL. SQLite removes the list-definition index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_LIST_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomListItem entity) {
        // Clearing comes first because a compiled statement may be reused across entities, and
        // null fields below are skipped rather than bound. Any parameter that is skipped is
        // therefore NULL. Without the clear, it would keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and on insert SQLite then assigns the rowid itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable field follows the same pattern: read it through its getter, and bind it at
        // ordinal plus one only when it is non-null.
        String listDefinitionId = entity.getListDefinitionId();
        if (listDefinitionId != null) {
            stmt.bindString(2, listDefinitionId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(3, eventId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(4, tenantId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(5, itemType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(7, aboutContent);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(8, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(9, custom2);
        }
 
        String photoImageUrl = entity.getPhotoImageUrl();
        if (photoImageUrl != null) {
            stmt.bindString(10, photoImageUrl);
        }
 
        // Dates are bound as epoch milliseconds; for example, a Date 1000 ms after the epoch is
        // bound as the long 1000 at index 11.
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(11, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(12, endTime.getTime());
        }
 
        String overrideTimeZone = entity.getOverrideTimeZone();
        if (overrideTimeZone != null) {
            stmt.bindString(13, overrideTimeZone);
        }
 
        String logoImageUrl = entity.getLogoImageUrl();
        if (logoImageUrl != null) {
            stmt.bindString(14, logoImageUrl);
        }
 
        String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(15, websiteUrl);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(17, email);
        }
 
        String searchKeywords = entity.getSearchKeywords();
        if (searchKeywords != null) {
            stmt.bindString(18, searchKeywords);
        }
 
        String sorting = entity.getSorting();
        if (sorting != null) {
            stmt.bindString(19, sorting);
        }
 
        String impressionImageUrl = entity.getImpressionImageUrl();
        if (impressionImageUrl != null) {
            stmt.bindString(20, impressionImageUrl);
        }
 
        String detailImageUrl = entity.getDetailImageUrl();
        if (detailImageUrl != null) {
            stmt.bindString(21, detailImageUrl);
        }
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(22, actionUrl);
        }
 
        String actionLabel = entity.getActionLabel();
        if (actionLabel != null) {
            stmt.bindString(23, actionLabel);
        }
 
        Long sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(24, sortOrder);
        }
 
        String relatedItemIds = entity.getRelatedItemIds();
        if (relatedItemIds != null) {
            stmt.bindString(25, relatedItemIds);
        }
 
        // true binds 1 and false binds 0, while null leaves index 26 NULL. readEntity maps these
        // back to true, false and null.
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(26, isActive ? 1L: 0L);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(27, version);
        }
 
        Long apiLevel = entity.getApiLevel();
        if (apiLevel != null) {
            stmt.bindLong(28, apiLevel);
        }
 
        String handoutIds = entity.getHandoutIds();
        if (handoutIds != null) {
            stmt.bindString(29, handoutIds);
        }
 
        // The Integer is widened to long for bindLong; readEntity narrows it again with getInt.
        Integer interestLevel = entity.getInterestLevel();
        if (interestLevel != null) {
            stmt.bindLong(30, interestLevel);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(31, visibility);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(32, accessRequirements);
        }
 
        String lockedItemInstructions = entity.getLockedItemInstructions();
        if (lockedItemInstructions != null) {
            stmt.bindString(33, lockedItemInstructions);
        }
 
        // Stored as epoch milliseconds at index 34, the same way as startTime and endTime.
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(34, lastModified.getTime());
        }
 
        // Index 35 is the last parameter, matching ordinal 34 and the final column in createTable.
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(35, isModified ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomListItem entity) {
        // Same binding sequence as the DatabaseStatement overload, but for the Android
        // SQLiteStatement type. The two copies are independent, so any column change must be made
        // in both to keep the bind indexes the same.
        stmt.clearBindings();
 
        // As in the other overload, a null id leaves parameter 1 NULL so that SQLite picks the
        // rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String listDefinitionId = entity.getListDefinitionId();
        if (listDefinitionId != null) {
            stmt.bindString(2, listDefinitionId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(3, eventId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(4, tenantId);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(5, itemType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(7, aboutContent);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(8, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(9, custom2);
        }
 
        String photoImageUrl = entity.getPhotoImageUrl();
        if (photoImageUrl != null) {
            stmt.bindString(10, photoImageUrl);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(11, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(12, endTime.getTime());
        }
 
        String overrideTimeZone = entity.getOverrideTimeZone();
        if (overrideTimeZone != null) {
            stmt.bindString(13, overrideTimeZone);
        }
 
        String logoImageUrl = entity.getLogoImageUrl();
        if (logoImageUrl != null) {
            stmt.bindString(14, logoImageUrl);
        }
 
        String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(15, websiteUrl);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(17, email);
        }
 
        String searchKeywords = entity.getSearchKeywords();
        if (searchKeywords != null) {
            stmt.bindString(18, searchKeywords);
        }
 
        String sorting = entity.getSorting();
        if (sorting != null) {
            stmt.bindString(19, sorting);
        }
 
        String impressionImageUrl = entity.getImpressionImageUrl();
        if (impressionImageUrl != null) {
            stmt.bindString(20, impressionImageUrl);
        }
 
        String detailImageUrl = entity.getDetailImageUrl();
        if (detailImageUrl != null) {
            stmt.bindString(21, detailImageUrl);
        }
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(22, actionUrl);
        }
 
        String actionLabel = entity.getActionLabel();
        if (actionLabel != null) {
            stmt.bindString(23, actionLabel);
        }
 
        Long sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(24, sortOrder);
        }
 
        String relatedItemIds = entity.getRelatedItemIds();
        if (relatedItemIds != null) {
            stmt.bindString(25, relatedItemIds);
        }
 
        // Boolean is encoded as 1 or 0 here too, and null stays NULL.
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(26, isActive ? 1L: 0L);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(27, version);
        }
 
        Long apiLevel = entity.getApiLevel();
        if (apiLevel != null) {
            stmt.bindLong(28, apiLevel);
        }
 
        String handoutIds = entity.getHandoutIds();
        if (handoutIds != null) {
            stmt.bindString(29, handoutIds);
        }
 
        Integer interestLevel = entity.getInterestLevel();
        if (interestLevel != null) {
            stmt.bindLong(30, interestLevel);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(31, visibility);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(32, accessRequirements);
        }
 
        String lockedItemInstructions = entity.getLockedItemInstructions();
        if (lockedItemInstructions != null) {
            stmt.bindString(33, lockedItemInstructions);
        }
 
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(34, lastModified.getTime());
        }
 
        // Closes the binding at index 35; every index from 1 to 35 is either bound or left NULL by
        // the clearBindings call above.
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(35, isModified ? 1L: 0L);
        }
    }

    /**
     * Runs the base-class attach step first and then gives the entity the session held by this
     * DAO. That session is null when the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(CustomListItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset plus 0 and returns null when that column is NULL, for
        // example for a row selected without its key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomListItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing the 35 column values in ordinal order, which has to match
        // the constructor's parameter order. offset is where this entity's columns start in the
        // cursor. With offset 0, ID is column 0 and IS_MODIFIED is column 34. With offset 5, for a
        // cursor that has five other columns in front, they are columns 5 and 39.
        CustomListItem entity = new CustomListItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // listDefinitionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // eventId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // tenantId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // aboutContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // custom1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // custom2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photoImageUrl
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // startTime
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // endTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // overrideTimeZone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // logoImageUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // websiteUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // phone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // email
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // searchKeywords
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sorting
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // impressionImageUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // detailImageUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // actionUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // actionLabel
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // sortOrder
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // relatedItemIds
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isActive
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // version
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // apiLevel
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // handoutIds
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // interestLevel
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // visibility
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // accessRequirements
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // lockedItemInstructions
            cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)), // lastModified
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0 // isModified
        );
        // The returned entity has not yet been attached; it receives its session only when
        // attachEntity is called for it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomListItem entity, int offset) {
        // Fills an existing entity rather than creating one, using the same offsets as the
        // constructing readEntity. Every field is overwritten, including with null when the column
        // is NULL, so no earlier value on the entity is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setListDefinitionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTenantId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setItemType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAboutContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustom1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustom2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhotoImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Dates come back from epoch milliseconds, so a stored 1000 becomes a Date 1000 ms after
        // the epoch; a NULL column gives null.
        entity.setStartTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setOverrideTimeZone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLogoImageUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWebsiteUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEmail(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSearchKeywords(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSorting(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setImpressionImageUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDetailImageUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setActionUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setActionLabel(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSortOrder(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setRelatedItemIds(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Any non-zero short reads as true, 0 reads as false, and NULL reads as null, the reverse
        // of the 1/0 encoding in bindValues.
        entity.setIsActive(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setVersion(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setApiLevel(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setHandoutIds(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Uses getInt because the property type is Integer, even though the value was written with
        // bindLong.
        entity.setInterestLevel(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setVisibility(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAccessRequirements(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLockedItemInstructions(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLastModified(cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)));
        // Last column at offset plus 34; the readEntity that builds a new entity reads the same
        // position.
        entity.setIsModified(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CustomListItem entity, long rowId) {
        // ID is the rowid alias, so the rowId returned by the insert is the key. For example, if
        // an entity is inserted with a null id and SQLite returns row 7, the entity's id becomes 7
        // and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomListItem entity) {
        // Returns null for a null entity instead of calling a method on it; otherwise it returns
        // the id, which may itself be null before insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CustomListItem entity) {
        // Calls getId directly, so the entity must not be null. It returns false for an entity
        // whose id has not yet been set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the greenDAO base class that entities of this type can be updated
        // through this DAO.
        return true;
    }

}
