/*
 * Builds one greenDAO session over a Database: for each of 81 entity types it copies the caller's
 * DaoConfig, gives the copy its own identity scope of the requested type, wraps it in the matching
 * DAO with this session, and registers that DAO under its entity class. Config fields, DAO fields,
 * registrations, clearIdentityScope calls and getters are parallel lists that must stay in step.
 * The constructor's order is fixed: a config is scoped before its DAO is built, and a DAO exists
 * before it is registered. Callers then reach each DAO through its getter, and clear() empties
 * every per-type cache without touching stored rows.
 */
package com.telrerix.eventsential.greendao.dao;

import com.telrerix.eventsential.greendao.Alert;
import com.telrerix.eventsential.greendao.Appointment;
import com.telrerix.eventsential.greendao.Beacon;
import com.telrerix.eventsential.greendao.BeaconMessage;
import com.telrerix.eventsential.greendao.ContactlessInteraction;
import com.telrerix.eventsential.greendao.CustomListDefinition;
import com.telrerix.eventsential.greendao.CustomListItem;
import com.telrerix.eventsential.greendao.CustomListItemTag;
import com.telrerix.eventsential.greendao.DashboardItem;
import com.telrerix.eventsential.greendao.DashboardWidgetItem;
import com.telrerix.eventsential.greendao.DiagnosticEvent;
import com.telrerix.eventsential.greendao.Event;
import com.telrerix.eventsential.greendao.EventBagItem;
import com.telrerix.eventsential.greendao.EventDirectoryEntry;
import com.telrerix.eventsential.greendao.EventItemLike;
import com.telrerix.eventsential.greendao.EventItemType;
import com.telrerix.eventsential.greendao.EventPushPreferences;
import com.telrerix.eventsential.greendao.EventTerminology;
import com.telrerix.eventsential.greendao.Exhibitor;
import com.telrerix.eventsential.greendao.ExhibitorBooth;
import com.telrerix.eventsential.greendao.ExhibitorLead;
import com.telrerix.eventsential.greendao.ExhibitorTag;
import com.telrerix.eventsential.greendao.ExternalIdentityProvider;
import com.telrerix.eventsential.greendao.FavoritePerson;
import com.telrerix.eventsential.greendao.Floorplan;
import com.telrerix.eventsential.greendao.GameLeaderboardConfiguration;
import com.telrerix.eventsential.greendao.GameLeaderboardRanking;
import com.telrerix.eventsential.greendao.GameLeaderboardUserScores;
import com.telrerix.eventsential.greendao.Handout;
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee;
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration;
import com.telrerix.eventsential.greendao.HostedAppointmentEligibleAttendee;
import com.telrerix.eventsential.greendao.HostedAppointmentHost;
import com.telrerix.eventsential.greendao.HostedAppointmentHours;
import com.telrerix.eventsential.greendao.HostedAppointmentInvitation;
import com.telrerix.eventsential.greendao.HostedAppointmentInvitationConfig;
import com.telrerix.eventsential.greendao.HostedAppointmentOccupiedTimeSlot;
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot;
import com.telrerix.eventsential.greendao.IdentitySource;
import com.telrerix.eventsential.greendao.Information;
import com.telrerix.eventsential.greendao.Message;
import com.telrerix.eventsential.greendao.MutedUser;
import com.telrerix.eventsential.greendao.NavMenuItem;
import com.telrerix.eventsential.greendao.OrgExternalIdentity;
import com.telrerix.eventsential.greendao.QueuedRequest;
import com.telrerix.eventsential.greendao.SelectedTenant;
import com.telrerix.eventsential.greendao.Session;
import com.telrerix.eventsential.greendao.SessionExhibitor;
import com.telrerix.eventsential.greendao.SessionSpeaker;
import com.telrerix.eventsential.greendao.SessionTag;
import com.telrerix.eventsential.greendao.SocialExternalIdentity;
import com.telrerix.eventsential.greendao.SocialParticipation;
import com.telrerix.eventsential.greendao.SocialProfile;
import com.telrerix.eventsential.greendao.Speaker;
import com.telrerix.eventsential.greendao.SpeakerDesignation;
import com.telrerix.eventsential.greendao.SpeakerExhibitor;
import com.telrerix.eventsential.greendao.SpeakerTag;
import com.telrerix.eventsential.greendao.Tag;
import com.telrerix.eventsential.greendao.TagGroup;
import com.telrerix.eventsential.greendao.Tenant;
import com.telrerix.eventsential.greendao.TenantAlert;
import com.telrerix.eventsential.greendao.TenantCustomListItemTag;
import com.telrerix.eventsential.greendao.TenantNavMenuItem;
import com.telrerix.eventsential.greendao.TenantNavMenuItemGroup;
import com.telrerix.eventsential.greendao.TenantNavMenuItemShortcut;
import com.telrerix.eventsential.greendao.TenantPushPreferences;
import com.telrerix.eventsential.greendao.TenantResource;
import com.telrerix.eventsential.greendao.TenantSocialProfile;
import com.telrerix.eventsential.greendao.TenantTag;
import com.telrerix.eventsential.greendao.TenantTagGroup;
import com.telrerix.eventsential.greendao.TimelineComment;
import com.telrerix.eventsential.greendao.TimelineLike;
import com.telrerix.eventsential.greendao.TimelinePost;
import com.telrerix.eventsential.greendao.TimelineSnapshot;
import com.telrerix.eventsential.greendao.TimelineSnapshotComment;
import com.telrerix.eventsential.greendao.TimelineSnapshotLike;
import com.telrerix.eventsential.greendao.TimelineSnapshotPost;
import com.telrerix.eventsential.greendao.UserExternalIdentity;
import com.telrerix.eventsential.greendao.UserProfile;
import com.telrerix.eventsential.greendao.UserRole;
import com.telrerix.eventsential.greendao.Widget;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the caller's configs, one for each DAO field below. Each carries this
     * session's identity scope for one entity type. They stay as fields because clear() reaches
     * every cache through them long after the constructor has returned.
     */
    private final DaoConfig tenantDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig sessionDaoConfig;
    private final DaoConfig appointmentDaoConfig;
    private final DaoConfig exhibitorDaoConfig;
    private final DaoConfig speakerDaoConfig;
    private final DaoConfig sessionSpeakerDaoConfig;
    private final DaoConfig sessionExhibitorDaoConfig;
    private final DaoConfig speakerExhibitorDaoConfig;
    private final DaoConfig alertDaoConfig;
    private final DaoConfig tenantAlertDaoConfig;
    private final DaoConfig beaconDaoConfig;
    private final DaoConfig beaconMessageDaoConfig;
    private final DaoConfig handoutDaoConfig;
    private final DaoConfig floorplanDaoConfig;
    private final DaoConfig informationDaoConfig;
    private final DaoConfig navMenuItemDaoConfig;
    private final DaoConfig exhibitorBoothDaoConfig;
    private final DaoConfig tagGroupDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig sessionTagDaoConfig;
    private final DaoConfig exhibitorTagDaoConfig;
    private final DaoConfig speakerTagDaoConfig;
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig socialProfileDaoConfig;
    private final DaoConfig tenantSocialProfileDaoConfig;
    private final DaoConfig eventDirectoryEntryDaoConfig;
    private final DaoConfig externalIdentityProviderDaoConfig;
    private final DaoConfig userExternalIdentityDaoConfig;
    private final DaoConfig socialExternalIdentityDaoConfig;
    private final DaoConfig socialParticipationDaoConfig;
    private final DaoConfig mutedUserDaoConfig;
    private final DaoConfig favoritePersonDaoConfig;
    /**
     * Like every config field, this one is final and assigned exactly once in the constructor. The
     * cache it holds therefore lives as long as this session, and clear() only empties it, never
     * swaps it.
     */
    private final DaoConfig selectedTenantDaoConfig;
    private final DaoConfig timelinePostDaoConfig;
    private final DaoConfig timelineCommentDaoConfig;
    private final DaoConfig timelineLikeDaoConfig;
    private final DaoConfig timelineSnapshotDaoConfig;
    private final DaoConfig timelineSnapshotPostDaoConfig;
    private final DaoConfig timelineSnapshotCommentDaoConfig;
    private final DaoConfig timelineSnapshotLikeDaoConfig;
    private final DaoConfig eventItemLikeDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig dashboardItemDaoConfig;
    private final DaoConfig tenantNavMenuItemDaoConfig;
    private final DaoConfig tenantNavMenuItemGroupDaoConfig;
    private final DaoConfig eventPushPreferencesDaoConfig;
    private final DaoConfig tenantPushPreferencesDaoConfig;
    private final DaoConfig queuedRequestDaoConfig;
    private final DaoConfig userRoleDaoConfig;
    private final DaoConfig widgetDaoConfig;
    private final DaoConfig dashboardWidgetItemDaoConfig;
    private final DaoConfig customListDefinitionDaoConfig;
    private final DaoConfig customListItemDaoConfig;
    private final DaoConfig customListItemTagDaoConfig;
    private final DaoConfig eventItemTypeDaoConfig;
    private final DaoConfig eventTerminologyDaoConfig;
    private final DaoConfig tenantResourceDaoConfig;
    private final DaoConfig identitySourceDaoConfig;
    private final DaoConfig orgExternalIdentityDaoConfig;
    private final DaoConfig tenantTagGroupDaoConfig;
    private final DaoConfig tenantTagDaoConfig;
    private final DaoConfig tenantCustomListItemTagDaoConfig;
    private final DaoConfig contactlessInteractionDaoConfig;
    private final DaoConfig eventBagItemDaoConfig;
    private final DaoConfig gameLeaderboardConfigurationDaoConfig;
    private final DaoConfig gameLeaderboardUserScoresDaoConfig;
    private final DaoConfig gameLeaderboardRankingDaoConfig;
    private final DaoConfig speakerDesignationDaoConfig;
    private final DaoConfig diagnosticEventDaoConfig;
    private final DaoConfig exhibitorLeadDaoConfig;
    private final DaoConfig tenantNavMenuItemShortcutDaoConfig;
    private final DaoConfig hostedAppointmentConfigurationDaoConfig;
    private final DaoConfig hostedAppointmentHoursDaoConfig;
    private final DaoConfig hostedAppointmentUnavailableTimeSlotDaoConfig;
    private final DaoConfig hostedAppointmentOccupiedTimeSlotDaoConfig;
    private final DaoConfig hostedAppointmentInvitationDaoConfig;
    private final DaoConfig hostedAppointmentInvitationConfigDaoConfig;
    private final DaoConfig hostedAppointmentHostDaoConfig;
    private final DaoConfig hostedAppointmentAttendeeDaoConfig;
    /**
     * Last of the 81 config fields. A field added here without its clone-and-scope pair in the
     * constructor is a compile error, because a blank final field must be assigned before the
     * constructor ends.
     */
    private final DaoConfig hostedAppointmentEligibleAttendeeDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor and never reassigned, so every getter
     * returns the same instance for the whole life of the session. Each comes from a new
     * expression, so none is null once construction has finished.
     */
    private final TenantDao tenantDao;
    private final EventDao eventDao;
    private final SessionDao sessionDao;
    private final AppointmentDao appointmentDao;
    private final ExhibitorDao exhibitorDao;
    private final SpeakerDao speakerDao;
    private final SessionSpeakerDao sessionSpeakerDao;
    private final SessionExhibitorDao sessionExhibitorDao;
    private final SpeakerExhibitorDao speakerExhibitorDao;
    private final AlertDao alertDao;
    private final TenantAlertDao tenantAlertDao;
    private final BeaconDao beaconDao;
    private final BeaconMessageDao beaconMessageDao;
    private final HandoutDao handoutDao;
    private final FloorplanDao floorplanDao;
    private final InformationDao informationDao;
    private final NavMenuItemDao navMenuItemDao;
    private final ExhibitorBoothDao exhibitorBoothDao;
    private final TagGroupDao tagGroupDao;
    private final TagDao tagDao;
    private final SessionTagDao sessionTagDao;
    private final ExhibitorTagDao exhibitorTagDao;
    private final SpeakerTagDao speakerTagDao;
    private final UserProfileDao userProfileDao;
    private final SocialProfileDao socialProfileDao;
    private final TenantSocialProfileDao tenantSocialProfileDao;
    private final EventDirectoryEntryDao eventDirectoryEntryDao;
    private final ExternalIdentityProviderDao externalIdentityProviderDao;
    private final UserExternalIdentityDao userExternalIdentityDao;
    private final SocialExternalIdentityDao socialExternalIdentityDao;
    private final SocialParticipationDao socialParticipationDao;
    private final MutedUserDao mutedUserDao;
    private final FavoritePersonDao favoritePersonDao;
    private final SelectedTenantDao selectedTenantDao;
    private final TimelinePostDao timelinePostDao;
    private final TimelineCommentDao timelineCommentDao;
    private final TimelineLikeDao timelineLikeDao;
    private final TimelineSnapshotDao timelineSnapshotDao;
    private final TimelineSnapshotPostDao timelineSnapshotPostDao;
    private final TimelineSnapshotCommentDao timelineSnapshotCommentDao;
    private final TimelineSnapshotLikeDao timelineSnapshotLikeDao;
    private final EventItemLikeDao eventItemLikeDao;
    private final MessageDao messageDao;
    private final DashboardItemDao dashboardItemDao;
    private final TenantNavMenuItemDao tenantNavMenuItemDao;
    private final TenantNavMenuItemGroupDao tenantNavMenuItemGroupDao;
    private final EventPushPreferencesDao eventPushPreferencesDao;
    private final TenantPushPreferencesDao tenantPushPreferencesDao;
    private final QueuedRequestDao queuedRequestDao;
    private final UserRoleDao userRoleDao;
    private final WidgetDao widgetDao;
    private final DashboardWidgetItemDao dashboardWidgetItemDao;
    private final CustomListDefinitionDao customListDefinitionDao;
    private final CustomListItemDao customListItemDao;
    private final CustomListItemTagDao customListItemTagDao;
    private final EventItemTypeDao eventItemTypeDao;
    private final EventTerminologyDao eventTerminologyDao;
    private final TenantResourceDao tenantResourceDao;
    private final IdentitySourceDao identitySourceDao;
    private final OrgExternalIdentityDao orgExternalIdentityDao;
    private final TenantTagGroupDao tenantTagGroupDao;
    private final TenantTagDao tenantTagDao;
    private final TenantCustomListItemTagDao tenantCustomListItemTagDao;
    private final ContactlessInteractionDao contactlessInteractionDao;
    private final EventBagItemDao eventBagItemDao;
    private final GameLeaderboardConfigurationDao gameLeaderboardConfigurationDao;
    private final GameLeaderboardUserScoresDao gameLeaderboardUserScoresDao;
    private final GameLeaderboardRankingDao gameLeaderboardRankingDao;
    private final SpeakerDesignationDao speakerDesignationDao;
    private final DiagnosticEventDao diagnosticEventDao;
    private final ExhibitorLeadDao exhibitorLeadDao;
    private final TenantNavMenuItemShortcutDao tenantNavMenuItemShortcutDao;
    private final HostedAppointmentConfigurationDao hostedAppointmentConfigurationDao;
    private final HostedAppointmentHoursDao hostedAppointmentHoursDao;
    private final HostedAppointmentUnavailableTimeSlotDao hostedAppointmentUnavailableTimeSlotDao;
    private final HostedAppointmentOccupiedTimeSlotDao hostedAppointmentOccupiedTimeSlotDao;
    private final HostedAppointmentInvitationDao hostedAppointmentInvitationDao;
    private final HostedAppointmentInvitationConfigDao hostedAppointmentInvitationConfigDao;
    private final HostedAppointmentHostDao hostedAppointmentHostDao;
    private final HostedAppointmentAttendeeDao hostedAppointmentAttendeeDao;
    /**
     * The DAO field list has the same 81 entries as the config list. Each DAO's type must match
     * both its config's lookup key in daoConfigMap and the entity class it is registered under.
     */
    private final HostedAppointmentEligibleAttendeeDao hostedAppointmentEligibleAttendeeDao;

    /**
     * type selects the caching mode for every config below, so all 81 entity types share one mode
     * in a session. daoConfigMap is keyed by DAO class and must hold an entry for each DAO used
     * here: a missing key makes get return null, the clone call then throws NullPointerException,
     * and no session is built. Only copies of the map's configs are scoped, so this code leaves
     * the map's entries unchanged and the same map can seed further sessions.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // AbstractDaoSession keeps this database for session-wide work such as running a block
        // inside one transaction. Java requires this call before any other statement.
        super(db);

        // Cloning is what keeps caches per session. With IdentityScopeType.Session, two sessions
        // built from the same map each hold their own Tenant cache, so Tenant key 7 loaded in
        // session A and again in session B gives two distinct objects. Scoping the map's config
        // directly instead would make every session share one cache, and clear() on one would
        // empty the others.
        tenantDaoConfig = daoConfigMap.get(TenantDao.class).clone();
        // For IdentityScopeType.Session this gives the clone a new cache keyed by primary key, so
        // loading Tenant key 5 twice through this session returns the same object. For
        // IdentityScopeType.None no cache is set, every load builds a fresh object, and the
        // matching clearIdentityScope call in clear() does nothing.
        tenantDaoConfig.initIdentityScope(type);

        // Every following pair repeats the same clone-then-scope step for one more DAO class.
        // Adding an entity type means adding a pair here plus a config field, a DAO field, a
        // construction line, a registerDao call, a clearIdentityScope call and a getter. Skipping
        // the clear line leaves that type's cache untouched by clear(), and skipping registration
        // breaks the session's generic entity calls for that type.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        // type must be Session or None: initIdentityScope rejects any other value, null included,
        // with IllegalArgumentException. The first call, on the Tenant config, already raises it,
        // before any DAO exists.
        eventDaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        appointmentDaoConfig = daoConfigMap.get(AppointmentDao.class).clone();
        appointmentDaoConfig.initIdentityScope(type);

        exhibitorDaoConfig = daoConfigMap.get(ExhibitorDao.class).clone();
        exhibitorDaoConfig.initIdentityScope(type);

        speakerDaoConfig = daoConfigMap.get(SpeakerDao.class).clone();
        speakerDaoConfig.initIdentityScope(type);

        // Caches are kept per type and never shared. Key 3 in the session-speaker table and key 3
        // in the session table are cached separately, so equal key values across tables cannot
        // collide.
        sessionSpeakerDaoConfig = daoConfigMap.get(SessionSpeakerDao.class).clone();
        sessionSpeakerDaoConfig.initIdentityScope(type);

        sessionExhibitorDaoConfig = daoConfigMap.get(SessionExhibitorDao.class).clone();
        sessionExhibitorDaoConfig.initIdentityScope(type);

        speakerExhibitorDaoConfig = daoConfigMap.get(SpeakerExhibitorDao.class).clone();
        speakerExhibitorDaoConfig.initIdentityScope(type);

        alertDaoConfig = daoConfigMap.get(AlertDao.class).clone();
        alertDaoConfig.initIdentityScope(type);

        tenantAlertDaoConfig = daoConfigMap.get(TenantAlertDao.class).clone();
        tenantAlertDaoConfig.initIdentityScope(type);

        // The kind of cache built follows the config's primary key: a numeric key gets a
        // long-keyed cache, and any other key type gets a general object-keyed one. Nothing here
        // needs to change when a key type differs.
        beaconDaoConfig = daoConfigMap.get(BeaconDao.class).clone();
        beaconDaoConfig.initIdentityScope(type);

        beaconMessageDaoConfig = daoConfigMap.get(BeaconMessageDao.class).clone();
        beaconMessageDaoConfig.initIdentityScope(type);

        handoutDaoConfig = daoConfigMap.get(HandoutDao.class).clone();
        handoutDaoConfig.initIdentityScope(type);

        floorplanDaoConfig = daoConfigMap.get(FloorplanDao.class).clone();
        floorplanDaoConfig.initIdentityScope(type);

        informationDaoConfig = daoConfigMap.get(InformationDao.class).clone();
        informationDaoConfig.initIdentityScope(type);

        navMenuItemDaoConfig = daoConfigMap.get(NavMenuItemDao.class).clone();
        navMenuItemDaoConfig.initIdentityScope(type);

        exhibitorBoothDaoConfig = daoConfigMap.get(ExhibitorBoothDao.class).clone();
        exhibitorBoothDaoConfig.initIdentityScope(type);

        tagGroupDaoConfig = daoConfigMap.get(TagGroupDao.class).clone();
        tagGroupDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        sessionTagDaoConfig = daoConfigMap.get(SessionTagDao.class).clone();
        sessionTagDaoConfig.initIdentityScope(type);

        exhibitorTagDaoConfig = daoConfigMap.get(ExhibitorTagDao.class).clone();
        exhibitorTagDaoConfig.initIdentityScope(type);

        speakerTagDaoConfig = daoConfigMap.get(SpeakerTagDao.class).clone();
        speakerTagDaoConfig.initIdentityScope(type);

        // The cache keeps loaded objects through weak references. An object the caller no longer
        // holds can be collected and is read from the database again on its next load, while
        // clear() is what forces fresh reads for objects still held.
        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        socialProfileDaoConfig = daoConfigMap.get(SocialProfileDao.class).clone();
        socialProfileDaoConfig.initIdentityScope(type);

        tenantSocialProfileDaoConfig = daoConfigMap.get(TenantSocialProfileDao.class).clone();
        tenantSocialProfileDaoConfig.initIdentityScope(type);

        eventDirectoryEntryDaoConfig = daoConfigMap.get(EventDirectoryEntryDao.class).clone();
        eventDirectoryEntryDaoConfig.initIdentityScope(type);

        externalIdentityProviderDaoConfig = daoConfigMap.get(ExternalIdentityProviderDao.class).clone();
        externalIdentityProviderDaoConfig.initIdentityScope(type);

        userExternalIdentityDaoConfig = daoConfigMap.get(UserExternalIdentityDao.class).clone();
        userExternalIdentityDaoConfig.initIdentityScope(type);

        socialExternalIdentityDaoConfig = daoConfigMap.get(SocialExternalIdentityDao.class).clone();
        socialExternalIdentityDaoConfig.initIdentityScope(type);

        socialParticipationDaoConfig = daoConfigMap.get(SocialParticipationDao.class).clone();
        socialParticipationDaoConfig.initIdentityScope(type);

        mutedUserDaoConfig = daoConfigMap.get(MutedUserDao.class).clone();
        mutedUserDaoConfig.initIdentityScope(type);

        favoritePersonDaoConfig = daoConfigMap.get(FavoritePersonDao.class).clone();
        favoritePersonDaoConfig.initIdentityScope(type);

        selectedTenantDaoConfig = daoConfigMap.get(SelectedTenantDao.class).clone();
        selectedTenantDaoConfig.initIdentityScope(type);

        // type comes from the one constructor parameter, so this session cannot cache some types
        // and not others. A separate session built with IdentityScopeType.None gives uncached
        // reads for all types.
        timelinePostDaoConfig = daoConfigMap.get(TimelinePostDao.class).clone();
        timelinePostDaoConfig.initIdentityScope(type);

        timelineCommentDaoConfig = daoConfigMap.get(TimelineCommentDao.class).clone();
        timelineCommentDaoConfig.initIdentityScope(type);

        timelineLikeDaoConfig = daoConfigMap.get(TimelineLikeDao.class).clone();
        timelineLikeDaoConfig.initIdentityScope(type);

        // A clone is made even when type is IdentityScopeType.None, so the map's configs stay
        // untouched whatever mode is chosen.
        timelineSnapshotDaoConfig = daoConfigMap.get(TimelineSnapshotDao.class).clone();
        timelineSnapshotDaoConfig.initIdentityScope(type);

        timelineSnapshotPostDaoConfig = daoConfigMap.get(TimelineSnapshotPostDao.class).clone();
        timelineSnapshotPostDaoConfig.initIdentityScope(type);

        timelineSnapshotCommentDaoConfig = daoConfigMap.get(TimelineSnapshotCommentDao.class).clone();
        timelineSnapshotCommentDaoConfig.initIdentityScope(type);

        timelineSnapshotLikeDaoConfig = daoConfigMap.get(TimelineSnapshotLikeDao.class).clone();
        timelineSnapshotLikeDaoConfig.initIdentityScope(type);

        eventItemLikeDaoConfig = daoConfigMap.get(EventItemLikeDao.class).clone();
        eventItemLikeDaoConfig.initIdentityScope(type);

        // The map lookups are independent of one another, so their order here only decides which
        // missing key is reported first. Reordering these pairs has no other effect.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        dashboardItemDaoConfig = daoConfigMap.get(DashboardItemDao.class).clone();
        dashboardItemDaoConfig.initIdentityScope(type);

        tenantNavMenuItemDaoConfig = daoConfigMap.get(TenantNavMenuItemDao.class).clone();
        tenantNavMenuItemDaoConfig.initIdentityScope(type);

        tenantNavMenuItemGroupDaoConfig = daoConfigMap.get(TenantNavMenuItemGroupDao.class).clone();
        tenantNavMenuItemGroupDaoConfig.initIdentityScope(type);

        eventPushPreferencesDaoConfig = daoConfigMap.get(EventPushPreferencesDao.class).clone();
        eventPushPreferencesDaoConfig.initIdentityScope(type);

        tenantPushPreferencesDaoConfig = daoConfigMap.get(TenantPushPreferencesDao.class).clone();
        tenantPushPreferencesDaoConfig.initIdentityScope(type);

        queuedRequestDaoConfig = daoConfigMap.get(QueuedRequestDao.class).clone();
        queuedRequestDaoConfig.initIdentityScope(type);

        userRoleDaoConfig = daoConfigMap.get(UserRoleDao.class).clone();
        userRoleDaoConfig.initIdentityScope(type);

        widgetDaoConfig = daoConfigMap.get(WidgetDao.class).clone();
        widgetDaoConfig.initIdentityScope(type);

        dashboardWidgetItemDaoConfig = daoConfigMap.get(DashboardWidgetItemDao.class).clone();
        dashboardWidgetItemDaoConfig.initIdentityScope(type);

        customListDefinitionDaoConfig = daoConfigMap.get(CustomListDefinitionDao.class).clone();
        customListDefinitionDaoConfig.initIdentityScope(type);

        customListItemDaoConfig = daoConfigMap.get(CustomListItemDao.class).clone();
        customListItemDaoConfig.initIdentityScope(type);

        customListItemTagDaoConfig = daoConfigMap.get(CustomListItemTagDao.class).clone();
        customListItemTagDaoConfig.initIdentityScope(type);

        // Each get needs the exact DAO class literal as the map key. Class.equals is identity, so
        // a subclass or a different DAO class for the same entity does not match.
        eventItemTypeDaoConfig = daoConfigMap.get(EventItemTypeDao.class).clone();
        eventItemTypeDaoConfig.initIdentityScope(type);

        eventTerminologyDaoConfig = daoConfigMap.get(EventTerminologyDao.class).clone();
        eventTerminologyDaoConfig.initIdentityScope(type);

        tenantResourceDaoConfig = daoConfigMap.get(TenantResourceDao.class).clone();
        tenantResourceDaoConfig.initIdentityScope(type);

        identitySourceDaoConfig = daoConfigMap.get(IdentitySourceDao.class).clone();
        identitySourceDaoConfig.initIdentityScope(type);

        orgExternalIdentityDaoConfig = daoConfigMap.get(OrgExternalIdentityDao.class).clone();
        orgExternalIdentityDaoConfig.initIdentityScope(type);

        tenantTagGroupDaoConfig = daoConfigMap.get(TenantTagGroupDao.class).clone();
        tenantTagGroupDaoConfig.initIdentityScope(type);

        tenantTagDaoConfig = daoConfigMap.get(TenantTagDao.class).clone();
        tenantTagDaoConfig.initIdentityScope(type);

        tenantCustomListItemTagDaoConfig = daoConfigMap.get(TenantCustomListItemTagDao.class).clone();
        tenantCustomListItemTagDaoConfig.initIdentityScope(type);

        contactlessInteractionDaoConfig = daoConfigMap.get(ContactlessInteractionDao.class).clone();
        contactlessInteractionDaoConfig.initIdentityScope(type);

        eventBagItemDaoConfig = daoConfigMap.get(EventBagItemDao.class).clone();
        eventBagItemDaoConfig.initIdentityScope(type);

        gameLeaderboardConfigurationDaoConfig = daoConfigMap.get(GameLeaderboardConfigurationDao.class).clone();
        gameLeaderboardConfigurationDaoConfig.initIdentityScope(type);

        gameLeaderboardUserScoresDaoConfig = daoConfigMap.get(GameLeaderboardUserScoresDao.class).clone();
        gameLeaderboardUserScoresDaoConfig.initIdentityScope(type);

        gameLeaderboardRankingDaoConfig = daoConfigMap.get(GameLeaderboardRankingDao.class).clone();
        gameLeaderboardRankingDaoConfig.initIdentityScope(type);

        speakerDesignationDaoConfig = daoConfigMap.get(SpeakerDesignationDao.class).clone();
        speakerDesignationDaoConfig.initIdentityScope(type);

        diagnosticEventDaoConfig = daoConfigMap.get(DiagnosticEventDao.class).clone();
        diagnosticEventDaoConfig.initIdentityScope(type);

        exhibitorLeadDaoConfig = daoConfigMap.get(ExhibitorLeadDao.class).clone();
        exhibitorLeadDaoConfig.initIdentityScope(type);

        tenantNavMenuItemShortcutDaoConfig = daoConfigMap.get(TenantNavMenuItemShortcutDao.class).clone();
        tenantNavMenuItemShortcutDaoConfig.initIdentityScope(type);

        // The nine hosted-appointment configs at the end follow the same pattern as all earlier
        // ones. Nothing in this constructor relates them to one another or to the appointment
        // config, so each keeps an independent cache.
        hostedAppointmentConfigurationDaoConfig = daoConfigMap.get(HostedAppointmentConfigurationDao.class).clone();
        hostedAppointmentConfigurationDaoConfig.initIdentityScope(type);

        hostedAppointmentHoursDaoConfig = daoConfigMap.get(HostedAppointmentHoursDao.class).clone();
        hostedAppointmentHoursDaoConfig.initIdentityScope(type);

        hostedAppointmentUnavailableTimeSlotDaoConfig = daoConfigMap.get(HostedAppointmentUnavailableTimeSlotDao.class).clone();
        hostedAppointmentUnavailableTimeSlotDaoConfig.initIdentityScope(type);

        hostedAppointmentOccupiedTimeSlotDaoConfig = daoConfigMap.get(HostedAppointmentOccupiedTimeSlotDao.class).clone();
        hostedAppointmentOccupiedTimeSlotDaoConfig.initIdentityScope(type);

        hostedAppointmentInvitationDaoConfig = daoConfigMap.get(HostedAppointmentInvitationDao.class).clone();
        hostedAppointmentInvitationDaoConfig.initIdentityScope(type);

        hostedAppointmentInvitationConfigDaoConfig = daoConfigMap.get(HostedAppointmentInvitationConfigDao.class).clone();
        hostedAppointmentInvitationConfigDaoConfig.initIdentityScope(type);

        hostedAppointmentHostDaoConfig = daoConfigMap.get(HostedAppointmentHostDao.class).clone();
        hostedAppointmentHostDaoConfig.initIdentityScope(type);

        hostedAppointmentAttendeeDaoConfig = daoConfigMap.get(HostedAppointmentAttendeeDao.class).clone();
        hostedAppointmentAttendeeDaoConfig.initIdentityScope(type);

        // Only past this point are all configs assigned. The DAO constructions below read these
        // fields, and moving one above its config's assignment would not compile, since a blank
        // final field cannot be read before it is definitely assigned.
        hostedAppointmentEligibleAttendeeDaoConfig = daoConfigMap.get(HostedAppointmentEligibleAttendeeDao.class).clone();
        hostedAppointmentEligibleAttendeeDaoConfig.initIdentityScope(type);

        // Each DAO receives its scoped config and this session while the session is still being
        // built. DAO fields assigned on later lines are still null at this moment, so anything a
        // DAO constructor did through the getter of a later DAO would see null. All DAOs are built
        // before any is registered.
        tenantDao = new TenantDao(tenantDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);
        appointmentDao = new AppointmentDao(appointmentDaoConfig, this);
        exhibitorDao = new ExhibitorDao(exhibitorDaoConfig, this);
        speakerDao = new SpeakerDao(speakerDaoConfig, this);
        sessionSpeakerDao = new SessionSpeakerDao(sessionSpeakerDaoConfig, this);
        sessionExhibitorDao = new SessionExhibitorDao(sessionExhibitorDaoConfig, this);
        speakerExhibitorDao = new SpeakerExhibitorDao(speakerExhibitorDaoConfig, this);
        alertDao = new AlertDao(alertDaoConfig, this);
        tenantAlertDao = new TenantAlertDao(tenantAlertDaoConfig, this);
        beaconDao = new BeaconDao(beaconDaoConfig, this);
        beaconMessageDao = new BeaconMessageDao(beaconMessageDaoConfig, this);
        handoutDao = new HandoutDao(handoutDaoConfig, this);
        floorplanDao = new FloorplanDao(floorplanDaoConfig, this);
        informationDao = new InformationDao(informationDaoConfig, this);
        navMenuItemDao = new NavMenuItemDao(navMenuItemDaoConfig, this);
        exhibitorBoothDao = new ExhibitorBoothDao(exhibitorBoothDaoConfig, this);
        tagGroupDao = new TagGroupDao(tagGroupDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        sessionTagDao = new SessionTagDao(sessionTagDaoConfig, this);
        exhibitorTagDao = new ExhibitorTagDao(exhibitorTagDaoConfig, this);
        speakerTagDao = new SpeakerTagDao(speakerTagDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        socialProfileDao = new SocialProfileDao(socialProfileDaoConfig, this);
        tenantSocialProfileDao = new TenantSocialProfileDao(tenantSocialProfileDaoConfig, this);
        eventDirectoryEntryDao = new EventDirectoryEntryDao(eventDirectoryEntryDaoConfig, this);
        externalIdentityProviderDao = new ExternalIdentityProviderDao(externalIdentityProviderDaoConfig, this);
        userExternalIdentityDao = new UserExternalIdentityDao(userExternalIdentityDaoConfig, this);
        socialExternalIdentityDao = new SocialExternalIdentityDao(socialExternalIdentityDaoConfig, this);
        socialParticipationDao = new SocialParticipationDao(socialParticipationDaoConfig, this);
        mutedUserDao = new MutedUserDao(mutedUserDaoConfig, this);
        favoritePersonDao = new FavoritePersonDao(favoritePersonDaoConfig, this);
        selectedTenantDao = new SelectedTenantDao(selectedTenantDaoConfig, this);
        timelinePostDao = new TimelinePostDao(timelinePostDaoConfig, this);
        timelineCommentDao = new TimelineCommentDao(timelineCommentDaoConfig, this);
        timelineLikeDao = new TimelineLikeDao(timelineLikeDaoConfig, this);
        timelineSnapshotDao = new TimelineSnapshotDao(timelineSnapshotDaoConfig, this);
        timelineSnapshotPostDao = new TimelineSnapshotPostDao(timelineSnapshotPostDaoConfig, this);
        timelineSnapshotCommentDao = new TimelineSnapshotCommentDao(timelineSnapshotCommentDaoConfig, this);
        timelineSnapshotLikeDao = new TimelineSnapshotLikeDao(timelineSnapshotLikeDaoConfig, this);
        eventItemLikeDao = new EventItemLikeDao(eventItemLikeDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        dashboardItemDao = new DashboardItemDao(dashboardItemDaoConfig, this);
        tenantNavMenuItemDao = new TenantNavMenuItemDao(tenantNavMenuItemDaoConfig, this);
        tenantNavMenuItemGroupDao = new TenantNavMenuItemGroupDao(tenantNavMenuItemGroupDaoConfig, this);
        eventPushPreferencesDao = new EventPushPreferencesDao(eventPushPreferencesDaoConfig, this);
        tenantPushPreferencesDao = new TenantPushPreferencesDao(tenantPushPreferencesDaoConfig, this);
        // The compiler does not check which config goes to which DAO, because every config has the
        // same DaoConfig type. Handing a DAO another type's config would point it at the wrong
        // table and cache, so each line must use the config named after its own DAO.
        queuedRequestDao = new QueuedRequestDao(queuedRequestDaoConfig, this);
        userRoleDao = new UserRoleDao(userRoleDaoConfig, this);
        widgetDao = new WidgetDao(widgetDaoConfig, this);
        dashboardWidgetItemDao = new DashboardWidgetItemDao(dashboardWidgetItemDaoConfig, this);
        customListDefinitionDao = new CustomListDefinitionDao(customListDefinitionDaoConfig, this);
        customListItemDao = new CustomListItemDao(customListItemDaoConfig, this);
        customListItemTagDao = new CustomListItemTagDao(customListItemTagDaoConfig, this);
        eventItemTypeDao = new EventItemTypeDao(eventItemTypeDaoConfig, this);
        eventTerminologyDao = new EventTerminologyDao(eventTerminologyDaoConfig, this);
        tenantResourceDao = new TenantResourceDao(tenantResourceDaoConfig, this);
        identitySourceDao = new IdentitySourceDao(identitySourceDaoConfig, this);
        orgExternalIdentityDao = new OrgExternalIdentityDao(orgExternalIdentityDaoConfig, this);
        tenantTagGroupDao = new TenantTagGroupDao(tenantTagGroupDaoConfig, this);
        tenantTagDao = new TenantTagDao(tenantTagDaoConfig, this);
        tenantCustomListItemTagDao = new TenantCustomListItemTagDao(tenantCustomListItemTagDaoConfig, this);
        contactlessInteractionDao = new ContactlessInteractionDao(contactlessInteractionDaoConfig, this);
        eventBagItemDao = new EventBagItemDao(eventBagItemDaoConfig, this);
        gameLeaderboardConfigurationDao = new GameLeaderboardConfigurationDao(gameLeaderboardConfigurationDaoConfig, this);
        gameLeaderboardUserScoresDao = new GameLeaderboardUserScoresDao(gameLeaderboardUserScoresDaoConfig, this);
        gameLeaderboardRankingDao = new GameLeaderboardRankingDao(gameLeaderboardRankingDaoConfig, this);
        speakerDesignationDao = new SpeakerDesignationDao(speakerDesignationDaoConfig, this);
        diagnosticEventDao = new DiagnosticEventDao(diagnosticEventDaoConfig, this);
        exhibitorLeadDao = new ExhibitorLeadDao(exhibitorLeadDaoConfig, this);
        tenantNavMenuItemShortcutDao = new TenantNavMenuItemShortcutDao(tenantNavMenuItemShortcutDaoConfig, this);
        hostedAppointmentConfigurationDao = new HostedAppointmentConfigurationDao(hostedAppointmentConfigurationDaoConfig, this);
        hostedAppointmentHoursDao = new HostedAppointmentHoursDao(hostedAppointmentHoursDaoConfig, this);
        hostedAppointmentUnavailableTimeSlotDao = new HostedAppointmentUnavailableTimeSlotDao(hostedAppointmentUnavailableTimeSlotDaoConfig, this);
        hostedAppointmentOccupiedTimeSlotDao = new HostedAppointmentOccupiedTimeSlotDao(hostedAppointmentOccupiedTimeSlotDaoConfig, this);
        hostedAppointmentInvitationDao = new HostedAppointmentInvitationDao(hostedAppointmentInvitationDaoConfig, this);
        hostedAppointmentInvitationConfigDao = new HostedAppointmentInvitationConfigDao(hostedAppointmentInvitationConfigDaoConfig, this);
        hostedAppointmentHostDao = new HostedAppointmentHostDao(hostedAppointmentHostDaoConfig, this);
        hostedAppointmentAttendeeDao = new HostedAppointmentAttendeeDao(hostedAppointmentAttendeeDaoConfig, this);
        // After this last construction every DAO field is set, and no line below reassigns any of
        // them.
        hostedAppointmentEligibleAttendeeDao = new HostedAppointmentEligibleAttendeeDao(hostedAppointmentEligibleAttendeeDaoConfig, this);

        // Fills AbstractDaoSession's table from entity class to DAO, which backs generic session
        // calls such as insert(entity), update(entity), delete(entity), load(Class, key) and
        // queryBuilder(Class). Those calls look the DAO up by the entity's class, so an entity
        // left out here fails them even though its getter still works. The key here is the entity
        // class, not the DAO class used in daoConfigMap, and registering one class twice keeps
        // only the later DAO.
        registerDao(Tenant.class, tenantDao);
        registerDao(Event.class, eventDao);
        registerDao(Session.class, sessionDao);
        registerDao(Appointment.class, appointmentDao);
        registerDao(Exhibitor.class, exhibitorDao);
        registerDao(Speaker.class, speakerDao);
        // registerDao's generic signature ties the type of the class literal to the DAO's entity
        // type. A mismatched pair such as SessionSpeaker.class with sessionDao does not compile.
        registerDao(SessionSpeaker.class, sessionSpeakerDao);
        registerDao(SessionExhibitor.class, sessionExhibitorDao);
        registerDao(SpeakerExhibitor.class, speakerExhibitorDao);
        registerDao(Alert.class, alertDao);
        registerDao(TenantAlert.class, tenantAlertDao);
        registerDao(Beacon.class, beaconDao);
        registerDao(BeaconMessage.class, beaconMessageDao);
        registerDao(Handout.class, handoutDao);
        registerDao(Floorplan.class, floorplanDao);
        registerDao(Information.class, informationDao);
        registerDao(NavMenuItem.class, navMenuItemDao);
        registerDao(ExhibitorBooth.class, exhibitorBoothDao);
        registerDao(TagGroup.class, tagGroupDao);
        registerDao(Tag.class, tagDao);
        registerDao(SessionTag.class, sessionTagDao);
        registerDao(ExhibitorTag.class, exhibitorTagDao);
        registerDao(SpeakerTag.class, speakerTagDao);
        registerDao(UserProfile.class, userProfileDao);
        registerDao(SocialProfile.class, socialProfileDao);
        registerDao(TenantSocialProfile.class, tenantSocialProfileDao);
        registerDao(EventDirectoryEntry.class, eventDirectoryEntryDao);
        registerDao(ExternalIdentityProvider.class, externalIdentityProviderDao);
        registerDao(UserExternalIdentity.class, userExternalIdentityDao);
        registerDao(SocialExternalIdentity.class, socialExternalIdentityDao);
        registerDao(SocialParticipation.class, socialParticipationDao);
        registerDao(MutedUser.class, mutedUserDao);
        registerDao(FavoritePerson.class, favoritePersonDao);
        registerDao(SelectedTenant.class, selectedTenantDao);
        // Registration only adds in-memory map entries and issues no database work. Adding or
        // reordering these lines leaves stored data and schema as they are.
        registerDao(TimelinePost.class, timelinePostDao);
        registerDao(TimelineComment.class, timelineCommentDao);
        registerDao(TimelineLike.class, timelineLikeDao);
        registerDao(TimelineSnapshot.class, timelineSnapshotDao);
        registerDao(TimelineSnapshotPost.class, timelineSnapshotPostDao);
        registerDao(TimelineSnapshotComment.class, timelineSnapshotCommentDao);
        registerDao(TimelineSnapshotLike.class, timelineSnapshotLikeDao);
        registerDao(EventItemLike.class, eventItemLikeDao);
        registerDao(Message.class, messageDao);
        registerDao(DashboardItem.class, dashboardItemDao);
        registerDao(TenantNavMenuItem.class, tenantNavMenuItemDao);
        registerDao(TenantNavMenuItemGroup.class, tenantNavMenuItemGroupDao);
        registerDao(EventPushPreferences.class, eventPushPreferencesDao);
        registerDao(TenantPushPreferences.class, tenantPushPreferencesDao);
        registerDao(QueuedRequest.class, queuedRequestDao);
        registerDao(UserRole.class, userRoleDao);
        registerDao(Widget.class, widgetDao);
        // Entity classes registered here are the ones the session can resolve from an object
        // alone: inserting a Widget through the session looks up Widget.class and uses widgetDao.
        registerDao(DashboardWidgetItem.class, dashboardWidgetItemDao);
        registerDao(CustomListDefinition.class, customListDefinitionDao);
        registerDao(CustomListItem.class, customListItemDao);
        registerDao(CustomListItemTag.class, customListItemTagDao);
        registerDao(EventItemType.class, eventItemTypeDao);
        registerDao(EventTerminology.class, eventTerminologyDao);
        registerDao(TenantResource.class, tenantResourceDao);
        registerDao(IdentitySource.class, identitySourceDao);
        registerDao(OrgExternalIdentity.class, orgExternalIdentityDao);
        registerDao(TenantTagGroup.class, tenantTagGroupDao);
        registerDao(TenantTag.class, tenantTagDao);
        registerDao(TenantCustomListItemTag.class, tenantCustomListItemTagDao);
        registerDao(ContactlessInteraction.class, contactlessInteractionDao);
        registerDao(EventBagItem.class, eventBagItemDao);
        registerDao(GameLeaderboardConfiguration.class, gameLeaderboardConfigurationDao);
        // Lookup is by exact class. A subclass of a registered entity has no entry of its own, and
        // the session's generic calls do not fall back to the parent's DAO.
        registerDao(GameLeaderboardUserScores.class, gameLeaderboardUserScoresDao);
        registerDao(GameLeaderboardRanking.class, gameLeaderboardRankingDao);
        registerDao(SpeakerDesignation.class, speakerDesignationDao);
        registerDao(DiagnosticEvent.class, diagnosticEventDao);
        registerDao(ExhibitorLead.class, exhibitorLeadDao);
        registerDao(TenantNavMenuItemShortcut.class, tenantNavMenuItemShortcutDao);
        registerDao(HostedAppointmentConfiguration.class, hostedAppointmentConfigurationDao);
        registerDao(HostedAppointmentHours.class, hostedAppointmentHoursDao);
        registerDao(HostedAppointmentUnavailableTimeSlot.class, hostedAppointmentUnavailableTimeSlotDao);
        registerDao(HostedAppointmentOccupiedTimeSlot.class, hostedAppointmentOccupiedTimeSlotDao);
        registerDao(HostedAppointmentInvitation.class, hostedAppointmentInvitationDao);
        registerDao(HostedAppointmentInvitationConfig.class, hostedAppointmentInvitationConfigDao);
        registerDao(HostedAppointmentHost.class, hostedAppointmentHostDao);
        registerDao(HostedAppointmentAttendee.class, hostedAppointmentAttendeeDao);
        // After this call every one of the 81 entity classes is served by the session's generic
        // methods, and construction is complete.
        registerDao(HostedAppointmentEligibleAttendee.class, hostedAppointmentEligibleAttendeeDao);
    }
    
    /**
     * Empties the identity scope of every config held by this session, so later loads re-read rows
     * and build new objects instead of returning cached ones. With a Session scope, loading Event
     * key 9, calling clear(), then loading key 9 again gives two different objects. Stored rows,
     * the DAOs and their registrations are left as they were. Objects already handed out stay
     * usable but are no longer tracked, so changes made to them afterwards are not seen by later
     * loads until written through a DAO.
     */
    public void clear() {
        // This list must name the same 81 configs the constructor scoped. A config left out keeps
        // its cached objects across clear(), so callers would get old instances for that one type
        // while every other type is re-read.
        tenantDaoConfig.clearIdentityScope();
        eventDaoConfig.clearIdentityScope();
        sessionDaoConfig.clearIdentityScope();
        appointmentDaoConfig.clearIdentityScope();
        exhibitorDaoConfig.clearIdentityScope();
        speakerDaoConfig.clearIdentityScope();
        sessionSpeakerDaoConfig.clearIdentityScope();
        sessionExhibitorDaoConfig.clearIdentityScope();
        speakerExhibitorDaoConfig.clearIdentityScope();
        alertDaoConfig.clearIdentityScope();
        tenantAlertDaoConfig.clearIdentityScope();
        beaconDaoConfig.clearIdentityScope();
        beaconMessageDaoConfig.clearIdentityScope();
        handoutDaoConfig.clearIdentityScope();
        floorplanDaoConfig.clearIdentityScope();
        informationDaoConfig.clearIdentityScope();
        navMenuItemDaoConfig.clearIdentityScope();
        exhibitorBoothDaoConfig.clearIdentityScope();
        tagGroupDaoConfig.clearIdentityScope();
        tagDaoConfig.clearIdentityScope();
        sessionTagDaoConfig.clearIdentityScope();
        exhibitorTagDaoConfig.clearIdentityScope();
        // clear() takes no arguments and always covers every type; this class offers no per-type
        // variant. Dropping only one type's cache has to go through that type's DAO.
        speakerTagDaoConfig.clearIdentityScope();
        userProfileDaoConfig.clearIdentityScope();
        socialProfileDaoConfig.clearIdentityScope();
        tenantSocialProfileDaoConfig.clearIdentityScope();
        eventDirectoryEntryDaoConfig.clearIdentityScope();
        externalIdentityProviderDaoConfig.clearIdentityScope();
        userExternalIdentityDaoConfig.clearIdentityScope();
        socialExternalIdentityDaoConfig.clearIdentityScope();
        socialParticipationDaoConfig.clearIdentityScope();
        mutedUserDaoConfig.clearIdentityScope();
        favoritePersonDaoConfig.clearIdentityScope();
        selectedTenantDaoConfig.clearIdentityScope();
        // Each call touches only its own config, so the order of these lines does not matter, and
        // a partial list clears exactly the types it names.
        timelinePostDaoConfig.clearIdentityScope();
        timelineCommentDaoConfig.clearIdentityScope();
        timelineLikeDaoConfig.clearIdentityScope();
        timelineSnapshotDaoConfig.clearIdentityScope();
        timelineSnapshotPostDaoConfig.clearIdentityScope();
        timelineSnapshotCommentDaoConfig.clearIdentityScope();
        timelineSnapshotLikeDaoConfig.clearIdentityScope();
        eventItemLikeDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        dashboardItemDaoConfig.clearIdentityScope();
        tenantNavMenuItemDaoConfig.clearIdentityScope();
        tenantNavMenuItemGroupDaoConfig.clearIdentityScope();
        eventPushPreferencesDaoConfig.clearIdentityScope();
        tenantPushPreferencesDaoConfig.clearIdentityScope();
        queuedRequestDaoConfig.clearIdentityScope();
        userRoleDaoConfig.clearIdentityScope();
        widgetDaoConfig.clearIdentityScope();
        // Nothing in clear() reopens or replaces configs. After it returns, the same DAOs keep
        // working with their now-empty caches, which refill as objects are loaded again.
        dashboardWidgetItemDaoConfig.clearIdentityScope();
        customListDefinitionDaoConfig.clearIdentityScope();
        customListItemDaoConfig.clearIdentityScope();
        customListItemTagDaoConfig.clearIdentityScope();
        eventItemTypeDaoConfig.clearIdentityScope();
        eventTerminologyDaoConfig.clearIdentityScope();
        tenantResourceDaoConfig.clearIdentityScope();
        identitySourceDaoConfig.clearIdentityScope();
        orgExternalIdentityDaoConfig.clearIdentityScope();
        tenantTagGroupDaoConfig.clearIdentityScope();
        tenantTagDaoConfig.clearIdentityScope();
        tenantCustomListItemTagDaoConfig.clearIdentityScope();
        contactlessInteractionDaoConfig.clearIdentityScope();
        eventBagItemDaoConfig.clearIdentityScope();
        gameLeaderboardConfigurationDaoConfig.clearIdentityScope();
        gameLeaderboardUserScoresDaoConfig.clearIdentityScope();
        gameLeaderboardRankingDaoConfig.clearIdentityScope();
        speakerDesignationDaoConfig.clearIdentityScope();
        diagnosticEventDaoConfig.clearIdentityScope();
        exhibitorLeadDaoConfig.clearIdentityScope();
        tenantNavMenuItemShortcutDaoConfig.clearIdentityScope();
        // Clearing a cache does not delete rows or reset anything in the database. An object
        // loaded again after clear() reflects whatever the table holds at that moment, including
        // writes made outside this session.
        hostedAppointmentConfigurationDaoConfig.clearIdentityScope();
        hostedAppointmentHoursDaoConfig.clearIdentityScope();
        hostedAppointmentUnavailableTimeSlotDaoConfig.clearIdentityScope();
        hostedAppointmentOccupiedTimeSlotDaoConfig.clearIdentityScope();
        hostedAppointmentInvitationDaoConfig.clearIdentityScope();
        hostedAppointmentInvitationConfigDaoConfig.clearIdentityScope();
        hostedAppointmentHostDaoConfig.clearIdentityScope();
        hostedAppointmentAttendeeDaoConfig.clearIdentityScope();
        // With IdentityScopeType.None every call in this method does nothing, since no config got
        // a cache, and clear() then has no effect at all.
        hostedAppointmentEligibleAttendeeDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the one TenantDao built in the constructor. With a Session scope, an object it loads
     * is the same instance that load(Tenant.class, key) on the session returns for that key, since
     * both go through this DAO and its cache.
     */
    public TenantDao getTenantDao() {
        return tenantDao;
    }

    /**
     * An object read through this EventDao is tied to this session's cache. The same key read
     * through another session's EventDao is a separate instance, so changes to one are invisible
     * to the other until written and re-read.
     */
    public EventDao getEventDao() {
        return eventDao;
    }

    /**
     * Costs only a field read: the field is final and set once, so repeated calls hand back the
     * same DAO rather than building a new one.
     */
    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public AppointmentDao getAppointmentDao() {
        return appointmentDao;
    }

    public ExhibitorDao getExhibitorDao() {
        return exhibitorDao;
    }

    public SpeakerDao getSpeakerDao() {
        return speakerDao;
    }

    public SessionSpeakerDao getSessionSpeakerDao() {
        return sessionSpeakerDao;
    }

    public SessionExhibitorDao getSessionExhibitorDao() {
        return sessionExhibitorDao;
    }

    public SpeakerExhibitorDao getSpeakerExhibitorDao() {
        return speakerExhibitorDao;
    }

    public AlertDao getAlertDao() {
        return alertDao;
    }

    /**
     * TenantAlertDao and AlertDao have separate configs and caches. clear() resets both, but each
     * getter only ever returns its own DAO.
     */
    public TenantAlertDao getTenantAlertDao() {
        return tenantAlertDao;
    }

    public BeaconDao getBeaconDao() {
        return beaconDao;
    }

    public BeaconMessageDao getBeaconMessageDao() {
        return beaconMessageDao;
    }

    public HandoutDao getHandoutDao() {
        return handoutDao;
    }

    public FloorplanDao getFloorplanDao() {
        return floorplanDao;
    }

    public InformationDao getInformationDao() {
        return informationDao;
    }

    public NavMenuItemDao getNavMenuItemDao() {
        return navMenuItemDao;
    }

    public ExhibitorBoothDao getExhibitorBoothDao() {
        return exhibitorBoothDao;
    }

    /**
     * TagGroupDao, like each DAO here, came from a config cloned from daoConfigMap. Its table and
     * column setup are therefore whatever the caller put in the map under TagGroupDao.class.
     */
    public TagGroupDao getTagGroupDao() {
        return tagGroupDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public SessionTagDao getSessionTagDao() {
        return sessionTagDao;
    }

    public ExhibitorTagDao getExhibitorTagDao() {
        return exhibitorTagDao;
    }

    public SpeakerTagDao getSpeakerTagDao() {
        return speakerTagDao;
    }

    /**
     * Deleting through this DAO also drops the object from the session's cache, whereas a delete
     * run as raw SQL on the database does not. In that case clear() is needed so that the removed
     * row's object stops being returned.
     */
    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public SocialProfileDao getSocialProfileDao() {
        return socialProfileDao;
    }

    public TenantSocialProfileDao getTenantSocialProfileDao() {
        return tenantSocialProfileDao;
    }

    public EventDirectoryEntryDao getEventDirectoryEntryDao() {
        return eventDirectoryEntryDao;
    }

    public ExternalIdentityProviderDao getExternalIdentityProviderDao() {
        return externalIdentityProviderDao;
    }

    public UserExternalIdentityDao getUserExternalIdentityDao() {
        return userExternalIdentityDao;
    }

    public SocialExternalIdentityDao getSocialExternalIdentityDao() {
        return socialExternalIdentityDao;
    }

    public SocialParticipationDao getSocialParticipationDao() {
        return socialParticipationDao;
    }

    public MutedUserDao getMutedUserDao() {
        return mutedUserDao;
    }

    public FavoritePersonDao getFavoritePersonDao() {
        return favoritePersonDao;
    }

    /**
     * Each DAO returned here, SelectedTenantDao included, was registered under its entity class.
     * session.insert(selectedTenant) and getSelectedTenantDao().insert(selectedTenant) therefore
     * reach the same DAO and the same cache.
     */
    public SelectedTenantDao getSelectedTenantDao() {
        return selectedTenantDao;
    }

    public TimelinePostDao getTimelinePostDao() {
        return timelinePostDao;
    }

    public TimelineCommentDao getTimelineCommentDao() {
        return timelineCommentDao;
    }

    public TimelineLikeDao getTimelineLikeDao() {
        return timelineLikeDao;
    }

    /**
     * TimelineSnapshotDao and TimelinePostDao are distinct DAOs over separate configs, so an
     * object from one is never returned by the other's cache.
     */
    public TimelineSnapshotDao getTimelineSnapshotDao() {
        return timelineSnapshotDao;
    }

    public TimelineSnapshotPostDao getTimelineSnapshotPostDao() {
        return timelineSnapshotPostDao;
    }

    public TimelineSnapshotCommentDao getTimelineSnapshotCommentDao() {
        return timelineSnapshotCommentDao;
    }

    public TimelineSnapshotLikeDao getTimelineSnapshotLikeDao() {
        return timelineSnapshotLikeDao;
    }

    public EventItemLikeDao getEventItemLikeDao() {
        return eventItemLikeDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public DashboardItemDao getDashboardItemDao() {
        return dashboardItemDao;
    }

    /**
     * In this class TenantNavMenuItemDao has no tie to NavMenuItemDao. Each reads its own config
     * from daoConfigMap, so their tables are whatever the caller configured for each DAO class.
     */
    public TenantNavMenuItemDao getTenantNavMenuItemDao() {
        return tenantNavMenuItemDao;
    }

    public TenantNavMenuItemGroupDao getTenantNavMenuItemGroupDao() {
        return tenantNavMenuItemGroupDao;
    }

    public EventPushPreferencesDao getEventPushPreferencesDao() {
        return eventPushPreferencesDao;
    }

    public TenantPushPreferencesDao getTenantPushPreferencesDao() {
        return tenantPushPreferencesDao;
    }

    /**
     * Rows inserted through this DAO stay in the database across clear(), which only drops cached
     * objects. A fresh session over the same database reads them back.
     */
    public QueuedRequestDao getQueuedRequestDao() {
        return queuedRequestDao;
    }

    public UserRoleDao getUserRoleDao() {
        return userRoleDao;
    }

    public WidgetDao getWidgetDao() {
        return widgetDao;
    }

    public DashboardWidgetItemDao getDashboardWidgetItemDao() {
        return dashboardWidgetItemDao;
    }

    /**
     * Calling this getter does not touch the database; query cost arises only when the returned
     * DAO is used.
     */
    public CustomListDefinitionDao getCustomListDefinitionDao() {
        return customListDefinitionDao;
    }

    public CustomListItemDao getCustomListItemDao() {
        return customListItemDao;
    }

    public CustomListItemTagDao getCustomListItemTagDao() {
        return customListItemTagDao;
    }

    public EventItemTypeDao getEventItemTypeDao() {
        return eventItemTypeDao;
    }

    /**
     * With a Session scope, a load by key through this DAO returns the cached object even if the
     * row changed in the database in the meantime, until clear() runs.
     */
    public EventTerminologyDao getEventTerminologyDao() {
        return eventTerminologyDao;
    }

    public TenantResourceDao getTenantResourceDao() {
        return tenantResourceDao;
    }

    public IdentitySourceDao getIdentitySourceDao() {
        return identitySourceDao;
    }

    public OrgExternalIdentityDao getOrgExternalIdentityDao() {
        return orgExternalIdentityDao;
    }

    public TenantTagGroupDao getTenantTagGroupDao() {
        return tenantTagGroupDao;
    }

    public TenantTagDao getTenantTagDao() {
        return tenantTagDao;
    }

    public TenantCustomListItemTagDao getTenantCustomListItemTagDao() {
        return tenantCustomListItemTagDao;
    }

    public ContactlessInteractionDao getContactlessInteractionDao() {
        return contactlessInteractionDao;
    }

    public EventBagItemDao getEventBagItemDao() {
        return eventBagItemDao;
    }

    public GameLeaderboardConfigurationDao getGameLeaderboardConfigurationDao() {
        return gameLeaderboardConfigurationDao;
    }

    /**
     * Like every getter, this returns a reference, not a new DAO. State the DAO keeps, such as its
     * cache, is shared by all callers of this session.
     */
    public GameLeaderboardUserScoresDao getGameLeaderboardUserScoresDao() {
        return gameLeaderboardUserScoresDao;
    }

    public GameLeaderboardRankingDao getGameLeaderboardRankingDao() {
        return gameLeaderboardRankingDao;
    }

    public SpeakerDesignationDao getSpeakerDesignationDao() {
        return speakerDesignationDao;
    }

    public DiagnosticEventDao getDiagnosticEventDao() {
        return diagnosticEventDao;
    }

    public ExhibitorLeadDao getExhibitorLeadDao() {
        return exhibitorLeadDao;
    }

    public TenantNavMenuItemShortcutDao getTenantNavMenuItemShortcutDao() {
        return tenantNavMenuItemShortcutDao;
    }

    /**
     * The nine hosted-appointment getters end the list. Each returns the DAO registered for the
     * entity class of the same name, and clear() empties each of their caches in the same pass as
     * the rest.
     */
    public HostedAppointmentConfigurationDao getHostedAppointmentConfigurationDao() {
        return hostedAppointmentConfigurationDao;
    }

    public HostedAppointmentHoursDao getHostedAppointmentHoursDao() {
        return hostedAppointmentHoursDao;
    }

    public HostedAppointmentUnavailableTimeSlotDao getHostedAppointmentUnavailableTimeSlotDao() {
        return hostedAppointmentUnavailableTimeSlotDao;
    }

    public HostedAppointmentOccupiedTimeSlotDao getHostedAppointmentOccupiedTimeSlotDao() {
        return hostedAppointmentOccupiedTimeSlotDao;
    }

    public HostedAppointmentInvitationDao getHostedAppointmentInvitationDao() {
        return hostedAppointmentInvitationDao;
    }

    public HostedAppointmentInvitationConfigDao getHostedAppointmentInvitationConfigDao() {
        return hostedAppointmentInvitationConfigDao;
    }

    /**
     * The host, attendee and eligible-attendee DAOs are returned as three separate objects with
     * three caches, and nothing in this class links one to another.
     */
    public HostedAppointmentHostDao getHostedAppointmentHostDao() {
        return hostedAppointmentHostDao;
    }

    public HostedAppointmentAttendeeDao getHostedAppointmentAttendeeDao() {
        return hostedAppointmentAttendeeDao;
    }

    /**
     * Last getter. A DAO added to the session needs a getter here to be reachable with its own DAO
     * type.
     */
    public HostedAppointmentEligibleAttendeeDao getHostedAppointmentEligibleAttendeeDao() {
        return hostedAppointmentEligibleAttendeeDao;
    }

}
