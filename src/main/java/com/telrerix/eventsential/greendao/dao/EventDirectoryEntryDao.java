/*
 * Maps EventDirectoryEntry objects to and from rows of the EVENT_DIRECTORY_ENTRY SQLite table
 * through greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads write the entity's twenty fields into a prepared statement in column order, and the
 * two readEntity overloads read them back from a cursor starting at a given column offset. The
 * entity has no primary key (the key type is Void), so the key methods return null or false, and
 * only the unique index on ID plus EVENT_ID separates rows. Column order must stay identical
 * across Properties, CREATE TABLE, bind indexes and cursor offsets.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.EventDirectoryEntry;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EVENT_DIRECTORY_ENTRY".
*/
public class EventDirectoryEntryDao extends AbstractDao<EventDirectoryEntry, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "EVENT_DIRECTORY_ENTRY";

    /**
     * Properties of entity EventDirectoryEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: bind index minus one, and the amount added to
         * offset in readEntity. The false flag marks the property as not a primary key, and none
         * of the twenty properties here is one.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property EmailAddress = new Property(3, String.class, "emailAddress", false, "EMAIL_ADDRESS");
        public final static Property EmailHash = new Property(4, String.class, "emailHash", false, "EMAIL_HASH");
        public final static Property GivenName = new Property(5, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property FamilyName = new Property(6, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Organization = new Property(8, String.class, "organization", false, "ORGANIZATION");
        public final static Property WebsiteUrl = new Property(9, String.class, "websiteUrl", false, "WEBSITE_URL");
        public final static Property PhoneNumber = new Property(10, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property PictureUrl = new Property(11, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property Custom1 = new Property(12, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(13, String.class, "custom2", false, "CUSTOM2");
        public final static Property Bio = new Property(14, String.class, "bio", false, "BIO");
        /**
         * Boolean properties are stored as INTEGER columns holding 1 or 0, as bindValues and
         * readEntity show.
         */
        public final static Property MessagingOption = new Property(15, Boolean.class, "messagingOption", false, "MESSAGING_OPTION");
        public final static Property HideEmail = new Property(16, Boolean.class, "hideEmail", false, "HIDE_EMAIL");
        public final static Property AlternateIds = new Property(17, String.class, "alternateIds", false, "ALTERNATE_IDS");
        public final static Property Version = new Property(18, String.class, "version", false, "VERSION");
        /**
         * Date values are stored as INTEGER milliseconds from getTime and rebuilt with new Date on
         * read.
         */
        public final static Property UpdatedOn = new Property(19, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
    }


    /**
     * Builds the DAO without a DaoSession.
     */
    public EventDirectoryEntryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO attached to the DaoSession that created it.
     */
    public EventDirectoryEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix goes into both index statements too, so calling this with
        // true on an existing schema does not fail on the indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so SQLite keys rows by its hidden rowid, and every
        // column may be NULL. The unique index on ID plus EVENT_ID is what rejects duplicates, but
        // because SQLite treats NULLs as distinct in a unique index, rows with a null ID or
        // EVENT_ID are not held unique by it.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_DIRECTORY_ENTRY\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"TYPE\" TEXT," + // 2: type
                "\"EMAIL_ADDRESS\" TEXT," + // 3: emailAddress
                "\"EMAIL_HASH\" TEXT," + // 4: emailHash
                "\"GIVEN_NAME\" TEXT," + // 5: givenName
                "\"FAMILY_NAME\" TEXT," + // 6: familyName
                "\"TITLE\" TEXT," + // 7: title
                "\"ORGANIZATION\" TEXT," + // 8: organization
                "\"WEBSITE_URL\" TEXT," + // 9: websiteUrl
                "\"PHONE_NUMBER\" TEXT," + // 10: phoneNumber
                "\"PICTURE_URL\" TEXT," + // 11: pictureUrl
                "\"CUSTOM1\" TEXT," + // 12: custom1
                "\"CUSTOM2\" TEXT," + // 13: custom2
                "\"BIO\" TEXT," + // 14: bio
                "\"MESSAGING_OPTION\" INTEGER," + // 15: messagingOption
                "\"HIDE_EMAIL\" INTEGER," + // 16: hideEmail
                "\"ALTERNATE_IDS\" TEXT," + // 17: alternateIds
                "\"VERSION\" TEXT," + // 18: version
                "\"UPDATED_ON\" INTEGER);"); // 19: updatedOn
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EVENT_DIRECTORY_ENTRY_ID_EVENT_ID ON EVENT_DIRECTORY_ENTRY" +
                " (\"ID\",\"EVENT_ID\");");
        // Non-unique index, so many entries may share one EMAIL_HASH. It lets queries filtering on
        // the hash avoid a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EVENT_DIRECTORY_ENTRY_EMAIL_HASH ON EVENT_DIRECTORY_ENTRY" +
                " (\"EMAIL_HASH\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent. Dropping the table
        // also drops its two indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_DIRECTORY_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventDirectoryEntry entity) {
        // The statement is reused across entities, and a null field is skipped rather than bound.
        // Clearing first is what makes a skipped slot NULL; without it, the previous entity's
        // value would be written into that column.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so each field binds at its Properties ordinal plus one, e.g.
        // id at 1 and updatedOn at 20.
        java.lang.String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // The Long is unboxed here, which is safe only because null was tested just above.
            stmt.bindLong(2, eventId);
        }
 
        java.lang.String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        java.lang.String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(4, emailAddress);
        }
 
        java.lang.String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(5, emailHash);
        }
 
        java.lang.String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(6, givenName);
        }
 
        java.lang.String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(7, familyName);
        }
 
        java.lang.String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        java.lang.String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(9, organization);
        }
 
        java.lang.String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(10, websiteUrl);
        }
 
        java.lang.String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(11, phoneNumber);
        }
 
        java.lang.String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(12, pictureUrl);
        }
 
        java.lang.String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(13, custom1);
        }
 
        java.lang.String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(14, custom2);
        }
 
        java.lang.String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(15, bio);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            // true is stored as 1 and false as 0. A null Boolean stays NULL in the column rather
            // than becoming 0.
            stmt.bindLong(16, messagingOption ? 1L: 0L);
        }
 
        Boolean hideEmail = entity.getHideEmail();
        if (hideEmail != null) {
            stmt.bindLong(17, hideEmail ? 1L: 0L);
        }
 
        java.lang.String alternateIds = entity.getAlternateIds();
        if (alternateIds != null) {
            stmt.bindString(18, alternateIds);
        }
 
        java.lang.String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(19, version);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            // Stored as epoch milliseconds, e.g. a Date at 1000 ms after the epoch is written as
            // 1000 and read back as new Date(1000).
            stmt.bindLong(20, updatedOn.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Both must
     * be edited together or the two insert paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventDirectoryEntry entity) {
        stmt.clearBindings();
 
        java.lang.String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        java.lang.String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        java.lang.String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(4, emailAddress);
        }
 
        java.lang.String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(5, emailHash);
        }
 
        java.lang.String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(6, givenName);
        }
 
        java.lang.String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(7, familyName);
        }
 
        java.lang.String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        java.lang.String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(9, organization);
        }
 
        java.lang.String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(10, websiteUrl);
        }
 
        java.lang.String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(11, phoneNumber);
        }
 
        java.lang.String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(12, pictureUrl);
        }
 
        java.lang.String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(13, custom1);
        }
 
        java.lang.String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(14, custom2);
        }
 
        java.lang.String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(15, bio);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            stmt.bindLong(16, messagingOption ? 1L: 0L);
        }
 
        Boolean hideEmail = entity.getHideEmail();
        if (hideEmail != null) {
            stmt.bindLong(17, hideEmail ? 1L: 0L);
        }
 
        java.lang.String alternateIds = entity.getAlternateIds();
        if (alternateIds != null) {
            stmt.bindString(18, alternateIds);
        }
 
        java.lang.String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(19, version);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(20, updatedOn.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so no key is ever produced from a cursor.
        return null;
    }    

    @Override
    public EventDirectoryEntry readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal. With offset 0 id comes from column 0;
        // with offset 5, as when these columns follow others in a joined row, id comes from column
        // 5 and updatedOn from column 24. The isNull checks keep SQL NULL as a Java null instead
        // of 0 or an empty value.
        EventDirectoryEntry entity = new EventDirectoryEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // emailAddress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // emailHash
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // givenName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // familyName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // organization
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // websiteUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phoneNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pictureUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // custom1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // custom2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bio
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // messagingOption
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // hideEmail
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // alternateIds
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // version
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)) // updatedOn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventDirectoryEntry entity, int offset) {
        // Overwrites every field of an existing instance, including setting fields back to null
        // where the column is NULL, so nothing from the instance's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmailAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmailHash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGivenName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFamilyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrganization(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWebsiteUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhoneNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPictureUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustom1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCustom2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBio(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero stored value reads as true, e.g. 2 becomes true and 0 becomes false.
        entity.setMessagingOption(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setHideEmail(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setAlternateIds(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVersion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpdatedOn(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
     }
    
    /**
     * The new rowid is discarded and the entity is left unchanged, because the entity has no field
     * that holds a key.
     */
    @Override
    protected final Void updateKeyAfterInsert(EventDirectoryEntry entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always null, since the entity carries no key value.
     */
    @Override
    public Void getKey(EventDirectoryEntry entity) {
        return null;
    }

    /**
     * Always false, whether or not the entity has already been stored.
     */
    @Override
    public boolean hasKey(EventDirectoryEntry entity) {
        return false;
    }

    /**
     * Tells AbstractDao that instances of this entity may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
