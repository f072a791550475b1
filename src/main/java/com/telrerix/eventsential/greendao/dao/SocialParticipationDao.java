/*
 * Maps SocialParticipation objects to rows of the SOCIAL_PARTICIPATION table for greenDAO's
 * AbstractDao, keyed by the event id. createTable and dropTable manage the schema, the two
 * bindValues methods copy an entity's fields into a prepared insert or update statement, and the
 * readEntity methods rebuild an entity from a cursor row. All of them depend on one column order:
 * a Properties ordinal, the column's place in createTable, its bind index minus one and its cursor
 * offset must stay equal. Booleans are stored as 1/0 integers and dates as epoch milliseconds, and
 * every field may be null.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.SocialParticipation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SOCIAL_PARTICIPATION".
*/
public class SocialParticipationDao extends AbstractDao<SocialParticipation, Long> {

    /**
     * Must match the table name written literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "SOCIAL_PARTICIPATION";

    /**
     * Properties of entity SocialParticipation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (the true argument), matching INTEGER PRIMARY
         * KEY in createTable; ordinal 0 means cursor offset 0 and bind index 1.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "EVENT_ID");
        public final static Property IsApproved = new Property(1, Boolean.class, "isApproved", false, "IS_APPROVED");
        public final static Property DirectoryOption = new Property(2, Boolean.class, "directoryOption", false, "DIRECTORY_OPTION");
        public final static Property MessagingOption = new Property(3, Boolean.class, "messagingOption", false, "MESSAGING_OPTION");
        public final static Property ShowEmail = new Property(4, Boolean.class, "showEmail", false, "SHOW_EMAIL");
        /**
         * Declared as Date but kept in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property UpdatedOn = new Property(5, java.util.Date.class, "updatedOn", false, "UPDATED_ON");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
    }


    public SocialParticipationDao(DaoConfig config) {
        super(config);
    }
    
    public SocialParticipationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statement, so with ifNotExists
        // true a second call leaves an existing schema alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so a row inserted with no event
        // id is given one by SQLite, which updateKeyAfterInsert then copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SOCIAL_PARTICIPATION\" (" + //
                "\"EVENT_ID\" INTEGER PRIMARY KEY ," + // 0: eventId
                "\"IS_APPROVED\" INTEGER," + // 1: isApproved
                "\"DIRECTORY_OPTION\" INTEGER," + // 2: directoryOption
                "\"MESSAGING_OPTION\" INTEGER," + // 3: messagingOption
                "\"SHOW_EMAIL\" INTEGER," + // 4: showEmail
                "\"UPDATED_ON\" INTEGER," + // 5: updatedOn
                "\"VERSION\" TEXT);"); // 6: version
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SOCIAL_PARTICIPATION_EVENT_ID ON SOCIAL_PARTICIPATION" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOCIAL_PARTICIPATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SocialParticipation entity) {
        // Resets every parameter to NULL, so a field that is null on this entity is written as
        // NULL rather than keeping the value bound for the previous entity on the reused
        // statement.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // Bind indexes are 1-based, one more than the property ordinal.
            stmt.bindLong(1, eventId);
        }
 
        Boolean isApproved = entity.getIsApproved();
        if (isApproved != null) {
            // true is stored as 1 and false as 0; a null Boolean is left unbound and stays NULL,
            // so all three states survive a round trip.
            stmt.bindLong(2, isApproved ? 1L: 0L);
        }
 
        Boolean directoryOption = entity.getDirectoryOption();
        if (directoryOption != null) {
            stmt.bindLong(3, directoryOption ? 1L: 0L);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            stmt.bindLong(4, messagingOption ? 1L: 0L);
        }
 
        Boolean showEmail = entity.getShowEmail();
        if (showEmail != null) {
            stmt.bindLong(5, showEmail ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            // Stored as milliseconds, e.g. a Date at 1500 ms after the epoch is written as 1500.
            stmt.bindLong(6, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SocialParticipation entity) {
        // Same mapping as the DatabaseStatement variant, for Android's SQLiteStatement; both
        // methods must bind the same index for each field.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        Boolean isApproved = entity.getIsApproved();
        if (isApproved != null) {
            stmt.bindLong(2, isApproved ? 1L: 0L);
        }
 
        Boolean directoryOption = entity.getDirectoryOption();
        if (directoryOption != null) {
            stmt.bindLong(3, directoryOption ? 1L: 0L);
        }
 
        Boolean messagingOption = entity.getMessagingOption();
        if (messagingOption != null) {
            stmt.bindLong(4, messagingOption ? 1L: 0L);
        }
 
        Boolean showEmail = entity.getShowEmail();
        if (showEmail != null) {
            stmt.bindLong(5, showEmail ? 1L: 0L);
        }
 
        java.util.Date updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindLong(6, updatedOn.getTime());
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a NULL column gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SocialParticipation readEntity(Cursor cursor, int offset) {
        // offset is added to every column index, so with offset 3 eventId comes from column 3 and
        // version from column 9; a stored 1500 in the date column becomes a Date at 1500 ms.
        SocialParticipation entity = new SocialParticipation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isApproved
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // directoryOption
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // messagingOption
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // showEmail
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // updatedOn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SocialParticipation entity, int offset) {
        // Refreshes an existing object in place, overwriting every field, including setting fields
        // to null where the column is NULL.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsApproved(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setDirectoryOption(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setMessagingOption(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setShowEmail(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUpdatedOn(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SocialParticipation entity, long rowId) {
        // rowId equals the stored EVENT_ID because that column aliases the rowid; e.g. an entity
        // inserted with a null eventId that lands at rowId 7 leaves with eventId 7.
        entity.setEventId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SocialParticipation entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SocialParticipation entity) {
        // An entity whose eventId is still null counts as having no key yet.
        return entity.getEventId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates for this entity type.
        return true;
    }
    
}
