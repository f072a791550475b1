/*
 * Maps Event objects to rows of the SQLite table EVENT and back, as a greenDAO AbstractDao keyed
 * by the Long ID column. createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity's 100 fields into statement parameters 1 to 100, and the two readEntity methods
 * copy cursor columns offset+0 to offset+99 back, so the Properties ordinals, the column order in
 * createTable, the bind indexes and the cursor offsets must stay aligned. Booleans are stored as
 * 0/1 integers and dates as epoch milliseconds, and a null field becomes SQL NULL in both
 * directions. The session given to the two-argument constructor is handed to entities in
 * attachEntity and is needed by the deep-load methods, which LEFT JOIN TENANT on TENANT_ID and
 * read the Tenant columns that follow the Event columns in each row.
 */
package com.telrerix.eventsential.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrerix.eventsential.greendao.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "EVENT".
*/
public class EventDao extends AbstractDao<Event, Long> {

    /**
     * Unquoted table name. The SQL in createTable, dropTable, getSelectDeep and the index
     * statements spells EVENT out literally instead of using this constant, so renaming the table
     * means editing those strings as well as this value.
     */
    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag (the fourth argument) is true. It
         * maps to the INTEGER PRIMARY KEY column ID, which readKey reads at offset+0 and
         * bindValues binds at parameter 1. In general a Property's ordinal equals its cursor
         * offset within an Event row and is one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Links an event to TENANT.ID. The column has its own index, is the join column in
         * getSelectDeep, and is the filter in _queryTenant_Events, where TenantId.eq builds the
         * WHERE condition from this property. A null value is stored as NULL and means no tenant.
         */
        public final static Property TenantId = new Property(1, Long.class, "tenantId", false, "TENANT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * A Date stored in an INTEGER column as milliseconds since the epoch: getTime() on write
         * and new Date(long) on read. START_DATE has an ascending index and is the sort key of
         * _queryTenant_Events.
         */
        public final static Property StartDate = new Property(3, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property Venue = new Property(5, String.class, "venue", false, "VENUE");
        public final static Property Locality = new Property(6, String.class, "locality", false, "LOCALITY");
        public final static Property TimeZoneName = new Property(7, String.class, "timeZoneName", false, "TIME_ZONE_NAME");
        public final static Property AboutContent = new Property(8, String.class, "aboutContent", false, "ABOUT_CONTENT");
        public final static Property LogoUrl = new Property(9, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property SecondaryImageUrl = new Property(10, String.class, "secondaryImageUrl", false, "SECONDARY_IMAGE_URL");
        public final static Property Hashtag = new Property(11, String.class, "hashtag", false, "HASHTAG");
        public final static Property TwitterContentUrl = new Property(12, String.class, "twitterContentUrl", false, "TWITTER_CONTENT_URL");
        /**
         * Integer in Java, INTEGER in SQLite. It is written with bindLong after widening to long
         * and read back with getInt, so a value such as -1 keeps its sign through the round trip.
         */
        public final static Property BrandingColor = new Property(13, Integer.class, "brandingColor", false, "BRANDING_COLOR");
        public final static Property SearchKeywords = new Property(14, String.class, "searchKeywords", false, "SEARCH_KEYWORDS");
        public final static Property Authentication = new Property(15, String.class, "authentication", false, "AUTHENTICATION");
        public final static Property AuthInstructions = new Property(16, String.class, "authInstructions", false, "AUTH_INSTRUCTIONS");
        public final static Property ExternalAuthLoginUrl = new Property(17, String.class, "externalAuthLoginUrl", false, "EXTERNAL_AUTH_LOGIN_URL");
        public final static Property ExternalAuthSuccessUrl = new Property(18, String.class, "externalAuthSuccessUrl", false, "EXTERNAL_AUTH_SUCCESS_URL");
        /**
         * Boolean properties such as this one sit in INTEGER columns. True is written as 1 and
         * false as 0. On read, any non-zero value yields true, so 1, 2 and -1 all come back as
         * true, and NULL comes back as null rather than false.
         */
        public final static Property HasSessions = new Property(19, Boolean.class, "hasSessions", false, "HAS_SESSIONS");
        public final static Property HasExhibitors = new Property(20, Boolean.class, "hasExhibitors", false, "HAS_EXHIBITORS");
        public final static Property HasSpeakerArea = new Property(21, Boolean.class, "hasSpeakerArea", false, "HAS_SPEAKER_AREA");
        public final static Property HasTwitter = new Property(22, Boolean.class, "hasTwitter", false, "HAS_TWITTER");
        public final static Property HasConcierge = new Property(23, Boolean.class, "hasConcierge", false, "HAS_CONCIERGE");
        public final static Property ConciergeEmail = new Property(24, String.class, "conciergeEmail", false, "CONCIERGE_EMAIL");
        public final static Property ConciergeSms = new Property(25, String.class, "conciergeSms", false, "CONCIERGE_SMS");
        public final static Property HasAdvertising = new Property(26, Boolean.class, "hasAdvertising", false, "HAS_ADVERTISING");
        public final static Property AdSpaceUrl = new Property(27, String.class, "adSpaceUrl", false, "AD_SPACE_URL");
        public final static Property HasMemberCentric = new Property(28, Boolean.class, "hasMemberCentric", false, "HAS_MEMBER_CENTRIC");
        public final static Property MemberCentricAppName = new Property(29, String.class, "memberCentricAppName", false, "MEMBER_CENTRIC_APP_NAME");
        public final static Property MemberCentricPackageId = new Property(30, String.class, "memberCentricPackageId", false, "MEMBER_CENTRIC_PACKAGE_ID");
        public final static Property MemberCentricTenantCode = new Property(31, String.class, "memberCentricTenantCode", false, "MEMBER_CENTRIC_TENANT_CODE");
        public final static Property MemberCentricLabel = new Property(32, String.class, "memberCentricLabel", false, "MEMBER_CENTRIC_LABEL");
        public final static Property MemberCentricIconUrl = new Property(33, String.class, "memberCentricIconUrl", false, "MEMBER_CENTRIC_ICON_URL");
        public final static Property MemberCentricPlayStoreUrl = new Property(34, String.class, "memberCentricPlayStoreUrl", false, "MEMBER_CENTRIC_PLAY_STORE_URL");
        public final static Property HasBeacons = new Property(35, Boolean.class, "hasBeacons", false, "HAS_BEACONS");
        /**
         * One of two Float properties, with VenueLongitude, both in REAL columns. bindValues
         * widens the value with bindDouble and readEntity narrows it back with getFloat.
         */
        public final static Property VenueLatitude = new Property(36, Float.class, "venueLatitude", false, "VENUE_LATITUDE");
        public final static Property VenueLongitude = new Property(37, Float.class, "venueLongitude", false, "VENUE_LONGITUDE");
        public final static Property VenueRegionRadius = new Property(38, Integer.class, "venueRegionRadius", false, "VENUE_REGION_RADIUS");
        public final static Property IsActive = new Property(39, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property LastVersion = new Property(40, String.class, "lastVersion", false, "LAST_VERSION");
        /**
         * The third Date property after StartDate and EndDate, kept as epoch milliseconds in
         * INTEGER. For example, a Date 1000 ms past the epoch is stored as 1000.
         */
        public final static Property LastUpdated = new Property(41, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
        public final static Property IsSelected = new Property(42, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property SyncEnabled = new Property(43, Boolean.class, "syncEnabled", false, "SYNC_ENABLED");
        public final static Property PreviewCode = new Property(44, String.class, "previewCode", false, "PREVIEW_CODE");
        public final static Property IsPreview = new Property(45, Boolean.class, "isPreview", false, "IS_PREVIEW");
        public final static Property DefaultMap = new Property(46, String.class, "defaultMap", false, "DEFAULT_MAP");
        public final static Property HasSocial = new Property(47, Boolean.class, "hasSocial", false, "HAS_SOCIAL");
        public final static Property SocialDirectoryDefault = new Property(48, Boolean.class, "socialDirectoryDefault", false, "SOCIAL_DIRECTORY_DEFAULT");
        public final static Property SocialMessagingDefault = new Property(49, Boolean.class, "socialMessagingDefault", false, "SOCIAL_MESSAGING_DEFAULT");
        public final static Property SocialShowEmailDefault = new Property(50, Boolean.class, "socialShowEmailDefault", false, "SOCIAL_SHOW_EMAIL_DEFAULT");
        public final static Property SocialDirectoryCustom1Label = new Property(51, String.class, "socialDirectoryCustom1Label", false, "SOCIAL_DIRECTORY_CUSTOM1_LABEL");
        public final static Property SocialDirectoryCustom2Label = new Property(52, String.class, "socialDirectoryCustom2Label", false, "SOCIAL_DIRECTORY_CUSTOM2_LABEL");
        public final static Property SessionCustom1Label = new Property(53, String.class, "sessionCustom1Label", false, "SESSION_CUSTOM1_LABEL");
        /**
         * Despite the has- prefix, this property is a String in a TEXT column, written with
         * bindString and read with getString. It therefore holds arbitrary text rather than the
         * 0/1 encoding of the Boolean HAS_* columns. HasLeadGeneration below is stored the same
         * way.
         */
        public final static Property SessionCustom2Label = new Property(54, String.class, "sessionCustom2Label", false, "SESSION_CUSTOM2_LABEL");
        public final static Property SpeakerCustom1Label = new Property(55, String.class, "speakerCustom1Label", false, "SPEAKER_CUSTOM1_LABEL");
        public final static Property SpeakerCustom2Label = new Property(56, String.class, "speakerCustom2Label", false, "SPEAKER_CUSTOM2_LABEL");
        public final static Property ExhibitorCustom1Label = new Property(57, String.class, "exhibitorCustom1Label", false, "EXHIBITOR_CUSTOM1_LABEL");
        public final static Property ExhibitorCustom2Label = new Property(58, String.class, "exhibitorCustom2Label", false, "EXHIBITOR_CUSTOM2_LABEL");
        public final static Property IsSelectedInApi = new Property(59, Boolean.class, "isSelectedInApi", false, "IS_SELECTED_IN_API");
        public final static Property TwitterTimelineType = new Property(60, String.class, "twitterTimelineType", false, "TWITTER_TIMELINE_TYPE");
        public final static Property TwitterTimelineKeyword = new Property(61, String.class, "twitterTimelineKeyword", false, "TWITTER_TIMELINE_KEYWORD");
        public final static Property TwitterTimelineResultsType = new Property(62, String.class, "twitterTimelineResultsType", false, "TWITTER_TIMELINE_RESULTS_TYPE");
        public final static Property TwitterTimelineIncludeReplies = new Property(63, Boolean.class, "twitterTimelineIncludeReplies", false, "TWITTER_TIMELINE_INCLUDE_REPLIES");
        public final static Property TwitterTimelineIncludeRetweets = new Property(64, Boolean.class, "twitterTimelineIncludeRetweets", false, "TWITTER_TIMELINE_INCLUDE_RETWEETS");
        public final static Property SocialTimelinePageSize = new Property(65, Integer.class, "socialTimelinePageSize", false, "SOCIAL_TIMELINE_PAGE_SIZE");
        /**
         * A Long property in an INTEGER column, bound with bindLong and read with getLong, so any
         * 64-bit value survives a round trip unchanged.
         */
        public final static Property SocialTimelineCursor = new Property(66, Long.class, "socialTimelineCursor", false, "SOCIAL_TIMELINE_CURSOR");
        public final static Property LastSocialTimelineDiscontinuity = new Property(67, Long.class, "lastSocialTimelineDiscontinuity", false, "LAST_SOCIAL_TIMELINE_DISCONTINUITY");
        public final static Property LockedMenuInstructions = new Property(68, String.class, "lockedMenuInstructions", false, "LOCKED_MENU_INSTRUCTIONS");
        public final static Property LockedItemInstructions = new Property(69, String.class, "lockedItemInstructions", false, "LOCKED_ITEM_INSTRUCTIONS");
        public final static Property SessionResourceRequirementId = new Property(70, String.class, "sessionResourceRequirementId", false, "SESSION_RESOURCE_REQUIREMENT_ID");
        public final static Property SpeakerResourceRequirementId = new Property(71, String.class, "speakerResourceRequirementId", false, "SPEAKER_RESOURCE_REQUIREMENT_ID");
        public final static Property ExhibitorResourceRequirementId = new Property(72, String.class, "exhibitorResourceRequirementId", false, "EXHIBITOR_RESOURCE_REQUIREMENT_ID");
        public final static Property SessionResourceAccessInstructions = new Property(73, String.class, "sessionResourceAccessInstructions", false, "SESSION_RESOURCE_ACCESS_INSTRUCTIONS");
        public final static Property SpeakerResourceAccessInstructions = new Property(74, String.class, "speakerResourceAccessInstructions", false, "SPEAKER_RESOURCE_ACCESS_INSTRUCTIONS");
        public final static Property ExhibitorResourceAccessInstructions = new Property(75, String.class, "exhibitorResourceAccessInstructions", false, "EXHIBITOR_RESOURCE_ACCESS_INSTRUCTIONS");
        public final static Property CatchUpFrom = new Property(76, Integer.class, "catchUpFrom", false, "CATCH_UP_FROM");
        public final static Property CaughtUpThrough = new Property(77, String.class, "caughtUpThrough", false, "CAUGHT_UP_THROUGH");
        public final static Property ChildSessionsLabel = new Property(78, String.class, "childSessionsLabel", false, "CHILD_SESSIONS_LABEL");
        public final static Property ProfileAccessRoleId = new Property(79, String.class, "profileAccessRoleId", false, "PROFILE_ACCESS_ROLE_ID");
        public final static Property LastDirectoryVersion = new Property(80, String.class, "lastDirectoryVersion", false, "LAST_DIRECTORY_VERSION");
        public final static Property ThemeIdentifier = new Property(81, String.class, "themeIdentifier", false, "THEME_IDENTIFIER");
        public final static Property SignaturePhotoIdentifier = new Property(82, String.class, "signaturePhotoIdentifier", false, "SIGNATURE_PHOTO_IDENTIFIER");
        public final static Property TimeDisplay = new Property(83, String.class, "timeDisplay", false, "TIME_DISPLAY");
        public final static Property ShowExhibitorCustomSorting = new Property(84, Boolean.class, "showExhibitorCustomSorting", false, "SHOW_EXHIBITOR_CUSTOM_SORTING");
        public final static Property ExhibitorCustomSortingLabel = new Property(85, String.class, "exhibitorCustomSortingLabel", false, "EXHIBITOR_CUSTOM_SORTING_LABEL");
        public final static Property HideSectionsExhibitorCustomSorting = new Property(86, Boolean.class, "hideSectionsExhibitorCustomSorting", false, "HIDE_SECTIONS_EXHIBITOR_CUSTOM_SORTING");
        public final static Property HasBusinessCards = new Property(87, Boolean.class, "hasBusinessCards", false, "HAS_BUSINESS_CARDS");
        public final static Property HasSessionCheckin = new Property(88, String.class, "hasSessionCheckin", false, "HAS_SESSION_CHECKIN");
        public final static Property HasLeadGeneration = new Property(89, String.class, "hasLeadGeneration", false, "HAS_LEAD_GENERATION");
        public final static Property UserBarcodePayload = new Property(90, String.class, "userBarcodePayload", false, "USER_BARCODE_PAYLOAD");
        public final static Property ExhibitorRepresentation = new Property(91, String.class, "exhibitorRepresentation", false, "EXHIBITOR_REPRESENTATION");
        public final static Property LastEventBagVersion = new Property(92, String.class, "lastEventBagVersion", false, "LAST_EVENT_BAG_VERSION");
        public final static Property HasGamification = new Property(93, Boolean.class, "hasGamification", false, "HAS_GAMIFICATION");
        public final static Property LastExhibitorLeadsVersion = new Property(94, String.class, "lastExhibitorLeadsVersion", false, "LAST_EXHIBITOR_LEADS_VERSION");
        public final static Property HasHostedAppointments = new Property(95, Boolean.class, "hasHostedAppointments", false, "HAS_HOSTED_APPOINTMENTS");
        public final static Property LastAppointmentHostsVersion = new Property(96, String.class, "lastAppointmentHostsVersion", false, "LAST_APPOINTMENT_HOSTS_VERSION");
        public final static Property LastAppointmentEligibleAttendeesVersion = new Property(97, String.class, "lastAppointmentEligibleAttendeesVersion", false, "LAST_APPOINTMENT_ELIGIBLE_ATTENDEES_VERSION");
        public final static Property LastAppointmentUnavailableTimeSlotsVersion = new Property(98, String.class, "lastAppointmentUnavailableTimeSlotsVersion", false, "LAST_APPOINTMENT_UNAVAILABLE_TIME_SLOTS_VERSION");
        /**
         * Ordinal 99, the last of the 100 properties. It is bound at parameter 100 and read at
         * offset+99, which is why loadCurrentDeep looks for the Tenant columns at offset
         * getAllColumns().length, right after this one.
         */
        public final static Property LastAppointmentOccupiedTimeSlotsVersion = new Property(99, String.class, "lastAppointmentOccupiedTimeSlotsVersion", false, "LAST_APPOINTMENT_OCCUPIED_TIME_SLOTS_VERSION");
    }

    /**
     * Set only by the two-argument constructor and null otherwise. attachEntity hands it to each
     * attached Event, and getSelectDeep and loadCurrentDeep fetch the Tenant DAO from it, so the
     * deep methods need the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Built lazily once, under this DAO's monitor, in _queryTenant_Events and then reused.
     * Per-thread copies come from forCurrentThread, so the shared instance itself is never given a
     * tenant id here.
     */
    private Query<Event> tenant_EventsQuery;

    /**
     * Creates the DAO without a session, leaving daoSession null. The row mapping in this class
     * works without it, but attachEntity then hands null to each entity and the deep-load methods
     * cannot reach the Tenant DAO.
     */
    public EventDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and also keeps it here, because attachEntity,
     * getSelectDeep and loadCurrentDeep use it directly.
     */
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both CREATE INDEX statements. With ifNotExists
        // true, calling this again on an existing schema creates nothing instead of failing on the
        // table or either index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Properties ordinals from ID at 0 to the last version column at 99. ID
        // is INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so inserting with a
        // null id gets a fresh key. Boolean, Date, Integer and Long values use INTEGER, Float uses
        // REAL and String uses TEXT. Only ID carries a constraint, so every other column accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TENANT_ID\" INTEGER," + // 1: tenantId
                "\"NAME\" TEXT," + // 2: name
                "\"START_DATE\" INTEGER," + // 3: startDate
                "\"END_DATE\" INTEGER," + // 4: endDate
                "\"VENUE\" TEXT," + // 5: venue
                "\"LOCALITY\" TEXT," + // 6: locality
                "\"TIME_ZONE_NAME\" TEXT," + // 7: timeZoneName
                "\"ABOUT_CONTENT\" TEXT," + // 8: aboutContent
                "\"LOGO_URL\" TEXT," + // 9: logoUrl
                "\"SECONDARY_IMAGE_URL\" TEXT," + // 10: secondaryImageUrl
                "\"HASHTAG\" TEXT," + // 11: hashtag
                "\"TWITTER_CONTENT_URL\" TEXT," + // 12: twitterContentUrl
                "\"BRANDING_COLOR\" INTEGER," + // 13: brandingColor
                "\"SEARCH_KEYWORDS\" TEXT," + // 14: searchKeywords
                "\"AUTHENTICATION\" TEXT," + // 15: authentication
                "\"AUTH_INSTRUCTIONS\" TEXT," + // 16: authInstructions
                "\"EXTERNAL_AUTH_LOGIN_URL\" TEXT," + // 17: externalAuthLoginUrl
                "\"EXTERNAL_AUTH_SUCCESS_URL\" TEXT," + // 18: externalAuthSuccessUrl
                "\"HAS_SESSIONS\" INTEGER," + // 19: hasSessions
                "\"HAS_EXHIBITORS\" INTEGER," + // 20: hasExhibitors
                "\"HAS_SPEAKER_AREA\" INTEGER," + // 21: hasSpeakerArea
                "\"HAS_TWITTER\" INTEGER," + // 22: hasTwitter
                "\"HAS_CONCIERGE\" INTEGER," + // 23: hasConcierge
                "\"CONCIERGE_EMAIL\" TEXT," + // 24: conciergeEmail
                "\"CONCIERGE_SMS\" TEXT," + // 25: conciergeSms
                "\"HAS_ADVERTISING\" INTEGER," + // 26: hasAdvertising
                "\"AD_SPACE_URL\" TEXT," + // 27: adSpaceUrl
                "\"HAS_MEMBER_CENTRIC\" INTEGER," + // 28: hasMemberCentric
                "\"MEMBER_CENTRIC_APP_NAME\" TEXT," + // 29: memberCentricAppName
                "\"MEMBER_CENTRIC_PACKAGE_ID\" TEXT," + // 30: memberCentricPackageId
                "\"MEMBER_CENTRIC_TENANT_CODE\" TEXT," + // 31: memberCentricTenantCode
                "\"MEMBER_CENTRIC_LABEL\" TEXT," + // 32: memberCentricLabel
                "\"MEMBER_CENTRIC_ICON_URL\" TEXT," + // 33: memberCentricIconUrl
                "\"MEMBER_CENTRIC_PLAY_STORE_URL\" TEXT," + // 34: memberCentricPlayStoreUrl
                "\"HAS_BEACONS\" INTEGER," + // 35: hasBeacons
                "\"VENUE_LATITUDE\" REAL," + // 36: venueLatitude
                "\"VENUE_LONGITUDE\" REAL," + // 37: venueLongitude
                "\"VENUE_REGION_RADIUS\" INTEGER," + // 38: venueRegionRadius
                "\"IS_ACTIVE\" INTEGER," + // 39: isActive
                "\"LAST_VERSION\" TEXT," + // 40: lastVersion
                "\"LAST_UPDATED\" INTEGER," + // 41: lastUpdated
                "\"IS_SELECTED\" INTEGER," + // 42: isSelected
                "\"SYNC_ENABLED\" INTEGER," + // 43: syncEnabled
                "\"PREVIEW_CODE\" TEXT," + // 44: previewCode
                "\"IS_PREVIEW\" INTEGER," + // 45: isPreview
                "\"DEFAULT_MAP\" TEXT," + // 46: defaultMap
                "\"HAS_SOCIAL\" INTEGER," + // 47: hasSocial
                "\"SOCIAL_DIRECTORY_DEFAULT\" INTEGER," + // 48: socialDirectoryDefault
                "\"SOCIAL_MESSAGING_DEFAULT\" INTEGER," + // 49: socialMessagingDefault
                "\"SOCIAL_SHOW_EMAIL_DEFAULT\" INTEGER," + // 50: socialShowEmailDefault
                "\"SOCIAL_DIRECTORY_CUSTOM1_LABEL\" TEXT," + // 51: socialDirectoryCustom1Label
                "\"SOCIAL_DIRECTORY_CUSTOM2_LABEL\" TEXT," + // 52: socialDirectoryCustom2Label
                "\"SESSION_CUSTOM1_LABEL\" TEXT," + // 53: sessionCustom1Label
                "\"SESSION_CUSTOM2_LABEL\" TEXT," + // 54: sessionCustom2Label
                "\"SPEAKER_CUSTOM1_LABEL\" TEXT," + // 55: speakerCustom1Label
                "\"SPEAKER_CUSTOM2_LABEL\" TEXT," + // 56: speakerCustom2Label
                "\"EXHIBITOR_CUSTOM1_LABEL\" TEXT," + // 57: exhibitorCustom1Label
                "\"EXHIBITOR_CUSTOM2_LABEL\" TEXT," + // 58: exhibitorCustom2Label
                "\"IS_SELECTED_IN_API\" INTEGER," + // 59: isSelectedInApi
                "\"TWITTER_TIMELINE_TYPE\" TEXT," + // 60: twitterTimelineType
                "\"TWITTER_TIMELINE_KEYWORD\" TEXT," + // 61: twitterTimelineKeyword
                "\"TWITTER_TIMELINE_RESULTS_TYPE\" TEXT," + // 62: twitterTimelineResultsType
                "\"TWITTER_TIMELINE_INCLUDE_REPLIES\" INTEGER," + // 63: twitterTimelineIncludeReplies
                "\"TWITTER_TIMELINE_INCLUDE_RETWEETS\" INTEGER," + // 64: twitterTimelineIncludeRetweets
                "\"SOCIAL_TIMELINE_PAGE_SIZE\" INTEGER," + // 65: socialTimelinePageSize
                "\"SOCIAL_TIMELINE_CURSOR\" INTEGER," + // 66: socialTimelineCursor
                "\"LAST_SOCIAL_TIMELINE_DISCONTINUITY\" INTEGER," + // 67: lastSocialTimelineDiscontinuity
                "\"LOCKED_MENU_INSTRUCTIONS\" TEXT," + // 68: lockedMenuInstructions
                "\"LOCKED_ITEM_INSTRUCTIONS\" TEXT," + // 69: lockedItemInstructions
                "\"SESSION_RESOURCE_REQUIREMENT_ID\" TEXT," + // 70: sessionResourceRequirementId
                "\"SPEAKER_RESOURCE_REQUIREMENT_ID\" TEXT," + // 71: speakerResourceRequirementId
                "\"EXHIBITOR_RESOURCE_REQUIREMENT_ID\" TEXT," + // 72: exhibitorResourceRequirementId
                "\"SESSION_RESOURCE_ACCESS_INSTRUCTIONS\" TEXT," + // 73: sessionResourceAccessInstructions
                "\"SPEAKER_RESOURCE_ACCESS_INSTRUCTIONS\" TEXT," + // 74: speakerResourceAccessInstructions
                "\"EXHIBITOR_RESOURCE_ACCESS_INSTRUCTIONS\" TEXT," + // 75: exhibitorResourceAccessInstructions
                "\"CATCH_UP_FROM\" INTEGER," + // 76: catchUpFrom
                "\"CAUGHT_UP_THROUGH\" TEXT," + // 77: caughtUpThrough
                "\"CHILD_SESSIONS_LABEL\" TEXT," + // 78: childSessionsLabel
                "\"PROFILE_ACCESS_ROLE_ID\" TEXT," + // 79: profileAccessRoleId
                "\"LAST_DIRECTORY_VERSION\" TEXT," + // 80: lastDirectoryVersion
                "\"THEME_IDENTIFIER\" TEXT," + // 81: themeIdentifier
                "\"SIGNATURE_PHOTO_IDENTIFIER\" TEXT," + // 82: signaturePhotoIdentifier
                "\"TIME_DISPLAY\" TEXT," + // 83: timeDisplay
                "\"SHOW_EXHIBITOR_CUSTOM_SORTING\" INTEGER," + // 84: showExhibitorCustomSorting
                "\"EXHIBITOR_CUSTOM_SORTING_LABEL\" TEXT," + // 85: exhibitorCustomSortingLabel
                "\"HIDE_SECTIONS_EXHIBITOR_CUSTOM_SORTING\" INTEGER," + // 86: hideSectionsExhibitorCustomSorting
                "\"HAS_BUSINESS_CARDS\" INTEGER," + // 87: hasBusinessCards
                "\"HAS_SESSION_CHECKIN\" TEXT," + // 88: hasSessionCheckin
                "\"HAS_LEAD_GENERATION\" TEXT," + // 89: hasLeadGeneration
                "\"USER_BARCODE_PAYLOAD\" TEXT," + // 90: userBarcodePayload
                "\"EXHIBITOR_REPRESENTATION\" TEXT," + // 91: exhibitorRepresentation
                "\"LAST_EVENT_BAG_VERSION\" TEXT," + // 92: lastEventBagVersion
                "\"HAS_GAMIFICATION\" INTEGER," + // 93: hasGamification
                "\"LAST_EXHIBITOR_LEADS_VERSION\" TEXT," + // 94: lastExhibitorLeadsVersion
                "\"HAS_HOSTED_APPOINTMENTS\" INTEGER," + // 95: hasHostedAppointments
                "\"LAST_APPOINTMENT_HOSTS_VERSION\" TEXT," + // 96: lastAppointmentHostsVersion
                "\"LAST_APPOINTMENT_ELIGIBLE_ATTENDEES_VERSION\" TEXT," + // 97: lastAppointmentEligibleAttendeesVersion
                "\"LAST_APPOINTMENT_UNAVAILABLE_TIME_SLOTS_VERSION\" TEXT," + // 98: lastAppointmentUnavailableTimeSlotsVersion
                "\"LAST_APPOINTMENT_OCCUPIED_TIME_SLOTS_VERSION\" TEXT);"); // 99: lastAppointmentOccupiedTimeSlotsVersion
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EVENT_TENANT_ID ON EVENT" +
                " (\"TENANT_ID\" ASC);");
        // A second index on START_DATE, ascending, the column _queryTenant_Events orders by. The
        // first index, on TENANT_ID, covers the column used in that query's WHERE condition and in
        // the deep-load join.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EVENT_START_DATE ON EVENT" +
                " (\"START_DATE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The quoted name matches the table that createTable makes. With ifExists false, dropping
        // a missing table makes SQLite report an error. SQLite drops the two indexes together with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement the base class prepares. The field with
     * ordinal N goes to parameter N+1 because SQLite parameters count from 1; for example
     * hasSessions, ordinal 19, is bound at 20. Parameter 1 carries the id, so the statement's
     * column list must start with ID and follow the createTable order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // Clearing first matters because null fields are skipped below rather than bound. A reused
        // statement would otherwise keep the previous entity's value in that slot, while a cleared
        // slot binds as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL. On insert into the INTEGER PRIMARY KEY column, that
        // lets SQLite choose the next rowid, which updateKeyAfterInsert then copies into the
        // entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Long values bind directly with bindLong. TENANT_ID stays NULL when the event has no
        // tenant, and such rows still come back from the deep load because it uses a LEFT JOIN.
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // Dates are written as getTime(), milliseconds since the epoch. A Date 1.5 seconds past
        // the epoch is stored as 1500, and readEntity rebuilds it with new Date(1500).
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(4, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }
 
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(6, venue);
        }
 
        String locality = entity.getLocality();
        if (locality != null) {
            stmt.bindString(7, locality);
        }
 
        String timeZoneName = entity.getTimeZoneName();
        if (timeZoneName != null) {
            stmt.bindString(8, timeZoneName);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(9, aboutContent);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(10, logoUrl);
        }
 
        String secondaryImageUrl = entity.getSecondaryImageUrl();
        if (secondaryImageUrl != null) {
            stmt.bindString(11, secondaryImageUrl);
        }
 
        String hashtag = entity.getHashtag();
        if (hashtag != null) {
            stmt.bindString(12, hashtag);
        }
 
        String twitterContentUrl = entity.getTwitterContentUrl();
        if (twitterContentUrl != null) {
            stmt.bindString(13, twitterContentUrl);
        }
 
        // The Integer unboxes and widens to long for bindLong. For example, a brandingColor of -1
        // is stored as the integer -1, and getInt later returns -1.
        Integer brandingColor = entity.getBrandingColor();
        if (brandingColor != null) {
            stmt.bindLong(14, brandingColor);
        }
 
        String searchKeywords = entity.getSearchKeywords();
        if (searchKeywords != null) {
            stmt.bindString(15, searchKeywords);
        }
 
        String authentication = entity.getAuthentication();
        if (authentication != null) {
            stmt.bindString(16, authentication);
        }
 
        String authInstructions = entity.getAuthInstructions();
        if (authInstructions != null) {
            stmt.bindString(17, authInstructions);
        }
 
        String externalAuthLoginUrl = entity.getExternalAuthLoginUrl();
        if (externalAuthLoginUrl != null) {
            stmt.bindString(18, externalAuthLoginUrl);
        }
 
        String externalAuthSuccessUrl = entity.getExternalAuthSuccessUrl();
        if (externalAuthSuccessUrl != null) {
            stmt.bindString(19, externalAuthSuccessUrl);
        }
 
        // Booleans become 1L or 0L. A false hasSessions writes 0 at parameter 20, which readEntity
        // turns back into false because 0 != 0 is false. A null hasSessions binds nothing, so the
        // cleared slot stores NULL and reads back as null.
        Boolean hasSessions = entity.getHasSessions();
        if (hasSessions != null) {
            stmt.bindLong(20, hasSessions ? 1L: 0L);
        }
 
        Boolean hasExhibitors = entity.getHasExhibitors();
        if (hasExhibitors != null) {
            stmt.bindLong(21, hasExhibitors ? 1L: 0L);
        }
 
        Boolean hasSpeakerArea = entity.getHasSpeakerArea();
        if (hasSpeakerArea != null) {
            stmt.bindLong(22, hasSpeakerArea ? 1L: 0L);
        }
 
        Boolean hasTwitter = entity.getHasTwitter();
        if (hasTwitter != null) {
            stmt.bindLong(23, hasTwitter ? 1L: 0L);
        }
 
        Boolean hasConcierge = entity.getHasConcierge();
        if (hasConcierge != null) {
            stmt.bindLong(24, hasConcierge ? 1L: 0L);
        }
 
        String conciergeEmail = entity.getConciergeEmail();
        if (conciergeEmail != null) {
            stmt.bindString(25, conciergeEmail);
        }
 
        String conciergeSms = entity.getConciergeSms();
        if (conciergeSms != null) {
            stmt.bindString(26, conciergeSms);
        }
 
        Boolean hasAdvertising = entity.getHasAdvertising();
        if (hasAdvertising != null) {
            stmt.bindLong(27, hasAdvertising ? 1L: 0L);
        }
 
        String adSpaceUrl = entity.getAdSpaceUrl();
        if (adSpaceUrl != null) {
            stmt.bindString(28, adSpaceUrl);
        }
 
        Boolean hasMemberCentric = entity.getHasMemberCentric();
        if (hasMemberCentric != null) {
            stmt.bindLong(29, hasMemberCentric ? 1L: 0L);
        }
 
        String memberCentricAppName = entity.getMemberCentricAppName();
        if (memberCentricAppName != null) {
            stmt.bindString(30, memberCentricAppName);
        }
 
        String memberCentricPackageId = entity.getMemberCentricPackageId();
        if (memberCentricPackageId != null) {
            stmt.bindString(31, memberCentricPackageId);
        }
 
        String memberCentricTenantCode = entity.getMemberCentricTenantCode();
        if (memberCentricTenantCode != null) {
            stmt.bindString(32, memberCentricTenantCode);
        }
 
        String memberCentricLabel = entity.getMemberCentricLabel();
        if (memberCentricLabel != null) {
            stmt.bindString(33, memberCentricLabel);
        }
 
        String memberCentricIconUrl = entity.getMemberCentricIconUrl();
        if (memberCentricIconUrl != null) {
            stmt.bindString(34, memberCentricIconUrl);
        }
 
        String memberCentricPlayStoreUrl = entity.getMemberCentricPlayStoreUrl();
        if (memberCentricPlayStoreUrl != null) {
            stmt.bindString(35, memberCentricPlayStoreUrl);
        }
 
        Boolean hasBeacons = entity.getHasBeacons();
        if (hasBeacons != null) {
            stmt.bindLong(36, hasBeacons ? 1L: 0L);
        }
 
        // bindDouble widens the float exactly, so the stored REAL is the float's own value, and
        // getFloat in readEntity returns the same float that was written here.
        Float venueLatitude = entity.getVenueLatitude();
        if (venueLatitude != null) {
            stmt.bindDouble(37, venueLatitude);
        }
 
        Float venueLongitude = entity.getVenueLongitude();
        if (venueLongitude != null) {
            stmt.bindDouble(38, venueLongitude);
        }
 
        // Integer properties bind through bindLong like the Long ones; the narrower Java type only
        // matters on read, where getInt is used.
        Integer venueRegionRadius = entity.getVenueRegionRadius();
        if (venueRegionRadius != null) {
            stmt.bindLong(39, venueRegionRadius);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(40, isActive ? 1L: 0L);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(41, lastVersion);
        }
 
        // Same millisecond encoding as startDate, at parameter 42 for ordinal 41.
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(42, lastUpdated.getTime());
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(43, isSelected ? 1L: 0L);
        }
 
        Boolean syncEnabled = entity.getSyncEnabled();
        if (syncEnabled != null) {
            stmt.bindLong(44, syncEnabled ? 1L: 0L);
        }
 
        String previewCode = entity.getPreviewCode();
        if (previewCode != null) {
            stmt.bindString(45, previewCode);
        }
 
        Boolean isPreview = entity.getIsPreview();
        if (isPreview != null) {
            stmt.bindLong(46, isPreview ? 1L: 0L);
        }
 
        String defaultMap = entity.getDefaultMap();
        if (defaultMap != null) {
            stmt.bindString(47, defaultMap);
        }
 
        Boolean hasSocial = entity.getHasSocial();
        if (hasSocial != null) {
            stmt.bindLong(48, hasSocial ? 1L: 0L);
        }
 
        Boolean socialDirectoryDefault = entity.getSocialDirectoryDefault();
        if (socialDirectoryDefault != null) {
            stmt.bindLong(49, socialDirectoryDefault ? 1L: 0L);
        }
 
        Boolean socialMessagingDefault = entity.getSocialMessagingDefault();
        if (socialMessagingDefault != null) {
            stmt.bindLong(50, socialMessagingDefault ? 1L: 0L);
        }
 
        Boolean socialShowEmailDefault = entity.getSocialShowEmailDefault();
        if (socialShowEmailDefault != null) {
            stmt.bindLong(51, socialShowEmailDefault ? 1L: 0L);
        }
 
        String socialDirectoryCustom1Label = entity.getSocialDirectoryCustom1Label();
        if (socialDirectoryCustom1Label != null) {
            stmt.bindString(52, socialDirectoryCustom1Label);
        }
 
        String socialDirectoryCustom2Label = entity.getSocialDirectoryCustom2Label();
        if (socialDirectoryCustom2Label != null) {
            stmt.bindString(53, socialDirectoryCustom2Label);
        }
 
        String sessionCustom1Label = entity.getSessionCustom1Label();
        if (sessionCustom1Label != null) {
            stmt.bindString(54, sessionCustom1Label);
        }
 
        String sessionCustom2Label = entity.getSessionCustom2Label();
        if (sessionCustom2Label != null) {
            stmt.bindString(55, sessionCustom2Label);
        }
 
        String speakerCustom1Label = entity.getSpeakerCustom1Label();
        if (speakerCustom1Label != null) {
            stmt.bindString(56, speakerCustom1Label);
        }
 
        String speakerCustom2Label = entity.getSpeakerCustom2Label();
        if (speakerCustom2Label != null) {
            stmt.bindString(57, speakerCustom2Label);
        }
 
        String exhibitorCustom1Label = entity.getExhibitorCustom1Label();
        if (exhibitorCustom1Label != null) {
            stmt.bindString(58, exhibitorCustom1Label);
        }
 
        String exhibitorCustom2Label = entity.getExhibitorCustom2Label();
        if (exhibitorCustom2Label != null) {
            stmt.bindString(59, exhibitorCustom2Label);
        }
 
        Boolean isSelectedInApi = entity.getIsSelectedInApi();
        if (isSelectedInApi != null) {
            stmt.bindLong(60, isSelectedInApi ? 1L: 0L);
        }
 
        String twitterTimelineType = entity.getTwitterTimelineType();
        if (twitterTimelineType != null) {
            stmt.bindString(61, twitterTimelineType);
        }
 
        String twitterTimelineKeyword = entity.getTwitterTimelineKeyword();
        if (twitterTimelineKeyword != null) {
            stmt.bindString(62, twitterTimelineKeyword);
        }
 
        String twitterTimelineResultsType = entity.getTwitterTimelineResultsType();
        if (twitterTimelineResultsType != null) {
            stmt.bindString(63, twitterTimelineResultsType);
        }
 
        Boolean twitterTimelineIncludeReplies = entity.getTwitterTimelineIncludeReplies();
        if (twitterTimelineIncludeReplies != null) {
            stmt.bindLong(64, twitterTimelineIncludeReplies ? 1L: 0L);
        }
 
        Boolean twitterTimelineIncludeRetweets = entity.getTwitterTimelineIncludeRetweets();
        if (twitterTimelineIncludeRetweets != null) {
            stmt.bindLong(65, twitterTimelineIncludeRetweets ? 1L: 0L);
        }
 
        Integer socialTimelinePageSize = entity.getSocialTimelinePageSize();
        if (socialTimelinePageSize != null) {
            stmt.bindLong(66, socialTimelinePageSize);
        }
 
        // Long columns such as this one round-trip through bindLong and getLong with no narrowing.
        Long socialTimelineCursor = entity.getSocialTimelineCursor();
        if (socialTimelineCursor != null) {
            stmt.bindLong(67, socialTimelineCursor);
        }
 
        Long lastSocialTimelineDiscontinuity = entity.getLastSocialTimelineDiscontinuity();
        if (lastSocialTimelineDiscontinuity != null) {
            stmt.bindLong(68, lastSocialTimelineDiscontinuity);
        }
 
        String lockedMenuInstructions = entity.getLockedMenuInstructions();
        if (lockedMenuInstructions != null) {
            stmt.bindString(69, lockedMenuInstructions);
        }
 
        String lockedItemInstructions = entity.getLockedItemInstructions();
        if (lockedItemInstructions != null) {
            stmt.bindString(70, lockedItemInstructions);
        }
 
        String sessionResourceRequirementId = entity.getSessionResourceRequirementId();
        if (sessionResourceRequirementId != null) {
            stmt.bindString(71, sessionResourceRequirementId);
        }
 
        String speakerResourceRequirementId = entity.getSpeakerResourceRequirementId();
        if (speakerResourceRequirementId != null) {
            stmt.bindString(72, speakerResourceRequirementId);
        }
 
        String exhibitorResourceRequirementId = entity.getExhibitorResourceRequirementId();
        if (exhibitorResourceRequirementId != null) {
            stmt.bindString(73, exhibitorResourceRequirementId);
        }
 
        String sessionResourceAccessInstructions = entity.getSessionResourceAccessInstructions();
        if (sessionResourceAccessInstructions != null) {
            stmt.bindString(74, sessionResourceAccessInstructions);
        }
 
        String speakerResourceAccessInstructions = entity.getSpeakerResourceAccessInstructions();
        if (speakerResourceAccessInstructions != null) {
            stmt.bindString(75, speakerResourceAccessInstructions);
        }
 
        String exhibitorResourceAccessInstructions = entity.getExhibitorResourceAccessInstructions();
        if (exhibitorResourceAccessInstructions != null) {
            stmt.bindString(76, exhibitorResourceAccessInstructions);
        }
 
        // Bound at 77 for ordinal 76. The gap between the ordinal in Properties and the bind index
        // stays at exactly one all the way down.
        Integer catchUpFrom = entity.getCatchUpFrom();
        if (catchUpFrom != null) {
            stmt.bindLong(77, catchUpFrom);
        }
 
        String caughtUpThrough = entity.getCaughtUpThrough();
        if (caughtUpThrough != null) {
            stmt.bindString(78, caughtUpThrough);
        }
 
        String childSessionsLabel = entity.getChildSessionsLabel();
        if (childSessionsLabel != null) {
            stmt.bindString(79, childSessionsLabel);
        }
 
        String profileAccessRoleId = entity.getProfileAccessRoleId();
        if (profileAccessRoleId != null) {
            stmt.bindString(80, profileAccessRoleId);
        }
 
        String lastDirectoryVersion = entity.getLastDirectoryVersion();
        if (lastDirectoryVersion != null) {
            stmt.bindString(81, lastDirectoryVersion);
        }
 
        String themeIdentifier = entity.getThemeIdentifier();
        if (themeIdentifier != null) {
            stmt.bindString(82, themeIdentifier);
        }
 
        String signaturePhotoIdentifier = entity.getSignaturePhotoIdentifier();
        if (signaturePhotoIdentifier != null) {
            stmt.bindString(83, signaturePhotoIdentifier);
        }
 
        String timeDisplay = entity.getTimeDisplay();
        if (timeDisplay != null) {
            stmt.bindString(84, timeDisplay);
        }
 
        Boolean showExhibitorCustomSorting = entity.getShowExhibitorCustomSorting();
        if (showExhibitorCustomSorting != null) {
            stmt.bindLong(85, showExhibitorCustomSorting ? 1L: 0L);
        }
 
        String exhibitorCustomSortingLabel = entity.getExhibitorCustomSortingLabel();
        if (exhibitorCustomSortingLabel != null) {
            stmt.bindString(86, exhibitorCustomSortingLabel);
        }
 
        Boolean hideSectionsExhibitorCustomSorting = entity.getHideSectionsExhibitorCustomSorting();
        if (hideSectionsExhibitorCustomSorting != null) {
            stmt.bindLong(87, hideSectionsExhibitorCustomSorting ? 1L: 0L);
        }
 
        Boolean hasBusinessCards = entity.getHasBusinessCards();
        if (hasBusinessCards != null) {
            stmt.bindLong(88, hasBusinessCards ? 1L: 0L);
        }
 
        // Bound as text rather than 0/1 because this property is a String despite its has- prefix.
        // The same holds for hasLeadGeneration at parameter 90.
        String hasSessionCheckin = entity.getHasSessionCheckin();
        if (hasSessionCheckin != null) {
            stmt.bindString(89, hasSessionCheckin);
        }
 
        String hasLeadGeneration = entity.getHasLeadGeneration();
        if (hasLeadGeneration != null) {
            stmt.bindString(90, hasLeadGeneration);
        }
 
        String userBarcodePayload = entity.getUserBarcodePayload();
        if (userBarcodePayload != null) {
            stmt.bindString(91, userBarcodePayload);
        }
 
        String exhibitorRepresentation = entity.getExhibitorRepresentation();
        if (exhibitorRepresentation != null) {
            stmt.bindString(92, exhibitorRepresentation);
        }
 
        String lastEventBagVersion = entity.getLastEventBagVersion();
        if (lastEventBagVersion != null) {
            stmt.bindString(93, lastEventBagVersion);
        }
 
        Boolean hasGamification = entity.getHasGamification();
        if (hasGamification != null) {
            stmt.bindLong(94, hasGamification ? 1L: 0L);
        }
 
        String lastExhibitorLeadsVersion = entity.getLastExhibitorLeadsVersion();
        if (lastExhibitorLeadsVersion != null) {
            stmt.bindString(95, lastExhibitorLeadsVersion);
        }
 
        Boolean hasHostedAppointments = entity.getHasHostedAppointments();
        if (hasHostedAppointments != null) {
            stmt.bindLong(96, hasHostedAppointments ? 1L: 0L);
        }
 
        String lastAppointmentHostsVersion = entity.getLastAppointmentHostsVersion();
        if (lastAppointmentHostsVersion != null) {
            stmt.bindString(97, lastAppointmentHostsVersion);
        }
 
        String lastAppointmentEligibleAttendeesVersion = entity.getLastAppointmentEligibleAttendeesVersion();
        if (lastAppointmentEligibleAttendeesVersion != null) {
            stmt.bindString(98, lastAppointmentEligibleAttendeesVersion);
        }
 
        String lastAppointmentUnavailableTimeSlotsVersion = entity.getLastAppointmentUnavailableTimeSlotsVersion();
        if (lastAppointmentUnavailableTimeSlotsVersion != null) {
            stmt.bindString(99, lastAppointmentUnavailableTimeSlotsVersion);
        }
 
        // The last parameter, 100, matching ordinal 99. Adding a column means appending a
        // Property, a CREATE TABLE entry, a bind at 101 in both bindValues overloads and a read at
        // offset+100 in both readEntity methods, keeping one order throughout.
        String lastAppointmentOccupiedTimeSlotsVersion = entity.getLastAppointmentOccupiedTimeSlotsVersion();
        if (lastAppointmentOccupiedTimeSlotsVersion != null) {
            stmt.bindString(100, lastAppointmentOccupiedTimeSlotsVersion);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but on Android's SQLiteStatement directly.
     * The two bodies must stay identical, or a row would be stored differently depending on which
     * statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Cleared here as well, so skipped null fields land as NULL rather than as values left
        // from an earlier bind on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is the key slot in this overload too; leaving it unbound for a null id
            // lets SQLite assign the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        Long tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindLong(2, tenantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // Epoch milliseconds again, matching the decoding readEntity applies at offset+3.
            stmt.bindLong(4, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }
 
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(6, venue);
        }
 
        String locality = entity.getLocality();
        if (locality != null) {
            stmt.bindString(7, locality);
        }
 
        String timeZoneName = entity.getTimeZoneName();
        if (timeZoneName != null) {
            stmt.bindString(8, timeZoneName);
        }
 
        String aboutContent = entity.getAboutContent();
        if (aboutContent != null) {
            stmt.bindString(9, aboutContent);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(10, logoUrl);
        }
 
        String secondaryImageUrl = entity.getSecondaryImageUrl();
        if (secondaryImageUrl != null) {
            stmt.bindString(11, secondaryImageUrl);
        }
 
        String hashtag = entity.getHashtag();
        if (hashtag != null) {
            stmt.bindString(12, hashtag);
        }
 
        String twitterContentUrl = entity.getTwitterContentUrl();
        if (twitterContentUrl != null) {
            stmt.bindString(13, twitterContentUrl);
        }
 
        Integer brandingColor = entity.getBrandingColor();
        if (brandingColor != null) {
            stmt.bindLong(14, brandingColor);
        }
 
        String searchKeywords = entity.getSearchKeywords();
        if (searchKeywords != null) {
            stmt.bindString(15, searchKeywords);
        }
 
        String authentication = entity.getAuthentication();
        if (authentication != null) {
            stmt.bindString(16, authentication);
        }
 
        String authInstructions = entity.getAuthInstructions();
        if (authInstructions != null) {
            stmt.bindString(17, authInstructions);
        }
 
        String externalAuthLoginUrl = entity.getExternalAuthLoginUrl();
        if (externalAuthLoginUrl != null) {
            stmt.bindString(18, externalAuthLoginUrl);
        }
 
        String externalAuthSuccessUrl = entity.getExternalAuthSuccessUrl();
        if (externalAuthSuccessUrl != null) {
            stmt.bindString(19, externalAuthSuccessUrl);
        }
 
        Boolean hasSessions = entity.getHasSessions();
        if (hasSessions != null) {
            // Encoded as 1 or 0, exactly as in the other overload, so both paths produce rows that
            // readEntity decodes the same way.
            stmt.bindLong(20, hasSessions ? 1L: 0L);
        }
 
        Boolean hasExhibitors = entity.getHasExhibitors();
        if (hasExhibitors != null) {
            stmt.bindLong(21, hasExhibitors ? 1L: 0L);
        }
 
        Boolean hasSpeakerArea = entity.getHasSpeakerArea();
        if (hasSpeakerArea != null) {
            stmt.bindLong(22, hasSpeakerArea ? 1L: 0L);
        }
 
        Boolean hasTwitter = entity.getHasTwitter();
        if (hasTwitter != null) {
            stmt.bindLong(23, hasTwitter ? 1L: 0L);
        }
 
        Boolean hasConcierge = entity.getHasConcierge();
        if (hasConcierge != null) {
            stmt.bindLong(24, hasConcierge ? 1L: 0L);
        }
 
        String conciergeEmail = entity.getConciergeEmail();
        if (conciergeEmail != null) {
            stmt.bindString(25, conciergeEmail);
        }
 
        String conciergeSms = entity.getConciergeSms();
        if (conciergeSms != null) {
            stmt.bindString(26, conciergeSms);
        }
 
        Boolean hasAdvertising = entity.getHasAdvertising();
        if (hasAdvertising != null) {
            stmt.bindLong(27, hasAdvertising ? 1L: 0L);
        }
 
        String adSpaceUrl = entity.getAdSpaceUrl();
        if (adSpaceUrl != null) {
            stmt.bindString(28, adSpaceUrl);
        }
 
        Boolean hasMemberCentric = entity.getHasMemberCentric();
        if (hasMemberCentric != null) {
            stmt.bindLong(29, hasMemberCentric ? 1L: 0L);
        }
 
        String memberCentricAppName = entity.getMemberCentricAppName();
        if (memberCentricAppName != null) {
            stmt.bindString(30, memberCentricAppName);
        }
 
        String memberCentricPackageId = entity.getMemberCentricPackageId();
        if (memberCentricPackageId != null) {
            stmt.bindString(31, memberCentricPackageId);
        }
 
        String memberCentricTenantCode = entity.getMemberCentricTenantCode();
        if (memberCentricTenantCode != null) {
            stmt.bindString(32, memberCentricTenantCode);
        }
 
        String memberCentricLabel = entity.getMemberCentricLabel();
        if (memberCentricLabel != null) {
            stmt.bindString(33, memberCentricLabel);
        }
 
        String memberCentricIconUrl = entity.getMemberCentricIconUrl();
        if (memberCentricIconUrl != null) {
            stmt.bindString(34, memberCentricIconUrl);
        }
 
        String memberCentricPlayStoreUrl = entity.getMemberCentricPlayStoreUrl();
        if (memberCentricPlayStoreUrl != null) {
            stmt.bindString(35, memberCentricPlayStoreUrl);
        }
 
        Boolean hasBeacons = entity.getHasBeacons();
        if (hasBeacons != null) {
            stmt.bindLong(36, hasBeacons ? 1L: 0L);
        }
 
        Float venueLatitude = entity.getVenueLatitude();
        if (venueLatitude != null) {
            // Widened to double for the REAL column; the other overload does the same, so latitude
            // values agree whichever statement type is used.
            stmt.bindDouble(37, venueLatitude);
        }
 
        Float venueLongitude = entity.getVenueLongitude();
        if (venueLongitude != null) {
            stmt.bindDouble(38, venueLongitude);
        }
 
        Integer venueRegionRadius = entity.getVenueRegionRadius();
        if (venueRegionRadius != null) {
            stmt.bindLong(39, venueRegionRadius);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(40, isActive ? 1L: 0L);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(41, lastVersion);
        }
 
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(42, lastUpdated.getTime());
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(43, isSelected ? 1L: 0L);
        }
 
