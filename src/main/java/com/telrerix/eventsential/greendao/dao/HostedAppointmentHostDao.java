/*
 * Stores HostedAppointmentHost objects as rows of a sixteen-column SQLite table, building on
 * greenDAO's AbstractDao with a Long key. On a write, bindValues copies entity fields into
 * positional statement parameters. On a read, readEntity turns a cursor row back into an entity,
 * either through the constructor or through the setters of an existing object. The key lives in
 * ENTRY_ID, and updateKeyAfterInsert copies it back after an insert. Column position ties
 * Properties, createTable, both bindValues overloads and both readEntity methods together: ordinal
 * i in Properties is column i in CREATE TABLE, bind index i+1 and cursor index offset+i, so all of
 * them must change together.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.HostedAppointmentHost;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOSTED_APPOINTMENT_HOST".
*/
public class HostedAppointmentHostDao extends AbstractDao<HostedAppointmentHost, Long> {

    /**
     * The table name is also written out as literal SQL in createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "HOSTED_APPOINTMENT_HOST";

    /**
     * Properties of entity HostedAppointmentHost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make ENTRY_ID the primary key; readKey, getKey, hasKey and
         * updateKeyAfterInsert all rely on the key being this column at position 0.
         */
        public final static Property EntryId = new Property(0, Long.class, "entryId", true, "ENTRY_ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property HostedAppointmentConfigurationId = new Property(2, String.class, "hostedAppointmentConfigurationId", false, "HOSTED_APPOINTMENT_CONFIGURATION_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property GivenName = new Property(4, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property FamilyName = new Property(5, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Organization = new Property(7, String.class, "organization", false, "ORGANIZATION");
        public final static Property PhotoUrl = new Property(8, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Location = new Property(9, String.class, "location", false, "LOCATION");
        public final static Property ExhibitorId = new Property(10, Long.class, "exhibitorId", false, "EXHIBITOR_ID");
        public final static Property LogoUrl = new Property(11, String.class, "logoUrl", false, "LOGO_URL");
        /**
         * Boolean properties are kept in INTEGER columns as 1 or 0; see bindValues and readEntity
         * for the conversion.
         */
        public final static Property IsActive = new Property(12, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsBookable = new Property(13, Boolean.class, "isBookable", false, "IS_BOOKABLE");
        /**
         * Dates are kept in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property UpdatedOn = new Property(14, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
        public final static Property Version = new Property(15, String.class, "version", false, "VERSION");
    }

    public HostedAppointmentHostDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor hands the session to the base class along with the config; the
     * single-argument form passes only the config.
     */
    public HostedAppointmentHostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL words apart, giving either CREATE TABLE IF NOT EXISTS
        // "HOSTED_APPOINTMENT_HOST" or CREATE TABLE "HOSTED_APPOINTMENT_HOST".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, INTEGER PRIMARY KEY makes ENTRY_ID an alias of the rowid, so an insert that
        // leaves it unbound gets an id chosen by SQLite. No column is NOT NULL, so every field may
        // be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSTED_APPOINTMENT_HOST\" (" + //
                "\"ENTRY_ID\" INTEGER PRIMARY KEY ," + // 0: entryId
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"HOSTED_APPOINTMENT_CONFIGURATION_ID\" TEXT," + // 2: hostedAppointmentConfigurationId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"GIVEN_NAME\" TEXT," + // 4: givenName
                "\"FAMILY_NAME\" TEXT," + // 5: familyName
                "\"TITLE\" TEXT," + // 6: title
                "\"ORGANIZATION\" TEXT," + // 7: organization
                "\"PHOTO_URL\" TEXT," + // 8: photoUrl
                "\"LOCATION\" TEXT," + // 9: location
                "\"EXHIBITOR_ID\" INTEGER," + // 10: exhibitorId
                "\"LOGO_URL\" TEXT," + // 11: logoUrl
                "\"IS_ACTIVE\" INTEGER," + // 12: isActive
                "\"IS_BOOKABLE\" INTEGER," + // 13: isBookable
                "\"UPDATED_ON\" INTEGER," + // 14: updatedOn
                "\"VERSION\" TEXT);"); // 15: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSTED_APPOINTMENT_HOST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostedAppointmentHost entity) {
        // The same statement object may bind many entities in turn. Clearing resets every
        // parameter to NULL, so a null field below, which is skipped rather than bound, is written
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes start at 1, so Property ordinal n binds at index n+1; entryId at ordinal 0
        // binds at 1.
        Long entryId = entity.getEntryId();
        if (entryId != null) {
            // When entryId is null, parameter 1 stays NULL and SQLite assigns the rowid on insert.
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
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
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
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(8, organization);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(9, photoUrl);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(10, location);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(11, exhibitorId);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(12, logoUrl);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // true is bound as 1 and false as 0; a null Boolean leaves the column NULL, so the
            // column has three states.
            stmt.bindLong(13, isActive ? 1L: 0L);
        }
 
        Boolean isBookable = entity.getIsBookable();
        if (isBookable != null) {
            stmt.bindLong(14, isBookable ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            // getTime gives milliseconds since the epoch; a Date 1000 ms after the epoch is stored
            // as 1000.
            stmt.bindLong(15, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(16, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HostedAppointmentHost entity) {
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
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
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
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(8, organization);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(9, photoUrl);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(10, location);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(11, exhibitorId);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(12, logoUrl);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(13, isActive ? 1L: 0L);
        }
 
        Boolean isBookable = entity.getIsBookable();
        if (isBookable != null) {
            stmt.bindLong(14, isBookable ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(15, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(16, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset is the cursor index of this entity's first column,
        // which is nonzero when other columns come first in the row; with offset 3, the key is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HostedAppointmentHost readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the constructor's parameter order, which
        // matches column order. isNull is checked before each getter, so a NULL column becomes
        // null rather than 0, false or an empty string.
        HostedAppointmentHost entity = new HostedAppointmentHost( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // entryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hostedAppointmentConfigurationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // givenName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // familyName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // organization
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // photoUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // location
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // exhibitorId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // logoUrl
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isActive
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isBookable
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // updatedOn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HostedAppointmentHost entity, int offset) {
        // Overwrites every field of an existing object from the current row, setting a field to
        // null where its column is NULL; no earlier value of the object survives.
        entity.setEntryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHostedAppointmentConfigurationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGivenName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFamilyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrganization(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhotoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExhibitorId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLogoUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any non-zero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        entity.setIsActive(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsBookable(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        // The stored milliseconds go straight into the Date constructor, reversing getTime in
        // bindValues.
        entity.setUpdatedOn(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setVersion(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HostedAppointmentHost entity, long rowId) {
        // rowId is the id SQLite gave the new row; because ENTRY_ID aliases the rowid, a host
        // inserted with a null entryId that received rowid 42 now holds entryId 42.
        entity.setEntryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HostedAppointmentHost entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getEntryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HostedAppointmentHost entity) {
        // entity is dereferenced, so it must be non-null here, unlike in getKey. The result only
        // shows that entryId is set, not that a row with that id exists.
        return entity.getEntryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true, whatever the entity's state.
        return true;
    }
    
}
