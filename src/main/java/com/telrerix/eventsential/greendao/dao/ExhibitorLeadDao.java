/*
 * Maps ExhibitorLead objects to and from rows of the EXHIBITOR_LEAD SQLite table for greenDAO's
 * AbstractDao base class. Writes go through bindValues, which fills statement parameters 1 to 21
 * in column order. Reads go through readKey and the two readEntity methods, which take cursor
 * columns starting at a given offset in the same order. The Properties ordinals, the CREATE TABLE
 * column list, the bind indices (ordinal plus one) and the cursor offsets must therefore stay in
 * step. ID is an INTEGER PRIMARY KEY that SQLite fills on insert when null, and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.ExhibitorLead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXHIBITOR_LEAD".
*/
public class ExhibitorLeadDao extends AbstractDao<ExhibitorLead, Long> {

    /**
     * The same table name is written out again, quoted, in createTable and dropTable, so renaming
     * it here alone would leave those methods working on a different table.
     */
    public static final String TABLENAME = "EXHIBITOR_LEAD";

    /**
     * Properties of entity ExhibitorLead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal equals the cursor offset used by readEntity and is one less than the
         * parameter index used by bindValues, and Id is the only property flagged as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property ExhibitorId = new Property(2, Long.class, "exhibitorId", false, "EXHIBITOR_ID");
        public final static Property GivenName = new Property(3, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property FamilyName = new Property(4, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Organization = new Property(6, String.class, "organization", false, "ORGANIZATION");
        public final static Property WebsiteUrl = new Property(7, String.class, "websiteUrl", false, "WEBSITE_URL");
        public final static Property PhoneNumber = new Property(8, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property EmailAddress = new Property(9, String.class, "emailAddress", false, "EMAIL_ADDRESS");
        public final static Property Address1 = new Property(10, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(11, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(12, String.class, "city", false, "CITY");
        public final static Property Region = new Property(13, String.class, "region", false, "REGION");
        public final static Property PostalCode = new Property(14, String.class, "postalCode", false, "POSTAL_CODE");
        public final static Property Country = new Property(15, String.class, "country", false, "COUNTRY");
        public final static Property Custom1 = new Property(16, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(17, String.class, "custom2", false, "CUSTOM2");
        public final static Property Notes = new Property(18, String.class, "notes", false, "NOTES");
        /**
         * Although typed as Date, this value lives in an INTEGER column as epoch milliseconds
         * taken from getTime().
         */
        public final static Property OriginatedOn = new Property(19, java.util.Date.class, "originatedOn", false, "ORIGINATED_ON");
        /**
         * Version is stored as TEXT, so any SQL comparison on it is textual: "10" sorts before
         * "9".
         */
        public final static Property Version = new Property(20, String.class, "version", false, "VERSION");
    }

    /**
     * Builds the DAO from its table configuration alone, with no DaoSession passed to the base
     * class.
     */
    public ExhibitorLeadDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also hands the base class the DaoSession this DAO
     * belongs to.
     */
    public ExhibitorLeadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "EXHIBITOR_LEAD",
        // so running it on an existing table changes nothing; with false it fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring ID as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so inserting a null
        // ID gets a fresh number. No other column has a constraint, so every field may be NULL.
        // The column order here must match the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"EXHIBITOR_LEAD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"EXHIBITOR_ID\" INTEGER," + // 2: exhibitorId
                "\"GIVEN_NAME\" TEXT," + // 3: givenName
                "\"FAMILY_NAME\" TEXT," + // 4: familyName
                "\"TITLE\" TEXT," + // 5: title
                "\"ORGANIZATION\" TEXT," + // 6: organization
                "\"WEBSITE_URL\" TEXT," + // 7: websiteUrl
                "\"PHONE_NUMBER\" TEXT," + // 8: phoneNumber
                "\"EMAIL_ADDRESS\" TEXT," + // 9: emailAddress
                "\"ADDRESS1\" TEXT," + // 10: address1
                "\"ADDRESS2\" TEXT," + // 11: address2
                "\"CITY\" TEXT," + // 12: city
                "\"REGION\" TEXT," + // 13: region
                "\"POSTAL_CODE\" TEXT," + // 14: postalCode
                "\"COUNTRY\" TEXT," + // 15: country
                "\"CUSTOM1\" TEXT," + // 16: custom1
                "\"CUSTOM2\" TEXT," + // 17: custom2
                "\"NOTES\" TEXT," + // 18: notes
                "\"ORIGINATED_ON\" INTEGER," + // 19: originatedOn
                "\"VERSION\" TEXT);"); // 20: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this reads DROP TABLE IF EXISTS "EXHIBITOR_LEAD" and does nothing
        // when the table is missing; with false a missing table makes execSQL fail. Either way all
        // stored leads are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXHIBITOR_LEAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExhibitorLead entity) {
        // Statements can be reused for many entities, so every parameter is reset to NULL first;
        // the skipped binds below rely on this to store NULL, otherwise a null field would keep
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the rowid when the
        // statement is an insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(3, exhibitorId);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(4, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(5, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(7, organization);
        }
 
        String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(8, websiteUrl);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(9, phoneNumber);
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(10, emailAddress);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(11, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(12, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(14, region);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(15, postalCode);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(16, country);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(17, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(18, custom2);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(19, notes);
        }
 
        // The Date is stored as its millisecond count, for example a Date 1.5 seconds after the
        // epoch binds 1500.
        java.util.Date originatedOn = entity.getOriginatedOn();
        if (originatedOn != null) {
            stmt.bindLong(20, originatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            // Index 21 is the last parameter, matching the 21 columns of the table.
            stmt.bindString(21, version);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement directly; a
     * column change must be made in both overloads identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExhibitorLead entity) {
        // Cleared for the same reason as in the other overload, so that skipped null fields are
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(3, exhibitorId);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(4, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(5, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(7, organization);
        }
 
        String websiteUrl = entity.getWebsiteUrl();
        if (websiteUrl != null) {
            stmt.bindString(8, websiteUrl);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(9, phoneNumber);
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(10, emailAddress);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(11, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(12, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(14, region);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(15, postalCode);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(16, country);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(17, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(18, custom2);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(19, notes);
        }
 
        java.util.Date originatedOn = entity.getOriginatedOn();
        if (originatedOn != null) {
            // Same millisecond encoding as the other overload, so both write paths store identical
            // values.
            stmt.bindLong(20, originatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(21, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the ID column is read. The offset lets the entity's columns start partway into a
        // wider row, for example offset 3 reads the id from column 3 and the version from column
        // 23. A NULL ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExhibitorLead readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, id first and version last. Each isNull check turns
        // SQL NULL into Java null instead of reading it as a number or text.
        ExhibitorLead entity = new ExhibitorLead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // exhibitorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // givenName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // familyName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // organization
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // websiteUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // emailAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // address1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // address2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // city
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // region
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // postalCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // country
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // custom1
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // custom2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // notes
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // originatedOn
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // version
        );
        // A new instance is built on every call; the overload below refills an existing one
        // instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExhibitorLead entity, int offset) {
        // Every field is overwritten, and a NULL column sets the field to null, so any unsaved
        // changes on the passed entity are lost after this refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExhibitorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGivenName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFamilyName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrganization(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWebsiteUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmailAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRegion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPostalCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCountry(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCustom1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCustom2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNotes(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Converts the millisecond column back to a Date exactly as the constructor path does,
        // keeping both read paths consistent.
        entity.setOriginatedOn(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setVersion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExhibitorLead entity, long rowId) {
        // The rowId SQLite returns from the insert is the ID value, because ID aliases the rowid,
        // so the entity now carries its key. Returning it gives the base class the same key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExhibitorLead entity) {
        // A null entity gives a null key here rather than an exception, unlike hasKey, which
        // dereferences the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExhibitorLead entity) {
        // Only a non-null id counts as having a key, so a newly built lead returns false until an
        // insert sets its id through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base class treats these entities as updatable rather than read-only.
        return true;
    }
    
}
