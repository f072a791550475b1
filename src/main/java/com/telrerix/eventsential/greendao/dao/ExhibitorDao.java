/*
 * Maps Exhibitor objects to the 35-column EXHIBITOR table for greenDAO. A field's ordinal fixes
 * its position in createTable, its parameter index (ordinal + 1) in both bindValues overloads and
 * its cursor position (offset + ordinal) in readEntity, so these five places change together.
 * Strings, longs and ints are stored as is, booleans as 1/0, dates as epoch milliseconds, and
 * nulls as NULL. After greenDAO loads or inserts an exhibitor, attachEntity gives the entity the
 * DaoSession held here. _queryEvent_Exhibitors lazily builds one cached query that returns an
 * event's exhibitors ordered by name.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Exhibitor;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "EXHIBITOR".
*/
public class ExhibitorDao extends AbstractDao<Exhibitor, Long> {

    /**
     * Must match the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "EXHIBITOR";

    /**
     * Properties of entity Exhibitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key column "ID" is a plain INTEGER PRIMARY KEY with no AUTOINCREMENT. Explicit ids are
         * kept as given, and a NULL id gets a rowid chosen by SQLite.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Filtered by the event lookup query and indexed as IDX_EXHIBITOR_EVENT_ID.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AboutContent = new Property(3, String.class, "aboutContent", false, "ABOUT_CONTENT");
        /**
         * Booth is text at ordinal 4, and BoothNumber is a separate integer column at ordinal 5.
         * They are read with getString and getInt respectively.
         */
        public final static Property Booth = new Property(4, String.class, "booth", false, "BOOTH");
        /**
         * Declared Integer over an INTEGER column. It is bound through bindLong, which widens the
         * int, and read back with getInt. This column also carries its own index.
         */
        public final static Property BoothNumber = new Property(5, Integer.class, "boothNumber", false, "BOOTH_NUMBER");
        public final static Property LogoUrl = new Property(6, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
        public final static Property Fax = new Property(10, String.class, "fax", false, "FAX");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        public final static Property FacebookUrl = new Property(12, String.class, "facebookUrl", false, "FACEBOOK_URL");
        public final static Property LinkedinUrl = new Property(13, String.class, "linkedinUrl", false, "LINKEDIN_URL");
        public final static Property TwitterUrl = new Property(14, String.class, "twitterUrl", false, "TWITTER_URL");
        public final static Property YoutubeUrl = new Property(15, String.class, "youtubeUrl", false, "YOUTUBE_URL");
        public final static Property Custom1 = new Property(16, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(17, String.class, "custom2", false, "CUSTOM2");
        public final static Property RelatedCustomItemIds = new Property(18, String.class, "relatedCustomItemIds", false, "RELATED_CUSTOM_ITEM_IDS");
        public final static Property Sorting = new Property(19, String.class, "sorting", false, "SORTING");
        /**
         * IsFeatured, HasLeadGeneration, IsActive and IsModified are Boolean properties stored as
         * INTEGER 1 or 0, and they keep null as NULL.
         */
        public final static Property IsFeatured = new Property(20, Boolean.class, "isFeatured", false, "IS_FEATURED");
        public final static Property ScheduleAppointmentUrl = new Property(21, String.class, "scheduleAppointmentUrl", false, "SCHEDULE_APPOINTMENT_URL");
        public final static Property BrandingImageUrl = new Property(22, String.class, "brandingImageUrl", false, "BRANDING_IMAGE_URL");
        public final static Property VideoContentUrl = new Property(23, String.class, "videoContentUrl", false, "VIDEO_CONTENT_URL");
        public final static Property VideoButtonLabel = new Property(24, String.class, "videoButtonLabel", false, "VIDEO_BUTTON_LABEL");
        /**
         * A Long over an INTEGER column, bound and read as a 64-bit value.
         */
        public final static Property AdvertisementId = new Property(25, Long.class, "advertisementId", false, "ADVERTISEMENT_ID");
        public final static Property AdvertisementImageUrl = new Property(26, String.class, "advertisementImageUrl", false, "ADVERTISEMENT_IMAGE_URL");
        public final static Property AdvertisementClickthroughUrl = new Property(27, String.class, "advertisementClickthroughUrl", false, "ADVERTISEMENT_CLICKTHROUGH_URL");
        public final static Property HasLeadGeneration = new Property(28, Boolean.class, "hasLeadGeneration", false, "HAS_LEAD_GENERATION");
        public final static Property Version = new Property(29, String.class, "version", false, "VERSION");
        public final static Property IsActive = new Property(30, Boolean.class, "isActive", false, "IS_ACTIVE");
        /**
         * An Integer, like BoothNumber, read back through getInt.
         */
        public final static Property InterestLevel = new Property(31, Integer.class, "interestLevel", false, "INTEREST_LEVEL");
        public final static Property Notes = new Property(32, String.class, "notes", false, "NOTES");
        /**
         * A Date stored as an INTEGER millisecond count. For example, a Date at 86 400 000 ms is
         * stored as 86400000.
         */
        public final static Property LastModified = new Property(33, java.util.Date.class, "lastModified", false, "LAST_MODIFIED");
        /**
         * Highest ordinal, 34, so the table has 35 columns and the statements have 35 parameters.
         * A new field would take ordinal 35, parameter 36 and cursor position offset + 35.
         */
        public final static Property IsModified = new Property(34, Boolean.class, "isModified", false, "IS_MODIFIED");
    }

    /**
     * Session passed to the two-argument constructor. It stays null after the one-argument
     * constructor, and attachEntity passes whichever value is here to each entity.
     */
    private DaoSession daoSession;

    /**
     * Cached query for an event's exhibitors. It is built on the first call to
     * _queryEvent_Exhibitors and is touched only inside a block synchronized on this DAO.
     */
    private Query<Exhibitor> event_ExhibitorsQuery;

    /**
     * Leaves daoSession unset, so attachEntity later passes null to entities.
     */
    public ExhibitorDao(DaoConfig config) {
        super(config);
    }
    
    public ExhibitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Keeps a reference because AbstractDao gets the session, but attachEntity needs it here
        // to hand it to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to the table and to both index statements below. With true, a repeat
        // call does nothing; with false, a repeat call fails on the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, 0 to 34. The trailing numbered comments give each
        // column's ordinal, and they must stay aligned with Properties and the bind indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"EXHIBITOR\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"NAME\" TEXT," + // 2: name
                "\"ABOUT_CONTENT\" TEXT," + // 3: aboutContent
                "\"BOOTH\" TEXT," + // 4: booth
                "\"BOOTH_NUMBER\" INTEGER," + // 5: boothNumber
                "\"LOGO_URL\" TEXT," + // 6: logoUrl
                "\"URL\" TEXT," + // 7: url
                "\"EMAIL\" TEXT," + // 8: email
                "\"PHONE\" TEXT," + // 9: phone
                "\"FAX\" TEXT," + // 10: fax
                "\"ADDRESS\" TEXT," + // 11: address
                "\"FACEBOOK_URL\" TEXT," + // 12: facebookUrl
                "\"LINKEDIN_URL\" TEXT," + // 13: linkedinUrl
                "\"TWITTER_URL\" TEXT," + // 14: twitterUrl
                "\"YOUTUBE_URL\" TEXT," + // 15: youtubeUrl
                "\"CUSTOM1\" TEXT," + // 16: custom1
                "\"CUSTOM2\" TEXT," + // 17: custom2
                "\"RELATED_CUSTOM_ITEM_IDS\" TEXT," + // 18: relatedCustomItemIds
                "\"SORTING\" TEXT," + // 19: sorting
                "\"IS_FEATURED\" INTEGER," + // 20: isFeatured
                "\"SCHEDULE_APPOINTMENT_URL\" TEXT," + // 21: scheduleAppointmentUrl
                "\"BRANDING_IMAGE_URL\" TEXT," + // 22: brandingImageUrl
                "\"VIDEO_CONTENT_URL\" TEXT," + // 23: videoContentUrl
                "\"VIDEO_BUTTON_LABEL\" TEXT," + // 24: videoButtonLabel
                "\"ADVERTISEMENT_ID\" INTEGER," + // 25: advertisementId
                "\"ADVERTISEMENT_IMAGE_URL\" TEXT," + // 26: advertisementImageUrl
                "\"ADVERTISEMENT_CLICKTHROUGH_URL\" TEXT," + // 27: advertisementClickthroughUrl
                "\"HAS_LEAD_GENERATION\" INTEGER," + // 28: hasLeadGeneration
                "\"VERSION\" TEXT," + // 29: version
                "\"IS_ACTIVE\" INTEGER," + // 30: isActive
                "\"INTEREST_LEVEL\" INTEGER," + // 31: interestLevel
                "\"NOTES\" TEXT," + // 32: notes
                "\"LAST_MODIFIED\" INTEGER," + // 33: lastModified
                "\"IS_MODIFIED\" INTEGER);"); // 34: isModified
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXHIBITOR_EVENT_ID ON \"EXHIBITOR\"" +
                " (\"EVENT_ID\" ASC);");
        // Same name as the index the version 6 upgrade step creates.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXHIBITOR_BOOTH_NUMBER ON \"EXHIBITOR\"" +
                " (\"BOOTH_NUMBER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_EXHIBITOR_EVENT_ID and IDX_EXHIBITOR_BOOTH_NUMBER,
        // because SQLite drops a table's indexes with it. With ifExists false, a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXHIBITOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Exhibitor entity) {
        // Required because null fields below are skipped. Without clearing, a reused statement
        // would carry the previous exhibitor's values into those parameters.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so that SQLite assigns the key. A set id becomes the
        // row's key, and a duplicate id makes a plain insert fail on the key constraint.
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
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(4, aboutContent);
        }
 
        String booth = entity.getBooth();
        if (booth != null) {
            stmt.bindString(5, booth);
        }
 
        // Integer is unboxed and widened to long. For example, booth number 12 binds as 12L.
        Integer boothNumber = entity.getBoothNumber();
        if (boothNumber != null) {
            stmt.bindLong(6, boothNumber);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(7, logoUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(11, fax);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
 
        // The index rule in practice: facebookUrl has ordinal 12 and binds at 13. twitterUrl, two
        // fields later, has ordinal 14 and binds at 15.
        String facebookUrl = entity.getFacebookUrl();
        if (facebookUrl != null) {
            stmt.bindString(13, facebookUrl);
        }
 
        String linkedinUrl = entity.getLinkedinUrl();
        if (linkedinUrl != null) {
            stmt.bindString(14, linkedinUrl);
        }
 
        String twitterUrl = entity.getTwitterUrl();
        if (twitterUrl != null) {
            stmt.bindString(15, twitterUrl);
        }
 
        String youtubeUrl = entity.getYoutubeUrl();
        if (youtubeUrl != null) {
            stmt.bindString(16, youtubeUrl);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(17, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(18, custom2);
        }
 
        String relatedCustomItemIds = entity.getRelatedCustomItemIds();
        if (relatedCustomItemIds != null) {
            stmt.bindString(19, relatedCustomItemIds);
        }
 
        String sorting = entity.getSorting();
        if (sorting != null) {
            stmt.bindString(20, sorting);
        }
 
        // True binds 1 and false binds 0. A null flag stays NULL, which readEntity turns back into
        // null rather than false.
        Boolean isFeatured = entity.getIsFeatured();
        if (isFeatured != null) {
            stmt.bindLong(21, isFeatured ? 1L: 0L);
        }
 
        String scheduleAppointmentUrl = entity.getScheduleAppointmentUrl();
        if (scheduleAppointmentUrl != null) {
            stmt.bindString(22, scheduleAppointmentUrl);
        }
 
        String brandingImageUrl = entity.getBrandingImageUrl();
        if (brandingImageUrl != null) {
            stmt.bindString(23, brandingImageUrl);
        }
 
        String videoContentUrl = entity.getVideoContentUrl();
        if (videoContentUrl != null) {
            stmt.bindString(24, videoContentUrl);
        }
 
        String videoButtonLabel = entity.getVideoButtonLabel();
        if (videoButtonLabel != null) {
            stmt.bindString(25, videoButtonLabel);
        }
 
        // Bound at parameter 26 for ordinal 25, and read back at offset + 25.
        Long advertisementId = entity.getAdvertisementId();
        if (advertisementId != null) {
            stmt.bindLong(26, advertisementId);
        }
 
        String advertisementImageUrl = entity.getAdvertisementImageUrl();
        if (advertisementImageUrl != null) {
            stmt.bindString(27, advertisementImageUrl);
        }
 
        String advertisementClickthroughUrl = entity.getAdvertisementClickthroughUrl();
        if (advertisementClickthroughUrl != null) {
            stmt.bindString(28, advertisementClickthroughUrl);
        }
 
        // Same 1/0 encoding as isFeatured, at parameter 29 for ordinal 28.
        Boolean hasLeadGeneration = entity.getHasLeadGeneration();
        if (hasLeadGeneration != null) {
            stmt.bindLong(29, hasLeadGeneration ? 1L: 0L);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(30, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(31, isActive ? 1L: 0L);
        }
 
        // Unboxed and widened like boothNumber. For example, interest level 3 binds as 3L.
        Integer interestLevel = entity.getInterestLevel();
        if (interestLevel != null) {
            stmt.bindLong(32, interestLevel);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(33, notes);
        }
 
        // Bound as epoch milliseconds from getTime(), and readEntity rebuilds an equal Date from
        // the same long.
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(34, lastModified.getTime());
        }
 
        // Parameter 35 is the last one, so the statement expects exactly 35 parameters.
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(35, isModified ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Exhibitor entity) {
        // Same 35 bindings for a raw Android SQLiteStatement. greenDAO calls whichever overload
        // fits its statement, so every change above must be repeated here with identical indexes.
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
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(4, aboutContent);
        }
 
        String booth = entity.getBooth();
        if (booth != null) {
            stmt.bindString(5, booth);
        }
 
        // Same Integer-to-long widening as in the other overload. For example, 7 binds as 7L at
        // parameter 6.
        Integer boothNumber = entity.getBoothNumber();
        if (boothNumber != null) {
            stmt.bindLong(6, boothNumber);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(7, logoUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(11, fax);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
 
        String facebookUrl = entity.getFacebookUrl();
        if (facebookUrl != null) {
            stmt.bindString(13, facebookUrl);
        }
 
        String linkedinUrl = entity.getLinkedinUrl();
        if (linkedinUrl != null) {
            stmt.bindString(14, linkedinUrl);
        }
 
        String twitterUrl = entity.getTwitterUrl();
        if (twitterUrl != null) {
            stmt.bindString(15, twitterUrl);
        }
 
        String youtubeUrl = entity.getYoutubeUrl();
        if (youtubeUrl != null) {
            stmt.bindString(16, youtubeUrl);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(17, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(18, custom2);
        }
 
        String relatedCustomItemIds = entity.getRelatedCustomItemIds();
        if (relatedCustomItemIds != null) {
            stmt.bindString(19, relatedCustomItemIds);
        }
 
        String sorting = entity.getSorting();
        if (sorting != null) {
            stmt.bindString(20, sorting);
        }
 
        // Same 1/0 encoding at parameter 21, and a null flag stays NULL.
        Boolean isFeatured = entity.getIsFeatured();
        if (isFeatured != null) {
            stmt.bindLong(21, isFeatured ? 1L: 0L);
        }
 
        String scheduleAppointmentUrl = entity.getScheduleAppointmentUrl();
        if (scheduleAppointmentUrl != null) {
            stmt.bindString(22, scheduleAppointmentUrl);
        }
 
        String brandingImageUrl = entity.getBrandingImageUrl();
        if (brandingImageUrl != null) {
            stmt.bindString(23, brandingImageUrl);
        }
 
        String videoContentUrl = entity.getVideoContentUrl();
        if (videoContentUrl != null) {
            stmt.bindString(24, videoContentUrl);
        }
 
        String videoButtonLabel = entity.getVideoButtonLabel();
        if (videoButtonLabel != null) {
            stmt.bindString(25, videoButtonLabel);
        }
 
        Long advertisementId = entity.getAdvertisementId();
        if (advertisementId != null) {
            stmt.bindLong(26, advertisementId);
        }
 
        String advertisementImageUrl = entity.getAdvertisementImageUrl();
        if (advertisementImageUrl != null) {
            stmt.bindString(27, advertisementImageUrl);
        }
 
        String advertisementClickthroughUrl = entity.getAdvertisementClickthroughUrl();
        if (advertisementClickthroughUrl != null) {
            stmt.bindString(28, advertisementClickthroughUrl);
        }
 
        Boolean hasLeadGeneration = entity.getHasLeadGeneration();
        if (hasLeadGeneration != null) {
            stmt.bindLong(29, hasLeadGeneration ? 1L: 0L);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(30, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(31, isActive ? 1L: 0L);
        }
 
        Integer interestLevel = entity.getInterestLevel();
        if (interestLevel != null) {
            stmt.bindLong(32, interestLevel);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(33, notes);
        }
 
        // Same millisecond encoding at parameter 34.
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(34, lastModified.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(35, isModified ? 1L: 0L);
        }
    }

    /**
     * greenDAO calls this for exhibitors it loads or inserts. The superclass handling runs first,
     * then the session is handed over.
     */
    @Override
    protected final void attachEntity(Exhibitor entity) {
        super.attachEntity(entity);
        // Passes the stored session into the entity. After the one-argument constructor the value
        // passed is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset. A NULL
        // value gives null, not the 0 from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Exhibitor readEntity(Cursor cursor, int offset) {
        // Reads 35 columns starting at offset. Booleans are decoded with getShort(...) != 0, ints
        // with getInt, and dates with new Date(getLong(...)). For example, with offset 0,
        // lastModified comes from column 33; with offset 10, it comes from column 43.
        Exhibitor entity = new Exhibitor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // aboutContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // booth
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // boothNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logoUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fax
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // address
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // facebookUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // linkedinUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // twitterUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // youtubeUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // custom1
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // custom2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // relatedCustomItemIds
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sorting
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isFeatured
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // scheduleAppointmentUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // brandingImageUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // videoContentUrl
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // videoButtonLabel
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // advertisementId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // advertisementImageUrl
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // advertisementClickthroughUrl
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // hasLeadGeneration
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // version
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // isActive
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // interestLevel
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // notes
            cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)), // lastModified
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0 // isModified
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Exhibitor entity, int offset) {
        // Refreshes an existing instance in place with the same decoding as the constructor path.
        // NULL columns set their fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAboutContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBooth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt returns the value stored through bindLong. Because only int values are ever bound
        // here, nothing is lost on the way back.
        entity.setBoothNumber(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLogoUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFax(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFacebookUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLinkedinUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTwitterUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setYoutubeUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCustom1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCustom2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRelatedCustomItemIds(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSorting(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Any nonzero stored value, such as 1 or 5, reads as true, and only 0 reads as false.
        entity.setIsFeatured(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setScheduleAppointmentUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBrandingImageUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVideoContentUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVideoButtonLabel(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAdvertisementId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setAdvertisementImageUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAdvertisementClickthroughUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHasLeadGeneration(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setVersion(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsActive(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setInterestLevel(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setNotes(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // Rebuilds the Date from stored milliseconds. For example, 86400000 gives a Date one day
        // after the epoch.
        entity.setLastModified(cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)));
        entity.setIsModified(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Exhibitor entity, long rowId) {
        // "ID" aliases the rowid, so the reported rowId is the key now stored. It is written back
        // so the entity can be updated by id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Exhibitor entity) {
        // A null entity gives a null key, while hasKey below throws NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Exhibitor entity) {
        // True only when an id is set. A freshly built exhibitor without an id gets one on insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against rows of this entity.
        return true;
    }
    
    /** Internal query to resolve the "event_Exhibitors" to-many relationship of Event. */
    public List<Exhibitor> _queryEvent_Exhibitors(Long eventId) {
        // Makes the null check and the build one step, so concurrent first calls cannot each build
        // and assign the query.
        synchronized (this) {
            if (event_ExhibitorsQuery == null) {
                QueryBuilder<Exhibitor> queryBuilder = queryBuilder();
                // Single condition EVENT_ID = ? with parameter index 0, filled in by setParameter
                // on every call.
                queryBuilder.where(Properties.EventId.eq(null));
                // Orders by NAME through the alias T that the query builder gives this table.
                // SQLite's default binary comparison sorts "Zeta" before "alpha", and rows with
                // NULL names come first.
                queryBuilder.orderRaw("T.'NAME' ASC");
                event_ExhibitorsQuery = queryBuilder.build();
            }
        }
        // Takes the query instance bound to the calling thread, so setting the event id here does
        // not disturb another thread running the same lookup.
        Query<Exhibitor> query = event_ExhibitorsQuery.forCurrentThread();
        query.setParameter(0, eventId);
        // Loads all matching exhibitors at once in name order. An event with no exhibitors gives
        // an empty list.
        return query.list();
    }

}
