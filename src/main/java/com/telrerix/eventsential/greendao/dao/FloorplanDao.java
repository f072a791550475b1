/*
 * Persists Floorplan records in the FLOORPLAN table for greenDAO's AbstractDao; each record
 * belongs to an event through EVENT_ID. The bindValues overloads write the thirteen fields in
 * column order, with booleans as 1 or 0, and the readEntity variants read them back at matching
 * offsets. This DAO also keeps the DaoSession passed to its constructor and hands it to each
 * entity in attachEntity through __setDaoSession. _queryEvent_Floorplans returns all floorplans of
 * one event. Its query is built once under a lock and then used through per-thread copies.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Floorplan;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FLOORPLAN".
*/
public class FloorplanDao extends AbstractDao<Floorplan, Long> {

    public static final String TABLENAME = "FLOORPLAN";

    /**
     * Properties of entity Floorplan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 12 are the cursor offsets used by readEntity, and each bind index
         * in bindValues is the ordinal plus one. For example, DynamicMapProvider at ordinal 12
         * binds at index 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Area = new Property(2, String.class, "area", false, "AREA");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property AboutContent = new Property(4, String.class, "aboutContent", false, "ABOUT_CONTENT");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(7, String.class, "filePath", false, "FILE_PATH");
        public final static Property Version = new Property(8, String.class, "version", false, "VERSION");
        public final static Property IsActive = new Property(9, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property NeedToDownload = new Property(10, Boolean.class, "needToDownload", false, "NEED_TO_DOWNLOAD");
        public final static Property MapId = new Property(11, String.class, "mapId", false, "MAP_ID");
        public final static Property DynamicMapProvider = new Property(12, String.class, "dynamicMapProvider", false, "DYNAMIC_MAP_PROVIDER");
    }

    /**
     * Set only by the two-argument constructor. After the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily by _queryEvent_Floorplans and cached for the life of this DAO.
     */
    private Query<Floorplan> event_FloorplansQuery;

    public FloorplanDao(DaoConfig config) {
        super(config);
    }
    
    public FloorplanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite row id. An
        // insert with no id gets one assigned, and the ids of deleted rows may be reused. The
        // EVENT_ID index created next supports the per-event lookup at the bottom.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOORPLAN\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"AREA\" TEXT," + // 2: area
                "\"NAME\" TEXT," + // 3: name
                "\"ABOUT_CONTENT\" TEXT," + // 4: aboutContent
                "\"TYPE\" TEXT," + // 5: type
                "\"URL\" TEXT," + // 6: url
                "\"FILE_PATH\" TEXT," + // 7: filePath
                "\"VERSION\" TEXT," + // 8: version
                "\"IS_ACTIVE\" INTEGER," + // 9: isActive
                "\"NEED_TO_DOWNLOAD\" INTEGER," + // 10: needToDownload
                "\"MAP_ID\" TEXT," + // 11: mapId
                "\"DYNAMIC_MAP_PROVIDER\" TEXT);"); // 12: dynamicMapProvider
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FLOORPLAN_EVENT_ID ON \"FLOORPLAN\"" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOORPLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Floorplan entity) {
        // Clearing the reused statement makes each null field skipped below land as NULL rather
        // than the previous entity's bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the row id, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(3, area);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(5, aboutContent);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Booleans go in as 1 or 0; for example, isActive false binds 0L at index 10, and
            // needToDownload follows the same rule at index 11.
            stmt.bindLong(10, isActive ? 1L: 0L);
        }
 
        Boolean needToDownload = entity.getNeedToDownload();
        if (needToDownload != null) {
            stmt.bindLong(11, needToDownload ? 1L: 0L);
        }
 
        String mapId = entity.getMapId();
        if (mapId != null) {
            stmt.bindString(12, mapId);
        }
 
        String dynamicMapProvider = entity.getDynamicMapProvider();
        if (dynamicMapProvider != null) {
            stmt.bindString(13, dynamicMapProvider);
        }
    }

    /**
     * The framework SQLiteStatement twin of the overload above. Both must bind the same fields at
     * the same indexes, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Floorplan entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(3, area);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(5, aboutContent);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(10, isActive ? 1L: 0L);
        }
 
        Boolean needToDownload = entity.getNeedToDownload();
        if (needToDownload != null) {
            stmt.bindLong(11, needToDownload ? 1L: 0L);
        }
 
        String mapId = entity.getMapId();
        if (mapId != null) {
            stmt.bindString(12, mapId);
        }
 
        String dynamicMapProvider = entity.getDynamicMapProvider();
        if (dynamicMapProvider != null) {
            stmt.bindString(13, dynamicMapProvider);
        }
    }

    @Override
    protected final void attachEntity(Floorplan entity) {
        // Runs the base attachment first, then gives the entity the session stored by the
        // constructor. That session is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. SQL NULL gives a null Long instead of the 0 that getLong
        // would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Floorplan readEntity(Cursor cursor, int offset) {
        // Each argument reads one column at offset plus its ordinal and turns SQL NULL into null.
        // The two boolean columns decode any nonzero value as true, so a stored 1 reads as true.
        // The argument order must match the Floorplan constructor's parameter order, because every
        // field has a plain type and a swap would not be caught.
        Floorplan entity = new Floorplan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // aboutContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filePath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // version
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isActive
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // needToDownload
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mapId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // dynamicMapProvider
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Floorplan entity, int offset) {
        // Overwrites every field of an existing instance, using the same decoding as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setArea(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAboutContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFilePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsActive(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setNeedToDownload(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setMapId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDynamicMapProvider(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Floorplan entity, long rowId) {
        // Copies back the row id that SQLite assigned, or the id that was given. For example,
        // inserting with a null id and getting rowId 15 leaves the entity with id 15.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Floorplan entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Floorplan entity) {
        // Requires a non-null entity; a null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "floorplans" to-many relationship of Event. */
    public List<Floorplan> _queryEvent_Floorplans(Long eventId) {
        // The null check and build run under this DAO's monitor, so concurrent first calls still
        // produce one shared query. eq(null) creates parameter 0 as a placeholder.
        synchronized (this) {
            if (event_FloorplansQuery == null) {
                QueryBuilder<Floorplan> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.EventId.eq(null));
                event_FloorplansQuery = queryBuilder.build();
            }
        }
        // Uses a thread-local copy of the cached query, so setting the event id here does not
        // affect other threads running the same lookup.
        Query<Floorplan> query = event_FloorplansQuery.forCurrentThread();
        query.setParameter(0, eventId);
        // Returns every floorplan whose EVENT_ID equals the given id; for example, eventId 5
        // yields all floorplans of event 5.
        return query.list();
    }

}
