/*
 * Maps Tenant objects to rows of one SQLite table and back, for the greenDAO base class
 * AbstractDao, keyed by a Long id. The Properties ordinals, the column order in createTable, the
 * 1-based parameter indices in both bindValues methods and the cursor offsets in both readEntity
 * methods all describe the same 39 columns in the same order. A column that is added, removed or
 * moved must therefore change all of them together. Writes go through bindValues and reads go
 * through readKey and readEntity. After an insert, updateKeyAfterInsert copies the row id back
 * into the entity, and loaded entities receive the DaoSession held here through attachEntity.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Tenant;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TENANT".
*/
public class TenantDao extends AbstractDao<Tenant, Long> {

    /**
     * Table name as it appears, quoted, in the SQL below; createTable and dropTable write the same
     * literal themselves rather than reading this constant, so the two must be kept equal by hand.
     */
    public static final String TABLENAME = "TENANT";

    /**
     * Properties of entity Tenant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the column name. The ordinal is the cursor offset used by readEntity
         * and is one less than the bind index, so Id with ordinal 0 is bound at parameter 1. Id is
         * the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * String properties such as this one map to TEXT columns and are bound with bindString
         * only when the field is non-null.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property LogoUrl = new Property(3, String.class, "logoUrl", false, "LOGO_URL");
        /**
         * Declared Integer but kept in an INTEGER column; bindValues widens it with bindLong and
         * readEntity narrows it back with getInt.
         */
        public final static Property BrandingColor = new Property(4, Integer.class, "brandingColor", false, "BRANDING_COLOR");
        public final static Property SearchKeywords = new Property(5, String.class, "searchKeywords", false, "SEARCH_KEYWORDS");
        /**
         * Boolean columns like this one hold 1 for true and 0 for false; on reading, any non-zero
         * value becomes true and SQL NULL stays null.
         */
        public final static Property IsComplete = new Property(6, Boolean.class, "isComplete", false, "IS_COMPLETE");
        public final static Property IsActive = new Property(7, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsPreview = new Property(8, Boolean.class, "isPreview", false, "IS_PREVIEW");
        public final static Property PreviewCode = new Property(9, String.class, "previewCode", false, "PREVIEW_CODE");
        /**
         * Stored as the epoch milliseconds from Date.getTime, so a Date whose getTime is 1000 is
         * written as 1000 and read back as new Date(1000).
         */
        public final static Property LastUpdated = new Property(10, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
        public final static Property HasBologna = new Property(11, Boolean.class, "hasBologna", false, "HAS_BOLOGNA");
        public final static Property HasAdvertising = new Property(12, Boolean.class, "hasAdvertising", false, "HAS_ADVERTISING");
        public final static Property HasTwitter = new Property(13, Boolean.class, "hasTwitter", false, "HAS_TWITTER");
        public final static Property TwitterTimelineType = new Property(14, String.class, "twitterTimelineType", false, "TWITTER_TIMELINE_TYPE");
        public final static Property TwitterTimelineKeyword = new Property(15, String.class, "twitterTimelineKeyword", false, "TWITTER_TIMELINE_KEYWORD");
        public final static Property TwitterTimelineResultsType = new Property(16, String.class, "twitterTimelineResultsType", false, "TWITTER_TIMELINE_RESULTS_TYPE");
        public final static Property TwitterTimelineIncludeReplies = new Property(17, Boolean.class, "twitterTimelineIncludeReplies", false, "TWITTER_TIMELINE_INCLUDE_REPLIES");
        public final static Property TwitterTimelineIncludeRetweets = new Property(18, Boolean.class, "twitterTimelineIncludeRetweets", false, "TWITTER_TIMELINE_INCLUDE_RETWEETS");
        public final static Property HasMemberCentric = new Property(19, Boolean.class, "hasMemberCentric", false, "HAS_MEMBER_CENTRIC");
        public final static Property MemberCentricAppName = new Property(20, String.class, "memberCentricAppName", false, "MEMBER_CENTRIC_APP_NAME");
        public final static Property MemberCentricPackageId = new Property(21, String.class, "memberCentricPackageId", false, "MEMBER_CENTRIC_PACKAGE_ID");
        public final static Property MemberCentricTenantCode = new Property(22, String.class, "memberCentricTenantCode", false, "MEMBER_CENTRIC_TENANT_CODE");
        public final static Property MemberCentricLabel = new Property(23, String.class, "memberCentricLabel", false, "MEMBER_CENTRIC_LABEL");
        public final static Property MemberCentricIconUrl = new Property(24, String.class, "memberCentricIconUrl", false, "MEMBER_CENTRIC_ICON_URL");
        public final static Property MemberCentricPlayStoreUrl = new Property(25, String.class, "memberCentricPlayStoreUrl", false, "MEMBER_CENTRIC_PLAY_STORE_URL");
        public final static Property AlertsLatestVersion = new Property(26, String.class, "alertsLatestVersion", false, "ALERTS_LATEST_VERSION");
        public final static Property IsBranded = new Property(27, Boolean.class, "isBranded", false, "IS_BRANDED");
        public final static Property AppIconIdentifier = new Property(28, String.class, "appIconIdentifier", false, "APP_ICON_IDENTIFIER");
        public final static Property LatestLocalContentVersion = new Property(29, String.class, "latestLocalContentVersion", false, "LATEST_LOCAL_CONTENT_VERSION");
        public final static Property LatestServerContentVersion = new Property(30, String.class, "latestServerContentVersion", false, "LATEST_SERVER_CONTENT_VERSION");
        public final static Property ChangesAfterVersion = new Property(31, String.class, "changesAfterVersion", false, "CHANGES_AFTER_VERSION");
        public final static Property LockedMenuInstructions = new Property(32, String.class, "lockedMenuInstructions", false, "LOCKED_MENU_INSTRUCTIONS");
        public final static Property UserHasIdentities = new Property(33, Boolean.class, "userHasIdentities", false, "USER_HAS_IDENTITIES");
        public final static Property Abbreviation = new Property(34, String.class, "abbreviation", false, "ABBREVIATION");
        public final static Property AboutContent = new Property(35, String.class, "aboutContent", false, "ABOUT_CONTENT");
        /**
         * Like BrandingColor, an Integer kept in an INTEGER column; a null field leaves the column
         * NULL, which is distinct from a stored 0.
         */
        public final static Property MaxEvents = new Property(36, Integer.class, "maxEvents", false, "MAX_EVENTS");
        public final static Property DisplayPastEvents = new Property(37, Boolean.class, "displayPastEvents", false, "DISPLAY_PAST_EVENTS");
        /**
         * Last ordinal is 38, so the table has 39 columns and this value is bound at parameter 39;
         * a new property would take ordinal 39 and parameter 40.
         */
        public final static Property HomeScreenSections = new Property(38, String.class, "homeScreenSections", false, "HOME_SCREEN_SECTIONS");
    }

    /**
     * Session handed to each Tenant in attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so attachEntity later gives every entity a null session.
     */
    public TenantDao(DaoConfig config) {
        super(config);
    }
    
    public TenantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in this subclass because attachEntity reads this field when it attaches an entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call made
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals given in the trailing comments. ID
        // is INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an insert with no ID
        // bound gets a fresh key. Booleans and the Date use INTEGER columns, and no column has a
        // NOT NULL constraint, so any field may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"TENANT\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON_URL\" TEXT," + // 2: iconUrl
                "\"LOGO_URL\" TEXT," + // 3: logoUrl
                "\"BRANDING_COLOR\" INTEGER," + // 4: brandingColor
                "\"SEARCH_KEYWORDS\" TEXT," + // 5: searchKeywords
                "\"IS_COMPLETE\" INTEGER," + // 6: isComplete
                "\"IS_ACTIVE\" INTEGER," + // 7: isActive
                "\"IS_PREVIEW\" INTEGER," + // 8: isPreview
                "\"PREVIEW_CODE\" TEXT," + // 9: previewCode
                "\"LAST_UPDATED\" INTEGER," + // 10: lastUpdated
                "\"HAS_BOLOGNA\" INTEGER," + // 11: hasBologna
                "\"HAS_ADVERTISING\" INTEGER," + // 12: hasAdvertising
                "\"HAS_TWITTER\" INTEGER," + // 13: hasTwitter
                "\"TWITTER_TIMELINE_TYPE\" TEXT," + // 14: twitterTimelineType
                "\"TWITTER_TIMELINE_KEYWORD\" TEXT," + // 15: twitterTimelineKeyword
                "\"TWITTER_TIMELINE_RESULTS_TYPE\" TEXT," + // 16: twitterTimelineResultsType
                "\"TWITTER_TIMELINE_INCLUDE_REPLIES\" INTEGER," + // 17: twitterTimelineIncludeReplies
                "\"TWITTER_TIMELINE_INCLUDE_RETWEETS\" INTEGER," + // 18: twitterTimelineIncludeRetweets
                "\"HAS_MEMBER_CENTRIC\" INTEGER," + // 19: hasMemberCentric
                "\"MEMBER_CENTRIC_APP_NAME\" TEXT," + // 20: memberCentricAppName
                "\"MEMBER_CENTRIC_PACKAGE_ID\" TEXT," + // 21: memberCentricPackageId
                "\"MEMBER_CENTRIC_TENANT_CODE\" TEXT," + // 22: memberCentricTenantCode
                "\"MEMBER_CENTRIC_LABEL\" TEXT," + // 23: memberCentricLabel
                "\"MEMBER_CENTRIC_ICON_URL\" TEXT," + // 24: memberCentricIconUrl
                "\"MEMBER_CENTRIC_PLAY_STORE_URL\" TEXT," + // 25: memberCentricPlayStoreUrl
                "\"ALERTS_LATEST_VERSION\" TEXT," + // 26: alertsLatestVersion
                "\"IS_BRANDED\" INTEGER," + // 27: isBranded
                "\"APP_ICON_IDENTIFIER\" TEXT," + // 28: appIconIdentifier
                "\"LATEST_LOCAL_CONTENT_VERSION\" TEXT," + // 29: latestLocalContentVersion
                "\"LATEST_SERVER_CONTENT_VERSION\" TEXT," + // 30: latestServerContentVersion
                "\"CHANGES_AFTER_VERSION\" TEXT," + // 31: changesAfterVersion
                "\"LOCKED_MENU_INSTRUCTIONS\" TEXT," + // 32: lockedMenuInstructions
                "\"USER_HAS_IDENTITIES\" INTEGER," + // 33: userHasIdentities
                "\"ABBREVIATION\" TEXT," + // 34: abbreviation
                "\"ABOUT_CONTENT\" TEXT," + // 35: aboutContent
                "\"MAX_EVENTS\" INTEGER," + // 36: maxEvents
                "\"DISPLAY_PAST_EVENTS\" INTEGER," + // 37: displayPastEvents
                "\"HOME_SCREEN_SECTIONS\" TEXT);"); // 38: homeScreenSections
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error; with false,
        // SQLite reports one. Every stored tenant row is lost in either case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TENANT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Tenant entity) {
        // Clearing first matters because the steps below bind only non-null fields. On a reused
        // statement, a parameter skipped for a null field would otherwise keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert and
        // updateKeyAfterInsert then stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // An empty name is still non-null, so it is bound and stored as an empty TEXT value
            // rather than NULL.
            stmt.bindString(2, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(4, logoUrl);
        }
 