        Boolean syncEnabled = entity.getSyncEnabled();
        if (syncEnabled != null) {
            stmt.bindLong(44, syncEnabled ? 1L: 0L);
        }
 
        String previewCode = entity.getPreviewCode();
        if (previewCode != null) {
            stmt.bindString(45, previewCode);
        }
 
        Boolean isPreview = entity.getIsPreview();
        if (isPreview != null) {
            stmt.bindLong(46, isPreview ? 1L: 0L);
        }
 
        String defaultMap = entity.getDefaultMap();
        if (defaultMap != null) {
            stmt.bindString(47, defaultMap);
        }
 
        Boolean hasSocial = entity.getHasSocial();
        if (hasSocial != null) {
            stmt.bindLong(48, hasSocial ? 1L: 0L);
        }
 
        Boolean socialDirectoryDefault = entity.getSocialDirectoryDefault();
        if (socialDirectoryDefault != null) {
            stmt.bindLong(49, socialDirectoryDefault ? 1L: 0L);
        }
 
        Boolean socialMessagingDefault = entity.getSocialMessagingDefault();
        if (socialMessagingDefault != null) {
            stmt.bindLong(50, socialMessagingDefault ? 1L: 0L);
        }
 
        Boolean socialShowEmailDefault = entity.getSocialShowEmailDefault();
        if (socialShowEmailDefault != null) {
            stmt.bindLong(51, socialShowEmailDefault ? 1L: 0L);
        }
 
