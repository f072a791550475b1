/*
 * Maps Information entities to the twelve-column INFORMATION table through greenDAO's AbstractDao,
 * and also answers the lookup of an event's information items. The schema methods, the two
 * bindValues overloads and the two readEntity methods share one column order, from id at position
 * 0 to isGateway at 11. A column change must therefore be made in Properties, createTable, both
 * binders and both readers together. _queryEvent_InfoItems builds its EVENT_ID query once, caches
 * it in a field shared by all threads, and gives each call a per-thread copy with the event ID
 * filled in.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Information;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "INFORMATION".
*/
public class InformationDao extends AbstractDao<Information, Long> {

    public static final String TABLENAME = "INFORMATION";

    /**
     * Properties of entity Information.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: binding uses ordinal + 1 and reading uses offset
         * + ordinal, so Id binds at 1 and is read from offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * EVENT_ID links a row to its event, and _queryEvent_InfoItems filters on this property.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AboutContent = new Property(3, String.class, "aboutContent", false, "ABOUT_CONTENT");
        public final static Property ContentUrl = new Property(4, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property InformationType = new Property(5, String.class, "informationType", false, "INFORMATION_TYPE");
        public final static Property Custom1 = new Property(6, String.class, "custom1", false, "CUSTOM1");
        public final static Property Custom2 = new Property(7, String.class, "custom2", false, "CUSTOM2");
        public final static Property ExtractedContent = new Property(8, String.class, "extractedContent", false, "EXTRACTED_CONTENT");
        public final static Property Version = new Property(9, String.class, "version", false, "VERSION");
        /**
         * The two flags at ordinals 10 and 11 are stored as INTEGER 1 or 0, with NULL kept
         * distinct from false.
         */
        public final static Property IsActive = new Property(10, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsGateway = new Property(11, Boolean.class, "isGateway", false, "IS_GATEWAY");
    }

    /**
     * Built on first use by _queryEvent_InfoItems and reused afterwards. It is guarded by
     * synchronizing on this DAO, so two threads cannot both build it.
     */
    private Query<Information> event_InfoItemsQuery;

    public InformationDao(DaoConfig config) {
        super(config);
    }
    
    public InformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so creating an existing table
        // is skipped rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY and aliases SQLite's rowid, so an insert that leaves it
        // unbound receives the next row ID.
        db.execSQL("CREATE TABLE " + constraint + "\"INFORMATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"NAME\" TEXT," + // 2: name
                "\"ABOUT_CONTENT\" TEXT," + // 3: aboutContent
                "\"CONTENT_URL\" TEXT," + // 4: contentUrl
                "\"INFORMATION_TYPE\" TEXT," + // 5: informationType
                "\"CUSTOM1\" TEXT," + // 6: custom1
                "\"CUSTOM2\" TEXT," + // 7: custom2
                "\"EXTRACTED_CONTENT\" TEXT," + // 8: extractedContent
                "\"VERSION\" TEXT," + // 9: version
                "\"IS_ACTIVE\" INTEGER," + // 10: isActive
                "\"IS_GATEWAY\" INTEGER);"); // 11: isGateway
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Information entity) {
        // Every null field below is skipped, so all twelve parameters are first reset to NULL.
        // Without this, a reused statement would keep stale values from the previous entity.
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
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(5, contentUrl);
        }
 
        String informationType = entity.getInformationType();
        if (informationType != null) {
            stmt.bindString(6, informationType);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(7, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(8, custom2);
        }
 
        String extractedContent = entity.getExtractedContent();
        if (extractedContent != null) {
            stmt.bindString(9, extractedContent);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            // Version sits at ordinal 9 and therefore at bind index 10.
            stmt.bindString(10, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // isActive sits at ordinal 10 and binds at index 11, with true as 1 and false as 0.
            // isGateway follows at 12.
            stmt.bindLong(11, isActive ? 1L: 0L);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(12, isGateway ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Information entity) {
        // This overload mirrors the DatabaseStatement one above for the platform SQLiteStatement,
        // and both must change together.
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
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(5, contentUrl);
        }
 
        String informationType = entity.getInformationType();
        if (informationType != null) {
            stmt.bindString(6, informationType);
        }
 
        String custom1 = entity.getCustom1();
        if (custom1 != null) {
            stmt.bindString(7, custom1);
        }
 
        String custom2 = entity.getCustom2();
        if (custom2 != null) {
            stmt.bindString(8, custom2);
        }
 
        String extractedContent = entity.getExtractedContent();
        if (extractedContent != null) {
            stmt.bindString(9, extractedContent);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(10, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(11, isActive ? 1L: 0L);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(12, isGateway ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key is read, from the first column of this entity's block, which begins at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Information readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because the typed getters return 0 for NULL.
        // With offset 12, for example, id is column 12 and isGateway is column 23.
        Information entity = new Information( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // aboutContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // informationType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // custom1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // custom2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extractedContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // version
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isActive
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // isGateway
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Information entity, int offset) {
        // Refreshes an existing entity in place, overwriting every field including the key, with
        // the same null rules as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAboutContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInformationType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustom1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustom2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtractedContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value, not only 1, reads back as true.
        entity.setIsActive(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsGateway(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Information entity, long rowId) {
        // The row ID SQLite returned for the insert becomes the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Information entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Information entity) {
        // Reads the id directly, so the entity passed in must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "event_InfoItems" to-many relationship of Event. */
    public List<Information> _queryEvent_InfoItems(Long eventId) {
        // Locking on this DAO makes the check and the build of the cached query one step, so
        // concurrent first calls build it only once.
        synchronized (this) {
            if (event_InfoItemsQuery == null) {
                QueryBuilder<Information> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 for the event ID, and the real value is set
                // on each call below.
                queryBuilder.where(Properties.EventId.eq(null));
                event_InfoItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the calling thread's own instance of the cached query, so
        // setting its parameter does not touch a query another thread is running.
        Query<Information> query = event_InfoItemsQuery.forCurrentThread();
        // Parameter 0 is the placeholder reserved by the where clause above.
        query.setParameter(0, eventId);
        // Runs the query and loads every matching row into a list, so an event with no items gives
        // an empty list.
        return query.list();
    }

}
