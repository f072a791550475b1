/*
 * Creates and upgrades the app's local greenDAO database, named palermodb, at schema version 51. A
 * brand new database gets every table at once from DaoMaster. An existing database goes through
 * onUpgrade, where one block per schema version runs in ascending order. Each block fires when the
 * stored version is below the version it produces, so a single upgrade replays every missing step
 * from the stored version up to 51. Steps either run raw SQLite statements (ADD COLUMN, CREATE
 * INDEX, bulk UPDATE) or drop and recreate whole tables through their generated DAOs, which
 * empties those tables. Guards of the form oldVersion >= N stop a step from altering a table that
 * an earlier step of the same run has just rebuilt, and any exception anywhere in the chain drops
 * all tables and falls back to onCreate.
 */
package com.telrerix.eventsential.util

import android.content.Context
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.BeaconDao
import com.telrerix.eventsential.greendao.dao.BeaconMessageDao
import com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao
import com.telrerix.eventsential.greendao.dao.CustomListDefinitionDao
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.greendao.dao.CustomListItemTagDao
import com.telrerix.eventsential.greendao.dao.DaoMaster
import com.telrerix.eventsential.greendao.dao.DashboardItemDao
import com.telrerix.eventsential.greendao.dao.DashboardWidgetItemDao
import com.telrerix.eventsential.greendao.dao.DiagnosticEventDao
import com.telrerix.eventsential.greendao.dao.EventBagItemDao
import com.telrerix.eventsential.greendao.dao.EventDirectoryEntryDao
import com.telrerix.eventsential.greendao.dao.EventItemLikeDao
import com.telrerix.eventsential.greendao.dao.EventItemTypeDao
import com.telrerix.eventsential.greendao.dao.EventPushPreferencesDao
import com.telrerix.eventsential.greendao.dao.EventTerminologyDao
import com.telrerix.eventsential.greendao.dao.ExhibitorBoothDao
import com.telrerix.eventsential.greendao.dao.ExhibitorLeadDao
import com.telrerix.eventsential.greendao.dao.ExhibitorTagDao
import com.telrerix.eventsential.greendao.dao.ExternalIdentityProviderDao
import com.telrerix.eventsential.greendao.dao.FavoritePersonDao
import com.telrerix.eventsential.greendao.dao.GameLeaderboardConfigurationDao
import com.telrerix.eventsential.greendao.dao.GameLeaderboardRankingDao
import com.telrerix.eventsential.greendao.dao.GameLeaderboardUserScoresDao
import com.telrerix.eventsential.greendao.dao.HandoutDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentAttendeeDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentEligibleAttendeeDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHostDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHoursDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentInvitationConfigDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentInvitationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentOccupiedTimeSlotDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentUnavailableTimeSlotDao
import com.telrerix.eventsential.greendao.dao.IdentitySourceDao
import com.telrerix.eventsential.greendao.dao.InformationDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.greendao.dao.MutedUserDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.OrgExternalIdentityDao
import com.telrerix.eventsential.greendao.dao.QueuedRequestDao
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.greendao.dao.SessionSpeakerDao
import com.telrerix.eventsential.greendao.dao.SessionTagDao
import com.telrerix.eventsential.greendao.dao.SocialExternalIdentityDao
import com.telrerix.eventsential.greendao.dao.SocialParticipationDao
import com.telrerix.eventsential.greendao.dao.SocialProfileDao
import com.telrerix.eventsential.greendao.dao.SpeakerDesignationDao
import com.telrerix.eventsential.greendao.dao.SpeakerTagDao
import com.telrerix.eventsential.greendao.dao.TagDao
import com.telrerix.eventsential.greendao.dao.TagGroupDao
import com.telrerix.eventsential.greendao.dao.TenantAlertDao
import com.telrerix.eventsential.greendao.dao.TenantCustomListItemTagDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemGroupDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemShortcutDao
import com.telrerix.eventsential.greendao.dao.TenantPushPreferencesDao
import com.telrerix.eventsential.greendao.dao.TenantResourceDao
import com.telrerix.eventsential.greendao.dao.TenantSocialProfileDao
import com.telrerix.eventsential.greendao.dao.TenantTagDao
import com.telrerix.eventsential.greendao.dao.TenantTagGroupDao
import com.telrerix.eventsential.greendao.dao.TimelineCommentDao
import com.telrerix.eventsential.greendao.dao.TimelineLikeDao
import com.telrerix.eventsential.greendao.dao.TimelinePostDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotCommentDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotLikeDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotPostDao
import com.telrerix.eventsential.greendao.dao.UserExternalIdentityDao
import com.telrerix.eventsential.greendao.dao.UserProfileDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.greendao.dao.WidgetDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.DatabaseOpenHelper
import timber.log.Timber

/**
 * This class hooks into the GreenDao ORM framework to provide a customized helper that enables
 * the database schema to be dynamically altered as behavior dictates.
 */
class DBMigrationHelper(ctx: Context) : DatabaseOpenHelper(ctx, "palermodb", null, 51) {

    /**
     * Runs for a database that has no tables yet, and also from the failure path of onUpgrade
     * after every table has been dropped. Passing false to createAllTables issues plain CREATE
     * TABLE statements without IF NOT EXISTS, so it expects none of the DAO tables to be present.
     * The layout it produces is each DAO's current definition, which is what schema version 51
     * means throughout this class.
     */
    override fun onCreate(db: Database) {
        // The version in this message is written by hand and has to be kept equal to the version
        // passed to the superclass constructor and to the last block of onUpgrade.
        Timber.i("Creating tables for schema version 51")
        DaoMaster.createAllTables(db, false)
    }

