/*
 * Maps ContactlessInteraction objects to rows of CONTACTLESS_INTERACTION, for the greenDAO
 * AbstractDao base class, which calls these overrides when it inserts, updates, loads or refreshes
 * entities. The primary key is a String supplied by the caller and held in column "ID", so
 * SQLite's row id plays no part in identifying rows. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes and the cursor offsets all follow one sequence of fourteen
 * fields, and must change together. Strings are stored as TEXT, Long ids as INTEGER, and the three
 * Date fields as epoch milliseconds.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.ContactlessInteraction;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACTLESS_INTERACTION".
*/
public class ContactlessInteractionDao extends AbstractDao<ContactlessInteraction, String> {

    public static final String TABLENAME = "CONTACTLESS_INTERACTION";

    /**
     * Properties of entity ContactlessInteraction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the String key column "ID", not "_id". Each ordinal matches the cursor
         * offset in readEntity and is one less than the bind index in bindValues.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property ActiveItemId = new Property(2, Long.class, "activeItemId", false, "ACTIVE_ITEM_ID");
        public final static Property OtherUserId = new Property(3, String.class, "otherUserId", false, "OTHER_USER_ID");
        public final static Property OtherEmailHash = new Property(4, String.class, "otherEmailHash", false, "OTHER_EMAIL_HASH");
        public final static Property OtherItemId = new Property(5, Long.class, "otherItemId", false, "OTHER_ITEM_ID");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Medium = new Property(7, String.class, "medium", false, "MEDIUM");
        public final static Property Label = new Property(8, String.class, "label", false, "LABEL");
        public final static Property Notes = new Property(9, String.class, "notes", false, "NOTES");
        /**
         * The three Date properties, at ordinals 10, 12 and 13, are all held as INTEGER
         * milliseconds.
         */
        public final static Property OccurredOn = new Property(10, java.util.Date.class, "occurredOn", false, "OCCURRED_ON");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
        public final static Property StartedEditingOn = new Property(12, java.util.Date.class, "startedEditingOn", false, "STARTED_EDITING_ON");
        public final static Property StartedRecordingOn = new Property(13, java.util.Date.class, "startedRecordingOn", false, "STARTED_RECORDING_ON");
    }

    public ContactlessInteractionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed only to the base class; this DAO keeps no reference to it.
     */
    public ContactlessInteractionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and the EVENT_ID index, so repeating the call with
        // ifNotExists true on an existing schema does no harm.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means SQLite never generates the key, so every row needs an id
        // before insert, and a NULL id breaks the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTLESS_INTERACTION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"ACTIVE_ITEM_ID\" INTEGER," + // 2: activeItemId
                "\"OTHER_USER_ID\" TEXT," + // 3: otherUserId
                "\"OTHER_EMAIL_HASH\" TEXT," + // 4: otherEmailHash
                "\"OTHER_ITEM_ID\" INTEGER," + // 5: otherItemId
                "\"TYPE\" TEXT," + // 6: type
                "\"MEDIUM\" TEXT," + // 7: medium
                "\"LABEL\" TEXT," + // 8: label
                "\"NOTES\" TEXT," + // 9: notes
                "\"OCCURRED_ON\" INTEGER," + // 10: occurredOn
                "\"STATUS\" TEXT," + // 11: status
                "\"STARTED_EDITING_ON\" INTEGER," + // 12: startedEditingOn
                "\"STARTED_RECORDING_ON\" INTEGER);"); // 13: startedRecordingOn
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTACTLESS_INTERACTION_EVENT_ID ON \"CONTACTLESS_INTERACTION\"" +
                " (\"EVENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the EVENT_ID index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTLESS_INTERACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactlessInteraction entity) {
        // The statement is reused between entities. Clearing it first makes each null field that
        // is skipped bind as SQL NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // The key is bound like any other column. If it is null, the insert fails on the NOT NULL
        // constraint, so the id must be set before inserting.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Long fields use bindLong and String fields use bindString. The index is always the
        // ordinal plus one; eventId, at ordinal 1, goes to parameter 2.
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long activeItemId = entity.getActiveItemId();
        if (activeItemId != null) {
            stmt.bindLong(3, activeItemId);
        }
 
        // otherUserId and otherEmailHash are plain TEXT columns with no constraint, so either or
        // both may be null.
        String otherUserId = entity.getOtherUserId();
        if (otherUserId != null) {
            stmt.bindString(4, otherUserId);
        }
 
        String otherEmailHash = entity.getOtherEmailHash();
        if (otherEmailHash != null) {
            stmt.bindString(5, otherEmailHash);
        }
 
        Long otherItemId = entity.getOtherItemId();
        if (otherItemId != null) {
            stmt.bindLong(6, otherItemId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String medium = entity.getMedium();
        if (medium != null) {
            stmt.bindString(8, medium);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(9, label);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(10, notes);
        }
 
        // Each Date is reduced to its getTime() milliseconds: a value of 2000 is stored as 2000
        // and read back as new java.util.Date(2000).
        java.util.Date occurredOn = entity.getOccurredOn();
        if (occurredOn != null) {
            stmt.bindLong(11, occurredOn.getTime());
        }
 
        // Status is free TEXT, and the schema enforces no set of allowed values.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        java.util.Date startedEditingOn = entity.getStartedEditingOn();
        if (startedEditingOn != null) {
            stmt.bindLong(13, startedEditingOn.getTime());
        }
 
        java.util.Date startedRecordingOn = entity.getStartedRecordingOn();
        if (startedRecordingOn != null) {
            stmt.bindLong(14, startedRecordingOn.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactlessInteraction entity) {
        // Mirrors the DatabaseStatement overload for callers that use a raw SQLiteStatement; a
        // change to one must be copied to the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        Long activeItemId = entity.getActiveItemId();
        if (activeItemId != null) {
            stmt.bindLong(3, activeItemId);
        }
 
        String otherUserId = entity.getOtherUserId();
        if (otherUserId != null) {
            stmt.bindString(4, otherUserId);
        }
 
        String otherEmailHash = entity.getOtherEmailHash();
        if (otherEmailHash != null) {
            stmt.bindString(5, otherEmailHash);
        }
 
        Long otherItemId = entity.getOtherItemId();
        if (otherItemId != null) {
            stmt.bindLong(6, otherItemId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String medium = entity.getMedium();
        if (medium != null) {
            stmt.bindString(8, medium);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(9, label);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(10, notes);
        }
 
        java.util.Date occurredOn = entity.getOccurredOn();
        if (occurredOn != null) {
            stmt.bindLong(11, occurredOn.getTime());
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        java.util.Date startedEditingOn = entity.getStartedEditingOn();
        if (startedEditingOn != null) {
            stmt.bindLong(13, startedEditingOn.getTime());
        }
 
        java.util.Date startedRecordingOn = entity.getStartedRecordingOn();
        if (startedRecordingOn != null) {
            stmt.bindLong(14, startedRecordingOn.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column comes first in the entity's block; with offset 5, the id is read from
        // column 5 as a String.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ContactlessInteraction readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fourteen columns in a row, starting at offset. A NULL column
        // gives null, never an empty string or 0.
        ContactlessInteraction entity = new ContactlessInteraction( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // activeItemId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // otherUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // otherEmailHash
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // otherItemId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // medium
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // label
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // notes
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // occurredOn
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // status
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // startedEditingOn
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)) // startedRecordingOn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactlessInteraction entity, int offset) {
        // Overwrites every field of an existing instance, including its id, using the same offsets
        // as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActiveItemId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOtherUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOtherEmailHash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherItemId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMedium(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLabel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNotes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Date columns are rebuilt from their stored millisecond values.
        entity.setOccurredOn(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStartedEditingOn(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setStartedRecordingOn(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ContactlessInteraction entity, long rowId) {
        // The row id from SQLite is ignored because the key is the caller's String, so the
        // entity's own id is returned unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(ContactlessInteraction entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactlessInteraction entity) {
        // A null id counts as having no key; the entity passed here must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on these entities, which finds each row by its String id.
        return true;
    }
    
}