        String socialDirectoryCustom1Label = entity.getSocialDirectoryCustom1Label();
        if (socialDirectoryCustom1Label != null) {
            stmt.bindString(52, socialDirectoryCustom1Label);
        }
 
        String socialDirectoryCustom2Label = entity.getSocialDirectoryCustom2Label();
        if (socialDirectoryCustom2Label != null) {
            stmt.bindString(53, socialDirectoryCustom2Label);
        }
 
        String sessionCustom1Label = entity.getSessionCustom1Label();
        if (sessionCustom1Label != null) {
            stmt.bindString(54, sessionCustom1Label);
        }
 
        String sessionCustom2Label = entity.getSessionCustom2Label();
        if (sessionCustom2Label != null) {
            stmt.bindString(55, sessionCustom2Label);
        }
 
        String speakerCustom1Label = entity.getSpeakerCustom1Label();
        if (speakerCustom1Label != null) {
            stmt.bindString(56, speakerCustom1Label);
        }
 
        String speakerCustom2Label = entity.getSpeakerCustom2Label();
        if (speakerCustom2Label != null) {
            stmt.bindString(57, speakerCustom2Label);
        }
 
        String exhibitorCustom1Label = entity.getExhibitorCustom1Label();
        if (exhibitorCustom1Label != null) {
            stmt.bindString(58, exhibitorCustom1Label);
        }
 