    /**
     * Gets the version stored in the database file and the target version from the constructor;
     * only oldVersion steers the work, and newVersion is just logged. Each if below is keyed to
     * the version it produces: the block logged as version N runs when oldVersion is at most N -
     * 1. For example, with a stored version of 20 the first block to run is the one for version
     * 21, followed by every later block through 51, while the blocks for 2 through 20 are skipped.
     * Block order matters, because later blocks alter tables that earlier blocks may have just
     * created.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        Timber.i("Upgrading database schema from version %s to version %s", oldVersion, newVersion)
        // The whole chain sits inside one try, so a failure at any step, such as adding a column
        // that already exists, ends in the reset in the catch below rather than propagating out
        // with a half-migrated schema.
        try {
            // Version 2 is the only step tested with ==, which works because it is the first step.
            // A stored version of 1 satisfies every condition in this method and therefore runs
            // every block.
            if (oldVersion == 1) {
                //Events that were previewed
                Timber.i("Applying schema changes from version 2...")
                // EVENT is never created anywhere in this method, so this ALTER and every later
                // unguarded ALTER on EVENT rely on the table already being in the version-1
                // schema.
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'PREVIEW_CODE' TEXT")
                //Appointments schema changed, so drop and re-create the table
                AppointmentDao.dropTable(db, true)
                // Recreating through the DAO yields the current APPOINTMENT layout and discards
                // existing appointment rows; because of that, every later APPOINTMENT column
                // addition is guarded by oldVersion >= 2.
                AppointmentDao.createTable(db, true)
            }
            // HANDOUTS_INTRODUCED - 1 is 2, so this version-3 block runs for stored versions 1 and
            // 2.
            if (oldVersion <= HANDOUTS_INTRODUCED - 1) {
                //In version 3 we've added the handouts table and the member_centric_tenant_code
                Timber.i("Applying schema changes from version 3...")
                // dropTable with ifExists true and createTable with ifNotExists true let this pair
                // succeed whether or not a HANDOUT table is already present. The new table is
                // built from the DAO's current definition, which is why later HANDOUT changes
                // check oldVersion >= HANDOUTS_INTRODUCED.
                HandoutDao.dropTable(db, true)
                HandoutDao.createTable(db, true)
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'MEMBER_CENTRIC_TENANT_CODE' TEXT")
            }
            // The blocks from here through version 6 are written relative to HANDOUTS_INTRODUCED:
            // the constant itself produces version 4, + 1 produces version 5 and + 2 produces
            // version 6.
            if (oldVersion <= HANDOUTS_INTRODUCED) {
                Timber.i("Applying schema changes from version 4...")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'EVENT_ID' INTEGER")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'NAME' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'VERSION' TEXT")
                // DEFAULT 1 fills IS_ACTIVE with 1 on every existing SPEAKER row instead of
                // leaving it NULL.
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'IS_ACTIVE' INTEGER DEFAULT 1")
                // With no WHERE clause this clears LAST_VERSION on every EVENT row, not just a
                // selected one.
                db.execSQL("UPDATE 'EVENT' SET 'LAST_VERSION' = NULL")
            }
            if (oldVersion <= HANDOUTS_INTRODUCED + 1) {
                Timber.i("Applying schema changes from version 5...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'IS_SELECTED' INTEGER")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'MEMBER_CENTRIC_APP_NAME' TEXT")
            }
            if (oldVersion <= HANDOUTS_INTRODUCED + 2) {
                Timber.i("Applying schema changes from version 6...")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'BOOTH_NUMBER' INTEGER")
                // A plain CREATE INDEX has no IF NOT EXISTS, so this step relies on the index
                // being absent; the block only runs for stored versions up to 5.
                db.execSQL("CREATE INDEX IDX_EXHIBITOR_BOOTH_NUMBER ON EXHIBITOR (BOOTH_NUMBER);")
            }
            // INFO_ITEMS_INTRODUCED - 1 is 6, so this is the version-7 block; the next block,
            // keyed on the constant itself, produces version 8.
            if (oldVersion <= INFO_ITEMS_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 7...")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'EMAIL' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'PHONE' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'TWITTER' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'WEBSITE_URL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HAS_SPEAKER_AREA' INTEGER")
                //Schema was changed for the information table so drop and re-create it.
                InformationDao.dropTable(db, true)
                // Because INFORMATION is rebuilt here for stored versions up to 6, later
                // INFORMATION column additions require oldVersion >= INFO_ITEMS_INTRODUCED,
                // meaning a table that survived from version 7 or later.
                InformationDao.createTable(db, true)
            }
            if (oldVersion <= INFO_ITEMS_INTRODUCED) {
                Timber.i("Applying schema changes from version 8...")
                // SQLite's ALTER TABLE cannot add a UNIQUE constraint to an existing table, so
                // SESSION_SPEAKER is rebuilt by hand: create a new table with UNIQUE(SESSION_ID,
                // SPEAKER_ID) ON CONFLICT REPLACE, copy the rows into it, drop the old table, then
                // rename the new one into place.
                db.execSQL("CREATE TABLE 'SESSION_SPEAKER_TEMP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT " +
                        ", 'SESSION_ID' INTEGER, 'SPEAKER_ID' INTEGER,'SORT_ORDER' INTEGER, UNIQUE('SESSION_ID','SPEAKER_ID') ON CONFLICT REPLACE);")
                // The copy leaves out _id, so every row receives a fresh AUTOINCREMENT id. If the
                // old table held the same session and speaker pair more than once, ON CONFLICT
                // REPLACE keeps only the copy the SELECT yields last; for example rows (10, 4, 1)
                // and (10, 4, 3) collapse into a single row for session 10 and speaker 4.
                db.execSQL("INSERT INTO 'SESSION_SPEAKER_TEMP' (SESSION_ID, SPEAKER_ID, SORT_ORDER) SELECT SESSION_ID, SPEAKER_ID, SORT_ORDER FROM SESSION_SPEAKER")
                // The old table has to be gone before the rename, since RENAME TO fails while a
                // table named SESSION_SPEAKER still exists.
                SessionSpeakerDao.dropTable(db, true)
                // After the rename the table has the hand-written layout from the CREATE above
                // rather than the DAO's; SESSION_SPEAKER is never created from its DAO in this
                // method, so later changes to it, such as the version-46 column, are applied with
                // ALTER on top of this layout.
                db.execSQL("ALTER TABLE 'SESSION_SPEAKER_TEMP' RENAME TO 'SESSION_SPEAKER'")
                db.execSQL("ALTER TABLE 'FLOORPLAN' ADD COLUMN 'NEED_TO_DOWNLOAD' INTEGER")
            }
            // DYNAMIC_MENU_INTRODUCED - 1 is 8, so this is the version-9 block. The blocks that
            // follow, up to version 20, are keyed as DYNAMIC_MENU_INTRODUCED + k, which produces
            // version 10 + k.
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 9...")
                //Create the Nav Menu tables which are new in version 9
                NavMenuItemDao.dropTable(db, true)
                // NAV_MENU_ITEM comes out of this rebuild with every column the DAO currently
                // defines. For that reason every later ALTER on it is skipped unless oldVersion is
                // at least 9, because otherwise the column would be added a second time and SQLite
                // would reject the statement.
                NavMenuItemDao.createTable(db, true)
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED) {
                Timber.i("Applying schema changes from version 10...")
                db.execSQL("ALTER TABLE 'FLOORPLAN' ADD COLUMN 'MAP_ID' TEXT")
                db.execSQL("ALTER TABLE 'FLOORPLAN' ADD COLUMN 'DYNAMIC_MAP_PROVIDER' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'DEFAULT_MAP' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'CATCH_UP_FROM' INTEGER DEFAULT 1")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'CAUGHT_UP_THROUGH' TEXT")
                //Recreate the exhibitor booths table
                ExhibitorBoothDao.dropTable(db, true)
                // Existing booth rows are discarded whenever this block runs, for stored versions
                // up to 9.
                ExhibitorBoothDao.createTable(db, true)
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 1) {
                Timber.i("Applying schema changes from version 11...")
                // From a stored version of 8, the version-9 block has just built NAV_MENU_ITEM
                // with IS_ENTRY already in it, so 8 >= 9 fails and the ALTER is skipped. From 9 or
                // 10 the table predates IS_ENTRY and the column is added here.
                if (oldVersion >= DYNAMIC_MENU_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'NAV_MENU_ITEM' ADD COLUMN 'IS_ENTRY' INTEGER DEFAULT 0")
                }
                // The five tag tables are rebuilt together and come out empty for every stored
                // version up to 10; later changes to TAG are guarded on 11.
                TagGroupDao.dropTable(db, true)
                TagGroupDao.createTable(db, true)
                TagDao.dropTable(db, true)
                TagDao.createTable(db, true)
                SessionTagDao.dropTable(db, true)
                SessionTagDao.createTable(db, true)
                ExhibitorTagDao.dropTable(db, true)
                ExhibitorTagDao.createTable(db, true)
                SpeakerTagDao.dropTable(db, true)
                SpeakerTagDao.createTable(db, true)
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 2) {
                Timber.i("Applying schema changes from version 12...")
                BeaconDao.dropTable(db, true)
                BeaconDao.createTable(db, true)
                BeaconMessageDao.dropTable(db, true)
                BeaconMessageDao.createTable(db, true)
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HAS_BEACONS' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'VENUE_LATITUDE' INTEGER")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'VENUE_LONGITUDE' INTEGER")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'VENUE_REGION_RADIUS' INTEGER")
                // ALERT is altered without a guard, so it has to exist already for every stored
                // version that reaches this block, that is, up to 11.
                db.execSQL("ALTER TABLE 'ALERT' ADD COLUMN 'IS_ACTIVE' INTEGER DEFAULT 1")
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 3) {
                Timber.i("Applying schema changes from version 13...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'AUTHENTICATION' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'AUTH_INSTRUCTIONS' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'EXTERNAL_AUTH_LOGIN_URL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'EXTERNAL_AUTH_SUCCESS_URL' TEXT")
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 4) {
                Timber.i("Applying schema changes from version 14...")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'ICON_URL' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'SEARCH_KEYWORDS' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SEARCH_KEYWORDS' TEXT")
            }
            // Version-15 block. Besides the EVENT and TENANT columns, it rebuilds the profile,
            // identity, social, favorites, timeline and message tables. From here on a literal 15
            // in a guard means that these tables were carried over from the old database rather
            // than rebuilt in this run.
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 5) {
                Timber.i("Applying schema changes from version 15...")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'IS_PREVIEW' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HAS_SOCIAL' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SOCIAL_DIRECTORY_DEFAULT' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SOCIAL_MESSAGING_DEFAULT' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SOCIAL_DIRECTORY_CUSTOM1_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SOCIAL_DIRECTORY_CUSTOM2_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'IS_SELECTED_IN_API' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'TWITTER_TIMELINE_TYPE' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'TWITTER_TIMELINE_KEYWORD' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'TWITTER_TIMELINE_RESULTS_TYPE' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'TWITTER_TIMELINE_INCLUDE_REPLIES' INTEGER")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'TWITTER_TIMELINE_INCLUDE_RETWEETS' INTEGER")
                // TAG is rebuilt by the version-11 block for stored versions up to 10, so
                // SORT_LABEL and its index are only added to a TAG table that survived from 11 or
                // later, meaning stored versions 11 to 14.
                if (oldVersion >= 11) {
                    db.execSQL("ALTER TABLE 'TAG' ADD COLUMN 'SORT_LABEL' TEXT")
                    db.execSQL("CREATE INDEX IDX_TAG_SORT_LABEL ON TAG (SORT_LABEL);")
                }
                // Every table rebuilt from here to the end of this block is emptied for stored
                // versions up to 14, including user and social profiles and messages.
                UserProfileDao.dropTable(db, true)
                UserProfileDao.createTable(db, true)
                SocialProfileDao.dropTable(db, true)
                SocialProfileDao.createTable(db, true)
                ExternalIdentityProviderDao.dropTable(db, true)
                ExternalIdentityProviderDao.createTable(db, true)
                UserExternalIdentityDao.dropTable(db, true)
                UserExternalIdentityDao.createTable(db, true)
                SocialExternalIdentityDao.dropTable(db, true)
                SocialExternalIdentityDao.createTable(db, true)
                SocialParticipationDao.dropTable(db, true)
                SocialParticipationDao.createTable(db, true)
                MutedUserDao.dropTable(db, true)
                MutedUserDao.createTable(db, true)
                FavoritePersonDao.dropTable(db, true)
                FavoritePersonDao.createTable(db, true)
                SelectedTenantDao.dropTable(db, true)
                SelectedTenantDao.createTable(db, true)
                // TIMELINE_POST, TIMELINE_COMMENT and TIMELINE_LIKE are rebuilt again by the
                // version-18 block. A stored version of 14 or lower therefore recreates them twice
                // in one run, ending with the same empty tables.
                TimelinePostDao.dropTable(db, true)
                TimelinePostDao.createTable(db, true)
                TimelineCommentDao.dropTable(db, true)
                TimelineCommentDao.createTable(db, true)
                TimelineLikeDao.dropTable(db, true)
                TimelineLikeDao.createTable(db, true)
                EventItemLikeDao.dropTable(db, true)
                EventItemLikeDao.createTable(db, true)
                MessageDao.dropTable(db, true)
                MessageDao.createTable(db, true)
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 6) {
                Timber.i("Applying schema changes from version 16...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'IS_PREVIEW' INTEGER")
            }
            // The guard inside this version-17 block adds columns only to social tables that
            // already existed. Since the block needs oldVersion <= 16 and the guard needs
            // oldVersion >= 15, that means stored versions 15 and 16.
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 7) {
                Timber.i("Applying schema changes from version 17...")
                if (oldVersion >= 15) {
                    db.execSQL("ALTER TABLE 'TIMELINE_POST' ADD COLUMN 'IS_REMOVED' INTEGER DEFAULT 0")
                    db.execSQL("ALTER TABLE 'TIMELINE_COMMENT' ADD COLUMN 'IS_REMOVED' INTEGER DEFAULT 0")
                    db.execSQL("ALTER TABLE 'SOCIAL_PROFILE' ADD COLUMN 'HIDE_EMAIL' INTEGER DEFAULT 1")
                    db.execSQL("ALTER TABLE 'SOCIAL_PARTICIPATION' ADD COLUMN 'SHOW_EMAIL' INTEGER DEFAULT 0")
                    //Make sure all email addresses are stored lower case
                    db.execSQL("UPDATE SOCIAL_PROFILE SET EMAIL_ADDRESS = LOWER(EMAIL_ADDRESS)")
                    // Each of the three updates has no WHERE clause, so every row is rewritten.
                    // NULL addresses stay NULL, and SQLite's built-in LOWER only folds ASCII
                    // letters.
                    db.execSQL("UPDATE USER_PROFILE SET EMAIL_ADDRESS = LOWER(EMAIL_ADDRESS)")
                    db.execSQL("UPDATE FAVORITE_PERSON SET EMAIL_ADDRESS = LOWER(EMAIL_ADDRESS)")
                }
                // Unlike the guarded columns above, this one is added for every stored version up
                // to 16, since EVENT exists in all of them.
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SOCIAL_SHOW_EMAIL_DEFAULT' INTEGER DEFAULT 0")
                DashboardItemDao.dropTable(db, true)
                DashboardItemDao.createTable(db, true)
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 8) {
                Timber.i("Applying schema changes from version 18...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SESSION_CUSTOM1_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SESSION_CUSTOM2_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SPEAKER_CUSTOM1_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SPEAKER_CUSTOM2_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'EXHIBITOR_CUSTOM1_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'EXHIBITOR_CUSTOM2_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'CUSTOM1' TEXT")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'CUSTOM2' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'CUSTOM1' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'CUSTOM2' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'CUSTOM1' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'CUSTOM2' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'ADDRESS' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'FAX' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'FACEBOOK_URL' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'LINKEDIN_URL' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'TWITTER_URL' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'YOUTUBE_URL' TEXT")
                db.execSQL("ALTER TABLE 'HANDOUT' ADD COLUMN 'EXHIBITOR_ID' INTEGER")
                db.execSQL("ALTER TABLE 'HANDOUT' ADD COLUMN 'SPEAKER_ID' INTEGER")
                // HANDOUT exists here for every stored version, because the version-3 block
                // creates it for anything older. That is why these columns and indexes need no
                // guard.
                db.execSQL("CREATE INDEX IDX_HANDOUT_EXHIBITOR_ID ON HANDOUT (EXHIBITOR_ID);")
                db.execSQL("CREATE INDEX IDX_HANDOUT_SPEAKER_ID ON HANDOUT (SPEAKER_ID);")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'NOTES' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SOCIAL_TIMELINE_PAGE_SIZE' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SOCIAL_TIMELINE_CURSOR' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LAST_SOCIAL_TIMELINE_DISCONTINUITY' INTEGER")
                // All timeline and timeline-snapshot tables are rebuilt empty in this version-18
                // block, for stored versions up to 17.
                TimelinePostDao.dropTable(db, true)
                TimelinePostDao.createTable(db, true)
                TimelineCommentDao.dropTable(db, true)
                TimelineCommentDao.createTable(db, true)
                TimelineLikeDao.dropTable(db, true)
                TimelineLikeDao.createTable(db, true)
                TimelineSnapshotDao.dropTable(db, true)
                TimelineSnapshotDao.createTable(db, true)
                TimelineSnapshotPostDao.dropTable(db, true)
                TimelineSnapshotPostDao.createTable(db, true)
                TimelineSnapshotCommentDao.dropTable(db, true)
                TimelineSnapshotCommentDao.createTable(db, true)
                TimelineSnapshotLikeDao.dropTable(db, true)
                TimelineSnapshotLikeDao.createTable(db, true)
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 9) {
                Timber.i("Applying schema changes from version 19...")
                // Version 19 rebuilds only the snapshot post and comment tables. From a stored
                // version of 17 or lower, they were already rebuilt in the version-18 block just
                // above, so they are simply recreated again.
                TimelineSnapshotPostDao.dropTable(db, true)
                TimelineSnapshotPostDao.createTable(db, true)
                TimelineSnapshotCommentDao.dropTable(db, true)
                TimelineSnapshotCommentDao.createTable(db, true)
            }
            if (oldVersion <= DYNAMIC_MENU_INTRODUCED + 10) {
                Timber.i("Applying schema changes from version 20...")
                // APPOINTMENT is rebuilt from the DAO only when the stored version is 1, and in
                // that case it already has IS_READ_ONLY. Any stored version from 2 to 19 gets the
                // column here.
                if (oldVersion >= 2) {
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'IS_READ_ONLY' INTEGER DEFAULT 0")
                }
            }
            // BOLOGNA_INTRODUCED - 1 is 20, so this is the version-21 block; with a stored version
            // of 20 it is the first block that runs.
            if (oldVersion <= BOLOGNA_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 21...")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'LAST_UPDATED' INTEGER")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'PREVIEW_CODE' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'HAS_BOLOGNA' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'HAS_ADVERTISING' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'HAS_TWITTER' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'TWITTER_TIMELINE_TYPE' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'TWITTER_TIMELINE_KEYWORD' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'TWITTER_TIMELINE_RESULTS_TYPE' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'TWITTER_TIMELINE_INCLUDE_REPLIES' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'TWITTER_TIMELINE_INCLUDE_RETWEETS' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'HAS_MEMBER_CENTRIC' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'MEMBER_CENTRIC_APP_NAME' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'MEMBER_CENTRIC_PACKAGE_ID' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'MEMBER_CENTRIC_TENANT_CODE' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'MEMBER_CENTRIC_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'MEMBER_CENTRIC_ICON_URL' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'MEMBER_CENTRIC_PLAY_STORE_URL' TEXT")
                // INFORMATION was rebuilt by the version-7 block for stored versions up to 6, so
                // only tables carried over from version 7 or later get these four columns.
                if (oldVersion >= INFO_ITEMS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'INFORMATION' ADD COLUMN 'INFORMATION_TYPE' TEXT")
                    db.execSQL("ALTER TABLE 'INFORMATION' ADD COLUMN 'CUSTOM1' TEXT")
                    db.execSQL("ALTER TABLE 'INFORMATION' ADD COLUMN 'CUSTOM2' TEXT")
                    db.execSQL("ALTER TABLE 'INFORMATION' ADD COLUMN 'EXTRACTED_CONTENT' TEXT")
                }
                // TENANT_NAV_MENU_ITEM and TENANT_NAV_MENU_ITEM_GROUP are created in this block,
                // which is why later changes to either of them check oldVersion >= 21.
                TenantNavMenuItemDao.dropTable(db, true)
                TenantNavMenuItemDao.createTable(db, true)
                TenantNavMenuItemGroupDao.dropTable(db, true)
                TenantNavMenuItemGroupDao.createTable(db, true)
                EventPushPreferencesDao.dropTable(db, true)
                EventPushPreferencesDao.createTable(db, true)
                QueuedRequestDao.dropTable(db, true)
                QueuedRequestDao.createTable(db, true)
            }
            // Version-22 block; it creates the tenant social profile, alert and push preference
            // tables, and later changes to them are guarded on 22.
            if (oldVersion <= BOLOGNA_INTRODUCED) {
                Timber.i("Applying schema changes from version 22...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LOCKED_MENU_INSTRUCTIONS' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SESSION_RESOURCE_REQUIREMENT_ID' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SPEAKER_RESOURCE_REQUIREMENT_ID' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'EXHIBITOR_RESOURCE_REQUIREMENT_ID' TEXT")
                // The literal 9 is the same value as DYNAMIC_MENU_INTRODUCED, so this applies the
                // NAV_MENU_ITEM rule: only a table carried over from version 9 or later gets the
                // new columns.
                if (oldVersion >= 9) {
                    db.execSQL("ALTER TABLE 'NAV_MENU_ITEM' ADD COLUMN 'VISIBILITY' TEXT")
                    db.execSQL("ALTER TABLE 'NAV_MENU_ITEM' ADD COLUMN 'ACCESS_REQUIREMENTS' TEXT")
                }
                UserRoleDao.dropTable(db, true)
                UserRoleDao.createTable(db, true)
                // The block needs oldVersion <= 21 and the guard needs >= 21, so this runs only
                // for a stored version of exactly 21. For 20 or lower, the version-21 block has
                // just built TENANT_NAV_MENU_ITEM with these columns included.
                if (oldVersion >= 21) {
                    db.execSQL("ALTER TABLE 'TENANT_NAV_MENU_ITEM' ADD COLUMN 'VISIBILITY' TEXT")
                    db.execSQL("ALTER TABLE 'TENANT_NAV_MENU_ITEM' ADD COLUMN 'ACCESS_REQUIREMENTS' TEXT")
                }
                // MESSAGE is created by the version-15 block, so TENANT_ID is added only for
                // stored versions 15 to 21.
                if (oldVersion >= 15) {
                    db.execSQL("ALTER TABLE 'MESSAGE' ADD COLUMN 'TENANT_ID' INTEGER")
                }
                // TENANT_SOCIAL_PROFILE, TENANT_ALERT and TENANT_PUSH_PREFERENCES are created
                // here; later columns on the first two are guarded by oldVersion >= 22.
                TenantSocialProfileDao.dropTable(db, true)
                TenantSocialProfileDao.createTable(db, true)
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'ALERTS_LATEST_VERSION' TEXT")
                TenantAlertDao.dropTable(db, true)
                TenantAlertDao.createTable(db, true)
                TenantPushPreferencesDao.dropTable(db, true)
                TenantPushPreferencesDao.createTable(db, true)
            }
            if (oldVersion <= BOLOGNA_INTRODUCED + 1) {
                Timber.i("Applying schema changes from version 23...")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'IS_BRANDED' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'APP_ICON_IDENTIFIER' TEXT")
                // SELECTED_TENANT comes from the version-15 block, so the column is added only for
                // stored versions 15 to 22.
                if (oldVersion >= 15) {
                    db.execSQL("ALTER TABLE 'SELECTED_TENANT' ADD COLUMN 'HAS_SHOWN_WIDGET_ONBOARDING' INTEGER DEFAULT 0")
                }
                // WIDGET and DASHBOARD_WIDGET_ITEM are created or emptied here for every stored
                // version up to 22.
                WidgetDao.dropTable(db, true)
                WidgetDao.createTable(db, true)
                DashboardWidgetItemDao.dropTable(db, true)
                DashboardWidgetItemDao.createTable(db, true)
            }
            if (oldVersion <= BOLOGNA_INTRODUCED + 2) {
                Timber.i("Applying schema changes from version 24...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'CHILD_SESSIONS_LABEL' TEXT")
                // DEFAULT 0 gives every existing session 0 in PARENT_SESSION_ID instead of NULL.
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'PARENT_SESSION_ID' INTEGER DEFAULT 0")
            }
            // CUSTOM_LISTS_INTRODUCED - 1 is 24, so this is the version-25 block. It builds the
            // custom list tables from their DAOs, which is why later changes to
            // CUSTOM_LIST_DEFINITION and CUSTOM_LIST_ITEM check for 25, either as a literal or as
            // CUSTOM_LISTS_INTRODUCED.
            if (oldVersion <= CUSTOM_LISTS_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 25...")
                CustomListDefinitionDao.dropTable(db, true)
                CustomListDefinitionDao.createTable(db, true)
                CustomListItemDao.dropTable(db, true)
                CustomListItemDao.createTable(db, true)
                CustomListItemTagDao.dropTable(db, true)
                CustomListItemTagDao.createTable(db, true)
                EventItemTypeDao.dropTable(db, true)
                EventItemTypeDao.createTable(db, true)
                // Same NAV_MENU_ITEM rule: a table built in this run by the version-9 block
                // already has LIST_DEFINITION_ID.
                if (oldVersion >= DYNAMIC_MENU_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'NAV_MENU_ITEM' ADD COLUMN 'LIST_DEFINITION_ID' TEXT")
                }
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'RELATED_CUSTOM_ITEM_IDS' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'RELATED_CUSTOM_ITEM_IDS' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'RELATED_CUSTOM_ITEM_IDS' TEXT")
            }
            // Version-26 block; it creates EVENT_TERMINOLOGY, so later changes to that table are
            // guarded on 26.
            if (oldVersion <= CUSTOM_LISTS_INTRODUCED) {
                Timber.i("Applying schema changes from version 26...")
                EventTerminologyDao.dropTable(db, true)
                EventTerminologyDao.createTable(db, true)
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'PROFILE_ACCESS_ROLE_ID' TEXT")
                // The block needs oldVersion <= 25 and the guard needs >= 25, so this runs only
                // for a stored version of exactly 25.
                if (oldVersion >= 25) {
                    //Existing custom list item tables need the search keywords column added
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'SEARCH_KEYWORDS' TEXT")
                }
            }
            // Version-27 block; each guard below names the block that created the table being
            // altered.
            if (oldVersion <= CUSTOM_LISTS_INTRODUCED + 1) {
                Timber.i("Applying schema changes from version 27...")
                if (oldVersion >= 15) {
                    db.execSQL("ALTER TABLE 'USER_PROFILE' ADD COLUMN 'EMAIL_HASH' TEXT")
                    db.execSQL("ALTER TABLE 'SOCIAL_PROFILE' ADD COLUMN 'EMAIL_HASH' TEXT")
                }
                // TENANT_SOCIAL_PROFILE comes from the version-22 block, so EMAIL_HASH and its
                // index are added here only for stored versions 22 to 26. Older databases already
                // received the column when that block built the table.
                if (oldVersion >= 22) {
                    db.execSQL("ALTER TABLE 'TENANT_SOCIAL_PROFILE' ADD COLUMN 'EMAIL_HASH' TEXT")
                    db.execSQL("CREATE INDEX IDX_TENANT_SOCIAL_PROFILE_EMAIL_HASH ON TENANT_SOCIAL_PROFILE (EMAIL_HASH);")
                }
                // FAVORITE_PERSON is emptied here for every stored version up to 26, including
                // databases whose FAVORITE_PERSON was already rebuilt by the version-15 block
                // earlier in the same run.
                FavoritePersonDao.dropTable(db, true)
                FavoritePersonDao.createTable(db, true)
            }
            if (oldVersion <= CUSTOM_LISTS_INTRODUCED + 2) {
                Timber.i("Applying schema changes from version 28...")
                // Both link tables are created with raw SQL in the same shape as the
                // SESSION_SPEAKER rebuild, with a UNIQUE pair and ON CONFLICT REPLACE, so
                // inserting a pair that already exists replaces the old row. There is no IF NOT
                // EXISTS, so these statements expect the tables to be absent; the block runs only
                // for stored versions up to 27.
                db.execSQL("CREATE TABLE 'SESSION_EXHIBITOR' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT , 'SESSION_ID' INTEGER, 'EXHIBITOR_ID' INTEGER,'SORT_ORDER' INTEGER, UNIQUE('SESSION_ID','EXHIBITOR_ID') ON CONFLICT REPLACE);")
                db.execSQL("CREATE TABLE 'SPEAKER_EXHIBITOR' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT , 'SPEAKER_ID' INTEGER, 'EXHIBITOR_ID' INTEGER,'SORT_ORDER' INTEGER, UNIQUE('SPEAKER_ID','EXHIBITOR_ID') ON CONFLICT REPLACE);")
            }
            // PAGED_DIRECTORY_INTRODUCED - 1 is 28, so this is the version-29 block. The blocks
            // after it are keyed as PAGED_DIRECTORY_INTRODUCED + k, producing version 30 + k, up
            // to version 32.
            if (oldVersion <= PAGED_DIRECTORY_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 29...")
                EventDirectoryEntryDao.dropTable(db, true)
                EventDirectoryEntryDao.createTable(db, true)
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LAST_DIRECTORY_VERSION' TEXT")
            }
            if (oldVersion <= PAGED_DIRECTORY_INTRODUCED) {
                Timber.i("Applying schema changes from version 30...")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'LATEST_LOCAL_CONTENT_VERSION' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'LATEST_SERVER_CONTENT_VERSION' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'CHANGES_AFTER_VERSION' TEXT")
                if (oldVersion >= 21) {
                    db.execSQL("ALTER TABLE 'TENANT_NAV_MENU_ITEM' ADD COLUMN 'LIST_DEFINITION_ID' TEXT")
                }
                // The version-25 block builds both custom list tables with their current columns
                // when the stored version is 24 or lower. These columns and indexes are therefore
                // only added for stored versions 25 to 29.
                if (oldVersion >= 25) {
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_DEFINITION' ADD COLUMN 'TENANT_ID' INTEGER")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_DEFINITION' ADD COLUMN 'HIDE_TIME_COMPONENTS' INTEGER DEFAULT 0")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_DEFINITION' ADD COLUMN 'DEFAULT_TIME_ZONE' TEXT")
                    db.execSQL("CREATE INDEX IDX_CUSTOM_LIST_DEF_EVENTID ON CUSTOM_LIST_DEFINITION (EVENT_ID);")
                    db.execSQL("CREATE INDEX IDX_CUSTOM_LIST_DEF_TENANTID ON CUSTOM_LIST_DEFINITION (TENANT_ID);")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'TENANT_ID' INTEGER")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'OVERRIDE_TIME_ZONE' TEXT")
                    db.execSQL("CREATE INDEX IDX_CUSTOM_LIST_ITEM_DEFID ON CUSTOM_LIST_ITEM (LIST_DEFINITION_ID);")
                }
                if (oldVersion >= 15) {
                    // EXTERNAL_IDENTITY_PROVIDER comes from the version-15 block, so HELP_URL is
                    // added only for stored versions 15 to 29.
                    db.execSQL("ALTER TABLE 'EXTERNAL_IDENTITY_PROVIDER' ADD COLUMN 'HELP_URL' TEXT")
                }
                // TENANT_RESOURCE is created by this version-30 block, and the later IS_GATEWAY
                // guard refers to it as PAGED_DIRECTORY_INTRODUCED + 1.
                TenantResourceDao.dropTable(db, true)
                TenantResourceDao.createTable(db, true)
            }
            if (oldVersion <= PAGED_DIRECTORY_INTRODUCED + 1) {
                Timber.i("Applying schema changes from version 31...")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'LOCKED_MENU_INSTRUCTIONS' TEXT")
            }
            if (oldVersion <= PAGED_DIRECTORY_INTRODUCED + 2) {
                Timber.i("Applying schema changes from version 32...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'THEME_IDENTIFIER' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SIGNATURE_PHOTO_IDENTIFIER' TEXT")
            }
            // ORGANIZATION_IDENTITY_SOURCES_INTRODUCED - 1 is 32, so this is the version-33 block.
            // After it, the constant + k produces version 34 + k, up to version 41.
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 33...")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'USER_HAS_IDENTITIES' INTEGER DEFAULT 0")
                IdentitySourceDao.dropTable(db, true)
                IdentitySourceDao.createTable(db, true)
                OrgExternalIdentityDao.dropTable(db, true)
                OrgExternalIdentityDao.createTable(db, true)
                // IS_GATEWAY goes onto each table that existed before this run. Each guard names
                // the version whose block creates or rebuilds that table: HANDOUT 3, INFORMATION
                // 7, NAV_MENU_ITEM 9, TENANT_NAV_MENU_ITEM 21, TENANT_RESOURCE 30.
                if (oldVersion >= HANDOUTS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'HANDOUT' ADD COLUMN 'IS_GATEWAY' INTEGER DEFAULT 0")
                }
                if (oldVersion >= INFO_ITEMS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'INFORMATION' ADD COLUMN 'IS_GATEWAY' INTEGER DEFAULT 0")
                }
                if (oldVersion >= DYNAMIC_MENU_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'NAV_MENU_ITEM' ADD COLUMN 'IS_GATEWAY' INTEGER DEFAULT 0")
                }
                if (oldVersion >= 21) {
                    db.execSQL("ALTER TABLE 'TENANT_NAV_MENU_ITEM' ADD COLUMN 'IS_GATEWAY' INTEGER DEFAULT 0")
                }
                // PAGED_DIRECTORY_INTRODUCED + 1 evaluates to 30. With a stored version of 29, the
                // version-30 block has just built TENANT_RESOURCE with IS_GATEWAY included, so 29
                // >= 30 fails and the ALTER is skipped.
                if (oldVersion >= PAGED_DIRECTORY_INTRODUCED + 1) {
                    db.execSQL("ALTER TABLE 'TENANT_RESOURCE' ADD COLUMN 'IS_GATEWAY' INTEGER DEFAULT 0")
                }
            }
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED) {
                Timber.i("Applying schema changes from version 34...")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'RELATIONSHIP_TYPE' TEXT")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'CHILD_SESSION_IDS' TEXT")
                // CUSTOM_LIST_DEFINITION exists unbuilt-in-this-run only for stored versions 25
                // and up, so the two columns are added for stored versions 25 to 33.
                if (oldVersion >= CUSTOM_LISTS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_DEFINITION' ADD COLUMN 'IS_GROUPED' INTEGER DEFAULT 1")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_DEFINITION' ADD COLUMN 'HIDE_DETAILS' INTEGER DEFAULT 0")
                }
                // The three tenant tag tables are created or emptied here for every stored version
                // up to 33.
                TenantTagDao.dropTable(db, true)
                TenantTagDao.createTable(db, true)
                TenantTagGroupDao.dropTable(db, true)
                TenantTagGroupDao.createTable(db, true)
                TenantCustomListItemTagDao.dropTable(db, true)
                TenantCustomListItemTagDao.createTable(db, true)
            }
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED + 1) {
                Timber.i("Applying schema changes from version 35...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'TIME_DISPLAY' TEXT")
            }
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED + 2) {
                Timber.i("Applying schema changes from version 36...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SESSION_RESOURCE_ACCESS_INSTRUCTIONS' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SPEAKER_RESOURCE_ACCESS_INSTRUCTIONS' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'EXHIBITOR_RESOURCE_ACCESS_INSTRUCTIONS' TEXT")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'VIDEO_CONTENT_URL' TEXT")
                // Same custom list rule; stored versions 25 to 35 get this column.
                if (oldVersion >= CUSTOM_LISTS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_DEFINITION' ADD COLUMN 'RESOURCE_ACCESS_INSTRUCTIONS' TEXT")
                }
            }
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED + 3) {
                Timber.i("Applying schema changes from version 37...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'SHOW_EXHIBITOR_CUSTOM_SORTING' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'EXHIBITOR_CUSTOM_SORTING_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HIDE_SECTIONS_EXHIBITOR_CUSTOM_SORTING' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'SORTING' TEXT")
                // HANDOUT was built with SORT_ORDER by the version-3 block for stored versions
                // below 3, so only stored versions 3 to 36 get the column here.
                if (oldVersion >= HANDOUTS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'HANDOUT' ADD COLUMN 'SORT_ORDER' INTEGER")
                }
            }
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED + 4) {
                Timber.i("Applying schema changes from version 38...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LOCKED_ITEM_INSTRUCTIONS' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'SCHEDULE_APPOINTMENT_URL' TEXT")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'VISIBILITY' TEXT")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'ACCESS_REQUIREMENTS' TEXT")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'LOCKED_ITEM_INSTRUCTIONS' TEXT")
            }
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED + 5) {
                Timber.i("Applying schema changes from version 39...")
                // TENANT_ALERT comes from the version-22 block, so stored versions 22 to 38 get
                // the column here.
                if (oldVersion >= 22) {
                    db.execSQL("ALTER TABLE 'TENANT_ALERT' ADD COLUMN 'ACCESS_REQUIREMENTS' TEXT")
                }
            }
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED + 6) {
                Timber.i("Applying schema changes from version 40...")
                // EVENT_TERMINOLOGY is created by the version-26 block for stored versions up to
                // 25, so the column is added only for stored versions 26 to 39.
                if (oldVersion >= 26) {
                    db.execSQL("ALTER TABLE 'EVENT_TERMINOLOGY' ADD COLUMN 'EXHIBITOR_PROPERTY_CONTACT' TEXT")
                }
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'VIDEO_ADDITIONAL_TEXT' TEXT")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'VIDEO_BUTTON_LABEL' TEXT")
            }
            // Version-41 block, the last one keyed on ORGANIZATION_IDENTITY_SOURCES_INTRODUCED;
            // SPEAKER and EXHIBITOR exist for every stored version, so none of these columns are
            // guarded.
            if (oldVersion <= ORGANIZATION_IDENTITY_SOURCES_INTRODUCED + 7) {
                Timber.i("Applying schema changes from version 41...")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'FACEBOOK_URL' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'INSTAGRAM_URL' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'LINKEDIN_URL' TEXT")
                db.execSQL("ALTER TABLE 'SPEAKER' ADD COLUMN 'YOUTUBE_URL' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'BRANDING_IMAGE_URL' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'VIDEO_CONTENT_URL' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'VIDEO_BUTTON_LABEL' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'ADVERTISEMENT_ID' INTEGER")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'ADVERTISEMENT_IMAGE_URL' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'ADVERTISEMENT_CLICKTHROUGH_URL' TEXT")
            }
            // CONTACTLESS_INTRODUCED - 1 is 41, so this is the version-42 block. It creates
            // CONTACTLESS_INTERACTION and EVENT_BAG_ITEM, so later changes to those tables are
            // guarded on 42.
            if (oldVersion <= CONTACTLESS_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 42...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HAS_BUSINESS_CARDS' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HAS_SESSION_CHECKIN' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HAS_LEAD_GENERATION' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'USER_BARCODE_PAYLOAD' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'EXHIBITOR_REPRESENTATION' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LAST_EVENT_BAG_VERSION' TEXT")
                db.execSQL("ALTER TABLE 'EXHIBITOR' ADD COLUMN 'HAS_LEAD_GENERATION' INTEGER")
                ContactlessInteractionDao.dropTable(db, true)
                ContactlessInteractionDao.createTable(db, true)
                EventBagItemDao.dropTable(db, true)
                EventBagItemDao.createTable(db, true)
            }
            if (oldVersion <= CONTACTLESS_INTRODUCED) {
                Timber.i("Applying schema changes from version 43...")
                // The outer test is oldVersion <= 42 and this one is oldVersion >= 42, so the two
                // columns are added only when the stored version is exactly 42. From 41 or lower,
                // the block just above has already built both tables with OTHER_EMAIL_HASH.
                if (oldVersion >= CONTACTLESS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'CONTACTLESS_INTERACTION' ADD COLUMN 'OTHER_EMAIL_HASH' TEXT")
                    db.execSQL("ALTER TABLE 'EVENT_BAG_ITEM' ADD COLUMN 'OTHER_EMAIL_HASH' TEXT")
                }
            }
            // GAMIFIED_LEADERBOARD_INTRODUCED - 1 is 43, so this is the version-44 block. Versions
            // 45 through 49 are keyed the same way, each on its own constant minus 1. The
            // version-50 block uses ENGAGEFULLY_NEXT_INTRODUCED itself, and version 51 returns to
            // HOSTED_APPOINTMENTS_INTRODUCED - 1.
            if (oldVersion <= GAMIFIED_LEADERBOARD_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 44...")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HAS_GAMIFICATION' INTEGER DEFAULT 0")
                GameLeaderboardConfigurationDao.dropTable(db, true)
                GameLeaderboardConfigurationDao.createTable(db, true)
                GameLeaderboardUserScoresDao.dropTable(db, true)
                GameLeaderboardUserScoresDao.createTable(db, true)
                GameLeaderboardRankingDao.dropTable(db, true)
                GameLeaderboardRankingDao.createTable(db, true)
            }
            if (oldVersion <= SESSION_REMINDERS_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 45...")
                // Both reminder columns default to 0 on existing sessions, for every stored
                // version up to 44.
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'REMINDER_MODIFIED' INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'SESSION' ADD COLUMN 'REMINDER_REQUEST_CODE' INTEGER DEFAULT 0")
            }
            if (oldVersion <= SPEAKER_DESIGNATIONS_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 46...")
                SpeakerDesignationDao.dropTable(db, true)
                SpeakerDesignationDao.createTable(db, true)
                // SESSION_SPEAKER is never created from its DAO here, and version 8 rebuilt it
                // from hand-written SQL, so every stored version up to 45 gets this column by
                // ALTER. Existing links receive 0 as their designation.
                db.execSQL("ALTER TABLE 'SESSION_SPEAKER' ADD COLUMN 'SPEAKER_DESIGNATION_ID' INTEGER DEFAULT 0")
            }
            if (oldVersion <= DIAGNOSTIC_LOGGING_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 47...")
                // DIAGNOSTIC_EVENT is created or emptied for every stored version up to 46.
                DiagnosticEventDao.dropTable(db, true)
                DiagnosticEventDao.createTable(db, true)
            }
            if (oldVersion <= EXHIBITOR_LEADS_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 48...")
                // CONTACTLESS_INTERACTION was built by the version-42 block for stored versions up
                // to 41, so these three columns are only added for stored versions 42 to 47.
                if (oldVersion >= CONTACTLESS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'CONTACTLESS_INTERACTION' ADD COLUMN 'LABEL' TEXT")
                    db.execSQL("ALTER TABLE 'CONTACTLESS_INTERACTION' ADD COLUMN 'STARTED_EDITING_ON' INTEGER")
                    db.execSQL("ALTER TABLE 'CONTACTLESS_INTERACTION' ADD COLUMN 'STARTED_RECORDING_ON' INTEGER")
                }
                // EXHIBITOR_LEAD is created or emptied for every stored version up to 47.
                ExhibitorLeadDao.dropTable(db, true)
                ExhibitorLeadDao.createTable(db, true)
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LAST_EXHIBITOR_LEADS_VERSION' TEXT")
            }
            // Version-49 block; the TENANT columns need no guard, since TENANT exists for every
            // stored version that reaches this point.
            if (oldVersion <= ENGAGEFULLY_NEXT_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 49...")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'ABBREVIATION' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'ABOUT_CONTENT' TEXT")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'MAX_EVENTS' INTEGER")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'DISPLAY_PAST_EVENTS' INTEGER")
                db.execSQL("ALTER TABLE 'TENANT' ADD COLUMN 'HOME_SCREEN_SECTIONS' TEXT")
                // TENANT_NAV_MENU_ITEM_GROUP dates from the version-21 block and CUSTOM_LIST_ITEM
                // from the version-25 block. Each guard adds columns only to a table that was
                // carried over rather than built in this run.
                if (oldVersion >= 21) {
                    db.execSQL("ALTER TABLE 'TENANT_NAV_MENU_ITEM_GROUP' ADD COLUMN 'GROUP_COLOR' TEXT")
                }
                if (oldVersion >= 25) {
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'IMPRESSION_IMAGE_URL' TEXT")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'DETAIL_IMAGE_URL' TEXT")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'ACTION_URL' TEXT")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'ACTION_LABEL' TEXT")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'SORT_ORDER' INTEGER")
                }
                // TENANT_NAV_MENU_ITEM_SHORTCUT is created or emptied for every stored version up
                // to 48.
                TenantNavMenuItemShortcutDao.dropTable(db, true)
                TenantNavMenuItemShortcutDao.createTable(db, true)
            }
            if (oldVersion <= ENGAGEFULLY_NEXT_INTRODUCED) {
                Timber.i("Applying schema changes from version 50...")
                // CUSTOM_LISTS_INTRODUCED is 25, so stored versions 25 to 49 get these three
                // columns, and anything older already has them from the version-25 rebuild.
                if (oldVersion >= CUSTOM_LISTS_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'VISIBILITY' TEXT")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'ACCESS_REQUIREMENTS' TEXT")
                    db.execSQL("ALTER TABLE 'CUSTOM_LIST_ITEM' ADD COLUMN 'LOCKED_ITEM_INSTRUCTIONS' TEXT")
                }
            }
            // HOSTED_APPOINTMENTS_INTRODUCED - 1 is 50, so this is the version-51 block and the
            // last one, and it runs for every stored version below 51. A further schema version
            // needs its own block after this one keyed on oldVersion <= 51, plus the same number
            // in the superclass constructor and the onCreate log message.
            if (oldVersion <= HOSTED_APPOINTMENTS_INTRODUCED - 1) {
                Timber.i("Applying schema changes from version 51...")
                // SQLite accepts BOOLEAN as a column type name and gives it numeric affinity.
                // Unlike most flags here it has no DEFAULT, so existing events hold NULL in this
                // column.
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'HAS_HOSTED_APPOINTMENTS' BOOLEAN")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LAST_APPOINTMENT_HOSTS_VERSION' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LAST_APPOINTMENT_ELIGIBLE_ATTENDEES_VERSION' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LAST_APPOINTMENT_UNAVAILABLE_TIME_SLOTS_VERSION' TEXT")
                db.execSQL("ALTER TABLE 'EVENT' ADD COLUMN 'LAST_APPOINTMENT_OCCUPIED_TIME_SLOTS_VERSION' TEXT")
                // Same NAV_MENU_ITEM rule as the earlier blocks: a table built in this run already
                // has the column.
                if (oldVersion >= DYNAMIC_MENU_INTRODUCED) {
                    db.execSQL("ALTER TABLE 'NAV_MENU_ITEM' ADD COLUMN 'HOSTED_APPOINTMENT_CONFIGURATION_ID' TEXT")
                }
                // APPOINTMENT is rebuilt from its DAO only for a stored version of 1, which
                // already includes all these columns. Every other stored version gets them here,
                // with IS_CANCELED, IS_HIDDEN and SEEN defaulting to 0 on existing appointments.
                if (oldVersion >= 2) {
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'APPOINTMENT_TYPE' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOSTED_APPOINTMENT_CONFIGURATION_ID' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOST_USER_ID' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOST_GIVEN_NAME' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOST_FAMILY_NAME' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOST_TITLE' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOST_ORGANIZATION' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOST_PHOTO_URL' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOST_LOGO_URL' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'HOST_EXHIBITOR_ID' INTEGER")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'IS_CANCELED' INTEGER DEFAULT 0")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'CANCELLATION_TEXT' TEXT")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'IS_HIDDEN' INTEGER DEFAULT 0")
                    db.execSQL("ALTER TABLE 'APPOINTMENT' ADD COLUMN 'SEEN' INTEGER DEFAULT 0")
                }
                // All nine hosted appointment tables are created or emptied for every stored
                // version below 51.
                HostedAppointmentConfigurationDao.dropTable(db, true)
                HostedAppointmentConfigurationDao.createTable(db, true)
                HostedAppointmentHoursDao.dropTable(db, true)
                HostedAppointmentHoursDao.createTable(db, true)
                HostedAppointmentUnavailableTimeSlotDao.dropTable(db, true)
                HostedAppointmentUnavailableTimeSlotDao.createTable(db, true)
                HostedAppointmentOccupiedTimeSlotDao.dropTable(db, true)
                HostedAppointmentOccupiedTimeSlotDao.createTable(db, true)
                HostedAppointmentInvitationDao.dropTable(db, true)
                HostedAppointmentInvitationDao.createTable(db, true)
                HostedAppointmentInvitationConfigDao.dropTable(db, true)
                HostedAppointmentInvitationConfigDao.createTable(db, true)
                HostedAppointmentHostDao.dropTable(db, true)
                HostedAppointmentHostDao.createTable(db, true)
                HostedAppointmentAttendeeDao.dropTable(db, true)
                HostedAppointmentAttendeeDao.createTable(db, true)
                HostedAppointmentEligibleAttendeeDao.dropTable(db, true)
                HostedAppointmentEligibleAttendeeDao.createTable(db, true)
            }
            // Reached only when every block that applied ran without throwing.
            Timber.i("Schema upgrade completed successfully!")
        } catch (e: Exception) {
            // Any exception from any block lands here, including one thrown partway through a
            // block, so at this point the schema can mix changes from several versions.
            Timber.e(e, "Exception caught while attempting to perform schema upgrade")
            Timber.w("Resetting database schema (dropping all tables)...")
            // dropTable runs with ifExists true for every DAO table, whether or not the failed
            // step had created it yet; all rows in those tables are lost.
            DaoMaster.dropAllTables(db, true)
            // onCreate then builds the current schema from scratch. Because the exception is not
            // rethrown, onUpgrade returns normally and SQLiteOpenHelper records the database as
            // version 51, now holding empty tables.
            onCreate(db)
        }
    }

    /**
     * Constants such as HANDOUTS_INTRODUCED (3) and CUSTOM_LISTS_INTRODUCED (25) give the version
     * whose block first builds a feature's tables or columns. onUpgrade combines them with small
     * offsets: a block keyed as CONSTANT - 1 produces that version, and CONSTANT + k produces
     * version CONSTANT + k + 1. The same constants appear in oldVersion >= guards to ask whether a
     * table was carried over. Changing a value therefore shifts which stored versions every
     * dependent block and guard accepts, so the values have to stay equal to the versions recorded
     * in existing databases.
     */
    companion object {
        /**
         * The schema version at which handouts were introduced
         */
        private const val HANDOUTS_INTRODUCED = 3

        /**
         * An earlier schema version at which various social features were introduced
         */
        private const val SOCIAL_FEATURES_INTRODUCED = 15

        /**
         * The schema version at which information items were introduced
         */
        private const val INFO_ITEMS_INTRODUCED = 7

        /**
         * The schema version at which dynamic menu items were introduced
         */
        private const val DYNAMIC_MENU_INTRODUCED = 9

        /**
         * The schema version at which Bologna database changes were introduced
         */
        private const val BOLOGNA_INTRODUCED = 21

        /**
         * The schema version at which messaging, alerts, and notification scheduling were introduced
         */
        private const val BOLOGNA_MESSAGING_ALERTS_AND_NOTIFICATIONS_INTRODUCED = 22

        /**
         * The schema version at which custom lists were introduced
         */
        private const val CUSTOM_LISTS_INTRODUCED = 25

        /**
         * The schema version at which Bologna custom list changes were introduced
         */
        private const val BOLOGNA_CUSTOM_LISTS_INTRODUCED = 30

        /**
         * The schema version at which paged directory was introduced.
         */
        private const val PAGED_DIRECTORY_INTRODUCED = 29

        /**
         * Initial database changes made for events with access restrictions applied
         */
        private const val BOLOGNA_ACCESS_RESTRICTIONS_INTRODUCED = 31

        /**
         * Initial database changes for organization identity sources
         */
        private const val ORGANIZATION_IDENTITY_SOURCES_INTRODUCED = 33

        /**
         * Database changes for contactless functionality
         */
        private const val CONTACTLESS_INTRODUCED = 42

        /**
         * Database changes for gamified leaderboard
         */
        private const val GAMIFIED_LEADERBOARD_INTRODUCED = 44

        /**
         * Database changes for session reminders
         */
        private const val SESSION_REMINDERS_INTRODUCED = 45

        /**
         * Database changes for speaker designations
         */
        private const val SPEAKER_DESIGNATIONS_INTRODUCED = 46

        /**
         * Database changes for diagnostic event logging
         */
        private const val DIAGNOSTIC_LOGGING_INTRODUCED = 47

        /**
         * Database changes for exhibitor leads
         */
        private const val EXHIBITOR_LEADS_INTRODUCED = 48

        /**
         * Database changes for the Engagefully Next content update
         */
        private const val ENGAGEFULLY_NEXT_INTRODUCED = 49

        /**
         * Database change for hosted appointments
         */
        private const val HOSTED_APPOINTMENTS_INTRODUCED = 51
    }
}
