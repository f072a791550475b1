/*
 * Maps IdentitySource entities to the IDENTITY_SOURCE table through greenDAO's AbstractDao, keyed
 * by sourceId rather than by a column named ID. createTable builds the table together with an
 * index on the tenant column. The bindValues overloads fill a prepared statement from an entity,
 * and readKey and the readEntity pair rebuild entities from cursor rows. The Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all describe the
 * same eight columns in the same order and must change together. When an insert completes,
 * updateKeyAfterInsert stores the new row ID in sourceId.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.IdentitySource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IDENTITY_SOURCE".
*/
public class IdentitySourceDao extends AbstractDao<IdentitySource, Long> {

    public static final String TABLENAME = "IDENTITY_SOURCE";

    /**
     * Properties of entity IdentitySource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is ordinal 0 with the primary-key flag: sourceId binds at index 1 and is read from
         * offset + 0. getKey, hasKey and updateKeyAfterInsert all work through this field.
         */
        public final static Property SourceId = new Property(0, Long.class, "sourceId", true, "SOURCE_ID");
        /**
         * TENANT_ID is the only column with its own index, created in createTable below.
         */
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        /**
         * Both capability flags are stored as INTEGER 1 or 0, and NULL stays distinct from false
         * when read back.
         */
        public final static Property SupportsAuthentication = new Property(2, Boolean.class, "supportsAuthentication", false, "SUPPORTS_AUTHENTICATION");
        public final static Property SupportsEmailLookup = new Property(3, Boolean.class, "supportsEmailLookup", false, "SUPPORTS_EMAIL_LOOKUP");
        public final static Property ProfileCardTitle = new Property(4, String.class, "profileCardTitle", false, "PROFILE_CARD_TITLE");
        public final static Property CardDescriptionUnlinked = new Property(5, String.class, "cardDescriptionUnlinked", false, "CARD_DESCRIPTION_UNLINKED");
        public final static Property CardDescriptionLinked = new Property(6, String.class, "cardDescriptionLinked", false, "CARD_DESCRIPTION_LINKED");
        public final static Property EmailInstructions = new Property(7, String.class, "emailInstructions", false, "EMAIL_INSTRUCTIONS");
    }

    public IdentitySourceDao(DaoConfig config) {
        super(config);
    }
    
    public IdentitySourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix goes into both the table statement and the index
        // statement, so a repeat call with ifNotExists true creates neither and fails on neither.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SOURCE_ID is an INTEGER PRIMARY KEY and so aliases SQLite's rowid, which means an insert
        // that leaves it unbound receives the next row ID.
        db.execSQL("CREATE TABLE " + constraint + "\"IDENTITY_SOURCE\" (" + //
                "\"SOURCE_ID\" INTEGER PRIMARY KEY ," + // 0: sourceId
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"SUPPORTS_AUTHENTICATION\" INTEGER," + // 2: supportsAuthentication
                "\"SUPPORTS_EMAIL_LOOKUP\" INTEGER," + // 3: supportsEmailLookup
                "\"PROFILE_CARD_TITLE\" TEXT," + // 4: profileCardTitle
                "\"CARD_DESCRIPTION_UNLINKED\" TEXT," + // 5: cardDescriptionUnlinked
                "\"CARD_DESCRIPTION_LINKED\" TEXT," + // 6: cardDescriptionLinked
                "\"EMAIL_INSTRUCTIONS\" TEXT);"); // 7: emailInstructions
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_IDENTITY_SOURCE_TENANT_ID ON \"IDENTITY_SOURCE\"" +
                " (\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named, because SQLite drops a table's indexes, including the tenant
        // index, along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IDENTITY_SOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IdentitySource entity) {
        // Fields that are null are skipped below, so clearing resets all eight parameters to NULL
        // first. Without it, a reused statement would carry over the previous entity's values.
        stmt.clearBindings();
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            // Bind indexes are 1-based, always the Property ordinal plus one.
            stmt.bindLong(1, sourceId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        Boolean supportsAuthentication = entity.getSupportsAuthentication();
        if (supportsAuthentication != null) {
            // true binds 1 and false binds 0, and a null flag stays NULL from the clearBindings
            // call above.
            stmt.bindLong(3, supportsAuthentication ? 1L: 0L);
        }
 
        Boolean supportsEmailLookup = entity.getSupportsEmailLookup();
        if (supportsEmailLookup != null) {
            stmt.bindLong(4, supportsEmailLookup ? 1L: 0L);
        }
 
        String profileCardTitle = entity.getProfileCardTitle();
        if (profileCardTitle != null) {
            // A text field is bound as given, so an empty string is stored as empty text, unlike
            // the NULL that a null field leaves.
            stmt.bindString(5, profileCardTitle);
        }
 
        String cardDescriptionUnlinked = entity.getCardDescriptionUnlinked();
        if (cardDescriptionUnlinked != null) {
            stmt.bindString(6, cardDescriptionUnlinked);
        }
 
        String cardDescriptionLinked = entity.getCardDescriptionLinked();
        if (cardDescriptionLinked != null) {
            stmt.bindString(7, cardDescriptionLinked);
        }
 
        String emailInstructions = entity.getEmailInstructions();
        if (emailInstructions != null) {
            stmt.bindString(8, emailInstructions);
        }
    }

    /**
     * This overload mirrors the DatabaseStatement one for the platform SQLiteStatement, so the two
     * must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IdentitySource entity) {
        stmt.clearBindings();
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(1, sourceId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        Boolean supportsAuthentication = entity.getSupportsAuthentication();
        if (supportsAuthentication != null) {
            stmt.bindLong(3, supportsAuthentication ? 1L: 0L);
        }
 
        Boolean supportsEmailLookup = entity.getSupportsEmailLookup();
        if (supportsEmailLookup != null) {
            stmt.bindLong(4, supportsEmailLookup ? 1L: 0L);
        }
 
        String profileCardTitle = entity.getProfileCardTitle();
        if (profileCardTitle != null) {
            stmt.bindString(5, profileCardTitle);
        }
 
        String cardDescriptionUnlinked = entity.getCardDescriptionUnlinked();
        if (cardDescriptionUnlinked != null) {
            stmt.bindString(6, cardDescriptionUnlinked);
        }
 
        String cardDescriptionLinked = entity.getCardDescriptionLinked();
        if (cardDescriptionLinked != null) {
            stmt.bindString(7, cardDescriptionLinked);
        }
 
        String emailInstructions = entity.getEmailInstructions();
        if (emailInstructions != null) {
            stmt.bindString(8, emailInstructions);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, so the key is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IdentitySource readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read because getLong or getShort on a NULL column gives 0.
        // With offset 0, for example, tenantId comes from column 1 and emailInstructions from
        // column 7.
        IdentitySource entity = new IdentitySource( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sourceId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // supportsAuthentication
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // supportsEmailLookup
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // profileCardTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cardDescriptionUnlinked
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cardDescriptionLinked
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // emailInstructions
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IdentitySource entity, int offset) {
        // Overwrites every field of an existing entity in place, the key included, with the same
        // null rules as the constructor form above.
        entity.setSourceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Any nonzero short, not only 1, becomes true.
        entity.setSupportsAuthentication(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setSupportsEmailLookup(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setProfileCardTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCardDescriptionUnlinked(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCardDescriptionLinked(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmailInstructions(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IdentitySource entity, long rowId) {
        // The row ID returned by SQLite becomes sourceId, so getKey returns it from then on.
        entity.setSourceId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IdentitySource entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getSourceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IdentitySource entity) {
        // Reads sourceId directly, so the entity passed in must be non-null.
        return entity.getSourceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
