/*
 * Maps TenantSocialProfile objects to and from rows of the TENANT_SOCIAL_PROFILE table for the
 * AbstractDao base class, which runs every insert, update, load and refresh through the overrides
 * here. On writes the base class hands a prepared statement to one of the two bindValues
 * overloads, which fill parameters 1 to 14. On reads it hands a cursor to readKey or a readEntity
 * method, which read columns offset + 0 to offset + 13. All of these rely on one column order,
 * shared by the Properties ordinals, the CREATE TABLE list, the bind indexes and the cursor
 * offsets, so adding or moving a column means changing all four together.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantSocialProfile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TENANT_SOCIAL_PROFILE".
*/
public class TenantSocialProfileDao extends AbstractDao<TenantSocialProfile, Long> {

    public static final String TABLENAME = "TENANT_SOCIAL_PROFILE";

    /**
     * Properties of entity TenantSocialProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the column's position in the table and in cursor reads, and is
         * one less than its bind index, so EmailHash at ordinal 3 binds as parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property EmailHash = new Property(3, String.class, "emailHash", false, "EMAIL_HASH");
        public final static Property GivenName = new Property(4, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property FamilyName = new Property(5, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Company = new Property(7, String.class, "company", false, "COMPANY");
        public final static Property PictureUrl = new Property(8, String.class, "pictureUrl", false, "PICTURE_URL");
        /**
         * Boolean columns hold 1 for true and 0 for false, and a null Boolean is stored as SQL
         * NULL, so each flag has three states.
         */
        public final static Property MessagingOption = new Property(9, Boolean.class, "messagingOption", false, "MESSAGING_OPTION");
        public final static Property IsFavorite = new Property(10, Boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsKnownContact = new Property(11, Boolean.class, "isKnownContact", false, "IS_KNOWN_CONTACT");
        public final static Property LatestMessageDate = new Property(12, java.util.Date.class, "latestMessageDate", false, "LATEST_MESSAGE_DATE");
        public final static Property LastViewedConversation = new Property(13, java.util.Date.class, "lastViewedConversation", false, "LAST_VIEWED_CONVERSATION");
    }

    public TenantSocialProfileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class only; this DAO neither stores it nor hands it to
     * entities, since it has no attachEntity override.
     */
    public TenantSocialProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement below, so passing true makes the whole
        // method repeatable on an existing schema, while false makes a second call fail on the
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, which makes it SQLite's rowid: a row inserted
        // with a null id gets a value larger than any used before in this table, and that value is
        // the rowId later passed to updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_SOCIAL_PROFILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"EMAIL_HASH\" TEXT," + // 3: emailHash
                "\"GIVEN_NAME\" TEXT," + // 4: givenName
                "\"FAMILY_NAME\" TEXT," + // 5: familyName
                "\"TITLE\" TEXT," + // 6: title
                "\"COMPANY\" TEXT," + // 7: company
                "\"PICTURE_URL\" TEXT," + // 8: pictureUrl
                "\"MESSAGING_OPTION\" INTEGER," + // 9: messagingOption
                "\"IS_FAVORITE\" INTEGER," + // 10: isFavorite
                "\"IS_KNOWN_CONTACT\" INTEGER," + // 11: isKnownContact
                "\"LATEST_MESSAGE_DATE\" INTEGER," + // 12: latestMessageDate
                "\"LAST_VIEWED_CONVERSATION\" INTEGER);"); // 13: lastViewedConversation
        // Add Indexes
        // Same name as the index the version 27 upgrade step creates.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_SOCIAL_PROFILE_EMAIL_HASH ON \"TENANT_SOCIAL_PROFILE\"" +
                " (\"EMAIL_HASH\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its EMAIL_HASH index; with ifExists false, a
        // missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_SOCIAL_PROFILE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, one parameter per column at bind index
     * ordinal + 1. A null field is skipped rather than bound, so its parameter stays NULL after
     * clearBindings. Keep it in step with the SQLiteStatement overload below, which the base class
     * may call instead.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantSocialProfile entity) {
        // Statements are reused across entities, so without clearing, a field that is null on this
        // entity would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so the insert stores NULL in _id and SQLite
            // assigns the key.
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(4, emailHash);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(5, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(6, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(8, company);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(9, pictureUrl);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            // true is written as 1 and false as 0, and readEntity turns any nonzero value back
            // into true.
            stmt.bindLong(10, messagingOption ? 1L: 0L);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(11, isFavorite ? 1L: 0L);
        }
 
        Boolean isKnownContact = entity.getIsKnownContact();
        if (isKnownContact != null) {
            stmt.bindLong(12, isKnownContact ? 1L: 0L);
        }
 
        java.util.Date latestMessageDate = entity.getLatestMessageDate();
        if (latestMessageDate != null) {
            // Stored as milliseconds since the epoch: a Date 1000 ms after the epoch binds as 1000
            // and reads back as new Date(1000).
            stmt.bindLong(13, latestMessageDate.getTime());
        }
 
        java.util.Date lastViewedConversation = entity.getLastViewedConversation();
        if (lastViewedConversation != null) {
            stmt.bindLong(14, lastViewedConversation.getTime());
        }
    }

    /**
     * Uses the same column-to-parameter mapping as the DatabaseStatement overload, written against
     * Android's SQLiteStatement; a change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantSocialProfile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(4, emailHash);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(5, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(6, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(8, company);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(9, pictureUrl);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            stmt.bindLong(10, messagingOption ? 1L: 0L);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(11, isFavorite ? 1L: 0L);
        }
 
        Boolean isKnownContact = entity.getIsKnownContact();
        if (isKnownContact != null) {
            stmt.bindLong(12, isKnownContact ? 1L: 0L);
        }
 
        java.util.Date latestMessageDate = entity.getLatestMessageDate();
        if (latestMessageDate != null) {
            stmt.bindLong(13, latestMessageDate.getTime());
        }
 
        java.util.Date lastViewedConversation = entity.getLastViewedConversation();
        if (lastViewedConversation != null) {
            stmt.bindLong(14, lastViewedConversation.getTime());
        }
    }

    /**
     * Reads the key from the first of this entity's columns. offset is where those columns start
     * in the cursor row, and it is 0 for a plain table query.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TenantSocialProfile readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order.
        // With offset 2, for example, id comes from column 2 and lastViewedConversation from
        // column 15. Each column is checked with isNull first, so SQL NULL becomes a null field
        // instead of 0, false or the epoch.
        TenantSocialProfile entity = new TenantSocialProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // emailHash
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // givenName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // familyName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // company
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pictureUrl
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // messagingOption
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isFavorite
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isKnownContact
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // latestMessageDate
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)) // lastViewedConversation
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, including nulls, so no earlier
     * value survives. The base class uses this path to refresh an object already in memory.
     */
    @Override
    public void readEntity(Cursor cursor, TenantSocialProfile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmailHash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGivenName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFamilyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompany(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPictureUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessagingOption(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsFavorite(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsKnownContact(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setLatestMessageDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setLastViewedConversation(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
     }
    
    /**
     * Because _id is the rowid, the rowId from the insert is the new key. It is written into the
     * entity so a later update or delete of the same object finds its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(TenantSocialProfile entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TenantSocialProfile entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null entity throws
     * NullPointerException. A true result means the entity has an id, not that its row exists.
     */
    @Override
    public boolean hasKey(TenantSocialProfile entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write the key from updateKeyAfterInsert back into the
     * entity and attach it after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