        Integer brandingColor = entity.getBrandingColor();
        if (brandingColor != null) {
            // bindLong widens the Integer, so a color of -1 is stored as -1, and getInt on reading
            // returns that same value.
            stmt.bindLong(5, brandingColor);
        }
 
        String searchKeywords = entity.getSearchKeywords();
        if (searchKeywords != null) {
            stmt.bindString(6, searchKeywords);
        }
 
        Boolean isComplete = entity.getIsComplete();
        if (isComplete != null) {
            // Maps true to 1 and false to 0; every Boolean field below follows the same rule, and
            // readEntity turns any non-zero value back into true.
            stmt.bindLong(7, isComplete ? 1L: 0L);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(8, isActive ? 1L: 0L);
        }
 
        Boolean isPreview = entity.getIsPreview();
        if (isPreview != null) {
            stmt.bindLong(9, isPreview ? 1L: 0L);
        }
 
        String previewCode = entity.getPreviewCode();
        if (previewCode != null) {
            stmt.bindString(10, previewCode);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stores epoch milliseconds; readEntity rebuilds the Date from the same long, so the
            // value round-trips exactly.
            stmt.bindLong(11, lastUpdated.getTime());
        }
 
        Boolean hasBologna = entity.getHasBologna();
        if (hasBologna != null) {
            stmt.bindLong(12, hasBologna ? 1L: 0L);
        }
 
