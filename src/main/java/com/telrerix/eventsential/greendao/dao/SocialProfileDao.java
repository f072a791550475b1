/*
 * Maps SocialProfile objects to rows of the SOCIAL_PROFILE table for greenDAO's AbstractDao, with
 * a key type of Void. createTable builds a 21-column table with no declared primary key, the two
 * bindValues methods copy an entity's fields into a prepared statement, and the readEntity methods
 * rebuild an entity from a cursor row. Column position is the shared contract: a Properties
 * ordinal, the column's place in createTable, its bind index minus one and its cursor offset must
 * stay equal. readKey, getKey and updateKeyAfterInsert return null and hasKey returns false, so
 * the only uniqueness rule on the table is the index on (ID, EVENT_ID).
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SocialProfile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SOCIAL_PROFILE".
*/
public class SocialProfileDao extends AbstractDao<SocialProfile, Void> {

    /**
     * Must match the table name written literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "SOCIAL_PROFILE";

    /**
     * Properties of entity SocialProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Flagged as not a primary key (the false argument) and stored as TEXT; the key methods
         * below never read it.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        /**
         * A plain nullable INTEGER column here, not a key; with Id it makes up the unique index
         * built in createTable.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property EmailAddress = new Property(4, String.class, "emailAddress", false, "EMAIL_ADDRESS");
        public final static Property EmailHash = new Property(5, String.class, "emailHash", false, "EMAIL_HASH");
        public final static Property GivenName = new Property(6, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property FamilyName = new Property(7, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Company = new Property(9, String.class, "company", false, "COMPANY");
        public final static Property WebsiteUrl = new Property(10, String.class, "websiteUrl", false, "WEBSITE_URL");
        public final static Property PhoneNumber = new Property(11, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Bio = new Property(12, String.class, "bio", false, "BIO");
        public final static Property PictureUrl = new Property(13, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property Custom1 = new Property(14, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(15, String.class, "custom2", false, "CUSTOM2");
        /**
         * Kept as one string; this class binds and reads it whole and does not look inside it.
         */
        public final static Property AlternateIds = new Property(16, String.class, "alternateIds", false, "ALTERNATE_IDS");
        /**
         * The three Boolean properties, ordinals 17 to 19, are stored as 0/1 INTEGER columns.
         */
        public final static Property MessagingOption = new Property(17, Boolean.class, "messagingOption", false, "MESSAGING_OPTION");
        public final static Property ShowInDirectory = new Property(18, Boolean.class, "showInDirectory", false, "SHOW_IN_DIRECTORY");
        public final static Property HideEmail = new Property(19, Boolean.class, "hideEmail", false, "HIDE_EMAIL");
        /**
         * Last ordinal, 20, so it is bound at index 21; the Date is kept as milliseconds since the
         * epoch.
         */
        public final static Property UpdatedOn = new Property(20, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
    }


    public SocialProfileDao(DaoConfig config) {
        super(config);
    }
    
