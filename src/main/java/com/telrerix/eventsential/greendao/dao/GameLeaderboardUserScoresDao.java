/*
 * Maps leaderboard score rows between SQLite and GameLeaderboardUserScores objects for the
 * greenDAO AbstractDao base class, keyed by a Long event id. createTable and dropTable manage the
 * schema. The two bindValues methods write an entity's sixteen fields into a prepared statement,
 * and the readEntity methods rebuild or refill an entity from a cursor row. The Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind positions and the cursor offsets all
 * describe the same sixteen-column layout, so a column added or moved in one place must change in
 * all of them.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.GameLeaderboardUserScores;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GAME_LEADERBOARD_USER_SCORES".
*/
public class GameLeaderboardUserScoresDao extends AbstractDao<GameLeaderboardUserScores, Long> {

    /**
     * Unquoted table name; createTable and dropTable use the same name in double quotes as an SQL
     * identifier.
     */
    public static final String TABLENAME = "GAME_LEADERBOARD_USER_SCORES";

    /**
     * Properties of entity GameLeaderboardUserScores.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column ordinal, which is also the cursor offset read in
         * readEntity; bind positions are that ordinal plus one. The true flag marks EVENT_ID as
         * the primary key, the only column with that flag.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "EVENT_ID");
        /**
         * The count/score columns, from ordinal 1 through 14, are nullable Integers, stored in
         * INTEGER columns with no NOT NULL constraint.
         */
        public final static Property TimelineLikeCount = new Property(1, Integer.class, "timelineLikeCount", false, "TIMELINE_LIKE_COUNT");
        public final static Property TimelineLikeScore = new Property(2, Integer.class, "timelineLikeScore", false, "TIMELINE_LIKE_SCORE");
        public final static Property SessionEvaluationCount = new Property(3, Integer.class, "sessionEvaluationCount", false, "SESSION_EVALUATION_COUNT");
        public final static Property SessionEvaluationScore = new Property(4, Integer.class, "sessionEvaluationScore", false, "SESSION_EVALUATION_SCORE");
        public final static Property BusinessCardCount = new Property(5, Integer.class, "businessCardCount", false, "BUSINESS_CARD_COUNT");
        public final static Property BusinessCardScore = new Property(6, Integer.class, "businessCardScore", false, "BUSINESS_CARD_SCORE");
        public final static Property SessionCheckinCount = new Property(7, Integer.class, "sessionCheckinCount", false, "SESSION_CHECKIN_COUNT");
        public final static Property SessionCheckinScore = new Property(8, Integer.class, "sessionCheckinScore", false, "SESSION_CHECKIN_SCORE");
        public final static Property ExhibitorCheckinCount = new Property(9, Integer.class, "exhibitorCheckinCount", false, "EXHIBITOR_CHECKIN_COUNT");
        public final static Property ExhibitorCheckinScore = new Property(10, Integer.class, "exhibitorCheckinScore", false, "EXHIBITOR_CHECKIN_SCORE");
        public final static Property ExhibitorScanCount = new Property(11, Integer.class, "exhibitorScanCount", false, "EXHIBITOR_SCAN_COUNT");
        public final static Property ExhibitorScanScore = new Property(12, Integer.class, "exhibitorScanScore", false, "EXHIBITOR_SCAN_SCORE");
        public final static Property TotalScore = new Property(13, Integer.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property Rank = new Property(14, Integer.class, "rank", false, "RANK");
        /**
         * Boolean column held in an SQLite INTEGER column as 1 or 0. It is null when no value was
         * set.
         */
        public final static Property IsActive = new Property(15, Boolean.class, "isActive", false, "IS_ACTIVE");
    }


    public GameLeaderboardUserScoresDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This overload also hands the DaoSession to AbstractDao. The single-argument constructor
     * above gives it only the config.
     */
    public GameLeaderboardUserScoresDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the clause apart from the quoted table
        // name. When ifNotExists is false, an existing table makes the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EVENT_ID is declared INTEGER PRIMARY KEY, which SQLite treats as an alias for the rowid.
        // An insert that leaves it NULL therefore gets a new rowid as its key, and
        // updateKeyAfterInsert copies that rowid back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_LEADERBOARD_USER_SCORES\" (" + //
                "\"EVENT_ID\" INTEGER PRIMARY KEY ," + // 0: eventId
                "\"TIMELINE_LIKE_COUNT\" INTEGER," + // 1: timelineLikeCount
                "\"TIMELINE_LIKE_SCORE\" INTEGER," + // 2: timelineLikeScore
                "\"SESSION_EVALUATION_COUNT\" INTEGER," + // 3: sessionEvaluationCount
                "\"SESSION_EVALUATION_SCORE\" INTEGER," + // 4: sessionEvaluationScore
                "\"BUSINESS_CARD_COUNT\" INTEGER," + // 5: businessCardCount
                "\"BUSINESS_CARD_SCORE\" INTEGER," + // 6: businessCardScore
                "\"SESSION_CHECKIN_COUNT\" INTEGER," + // 7: sessionCheckinCount
                "\"SESSION_CHECKIN_SCORE\" INTEGER," + // 8: sessionCheckinScore
                "\"EXHIBITOR_CHECKIN_COUNT\" INTEGER," + // 9: exhibitorCheckinCount
                "\"EXHIBITOR_CHECKIN_SCORE\" INTEGER," + // 10: exhibitorCheckinScore
                "\"EXHIBITOR_SCAN_COUNT\" INTEGER," + // 11: exhibitorScanCount
                "\"EXHIBITOR_SCAN_SCORE\" INTEGER," + // 12: exhibitorScanScore
                "\"TOTAL_SCORE\" INTEGER," + // 13: totalScore
                "\"RANK\" INTEGER," + // 14: rank
                "\"IS_ACTIVE\" INTEGER);"); // 15: isActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_LEADERBOARD_USER_SCORES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameLeaderboardUserScores entity) {
        // Statements are reused across entities, so bindings are cleared first. Any field skipped
        // below because it is null then binds as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null eventId is left unbound. On insert, SQLite then assigns the next rowid as the
        // key.
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // Bind positions are 1-based and equal the Properties ordinal plus one, so eventId
            // (ordinal 0) goes to position 1.
            stmt.bindLong(1, eventId);
        }
 
        Integer timelineLikeCount = entity.getTimelineLikeCount();
        if (timelineLikeCount != null) {
            // Every Integer column is bound through bindLong, which widens the value to long
            // without loss.
            stmt.bindLong(2, timelineLikeCount);
        }
 
        Integer timelineLikeScore = entity.getTimelineLikeScore();
        if (timelineLikeScore != null) {
            stmt.bindLong(3, timelineLikeScore);
        }
 
        Integer sessionEvaluationCount = entity.getSessionEvaluationCount();
        if (sessionEvaluationCount != null) {
            stmt.bindLong(4, sessionEvaluationCount);
        }
 
        Integer sessionEvaluationScore = entity.getSessionEvaluationScore();
        if (sessionEvaluationScore != null) {
            stmt.bindLong(5, sessionEvaluationScore);
        }
 
        Integer businessCardCount = entity.getBusinessCardCount();
        if (businessCardCount != null) {
            stmt.bindLong(6, businessCardCount);
        }
 
        Integer businessCardScore = entity.getBusinessCardScore();
        if (businessCardScore != null) {
            stmt.bindLong(7, businessCardScore);
        }
 
        Integer sessionCheckinCount = entity.getSessionCheckinCount();
        if (sessionCheckinCount != null) {
            stmt.bindLong(8, sessionCheckinCount);
        }
 
        Integer sessionCheckinScore = entity.getSessionCheckinScore();
        if (sessionCheckinScore != null) {
            stmt.bindLong(9, sessionCheckinScore);
        }
 
        Integer exhibitorCheckinCount = entity.getExhibitorCheckinCount();
        if (exhibitorCheckinCount != null) {
            stmt.bindLong(10, exhibitorCheckinCount);
        }
 
        Integer exhibitorCheckinScore = entity.getExhibitorCheckinScore();
        if (exhibitorCheckinScore != null) {
            stmt.bindLong(11, exhibitorCheckinScore);
        }
 
        Integer exhibitorScanCount = entity.getExhibitorScanCount();
        if (exhibitorScanCount != null) {
            stmt.bindLong(12, exhibitorScanCount);
        }
 
        Integer exhibitorScanScore = entity.getExhibitorScanScore();
        if (exhibitorScanScore != null) {
            stmt.bindLong(13, exhibitorScanScore);
        }
 
        Integer totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindLong(14, totalScore);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(15, rank);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // The Boolean is stored as 1 or 0, so true binds 1L and false binds 0L. readEntity
            // turns any nonzero value back into true.
            stmt.bindLong(16, isActive ? 1L: 0L);
        }
    }

    /**
     * Same binding sequence as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * The two must stay identical so both statement paths write the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameLeaderboardUserScores entity) {
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        Integer timelineLikeCount = entity.getTimelineLikeCount();
        if (timelineLikeCount != null) {
            stmt.bindLong(2, timelineLikeCount);
        }
 
        Integer timelineLikeScore = entity.getTimelineLikeScore();
        if (timelineLikeScore != null) {
            stmt.bindLong(3, timelineLikeScore);
        }
 
        Integer sessionEvaluationCount = entity.getSessionEvaluationCount();
        if (sessionEvaluationCount != null) {
            stmt.bindLong(4, sessionEvaluationCount);
        }
 
        Integer sessionEvaluationScore = entity.getSessionEvaluationScore();
        if (sessionEvaluationScore != null) {
            stmt.bindLong(5, sessionEvaluationScore);
        }
 
        Integer businessCardCount = entity.getBusinessCardCount();
        if (businessCardCount != null) {
            stmt.bindLong(6, businessCardCount);
        }
 
        Integer businessCardScore = entity.getBusinessCardScore();
        if (businessCardScore != null) {
            stmt.bindLong(7, businessCardScore);
        }
 
        Integer sessionCheckinCount = entity.getSessionCheckinCount();
        if (sessionCheckinCount != null) {
            stmt.bindLong(8, sessionCheckinCount);
        }
 
        Integer sessionCheckinScore = entity.getSessionCheckinScore();
        if (sessionCheckinScore != null) {
            stmt.bindLong(9, sessionCheckinScore);
        }
 
        Integer exhibitorCheckinCount = entity.getExhibitorCheckinCount();
        if (exhibitorCheckinCount != null) {
            stmt.bindLong(10, exhibitorCheckinCount);
        }
 
        Integer exhibitorCheckinScore = entity.getExhibitorCheckinScore();
        if (exhibitorCheckinScore != null) {
            stmt.bindLong(11, exhibitorCheckinScore);
        }
 
        Integer exhibitorScanCount = entity.getExhibitorScanCount();
        if (exhibitorScanCount != null) {
            stmt.bindLong(12, exhibitorScanCount);
        }
 
        Integer exhibitorScanScore = entity.getExhibitorScanScore();
        if (exhibitorScanScore != null) {
            stmt.bindLong(13, exhibitorScanScore);
        }
 
        Integer totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindLong(14, totalScore);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(15, rank);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(16, isActive ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns start. The key is column
        // offset + 0, so with offset 3 the key is read from column 3. A NULL key yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameLeaderboardUserScores readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order 0 to 15. A SQL NULL becomes a Java null
        // instead of getInt's 0. isActive is read with getShort and compared with zero, so a
        // stored 1 gives true and a stored 0 gives false.
        GameLeaderboardUserScores entity = new GameLeaderboardUserScores( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // timelineLikeCount
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // timelineLikeScore
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sessionEvaluationCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sessionEvaluationScore
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // businessCardCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // businessCardScore
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sessionCheckinCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sessionCheckinScore
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // exhibitorCheckinCount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // exhibitorCheckinScore
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // exhibitorScanCount
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // exhibitorScanScore
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // totalScore
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // rank
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // isActive
        );
        // The new entity holds only the columns of this row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameLeaderboardUserScores entity, int offset) {
        // Refills an existing entity in place. Every field is overwritten, and a SQL NULL sets the
        // field to null, so no earlier value survives.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimelineLikeCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTimelineLikeScore(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSessionEvaluationCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSessionEvaluationScore(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBusinessCardCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBusinessCardScore(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSessionCheckinCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSessionCheckinScore(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setExhibitorCheckinCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setExhibitorCheckinScore(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setExhibitorScanCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setExhibitorScanScore(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTotalScore(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setRank(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // Uses the same nonzero-is-true rule as the constructor-based readEntity.
        entity.setIsActive(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameLeaderboardUserScores entity, long rowId) {
        // rowId is the SQLite rowid of the inserted row, which equals EVENT_ID because that column
        // is INTEGER PRIMARY KEY. For example, inserting with a null eventId that gets rowid 42
        // sets eventId to 42 and returns 42.
        entity.setEventId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameLeaderboardUserScores entity) {
        // Returns null for a null entity as well as for an entity whose eventId has not been set.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameLeaderboardUserScores entity) {
        // Needs a non-null entity, since getEventId is called without a null check. It returns
        // false until an id is set or copied back after insert.
        return entity.getEventId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the AbstractDao base class that rows of this table may be updated
        // as well as inserted and deleted.
        return true;
    }
    
}
