/*
 * Maps GameLeaderboardConfiguration objects to rows of one SQLite table with twenty columns, keyed
 * by the event id, for the greenDAO framework. createTable and dropTable manage the schema. On
 * writes, the two bindValues overloads copy the entity's fields into statement parameters 1 to 20
 * in column order. On reads, readKey and both readEntity methods pull columns offset+0 to
 * offset+19 back out of a cursor. Booleans are stored as 0/1 integers, dates as epoch milliseconds
 * and strings as TEXT, and a null field is left unbound so it lands as SQL NULL. After an insert,
 * updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.GameLeaderboardConfiguration;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the primary key type and matches the nullable eventId. Its getters and
 * setters are the only link between the entity and the column layout below.
 */
public class GameLeaderboardConfigurationDao extends AbstractDao<GameLeaderboardConfiguration, Long> {

    /**
     * Same name that createTable and dropTable spell out as a quoted literal, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "GAME_LEADERBOARD_CONFIGURATION";

    /**
     * Properties of entity GameLeaderboardConfiguration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues. The true flag marks this
         * as the primary key column.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "EVENT_ID");
        /**
         * Boolean properties have no SQLite type of their own and are declared INTEGER in
         * createTable. bindValues writes them as 1 or 0, and readEntity turns any nonzero value
         * back into true.
         */
        public final static Property IncludeTimelineLike = new Property(1, Boolean.class, "includeTimelineLike", false, "INCLUDE_TIMELINE_LIKE");
        /**
         * Points columns are Integer, so each can be null independently of its matching include
         * flag. Nothing in this class requires a points value when the flag is set.
         */
        public final static Property PointsPerTimelineLike = new Property(2, Integer.class, "pointsPerTimelineLike", false, "POINTS_PER_TIMELINE_LIKE");
        public final static Property IncludeSessionEvaluation = new Property(3, Boolean.class, "includeSessionEvaluation", false, "INCLUDE_SESSION_EVALUATION");
        public final static Property PointsPerSessionEvaluation = new Property(4, Integer.class, "pointsPerSessionEvaluation", false, "POINTS_PER_SESSION_EVALUATION");
        public final static Property IncludeBusinessCard = new Property(5, Boolean.class, "includeBusinessCard", false, "INCLUDE_BUSINESS_CARD");
        public final static Property PointsPerBusinessCard = new Property(6, Integer.class, "pointsPerBusinessCard", false, "POINTS_PER_BUSINESS_CARD");
        public final static Property IncludeSessionCheckin = new Property(7, Boolean.class, "includeSessionCheckin", false, "INCLUDE_SESSION_CHECKIN");
        public final static Property PointsPerSessionCheckin = new Property(8, Integer.class, "pointsPerSessionCheckin", false, "POINTS_PER_SESSION_CHECKIN");
        public final static Property IncludeExhibitorScan = new Property(9, Boolean.class, "includeExhibitorScan", false, "INCLUDE_EXHIBITOR_SCAN");
        public final static Property PointsPerExhibitorScan = new Property(10, Integer.class, "pointsPerExhibitorScan", false, "POINTS_PER_EXHIBITOR_SCAN");
        public final static Property IncludeExhibitorCheckin = new Property(11, Boolean.class, "includeExhibitorCheckin", false, "INCLUDE_EXHIBITOR_CHECKIN");
        public final static Property PointsPerExhibitorCheckin = new Property(12, Integer.class, "pointsPerExhibitorCheckin", false, "POINTS_PER_EXHIBITOR_CHECKIN");
        /**
         * The Date maps to an INTEGER column holding milliseconds since the epoch, so comparisons
         * in queries must use millisecond values.
         */
        public final static Property EndDate = new Property(13, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property SponsorTitle = new Property(14, String.class, "sponsorTitle", false, "SPONSOR_TITLE");
        public final static Property SponsorImageUrl = new Property(15, String.class, "sponsorImageUrl", false, "SPONSOR_IMAGE_URL");
        public final static Property RulesTitle = new Property(16, String.class, "rulesTitle", false, "RULES_TITLE");
        public final static Property RulesText = new Property(17, String.class, "rulesText", false, "RULES_TEXT");
        public final static Property PrizesTitle = new Property(18, String.class, "prizesTitle", false, "PRIZES_TITLE");
        public final static Property PrizesText = new Property(19, String.class, "prizesText", false, "PRIZES_TEXT");
    }


