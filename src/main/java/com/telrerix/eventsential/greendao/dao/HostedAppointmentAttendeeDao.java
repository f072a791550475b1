/*
 * Maps HostedAppointmentAttendee objects to rows of HOSTED_APPOINTMENT_ATTENDEE for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the bindValues overloads turn an
 * entity into statement parameters for inserts and updates, and readKey and the readEntity
 * overloads turn cursor rows back into entities. The key is ENTRY_ID; a null entryId on insert
 * lets SQLite pick it, after which updateKeyAfterInsert copies it into the entity. Column order is
 * the shared contract: Properties ordinal n is CREATE TABLE column n, bind parameter n + 1 and
 * cursor column offset + n. No session is kept or attached to entities, and the table has no
 * secondary indexes.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.HostedAppointmentAttendee;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOSTED_APPOINTMENT_ATTENDEE".
*/
public class HostedAppointmentAttendeeDao extends AbstractDao<HostedAppointmentAttendee, Long> {

    public static final String TABLENAME = "HOSTED_APPOINTMENT_ATTENDEE";

    /**
     * Properties of entity HostedAppointmentAttendee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * EntryId is the only property flagged as primary key; EventId and AppointmentId are plain
         * INTEGER columns with no foreign-key constraint in the schema, while UserId is stored as
         * text.
         */
        public final static Property EntryId = new Property(0, Long.class, "entryId", true, "ENTRY_ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property AppointmentId = new Property(2, Long.class, "appointmentId", false, "APPOINTMENT_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property GivenName = new Property(4, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property FamilyName = new Property(5, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Organization = new Property(7, String.class, "organization", false, "ORGANIZATION");
        public final static Property PhotoUrl = new Property(8, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Note = new Property(9, String.class, "note", false, "NOTE");
        public final static Property IsCanceled = new Property(10, Boolean.class, "isCanceled", false, "IS_CANCELED");
        public final static Property CancellationText = new Property(11, String.class, "cancellationText", false, "CANCELLATION_TEXT");
        public final static Property IsHidden = new Property(12, Boolean.class, "isHidden", false, "IS_HIDDEN");
    }

    public HostedAppointmentAttendeeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is only handed to AbstractDao; this DAO keeps no field for it and does not
     * override attachEntity.
     */
    public HostedAppointmentAttendeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing table and its
        // rows are left untouched; with false SQLite fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ENTRY_ID as INTEGER PRIMARY KEY is the rowid alias; IS_CANCELED and IS_HIDDEN hold 1 or
        // 0, and since no column is NOT NULL, every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSTED_APPOINTMENT_ATTENDEE\" (" + //
                "\"ENTRY_ID\" INTEGER PRIMARY KEY ," + // 0: entryId
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"APPOINTMENT_ID\" INTEGER," + // 2: appointmentId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"GIVEN_NAME\" TEXT," + // 4: givenName
                "\"FAMILY_NAME\" TEXT," + // 5: familyName
                "\"TITLE\" TEXT," + // 6: title
                "\"ORGANIZATION\" TEXT," + // 7: organization
                "\"PHOTO_URL\" TEXT," + // 8: photoUrl
                "\"NOTE\" TEXT," + // 9: note
                "\"IS_CANCELED\" INTEGER," + // 10: isCanceled
                "\"CANCELLATION_TEXT\" TEXT," + // 11: cancellationText
                "\"IS_HIDDEN\" INTEGER);"); // 12: isHidden
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table discards all stored attendee rows; with ifExists false SQLite fails
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSTED_APPOINTMENT_ATTENDEE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostedAppointmentAttendee entity) {
        // Every parameter is reset to NULL before binding, because null fields below are skipped
        // rather than bound; a reused statement would otherwise carry the previous entity's value
        // into this row.
        stmt.clearBindings();
 
        // A null entryId leaves parameter 1 NULL, which on insert lets SQLite assign the next
        // rowid.
        Long entryId = entity.getEntryId();
        if (entryId != null) {
            stmt.bindLong(1, entryId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long appointmentId = entity.getAppointmentId();
        if (appointmentId != null) {
            stmt.bindLong(3, appointmentId);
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
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(10, note);
        }
 
        // Booleans become 1 or 0: isCanceled false with a null isHidden binds parameter 11 to 0
        // and leaves 13 NULL, so reading back gives false and null rather than false and false.
        Boolean isCanceled = entity.getIsCanceled();
        if (isCanceled != null) {
            stmt.bindLong(11, isCanceled ? 1L: 0L);
        }
 
        // cancellationText sits between the two boolean columns, so its parameter is 12 for
        // ordinal 11; moving any column means renumbering every later index in both bindValues
        // overloads and both readEntity methods.
        String cancellationText = entity.getCancellationText();
        if (cancellationText != null) {
            stmt.bindString(12, cancellationText);
        }
 
        Boolean isHidden = entity.getIsHidden();
        if (isHidden != null) {
            stmt.bindLong(13, isHidden ? 1L: 0L);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement with identical indices
     * and null rules; a change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HostedAppointmentAttendee entity) {
        stmt.clearBindings();
 
        Long entryId = entity.getEntryId();
        if (entryId != null) {
            stmt.bindLong(1, entryId);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long appointmentId = entity.getAppointmentId();
        if (appointmentId != null) {
            stmt.bindLong(3, appointmentId);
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
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(10, note);
        }
 
        Boolean isCanceled = entity.getIsCanceled();
        if (isCanceled != null) {
            stmt.bindLong(11, isCanceled ? 1L: 0L);
        }
 
        String cancellationText = entity.getCancellationText();
        if (cancellationText != null) {
            stmt.bindString(12, cancellationText);
        }
 
        Boolean isHidden = entity.getIsHidden();
        if (isHidden != null) {
            stmt.bindLong(13, isHidden ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the ENTRY_ID column at offset is read, and NULL maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HostedAppointmentAttendee readEntity(Cursor cursor, int offset) {
        // Values are read by position from offset, so the cursor must list this table's columns in
        // Properties order from that point, which also lets them follow other columns in a wider
        // result; isNull turns SQL NULL into Java null, and getShort != 0 makes any nonzero flag
        // true.
        HostedAppointmentAttendee entity = new HostedAppointmentAttendee( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // entryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appointmentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // givenName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // familyName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // organization
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // photoUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // note
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isCanceled
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cancellationText
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isHidden
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HostedAppointmentAttendee entity, int offset) {
        // Refreshes an existing instance field by field with the same positions and NULL rules as
        // the constructing overload, overwriting every field including entryId.
        entity.setEntryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppointmentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGivenName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFamilyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrganization(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhotoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNote(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsCanceled(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setCancellationText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsHidden(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HostedAppointmentAttendee entity, long rowId) {
        // Stores the rowid from the insert as entryId; because ENTRY_ID aliases the rowid, a rowid
        // of 7 means the row's ENTRY_ID is 7 and getEntryId() now returns 7.
        entity.setEntryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HostedAppointmentAttendee entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getEntryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HostedAppointmentAttendee entity) {
        // Dereferences entity, so null is not accepted here as it is in getKey; only a non-null
        // entryId counts as having a key.
        return entity.getEntryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities as mutable for AbstractDao, matching readEntity and updateKeyAfterInsert
        // above, which write into existing instances.
        return true;
    }
    
}