        String exhibitorCustom2Label = entity.getExhibitorCustom2Label();
        if (exhibitorCustom2Label != null) {
            stmt.bindString(59, exhibitorCustom2Label);
        }
 
        Boolean isSelectedInApi = entity.getIsSelectedInApi();
        if (isSelectedInApi != null) {
            stmt.bindLong(60, isSelectedInApi ? 1L: 0L);
        }
 
        String twitterTimelineType = entity.getTwitterTimelineType();
        if (twitterTimelineType != null) {
            stmt.bindString(61, twitterTimelineType);
        }
 
        String twitterTimelineKeyword = entity.getTwitterTimelineKeyword();
        if (twitterTimelineKeyword != null) {
            stmt.bindString(62, twitterTimelineKeyword);
        }
 
        String twitterTimelineResultsType = entity.getTwitterTimelineResultsType();
        if (twitterTimelineResultsType != null) {
            stmt.bindString(63, twitterTimelineResultsType);
        }
 
        Boolean twitterTimelineIncludeReplies = entity.getTwitterTimelineIncludeReplies();
        if (twitterTimelineIncludeReplies != null) {
            stmt.bindLong(64, twitterTimelineIncludeReplies ? 1L: 0L);
        }
 
        Boolean twitterTimelineIncludeRetweets = entity.getTwitterTimelineIncludeRetweets();
        if (twitterTimelineIncludeRetweets != null) {
            stmt.bindLong(65, twitterTimelineIncludeRetweets ? 1L: 0L);
        }
 
