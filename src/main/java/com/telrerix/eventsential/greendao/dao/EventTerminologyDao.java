/*
 * Maps the EVENT_TERMINOLOGY SQLite table to EventTerminology objects for greenDAO: one row per
 * event, keyed by eventId, holding twelve nullable text labels for sessions, sub-sessions,
 * speakers, exhibitors and resources. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity into a prepared insert or update statement, and readKey and
 * the two readEntity methods read a row back from a cursor. AbstractDao calls these overrides
 * during its own insert, load, update and delete work, so the methods never call one another. All
 * of them depend on one fixed column order: Property ordinal n equals SQL parameter n+1 and cursor
 * column offset+n, so a column change must be applied to Properties, createTable, both bindValues
 * overloads and both readEntity methods at once.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.EventTerminology;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EVENT_TERMINOLOGY".
*/
public class EventTerminologyDao extends AbstractDao<EventTerminology, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which write it out literally
     * instead of using this constant.
     */
    public static final String TABLENAME = "EVENT_TERMINOLOGY";

    /**
     * Properties of entity EventTerminology.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name,
         * and EventId is the only property with the key flag set.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "EVENT_ID");
        /**
         * Every property after the key is a String stored in a TEXT column, and any of them may be
         * null.
         */
        public final static Property SessionNameSingular = new Property(1, String.class, "sessionNameSingular", false, "SESSION_NAME_SINGULAR");
        public final static Property SessionNameCollective = new Property(2, String.class, "sessionNameCollective", false, "SESSION_NAME_COLLECTIVE");
        public final static Property SubSessionNameCollective = new Property(3, String.class, "subSessionNameCollective", false, "SUB_SESSION_NAME_COLLECTIVE");
        public final static Property SpeakerNameSingular = new Property(4, String.class, "speakerNameSingular", false, "SPEAKER_NAME_SINGULAR");
        public final static Property SpeakerNameCollective = new Property(5, String.class, "speakerNameCollective", false, "SPEAKER_NAME_COLLECTIVE");
        /**
         * The ordinals run from 0 to 12 without gaps, and each one also fixes the cursor position
         * that readEntity reads for that property.
         */
        public final static Property SpeakerPropertyOrganization = new Property(6, String.class, "speakerPropertyOrganization", false, "SPEAKER_PROPERTY_ORGANIZATION");
        public final static Property ExhibitorNameSingular = new Property(7, String.class, "exhibitorNameSingular", false, "EXHIBITOR_NAME_SINGULAR");
        public final static Property ExhibitorNameCollective = new Property(8, String.class, "exhibitorNameCollective", false, "EXHIBITOR_NAME_COLLECTIVE");
        /**
         * For example, exhibitorPropertyBooth has ordinal 9, so bindValues binds it to parameter
         * 10, and readEntity reads it from column offset+9.
         */
        public final static Property ExhibitorPropertyBooth = new Property(9, String.class, "exhibitorPropertyBooth", false, "EXHIBITOR_PROPERTY_BOOTH");
        public final static Property ExhibitorPropertyContact = new Property(10, String.class, "exhibitorPropertyContact", false, "EXHIBITOR_PROPERTY_CONTACT");
        public final static Property ResourceNameSingular = new Property(11, String.class, "resourceNameSingular", false, "RESOURCE_NAME_SINGULAR");
        public final static Property ResourceNameCollective = new Property(12, String.class, "resourceNameCollective", false, "RESOURCE_NAME_COLLECTIVE");
    }


    /**
     * Builds a DAO without a DaoSession.
     */
    public EventTerminologyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO bound to the DaoSession that created it, which greenDAO's base class keeps for
     * session-level work.
     */
    public EventTerminologyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains IF NOT EXISTS, so a repeat call on a database
        // that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EVENT_ID is an INTEGER PRIMARY KEY, so SQLite treats it as the rowid; an insert with a
        // null eventId therefore gets a key assigned automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_TERMINOLOGY\" (" +
                "\"EVENT_ID\" INTEGER PRIMARY KEY ," + // 0: eventId
                "\"SESSION_NAME_SINGULAR\" TEXT," + // 1: sessionNameSingular
                "\"SESSION_NAME_COLLECTIVE\" TEXT," + // 2: sessionNameCollective
                "\"SUB_SESSION_NAME_COLLECTIVE\" TEXT," + // 3: subSessionNameCollective
                "\"SPEAKER_NAME_SINGULAR\" TEXT," + // 4: speakerNameSingular
                "\"SPEAKER_NAME_COLLECTIVE\" TEXT," + // 5: speakerNameCollective
                "\"SPEAKER_PROPERTY_ORGANIZATION\" TEXT," + // 6: speakerPropertyOrganization
                "\"EXHIBITOR_NAME_SINGULAR\" TEXT," + // 7: exhibitorNameSingular
                "\"EXHIBITOR_NAME_COLLECTIVE\" TEXT," + // 8: exhibitorNameCollective
                "\"EXHIBITOR_PROPERTY_BOOTH\" TEXT," + // 9: exhibitorPropertyBooth
                "\"EXHIBITOR_PROPERTY_CONTACT\" TEXT," + // 10: exhibitorPropertyContact
                "\"RESOURCE_NAME_SINGULAR\" TEXT," + // 11: resourceNameSingular
                "\"RESOURCE_NAME_COLLECTIVE\" TEXT);"); // 12: resourceNameCollective
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail, while with
        // true the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_TERMINOLOGY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventTerminology entity) {
        // The statement can be reused for several entities, and clearing sets every parameter to
        // NULL; without this, a null field would silently keep the previous entity's text.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // The key is bound only when present; a null eventId leaves parameter 1 as NULL, so
            // SQLite chooses the rowid during an insert.
            stmt.bindLong(1, eventId);
        }
 
        String sessionNameSingular = entity.getSessionNameSingular();
        if (sessionNameSingular != null) {
            // A null label is skipped and stays NULL in the row, while an empty string is bound
            // and stored as an empty string, so the two stay distinct.
            stmt.bindString(2, sessionNameSingular);
        }
 
        String sessionNameCollective = entity.getSessionNameCollective();
        if (sessionNameCollective != null) {
            stmt.bindString(3, sessionNameCollective);
        }
 
        String subSessionNameCollective = entity.getSubSessionNameCollective();
        if (subSessionNameCollective != null) {
            stmt.bindString(4, subSessionNameCollective);
        }
 
        String speakerNameSingular = entity.getSpeakerNameSingular();
        if (speakerNameSingular != null) {
            stmt.bindString(5, speakerNameSingular);
        }
 
        String speakerNameCollective = entity.getSpeakerNameCollective();
        if (speakerNameCollective != null) {
            stmt.bindString(6, speakerNameCollective);
        }
 
        String speakerPropertyOrganization = entity.getSpeakerPropertyOrganization();
        if (speakerPropertyOrganization != null) {
            // Parameter numbers start at 1 while ordinals start at 0, which is why
            // speakerPropertyOrganization, ordinal 6, binds to 7.
            stmt.bindString(7, speakerPropertyOrganization);
        }
 
        String exhibitorNameSingular = entity.getExhibitorNameSingular();
        if (exhibitorNameSingular != null) {
            stmt.bindString(8, exhibitorNameSingular);
        }
 
        String exhibitorNameCollective = entity.getExhibitorNameCollective();
        if (exhibitorNameCollective != null) {
            stmt.bindString(9, exhibitorNameCollective);
        }
 
        String exhibitorPropertyBooth = entity.getExhibitorPropertyBooth();
        if (exhibitorPropertyBooth != null) {
            // The parameter number must match this column's position in the table's column order,
            // or the text would be written into the wrong column.
            stmt.bindString(10, exhibitorPropertyBooth);
        }
 
        String exhibitorPropertyContact = entity.getExhibitorPropertyContact();
        if (exhibitorPropertyContact != null) {
            stmt.bindString(11, exhibitorPropertyContact);
        }
 
        String resourceNameSingular = entity.getResourceNameSingular();
        if (resourceNameSingular != null) {
            stmt.bindString(12, resourceNameSingular);
        }
 
        String resourceNameCollective = entity.getResourceNameCollective();
        if (resourceNameCollective != null) {
            // The last parameter is 13, one for each of the thirteen columns that createTable
            // declares.
            stmt.bindString(13, resourceNameCollective);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventTerminology entity) {
        // Performs the same steps as the DatabaseStatement overload but for Android's
        // SQLiteStatement, so any change to one overload must be copied to the other.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        String sessionNameSingular = entity.getSessionNameSingular();
        if (sessionNameSingular != null) {
            stmt.bindString(2, sessionNameSingular);
        }
 
        String sessionNameCollective = entity.getSessionNameCollective();
        if (sessionNameCollective != null) {
            stmt.bindString(3, sessionNameCollective);
        }
 
        String subSessionNameCollective = entity.getSubSessionNameCollective();
        if (subSessionNameCollective != null) {
            stmt.bindString(4, subSessionNameCollective);
        }
 
        String speakerNameSingular = entity.getSpeakerNameSingular();
        if (speakerNameSingular != null) {
            stmt.bindString(5, speakerNameSingular);
        }
 
        String speakerNameCollective = entity.getSpeakerNameCollective();
        if (speakerNameCollective != null) {
            stmt.bindString(6, speakerNameCollective);
        }
 
        String speakerPropertyOrganization = entity.getSpeakerPropertyOrganization();
        if (speakerPropertyOrganization != null) {
            stmt.bindString(7, speakerPropertyOrganization);
        }
 
        String exhibitorNameSingular = entity.getExhibitorNameSingular();
        if (exhibitorNameSingular != null) {
            stmt.bindString(8, exhibitorNameSingular);
        }
 
        String exhibitorNameCollective = entity.getExhibitorNameCollective();
        if (exhibitorNameCollective != null) {
            stmt.bindString(9, exhibitorNameCollective);
        }
 
        String exhibitorPropertyBooth = entity.getExhibitorPropertyBooth();
        if (exhibitorPropertyBooth != null) {
            stmt.bindString(10, exhibitorPropertyBooth);
        }
 
        String exhibitorPropertyContact = entity.getExhibitorPropertyContact();
        if (exhibitorPropertyContact != null) {
            stmt.bindString(11, exhibitorPropertyContact);
        }
 
        String resourceNameSingular = entity.getResourceNameSingular();
        if (resourceNameSingular != null) {
            stmt.bindString(12, resourceNameSingular);
        }
 
        String resourceNameCollective = entity.getResourceNameCollective();
        if (resourceNameCollective != null) {
            stmt.bindString(13, resourceNameCollective);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor index of this entity's first column, so joined queries can
        // place it after other columns; for example, with offset 5 the key is column 5, and a NULL
        // key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventTerminology readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor, whose parameter order must follow the
        // column order; each NULL column becomes a null field instead of the cursor's default
        // value.
        EventTerminology entity = new EventTerminology(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionNameSingular
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionNameCollective
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subSessionNameCollective
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // speakerNameSingular
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // speakerNameCollective
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // speakerPropertyOrganization
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // exhibitorNameSingular
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // exhibitorNameCollective
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // exhibitorPropertyBooth
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // exhibitorPropertyContact
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // resourceNameSingular
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // resourceNameCollective
        );
        // Returns a newly built object; the three-argument readEntity is the variant that fills an
        // existing instance.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventTerminology entity, int offset) {
        // Refills an existing instance from the same column positions as the four-argument
        // readEntity, replacing every field, including the key.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionNameSingular(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionNameCollective(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubSessionNameCollective(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpeakerNameSingular(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpeakerNameCollective(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpeakerPropertyOrganization(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExhibitorNameSingular(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExhibitorNameCollective(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExhibitorPropertyBooth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExhibitorPropertyContact(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResourceNameSingular(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // A NULL column sets the field back to null, so a refresh also clears labels that have
        // been removed from the row.
        entity.setResourceNameCollective(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EventTerminology entity, long rowId) {
        // After an insert, copies the SQLite rowid into the entity and returns it as the key; for
        // example, inserting a null eventId when the largest existing key is 7 usually gives 8.
        entity.setEventId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EventTerminology entity) {
        // A null entity produces a null key instead of an exception.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EventTerminology entity) {
        // Reports whether a key is present; this becomes true after the caller sets eventId or
        // after an insert stores the rowid through updateKeyAfterInsert.
        return entity.getEventId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated and refreshed in place
        // through the three-argument readEntity.
        return true;
    }
    
}
