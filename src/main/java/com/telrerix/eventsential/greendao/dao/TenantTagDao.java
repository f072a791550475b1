/*
 * Maps TenantTag objects to and from rows of the TENANT_TAG table for the AbstractDao base class,
 * and serves the lookup of all tags that belong to one group. Writes go through the bindValues
 * overloads at bind index ordinal + 1, and reads go through readKey and readEntity at cursor
 * offset + ordinal. When built with a DaoSession, the DAO keeps the session and passes it to every
 * entity it attaches. The same DAO lazily builds one shared group query, and each caller turns it
 * into a per-thread copy before setting the group id.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.TenantTag;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "TENANT_TAG".
*/
public class TenantTagDao extends AbstractDao<TenantTag, Long> {

    public static final String TABLENAME = "TENANT_TAG";

    /**
     * Properties of entity TenantTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property SortLabel = new Property(3, String.class, "sortLabel", false, "SORT_LABEL");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands entities a null session.
     */
    private DaoSession daoSession;

    /**
     * Built once, on first use, by _queryTenantTagGroup_Tags and shared by all threads; parameters
     * are only ever set on the per-thread copies that forCurrentThread returns.
     */
    private Query<TenantTag> tenantTagGroup_TagsQuery;

    public TenantTagDao(DaoConfig config) {
        super(config);
    }
    
    public TenantTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the rowid, and SQLite may give
        // out a deleted row's key again if that key was the largest. The GROUP_ID index below
        // backs the lookup in _queryTenantTagGroup_Tags.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT_TAG\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER," + // 1: groupId
                "\"NAME\" TEXT," + // 2: name
                "\"SORT_LABEL\" TEXT);"); // 3: sortLabel
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TENANT_TAG_GROUP_ID ON \"TENANT_TAG\"" +
                " (\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT_TAG\"";
        db.execSQL(sql);
    }

    /**
     * Clears the bindings first so skipped null fields stay NULL, then binds each column at
     * ordinal + 1; for example, sortLabel at ordinal 3 binds as parameter 4. Mirror any change in
     * the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TenantTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String sortLabel = entity.getSortLabel();
        if (sortLabel != null) {
            stmt.bindString(4, sortLabel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TenantTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String sortLabel = entity.getSortLabel();
        if (sortLabel != null) {
            stmt.bindString(4, sortLabel);
        }
    }

    /**
     * Runs whenever the base class attaches a loaded or inserted entity. Calling super first keeps
     * the base class's attach step, and then the entity receives this DAO's session.
     */
    @Override
    protected final void attachEntity(TenantTag entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TenantTag readEntity(Cursor cursor, int offset) {
        TenantTag entity = new TenantTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sortLabel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TenantTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * ID is the rowid, so the rowId from the insert is the new key, and it is copied into the
     * entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(TenantTag entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TenantTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TenantTag entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tags" to-many relationship of TenantTagGroup. */
    public List<TenantTag> _queryTenantTagGroup_Tags(Long groupId) {
        // Locks only the lazy build, so two threads cannot both create the shared query. Setting
        // the parameter and running the query happen outside the lock, on a thread-local copy.
        synchronized (this) {
            if (tenantTagGroup_TagsQuery == null) {
                QueryBuilder<TenantTag> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the actual group id is
                // supplied by setParameter on every call.
                queryBuilder.where(Properties.GroupId.eq(null));
                tenantTagGroup_TagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so concurrent callers with
        // different group ids do not overwrite each other's parameter.
        Query<TenantTag> query = tenantTagGroup_TagsQuery.forCurrentThread();
        query.setParameter(0, groupId);
        return query.list();
    }

}
