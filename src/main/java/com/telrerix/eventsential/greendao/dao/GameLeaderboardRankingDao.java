/*
 * Persists leaderboard entries in the GAME_LEADERBOARD_RANKING table for greenDAO's AbstractDao.
 * Each entry holds a user's profile details together with a score and rank, tagged with an event
 * and a tenant id. Writing goes through the two identical bindValues overloads, and reading goes
 * through readKey and the two readEntity methods, all relying on one fixed column order. SQLite
 * generates the keys, and they are copied back into the entity after insert. The DAO defines no
 * relationship queries and keeps no state of its own beyond its base class.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.GameLeaderboardRanking;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GAME_LEADERBOARD_RANKING".
*/
public class GameLeaderboardRankingDao extends AbstractDao<GameLeaderboardRanking, Long> {

    public static final String TABLENAME = "GAME_LEADERBOARD_RANKING";

    /**
     * Properties of entity GameLeaderboardRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals fix the column order shared by createTable, the cursor offsets in
         * readEntity and, plus one, the bind indexes. For example, Score at ordinal 11 binds at
         * index 12 and is read at offset + 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property TenantId = new Property(2, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property GivenName = new Property(4, String.class, "givenName", false, "GIVEN_NAME");
        public final static Property FamilyName = new Property(5, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Organization = new Property(7, String.class, "organization", false, "ORGANIZATION");
        public final static Property PictureUrl = new Property(8, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property EmailHash = new Property(9, String.class, "emailHash", false, "EMAIL_HASH");
        public final static Property MessagingOption = new Property(10, Boolean.class, "messagingOption", false, "MESSAGING_OPTION");
        public final static Property Score = new Property(11, Integer.class, "score", false, "SCORE");
        public final static Property Rank = new Property(12, Integer.class, "rank", false, "RANK");
    }

    public GameLeaderboardRankingDao(DaoConfig config) {
        super(config);
    }
    
    public GameLeaderboardRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an AUTOINCREMENT INTEGER PRIMARY KEY, so an insert without an id gets a new row
        // id that is never reused after deletes. SCORE and RANK are plain INTEGER columns with no
        // constraints, so any int, or NULL, is accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_LEADERBOARD_RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"TENANT_ID\" INTEGER," + // 2: tenantId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"GIVEN_NAME\" TEXT," + // 4: givenName
                "\"FAMILY_NAME\" TEXT," + // 5: familyName
                "\"TITLE\" TEXT," + // 6: title
                "\"ORGANIZATION\" TEXT," + // 7: organization
                "\"PICTURE_URL\" TEXT," + // 8: pictureUrl
                "\"EMAIL_HASH\" TEXT," + // 9: emailHash
                "\"MESSAGING_OPTION\" INTEGER," + // 10: messagingOption
                "\"SCORE\" INTEGER," + // 11: score
                "\"RANK\" INTEGER);"); // 12: rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_LEADERBOARD_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameLeaderboardRanking entity) {
        // Clearing the reused statement turns each skipped null field into NULL instead of leaving
        // the previous entity's value bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which lets SQLite generate the key.
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(3, tenantId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(5, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(6, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(8, organization);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(9, pictureUrl);
        }
 
        String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(10, emailHash);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            // messagingOption is stored as 1 or 0; for example, true binds 1L at index 11.
            stmt.bindLong(11, messagingOption ? 1L: 0L);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            // Integer score and rank widen to long for binding, and readEntity reads them back
            // with getInt. For example, a score of 250 round-trips as 250.
            stmt.bindLong(12, score);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(13, rank);
        }
    }

    /**
     * The framework SQLiteStatement variant of the overload above. Any column change must be
     * applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameLeaderboardRanking entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(3, tenantId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String givenName = entity.getGivenName();
        if (givenName != null) {
            stmt.bindString(5, givenName);
        }
 
        String familyName = entity.getFamilyName();
        if (familyName != null) {
            stmt.bindString(6, familyName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(8, organization);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(9, pictureUrl);
        }
 
        String emailHash = entity.getEmailHash();
        if (emailHash != null) {
            stmt.bindString(10, emailHash);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            stmt.bindLong(11, messagingOption ? 1L: 0L);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(12, score);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(13, rank);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. SQL NULL gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameLeaderboardRanking readEntity(Cursor cursor, int offset) {
        // Builds the entity in constructor parameter order, one column per offset. SQL NULL
        // becomes null, MESSAGING_OPTION reads as true for any nonzero value, and SCORE and RANK
        // come back as int.
        GameLeaderboardRanking entity = new GameLeaderboardRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // tenantId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // givenName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // familyName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // organization
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pictureUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // emailHash
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // messagingOption
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // score
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // rank
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameLeaderboardRanking entity, int offset) {
        // Applies the same decoding as the constructor form to an existing instance, field by
        // field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTenantId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGivenName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFamilyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrganization(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPictureUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmailHash(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMessagingOption(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setScore(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRank(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameLeaderboardRanking entity, long rowId) {
        // Writes the generated row id back into the entity. For example, inserting with a null id
        // and getting rowId 3 sets id to 3 and returns 3 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameLeaderboardRanking entity) {
        // Returns a null key for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameLeaderboardRanking entity) {
        // Requires a non-null entity; a null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