    public SocialProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table and both index statements, so with ifNotExists true
        // a repeated call leaves an existing schema alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so SQLite keeps only its implicit rowid, every column
        // accepts NULL, and the column order here must follow ordinals 0 to 20.
        db.execSQL("CREATE TABLE " + constraint + "\"SOCIAL_PROFILE\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"TYPE\" TEXT," + // 2: type
                "\"USER_ID\" TEXT," + // 3: userId
                "\"EMAIL_ADDRESS\" TEXT," + // 4: emailAddress
                "\"EMAIL_HASH\" TEXT," + // 5: emailHash
                "\"GIVEN_NAME\" TEXT," + // 6: givenName
                "\"FAMILY_NAME\" TEXT," + // 7: familyName
                "\"TITLE\" TEXT," + // 8: title
                "\"COMPANY\" TEXT," + // 9: company
                "\"WEBSITE_URL\" TEXT," + // 10: websiteUrl
                "\"PHONE_NUMBER\" TEXT," + // 11: phoneNumber
                "\"BIO\" TEXT," + // 12: bio
                "\"PICTURE_URL\" TEXT," + // 13: pictureUrl
                "\"CUSTOM1\" TEXT," + // 14: custom1
                "\"CUSTOM2\" TEXT," + // 15: custom2
                "\"ALTERNATE_IDS\" TEXT," + // 16: alternateIds
                "\"MESSAGING_OPTION\" INTEGER," + // 17: messagingOption
                "\"SHOW_IN_DIRECTORY\" INTEGER," + // 18: showInDirectory
                "\"HIDE_EMAIL\" INTEGER," + // 19: hideEmail
                "\"UPDATED_ON\" INTEGER);"); // 20: updatedOn
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SOCIAL_PROFILE_COMPANY ON SOCIAL_PROFILE" +
                " (\"COMPANY\" ASC);");
        // Rejects a second row with the same ID and EVENT_ID pair: ("a", 1) and ("a", 2) can both
        // exist, but another ("a", 1) fails on insert; SQLite treats NULLs in a unique index as
        // distinct, so rows with a null ID or EVENT_ID never clash here.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SOCIAL_PROFILE_ID_EVENT_ID ON SOCIAL_PROFILE" +
                " (\"ID\",\"EVENT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOCIAL_PROFILE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SocialProfile entity) {
        // Resets every parameter to NULL, so a field that is null on this entity is written as
        // NULL rather than keeping the value bound for the previous entity on the reused
        // statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the property ordinal, so ordinal 0 binds at
            // 1 and ordinal 20 at 21.
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // Bound as an integer to match the INTEGER column, which is half of the unique (ID,
            // EVENT_ID) pair.
            stmt.bindLong(2, eventId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(5, emailAddress);
        }
 
        String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(6, emailHash);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(7, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(8, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            // The value bound here is what the non-unique COMPANY index is built from.
            stmt.bindString(10, company);
        }
 
        String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(11, websiteUrl);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(12, phoneNumber);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(13, bio);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(14, pictureUrl);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(15, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(16, custom2);
        }
 
        String alternateIds = entity.getAlternateIds();
        if (alternateIds != null) {
            stmt.bindString(17, alternateIds);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            // true is stored as 1 and false as 0; a null Boolean is left unbound and stays NULL,
            // so all three states survive a round trip.
            stmt.bindLong(18, messagingOption ? 1L: 0L);
        }
 
        Boolean showInDirectory = entity.getShowInDirectory();
        if (showInDirectory != null) {
            stmt.bindLong(19, showInDirectory ? 1L: 0L);
        }
 
        Boolean hideEmail = entity.getHideEmail();
        if (hideEmail != null) {
            stmt.bindLong(20, hideEmail ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            // Stored as milliseconds, e.g. a Date at 1500 ms after the epoch is written as 1500.
            stmt.bindLong(21, updatedOn.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SocialProfile entity) {
        // Same mapping as the DatabaseStatement variant, for Android's SQLiteStatement; both
        // methods must bind the same index for each field, or the two paths would write different
        // columns.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(5, emailAddress);
        }
 
        String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(6, emailHash);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(7, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(8, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(10, company);
        }
 
        String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(11, websiteUrl);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(12, phoneNumber);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(13, bio);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(14, pictureUrl);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(15, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(16, custom2);
        }
 
        String alternateIds = entity.getAlternateIds();
        if (alternateIds != null) {
            stmt.bindString(17, alternateIds);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            stmt.bindLong(18, messagingOption ? 1L: 0L);
        }
 
        Boolean showInDirectory = entity.getShowInDirectory();
        if (showInDirectory != null) {
            stmt.bindLong(19, showInDirectory ? 1L: 0L);
        }
 
        Boolean hideEmail = entity.getHideEmail();
        if (hideEmail != null) {
            stmt.bindLong(20, hideEmail ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            // Same millisecond form as the other variant, so rows written by either path read back
            // alike.
            stmt.bindLong(21, updatedOn.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so nothing is read from the cursor and the result is null
        // for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SocialProfile readEntity(Cursor cursor, int offset) {
        // offset is added to every column index, so with offset 2 id comes from column 2 and
        // updatedOn from column 22; each Boolean column reads as true when nonzero, false at 0 and
        // null when NULL.
        SocialProfile entity = new SocialProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // emailAddress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emailHash
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // givenName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // familyName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // company
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // websiteUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // phoneNumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bio
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pictureUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // custom1
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // custom2
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // alternateIds
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // messagingOption
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // showInDirectory
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // hideEmail
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)) // updatedOn
        );
        // The new object holds only the cursor's values and has no key for AbstractDao to track.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SocialProfile entity, int offset) {
        // Refreshes an existing object in place, overwriting all 21 fields, including setting
        // fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmailAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmailHash(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGivenName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFamilyName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCompany(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWebsiteUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhoneNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBio(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPictureUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCustom1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustom2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAlternateIds(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any nonzero value reads as true (2 as well as 1), 0 as false and NULL as null.
        entity.setMessagingOption(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setShowInDirectory(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setHideEmail(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        // Rebuilds the Date from milliseconds, e.g. a stored 1500 gives a Date at 1500 ms after
        // the epoch.
        entity.setUpdatedOn(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SocialProfile entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SocialProfile entity) {
        // Returns null for every entity, including a non-null one, since the key type is Void.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SocialProfile entity) {
        // Returns false for every entity, so AbstractDao never sees a SocialProfile as having a
        // key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so AbstractDao treats this entity type as updatable.
        return true;
    }
    
}