        Integer socialTimelinePageSize = entity.getSocialTimelinePageSize();
        if (socialTimelinePageSize != null) {
            stmt.bindLong(66, socialTimelinePageSize);
        }
 
        Long socialTimelineCursor = entity.getSocialTimelineCursor();
        if (socialTimelineCursor != null) {
            stmt.bindLong(67, socialTimelineCursor);
        }
 
        Long lastSocialTimelineDiscontinuity = entity.getLastSocialTimelineDiscontinuity();
        if (lastSocialTimelineDiscontinuity != null) {
            stmt.bindLong(68, lastSocialTimelineDiscontinuity);
        }
 
        String lockedMenuInstructions = entity.getLockedMenuInstructions();
        if (lockedMenuInstructions != null) {
            stmt.bindString(69, lockedMenuInstructions);
        }
 
        String lockedItemInstructions = entity.getLockedItemInstructions();
        if (lockedItemInstructions != null) {
            stmt.bindString(70, lockedItemInstructions);
        }
 
        String sessionResourceRequirementId = entity.getSessionResourceRequirementId();
        if (sessionResourceRequirementId != null) {
            stmt.bindString(71, sessionResourceRequirementId);
        }
 
        String speakerResourceRequirementId = entity.getSpeakerResourceRequirementId();
        if (speakerResourceRequirementId != null) {
            stmt.bindString(72, speakerResourceRequirementId);
        }
 
