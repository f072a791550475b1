/*
 * Maps ExhibitorBooth objects to rows of EXHIBITOR_BOOTH for greenDAO and also answers the two
 * to-many lookups that load booths by event id or by exhibitor id. Field order is shared by the
 * Properties, createTable, the bind indexes and the cursor offsets. Each lookup query is built
 * once, on first use, under this object's lock, and is then cached in a field. Every call takes a
 * copy of that query for the calling thread before setting its parameter. Indexes on EVENT_ID and
 * EXHIBITOR_ID back the WHERE clauses of those lookups.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.ExhibitorBooth;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "EXHIBITOR_BOOTH".
*/
public class ExhibitorBoothDao extends AbstractDao<ExhibitorBooth, Long> {

    /**
     * Must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "EXHIBITOR_BOOTH";

    /**
     * Properties of entity ExhibitorBooth.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key column "_id" is declared AUTOINCREMENT in createTable, so SQLite fills in null ids
         * and never reuses the ids of deleted rows.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * EventId and ExhibitorId are the columns the two lookup queries filter on, and each has
         * its own index.
         */
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property ExhibitorId = new Property(2, Long.class, "exhibitorId", false, "EXHIBITOR_ID");
        public final static Property MapId = new Property(3, String.class, "mapId", false, "MAP_ID");
        public final static Property Booth = new Property(4, String.class, "booth", false, "BOOTH");
    }

    /**
     * Cached query for booths of one event. It is null until the first call to
     * _queryEvent_ExhibitorBooths, and it is read and written only inside a block synchronized on
     * this DAO.
     */
    private Query<ExhibitorBooth> event_ExhibitorBoothsQuery;
    /**
     * Cached query for booths of one exhibitor, filled in lazily by _queryExhibitor_Booths under
     * the same lock.
     */
    private Query<ExhibitorBooth> exhibitor_BoothsQuery;

    public ExhibitorBoothDao(DaoConfig config) {
        super(config);
    }
    
    public ExhibitorBoothDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is also applied to both CREATE INDEX statements, so a
        // repeat call with true neither fails on the table nor on the indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT and aliases the rowid. A NULL id makes SQLite
        // assign a new key that has never been used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"EXHIBITOR_BOOTH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"EXHIBITOR_ID\" INTEGER," + // 2: exhibitorId
                "\"MAP_ID\" TEXT," + // 3: mapId
                "\"BOOTH\" TEXT);"); // 4: booth
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXHIBITOR_BOOTH_EVENT_ID ON \"EXHIBITOR_BOOTH\"" +
                " (\"EVENT_ID\" ASC);");
        // The index on EXHIBITOR_ID serves the WHERE EXHIBITOR_ID = ? lookup in
        // _queryExhibitor_Booths, just as the EVENT_ID index serves the event lookup.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXHIBITOR_BOOTH_EXHIBITOR_ID ON \"EXHIBITOR_BOOTH\"" +
                " (\"EXHIBITOR_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXHIBITOR_BOOTH\"";
        // SQLite drops both indexes along with the table. With ifExists false, a missing table
        // raises an SQL error.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExhibitorBooth entity) {
        // Reset first because the statement may still hold the previous booth's values, and null
        // fields below are skipped rather than bound.
        stmt.clearBindings();
 
        // A null id is left unbound, and therefore NULL, so the AUTOINCREMENT key is assigned by
        // SQLite on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(3, exhibitorId);
        }
 
        String mapId = entity.getMapId();
        if (mapId != null) {
            stmt.bindString(4, mapId);
        }
 
        String booth = entity.getBooth();
        if (booth != null) {
            stmt.bindString(5, booth);
        }
    }

    /**
     * Same five bindings for a raw Android SQLiteStatement. greenDAO calls whichever overload fits
     * its statement, so both must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExhibitorBooth entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long exhibitorId = entity.getExhibitorId();
        if (exhibitorId != null) {
            stmt.bindLong(3, exhibitorId);
        }
 
        String mapId = entity.getMapId();
        if (mapId != null) {
            stmt.bindString(4, mapId);
        }
 
        String booth = entity.getBooth();
        if (booth != null) {
            stmt.bindString(5, booth);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. A NULL value yields null instead of the 0 that getLong would
        // give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExhibitorBooth readEntity(Cursor cursor, int offset) {
        // Reads five columns starting at offset. For example, with offset 2, booth is taken from
        // column 6.
        ExhibitorBooth entity = new ExhibitorBooth( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // exhibitorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mapId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // booth
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExhibitorBooth entity, int offset) {
        // Updates an existing instance in place from the row, replacing every field including with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExhibitorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMapId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBooth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExhibitorBooth entity, long rowId) {
        // Because "_id" aliases the rowid, the reported rowId is the key. It is written back so
        // that the entity can be updated or deleted by id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExhibitorBooth entity) {
        // Returns null for a null entity, while hasKey throws NullPointerException in that case.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExhibitorBooth entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against rows of this entity.
        return true;
    }
    
    /** Internal query to resolve the "exhibitorBooths" to-many relationship of Event. */
    public List<ExhibitorBooth> _queryEvent_ExhibitorBooths(Long eventId) {
        // Locking makes the null check and the assignment one step, so two threads making their
        // first call at the same time cannot both build the query.
        synchronized (this) {
            if (event_ExhibitorBoothsQuery == null) {
                QueryBuilder<ExhibitorBooth> queryBuilder = queryBuilder();
                // eq(null) adds the single condition EVENT_ID = ? with parameter index 0. Every
                // call fills that parameter through setParameter.
                queryBuilder.where(Properties.EventId.eq(null));
                event_ExhibitorBoothsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the query instance belonging to the calling thread. The
        // setParameter call below therefore does not change the parameter seen by another thread
        // running the same lookup.
        Query<ExhibitorBooth> query = event_ExhibitorBoothsQuery.forCurrentThread();
        query.setParameter(0, eventId);
        // Runs the query and loads every matching booth at once. An event with no booths yields an
        // empty list.
        return query.list();
    }

    /** Internal query to resolve the "booths" to-many relationship of Exhibitor. */
    public List<ExhibitorBooth> _queryExhibitor_Booths(Long exhibitorId) {
        // Same one-time build under the same lock as the event lookup, because both cached fields
        // share this DAO's monitor.
        synchronized (this) {
            if (exhibitor_BoothsQuery == null) {
                QueryBuilder<ExhibitorBooth> queryBuilder = queryBuilder();
                // Single condition EXHIBITOR_ID = ? with parameter index 0, set on each call
                // below.
                queryBuilder.where(Properties.ExhibitorId.eq(null));
                exhibitor_BoothsQuery = queryBuilder.build();
            }
        }
        // A per-thread copy keeps concurrent callers from overwriting each other's exhibitor id
        // before the query runs.
        Query<ExhibitorBooth> query = exhibitor_BoothsQuery.forCurrentThread();
        query.setParameter(0, exhibitorId);
        // Returns all booths for the exhibitor in no specified order, because this query has no
        // ORDER BY.
        return query.list();
    }

}
