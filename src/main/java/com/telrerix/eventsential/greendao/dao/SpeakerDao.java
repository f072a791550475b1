/*
 * Maps Speaker objects to rows of the SPEAKER table: an id, an event id, twenty text fields
 * covering names, job details, contact data, social links, custom fields, related item ids and
 * version, and an active flag. The twenty-two columns keep one order in the Properties ordinals,
 * the createTable statement, bind indexes 1 to 22 and cursor offsets 0 to 21. AbstractDao calls
 * bindValues to write, readKey and readEntity to load, and updateKeyAfterInsert after an insert,
 * so a change to one of these must be made in all of them. The active flag is the only field whose
 * stored form differs from its Java type, kept as an integer 1 or 0.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Speaker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPEAKER".
*/
public class SpeakerDao extends AbstractDao<Speaker, Long> {

    public static final String TABLENAME = "SPEAKER";

    /**
     * Properties of entity Speaker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the link tables, the key column here is named ID rather than _id, so raw SQL and
         * any CursorAdapter-style code must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * EVENT_ID has its own index, created in createTable, to speed up filtering speakers by
         * event.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(4, String.class, "lastName", false, "LAST_NAME");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
        public final static Property Bio = new Property(7, String.class, "bio", false, "BIO");
        public final static Property PhotoUrl = new Property(8, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property Twitter = new Property(11, String.class, "twitter", false, "TWITTER");
        public final static Property WebsiteUrl = new Property(12, String.class, "websiteUrl", false, "WEBSITE_URL");
        public final static Property FacebookUrl = new Property(13, String.class, "facebookUrl", false, "FACEBOOK_URL");
        public final static Property InstagramUrl = new Property(14, String.class, "instagramUrl", false, "INSTAGRAM_URL");
        public final static Property LinkedinUrl = new Property(15, String.class, "linkedinUrl", false, "LINKEDIN_URL");
        public final static Property YoutubeUrl = new Property(16, String.class, "youtubeUrl", false, "YOUTUBE_URL");
        public final static Property Custom1 = new Property(17, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(18, String.class, "custom2", false, "CUSTOM2");
        /**
         * Stored and read back as one string. This DAO neither splits nor checks its contents.
         */
        public final static Property RelatedCustomItemIds = new Property(19, String.class, "relatedCustomItemIds", false, "RELATED_CUSTOM_ITEM_IDS");
        /**
         * Version is kept as text, so comparisons in queries are string comparisons, not numeric
         * ones.
         */
        public final static Property Version = new Property(20, String.class, "version", false, "VERSION");
        /**
         * A Boolean property stored in an INTEGER column, written as 1 or 0 by bindValues and read
         * back as any nonzero value meaning true.
         */
        public final static Property IsActive = new Property(21, Boolean.class, "isActive", false, "IS_ACTIVE");
    }

    /**
     * Constructor without a DaoSession, passing only the table config to AbstractDao.
     */
    public SpeakerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also hands AbstractDao the DaoSession that owns this DAO.
     */
    public SpeakerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for the index, so calling with true on an
        // existing schema skips both. Calling with false raises an SQLite error for the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT. A supplied id is stored as given, and a
        // null id gets one more than the largest current id, so an id freed by deleting the top
        // row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEAKER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"NAME\" TEXT," + // 2: name
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"LAST_NAME\" TEXT," + // 4: lastName
                "\"TITLE\" TEXT," + // 5: title
                "\"COMPANY\" TEXT," + // 6: company
                "\"BIO\" TEXT," + // 7: bio
                "\"PHOTO_URL\" TEXT," + // 8: photoUrl
                "\"EMAIL\" TEXT," + // 9: email
                "\"PHONE\" TEXT," + // 10: phone
                "\"TWITTER\" TEXT," + // 11: twitter
                "\"WEBSITE_URL\" TEXT," + // 12: websiteUrl
                "\"FACEBOOK_URL\" TEXT," + // 13: facebookUrl
                "\"INSTAGRAM_URL\" TEXT," + // 14: instagramUrl
                "\"LINKEDIN_URL\" TEXT," + // 15: linkedinUrl
                "\"YOUTUBE_URL\" TEXT," + // 16: youtubeUrl
                "\"CUSTOM1\" TEXT," + // 17: custom1
                "\"CUSTOM2\" TEXT," + // 18: custom2
                "\"RELATED_CUSTOM_ITEM_IDS\" TEXT," + // 19: relatedCustomItemIds
                "\"VERSION\" TEXT," + // 20: version
                "\"IS_ACTIVE\" INTEGER);"); // 21: isActive
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPEAKER_EVENT_ID ON \"SPEAKER\"" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes IDX_SPEAKER_EVENT_ID.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEAKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Speaker entity) {
        // The statement is reused across entities, and each null field below is left unbound.
        // Clearing first makes those parameters NULL instead of carrying over the prior speaker's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite chooses the row id, which
            // updateKeyAfterInsert then copies into the entity.
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // eventId is bound as a long at index 2. A null leaves the column NULL, and such a
            // speaker matches no EVENT_ID filter.
            stmt.bindLong(2, eventId);
        }
 
        String name = entity.getName();
        if (name != null) {
            // The twenty text fields occupy indexes 3 to 21, each one more than its ordinal. Name,
            // ordinal 2, binds at 3 and version, ordinal 20, at 21.
            stmt.bindString(3, name);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(8, bio);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(9, photoUrl);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
 
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(12, twitter);
        }
 
        String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(13, websiteUrl);
        }
 
        String facebookUrl = entity.getFacebookUrl();
        if (facebookUrl != null) {
            stmt.bindString(14, facebookUrl);
        }
 
        String instagramUrl = entity.getInstagramUrl();
        if (instagramUrl != null) {
            stmt.bindString(15, instagramUrl);
        }
 
        String linkedinUrl = entity.getLinkedinUrl();
        if (linkedinUrl != null) {
            stmt.bindString(16, linkedinUrl);
        }
 
        String youtubeUrl = entity.getYoutubeUrl();
        if (youtubeUrl != null) {
            stmt.bindString(17, youtubeUrl);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(18, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(19, custom2);
        }
 
        String relatedCustomItemIds = entity.getRelatedCustomItemIds();
        if (relatedCustomItemIds != null) {
            stmt.bindString(20, relatedCustomItemIds);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            // Version is the last text field, at index 21, directly before the flag.
            stmt.bindString(21, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Maps true to 1 and false to 0. A null flag skips the bind, so the column stays NULL
            // and reads back as null rather than false.
            stmt.bindLong(22, isActive ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Speaker entity) {
        // Same twenty-two bindings for Android's SQLiteStatement. Both overloads must use
        // identical indexes, or rows written through one path would be read back wrongly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(8, bio);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(9, photoUrl);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
 
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(12, twitter);
        }
 
        String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(13, websiteUrl);
        }
 
        String facebookUrl = entity.getFacebookUrl();
        if (facebookUrl != null) {
            stmt.bindString(14, facebookUrl);
        }
 
        String instagramUrl = entity.getInstagramUrl();
        if (instagramUrl != null) {
            stmt.bindString(15, instagramUrl);
        }
 
        String linkedinUrl = entity.getLinkedinUrl();
        if (linkedinUrl != null) {
            stmt.bindString(16, linkedinUrl);
        }
 
        String youtubeUrl = entity.getYoutubeUrl();
        if (youtubeUrl != null) {
            stmt.bindString(17, youtubeUrl);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(18, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(19, custom2);
        }
 
        String relatedCustomItemIds = entity.getRelatedCustomItemIds();
        if (relatedCustomItemIds != null) {
            stmt.bindString(20, relatedCustomItemIds);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(21, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Same 1 or 0 encoding as the DatabaseStatement overload, so both write paths store
            // the flag identically.
            stmt.bindLong(22, isActive ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the offset, which lets the base class look up or build the
        // key without the other twenty-one columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Speaker readEntity(Cursor cursor, int offset) {
        // The constructor takes all twenty-two values in ordinal order, with each NULL column
        // becoming a null field. With offset 0, column 1 supplies eventId and column 21 the flag.
        Speaker entity = new Speaker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // company
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bio
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // photoUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // twitter
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // websiteUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // facebookUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // instagramUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // linkedinUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // youtubeUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // custom1
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // custom2
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // relatedCustomItemIds
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // version
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0 // isActive
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Speaker entity, int offset) {
        // Overwrites every field of an existing Speaker from the row. Nulls in the row replace
        // earlier values instead of being skipped.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBio(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhotoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTwitter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWebsiteUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFacebookUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInstagramUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLinkedinUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setYoutubeUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCustom1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCustom2(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRelatedCustomItemIds(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVersion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Decodes the flag the same way as the constructor path, so a refreshed instance and a
        // newly built one agree.
        entity.setIsActive(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Speaker entity, long rowId) {
        // Copies the id SQLite assigned, or the one the caller supplied, into the entity and
        // returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Speaker entity) {
        if(entity != null) {
            // Returns the id as the key, or null for a null entity or one not yet inserted.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Speaker entity) {
        // True as soon as an id is set, whether by the caller before insert or by
        // updateKeyAfterInsert. Expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao treat speakers as updatable through this DAO.
        return true;
    }
    
}