        String exhibitorResourceRequirementId = entity.getExhibitorResourceRequirementId();
        if (exhibitorResourceRequirementId != null) {
            stmt.bindString(73, exhibitorResourceRequirementId);
        }
 
        String sessionResourceAccessInstructions = entity.getSessionResourceAccessInstructions();
        if (sessionResourceAccessInstructions != null) {
            stmt.bindString(74, sessionResourceAccessInstructions);
        }
 
        String speakerResourceAccessInstructions = entity.getSpeakerResourceAccessInstructions();
        if (speakerResourceAccessInstructions != null) {
            stmt.bindString(75, speakerResourceAccessInstructions);
        }
 
        String exhibitorResourceAccessInstructions = entity.getExhibitorResourceAccessInstructions();
        if (exhibitorResourceAccessInstructions != null) {
            stmt.bindString(76, exhibitorResourceAccessInstructions);
        }
 
        Integer catchUpFrom = entity.getCatchUpFrom();
        if (catchUpFrom != null) {
            stmt.bindLong(77, catchUpFrom);
        }
 
        String caughtUpThrough = entity.getCaughtUpThrough();
        if (caughtUpThrough != null) {
            stmt.bindString(78, caughtUpThrough);
        }
 
        String childSessionsLabel = entity.getChildSessionsLabel();
        if (childSessionsLabel != null) {
            stmt.bindString(79, childSessionsLabel);
        }
 