    /**
     * Builds the DAO without a session. This suits schema-only use where no other DAOs are needed.
     */
    public GameLeaderboardConfigurationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the superclass so this DAO can take part in session-level operations
     * alongside the other generated DAOs.
     */
    public GameLeaderboardConfigurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists = true yields "CREATE TABLE IF NOT EXISTS
        // \"GAME_LEADERBOARD_CONFIGURATION\" (...)", which makes repeated calls harmless. With
        // false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, a column declared INTEGER PRIMARY KEY aliases the rowid. Inserting with
        // EVENT_ID left NULL therefore gets a fresh id, which updateKeyAfterInsert then stores on
        // the entity. The column order here must stay identical to the Properties ordinals and to
        // the bind and read indices.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_LEADERBOARD_CONFIGURATION\" (" +
                "\"EVENT_ID\" INTEGER PRIMARY KEY ," + // 0: eventId
                "\"INCLUDE_TIMELINE_LIKE\" INTEGER," + // 1: includeTimelineLike
                "\"POINTS_PER_TIMELINE_LIKE\" INTEGER," + // 2: pointsPerTimelineLike
                "\"INCLUDE_SESSION_EVALUATION\" INTEGER," + // 3: includeSessionEvaluation
                "\"POINTS_PER_SESSION_EVALUATION\" INTEGER," + // 4: pointsPerSessionEvaluation
                "\"INCLUDE_BUSINESS_CARD\" INTEGER," + // 5: includeBusinessCard
                "\"POINTS_PER_BUSINESS_CARD\" INTEGER," + // 6: pointsPerBusinessCard
                "\"INCLUDE_SESSION_CHECKIN\" INTEGER," + // 7: includeSessionCheckin
                "\"POINTS_PER_SESSION_CHECKIN\" INTEGER," + // 8: pointsPerSessionCheckin
                "\"INCLUDE_EXHIBITOR_SCAN\" INTEGER," + // 9: includeExhibitorScan
                "\"POINTS_PER_EXHIBITOR_SCAN\" INTEGER," + // 10: pointsPerExhibitorScan
                "\"INCLUDE_EXHIBITOR_CHECKIN\" INTEGER," + // 11: includeExhibitorCheckin
                "\"POINTS_PER_EXHIBITOR_CHECKIN\" INTEGER," + // 12: pointsPerExhibitorCheckin
                "\"END_DATE\" INTEGER," + // 13: endDate
                "\"SPONSOR_TITLE\" TEXT," + // 14: sponsorTitle
                "\"SPONSOR_IMAGE_URL\" TEXT," + // 15: sponsorImageUrl
                "\"RULES_TITLE\" TEXT," + // 16: rulesTitle
                "\"RULES_TEXT\" TEXT," + // 17: rulesText
                "\"PRIZES_TITLE\" TEXT," + // 18: prizesTitle
                "\"PRIZES_TEXT\" TEXT);"); // 19: prizesText
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists = false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_LEADERBOARD_CONFIGURATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameLeaderboardConfiguration entity) {
        // The statement may be reused for many entities. Clearing first makes every skipped null
        // field bind as NULL; without it, the previous entity's value would leak into that column.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // Bind indices are 1-based, so column ordinal 0 (eventId) goes to parameter 1. A null
            // eventId leaves the key NULL, letting SQLite assign one on insert.
            stmt.bindLong(1, eventId);
        }
 
        Boolean includeTimelineLike = entity.getIncludeTimelineLike();
        if (includeTimelineLike != null) {
            // true binds as 1 and false as 0. A null flag stays unbound, so null, false and true
            // remain three distinct stored states.
            stmt.bindLong(2, includeTimelineLike ? 1L: 0L);
        }
 
        Integer pointsPerTimelineLike = entity.getPointsPerTimelineLike();
        if (pointsPerTimelineLike != null) {
            // The Integer is unboxed and widened to long for binding. readEntity reads it back
            // with getInt, so values outside the int range never arise from this path.
            stmt.bindLong(3, pointsPerTimelineLike);
        }
 
        Boolean includeSessionEvaluation = entity.getIncludeSessionEvaluation();
        if (includeSessionEvaluation != null) {
            stmt.bindLong(4, includeSessionEvaluation ? 1L: 0L);
        }
 
        Integer pointsPerSessionEvaluation = entity.getPointsPerSessionEvaluation();
        if (pointsPerSessionEvaluation != null) {
            stmt.bindLong(5, pointsPerSessionEvaluation);
        }
 
        Boolean includeBusinessCard = entity.getIncludeBusinessCard();
        if (includeBusinessCard != null) {
            stmt.bindLong(6, includeBusinessCard ? 1L: 0L);
        }
 
        Integer pointsPerBusinessCard = entity.getPointsPerBusinessCard();
        if (pointsPerBusinessCard != null) {
            stmt.bindLong(7, pointsPerBusinessCard);
        }
 
        Boolean includeSessionCheckin = entity.getIncludeSessionCheckin();
        if (includeSessionCheckin != null) {
            stmt.bindLong(8, includeSessionCheckin ? 1L: 0L);
        }
 
        Integer pointsPerSessionCheckin = entity.getPointsPerSessionCheckin();
        if (pointsPerSessionCheckin != null) {
            stmt.bindLong(9, pointsPerSessionCheckin);
        }
 
        Boolean includeExhibitorScan = entity.getIncludeExhibitorScan();
        if (includeExhibitorScan != null) {
            stmt.bindLong(10, includeExhibitorScan ? 1L: 0L);
        }
 
        Integer pointsPerExhibitorScan = entity.getPointsPerExhibitorScan();
        if (pointsPerExhibitorScan != null) {
            stmt.bindLong(11, pointsPerExhibitorScan);
        }
 
        Boolean includeExhibitorCheckin = entity.getIncludeExhibitorCheckin();
        if (includeExhibitorCheckin != null) {
            stmt.bindLong(12, includeExhibitorCheckin ? 1L: 0L);
        }
 
        Integer pointsPerExhibitorCheckin = entity.getPointsPerExhibitorCheckin();
        if (pointsPerExhibitorCheckin != null) {
            stmt.bindLong(13, pointsPerExhibitorCheckin);
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            // Stores getTime(), for example a Date at epoch plus one second binds as 1000.
            // readEntity rebuilds it with new Date(long) from the same value.
            stmt.bindLong(14, endDate.getTime());
        }
 
        String sponsorTitle = entity.getSponsorTitle();
        if (sponsorTitle != null) {
            // Strings are bound as text as-is. An empty string is stored as an empty TEXT value,
            // not as NULL.
            stmt.bindString(15, sponsorTitle);
        }
 
        String sponsorImageUrl = entity.getSponsorImageUrl();
        if (sponsorImageUrl != null) {
            stmt.bindString(16, sponsorImageUrl);
        }
 
        String rulesTitle = entity.getRulesTitle();
        if (rulesTitle != null) {
            stmt.bindString(17, rulesTitle);
        }
 
        String rulesText = entity.getRulesText();
        if (rulesText != null) {
            stmt.bindString(18, rulesText);
        }
 
        String prizesTitle = entity.getPrizesTitle();
        if (prizesTitle != null) {
            stmt.bindString(19, prizesTitle);
        }
 
        String prizesText = entity.getPrizesText();
        if (prizesText != null) {
            // Parameter 20 is the last column; the count of bound parameters must equal the twenty
            // columns created above.
            stmt.bindString(20, prizesText);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement type. Both must
     * bind the same fields to the same indices, or rows written through one path would read back
     * differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameLeaderboardConfiguration entity) {
        // Cleared for the same reason as in the other overload, because unbound parameters become
        // NULL only after the reset.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        Boolean includeTimelineLike = entity.getIncludeTimelineLike();
        if (includeTimelineLike != null) {
            stmt.bindLong(2, includeTimelineLike ? 1L: 0L);
        }
 
        Integer pointsPerTimelineLike = entity.getPointsPerTimelineLike();
        if (pointsPerTimelineLike != null) {
            stmt.bindLong(3, pointsPerTimelineLike);
        }
 
        Boolean includeSessionEvaluation = entity.getIncludeSessionEvaluation();
        if (includeSessionEvaluation != null) {
            stmt.bindLong(4, includeSessionEvaluation ? 1L: 0L);
        }
 
        Integer pointsPerSessionEvaluation = entity.getPointsPerSessionEvaluation();
        if (pointsPerSessionEvaluation != null) {
            stmt.bindLong(5, pointsPerSessionEvaluation);
        }
 
        Boolean includeBusinessCard = entity.getIncludeBusinessCard();
        if (includeBusinessCard != null) {
            stmt.bindLong(6, includeBusinessCard ? 1L: 0L);
        }
 
        Integer pointsPerBusinessCard = entity.getPointsPerBusinessCard();
        if (pointsPerBusinessCard != null) {
            stmt.bindLong(7, pointsPerBusinessCard);
        }
 
        Boolean includeSessionCheckin = entity.getIncludeSessionCheckin();
        if (includeSessionCheckin != null) {
            stmt.bindLong(8, includeSessionCheckin ? 1L: 0L);
        }
 
        Integer pointsPerSessionCheckin = entity.getPointsPerSessionCheckin();
        if (pointsPerSessionCheckin != null) {
            stmt.bindLong(9, pointsPerSessionCheckin);
        }
 
        Boolean includeExhibitorScan = entity.getIncludeExhibitorScan();
        if (includeExhibitorScan != null) {
            stmt.bindLong(10, includeExhibitorScan ? 1L: 0L);
        }
 
        Integer pointsPerExhibitorScan = entity.getPointsPerExhibitorScan();
        if (pointsPerExhibitorScan != null) {
            stmt.bindLong(11, pointsPerExhibitorScan);
        }
 
        Boolean includeExhibitorCheckin = entity.getIncludeExhibitorCheckin();
        if (includeExhibitorCheckin != null) {
            stmt.bindLong(12, includeExhibitorCheckin ? 1L: 0L);
        }
 
        Integer pointsPerExhibitorCheckin = entity.getPointsPerExhibitorCheckin();
        if (pointsPerExhibitorCheckin != null) {
            stmt.bindLong(13, pointsPerExhibitorCheckin);
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            // Same millisecond encoding as the other overload, so dates round-trip identically
            // whichever statement type wrote them.
            stmt.bindLong(14, endDate.getTime());
        }
 
        String sponsorTitle = entity.getSponsorTitle();
        if (sponsorTitle != null) {
            stmt.bindString(15, sponsorTitle);
        }
 
        String sponsorImageUrl = entity.getSponsorImageUrl();
        if (sponsorImageUrl != null) {
            stmt.bindString(16, sponsorImageUrl);
        }
 
        String rulesTitle = entity.getRulesTitle();
        if (rulesTitle != null) {
            stmt.bindString(17, rulesTitle);
        }
 
        String rulesText = entity.getRulesText();
        if (rulesText != null) {
            stmt.bindString(18, rulesText);
        }
 
        String prizesTitle = entity.getPrizesTitle();
        if (prizesTitle != null) {
            stmt.bindString(19, prizesTitle);
        }
 
        String prizesText = entity.getPrizesText();
        if (prizesText != null) {
            stmt.bindString(20, prizesText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this entity's columns start partway into a wider
        // row, as in joined queries. A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameLeaderboardConfiguration readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order, which matches the column
        // ordinals. Each column is null-checked first, because getLong or getInt on NULL would
        // return 0 and hide the missing value.
        GameLeaderboardConfiguration entity = new GameLeaderboardConfiguration( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // includeTimelineLike
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // pointsPerTimelineLike
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // includeSessionEvaluation
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // pointsPerSessionEvaluation
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // includeBusinessCard
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // pointsPerBusinessCard
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // includeSessionCheckin
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // pointsPerSessionCheckin
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // includeExhibitorScan
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // pointsPerExhibitorScan
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // includeExhibitorCheckin
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // pointsPerExhibitorCheckin
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // endDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sponsorTitle
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sponsorImageUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // rulesTitle
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rulesText
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // prizesTitle
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // prizesText
        );
        // Returns a new instance on each call. Reusing an existing object is done by the
        // three-argument readEntity instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameLeaderboardConfiguration entity, int offset) {
        // Fills an existing entity in place, overwriting every field, including setting fields to
        // null where the column is NULL. Stale values are therefore never kept.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIncludeTimelineLike(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setPointsPerTimelineLike(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIncludeSessionEvaluation(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setPointsPerSessionEvaluation(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIncludeBusinessCard(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPointsPerBusinessCard(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIncludeSessionCheckin(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPointsPerSessionCheckin(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIncludeExhibitorScan(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setPointsPerExhibitorScan(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIncludeExhibitorCheckin(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setPointsPerExhibitorCheckin(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setEndDate(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setSponsorTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSponsorImageUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRulesTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRulesText(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPrizesTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Column offset+19 is the last one read, matching bind index 20 and the final column in
        // createTable.
        entity.setPrizesText(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameLeaderboardConfiguration entity, long rowId) {
        // Because EVENT_ID is INTEGER PRIMARY KEY, the rowId returned by the insert is the key
        // value itself. Storing it makes later updates and deletes of this object address the
        // right row.
        entity.setEventId(rowId);
        // The returned value becomes the key the superclass uses for this entity after the insert.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameLeaderboardConfiguration entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameLeaderboardConfiguration entity) {
        // Reports a key only when eventId is set. An entity that has not been inserted and has no
        // manually assigned id gets false here.
        return entity.getEventId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows the superclass to run update operations on these entities. With
        // false, such updates would be refused.
        return true;
    }
    
}