        Boolean hasAdvertising = entity.getHasAdvertising();
        if (hasAdvertising != null) {
            stmt.bindLong(13, hasAdvertising ? 1L: 0L);
        }
 
        Boolean hasTwitter = entity.getHasTwitter();
        if (hasTwitter != null) {
            stmt.bindLong(14, hasTwitter ? 1L: 0L);
        }
 
        String twitterTimelineType = entity.getTwitterTimelineType();
        if (twitterTimelineType != null) {
            stmt.bindString(15, twitterTimelineType);
        }
 
        String twitterTimelineKeyword = entity.getTwitterTimelineKeyword();
        if (twitterTimelineKeyword != null) {
            stmt.bindString(16, twitterTimelineKeyword);
        }
 
        String twitterTimelineResultsType = entity.getTwitterTimelineResultsType();
        if (twitterTimelineResultsType != null) {
            stmt.bindString(17, twitterTimelineResultsType);
        }
 
        Boolean twitterTimelineIncludeReplies = entity.getTwitterTimelineIncludeReplies();
        if (twitterTimelineIncludeReplies != null) {
            stmt.bindLong(18, twitterTimelineIncludeReplies ? 1L: 0L);
        }
 
        Boolean twitterTimelineIncludeRetweets = entity.getTwitterTimelineIncludeRetweets();
        if (twitterTimelineIncludeRetweets != null) {
            stmt.bindLong(19, twitterTimelineIncludeRetweets ? 1L: 0L);
        }
 