        String profileAccessRoleId = entity.getProfileAccessRoleId();
        if (profileAccessRoleId != null) {
            stmt.bindString(80, profileAccessRoleId);
        }
 
        String lastDirectoryVersion = entity.getLastDirectoryVersion();
        if (lastDirectoryVersion != null) {
            stmt.bindString(81, lastDirectoryVersion);
        }
 
        String themeIdentifier = entity.getThemeIdentifier();
        if (themeIdentifier != null) {
            stmt.bindString(82, themeIdentifier);
        }
 
        String signaturePhotoIdentifier = entity.getSignaturePhotoIdentifier();
        if (signaturePhotoIdentifier != null) {
            stmt.bindString(83, signaturePhotoIdentifier);
        }
 
        String timeDisplay = entity.getTimeDisplay();
        if (timeDisplay != null) {
            stmt.bindString(84, timeDisplay);
        }
 
        Boolean showExhibitorCustomSorting = entity.getShowExhibitorCustomSorting();
        if (showExhibitorCustomSorting != null) {
            stmt.bindLong(85, showExhibitorCustomSorting ? 1L: 0L);
        }
 
        String exhibitorCustomSortingLabel = entity.getExhibitorCustomSortingLabel();
        if (exhibitorCustomSortingLabel != null) {
            stmt.bindString(86, exhibitorCustomSortingLabel);
        }
 
        Boolean hideSectionsExhibitorCustomSorting = entity.getHideSectionsExhibitorCustomSorting();
        if (hideSectionsExhibitorCustomSorting != null) {
            stmt.bindLong(87, hideSectionsExhibitorCustomSorting ? 1L: 0L);
        }
 
        Boolean hasBusinessCards = entity.getHasBusinessCards();
        if (hasBusinessCards != null) {
            stmt.bindLong(88, hasBusinessCards ? 1L: 0L);
        }
 
        String hasSessionCheckin = entity.getHasSessionCheckin();
        if (hasSessionCheckin != null) {
            // Text binding again for this String-typed has- column, at parameter 89 as in the
            // DatabaseStatement overload.
            stmt.bindString(89, hasSessionCheckin);
        }
 
        String hasLeadGeneration = entity.getHasLeadGeneration();
        if (hasLeadGeneration != null) {
            stmt.bindString(90, hasLeadGeneration);
        }
 
        String userBarcodePayload = entity.getUserBarcodePayload();
        if (userBarcodePayload != null) {
            stmt.bindString(91, userBarcodePayload);
        }
 
        String exhibitorRepresentation = entity.getExhibitorRepresentation();
        if (exhibitorRepresentation != null) {
            stmt.bindString(92, exhibitorRepresentation);
        }
 
        String lastEventBagVersion = entity.getLastEventBagVersion();
        if (lastEventBagVersion != null) {
            stmt.bindString(93, lastEventBagVersion);
        }
 
        Boolean hasGamification = entity.getHasGamification();
        if (hasGamification != null) {
            stmt.bindLong(94, hasGamification ? 1L: 0L);
        }
 
        String lastExhibitorLeadsVersion = entity.getLastExhibitorLeadsVersion();
        if (lastExhibitorLeadsVersion != null) {
            stmt.bindString(95, lastExhibitorLeadsVersion);
        }
 
        Boolean hasHostedAppointments = entity.getHasHostedAppointments();
        if (hasHostedAppointments != null) {
            stmt.bindLong(96, hasHostedAppointments ? 1L: 0L);
        }
 
        String lastAppointmentHostsVersion = entity.getLastAppointmentHostsVersion();
        if (lastAppointmentHostsVersion != null) {
            stmt.bindString(97, lastAppointmentHostsVersion);
        }
 
        String lastAppointmentEligibleAttendeesVersion = entity.getLastAppointmentEligibleAttendeesVersion();
        if (lastAppointmentEligibleAttendeesVersion != null) {
            stmt.bindString(98, lastAppointmentEligibleAttendeesVersion);
        }
 
        String lastAppointmentUnavailableTimeSlotsVersion = entity.getLastAppointmentUnavailableTimeSlotsVersion();
        if (lastAppointmentUnavailableTimeSlotsVersion != null) {
            stmt.bindString(99, lastAppointmentUnavailableTimeSlotsVersion);
        }
 
