/*
 * Converts OrgExternalIdentity objects to and from rows of a table keyed by a text ID, supplying
 * the hooks AbstractDao calls for insert, update, load and refresh. bindValues writes each
 * non-null field to its 1-based statement slot, and readKey and the two readEntity methods read
 * the same columns back from a cursor, starting at a caller-given offset. The slot, the cursor
 * position and the CREATE TABLE column order all follow the Properties ordinals, so they must
 * change together. The one Boolean travels as INTEGER 1/0, and an absent value of any type becomes
 * NULL in the table and null when read back.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.OrgExternalIdentity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORG_EXTERNAL_IDENTITY".
*/
public class OrgExternalIdentityDao extends AbstractDao<OrgExternalIdentity, String> {

    public static final String TABLENAME = "ORG_EXTERNAL_IDENTITY";

    /**
     * Properties of entity OrgExternalIdentity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The text primary key that getKey, hasKey and readKey all use.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * TenantId and SourceId are Long values stored as INTEGER and bound with bindLong.
         */
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property SourceId = new Property(2, Long.class, "sourceId", false, "SOURCE_ID");
        public final static Property LinkMethod = new Property(3, String.class, "linkMethod", false, "LINK_METHOD");
        public final static Property AuthIdentifier = new Property(4, String.class, "authIdentifier", false, "AUTH_IDENTIFIER");
        public final static Property EmailAddress = new Property(5, String.class, "emailAddress", false, "EMAIL_ADDRESS");
        /**
         * Held as a Boolean and stored as 1 or 0.
         */
        public final static Property IsActive = new Property(6, Boolean.class, "isActive", false, "IS_ACTIVE");
    }

    public OrgExternalIdentityDao(DaoConfig config) {
        super(config);
    }
    
    public OrgExternalIdentityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call leaves the existing table alone; with false it
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL: IDs are unique and an identity without one cannot be
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_EXTERNAL_IDENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"SOURCE_ID\" INTEGER," + // 2: sourceId
                "\"LINK_METHOD\" TEXT," + // 3: linkMethod
                "\"AUTH_IDENTIFIER\" TEXT," + // 4: authIdentifier
                "\"EMAIL_ADDRESS\" TEXT," + // 5: emailAddress
                "\"IS_ACTIVE\" INTEGER);"); // 6: isActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether dropping a missing table is ignored or fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_EXTERNAL_IDENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgExternalIdentity entity) {
        // Clearing resets every parameter to NULL, so fields skipped below are stored as NULL and
        // nothing carries over from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Slots are ordinal + 1, so ID (ordinal 0) is slot 1 and IS_ACTIVE (ordinal 6) is slot
            // 7.
            stmt.bindString(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(3, sourceId);
        }
 
        String linkMethod = entity.getLinkMethod();
        if (linkMethod != null) {
            stmt.bindString(4, linkMethod);
        }
 
        String authIdentifier = entity.getAuthIdentifier();
        if (authIdentifier != null) {
            stmt.bindString(5, authIdentifier);
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(6, emailAddress);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // true binds 1 and false binds 0.
            stmt.bindLong(7, isActive ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgExternalIdentity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(3, sourceId);
        }
 
        String linkMethod = entity.getLinkMethod();
        if (linkMethod != null) {
            stmt.bindString(4, linkMethod);
        }
 
        String authIdentifier = entity.getAuthIdentifier();
        if (authIdentifier != null) {
            stmt.bindString(5, authIdentifier);
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(6, emailAddress);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(7, isActive ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; the other columns are not touched.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OrgExternalIdentity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal; with offset 0 that is ID at 0 through IS_ACTIVE
        // at 6, and with offset 5 it is 5 through 11.
        OrgExternalIdentity entity = new OrgExternalIdentity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sourceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // linkMethod
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authIdentifier
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emailAddress
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isActive
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrgExternalIdentity entity, int offset) {
        // Replaces every field of the given instance, the ID included, so NULL columns clear
        // values it held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSourceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLinkMethod(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthIdentifier(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmailAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsActive(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(OrgExternalIdentity entity, long rowId) {
        // rowId is not used because the key is the text ID the entity already holds.
        return entity.getId();
    }
    
    @Override
    public String getKey(OrgExternalIdentity entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgExternalIdentity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows existing instances to be reloaded in place through the three-argument
        // readEntity.
        return true;
    }
    
}