        Boolean hasMemberCentric = entity.getHasMemberCentric();
        if (hasMemberCentric != null) {
            stmt.bindLong(20, hasMemberCentric ? 1L: 0L);
        }
 
        String memberCentricAppName = entity.getMemberCentricAppName();
        if (memberCentricAppName != null) {
            stmt.bindString(21, memberCentricAppName);
        }
 
        String memberCentricPackageId = entity.getMemberCentricPackageId();
        if (memberCentricPackageId != null) {
            stmt.bindString(22, memberCentricPackageId);
        }
 
        String memberCentricTenantCode = entity.getMemberCentricTenantCode();
        if (memberCentricTenantCode != null) {
            stmt.bindString(23, memberCentricTenantCode);
        }
 
        String memberCentricLabel = entity.getMemberCentricLabel();
        if (memberCentricLabel != null) {
            stmt.bindString(24, memberCentricLabel);
        }
 
        String memberCentricIconUrl = entity.getMemberCentricIconUrl();
        if (memberCentricIconUrl != null) {
            stmt.bindString(25, memberCentricIconUrl);
        }
 
        String memberCentricPlayStoreUrl = entity.getMemberCentricPlayStoreUrl();
        if (memberCentricPlayStoreUrl != null) {
            stmt.bindString(26, memberCentricPlayStoreUrl);
        }
 
        String alertsLatestVersion = entity.getAlertsLatestVersion();
        if (alertsLatestVersion != null) {
            stmt.bindString(27, alertsLatestVersion);
        }
 
        Boolean isBranded = entity.getIsBranded();
        if (isBranded != null) {
            stmt.bindLong(28, isBranded ? 1L: 0L);
        }
 
        String appIconIdentifier = entity.getAppIconIdentifier();
        if (appIconIdentifier != null) {
            stmt.bindString(29, appIconIdentifier);
        }
 