        String lastAppointmentOccupiedTimeSlotsVersion = entity.getLastAppointmentOccupiedTimeSlotsVersion();
        if (lastAppointmentOccupiedTimeSlotsVersion != null) {
            // Parameter 100 ends the bindings in this overload as in the first, so both write all
            // 100 columns in the same order.
            stmt.bindString(100, lastAppointmentOccupiedTimeSlotsVersion);
        }
    }

    /**
     * Runs the base attachment first, then gives the entity this DAO's session. With the
     * one-argument constructor, the session is null and the entity receives null.
     */
    @Override
    protected final void attachEntity(Event entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset+0 and returns null for a NULL ID. offset is where this
     * Event's columns begin in the cursor row, for example 0 in loadCurrentDeep.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Event from columns offset+0 to offset+99 through the all-fields constructor,
     * whose argument order must match the ordinals. Each column is tested with isNull first
     * because the typed getters return primitives and could not express an absent value.
     */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Booleans are read with getShort(...) != 0 and Dates with new Date(getLong(...)), the
        // inverses of the encodings bindValues uses. For example, with offset 0 the name comes
        // from column 2 and hasSessions from column 19.
        Event entity = new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // venue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locality
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timeZoneName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // aboutContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // logoUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // secondaryImageUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hashtag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // twitterContentUrl
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // brandingColor
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // searchKeywords
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // authentication
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // authInstructions
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // externalAuthLoginUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // externalAuthSuccessUrl
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // hasSessions
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // hasExhibitors
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // hasSpeakerArea
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // hasTwitter
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // hasConcierge
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // conciergeEmail
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // conciergeSms
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // hasAdvertising
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // adSpaceUrl
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // hasMemberCentric
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // memberCentricAppName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // memberCentricPackageId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // memberCentricTenantCode
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // memberCentricLabel
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // memberCentricIconUrl
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // memberCentricPlayStoreUrl
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // hasBeacons
            cursor.isNull(offset + 36) ? null : cursor.getFloat(offset + 36), // venueLatitude
            cursor.isNull(offset + 37) ? null : cursor.getFloat(offset + 37), // venueLongitude
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // venueRegionRadius
            cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0, // isActive
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // lastVersion
            cursor.isNull(offset + 41) ? null : new java.util.Date(cursor.getLong(offset + 41)), // lastUpdated
            cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0, // isSelected
            cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0, // syncEnabled
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // previewCode
            cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0, // isPreview
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // defaultMap
            cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0, // hasSocial
            cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0, // socialDirectoryDefault
            cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0, // socialMessagingDefault
            cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0, // socialShowEmailDefault
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // socialDirectoryCustom1Label
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // socialDirectoryCustom2Label
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // sessionCustom1Label
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // sessionCustom2Label
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // speakerCustom1Label
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // speakerCustom2Label
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // exhibitorCustom1Label
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // exhibitorCustom2Label
            cursor.isNull(offset + 59) ? null : cursor.getShort(offset + 59) != 0, // isSelectedInApi
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // twitterTimelineType
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // twitterTimelineKeyword
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // twitterTimelineResultsType
            cursor.isNull(offset + 63) ? null : cursor.getShort(offset + 63) != 0, // twitterTimelineIncludeReplies
            cursor.isNull(offset + 64) ? null : cursor.getShort(offset + 64) != 0, // twitterTimelineIncludeRetweets
            cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65), // socialTimelinePageSize
            cursor.isNull(offset + 66) ? null : cursor.getLong(offset + 66), // socialTimelineCursor
            cursor.isNull(offset + 67) ? null : cursor.getLong(offset + 67), // lastSocialTimelineDiscontinuity
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // lockedMenuInstructions
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // lockedItemInstructions
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // sessionResourceRequirementId
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // speakerResourceRequirementId
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // exhibitorResourceRequirementId
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // sessionResourceAccessInstructions
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // speakerResourceAccessInstructions
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // exhibitorResourceAccessInstructions
            cursor.isNull(offset + 76) ? null : cursor.getInt(offset + 76), // catchUpFrom
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // caughtUpThrough
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // childSessionsLabel
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // profileAccessRoleId
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // lastDirectoryVersion
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // themeIdentifier
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // signaturePhotoIdentifier
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // timeDisplay
            cursor.isNull(offset + 84) ? null : cursor.getShort(offset + 84) != 0, // showExhibitorCustomSorting
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // exhibitorCustomSortingLabel
            cursor.isNull(offset + 86) ? null : cursor.getShort(offset + 86) != 0, // hideSectionsExhibitorCustomSorting
            cursor.isNull(offset + 87) ? null : cursor.getShort(offset + 87) != 0, // hasBusinessCards
            cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88), // hasSessionCheckin
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // hasLeadGeneration
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // userBarcodePayload
            cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // exhibitorRepresentation
            cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92), // lastEventBagVersion
            cursor.isNull(offset + 93) ? null : cursor.getShort(offset + 93) != 0, // hasGamification
            cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94), // lastExhibitorLeadsVersion
            cursor.isNull(offset + 95) ? null : cursor.getShort(offset + 95) != 0, // hasHostedAppointments
            cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96), // lastAppointmentHostsVersion
            cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97), // lastAppointmentEligibleAttendeesVersion
            cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98), // lastAppointmentUnavailableTimeSlotsVersion
            cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99) // lastAppointmentOccupiedTimeSlotsVersion
        );
        // Returns a fresh instance; this method does not call attachEntity, so any session or
        // identity-scope handling is left to its caller.
        return entity;
    }
     
    /**
     * Refreshes an existing Event in place from the same columns, overwriting every field
     * including the id. A NULL column sets the field to null rather than leaving the old value, so
     * the object ends up matching the row exactly.
     */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // The id is overwritten too, so refreshing from a row with another key changes which row
        // this object stands for.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTenantId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Builds a new Date object from the stored milliseconds rather than changing the Date the
        // entity held before.
        entity.setStartDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setVenue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocality(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeZoneName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAboutContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSecondaryImageUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHashtag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTwitterContentUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // getInt reads the INTEGER column back into the Integer field; a NULL column gives null,
        // not 0.
        entity.setBrandingColor(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSearchKeywords(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAuthentication(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAuthInstructions(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExternalAuthLoginUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExternalAuthSuccessUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Only 0 reads as false; a stored 1 reads as true, and a NULL column leaves the field null
        // rather than false.
        entity.setHasSessions(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setHasExhibitors(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setHasSpeakerArea(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setHasTwitter(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setHasConcierge(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setConciergeEmail(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setConciergeSms(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHasAdvertising(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setAdSpaceUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHasMemberCentric(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setMemberCentricAppName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMemberCentricPackageId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMemberCentricTenantCode(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMemberCentricLabel(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMemberCentricIconUrl(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMemberCentricPlayStoreUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setHasBeacons(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        // getFloat narrows the stored REAL; values written by bindValues come back as the same
        // float.
        entity.setVenueLatitude(cursor.isNull(offset + 36) ? null : cursor.getFloat(offset + 36));
        entity.setVenueLongitude(cursor.isNull(offset + 37) ? null : cursor.getFloat(offset + 37));
        entity.setVenueRegionRadius(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setIsActive(cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0);
        entity.setLastVersion(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // Same millisecond decoding as startDate, from offset+41.
        entity.setLastUpdated(cursor.isNull(offset + 41) ? null : new java.util.Date(cursor.getLong(offset + 41)));
        entity.setIsSelected(cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0);
        entity.setSyncEnabled(cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0);
        entity.setPreviewCode(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setIsPreview(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        entity.setDefaultMap(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setHasSocial(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
        entity.setSocialDirectoryDefault(cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0);
        entity.setSocialMessagingDefault(cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0);
        entity.setSocialShowEmailDefault(cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0);
        entity.setSocialDirectoryCustom1Label(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setSocialDirectoryCustom2Label(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setSessionCustom1Label(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setSessionCustom2Label(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setSpeakerCustom1Label(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setSpeakerCustom2Label(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setExhibitorCustom1Label(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setExhibitorCustom2Label(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setIsSelectedInApi(cursor.isNull(offset + 59) ? null : cursor.getShort(offset + 59) != 0);
        entity.setTwitterTimelineType(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setTwitterTimelineKeyword(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setTwitterTimelineResultsType(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setTwitterTimelineIncludeReplies(cursor.isNull(offset + 63) ? null : cursor.getShort(offset + 63) != 0);
        entity.setTwitterTimelineIncludeRetweets(cursor.isNull(offset + 64) ? null : cursor.getShort(offset + 64) != 0);
        entity.setSocialTimelinePageSize(cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65));
        entity.setSocialTimelineCursor(cursor.isNull(offset + 66) ? null : cursor.getLong(offset + 66));
        entity.setLastSocialTimelineDiscontinuity(cursor.isNull(offset + 67) ? null : cursor.getLong(offset + 67));
        entity.setLockedMenuInstructions(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setLockedItemInstructions(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setSessionResourceRequirementId(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setSpeakerResourceRequirementId(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setExhibitorResourceRequirementId(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setSessionResourceAccessInstructions(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setSpeakerResourceAccessInstructions(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setExhibitorResourceAccessInstructions(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setCatchUpFrom(cursor.isNull(offset + 76) ? null : cursor.getInt(offset + 76));
        entity.setCaughtUpThrough(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setChildSessionsLabel(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setProfileAccessRoleId(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setLastDirectoryVersion(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setThemeIdentifier(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setSignaturePhotoIdentifier(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setTimeDisplay(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setShowExhibitorCustomSorting(cursor.isNull(offset + 84) ? null : cursor.getShort(offset + 84) != 0);
        entity.setExhibitorCustomSortingLabel(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setHideSectionsExhibitorCustomSorting(cursor.isNull(offset + 86) ? null : cursor.getShort(offset + 86) != 0);
        entity.setHasBusinessCards(cursor.isNull(offset + 87) ? null : cursor.getShort(offset + 87) != 0);
        // Read as a String, matching its TEXT storage and its bindString write.
        entity.setHasSessionCheckin(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setHasLeadGeneration(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setUserBarcodePayload(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setExhibitorRepresentation(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setLastEventBagVersion(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setHasGamification(cursor.isNull(offset + 93) ? null : cursor.getShort(offset + 93) != 0);
        entity.setLastExhibitorLeadsVersion(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setHasHostedAppointments(cursor.isNull(offset + 95) ? null : cursor.getShort(offset + 95) != 0);
        entity.setLastAppointmentHostsVersion(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setLastAppointmentEligibleAttendeesVersion(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
        entity.setLastAppointmentUnavailableTimeSlotsVersion(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
        // offset+99 is the final Event column. The cursor may hold more columns after it, as in
        // the deep select, and this method ignores them.
        entity.setLastAppointmentOccupiedTimeSlotsVersion(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
     }
    
    /**
     * Receives the rowid SQLite assigned on insert. Because ID is INTEGER PRIMARY KEY, the rowid
     * is the ID value, so it is written into the entity and returned as the key. For example,
     * inserting an Event with a null id into an empty table yields rowId 1, and getId() then
     * returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key, and so does an entity not yet inserted, because its id is
     * still unset.
     */
    @Override
    public Long getKey(Event entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is present, whether the caller set it or updateKeyAfterInsert did. Unlike
     * getKey, this dereferences the entity directly, so it expects a non-null argument.
     */
    @Override
    public boolean hasKey(Event entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true to report that Event is changed in place through setters, which
     * updateKeyAfterInsert and the in-place readEntity rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tenant_Events" to-many relationship of Tenant. */
    public List<Event> _queryTenant_Events(Long tenantId) {
        // Synchronizing on the DAO means the lazy build happens once even when several threads
        // call this first; without it, two threads could each build and assign a query.
        synchronized (this) {
            if (tenant_EventsQuery == null) {
                QueryBuilder<Event> queryBuilder = queryBuilder();
                // eq(null) only declares parameter 0 of the WHERE clause on TENANT_ID; the real
                // tenant id is filled in on each call by setParameter below.
                queryBuilder.where(Properties.TenantId.eq(null));
                // Raw ordering on the main table alias T, earliest START_DATE first. Rows with a
                // NULL START_DATE sort before all dated rows, since SQLite orders NULL lowest in
                // ascending order.
                queryBuilder.orderRaw("T.'START_DATE' ASC");
                tenant_EventsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting the
        // parameter here cannot interfere with another thread running the same query.
        Query<Event> query = tenant_EventsQuery.forCurrentThread();
        // Index 0 is the single placeholder declared by eq(null) above.
        query.setParameter(0, tenantId);
        // Runs the query and returns a new list of the tenant's events in start-date order, empty
        // when none match.
        return query.list();
    }

    /**
     * Cached SELECT-and-join prefix, built on first use by getSelectDeep and reused for every deep
     * query after that.
     */
    private String selectDeep;

    /**
     * Produces the prefix shared by loadDeep and queryDeep: all Event columns under alias T
     * followed by all Tenant columns under T0, so each row holds the Event columns first and the
     * Tenant columns after them. The LEFT JOIN keeps events whose TENANT_ID is NULL or matches no
     * tenant, with the T0 columns NULL in that case.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The T0 columns follow the Tenant DAO's own column list, which is the order
            // loadCurrentOther reads from the offset computed in loadCurrentDeep.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTenantDao().getAllColumns());
            builder.append(" FROM EVENT T");
            builder.append(" LEFT JOIN TENANT T0 ON T.\"TENANT_ID\"=T0.\"ID\"");
            // The trailing space separates the join condition from whatever clause callers append,
            // so getSelectDeep() + "WHERE ..." forms valid SQL.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the Event from offset 0 through loadCurrent, then the Tenant starting
     * right after the Event columns, so with 100 Event columns the Tenant columns begin at offset
     * 100. lock is passed through to loadCurrent: loadDeep passes true for its single row, and
     * loadAllDeepFromCursor passes false because it already holds the identity-scope lock.
     */
    protected Event loadCurrentDeep(Cursor cursor, boolean lock) {
        Event entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The related Tenant is read from the same row through its own DAO and set on the entity,
        // so no extra query per event is needed.
        entity.setTenant(loadCurrentOther(daoSession.getTenantDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one Event together with its Tenant by primary key. A null key returns null without
     * querying, a missing row returns null, and more than one matching row throws.
     */
    public Event loadDeep(Long key) {
        // The WHERE clause below binds exactly one key value, so this checks that the entity has a
        // single primary-key column before building it.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for each primary-key column under alias T;
        // here that is only T."ID".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the Long key is passed as its decimal text; for
        // example, 42 becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // moveToFirst returns false on an empty result, which is reported as null rather than
            // as an error.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // A second row after the first means the key matched more than once; the message
                // includes the full row count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not run inside an identity-scope lock
            // held elsewhere.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Event objects. */
    public List<Event> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes both the result list and the identity scope's reserved room up front.
        int count = cursor.getCount();
        List<Event> list = new ArrayList<Event>(count);
        
        // An empty cursor skips the locking entirely and the method returns the empty list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop, which is why each row below is
                // loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable if loading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and closes the cursor even if loading throws, so queryDeep hands
     * back only the list and no open cursor.
     */
    protected List<Event> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Event> queryDeep(String where, String... selectionArg) {
        // where is appended as written after the join prefix, so it must bring its own keyword,
        // for example WHERE T."NAME" = ? with the name passed in selectionArg. Column names need
        // the T or T0 alias because both tables have an ID column.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
