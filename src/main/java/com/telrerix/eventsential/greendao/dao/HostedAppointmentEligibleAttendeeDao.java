/*
 * Maps HostedAppointmentEligibleAttendee objects to rows of HOSTED_APPOINTMENT_ELIGIBLE_ATTENDEE
 * for greenDAO's AbstractDao. Writes flow from entity getters through a bindValues overload into
 * 1-based statement parameters; reads flow from a cursor, starting at a given offset, through
 * readEntity into the entity's constructor or setters. readKey and getKey extract ENTRY_ID, and
 * updateKeyAfterInsert writes the rowid SQLite assigned back into the entity. Property ordinal n,
 * schema column n, parameter n + 1 and cursor column offset + n must stay aligned across all of
 * these. The updatedOn Date is stored as its millisecond count in an INTEGER column and rebuilt
 * into a new Date on read.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.HostedAppointmentEligibleAttendee;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOSTED_APPOINTMENT_ELIGIBLE_ATTENDEE".
*/
public class HostedAppointmentEligibleAttendeeDao extends AbstractDao<HostedAppointmentEligibleAttendee, Long> {

    public static final String TABLENAME = "HOSTED_APPOINTMENT_ELIGIBLE_ATTENDEE";

    /**
     * Properties of entity HostedAppointmentEligibleAttendee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only
         * EntryId is the key.
         */
        public final static Property EntryId = new Property(0, Long.class, "entryId", true, "ENTRY_ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        /**
         * Unlike the Long ids around it, this id is a String kept in a TEXT column, so queries on
         * it compare text, not numbers.
         */
        public final static Property HostedAppointmentConfigurationId = new Property(2, String.class, "hostedAppointmentConfigurationId", false, "HOSTED_APPOINTMENT_CONFIGURATION_ID");
        public final static Property RegistrantId = new Property(3, Long.class, "registrantId", false, "REGISTRANT_ID");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property GivenName = new Property(5, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property FamilyName = new Property(6, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Organization = new Property(8, String.class, "organization", false, "ORGANIZATION");
        public final static Property PhotoUrl = new Property(9, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property IsActive = new Property(10, Boolean.class, "isActive", false, "IS_ACTIVE");
        /**
         * The Java type is java.util.Date but the column is INTEGER; bindValues and readEntity
         * convert through epoch milliseconds.
         */
        public final static Property UpdatedOn = new Property(11, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
        public final static Property Version = new Property(12, String.class, "version", false, "VERSION");
    }

    public HostedAppointmentEligibleAttendeeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to AbstractDao only; this DAO keeps no field for it and does not override
     * attachEntity.
     */
    public HostedAppointmentEligibleAttendeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix guards only the CREATE TABLE; with false, SQLite reports an error if the
        // table already exists. No indexes are created, so filters on EVENT_ID or USER_ID scan the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ENTRY_ID is the only constrained column; as INTEGER PRIMARY KEY it aliases the rowid, so
        // a NULL key on insert is filled by SQLite, and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSTED_APPOINTMENT_ELIGIBLE_ATTENDEE\" (" + //
                "\"ENTRY_ID\" INTEGER PRIMARY KEY ," + // 0: entryId
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"HOSTED_APPOINTMENT_CONFIGURATION_ID\" TEXT," + // 2: hostedAppointmentConfigurationId
                "\"REGISTRANT_ID\" INTEGER," + // 3: registrantId
                "\"USER_ID\" TEXT," + // 4: userId
                "\"GIVEN_NAME\" TEXT," + // 5: givenName
                "\"FAMILY_NAME\" TEXT," + // 6: familyName
                "\"TITLE\" TEXT," + // 7: title
                "\"ORGANIZATION\" TEXT," + // 8: organization
                "\"PHOTO_URL\" TEXT," + // 9: photoUrl
                "\"IS_ACTIVE\" INTEGER," + // 10: isActive
                "\"UPDATED_ON\" INTEGER," + // 11: updatedOn
                "\"VERSION\" TEXT);"); // 12: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; with ifExists false SQLite fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSTED_APPOINTMENT_ELIGIBLE_ATTENDEE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostedAppointmentEligibleAttendee entity) {
        // All parameters are reset to NULL first, because null fields below are skipped; otherwise
        // a reused statement could write the previous entity's values into this row.
        stmt.clearBindings();
 
        // Parameter index is ordinal plus one; a null entryId leaves ENTRY_ID NULL so the insert
        // gets a rowid from SQLite.
        Long entryId = entity.getEntryId();
        if (entryId != null) {
            stmt.bindLong(1, entryId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(3, hostedAppointmentConfigurationId);
        }
 
        Long registrantId = entity.getRegistrantId();
        if (registrantId != null) {
            stmt.bindLong(4, registrantId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(6, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(7, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(9, organization);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(10, photoUrl);
        }
 
        // Stored as 1 or 0; a null isActive stays NULL and reads back as null, not false.
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(11, isActive ? 1L: 0L);
        }
 
        // The Date is bound as getTime() milliseconds: a Date 1000 ms after the epoch binds 1000
        // to parameter 12, and readEntity turns 1000 back into an equal Date. A null Date leaves
        // the column NULL.
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(12, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(13, version);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement with identical indices and conversions; the two
     * overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HostedAppointmentEligibleAttendee entity) {
        stmt.clearBindings();
 
        Long entryId = entity.getEntryId();
        if (entryId != null) {
            stmt.bindLong(1, entryId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(3, hostedAppointmentConfigurationId);
        }
 
        Long registrantId = entity.getRegistrantId();
        if (registrantId != null) {
            stmt.bindLong(4, registrantId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(6, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(7, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(9, organization);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(10, photoUrl);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(11, isActive ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(12, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(13, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the ENTRY_ID column at offset, mapping NULL to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HostedAppointmentEligibleAttendee readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset, so the cursor must present this table's 13
        // columns in Properties order from there; each isNull check keeps SQL NULL as Java null,
        // nonzero flags read as true, and updatedOn is a fresh Date built from the stored long.
        HostedAppointmentEligibleAttendee entity = new HostedAppointmentEligibleAttendee( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // entryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hostedAppointmentConfigurationId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // registrantId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // givenName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // familyName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // organization
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photoUrl
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isActive
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // updatedOn
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HostedAppointmentEligibleAttendee entity, int offset) {
        // Overwrites every field of an existing instance, entryId included, using the same
        // positions and conversions as the constructing overload; keep both in step when columns
        // change.
        entity.setEntryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHostedAppointmentConfigurationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegistrantId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGivenName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFamilyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrganization(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhotoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsActive(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setUpdatedOn(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HostedAppointmentEligibleAttendee entity, long rowId) {
        // Writes the rowid reported by the insert into entryId; since ENTRY_ID aliases the rowid,
        // a rowid of 12 makes getEntryId() return 12, the stored key.
        entity.setEntryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HostedAppointmentEligibleAttendee entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getEntryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HostedAppointmentEligibleAttendee entity) {
        // Dereferences entity, so it must not be called with null; an entity whose entryId is null
        // counts as having no key.
        return entity.getEntryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares entities mutable to AbstractDao, consistent with the setter-based readEntity
        // and updateKeyAfterInsert above.
        return true;
    }
    
}
