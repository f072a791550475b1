/*
 * Maps Handout objects to rows of the HANDOUT SQLite table and back, supplying the hooks that
 * greenDAO's AbstractDao calls for insert, update, load and refresh. Writes go through one of the
 * two bindValues overloads, which bind fields as 1-based statement parameters in column order.
 * Reads go through readKey and the two readEntity overloads, which take the same columns from a
 * cursor starting at a given offset. Property ordinal n, CREATE TABLE column n, bind parameter n +
 * 1 and cursor column offset + n must stay aligned, so a new column needs the same position in
 * every one of them. Entities attached through this DAO receive its DaoSession.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Handout;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HANDOUT".
*/
public class HandoutDao extends AbstractDao<Handout, Long> {

    public static final String TABLENAME = "HANDOUT";

    /**
     * Properties of entity Handout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the column ordinal, the Java type, the field name, the primary-key flag
         * and the unquoted column name; only Id is flagged as the key, and the ordinal is the
         * position used by the bind and read methods below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property SessionId = new Property(2, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property AboutContent = new Property(4, String.class, "aboutContent", false, "ABOUT_CONTENT");
        public final static Property FileUrl = new Property(5, String.class, "fileUrl", false, "FILE_URL");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
        public final static Property IsActive = new Property(7, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsGateway = new Property(8, Boolean.class, "isGateway", false, "IS_GATEWAY");
        public final static Property SortOrder = new Property(9, Integer.class, "sortOrder", false, "SORT_ORDER");
    }

    /**
     * Set only by the two-argument constructor; after the config-only constructor it stays null,
     * and attachEntity then passes null to every entity.
     */
    private DaoSession daoSession;

    public HandoutDao(DaoConfig config) {
        super(config);
    }
    
    public HandoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the table and both indexes, so with true a repeated call on an
        // existing schema changes nothing, while with false SQLite raises an error if the table or
        // either index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, which in SQLite makes it the rowid alias, so a row inserted
        // with ID left NULL gets a key from the database; the two flags are INTEGER columns
        // holding 1 or 0, and no column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HANDOUT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"SESSION_ID\" INTEGER," + // 2: sessionId
                "\"NAME\" TEXT," + // 3: name
                "\"ABOUT_CONTENT\" TEXT," + // 4: aboutContent
                "\"FILE_URL\" TEXT," + // 5: fileUrl
                "\"VERSION\" TEXT," + // 6: version
                "\"IS_ACTIVE\" INTEGER," + // 7: isActive
                "\"IS_GATEWAY\" INTEGER," + // 8: isGateway
                "\"SORT_ORDER\" INTEGER);"); // 9: sortOrder
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HANDOUT_EVENT_ID ON \"HANDOUT\"" +
                " (\"EVENT_ID\" ASC);");
        // Together with the EVENT_ID index, lets lookups of handouts by event or by session use an
        // index instead of scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_HANDOUT_SESSION_ID ON \"HANDOUT\"" +
                " (\"SESSION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's indexes along with the table; with ifExists false, dropping
        // an absent table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HANDOUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Handout entity) {
        // Resets every parameter to NULL first, because the null checks below skip binding;
        // without it a reused statement would keep the previous entity's value for any field that
        // is now null.
        stmt.clearBindings();
 
        // Parameter index is the Property ordinal plus one since SQLite parameters are 1-based; a
        // null id leaves ID NULL so an insert lets SQLite choose the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(3, sessionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(5, aboutContent);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(6, fileUrl);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
 
        // Booleans are written as 1 or 0 and a null Boolean stays NULL, so three states survive:
        // isActive true, isGateway null and sortOrder 3 bind parameter 8 to 1, leave 9 NULL and
        // bind 10 to 3.
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(8, isActive ? 1L: 0L);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(9, isGateway ? 1L: 0L);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(10, sortOrder);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement instead of greenDAO's DatabaseStatement; both
     * overloads must change together whenever a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Handout entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(3, sessionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(5, aboutContent);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(6, fileUrl);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(8, isActive ? 1L: 0L);
        }
 
        Boolean isGateway = entity.getIsGateway();
        if (isGateway != null) {
            stmt.bindLong(9, isGateway ? 1L: 0L);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(10, sortOrder);
        }
    }

    /**
     * Runs the base attach first, then stores this DAO's session in the entity through
     * __setDaoSession.
     */
    @Override
    protected final void attachEntity(Handout entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; SQL NULL becomes a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Handout readEntity(Cursor cursor, int offset) {
        // Each isNull check turns SQL NULL into Java null instead of 0 or false; getShort != 0
        // makes any nonzero flag, such as 2, read as true.
        Handout entity = new Handout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // aboutContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // version
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isActive
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isGateway
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // sortOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Handout entity, int offset) {
        // Overwrites every field of an existing instance, key included, with the same positions
        // and NULL handling as the constructing overload; keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAboutContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsActive(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsGateway(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setSortOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Handout entity, long rowId) {
        // Receives the rowid SQLite reported for the insert; because ID aliases the rowid, an
        // insert that gets rowid 42 leaves getId() returning 42, matching the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Handout entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Handout entity) {
        // Dereferences entity, so unlike getKey it does not accept null; only a non-null id counts
        // as having a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that Handout instances are mutable, which the setter-based readEntity
        // and updateKeyAfterInsert above depend on.
        return true;
    }
    
}
