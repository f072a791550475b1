/*
 * Maps HostedAppointmentInvitation objects to rows of an 18-column SQLite table keyed by an
 * integer id, as a greenDAO AbstractDao subclass. The two bindValues overloads flatten each entity
 * into statement parameters, turning the sentOn Date into epoch milliseconds and the two Booleans
 * into 1 or 0. readEntity reverses those conversions when building or refreshing an object from a
 * cursor. After an insert, updateKeyAfterInsert copies the row id SQLite used back into the
 * entity, so an invitation inserted without an id comes back keyed. The Properties ordinals, the
 * createTable column order, the bind indexes and the cursor offsets must stay aligned.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.HostedAppointmentInvitation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HostedAppointmentInvitationDao extends AbstractDao<HostedAppointmentInvitation, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "HOSTED_APPOINTMENT_INVITATION";

    /**
     * Properties of entity HostedAppointmentInvitation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long, matching the INTEGER PRIMARY KEY column. Ordinal 0 means bind
         * parameter 1 and cursor offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property HostedAppointmentConfigurationId = new Property(2, String.class, "hostedAppointmentConfigurationId", false, "HOSTED_APPOINTMENT_CONFIGURATION_ID");
        public final static Property HostUserId = new Property(3, String.class, "hostUserId", false, "HOST_USER_ID");
        public final static Property HostGivenName = new Property(4, String.class, "hostGivenName", false, "HOST_GIVEN_NAME");
        public final static Property HostFamilyName = new Property(5, String.class, "hostFamilyName", false, "HOST_FAMILY_NAME");
        public final static Property HostTitle = new Property(6, String.class, "hostTitle", false, "HOST_TITLE");
        public final static Property HostOrganization = new Property(7, String.class, "hostOrganization", false, "HOST_ORGANIZATION");
        public final static Property HostPhotoUrl = new Property(8, String.class, "hostPhotoUrl", false, "HOST_PHOTO_URL");
        public final static Property HostLogoUrl = new Property(9, String.class, "hostLogoUrl", false, "HOST_LOGO_URL");
        /**
         * HostExhibitorId and RecipientRegistrantId are numeric and use INTEGER columns, while the
         * user ids at ordinals 3 and 12 are text.
         */
        public final static Property HostExhibitorId = new Property(10, Long.class, "hostExhibitorId", false, "HOST_EXHIBITOR_ID");
        public final static Property RecipientRegistrantId = new Property(11, Long.class, "recipientRegistrantId", false, "RECIPIENT_REGISTRANT_ID");
        public final static Property RecipientUserId = new Property(12, String.class, "recipientUserId", false, "RECIPIENT_USER_ID");
        public final static Property InvitationText = new Property(13, String.class, "invitationText", false, "INVITATION_TEXT");
        /**
         * Declared as java.util.Date but kept in an INTEGER column as epoch milliseconds,
         * converted in bindValues and readEntity.
         */
        public final static Property SentOn = new Property(14, java.util.Date.class, "sentOn", false, "SENT_ON");
        public final static Property EmailAddress = new Property(15, String.class, "emailAddress", false, "EMAIL_ADDRESS");
        /**
         * IsActive and Seen are Boolean in Java and INTEGER in the table, written as 1 or 0; a
         * NULL column keeps a third, unset state.
         */
        public final static Property IsActive = new Property(16, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property Seen = new Property(17, Boolean.class, "seen", false, "SEEN");
    }


    public HostedAppointmentInvitationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao; the config-only constructor above builds a DAO without
     * one.
     */
    public HostedAppointmentInvitationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call a no-op; without it a second call fails because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without NOT NULL, so SQLite treats it as the row id and fills
        // it in when NULL is inserted. SENT_ON, IS_ACTIVE and SEEN are INTEGER because of the
        // conversions done in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSTED_APPOINTMENT_INVITATION\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"HOSTED_APPOINTMENT_CONFIGURATION_ID\" TEXT," + // 2: hostedAppointmentConfigurationId
                "\"HOST_USER_ID\" TEXT," + // 3: hostUserId
                "\"HOST_GIVEN_NAME\" TEXT," + // 4: hostGivenName
                "\"HOST_FAMILY_NAME\" TEXT," + // 5: hostFamilyName
                "\"HOST_TITLE\" TEXT," + // 6: hostTitle
                "\"HOST_ORGANIZATION\" TEXT," + // 7: hostOrganization
                "\"HOST_PHOTO_URL\" TEXT," + // 8: hostPhotoUrl
                "\"HOST_LOGO_URL\" TEXT," + // 9: hostLogoUrl
                "\"HOST_EXHIBITOR_ID\" INTEGER," + // 10: hostExhibitorId
                "\"RECIPIENT_REGISTRANT_ID\" INTEGER," + // 11: recipientRegistrantId
                "\"RECIPIENT_USER_ID\" TEXT," + // 12: recipientUserId
                "\"INVITATION_TEXT\" TEXT," + // 13: invitationText
                "\"SENT_ON\" INTEGER," + // 14: sentOn
                "\"EMAIL_ADDRESS\" TEXT," + // 15: emailAddress
                "\"IS_ACTIVE\" INTEGER," + // 16: isActive
                "\"SEEN\" INTEGER);"); // 17: seen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSTED_APPOINTMENT_INVITATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostedAppointmentInvitation entity) {
        // Parameters skipped below stay NULL only because of this reset; a reused statement would
        // otherwise keep the previous entity's value for any field that is null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id, which
        // updateKeyAfterInsert then stores in the entity; a set id is inserted as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(3, hostedAppointmentConfigurationId);
        }
 
        String hostUserId = entity.getHostUserId();
        if (hostUserId != null) {
            stmt.bindString(4, hostUserId);
        }
 
        String hostGivenName = entity.getHostGivenName();
        if (hostGivenName != null) {
            stmt.bindString(5, hostGivenName);
        }
 
        String hostFamilyName = entity.getHostFamilyName();
        if (hostFamilyName != null) {
            stmt.bindString(6, hostFamilyName);
        }
 
        String hostTitle = entity.getHostTitle();
        if (hostTitle != null) {
            stmt.bindString(7, hostTitle);
        }
 
        String hostOrganization = entity.getHostOrganization();
        if (hostOrganization != null) {
            stmt.bindString(8, hostOrganization);
        }
 
        String hostPhotoUrl = entity.getHostPhotoUrl();
        if (hostPhotoUrl != null) {
            stmt.bindString(9, hostPhotoUrl);
        }
 
        String hostLogoUrl = entity.getHostLogoUrl();
        if (hostLogoUrl != null) {
            stmt.bindString(10, hostLogoUrl);
        }
 
        Long hostExhibitorId = entity.getHostExhibitorId();
        if (hostExhibitorId != null) {
            stmt.bindLong(11, hostExhibitorId);
        }
 
        Long recipientRegistrantId = entity.getRecipientRegistrantId();
        if (recipientRegistrantId != null) {
            stmt.bindLong(12, recipientRegistrantId);
        }
 
        String recipientUserId = entity.getRecipientUserId();
        if (recipientUserId != null) {
            stmt.bindString(13, recipientUserId);
        }
 
        String invitationText = entity.getInvitationText();
        if (invitationText != null) {
            stmt.bindString(14, invitationText);
        }
 
        java.util.Date sentOn = entity.getSentOn();
        // Stored as milliseconds since the epoch. For example, a Date 1500 ms past the epoch is
        // bound as 1500, and readEntity rebuilds it with new Date(1500).
        if (sentOn != null) {
            stmt.bindLong(15, sentOn.getTime());
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(16, emailAddress);
        }
 
        Boolean isActive = entity.getIsActive();
        // true becomes 1 and false becomes 0; a null Boolean skips the bind, so the column stays
        // NULL.
        if (isActive != null) {
            stmt.bindLong(17, isActive ? 1L: 0L);
        }
 
        Boolean seen = entity.getSeen();
        if (seen != null) {
            stmt.bindLong(18, seen ? 1L: 0L);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, against Android's
     * SQLiteStatement; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HostedAppointmentInvitation entity) {
        // Resets all 18 parameters to NULL for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(3, hostedAppointmentConfigurationId);
        }
 
        String hostUserId = entity.getHostUserId();
        if (hostUserId != null) {
            stmt.bindString(4, hostUserId);
        }
 
        String hostGivenName = entity.getHostGivenName();
        if (hostGivenName != null) {
            stmt.bindString(5, hostGivenName);
        }
 
        String hostFamilyName = entity.getHostFamilyName();
        if (hostFamilyName != null) {
            stmt.bindString(6, hostFamilyName);
        }
 
        String hostTitle = entity.getHostTitle();
        if (hostTitle != null) {
            stmt.bindString(7, hostTitle);
        }
 
        String hostOrganization = entity.getHostOrganization();
        if (hostOrganization != null) {
            stmt.bindString(8, hostOrganization);
        }
 
        String hostPhotoUrl = entity.getHostPhotoUrl();
        if (hostPhotoUrl != null) {
            stmt.bindString(9, hostPhotoUrl);
        }
 
        String hostLogoUrl = entity.getHostLogoUrl();
        if (hostLogoUrl != null) {
            stmt.bindString(10, hostLogoUrl);
        }
 
        Long hostExhibitorId = entity.getHostExhibitorId();
        if (hostExhibitorId != null) {
            stmt.bindLong(11, hostExhibitorId);
        }
 
        Long recipientRegistrantId = entity.getRecipientRegistrantId();
        if (recipientRegistrantId != null) {
            stmt.bindLong(12, recipientRegistrantId);
        }
 
        String recipientUserId = entity.getRecipientUserId();
        if (recipientUserId != null) {
            stmt.bindString(13, recipientUserId);
        }
 
        String invitationText = entity.getInvitationText();
        if (invitationText != null) {
            stmt.bindString(14, invitationText);
        }
 
        java.util.Date sentOn = entity.getSentOn();
        if (sentOn != null) {
            stmt.bindLong(15, sentOn.getTime());
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(16, emailAddress);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(17, isActive ? 1L: 0L);
        }
 
        Boolean seen = entity.getSeen();
        if (seen != null) {
            stmt.bindLong(18, seen ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HostedAppointmentInvitation readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the ordinal order. Each column is checked with
        // isNull first, so a NULL becomes null rather than 0, 0 ms or false.
        HostedAppointmentInvitation entity = new HostedAppointmentInvitation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hostedAppointmentConfigurationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hostUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hostGivenName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hostFamilyName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hostTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hostOrganization
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hostPhotoUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hostLogoUrl
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // hostExhibitorId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // recipientRegistrantId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recipientUserId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // invitationText
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // sentOn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // emailAddress
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isActive
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0 // seen
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HostedAppointmentInvitation entity, int offset) {
        // Overwrites every field of an existing instance, including id, so a NULL column clears a
        // value instead of keeping the old one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHostedAppointmentConfigurationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHostUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHostGivenName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHostFamilyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHostTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHostOrganization(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHostPhotoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHostLogoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHostExhibitorId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRecipientRegistrantId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRecipientUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInvitationText(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Reverses the bind: the stored milliseconds become a Date again.
        entity.setSentOn(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setEmailAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any nonzero value reads as true, so a stored 2 becomes true; only 0 reads as false.
        entity.setIsActive(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setSeen(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HostedAppointmentInvitation entity, long rowId) {
        // Because ID aliases the SQLite row id, rowId is either the id that was bound or the one
        // SQLite chose. For example, an invitation inserted with a null id that lands at row 42
        // leaves with id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HostedAppointmentInvitation entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HostedAppointmentInvitation entity) {
        // Expects a non-null entity; false means no id has been set or assigned by an insert yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances of this type may be written into, as
        // updateKeyAfterInsert and the refreshing readEntity do.
        return true;
    }
    
}
