/*
 * Maps HostedAppointmentInvitationConfig objects to and from rows of one SQLite table, as a
 * greenDAO AbstractDao subclass keyed by a text id the caller supplies. createTable and dropTable
 * manage the schema. The two bindValues overloads copy entity fields into statement parameters for
 * writes, and readKey and the readEntity methods turn cursor rows back into keys and objects. The
 * Properties ordinals, the column order in createTable, the bind indexes and the cursor offsets
 * all describe one layout, so adding or moving a column means changing all of them together.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.HostedAppointmentInvitationConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HostedAppointmentInvitationConfigDao extends AbstractDao<HostedAppointmentInvitationConfig, String> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "HOSTED_APPOINTMENT_INVITATION_CONFIG";

    /**
     * Properties of entity HostedAppointmentInvitationConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's position, so Priority at ordinal 4 is bound at
         * parameter 5 and read from cursor offset+4.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property HostedAppointmentConfigurationId = new Property(2, String.class, "hostedAppointmentConfigurationId", false, "HOSTED_APPOINTMENT_CONFIGURATION_ID");
        public final static Property HostRoleId = new Property(3, String.class, "hostRoleId", false, "HOST_ROLE_ID");
        public final static Property Priority = new Property(4, Integer.class, "priority", false, "PRIORITY");
        public final static Property MaxInvitations = new Property(5, Integer.class, "maxInvitations", false, "MAX_INVITATIONS");
    }


    public HostedAppointmentInvitationConfigDao(DaoConfig config) {
        super(config);
    }
    
    public HostedAppointmentInvitationConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call a no-op; without it a second call fails because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOSTED_APPOINTMENT_INVITATION_CONFIG\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: eventId
                "\"HOSTED_APPOINTMENT_CONFIGURATION_ID\" TEXT," + // 2: hostedAppointmentConfigurationId
                "\"HOST_ROLE_ID\" TEXT," + // 3: hostRoleId
                "\"PRIORITY\" INTEGER," + // 4: priority
                "\"MAX_INVITATIONS\" INTEGER);"); // 5: maxInvitations
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSTED_APPOINTMENT_INVITATION_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostedAppointmentInvitationConfig entity) {
        // Parameters skipped below stay NULL only because of this reset; a reused statement would
        // otherwise keep the previous entity's value for any field that is null now.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, which the TEXT PRIMARY KEY NOT NULL column rejects,
        // so the id must be set before inserting.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(3, hostedAppointmentConfigurationId);
        }
 
        String hostRoleId = entity.getHostRoleId();
        if (hostRoleId != null) {
            stmt.bindString(4, hostRoleId);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(5, priority);
        }
 
        Integer maxInvitations = entity.getMaxInvitations();
        if (maxInvitations != null) {
            stmt.bindLong(6, maxInvitations);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, against Android's
     * SQLiteStatement; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HostedAppointmentInvitationConfig entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
 
        String hostedAppointmentConfigurationId = entity.getHostedAppointmentConfigurationId();
        if (hostedAppointmentConfigurationId != null) {
            stmt.bindString(3, hostedAppointmentConfigurationId);
        }
 
        String hostRoleId = entity.getHostRoleId();
        if (hostRoleId != null) {
            stmt.bindString(4, hostRoleId);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(5, priority);
        }
 
        Integer maxInvitations = entity.getMaxInvitations();
        if (maxInvitations != null) {
            stmt.bindLong(6, maxInvitations);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, and the key is that first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HostedAppointmentInvitationConfig readEntity(Cursor cursor, int offset) {
        HostedAppointmentInvitationConfig entity = new HostedAppointmentInvitationConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hostedAppointmentConfigurationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hostRoleId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // priority
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // maxInvitations
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HostedAppointmentInvitationConfig entity, int offset) {
        // Overwrites every field of an existing instance, including id, so a NULL column clears a
        // value instead of keeping the old one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHostedAppointmentConfigurationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHostRoleId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPriority(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMaxInvitations(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(HostedAppointmentInvitationConfig entity, long rowId) {
        // The key is the caller's text id, so the SQLite rowId is ignored and the entity is left
        // unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(HostedAppointmentInvitationConfig entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HostedAppointmentInvitationConfig entity) {
        // Expects a non-null entity; false means the id has not been set yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances of this type may be written into, as the refreshing
        // readEntity does.
        return true;
    }
    
}