        String latestLocalContentVersion = entity.getLatestLocalContentVersion();
        if (latestLocalContentVersion != null) {
            stmt.bindString(30, latestLocalContentVersion);
        }
 
        String latestServerContentVersion = entity.getLatestServerContentVersion();
        if (latestServerContentVersion != null) {
            stmt.bindString(31, latestServerContentVersion);
        }
 
        String changesAfterVersion = entity.getChangesAfterVersion();
        if (changesAfterVersion != null) {
            stmt.bindString(32, changesAfterVersion);
        }
 
        String lockedMenuInstructions = entity.getLockedMenuInstructions();
        if (lockedMenuInstructions != null) {
            stmt.bindString(33, lockedMenuInstructions);
        }
 
        Boolean userHasIdentities = entity.getUserHasIdentities();
        if (userHasIdentities != null) {
            stmt.bindLong(34, userHasIdentities ? 1L: 0L);
        }
 
        String abbreviation = entity.getAbbreviation();
        if (abbreviation != null) {
            stmt.bindString(35, abbreviation);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(36, aboutContent);
        }
 
        Integer maxEvents = entity.getMaxEvents();
        if (maxEvents != null) {
            // Same widening as brandingColor; a maxEvents of 0 is stored as 0, while a null leaves
            // the column NULL.
            stmt.bindLong(37, maxEvents);
        }
 
        Boolean displayPastEvents = entity.getDisplayPastEvents();
        if (displayPastEvents != null) {
            stmt.bindLong(38, displayPastEvents ? 1L: 0L);
        }
 
        String homeScreenSections = entity.getHomeScreenSections();
        if (homeScreenSections != null) {
            // Parameter 39 is the last one and matches the final HOME_SCREEN_SECTIONS column; the
            // indices must stay contiguous and in the column order of createTable.
            stmt.bindString(39, homeScreenSections);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Tenant entity) {
        // Same mapping as the DatabaseStatement overload above, but for a plain Android
        // SQLiteStatement. The two bodies must stay identical, or rows written through one path
        // would differ from rows written through the other. clearBindings serves the same purpose
        // here as above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // As in the other overload, leaving the id unbound lets SQLite pick the row id.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(4, logoUrl);
        }
 
        Integer brandingColor = entity.getBrandingColor();
        if (brandingColor != null) {
            stmt.bindLong(5, brandingColor);
        }
 
        String searchKeywords = entity.getSearchKeywords();
        if (searchKeywords != null) {
            stmt.bindString(6, searchKeywords);
        }
 
        Boolean isComplete = entity.getIsComplete();
        if (isComplete != null) {
            // Same 1/0 encoding for Booleans as in the other overload.
            stmt.bindLong(7, isComplete ? 1L: 0L);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(8, isActive ? 1L: 0L);
        }
 
        Boolean isPreview = entity.getIsPreview();
        if (isPreview != null) {
            stmt.bindLong(9, isPreview ? 1L: 0L);
        }
 
        String previewCode = entity.getPreviewCode();
        if (previewCode != null) {
            stmt.bindString(10, previewCode);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Same epoch-millisecond encoding as in the other overload.
            stmt.bindLong(11, lastUpdated.getTime());
        }
 
        Boolean hasBologna = entity.getHasBologna();
        if (hasBologna != null) {
            stmt.bindLong(12, hasBologna ? 1L: 0L);
        }
 
        Boolean hasAdvertising = entity.getHasAdvertising();
        if (hasAdvertising != null) {
            stmt.bindLong(13, hasAdvertising ? 1L: 0L);
        }
 
        Boolean hasTwitter = entity.getHasTwitter();
        if (hasTwitter != null) {
            stmt.bindLong(14, hasTwitter ? 1L: 0L);
        }
 
        String twitterTimelineType = entity.getTwitterTimelineType();
        if (twitterTimelineType != null) {
            stmt.bindString(15, twitterTimelineType);
        }
 
        String twitterTimelineKeyword = entity.getTwitterTimelineKeyword();
        if (twitterTimelineKeyword != null) {
            stmt.bindString(16, twitterTimelineKeyword);
        }
 
