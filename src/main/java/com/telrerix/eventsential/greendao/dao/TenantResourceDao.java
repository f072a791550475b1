/*
 * Maps TenantResource objects to the 13-column TENANT_RESOURCE table and back for greenDAO's
 * AbstractDao. Values are converted in both directions. The Booleans isActive and isGateway are
 * stored as 1 or 0, and the Dates createdOn and updatedOn as millisecond INTEGERs through getTime
 * and new Date(long). Strings and longs pass through unchanged, and NULL always stands for a null
 * field. The Properties ordinals, createTable column order, bind indexes and cursor offsets share
 * one 0-to-12 layout and must be edited together. Writes go through bindValues and
 * updateKeyAfterInsert, reads through readKey and readEntity, and attachEntity then gives each
 * loaded entity this DAO's session.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantResource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TENANT_RESOURCE".
*/
public class TenantResourceDao extends AbstractDao<TenantResource, Long> {

    public static final String TABLENAME = "TENANT_RESOURCE";

    /**
     * Properties of entity TenantResource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 through 12 are each column's cursor offset and one less than its bind index;
         * only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AssociatedAssetUrl = new Property(3, String.class, "associatedAssetUrl", false, "ASSOCIATED_ASSET_URL");
        public final static Property AboutContent = new Property(4, String.class, "aboutContent", false, "ABOUT_CONTENT");
        public final static Property Custom1 = new Property(5, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(6, String.class, "custom2", false, "CUSTOM2");
        public final static Property IsActive = new Property(7, Boolean.class, "isActive", false, "IS_ACTIVE");
        /**
         * Date properties map to INTEGER columns holding milliseconds since the epoch, not text.
         */
        public final static Property CreatedOn = new Property(8, java.util.Date.class, "createdOn", false, "CREATED_ON");
        public final static Property UpdatedOn = new Property(9, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
        public final static Property Version = new Property(10, String.class, "version", false, "VERSION");
        public final static Property RelatedItemIds = new Property(11, String.class, "relatedItemIds", false, "RELATED_ITEM_IDS");
        /**
         * Like IsActive, stored as 1 or 0 and nullable, so an unset flag differs from false.
         */
        public final static Property IsGateway = new Property(12, Boolean.class, "isGateway", false, "IS_GATEWAY");
    }

    /**
     * Assigned only in the two-argument constructor and handed to each entity in attachEntity;
     * otherwise it stays null.
     */
    private DaoSession daoSession;

    public TenantResourceDao(DaoConfig config) {
        super(config);
    }
    
    public TenantResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is shared by the table and the index, so ifNotExists covers both statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Thirteen columns in the order the ordinals give; ID as INTEGER PRIMARY KEY is the rowid,
        // which SQLite assigns when the id is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_RESOURCE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"NAME\" TEXT," + // 2: name
                "\"ASSOCIATED_ASSET_URL\" TEXT," + // 3: associatedAssetUrl
                "\"ABOUT_CONTENT\" TEXT," + // 4: aboutContent
                "\"CUSTOM1\" TEXT," + // 5: custom1
                "\"CUSTOM2\" TEXT," + // 6: custom2
                "\"IS_ACTIVE\" INTEGER," + // 7: isActive
                "\"CREATED_ON\" INTEGER," + // 8: createdOn
                "\"UPDATED_ON\" INTEGER," + // 9: updatedOn
                "\"VERSION\" TEXT," + // 10: version
                "\"RELATED_ITEM_IDS\" TEXT," + // 11: relatedItemIds
                "\"IS_GATEWAY\" INTEGER);"); // 12: isGateway
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_RESOURCE_TENANT_ID ON \"TENANT_RESOURCE\"" +
                " (\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the TENANT_ID index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_RESOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantResource entity) {
        // Reused statements must be cleared so that a null field below leaves its parameter
        // unbound, which SQLite stores as NULL, instead of keeping the previous entity's value.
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
 
        String associatedAssetUrl = entity.getAssociatedAssetUrl();
        if (associatedAssetUrl != null) {
            stmt.bindString(4, associatedAssetUrl);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(5, aboutContent);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(6, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(7, custom2);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Booleans are stored as 1 or 0; readEntity decodes any nonzero value as true.
            stmt.bindLong(8, isActive ? 1L: 0L);
        }
 
        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            // Stores the instant as epoch milliseconds: a Date 1000 ms after the epoch is bound as
            // 1000 and read back as new Date(1000), so time zone plays no part.
            stmt.bindLong(9, createdOn.getTime());
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(10, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
 
        String relatedItemIds = entity.getRelatedItemIds();
        if (relatedItemIds != null) {
            stmt.bindString(12, relatedItemIds);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(13, isGateway ? 1L: 0L);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; the index and encoding of every field must
     * match the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantResource entity) {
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
 
        String associatedAssetUrl = entity.getAssociatedAssetUrl();
        if (associatedAssetUrl != null) {
            stmt.bindString(4, associatedAssetUrl);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(5, aboutContent);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(6, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(7, custom2);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(8, isActive ? 1L: 0L);
        }
 
        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindLong(9, createdOn.getTime());
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(10, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
 
        String relatedItemIds = entity.getRelatedItemIds();
        if (relatedItemIds != null) {
            stmt.bindString(12, relatedItemIds);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(13, isGateway ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(TenantResource entity) {
        super.attachEntity(entity);
        // With the one-argument constructor daoSession is null, so the entity receives null here.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the start of this entity's block, which begins at offset in
        // the cursor row, so the entity's columns need not come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TenantResource readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor-argument order, which must match the column layout; a
        // NULL column always yields null rather than 0, false or an epoch date.
        TenantResource entity = new TenantResource( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // associatedAssetUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // aboutContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // custom1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // custom2
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isActive
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // createdOn
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // updatedOn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // version
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // relatedItemIds
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isGateway
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TenantResource entity, int offset) {
        // Refills an existing instance field by field with the same conversions as the constructor
        // form, setting null for NULL columns so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAssociatedAssetUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAboutContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustom1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustom2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsActive(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        // A NULL CREATED_ON gives null, not a Date at the epoch.
        entity.setCreatedOn(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setUpdatedOn(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRelatedItemIds(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsGateway(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TenantResource entity, long rowId) {
        // After an insert with a null id, the rowid SQLite chose (for example 42) is written into
        // id and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TenantResource entity) {
        if(entity != null) {
            // A null entity yields a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TenantResource entity) {
        // Unlike getKey, this needs a non-null entity; false means no id has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the rowid back into the entity through
        // updateKeyAfterInsert after inserting.
        return true;
    }
    
}
