/*
 * Stores HostedAppointmentConfiguration objects as rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a string id that the entity supplies. The static createTable and dropTable
 * methods set up and remove the table and its EVENT_ID index. On writes, the bindValues overloads
 * copy each non-null field into statement parameters 1 to 19. On reads, readKey and both
 * readEntity methods pull the same fields back from a cursor, starting at a given offset. Column
 * position is the contract shared by all of these: the property with ordinal n is the nth column
 * in CREATE TABLE, is bound at parameter n+1, and is read at cursor offset+n, so adding or
 * reordering a field means changing every one of those places together.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOSTED_APPOINTMENT_CONFIGURATION".
*/
public class HostedAppointmentConfigurationDao extends AbstractDao<HostedAppointmentConfiguration, String> {

    /**
     * Table name as a plain constant; the SQL strings below repeat it literally rather than using
     * this field, so a rename has to touch those strings as well.
     */
    public static final String TABLENAME = "HOSTED_APPOINTMENT_CONFIGURATION";

    /**
     * Properties of entity HostedAppointmentConfiguration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true primary-key flag mark id as the entity key; its Java type String
         * matches the second type argument of AbstractDao and the TEXT PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Declared as Long so a missing event can be held as null; the column is the one covered
         * by the IDX_..._EVENT_ID index created in createTable.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NounTermSingular = new Property(3, String.class, "nounTermSingular", false, "NOUN_TERM_SINGULAR");
        public final static Property NounTermPlural = new Property(4, String.class, "nounTermPlural", false, "NOUN_TERM_PLURAL");
        public final static Property VerbTermPresent = new Property(5, String.class, "verbTermPresent", false, "VERB_TERM_PRESENT");
        public final static Property VerbTermPast = new Property(6, String.class, "verbTermPast", false, "VERB_TERM_PAST");
        /**
         * Boolean properties such as this one have no SQLite type of their own and are stored in
         * an INTEGER column as 1 or 0, with null kept as SQL NULL.
         */
        public final static Property UseArticleAn = new Property(7, Boolean.class, "useArticleAn", false, "USE_ARTICLE_AN");
        public final static Property TitleLabel = new Property(8, String.class, "titleLabel", false, "TITLE_LABEL");
        public final static Property HostRoleId = new Property(9, String.class, "hostRoleId", false, "HOST_ROLE_ID");
        public final static Property AttendeeRoleId = new Property(10, String.class, "attendeeRoleId", false, "ATTENDEE_ROLE_ID");
        public final static Property HostIsExhibitor = new Property(11, Boolean.class, "hostIsExhibitor", false, "HOST_IS_EXHIBITOR");
        /**
         * Integer properties are written with bindLong, which widens the value, and are read back
         * with getInt, so values outside the int range cannot round-trip through these columns.
         */
        public final static Property HostMinimum = new Property(12, Integer.class, "hostMinimum", false, "HOST_MINIMUM");
        public final static Property HostMaximum = new Property(13, Integer.class, "hostMaximum", false, "HOST_MAXIMUM");
        public final static Property AttendeeMinimum = new Property(14, Integer.class, "attendeeMinimum", false, "ATTENDEE_MINIMUM");
        public final static Property AttendeeMaximum = new Property(15, Integer.class, "attendeeMaximum", false, "ATTENDEE_MAXIMUM");
        public final static Property Capacity = new Property(16, Integer.class, "capacity", false, "CAPACITY");
        public final static Property HasInvitations = new Property(17, Boolean.class, "hasInvitations", false, "HAS_INVITATIONS");
        public final static Property NotificationOption = new Property(18, String.class, "notificationOption", false, "NOTIFICATION_OPTION");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public HostedAppointmentConfigurationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to the base class.
     */
    public HostedAppointmentConfigurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statement, so a call with
        // ifNotExists true can be repeated on an existing schema without either statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is declared NOT NULL; every other column accepts NULL, which is how the nullable
        // wrapper types in the entity are persisted.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSTED_APPOINTMENT_CONFIGURATION\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"NAME\" TEXT," + // 2: name
                "\"NOUN_TERM_SINGULAR\" TEXT," + // 3: nounTermSingular
                "\"NOUN_TERM_PLURAL\" TEXT," + // 4: nounTermPlural
                "\"VERB_TERM_PRESENT\" TEXT," + // 5: verbTermPresent
                "\"VERB_TERM_PAST\" TEXT," + // 6: verbTermPast
                "\"USE_ARTICLE_AN\" INTEGER," + // 7: useArticleAn
                "\"TITLE_LABEL\" TEXT," + // 8: titleLabel
                "\"HOST_ROLE_ID\" TEXT," + // 9: hostRoleId
                "\"ATTENDEE_ROLE_ID\" TEXT," + // 10: attendeeRoleId
                "\"HOST_IS_EXHIBITOR\" INTEGER," + // 11: hostIsExhibitor
                "\"HOST_MINIMUM\" INTEGER," + // 12: hostMinimum
                "\"HOST_MAXIMUM\" INTEGER," + // 13: hostMaximum
                "\"ATTENDEE_MINIMUM\" INTEGER," + // 14: attendeeMinimum
                "\"ATTENDEE_MAXIMUM\" INTEGER," + // 15: attendeeMaximum
                "\"CAPACITY\" INTEGER," + // 16: capacity
                "\"HAS_INVITATIONS\" INTEGER," + // 17: hasInvitations
                "\"NOTIFICATION_OPTION\" TEXT);"); // 18: notificationOption
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOSTED_APPOINTMENT_CONFIGURATION_EVENT_ID" +
                " ON HOSTED_APPOINTMENT_CONFIGURATION" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its indexes, so the EVENT_ID index needs no
        // separate statement here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSTED_APPOINTMENT_CONFIGURATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostedAppointmentConfiguration entity) {
        // Null fields are skipped rather than bound, so clearing first is what makes them NULL;
        // without it, a reused statement would keep the previous entity's value at that parameter
        // index.
        stmt.clearBindings();
 
        // The id goes to parameter 1; if it is null the parameter stays NULL, and the NOT NULL
        // primary key rejects the row.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Bind indexes are the property ordinal plus one because SQLite parameters are 1-based,
        // e.g. EventId with ordinal 1 binds at 2.
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nounTermSingular = entity.getNounTermSingular();
        if (nounTermSingular != null) {
            stmt.bindString(4, nounTermSingular);
        }
 
        String nounTermPlural = entity.getNounTermPlural();
        if (nounTermPlural != null) {
            stmt.bindString(5, nounTermPlural);
        }
 
        String verbTermPresent = entity.getVerbTermPresent();
        if (verbTermPresent != null) {
            stmt.bindString(6, verbTermPresent);
        }
 
        String verbTermPast = entity.getVerbTermPast();
        if (verbTermPast != null) {
            stmt.bindString(7, verbTermPast);
        }
 
        // Converted to 1L for true and 0L for false before binding, matching the getShort(...) !=
        // 0 check used when reading.
        Boolean useArticleAn = entity.getUseArticleAn();
        if (useArticleAn != null) {
            stmt.bindLong(8, useArticleAn ? 1L: 0L);
        }
 
        String titleLabel = entity.getTitleLabel();
        if (titleLabel != null) {
            stmt.bindString(9, titleLabel);
        }
 
        String hostRoleId = entity.getHostRoleId();
        if (hostRoleId != null) {
            stmt.bindString(10, hostRoleId);
        }
 
        String attendeeRoleId = entity.getAttendeeRoleId();
        if (attendeeRoleId != null) {
            stmt.bindString(11, attendeeRoleId);
        }
 
        Boolean hostIsExhibitor = entity.getHostIsExhibitor();
        if (hostIsExhibitor != null) {
            stmt.bindLong(12, hostIsExhibitor ? 1L: 0L);
        }
 
        // Auto-unboxing turns the Integer into an int, which bindLong then widens to long; a value
        // of 5 is stored as the integer 5.
        Integer hostMinimum = entity.getHostMinimum();
        if (hostMinimum != null) {
            stmt.bindLong(13, hostMinimum);
        }
 
        Integer hostMaximum = entity.getHostMaximum();
        if (hostMaximum != null) {
            stmt.bindLong(14, hostMaximum);
        }
 
        Integer attendeeMinimum = entity.getAttendeeMinimum();
        if (attendeeMinimum != null) {
            stmt.bindLong(15, attendeeMinimum);
        }
 
        Integer attendeeMaximum = entity.getAttendeeMaximum();
        if (attendeeMaximum != null) {
            stmt.bindLong(16, attendeeMaximum);
        }
 
        Integer capacity = entity.getCapacity();
        if (capacity != null) {
            stmt.bindLong(17, capacity);
        }
 
        Boolean hasInvitations = entity.getHasInvitations();
        if (hasInvitations != null) {
            stmt.bindLong(18, hasInvitations ? 1L: 0L);
        }
 
        // Last parameter, 19, pairs with ordinal 18 and the final column of the CREATE TABLE
        // statement.
        String notificationOption = entity.getNotificationOption();
        if (notificationOption != null) {
            stmt.bindString(19, notificationOption);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type; any
     * change to one must be copied into the other or the two write paths will store different
     * layouts.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HostedAppointmentConfiguration entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nounTermSingular = entity.getNounTermSingular();
        if (nounTermSingular != null) {
            stmt.bindString(4, nounTermSingular);
        }
 
        String nounTermPlural = entity.getNounTermPlural();
        if (nounTermPlural != null) {
            stmt.bindString(5, nounTermPlural);
        }
 
        String verbTermPresent = entity.getVerbTermPresent();
        if (verbTermPresent != null) {
            stmt.bindString(6, verbTermPresent);
        }
 
        String verbTermPast = entity.getVerbTermPast();
        if (verbTermPast != null) {
            stmt.bindString(7, verbTermPast);
        }
 
        Boolean useArticleAn = entity.getUseArticleAn();
        if (useArticleAn != null) {
            stmt.bindLong(8, useArticleAn ? 1L: 0L);
        }
 
        String titleLabel = entity.getTitleLabel();
        if (titleLabel != null) {
            stmt.bindString(9, titleLabel);
        }
 
        String hostRoleId = entity.getHostRoleId();
        if (hostRoleId != null) {
            stmt.bindString(10, hostRoleId);
        }
 
        String attendeeRoleId = entity.getAttendeeRoleId();
        if (attendeeRoleId != null) {
            stmt.bindString(11, attendeeRoleId);
        }
 
        Boolean hostIsExhibitor = entity.getHostIsExhibitor();
        if (hostIsExhibitor != null) {
            stmt.bindLong(12, hostIsExhibitor ? 1L: 0L);
        }
 
        Integer hostMinimum = entity.getHostMinimum();
        if (hostMinimum != null) {
            stmt.bindLong(13, hostMinimum);
        }
 
        Integer hostMaximum = entity.getHostMaximum();
        if (hostMaximum != null) {
            stmt.bindLong(14, hostMaximum);
        }
 
        Integer attendeeMinimum = entity.getAttendeeMinimum();
        if (attendeeMinimum != null) {
            stmt.bindLong(15, attendeeMinimum);
        }
 
        Integer attendeeMaximum = entity.getAttendeeMaximum();
        if (attendeeMaximum != null) {
            stmt.bindLong(16, attendeeMaximum);
        }
 
        Integer capacity = entity.getCapacity();
        if (capacity != null) {
            stmt.bindLong(17, capacity);
        }
 
        Boolean hasInvitations = entity.getHasInvitations();
        if (hasInvitations != null) {
            stmt.bindLong(18, hasInvitations ? 1L: 0L);
        }
 
        String notificationOption = entity.getNotificationOption();
        if (notificationOption != null) {
            stmt.bindString(19, notificationOption);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so it is read at offset + 0 and
        // returned as null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HostedAppointmentConfiguration readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order, so the entity constructor's parameter order must
        // match the columns. Each column is checked with isNull first so that NULL stays null
        // instead of becoming 0, false or an empty value. Booleans are read with getShort and any
        // non-zero value counts as true, e.g. stored 1 gives true and stored 0 gives false. The
        // offset lets the same code read this entity's 19 columns when they do not start at index
        // 0 of the cursor.
        HostedAppointmentConfiguration entity = new HostedAppointmentConfiguration(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nounTermSingular
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nounTermPlural
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // verbTermPresent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // verbTermPast
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // useArticleAn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // titleLabel
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hostRoleId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // attendeeRoleId
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // hostIsExhibitor
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // hostMinimum
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // hostMaximum
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // attendeeMinimum
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // attendeeMaximum
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // capacity
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // hasInvitations
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // notificationOption
        );
        // A new instance is returned on every call; nothing here caches or reuses entities.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HostedAppointmentConfiguration entity, int offset) {
        // Refills an existing object in place instead of allocating a new one, overwriting every
        // field, including setting fields to null where the column is NULL, so no value from the
        // object's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNounTermSingular(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNounTermPlural(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVerbTermPresent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVerbTermPast(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Same 0/1 decoding as the constructing readEntity; the two read paths must stay
        // consistent with each other and with bindValues.
        entity.setUseArticleAn(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTitleLabel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHostRoleId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAttendeeRoleId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHostIsExhibitor(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        // Read with getInt to match the Integer setter; the column offsets here must line up with
        // those in the other readEntity.
        entity.setHostMinimum(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHostMaximum(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setAttendeeMinimum(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setAttendeeMaximum(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCapacity(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setHasInvitations(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setNotificationOption(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /**
     * The rowId from SQLite is ignored because the key is the entity's own string id, not the
     * integer row id, so the key after insert is whatever id the entity already carried.
     */
    @Override
    protected final String updateKeyAfterInsert(HostedAppointmentConfiguration entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns null both for a null entity and for an entity without an id, so callers cannot tell
     * the two cases apart from the result.
     */
    @Override
    public String getKey(HostedAppointmentConfiguration entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls the entity directly and so expects a non-null argument; it returns
     * false for an entity whose id has not been set.
     */
    @Override    
    public boolean hasKey(HostedAppointmentConfiguration entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that this entity type can be changed in place, which
     * matches the setters used by the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