        String twitterTimelineResultsType = entity.getTwitterTimelineResultsType();
        if (twitterTimelineResultsType != null) {
            stmt.bindString(17, twitterTimelineResultsType);
        }
 
        Boolean twitterTimelineIncludeReplies = entity.getTwitterTimelineIncludeReplies();
        if (twitterTimelineIncludeReplies != null) {
            stmt.bindLong(18, twitterTimelineIncludeReplies ? 1L: 0L);
        }
 
        Boolean twitterTimelineIncludeRetweets = entity.getTwitterTimelineIncludeRetweets();
        if (twitterTimelineIncludeRetweets != null) {
            stmt.bindLong(19, twitterTimelineIncludeRetweets ? 1L: 0L);
        }
 
        Boolean hasMemberCentric = entity.getHasMemberCentric();
        if (hasMemberCentric != null) {
            stmt.bindLong(20, hasMemberCentric ? 1L: 0L);
        }
 
        String memberCentricAppName = entity.getMemberCentricAppName();
        if (memberCentricAppName != null) {
            stmt.bindString(21, memberCentricAppName);
        }
 
        String memberCentricPackageId = entity.getMemberCentricPackageId();
        if (memberCentricPackageId != null) {
            stmt.bindString(22, memberCentricPackageId);
        }
 
        String memberCentricTenantCode = entity.getMemberCentricTenantCode();
        if (memberCentricTenantCode != null) {
            stmt.bindString(23, memberCentricTenantCode);
        }
 
        String memberCentricLabel = entity.getMemberCentricLabel();
        if (memberCentricLabel != null) {
            stmt.bindString(24, memberCentricLabel);
        }
 
        String memberCentricIconUrl = entity.getMemberCentricIconUrl();
        if (memberCentricIconUrl != null) {
            stmt.bindString(25, memberCentricIconUrl);
        }
 
        String memberCentricPlayStoreUrl = entity.getMemberCentricPlayStoreUrl();
        if (memberCentricPlayStoreUrl != null) {
            stmt.bindString(26, memberCentricPlayStoreUrl);
        }
 
        String alertsLatestVersion = entity.getAlertsLatestVersion();
        if (alertsLatestVersion != null) {
            stmt.bindString(27, alertsLatestVersion);
        }
 
        Boolean isBranded = entity.getIsBranded();
        if (isBranded != null) {
            stmt.bindLong(28, isBranded ? 1L: 0L);
        }
 
        String appIconIdentifier = entity.getAppIconIdentifier();
        if (appIconIdentifier != null) {
            stmt.bindString(29, appIconIdentifier);
        }
 
        String latestLocalContentVersion = entity.getLatestLocalContentVersion();
        if (latestLocalContentVersion != null) {
            stmt.bindString(30, latestLocalContentVersion);
        }
 
        String latestServerContentVersion = entity.getLatestServerContentVersion();
        if (latestServerContentVersion != null) {
            stmt.bindString(31, latestServerContentVersion);
        }
 
        String changesAfterVersion = entity.getChangesAfterVersion();
        if (changesAfterVersion != null) {
            stmt.bindString(32, changesAfterVersion);
        }
 
        String lockedMenuInstructions = entity.getLockedMenuInstructions();
        if (lockedMenuInstructions != null) {
            stmt.bindString(33, lockedMenuInstructions);
        }
 
        Boolean userHasIdentities = entity.getUserHasIdentities();
        if (userHasIdentities != null) {
            stmt.bindLong(34, userHasIdentities ? 1L: 0L);
        }
 
        String abbreviation = entity.getAbbreviation();
        if (abbreviation != null) {
            stmt.bindString(35, abbreviation);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(36, aboutContent);
        }
 
        Integer maxEvents = entity.getMaxEvents();
        if (maxEvents != null) {
            stmt.bindLong(37, maxEvents);
        }
 
        Boolean displayPastEvents = entity.getDisplayPastEvents();
        if (displayPastEvents != null) {
            stmt.bindLong(38, displayPastEvents ? 1L: 0L);
        }
 
