/*
 * Ties the app's SQLite schema to greenDAO. It holds the schema version and builds or tears down
 * every entity table through each DAO's static createTable and dropTable. It also registers each
 * DAO class so that sessions can hand out configured DAOs. A caller opens a database through an
 * OpenHelper subclass, or through DevOpenHelper, which rebuilds the tables on upgrade. The caller
 * then wraps the resulting Database in a DaoMaster and calls newSession to get a DaoSession over
 * the same database and DAO configuration map. The table list appears three times, in create, drop
 * and register, and the three lists must stay in step when an entity is added or removed.
 */
package com.telrerix.eventsential.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 51): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this number in the database file. On a brand-new file the helper runs
     * onCreate; when an installed database reports a lower number, it runs onUpgrade, which for
     * DevOpenHelper means a full drop and rebuild. Raise this number whenever a table's columns,
     * its indexes or the set of tables change; otherwise existing installs keep their old layout
     * while new installs get the new one.
     */
    public static final int SCHEMA_VERSION = 51;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs that DAO's CREATE TABLE and any CREATE INDEX statements, passing
        // ifNotExists straight through. With false, any table already present makes its statement
        // throw, and the calls after it in this method are not reached.
        TenantDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        SessionDao.createTable(db, ifNotExists);
        AppointmentDao.createTable(db, ifNotExists);
        ExhibitorDao.createTable(db, ifNotExists);
        SpeakerDao.createTable(db, ifNotExists);
        SessionSpeakerDao.createTable(db, ifNotExists);
        SessionExhibitorDao.createTable(db, ifNotExists);
        SpeakerExhibitorDao.createTable(db, ifNotExists);
        AlertDao.createTable(db, ifNotExists);
        TenantAlertDao.createTable(db, ifNotExists);
        BeaconDao.createTable(db, ifNotExists);
        BeaconMessageDao.createTable(db, ifNotExists);
        HandoutDao.createTable(db, ifNotExists);
        FloorplanDao.createTable(db, ifNotExists);
        InformationDao.createTable(db, ifNotExists);
        NavMenuItemDao.createTable(db, ifNotExists);
        ExhibitorBoothDao.createTable(db, ifNotExists);
        TagGroupDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        SessionTagDao.createTable(db, ifNotExists);
        ExhibitorTagDao.createTable(db, ifNotExists);
        SpeakerTagDao.createTable(db, ifNotExists);
        UserProfileDao.createTable(db, ifNotExists);
        SocialProfileDao.createTable(db, ifNotExists);
        TenantSocialProfileDao.createTable(db, ifNotExists);
        EventDirectoryEntryDao.createTable(db, ifNotExists);
        ExternalIdentityProviderDao.createTable(db, ifNotExists);
        UserExternalIdentityDao.createTable(db, ifNotExists);
        SocialExternalIdentityDao.createTable(db, ifNotExists);
        SocialParticipationDao.createTable(db, ifNotExists);
        MutedUserDao.createTable(db, ifNotExists);
        FavoritePersonDao.createTable(db, ifNotExists);
        SelectedTenantDao.createTable(db, ifNotExists);
        TimelinePostDao.createTable(db, ifNotExists);
        TimelineCommentDao.createTable(db, ifNotExists);
        TimelineLikeDao.createTable(db, ifNotExists);
        TimelineSnapshotDao.createTable(db, ifNotExists);
        TimelineSnapshotPostDao.createTable(db, ifNotExists);
        TimelineSnapshotCommentDao.createTable(db, ifNotExists);
        TimelineSnapshotLikeDao.createTable(db, ifNotExists);
        EventItemLikeDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        DashboardItemDao.createTable(db, ifNotExists);
        TenantNavMenuItemDao.createTable(db, ifNotExists);
        TenantNavMenuItemGroupDao.createTable(db, ifNotExists);
        EventPushPreferencesDao.createTable(db, ifNotExists);
        TenantPushPreferencesDao.createTable(db, ifNotExists);
        QueuedRequestDao.createTable(db, ifNotExists);
        UserRoleDao.createTable(db, ifNotExists);
        WidgetDao.createTable(db, ifNotExists);
        DashboardWidgetItemDao.createTable(db, ifNotExists);
        CustomListDefinitionDao.createTable(db, ifNotExists);
        CustomListItemDao.createTable(db, ifNotExists);
        CustomListItemTagDao.createTable(db, ifNotExists);
        EventItemTypeDao.createTable(db, ifNotExists);
        EventTerminologyDao.createTable(db, ifNotExists);
        TenantResourceDao.createTable(db, ifNotExists);
        IdentitySourceDao.createTable(db, ifNotExists);
        OrgExternalIdentityDao.createTable(db, ifNotExists);
        TenantTagGroupDao.createTable(db, ifNotExists);
        TenantTagDao.createTable(db, ifNotExists);
        TenantCustomListItemTagDao.createTable(db, ifNotExists);
        ContactlessInteractionDao.createTable(db, ifNotExists);
        EventBagItemDao.createTable(db, ifNotExists);
        GameLeaderboardConfigurationDao.createTable(db, ifNotExists);
        GameLeaderboardUserScoresDao.createTable(db, ifNotExists);
        GameLeaderboardRankingDao.createTable(db, ifNotExists);
        SpeakerDesignationDao.createTable(db, ifNotExists);
        DiagnosticEventDao.createTable(db, ifNotExists);
        ExhibitorLeadDao.createTable(db, ifNotExists);
        TenantNavMenuItemShortcutDao.createTable(db, ifNotExists);
        HostedAppointmentConfigurationDao.createTable(db, ifNotExists);
        HostedAppointmentHoursDao.createTable(db, ifNotExists);
        HostedAppointmentUnavailableTimeSlotDao.createTable(db, ifNotExists);
        HostedAppointmentOccupiedTimeSlotDao.createTable(db, ifNotExists);
        HostedAppointmentInvitationDao.createTable(db, ifNotExists);
        HostedAppointmentInvitationConfigDao.createTable(db, ifNotExists);
        HostedAppointmentHostDao.createTable(db, ifNotExists);
        HostedAppointmentAttendeeDao.createTable(db, ifNotExists);
        HostedAppointmentEligibleAttendeeDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops each table from the same list as createAllTables. With ifExists true, a table
        // missing from an older schema is skipped instead of raising an error, which is why the
        // upgrade path passes true. SQLite removes a table's indexes together with the table, so
        // the DAOs issue no separate index drops.
        TenantDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        SessionDao.dropTable(db, ifExists);
        AppointmentDao.dropTable(db, ifExists);
        ExhibitorDao.dropTable(db, ifExists);
        SpeakerDao.dropTable(db, ifExists);
        SessionSpeakerDao.dropTable(db, ifExists);
        SessionExhibitorDao.dropTable(db, ifExists);
        SpeakerExhibitorDao.dropTable(db, ifExists);
        AlertDao.dropTable(db, ifExists);
        TenantAlertDao.dropTable(db, ifExists);
        BeaconDao.dropTable(db, ifExists);
        BeaconMessageDao.dropTable(db, ifExists);
        HandoutDao.dropTable(db, ifExists);
        FloorplanDao.dropTable(db, ifExists);
        InformationDao.dropTable(db, ifExists);
        NavMenuItemDao.dropTable(db, ifExists);
        ExhibitorBoothDao.dropTable(db, ifExists);
        TagGroupDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        SessionTagDao.dropTable(db, ifExists);
        ExhibitorTagDao.dropTable(db, ifExists);
        SpeakerTagDao.dropTable(db, ifExists);
        UserProfileDao.dropTable(db, ifExists);
        SocialProfileDao.dropTable(db, ifExists);
        TenantSocialProfileDao.dropTable(db, ifExists);
        EventDirectoryEntryDao.dropTable(db, ifExists);
        ExternalIdentityProviderDao.dropTable(db, ifExists);
        UserExternalIdentityDao.dropTable(db, ifExists);
        SocialExternalIdentityDao.dropTable(db, ifExists);
        SocialParticipationDao.dropTable(db, ifExists);
        MutedUserDao.dropTable(db, ifExists);
        FavoritePersonDao.dropTable(db, ifExists);
        SelectedTenantDao.dropTable(db, ifExists);
        TimelinePostDao.dropTable(db, ifExists);
        TimelineCommentDao.dropTable(db, ifExists);
        TimelineLikeDao.dropTable(db, ifExists);
        TimelineSnapshotDao.dropTable(db, ifExists);
        TimelineSnapshotPostDao.dropTable(db, ifExists);
        TimelineSnapshotCommentDao.dropTable(db, ifExists);
        TimelineSnapshotLikeDao.dropTable(db, ifExists);
        EventItemLikeDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        DashboardItemDao.dropTable(db, ifExists);
        TenantNavMenuItemDao.dropTable(db, ifExists);
        TenantNavMenuItemGroupDao.dropTable(db, ifExists);
        EventPushPreferencesDao.dropTable(db, ifExists);
        TenantPushPreferencesDao.dropTable(db, ifExists);
        QueuedRequestDao.dropTable(db, ifExists);
        UserRoleDao.dropTable(db, ifExists);
        WidgetDao.dropTable(db, ifExists);
        DashboardWidgetItemDao.dropTable(db, ifExists);
        CustomListDefinitionDao.dropTable(db, ifExists);
        CustomListItemDao.dropTable(db, ifExists);
        CustomListItemTagDao.dropTable(db, ifExists);
        EventItemTypeDao.dropTable(db, ifExists);
        EventTerminologyDao.dropTable(db, ifExists);
        TenantResourceDao.dropTable(db, ifExists);
        IdentitySourceDao.dropTable(db, ifExists);
        OrgExternalIdentityDao.dropTable(db, ifExists);
        TenantTagGroupDao.dropTable(db, ifExists);
        TenantTagDao.dropTable(db, ifExists);
        TenantCustomListItemTagDao.dropTable(db, ifExists);
        ContactlessInteractionDao.dropTable(db, ifExists);
        EventBagItemDao.dropTable(db, ifExists);
        GameLeaderboardConfigurationDao.dropTable(db, ifExists);
        GameLeaderboardUserScoresDao.dropTable(db, ifExists);
        GameLeaderboardRankingDao.dropTable(db, ifExists);
        SpeakerDesignationDao.dropTable(db, ifExists);
        DiagnosticEventDao.dropTable(db, ifExists);
        ExhibitorLeadDao.dropTable(db, ifExists);
        TenantNavMenuItemShortcutDao.dropTable(db, ifExists);
        HostedAppointmentConfigurationDao.dropTable(db, ifExists);
        HostedAppointmentHoursDao.dropTable(db, ifExists);
        HostedAppointmentUnavailableTimeSlotDao.dropTable(db, ifExists);
        HostedAppointmentOccupiedTimeSlotDao.dropTable(db, ifExists);
        HostedAppointmentInvitationDao.dropTable(db, ifExists);
        HostedAppointmentInvitationConfigDao.dropTable(db, ifExists);
        HostedAppointmentHostDao.dropTable(db, ifExists);
        HostedAppointmentAttendeeDao.dropTable(db, ifExists);
        HostedAppointmentEligibleAttendeeDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the named database file. Before returning, it runs
        // DevOpenHelper's onCreate on a new file, or its destructive onUpgrade when the stored
        // version is lower than SCHEMA_VERSION. The helper is not kept; only the session built
        // over its database is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the no-argument newSession, so the session gets session identity scope.
        return daoMaster.newSession();
    }
    
    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase, so both constructors end
     * up in the Database-based one below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Passes the schema version to the base class, then adds a DaoConfig for each DAO class to
        // daoConfigMap. newSession hands this map to every DaoSession, so registering a DAO here
        // is what makes its configuration available to sessions, whether or not its table exists.
        super(db, SCHEMA_VERSION);
        registerDaoClass(TenantDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(SessionDao.class);
        registerDaoClass(AppointmentDao.class);
        registerDaoClass(ExhibitorDao.class);
        registerDaoClass(SpeakerDao.class);
        registerDaoClass(SessionSpeakerDao.class);
        registerDaoClass(SessionExhibitorDao.class);
        registerDaoClass(SpeakerExhibitorDao.class);
        registerDaoClass(AlertDao.class);
        registerDaoClass(TenantAlertDao.class);
        registerDaoClass(BeaconDao.class);
        registerDaoClass(BeaconMessageDao.class);
        registerDaoClass(HandoutDao.class);
        registerDaoClass(FloorplanDao.class);
        registerDaoClass(InformationDao.class);
        registerDaoClass(NavMenuItemDao.class);
        registerDaoClass(ExhibitorBoothDao.class);
        registerDaoClass(TagGroupDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(SessionTagDao.class);
        registerDaoClass(ExhibitorTagDao.class);
        registerDaoClass(SpeakerTagDao.class);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(SocialProfileDao.class);
        registerDaoClass(TenantSocialProfileDao.class);
        registerDaoClass(EventDirectoryEntryDao.class);
        registerDaoClass(ExternalIdentityProviderDao.class);
        registerDaoClass(UserExternalIdentityDao.class);
        registerDaoClass(SocialExternalIdentityDao.class);
        registerDaoClass(SocialParticipationDao.class);
        registerDaoClass(MutedUserDao.class);
        registerDaoClass(FavoritePersonDao.class);
        registerDaoClass(SelectedTenantDao.class);
        registerDaoClass(TimelinePostDao.class);
        registerDaoClass(TimelineCommentDao.class);
        registerDaoClass(TimelineLikeDao.class);
        registerDaoClass(TimelineSnapshotDao.class);
        registerDaoClass(TimelineSnapshotPostDao.class);
        registerDaoClass(TimelineSnapshotCommentDao.class);
        registerDaoClass(TimelineSnapshotLikeDao.class);
        registerDaoClass(EventItemLikeDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(DashboardItemDao.class);
        registerDaoClass(TenantNavMenuItemDao.class);
        registerDaoClass(TenantNavMenuItemGroupDao.class);
        registerDaoClass(EventPushPreferencesDao.class);
        registerDaoClass(TenantPushPreferencesDao.class);
        registerDaoClass(QueuedRequestDao.class);
        registerDaoClass(UserRoleDao.class);
        registerDaoClass(WidgetDao.class);
        registerDaoClass(DashboardWidgetItemDao.class);
        registerDaoClass(CustomListDefinitionDao.class);
        registerDaoClass(CustomListItemDao.class);
        registerDaoClass(CustomListItemTagDao.class);
        registerDaoClass(EventItemTypeDao.class);
        registerDaoClass(EventTerminologyDao.class);
        registerDaoClass(TenantResourceDao.class);
        registerDaoClass(IdentitySourceDao.class);
        registerDaoClass(OrgExternalIdentityDao.class);
        registerDaoClass(TenantTagGroupDao.class);
        registerDaoClass(TenantTagDao.class);
        registerDaoClass(TenantCustomListItemTagDao.class);
        registerDaoClass(ContactlessInteractionDao.class);
        registerDaoClass(EventBagItemDao.class);
        registerDaoClass(GameLeaderboardConfigurationDao.class);
        registerDaoClass(GameLeaderboardUserScoresDao.class);
        registerDaoClass(GameLeaderboardRankingDao.class);
        registerDaoClass(SpeakerDesignationDao.class);
        registerDaoClass(DiagnosticEventDao.class);
        registerDaoClass(ExhibitorLeadDao.class);
        registerDaoClass(TenantNavMenuItemShortcutDao.class);
        registerDaoClass(HostedAppointmentConfigurationDao.class);
        registerDaoClass(HostedAppointmentHoursDao.class);
        registerDaoClass(HostedAppointmentUnavailableTimeSlotDao.class);
        registerDaoClass(HostedAppointmentOccupiedTimeSlotDao.class);
        registerDaoClass(HostedAppointmentInvitationDao.class);
        registerDaoClass(HostedAppointmentInvitationConfigDao.class);
        registerDaoClass(HostedAppointmentHostDao.class);
        registerDaoClass(HostedAppointmentAttendeeDao.class);
        registerDaoClass(HostedAppointmentEligibleAttendeeDao.class);
    }
    
    public DaoSession newSession() {
        // Session identity scope lets greenDAO cache loaded entities by key for the life of the
        // session, so that repeated loads of the same keyed row give the same object. Each call
        // builds a fresh DaoSession with its own cache, over the same shared database and config
        // map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to skip the
        // per-session entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * The class is abstract and does not override onUpgrade here, so upgrade handling comes
         * from the superclass or a subclass. Both constructors pin the helper to SCHEMA_VERSION,
         * so the stored version is always compared with the current schema.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as above but with a CursorFactory, which SQLite uses to build cursors for queries
         * on this database; passing null keeps the platform's default cursors.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs when the database file has no stored version yet, so no table exists and
            // ifNotExists can be false. The info-level log records which schema version was built.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Same constructors as OpenHelper; the only change in behaviour is the onUpgrade override
         * below.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Rebuilds by dropping and then creating every table. Dropping with ifExists true
            // tolerates tables the old version never had. Every stored row is lost: for example,
            // an install at version 50 opened with version 51 comes back with every table empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Calls OpenHelper's onCreate, which runs createAllTables with ifNotExists false; that
            // is safe here only because the line above has just removed every table.
            onCreate(db);
        }
    }

}
