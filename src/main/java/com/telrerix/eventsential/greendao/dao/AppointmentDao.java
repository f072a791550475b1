/*
 * Maps Appointment objects to rows of the APPOINTMENT SQLite table and back, on top of greenDAO's
 * AbstractDao, which drives insert, update, load and delete through the hooks overridden here. The
 * column position is the same number everywhere: the Properties ordinal, the column order in
 * createTable, the cursor offset in readEntity and the bind index minus one in bindValues. All
 * four must change together when a column is added or moved. The session held here is handed to
 * each loaded entity and supplies the EventDao used by the deep-load methods. Those methods join
 * each appointment row to its EVENT row so both objects come back from one query.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Appointment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "APPOINTMENT".
*/
public class AppointmentDao extends AbstractDao<Appointment, Long> {

    /**
     * Table name used by the schema methods; the raw SQL below spells APPOINTMENT out literally,
     * so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "APPOINTMENT";

    /**
     * Properties of entity Appointment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, so Id is 0 and Seen is 28. The flag
         * true marks the primary key, and the last argument is the SQL column name, here "_id"
         * rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClientIdentifier = new Property(1, String.class, "clientIdentifier", false, "CLIENT_IDENTIFIER");
        public final static Property ApiId = new Property(2, Long.class, "apiId", false, "API_ID");
        public final static Property AppointmentType = new Property(3, String.class, "appointmentType", false, "APPOINTMENT_TYPE");
        public final static Property EventId = new Property(4, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch. See bindValues and
         * readEntity for the conversion.
         */
        public final static Property StartTime = new Property(6, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property Location = new Property(8, String.class, "location", false, "LOCATION");
        public final static Property AboutContent = new Property(9, String.class, "aboutContent", false, "ABOUT_CONTENT");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, with SQL NULL kept for a null Boolean.
         */
        public final static Property IsActive = new Property(10, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsReadOnly = new Property(11, Boolean.class, "isReadOnly", false, "IS_READ_ONLY");
        public final static Property Version = new Property(12, String.class, "version", false, "VERSION");
        public final static Property Notes = new Property(13, String.class, "notes", false, "NOTES");
        public final static Property LastModified = new Property(14, java.util.Date.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property IsModified = new Property(15, Boolean.class, "isModified", false, "IS_MODIFIED");
        /**
         * This id is a String column, unlike the Long ids such as ApiId and EventId.
         */
        public final static Property HostedAppointmentConfigurationId = new Property(16, String.class, "hostedAppointmentConfigurationId", false, "HOSTED_APPOINTMENT_CONFIGURATION_ID");
        public final static Property HostUserId = new Property(17, String.class, "hostUserId", false, "HOST_USER_ID");
        public final static Property HostGivenName = new Property(18, String.class, "hostGivenName", false, "HOST_GIVEN_NAME");
        public final static Property HostFamilyName = new Property(19, String.class, "hostFamilyName", false, "HOST_FAMILY_NAME");
        public final static Property HostTitle = new Property(20, String.class, "hostTitle", false, "HOST_TITLE");
        public final static Property HostOrganization = new Property(21, String.class, "hostOrganization", false, "HOST_ORGANIZATION");
        public final static Property HostPhotoUrl = new Property(22, String.class, "hostPhotoUrl", false, "HOST_PHOTO_URL");
        public final static Property HostLogoUrl = new Property(23, String.class, "hostLogoUrl", false, "HOST_LOGO_URL");
        public final static Property HostExhibitorId = new Property(24, Long.class, "hostExhibitorId", false, "HOST_EXHIBITOR_ID");
        public final static Property IsCanceled = new Property(25, Boolean.class, "isCanceled", false, "IS_CANCELED");
        public final static Property CancellationText = new Property(26, String.class, "cancellationText", false, "CANCELLATION_TEXT");
        public final static Property IsHidden = new Property(27, Boolean.class, "isHidden", false, "IS_HIDDEN");
        public final static Property Seen = new Property(28, Boolean.class, "seen", false, "SEEN");
    }

    /**
     * Set only by the two-argument constructor. attachEntity passes it to every entity, and
     * getSelectDeep and loadCurrentDeep call getEventDao on it.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use by _queryEvent_Appointments and reused after that. Access to this
     * field is guarded by synchronizing on this DAO.
     */
    private Query<Appointment> event_AppointmentsQuery;

    /**
     * Leaves daoSession null, so entities attached through this instance receive a null session.
     */
    public AppointmentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept here as well as being given to the superclass, because the deep-load
     * methods need its EventDao.
     */
    public AppointmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statements read "CREATE TABLE IF NOT EXISTS ..." and "CREATE
        // INDEX IF NOT EXISTS ...". That lets the call run on a database that already has the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions readEntity relies on. "_id" is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so a NULL id on insert gets a new rowid. CLIENT_IDENTIFIER is
        // UNIQUE both here and in the index below, so a second row with the same non-null value
        // makes the insert fail.
        db.execSQL("CREATE TABLE " + constraint + "\"APPOINTMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLIENT_IDENTIFIER\" TEXT UNIQUE ," + // 1: clientIdentifier
                "\"API_ID\" INTEGER," + // 2: apiId
                "\"APPOINTMENT_TYPE\" TEXT," + // 3: appointmentType
                "\"EVENT_ID\" INTEGER," + // 4: eventId
                "\"NAME\" TEXT," + // 5: name
                "\"START_TIME\" INTEGER," + // 6: startTime
                "\"END_TIME\" INTEGER," + // 7: endTime
                "\"LOCATION\" TEXT," + // 8: location
                "\"ABOUT_CONTENT\" TEXT," + // 9: aboutContent
                "\"IS_ACTIVE\" INTEGER," + // 10: isActive
                "\"IS_READ_ONLY\" INTEGER," + // 11: isReadOnly
                "\"VERSION\" TEXT," + // 12: version
                "\"NOTES\" TEXT," + // 13: notes
                "\"LAST_MODIFIED\" INTEGER," + // 14: lastModified
                "\"IS_MODIFIED\" INTEGER," + // 15: isModified
                "\"HOSTED_APPOINTMENT_CONFIGURATION_ID\" TEXT," + // 16: hostedAppointmentConfigurationId
                "\"HOST_USER_ID\" TEXT," + // 17: hostUserId
                "\"HOST_GIVEN_NAME\" TEXT," + // 18: hostGivenName
                "\"HOST_FAMILY_NAME\" TEXT," + // 19: hostFamilyName
                "\"HOST_TITLE\" TEXT," + // 20: hostTitle
                "\"HOST_ORGANIZATION\" TEXT," + // 21: hostOrganization
                "\"HOST_PHOTO_URL\" TEXT," + // 22: hostPhotoUrl
                "\"HOST_LOGO_URL\" TEXT," + // 23: hostLogoUrl
                "\"HOST_EXHIBITOR_ID\" INTEGER," + // 24: hostExhibitorId
                "\"IS_CANCELED\" INTEGER," + // 25: isCanceled
                "\"CANCELLATION_TEXT\" TEXT," + // 26: cancellationText
                "\"IS_HIDDEN\" INTEGER," + // 27: isHidden
                "\"SEEN\" INTEGER);"); // 28: seen
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APPOINTMENT_CLIENT_IDENTIFIER ON APPOINTMENT"
                + " (\"CLIENT_IDENTIFIER\" ASC);");
        // The EVENT_ID index serves the per-event lookup in _queryEvent_Appointments. The NAME and
        // START_TIME indexes match the columns that query sorts by.
        db.execSQL("CREATE INDEX " + constraint + "IDX_APPOINTMENT_EVENT_ID ON APPOINTMENT"
                + " (\"EVENT_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APPOINTMENT_NAME ON APPOINTMENT"
                + " (\"NAME\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_APPOINTMENT_START_TIME ON APPOINTMENT"
                + " (\"START_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds "IF EXISTS ", so dropping a missing table is not an error; false
        // makes SQLite raise one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPOINTMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Appointment entity) {
        // Statements are reused across entities, and null fields are skipped below rather than
        // bound. Without this clear, a null field would keep the previous entity's value instead
        // of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and therefore NULL, which lets the AUTOINCREMENT key assign the
        // id. updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String clientIdentifier = entity.getClientIdentifier();
        if (clientIdentifier != null) {
            // Bind indexes are 1-based: column index 1 (CLIENT_IDENTIFIER) binds at position 2,
            // and so on up to SEEN at 29.
            stmt.bindString(2, clientIdentifier);
        }
 
        Long apiId = entity.getApiId();
        if (apiId != null) {
            stmt.bindLong(3, apiId);
        }
 
        String appointmentType = entity.getAppointmentType();
        if (appointmentType != null) {
            stmt.bindString(4, appointmentType);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(5, eventId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Dates are written as epoch milliseconds; a Date of 1970-01-01T00:00:01Z binds as
            // 1000.
            stmt.bindLong(7, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime.getTime());
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(10, aboutContent);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // true binds as 1 and false as 0, matching the getShort(...) != 0 test in readEntity.
            stmt.bindLong(11, isActive ? 1L: 0L);
        }
 
        Boolean isReadOnly = entity.getIsReadOnly();
        if (isReadOnly != null) {
            stmt.bindLong(12, isReadOnly ? 1L: 0L);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(13, version);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(14, notes);
        }
 
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(15, lastModified.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(16, isModified ? 1L: 0L);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(17, hostedAppointmentConfigurationId);
        }
 
        String hostUserId = entity.getHostUserId();
        if (hostUserId != null) {
            stmt.bindString(18, hostUserId);
        }
 
        String hostGivenName = entity.getHostGivenName();
        if (hostGivenName != null) {
            stmt.bindString(19, hostGivenName);
        }
 
        String hostFamilyName = entity.getHostFamilyName();
        if (hostFamilyName != null) {
            stmt.bindString(20, hostFamilyName);
        }
 
        String hostTitle = entity.getHostTitle();
        if (hostTitle != null) {
            stmt.bindString(21, hostTitle);
        }
 
        String hostOrganization = entity.getHostOrganization();
        if (hostOrganization != null) {
            stmt.bindString(22, hostOrganization);
        }
 
        String hostPhotoUrl = entity.getHostPhotoUrl();
        if (hostPhotoUrl != null) {
            stmt.bindString(23, hostPhotoUrl);
        }
 
        String hostLogoUrl = entity.getHostLogoUrl();
        if (hostLogoUrl != null) {
            stmt.bindString(24, hostLogoUrl);
        }
 
        Long hostExhibitorId = entity.getHostExhibitorId();
        if (hostExhibitorId != null) {
            stmt.bindLong(25, hostExhibitorId);
        }
 
        Boolean isCanceled = entity.getIsCanceled();
        if (isCanceled != null) {
            stmt.bindLong(26, isCanceled ? 1L: 0L);
        }
 
        String cancellationText = entity.getCancellationText();
        if (cancellationText != null) {
            stmt.bindString(27, cancellationText);
        }
 
        Boolean isHidden = entity.getIsHidden();
        if (isHidden != null) {
            stmt.bindLong(28, isHidden ? 1L: 0L);
        }
 
        Boolean seen = entity.getSeen();
        if (seen != null) {
            stmt.bindLong(29, seen ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Appointment entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's own SQLiteStatement.
        // Any change to one overload must be repeated in the other or the two write paths will
        // disagree.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String clientIdentifier = entity.getClientIdentifier();
        if (clientIdentifier != null) {
            stmt.bindString(2, clientIdentifier);
        }
 
        Long apiId = entity.getApiId();
        if (apiId != null) {
            stmt.bindLong(3, apiId);
        }
 
        String appointmentType = entity.getAppointmentType();
        if (appointmentType != null) {
            stmt.bindString(4, appointmentType);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(5, eventId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime.getTime());
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(10, aboutContent);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(11, isActive ? 1L: 0L);
        }
 
        Boolean isReadOnly = entity.getIsReadOnly();
        if (isReadOnly != null) {
            stmt.bindLong(12, isReadOnly ? 1L: 0L);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(13, version);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(14, notes);
        }
 
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(15, lastModified.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(16, isModified ? 1L: 0L);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(17, hostedAppointmentConfigurationId);
        }
 
        String hostUserId = entity.getHostUserId();
        if (hostUserId != null) {
            stmt.bindString(18, hostUserId);
        }
 
        String hostGivenName = entity.getHostGivenName();
        if (hostGivenName != null) {
            stmt.bindString(19, hostGivenName);
        }
 
        String hostFamilyName = entity.getHostFamilyName();
        if (hostFamilyName != null) {
            stmt.bindString(20, hostFamilyName);
        }
 
        String hostTitle = entity.getHostTitle();
        if (hostTitle != null) {
            stmt.bindString(21, hostTitle);
        }
 
        String hostOrganization = entity.getHostOrganization();
        if (hostOrganization != null) {
            stmt.bindString(22, hostOrganization);
        }
 
        String hostPhotoUrl = entity.getHostPhotoUrl();
        if (hostPhotoUrl != null) {
            stmt.bindString(23, hostPhotoUrl);
        }
 
        String hostLogoUrl = entity.getHostLogoUrl();
        if (hostLogoUrl != null) {
            stmt.bindString(24, hostLogoUrl);
        }
 
        Long hostExhibitorId = entity.getHostExhibitorId();
        if (hostExhibitorId != null) {
            stmt.bindLong(25, hostExhibitorId);
        }
 
        Boolean isCanceled = entity.getIsCanceled();
        if (isCanceled != null) {
            stmt.bindLong(26, isCanceled ? 1L: 0L);
        }
 
        String cancellationText = entity.getCancellationText();
        if (cancellationText != null) {
            stmt.bindString(27, cancellationText);
        }
 
        Boolean isHidden = entity.getIsHidden();
        if (isHidden != null) {
            stmt.bindLong(28, isHidden ? 1L: 0L);
        }
 
        Boolean seen = entity.getSeen();
        if (seen != null) {
            stmt.bindLong(29, seen ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(Appointment entity) {
        // The superclass step runs first; the entity then gets this DAO's session, which it can
        // use later for related data.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor; column 0 relative to it
        // is "_id".
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Appointment readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Properties ordinal, so the same code works when
        // these columns start partway through a joined row. A SQL NULL becomes a Java null instead
        // of 0 or an empty string.
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        String clientIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        Long apiId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        String appointmentType = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        Long eventId = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        String name = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // Stored milliseconds are turned back into a Date, so 1000 gives a Date one second after
        // the epoch.
        java.util.Date startTime = cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6));
        java.util.Date endTime = cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7));
        String location = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        String aboutContent = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        // A stored 1 gives true and 0 gives false; NULL gives null rather than false.
        Boolean isActive = cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0;
        Boolean isReadOnly = cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0;
        String version = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        String notes = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        java.util.Date lastModified = cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14));
        Boolean isModified = cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0;
        String hostedAppointmentConfigurationId = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        String hostUserId = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        String hostGivenName = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        String hostFamilyName = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        String hostTitle = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        String hostOrganization = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        String hostPhotoUrl = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        String hostLogoUrl = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        Long hostExhibitorId = cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24);
        Boolean isCanceled = cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0;
        String cancellationText = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        Boolean isHidden = cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0;
        Boolean seen = cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0;
        // Constructor arguments follow column order; a mismatch here would put values in the wrong
        // fields with no error, since many share a type.
        Appointment entity = new Appointment(
            id, //id
            clientIdentifier, //clientIdentifier
            apiId, //apiId
            appointmentType, //appointmentType
            eventId, //eventId
            name, //name
            startTime, //startTime
            endTime, //endTime
            location, //location
            aboutContent, //aboutContent
            isActive, //isActive
            isReadOnly, //isReadOnly
            version, //version
            notes, //notes
            lastModified, //lastModified
            isModified, //isModified
            hostedAppointmentConfigurationId, //hostedAppointmentConfigurationId
            hostUserId, //hostUserId
            hostGivenName, //hostGivenName
            hostFamilyName, //hostFamilyName
            hostTitle, //hostTitle
            hostOrganization, //hostOrganization
            hostPhotoUrl, //hostPhotoUrl
            hostLogoUrl, //hostLogoUrl
            hostExhibitorId, //hostExhibitorId
            isCanceled, //isCanceled
            cancellationText, //cancellationText
            isHidden, //isHidden
            seen //seen
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Appointment entity, int offset) {
        // Refreshes an existing object in place from the current row, using the same offsets and
        // null handling as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApiId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAppointmentType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEventId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAboutContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsActive(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsReadOnly(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNotes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastModified(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setIsModified(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setHostedAppointmentConfigurationId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHostUserId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHostGivenName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHostFamilyName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHostTitle(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHostOrganization(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHostPhotoUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHostLogoUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHostExhibitorId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setIsCanceled(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setCancellationText(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsHidden(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setSeen(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Appointment entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, which in SQLite is the rowid. The rowId returned by the
        // insert is therefore the new id, and it is written back onto the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Appointment entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Appointment entity) {
        // A null id means the entity has no database row key yet; unlike getKey, this dereferences
        // entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements and refresh existing objects for this
        // entity.
        return true;
    }
    
    /** Internal query to resolve the "appointments" to-many relationship of Event. */
    public List<Appointment> _queryEvent_Appointments(Long eventId) {
        // Synchronizing on the DAO makes sure only one thread builds and stores the shared query
        // object.
        synchronized (this) {
            if (event_AppointmentsQuery == null) {
                QueryBuilder<Appointment> queryBuilder = queryBuilder();
                // The EVENT_ID condition becomes parameter 0 of the built query, and each call
                // sets it to the requested eventId before listing.
                queryBuilder.where(Properties.EventId.eq(null));
                // Rows are sorted by start time first and by name among equal start times. For
                // example, two 09:00 appointments named "B" and "A" come back A then B, after any
                // 08:00 one.
                queryBuilder.orderRaw("T.'START_TIME' ASC,T.'NAME' ASC");
                event_AppointmentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting the
        // parameter here does not disturb another thread using the same cached query.
        Query<Appointment> query = event_AppointmentsQuery.forCurrentThread();
        query.setParameter(0, eventId);
        // Returns an empty list when no appointment has that eventId.
        return query.list();
    }

    /**
     * SELECT prefix for joined loads, built once and then reused by every deep query.
     */
    private String selectDeep;

    /**
     * The result looks like "SELECT T.<29 appointment columns>,T0.<event columns> FROM APPOINTMENT
     * T LEFT JOIN EVENT T0 ON ... ". Appointment columns come first, which loadCurrentDeep depends
     * on.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEventDao().getAllColumns());
            builder.append(" FROM APPOINTMENT T");
            // LEFT JOIN keeps appointments whose EVENT_ID matches no event row; the T0 columns are
            // then NULL for that row.
            builder.append(" LEFT JOIN EVENT T0 ON T.\"EVENT_ID\"=T0.\"ID\"");
            // Trailing space so callers can append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Appointment loadCurrentDeep(Cursor cursor, boolean lock) {
        // Appointment columns start at cursor index 0. The event's columns start right after them,
        // at getAllColumns().length, which is 29 for this table.
        Appointment entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the joined event through EventDao at that offset and attaches it to the
        // appointment.
        entity.setEvent(loadCurrentOther(daoSession.getEventDao(), cursor, offset));

        return entity;    
    }

    public Appointment loadDeep(Long key) {
        // Checks that the table has exactly one primary key column, since the WHERE clause below
        // binds a single key value.
        assertSinglePk();
        if (key == null) {
            // A null key returns null without querying.
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the primary key with one "?" parameter, qualified by the
        // alias T.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a String because rawQuery takes String arguments, so key 42 is sent
        // as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws. isLast is true only when the first row
            // is also the final one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true makes the single load take the identity-scope lock itself; the batch path
            // below passes false because it holds the lock already.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Appointment objects. */
    public List<Appointment> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor returns an empty list
        // without touching the identity scope.
        int count = cursor.getCount();
        List<Appointment> list = new ArrayList<Appointment>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // rather than locked per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Each row yields an appointment with its joined event, in cursor order.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if a row fails to load, so a failed read does not leave the
                // identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this closes the cursor afterwards, whether loading succeeds or
     * throws.
     */
    protected List<Appointment> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Appointment> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the join, so it must include the WHERE keyword
        // and use the aliases T and T0. For example, "WHERE T.\"EVENT_ID\"=?" with argument "5"
        // loads event 5's appointments with their event.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