        String homeScreenSections = entity.getHomeScreenSections();
        if (homeScreenSections != null) {
            // Last parameter, 39, as in the other overload.
            stmt.bindString(39, homeScreenSections);
        }
    }

    /**
     * Called by the base class when it attaches an entity to this DAO.
     */
    @Override
    protected final void attachEntity(Tenant entity) {
        // The base class work runs first, and then the entity receives the session field, which is
        // null if the DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. The offset lets the same row be read when the
        // Tenant columns start part way through a wider cursor. A NULL id yields null without
        // calling getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Tenant readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order from offset+0 to offset+38 and must match the
        // parameter order of the Tenant constructor. Each column is checked with isNull first, so
        // NULL becomes a null field. Boolean columns use getShort != 0, so stored values of 1 and
        // 2 both read as true. The Date column is rebuilt from its stored milliseconds.
        Tenant entity = new Tenant(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logoUrl
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // brandingColor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // searchKeywords
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isComplete
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isActive
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isPreview
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // previewCode
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // lastUpdated
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // hasBologna
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // hasAdvertising
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // hasTwitter
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // twitterTimelineType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // twitterTimelineKeyword
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // twitterTimelineResultsType
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // twitterTimelineIncludeReplies
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // twitterTimelineIncludeRetweets
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // hasMemberCentric
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // memberCentricAppName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // memberCentricPackageId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // memberCentricTenantCode
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // memberCentricLabel
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // memberCentricIconUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // memberCentricPlayStoreUrl
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // alertsLatestVersion
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // isBranded
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // appIconIdentifier
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // latestLocalContentVersion
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // latestServerContentVersion
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // changesAfterVersion
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // lockedMenuInstructions
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // userHasIdentities
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // abbreviation
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // aboutContent
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // maxEvents
            cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0, // displayPastEvents
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // homeScreenSections
        );
        // A new object is returned on each call; the session is not set here but is left to
        // attachEntity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tenant entity, int offset) {
        // Fills an existing Tenant from the current cursor row instead of creating one, using the
        // same offsets and conversions as the constructor-based readEntity. Every field is
        // overwritten, including the id, and a NULL column sets its field to null rather than
        // leaving the old value in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt reverses the bindLong widening from bindValues, so a stored -1 comes back as -1.
        entity.setBrandingColor(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSearchKeywords(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Non-zero reads as true, 0 as false and NULL as null, as for every Boolean below.
        entity.setIsComplete(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsActive(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsPreview(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setPreviewCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Rebuilds the Date from the stored epoch milliseconds.
        entity.setLastUpdated(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setHasBologna(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setHasAdvertising(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setHasTwitter(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setTwitterTimelineType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTwitterTimelineKeyword(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTwitterTimelineResultsType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTwitterTimelineIncludeReplies(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setTwitterTimelineIncludeRetweets(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setHasMemberCentric(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setMemberCentricAppName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMemberCentricPackageId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMemberCentricTenantCode(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMemberCentricLabel(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMemberCentricIconUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMemberCentricPlayStoreUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setAlertsLatestVersion(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsBranded(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setAppIconIdentifier(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLatestLocalContentVersion(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLatestServerContentVersion(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setChangesAfterVersion(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLockedMenuInstructions(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setUserHasIdentities(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setAbbreviation(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAboutContent(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMaxEvents(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setDisplayPastEvents(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
        // Offset 38 is the last column; a new column needs a setter call here as well as a
        // constructor argument in the other readEntity.
        entity.setHomeScreenSections(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Tenant entity, long rowId) {
        // Writes the SQLite row id into the entity, so an entity inserted with a null id carries
        // its assigned key afterwards; with a rowId of 7, the entity's id becomes 7.
        entity.setId(rowId);
        // Returns that same row id as the entity's key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Tenant entity) {
        // Returns null for a null entity instead of throwing, and also returns null when the
        // entity has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Tenant entity) {
        // Unlike getKey, this calls getId directly, so the entity must not be null; an entity that
        // was never inserted and has a null id reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Tenant as updatable, which matches the setters used by
        // updateKeyAfterInsert and by the in-place readEntity.
        return true;
    }
    

}
