/*
 * Persists SpeakerTag rows in a SQLite table keyed by an autoincrement _id, each linking a speaker
 * id to a tag id, and lists all links for one tag. Entities go into statements through the
 * bindValues overloads as parameters 1 to 3. They come back through readEntity from cursor columns
 * offset to offset+2, in the same order as createTable and Properties. _queryTag_SpeakersWithTag
 * keeps one prepared query in tag_SpeakersWithTagQuery; it is built on first use and shared by all
 * later calls from any thread.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SpeakerTag;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SPEAKER_TAG".
*/
public class SpeakerTagDao extends AbstractDao<SpeakerTag, Long> {

    public static final String TABLENAME = "SPEAKER_TAG";

    /**
     * Properties of entity SpeakerTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SpeakerId = new Property(1, Long.class, "speakerId", false, "SPEAKER_ID");
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "TAG_ID");
    }

    /**
     * Built lazily and then reused; _queryTag_SpeakersWithTag reads it only after its synchronized
     * block has assigned it.
     */
    private Query<SpeakerTag> tag_SpeakersWithTagQuery;

    public SpeakerTagDao(DaoConfig config) {
        super(config);
    }
    
    public SpeakerTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPEAKER_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPEAKER_ID\" INTEGER," + // 1: speakerId
                "\"TAG_ID\" INTEGER);"); // 2: tagId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPEAKER_TAG_SPEAKER_ID ON \"SPEAKER_TAG\"" +
                " (\"SPEAKER_ID\" ASC);");
        // The TAG_ID index backs the equality filter of _queryTag_SpeakersWithTag. Like the table
        // and the SPEAKER_ID index, it takes the constraint prefix, so createTable(db, true) can
        // run on an existing schema without error.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPEAKER_TAG_TAG_ID ON \"SPEAKER_TAG\"" +
                " (\"TAG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEAKER_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeakerTag entity) {
        // Clearing bindings first keeps a reused statement from holding the previous entity's
        // values. Unbound fields are written as NULL, so a SpeakerTag with id null and speakerId 4
        // inserts NULL, 4 and its tagId, and AUTOINCREMENT assigns the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long speakerId = entity.getSpeakerId();
        if (speakerId != null) {
            stmt.bindLong(2, speakerId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeakerTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long speakerId = entity.getSpeakerId();
        if (speakerId != null) {
            stmt.bindLong(2, speakerId);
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
    public SpeakerTag readEntity(Cursor cursor, int offset) {
        SpeakerTag entity = new SpeakerTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // speakerId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tagId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SpeakerTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpeakerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SpeakerTag entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SpeakerTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpeakerTag entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tag_SpeakersWithTag" to-many relationship of Tag. */
    public List<SpeakerTag> _queryTag_SpeakersWithTag(Long tagId) {
        // Locking on the DAO ensures only one thread builds and stores the query; the eq(null) is
        // a placeholder that becomes parameter 0.
        synchronized (this) {
            if (tag_SpeakersWithTagQuery == null) {
                QueryBuilder<SpeakerTag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TagId.eq(null));
                tag_SpeakersWithTagQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy of the query owned by the calling thread, so setting
        // parameter 0 here does not disturb other threads; for tag 7 the list holds every
        // SpeakerTag row whose TAG_ID is 7.
        Query<SpeakerTag> query = tag_SpeakersWithTagQuery.forCurrentThread();
        query.setParameter(0, tagId);
        return query.list();
    }

}
