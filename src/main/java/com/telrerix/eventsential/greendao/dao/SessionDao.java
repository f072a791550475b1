/*
 * Stores Session records in a thirty-column SQLite table and reads them back, including the list
 * of sessions that carry one event id. Each record has an event id, start and end times, flags and
 * many text fields. The base class calls bindValues to fill insert and update statements in column
 * order, and readEntity to rebuild objects from cursor rows. It calls attachEntity to hand every
 * Session it manages the DaoSession this DAO was built with. Strings are stored as TEXT, while
 * numbers, flags and times are all stored as INTEGER, with flags as 1 or 0 and times as epoch
 * milliseconds. _queryEvent_Sessions builds its event filter once, caches it in a field shared
 * across threads, and gives each calling thread its own copy to bind the event id into.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Session;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "SESSION".
*/
public class SessionDao extends AbstractDao<Session, Long> {

    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity Session.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals run from 0 to 29 and serve as cursor column offsets. The bind index
         * for each property is its ordinal plus one, so ReminderRequestCode at 29 binds at index
         * 30.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * EventId holds the owning event's key and is the column that _queryEvent_Sessions filters
         * on; createTable gives it an index.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AboutContent = new Property(3, String.class, "aboutContent", false, "ABOUT_CONTENT");
        public final static Property Location = new Property(4, String.class, "location", false, "LOCATION");
        public final static Property Hashtag = new Property(5, String.class, "hashtag", false, "HASHTAG");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
        /**
         * StartTime and Name are also referenced by raw column name in the ordering string of
         * _queryEvent_Sessions, so renaming either column means editing that string too.
         */
        public final static Property StartTime = new Property(7, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property Custom1 = new Property(9, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(10, String.class, "custom2", false, "CUSTOM2");
        public final static Property VideoContentUrl = new Property(11, String.class, "videoContentUrl", false, "VIDEO_CONTENT_URL");
        public final static Property VideoAdditionalText = new Property(12, String.class, "videoAdditionalText", false, "VIDEO_ADDITIONAL_TEXT");
        public final static Property VideoButtonLabel = new Property(13, String.class, "videoButtonLabel", false, "VIDEO_BUTTON_LABEL");
        public final static Property AssetCount = new Property(14, Integer.class, "assetCount", false, "ASSET_COUNT");
        public final static Property SpeakerNames = new Property(15, String.class, "speakerNames", false, "SPEAKER_NAMES");
        public final static Property Notes = new Property(16, String.class, "notes", false, "NOTES");
        public final static Property IsActive = new Property(17, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property InterestLevel = new Property(18, Integer.class, "interestLevel", false, "INTEREST_LEVEL");
        public final static Property LastModified = new Property(19, java.util.Date.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property IsModified = new Property(20, Boolean.class, "isModified", false, "IS_MODIFIED");
        /**
         * ParentSessionId, like EventId, gets its own index in createTable.
         */
        public final static Property ParentSessionId = new Property(21, Long.class, "parentSessionId", false, "PARENT_SESSION_ID");
        /**
         * RelatedCustomItemIds and ChildSessionIds are plain strings here; this class stores and
         * returns them exactly as given, without splitting or checking them.
         */
        public final static Property RelatedCustomItemIds = new Property(22, String.class, "relatedCustomItemIds", false, "RELATED_CUSTOM_ITEM_IDS");
        public final static Property RelationshipType = new Property(23, String.class, "relationshipType", false, "RELATIONSHIP_TYPE");
        public final static Property ChildSessionIds = new Property(24, String.class, "childSessionIds", false, "CHILD_SESSION_IDS");
        public final static Property Visibility = new Property(25, String.class, "visibility", false, "VISIBILITY");
        public final static Property AccessRequirements = new Property(26, String.class, "accessRequirements", false, "ACCESS_REQUIREMENTS");
        public final static Property LockedItemInstructions = new Property(27, String.class, "lockedItemInstructions", false, "LOCKED_ITEM_INSTRUCTIONS");
        public final static Property ReminderModified = new Property(28, Boolean.class, "reminderModified", false, "REMINDER_MODIFIED");
        public final static Property ReminderRequestCode = new Property(29, Integer.class, "reminderRequestCode", false, "REMINDER_REQUEST_CODE");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to each Session.
     */
    private DaoSession daoSession;

    /**
     * Built on first use inside _queryEvent_Sessions and then reused by every thread, which is why
     * building it happens under a lock.
     */
    private Query<Session> event_SessionsQuery;

    public SessionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeping the session here is what lets attachEntity give it to each entity the base class
     * attaches.
     */
    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for both indexes below, so calling createTable
        // with true on an existing schema succeeds without creating anything twice.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. A row inserted
        // with a null id takes one more than the current largest rowid, which can reuse the id of
        // a deleted highest row.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"NAME\" TEXT," + // 2: name
                "\"ABOUT_CONTENT\" TEXT," + // 3: aboutContent
                "\"LOCATION\" TEXT," + // 4: location
                "\"HASHTAG\" TEXT," + // 5: hashtag
                "\"VERSION\" TEXT," + // 6: version
                "\"START_TIME\" INTEGER," + // 7: startTime
                "\"END_TIME\" INTEGER," + // 8: endTime
                "\"CUSTOM1\" TEXT," + // 9: custom1
                "\"CUSTOM2\" TEXT," + // 10: custom2
                "\"VIDEO_CONTENT_URL\" TEXT," + // 11: videoContentUrl
                "\"VIDEO_ADDITIONAL_TEXT\" TEXT," + // 12: videoAdditionalText
                "\"VIDEO_BUTTON_LABEL\" TEXT," + // 13: videoButtonLabel
                "\"ASSET_COUNT\" INTEGER," + // 14: assetCount
                "\"SPEAKER_NAMES\" TEXT," + // 15: speakerNames
                "\"NOTES\" TEXT," + // 16: notes
                "\"IS_ACTIVE\" INTEGER," + // 17: isActive
                "\"INTEREST_LEVEL\" INTEGER," + // 18: interestLevel
                "\"LAST_MODIFIED\" INTEGER," + // 19: lastModified
                "\"IS_MODIFIED\" INTEGER," + // 20: isModified
                "\"PARENT_SESSION_ID\" INTEGER," + // 21: parentSessionId
                "\"RELATED_CUSTOM_ITEM_IDS\" TEXT," + // 22: relatedCustomItemIds
                "\"RELATIONSHIP_TYPE\" TEXT," + // 23: relationshipType
                "\"CHILD_SESSION_IDS\" TEXT," + // 24: childSessionIds
                "\"VISIBILITY\" TEXT," + // 25: visibility
                "\"ACCESS_REQUIREMENTS\" TEXT," + // 26: accessRequirements
                "\"LOCKED_ITEM_INSTRUCTIONS\" TEXT," + // 27: lockedItemInstructions
                "\"REMINDER_MODIFIED\" INTEGER," + // 28: reminderModified
                "\"REMINDER_REQUEST_CODE\" INTEGER);"); // 29: reminderRequestCode
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SESSION_EVENT_ID ON \"SESSION\"" +
                " (\"EVENT_ID\" ASC);");
        // Indexing PARENT_SESSION_ID lets lookups by parent avoid a full table scan, just as the
        // EVENT_ID index above serves the per-event query.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SESSION_PARENT_SESSION_ID ON \"SESSION\"" +
                " (\"PARENT_SESSION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with the table, so the two indexes need no separate
        // cleanup.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Session entity) {
        // Resets every parameter to NULL, so fields skipped below for being null are stored as
        // NULL rather than keeping values from a previously bound Session.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based and follow the column order of createTable. Moving a
            // column means shifting every index after it in both bindValues overloads and both
            // readEntity methods.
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
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }
 
        String hashtag = entity.getHashtag();
        if (hashtag != null) {
            stmt.bindString(6, hashtag);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Times are stored as epoch milliseconds via getTime; for example, a Date one second
            // after the epoch is stored as 1000.
            stmt.bindLong(8, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            // The end time is not compared with the start time here; both are stored
            // independently, so any pair is accepted.
            stmt.bindLong(9, endTime.getTime());
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(10, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(11, custom2);
        }
 
        String videoContentUrl = entity.getVideoContentUrl();
        if (videoContentUrl != null) {
            stmt.bindString(12, videoContentUrl);
        }
 
        String videoAdditionalText = entity.getVideoAdditionalText();
        if (videoAdditionalText != null) {
            stmt.bindString(13, videoAdditionalText);
        }
 
        String videoButtonLabel = entity.getVideoButtonLabel();
        if (videoButtonLabel != null) {
            stmt.bindString(14, videoButtonLabel);
        }
 
        Integer assetCount = entity.getAssetCount();
        if (assetCount != null) {
            // Integer fields are widened to long for binding and land in the same INTEGER column
            // type as the long ids.
            stmt.bindLong(15, assetCount);
        }
 
        String speakerNames = entity.getSpeakerNames();
        if (speakerNames != null) {
            stmt.bindString(16, speakerNames);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(17, notes);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // true binds 1 and false binds 0, and readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(18, isActive ? 1L: 0L);
        }
 
        Integer interestLevel = entity.getInterestLevel();
        if (interestLevel != null) {
            // Bound as given with no range check, so any Integer value, negative numbers included,
            // is stored.
            stmt.bindLong(19, interestLevel);
        }
 
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(20, lastModified.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(21, isModified ? 1L: 0L);
        }
 
        Long parentSessionId = entity.getParentSessionId();
        if (parentSessionId != null) {
            // A null parent leaves the column NULL, and the parent index then keeps that row under
            // NULL.
            stmt.bindLong(22, parentSessionId);
        }
 
        String relatedCustomItemIds = entity.getRelatedCustomItemIds();
        if (relatedCustomItemIds != null) {
            stmt.bindString(23, relatedCustomItemIds);
        }
 
        String relationshipType = entity.getRelationshipType();
        if (relationshipType != null) {
            stmt.bindString(24, relationshipType);
        }
 
        String childSessionIds = entity.getChildSessionIds();
        if (childSessionIds != null) {
            stmt.bindString(25, childSessionIds);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(26, visibility);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(27, accessRequirements);
        }
 
        String lockedItemInstructions = entity.getLockedItemInstructions();
        if (lockedItemInstructions != null) {
            stmt.bindString(28, lockedItemInstructions);
        }
 
        Boolean reminderModified = entity.getReminderModified();
        if (reminderModified != null) {
            stmt.bindLong(29, reminderModified ? 1L: 0L);
        }
 
        Integer reminderRequestCode = entity.getReminderRequestCode();
        if (reminderRequestCode != null) {
            // The last parameter is index 30, matching the thirtieth column in createTable.
            stmt.bindLong(30, reminderRequestCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Session entity) {
        // Uses the same mapping as the DatabaseStatement overload, for when the base class holds a
        // raw Android statement; the two must stay identical or the same Session would be written
        // differently depending on the path.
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
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }
 
        String hashtag = entity.getHashtag();
        if (hashtag != null) {
            stmt.bindString(6, hashtag);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(9, endTime.getTime());
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(10, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(11, custom2);
        }
 
        String videoContentUrl = entity.getVideoContentUrl();
        if (videoContentUrl != null) {
            stmt.bindString(12, videoContentUrl);
        }
 
        String videoAdditionalText = entity.getVideoAdditionalText();
        if (videoAdditionalText != null) {
            stmt.bindString(13, videoAdditionalText);
        }
 
        String videoButtonLabel = entity.getVideoButtonLabel();
        if (videoButtonLabel != null) {
            stmt.bindString(14, videoButtonLabel);
        }
 
        Integer assetCount = entity.getAssetCount();
        if (assetCount != null) {
            stmt.bindLong(15, assetCount);
        }
 
        String speakerNames = entity.getSpeakerNames();
        if (speakerNames != null) {
            stmt.bindString(16, speakerNames);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(17, notes);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(18, isActive ? 1L: 0L);
        }
 
        Integer interestLevel = entity.getInterestLevel();
        if (interestLevel != null) {
            stmt.bindLong(19, interestLevel);
        }
 
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(20, lastModified.getTime());
        }
 
        Boolean isModified = entity.getIsModified();
        if (isModified != null) {
            stmt.bindLong(21, isModified ? 1L: 0L);
        }
 
        Long parentSessionId = entity.getParentSessionId();
        if (parentSessionId != null) {
            stmt.bindLong(22, parentSessionId);
        }
 
        String relatedCustomItemIds = entity.getRelatedCustomItemIds();
        if (relatedCustomItemIds != null) {
            stmt.bindString(23, relatedCustomItemIds);
        }
 
        String relationshipType = entity.getRelationshipType();
        if (relationshipType != null) {
            stmt.bindString(24, relationshipType);
        }
 
        String childSessionIds = entity.getChildSessionIds();
        if (childSessionIds != null) {
            stmt.bindString(25, childSessionIds);
        }
 
        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(26, visibility);
        }
 
        String accessRequirements = entity.getAccessRequirements();
        if (accessRequirements != null) {
            stmt.bindString(27, accessRequirements);
        }
 
        String lockedItemInstructions = entity.getLockedItemInstructions();
        if (lockedItemInstructions != null) {
            stmt.bindString(28, lockedItemInstructions);
        }
 
        Boolean reminderModified = entity.getReminderModified();
        if (reminderModified != null) {
            stmt.bindLong(29, reminderModified ? 1L: 0L);
        }
 
        Integer reminderRequestCode = entity.getReminderRequestCode();
        if (reminderRequestCode != null) {
            stmt.bindLong(30, reminderRequestCode);
        }
    }

    @Override
    protected final void attachEntity(Session entity) {
        // The base class does its own attach handling first, and only then is the session handed
        // over.
        super.attachEntity(entity);
        // Gives the Session the same DaoSession object this DAO holds, which is null if the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset shifts every read when those
        // columns do not start at position 0 of the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before its getter runs so that SQL NULL becomes null instead
        // of a default number or false. Integer fields use getInt, flags compare getShort against
        // 0, and times wrap getLong in a Date.
        Session entity = new Session( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // aboutContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // location
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hashtag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // version
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // startTime
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // endTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // custom1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // custom2
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoContentUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // videoAdditionalText
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // videoButtonLabel
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // assetCount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // speakerNames
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // notes
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isActive
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // interestLevel
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // lastModified
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isModified
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // parentSessionId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // relatedCustomItemIds
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // relationshipType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // childSessionIds
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // visibility
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // accessRequirements
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // lockedItemInstructions
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // reminderModified
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29) // reminderRequestCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // Overwrites all thirty fields of an existing Session in place, NULL columns included, so
        // an object refreshed from a row keeps none of its earlier values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAboutContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHashtag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Rebuilds dates from the stored milliseconds, the inverse of getTime in bindValues; a
        // stored 1000 becomes a Date one second after the epoch.
        entity.setStartTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setCustom1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCustom2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoContentUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoAdditionalText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideoButtonLabel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAssetCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSpeakerNames(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNotes(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any nonzero stored integer reads as true, 0 reads as false, and NULL reads as null.
        entity.setIsActive(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setInterestLevel(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setLastModified(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setIsModified(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setParentSessionId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setRelatedCustomItemIds(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRelationshipType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setChildSessionIds(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVisibility(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setAccessRequirements(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLockedItemInstructions(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setReminderModified(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setReminderRequestCode(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Session entity, long rowId) {
        // Because ID aliases the rowid, the rowid from the insert is the session's id. Writing it
        // back means the caller can use the object as a stored row straight away.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Session entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Session entity) {
        // True as soon as an id is set, whether or not a row with that id exists yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that update operations are allowed on this entity.
        return true;
    }
    
    /** Internal query to resolve the "sessions" to-many relationship of Event. */
    public List<Session> _queryEvent_Sessions(Long eventId) {
        // Locking on the DAO ensures that two threads arriving first at the same time build only
        // one shared query.
        synchronized (this) {
            if (event_SessionsQuery == null) {
                QueryBuilder<Session> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot for EVENT_ID; the real event id is bound
                // at position 0 on every call below.
                queryBuilder.where(Properties.EventId.eq(null));
                // T is the alias the query builder gives this table. Rows sort by start time and
                // then by name, and SQLite places NULL start times before all others in ascending
                // order.
                queryBuilder.orderRaw("T.'START_TIME' ASC,T.'NAME' ASC");
                event_SessionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query tied to the calling thread, so setting the parameter
        // here cannot change another thread's pending query.
        Query<Session> query = event_SessionsQuery.forCurrentThread();
        // For example, with eventId 42 the result holds every session whose EVENT_ID is 42,
        // earliest START_TIME first, with equal start times ordered by NAME ascending.
        query.setParameter(0, eventId);
        // list runs the query and loads every matching row into memory at once.
        return query.list();
    }

}
