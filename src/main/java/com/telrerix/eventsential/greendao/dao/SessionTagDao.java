/*
 * Maps SessionTag objects to rows of the SESSION_TAG table, which pairs a session id with a tag
 * id. It also answers the two to-many lookups, tags of a session and sessions of a tag. Each
 * lookup builds its Query once, caches it in a field under this DAO's monitor, and on every call
 * takes a per-thread copy, sets the single parameter and lists the matching rows. The column
 * layout of id, session id and tag id is shared by createTable, the bind indexes 1 to 3 and the
 * cursor offsets 0 to 2.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SessionTag;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SESSION_TAG".
*/
public class SessionTagDao extends AbstractDao<SessionTag, Long> {

    public static final String TABLENAME = "SESSION_TAG";

    /**
     * Properties of entity SessionTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, Long.class, "sessionId", false, "SESSION_ID");
        /**
         * Last column, ordinal 2, bound at index 3 and read at offset plus 2.
         */
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "TAG_ID");
    }

    /**
     * Both fields start null and are built on first use by the matching _query method, then reused
     * for the life of the DAO.
     */
    private Query<SessionTag> session_TagsQuery;
    private Query<SessionTag> tag_SessionsWithTagQuery;

    public SessionTagDao(DaoConfig config) {
        super(config);
    }
    
    public SessionTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no UNIQUE constraint here, so the same session and tag pair can be stored
        // twice, and both rows come back from the lookups below.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" INTEGER," + // 1: sessionId
                "\"TAG_ID\" INTEGER);"); // 2: tagId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SESSION_TAG_SESSION_ID ON \"SESSION_TAG\"" +
                " (\"SESSION_ID\" ASC);");
        // These indexes serve the SESSION_ID and TAG_ID filters used by the two relation queries.
        // The same prefix is applied to them, so a repeat call with true skips the indexes as well
        // as the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SESSION_TAG_TAG_ID ON \"SESSION_TAG\"" +
                " (\"TAG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its two indexes, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionTag entity) {
        // Clearing resets all three parameters to NULL, so a field skipped below doesn't keep the
        // value from the last entity written with this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // If the id is null, the parameter stays NULL and SQLite assigns the AUTOINCREMENT id.
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionTag entity) {
        // Same bindings for Android's SQLiteStatement, kept at the same indexes as the overload
        // above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SessionTag readEntity(Cursor cursor, int offset) {
        // Builds a new entity from three columns starting at the offset. With offset 0, row (12,
        // 7, 3) gives id 12, session 7 and tag 3.
        SessionTag entity = new SessionTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tagId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SessionTag entity, int offset) {
        // Overwrites all three fields of an existing instance, so nulls in the row clear earlier
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SessionTag entity, long rowId) {
        // Copies the SQLite row id into the entity so getKey and hasKey now report it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SessionTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionTag entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "session_Tags" to-many relationship of Session. */
    public List<SessionTag> _querySession_Tags(Long sessionId) {
        // The lock ensures that two threads arriving together build only one Query. The cached
        // field is then read outside the lock.
        synchronized (this) {
            if (session_TagsQuery == null) {
                QueryBuilder<SessionTag> queryBuilder = queryBuilder();
                // eq(null) only reserves the placeholder. Each call fills in the real session id
                // with setParameter at index 0, the only condition.
                queryBuilder.where(Properties.SessionId.eq(null));
                session_TagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by the calling thread, so setting the
        // parameter here doesn't change the value another thread is using on the shared query.
        Query<SessionTag> query = session_TagsQuery.forCurrentThread();
        query.setParameter(0, sessionId);
        // Runs a fresh SELECT each time. For session 7 it returns every SESSION_TAG row whose
        // SESSION_ID is 7, in no guaranteed order, or an empty list if there are none.
        return query.list();
    }

    /** Internal query to resolve the "tag_SessionsWithTag" to-many relationship of Tag. */
    public List<SessionTag> _queryTag_SessionsWithTag(Long tagId) {
        // Same lazy build under the lock as the session lookup, with its own cached field.
        synchronized (this) {
            if (tag_SessionsWithTagQuery == null) {
                QueryBuilder<SessionTag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TagId.eq(null));
                tag_SessionsWithTagQuery = queryBuilder.build();
            }
        }
        Query<SessionTag> query = tag_SessionsWithTagQuery.forCurrentThread();
        // The tag id fills parameter 0 of this thread's copy, and list returns all link rows for
        // that tag.
        query.setParameter(0, tagId);
        return query.list();
    }

}
