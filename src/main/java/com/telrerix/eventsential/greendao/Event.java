/*
 * Represents one event record stored through greenDAO: plain column values with getters and
 * setters, a lazily loaded Tenant, eleven lazily loaded child lists, and a cached TimeZone.
 * __setDaoSession must run before any relation getter or delete, update or refresh, because those
 * read daoSession and myDao and throw DaoException while myDao is null. The Tenant link is kept
 * consistent through tenantId and tenant__resolvedKey, so changing tenantId makes the next
 * getTenant call load again. Each child list is queried by id on first access and cached, and its
 * reset method drops it so the next access queries again. generateTimeZone turns timeZoneName into
 * the timeZone value that getTimeZone returns.
 */
package com.telrerix.eventsential.greendao;

import android.text.TextUtils;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.EventDao;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.greendao.DaoException;

/**
 * Every column field is a boxed type, a String or a Date, so any of them may be null. Code that
 * reads a Boolean, Integer, Long or Float into a primitive must check for null first, or unboxing
 * throws NullPointerException.
 */
public class Event {

    /**
     * Primary key, passed as the parent key to every to-many query in this class, so it must hold
     * the stored row's key before any child list is first read.
     */
    private Long id;
    private String name;
    /**
     * Start and end dates are java.util.Date objects kept by reference: the constructor, setters
     * and getters pass the same object along, so mutating it anywhere changes this entity too.
     */
    private java.util.Date startDate;
    private java.util.Date endDate;
    /**
     * Read only by generateTimeZone. Assigning it through the constructor or setTimeZoneName
     * leaves the cached timeZone field unchanged until generateTimeZone is called again.
     */
    private String timeZoneName;
    private String venue;
    private String locality;
    private String aboutContent;
    private String logoUrl;
    private String secondaryImageUrl;
    private String hashtag;
    private String twitterContentUrl;
    /**
     * Boxed Integer with no default; null means no value was supplied, and nothing here converts
     * it.
     */
    private Integer brandingColor;
    private String searchKeywords;
    private Boolean isSelectedInApi;
    private String twitterTimelineType;
    private String twitterTimelineKeyword;
    private String twitterTimelineResultsType;
    private Boolean twitterTimelineIncludeReplies;
    private Boolean twitterTimelineIncludeRetweets;
    /**
     * This and the other has-prefixed Boolean flags can be true, false or null. A null must be
     * handled before use in a condition.
     */
    private Boolean hasSessions;
    private Boolean hasExhibitors;
    private Boolean hasSpeakerArea;
    private Boolean hasTwitter;
    private Boolean hasConcierge;
    private String conciergeEmail;
    private String conciergeSms;
    private Boolean hasAdvertising;
    private String adSpaceUrl;
    private Boolean hasMemberCentric;
    private String memberCentricAppName;
    private String memberCentricPackageId;
    private String memberCentricTenantCode;
    private String memberCentricLabel;
    private String memberCentricIconUrl;
    private String memberCentricPlayStoreUrl;
    private Boolean hasBeacons;
    /**
     * Latitude, longitude and region radius may each be null on their own; nothing in this class
     * requires them to be set together.
     */
    private Float venueLatitude;
    private Float venueLongitude;
    private Integer venueRegionRadius;
    private Boolean isActive;
    private String lastVersion;
    private java.util.Date lastUpdated;
    private Boolean isSelected;
    private Boolean syncEnabled;
    private String previewCode;
    private Boolean isPreview;
    private String defaultMap;
    private Boolean hasSocial;
    private Boolean socialDirectoryDefault;
    private Boolean socialMessagingDefault;
    private Boolean socialShowEmailDefault;
    private String socialDirectoryCustom1Label;
    private String socialDirectoryCustom2Label;
    private String sessionCustom1Label;
    private String sessionCustom2Label;
    private String speakerCustom1Label;
    private String speakerCustom2Label;
    private String exhibitorCustom1Label;
    private String exhibitorCustom2Label;
    private Integer socialTimelinePageSize;
    private Long socialTimelineCursor;
    private Long lastSocialTimelineDiscontinuity;
    private String authentication;
    private String authInstructions;
    private String externalAuthLoginUrl;
    private String externalAuthSuccessUrl;
    private Integer catchUpFrom;
    private String caughtUpThrough;
    private String childSessionsLabel;
    private String profileAccessRoleId;
    private String lastDirectoryVersion;
    private String lockedMenuInstructions;
    private String lockedItemInstructions;
    private String sessionResourceRequirementId;
    private String speakerResourceRequirementId;
    private String exhibitorResourceRequirementId;
    private String sessionResourceAccessInstructions;
    private String speakerResourceAccessInstructions;
    private String exhibitorResourceAccessInstructions;
    private String themeIdentifier;
    private String signaturePhotoIdentifier;
    private String timeDisplay;
    private Boolean showExhibitorCustomSorting;
    private String exhibitorCustomSortingLabel;
    private Boolean hideSectionsExhibitorCustomSorting;
    private Boolean hasBusinessCards;
    /**
     * Unlike the Boolean has-flags, this field and hasLeadGeneration are Strings, so callers get
     * text back and must compare it as text.
     */
    private String hasSessionCheckin;
    private String hasLeadGeneration;
    private String userBarcodePayload;
    private String exhibitorRepresentation;
    private String lastEventBagVersion;
    private Boolean hasGamification;
    private String lastExhibitorLeadsVersion;
    private Boolean hasHostedAppointments;
    private String lastAppointmentHostsVersion;
    private String lastAppointmentEligibleAttendeesVersion;
    private String lastAppointmentUnavailableTimeSlotsVersion;
    private String lastAppointmentOccupiedTimeSlotsVersion;
    /**
     * Foreign key for the to-one Tenant. getTenant compares it with tenant__resolvedKey to decide
     * whether its cached tenant still matches.
     */
    private Long tenantId;

    /**
     * Cached zone, not a constructor parameter. It stays null until setTimeZone or
     * generateTimeZone assigns it, even when timeZoneName is set.
     */
    private java.util.TimeZone timeZone;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EventDao myDao;

    /**
     * Cached Tenant object, valid only while tenant__resolvedKey equals tenantId.
     */
    private Tenant tenant;
    /**
     * Key that the cached tenant was loaded for or set with; null means nothing has been resolved
     * yet.
     */
    private transient Long tenant__resolvedKey;

    /**
     * Each to-many list starts null, which marks it as not loaded. Its getter fills it from the
     * matching DAO, and its reset method sets it back to null.
     */
    private List<Session> sessions;
    private List<Appointment> appointments;
    private List<Exhibitor> exhibitors;
    private List<Alert> alerts;
    private List<Beacon> beacons;
    private List<BeaconMessage> beaconMessages;
    private List<Floorplan> floorplans;
    private List<Information> infoItems;
    private List<NavMenuItem> navMenuItems;
    private List<ExhibitorBooth> exhibitorBooths;
    private List<TagGroup> tagGroups;

    /**
     * Leaves every field null, including id, so the relation getters and DAO calls are unusable
     * until an id and a session are supplied.
     */
    public Event() {
    }

    /**
     * Sets only the key. All other columns stay null, and the entity stays detached until
     * __setDaoSession runs.
     */
    public Event(Long id) {
        this.id = id;
    }

    /**
     * Positional callers must follow this parameter order, which is not the field declaration
     * order: tenantId comes second, timeZoneName follows locality, and the authentication group
     * follows searchKeywords.
     */
    public Event(Long id, Long tenantId, String name, Date startDate,
                 Date endDate, String venue, String locality,
                 String timeZoneName, String aboutContent, String logoUrl,
                 String secondaryImageUrl, String hashtag,
                 String twitterContentUrl, Integer brandingColor,
                 String searchKeywords, String authentication,
                 String authInstructions, String externalAuthLoginUrl,
                 String externalAuthSuccessUrl, Boolean hasSessions,
                 Boolean hasExhibitors, Boolean hasSpeakerArea,
                 Boolean hasTwitter, Boolean hasConcierge,
                 String conciergeEmail, String conciergeSms,
                 Boolean hasAdvertising, String adSpaceUrl,
                 Boolean hasMemberCentric, String memberCentricAppName,
                 String memberCentricPackageId, String memberCentricTenantCode,
                 String memberCentricLabel, String memberCentricIconUrl,
                 String memberCentricPlayStoreUrl, Boolean hasBeacons,
                 Float venueLatitude, Float venueLongitude,
                 Integer venueRegionRadius, Boolean isActive,
                 String lastVersion, Date lastUpdated, Boolean isSelected,
                 Boolean syncEnabled, String previewCode, Boolean isPreview,
                 String defaultMap, Boolean hasSocial,
                 Boolean socialDirectoryDefault, Boolean socialMessagingDefault,
                 Boolean socialShowEmailDefault,
                 String socialDirectoryCustom1Label,
                 String socialDirectoryCustom2Label,
                 String sessionCustom1Label, String sessionCustom2Label,
                 String speakerCustom1Label, String speakerCustom2Label,
                 String exhibitorCustom1Label, String exhibitorCustom2Label,
                 Boolean isSelectedInApi, String twitterTimelineType,
                 String twitterTimelineKeyword,
                 String twitterTimelineResultsType,
                 Boolean twitterTimelineIncludeReplies,
                 Boolean twitterTimelineIncludeRetweets, Integer socialTimelinePageSize,
                 Long socialTimelineCursor, Long lastSocialTimelineDiscontinuity,
                 String lockedMenuInstructions,
                 String lockedItemInstructions, String sessionResourceRequirementId,
                 String speakerResourceRequirementId, String exhibitorResourceRequirementId,
                 String sessionResourceAccessInstructions, String speakerResourceAccessInstructions,
                 String exhibitorResourceAccessInstructions,
                 Integer catchUpFrom, String caughtUpThrough, String childSessionsLabel,
                 String profileAccessRoleId, String lastDirectoryVersion,
                 String themeIdentifier, String signaturePhotoIdentifier,
                 String timeDisplay,
                 Boolean showExhibitorCustomSorting, String exhibitorCustomSortingLabel,
                 Boolean hideSectionsExhibitorCustomSorting, Boolean hasBusinessCards,
                 String hasSessionCheckin, String hasLeadGeneration,
                 String userBarcodePayload, String exhibitorRepresentation, String lastEventBagVersion,
                 Boolean hasGamification, String lastExhibitorLeadsVersion,
                 Boolean hasHostedAppointments, String lastAppointmentHostsVersion,
                 String lastAppointmentEligibleAttendeesVersion,
                 String lastAppointmentUnavailableTimeSlotsVersion,
                 String lastAppointmentOccupiedTimeSlotsVersion) {
        // Only column values are assigned. The timeZone cache, tenant, resolved key, session
        // references and child lists are left unset, so the new object is detached.
        this.id = id;
        this.tenantId = tenantId;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.venue = venue;
        this.locality = locality;
        this.timeZoneName = timeZoneName;
        this.aboutContent = aboutContent;
        this.logoUrl = logoUrl;
        this.secondaryImageUrl = secondaryImageUrl;
        this.hashtag = hashtag;
        this.twitterContentUrl = twitterContentUrl;
        this.brandingColor = brandingColor;
        this.searchKeywords = searchKeywords;
        this.authentication = authentication;
        this.authInstructions = authInstructions;
        this.externalAuthLoginUrl = externalAuthLoginUrl;
        this.externalAuthSuccessUrl = externalAuthSuccessUrl;
        this.hasSessions = hasSessions;
        this.hasExhibitors = hasExhibitors;
        this.hasSpeakerArea = hasSpeakerArea;
        this.hasTwitter = hasTwitter;
        this.hasConcierge = hasConcierge;
        this.conciergeEmail = conciergeEmail;
        this.conciergeSms = conciergeSms;
        this.hasAdvertising = hasAdvertising;
        this.adSpaceUrl = adSpaceUrl;
        this.hasMemberCentric = hasMemberCentric;
        this.memberCentricAppName = memberCentricAppName;
        this.memberCentricPackageId = memberCentricPackageId;
        this.memberCentricTenantCode = memberCentricTenantCode;
        this.memberCentricLabel = memberCentricLabel;
        this.memberCentricIconUrl = memberCentricIconUrl;
        this.memberCentricPlayStoreUrl = memberCentricPlayStoreUrl;
        this.hasBeacons = hasBeacons;
        this.venueLatitude = venueLatitude;
        this.venueLongitude = venueLongitude;
        this.venueRegionRadius = venueRegionRadius;
        this.isActive = isActive;
        this.lastVersion = lastVersion;
        this.lastUpdated = lastUpdated;
        this.isSelected = isSelected;
        this.syncEnabled = syncEnabled;
        this.previewCode = previewCode;
        this.isPreview = isPreview;
        this.defaultMap = defaultMap;
        this.hasSocial = hasSocial;
        this.socialDirectoryDefault = socialDirectoryDefault;
        this.socialMessagingDefault = socialMessagingDefault;
        this.socialShowEmailDefault = socialShowEmailDefault;
        this.socialDirectoryCustom1Label = socialDirectoryCustom1Label;
        this.socialDirectoryCustom2Label = socialDirectoryCustom2Label;
        this.sessionCustom1Label = sessionCustom1Label;
        this.sessionCustom2Label = sessionCustom2Label;
        this.speakerCustom1Label = speakerCustom1Label;
        this.speakerCustom2Label = speakerCustom2Label;
        this.exhibitorCustom1Label = exhibitorCustom1Label;
        this.exhibitorCustom2Label = exhibitorCustom2Label;
        this.isSelectedInApi = isSelectedInApi;
        this.twitterTimelineType = twitterTimelineType;
        this.twitterTimelineKeyword = twitterTimelineKeyword;
        this.twitterTimelineResultsType = twitterTimelineResultsType;
        this.twitterTimelineIncludeReplies = twitterTimelineIncludeReplies;
        this.twitterTimelineIncludeRetweets = twitterTimelineIncludeRetweets;
        this.socialTimelinePageSize = socialTimelinePageSize;
        this.socialTimelineCursor = socialTimelineCursor;
        this.lastSocialTimelineDiscontinuity = lastSocialTimelineDiscontinuity;
        this.lockedMenuInstructions = lockedMenuInstructions;
        this.lockedItemInstructions = lockedItemInstructions;
        this.sessionResourceRequirementId = sessionResourceRequirementId;
        this.speakerResourceRequirementId = speakerResourceRequirementId;
        this.exhibitorResourceRequirementId = exhibitorResourceRequirementId;
        this.sessionResourceAccessInstructions = sessionResourceAccessInstructions;
        this.speakerResourceAccessInstructions = speakerResourceAccessInstructions;
        this.exhibitorResourceAccessInstructions = exhibitorResourceAccessInstructions;
        this.catchUpFrom = catchUpFrom;
        this.caughtUpThrough = caughtUpThrough;
        this.childSessionsLabel = childSessionsLabel;
        this.profileAccessRoleId = profileAccessRoleId;
        this.lastDirectoryVersion = lastDirectoryVersion;
        this.themeIdentifier = themeIdentifier;
        this.signaturePhotoIdentifier = signaturePhotoIdentifier;
        this.timeDisplay = timeDisplay;
        this.showExhibitorCustomSorting = showExhibitorCustomSorting;
        this.exhibitorCustomSortingLabel = exhibitorCustomSortingLabel;
        this.hideSectionsExhibitorCustomSorting = hideSectionsExhibitorCustomSorting;
        this.hasBusinessCards = hasBusinessCards;
        this.hasSessionCheckin = hasSessionCheckin;
        this.hasLeadGeneration = hasLeadGeneration;
        this.userBarcodePayload = userBarcodePayload;
        this.exhibitorRepresentation = exhibitorRepresentation;
        this.lastEventBagVersion = lastEventBagVersion;
        this.hasGamification = hasGamification;
        this.lastExhibitorLeadsVersion = lastExhibitorLeadsVersion;
        this.hasHostedAppointments = hasHostedAppointments;
        this.lastAppointmentHostsVersion = lastAppointmentHostsVersion;
        this.lastAppointmentEligibleAttendeesVersion = lastAppointmentEligibleAttendeesVersion;
        this.lastAppointmentUnavailableTimeSlotsVersion = lastAppointmentUnavailableTimeSlotsVersion;
        this.lastAppointmentOccupiedTimeSlotsVersion = lastAppointmentOccupiedTimeSlotsVersion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is kept for the relation getters, which fetch the other entity DAOs from it.
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity: delete, update, refresh and
        // every relation getter then throw DaoException.
        myDao = daoSession != null ? daoSession.getEventDao() : null;
    }

    /**
     * Returns the key without any DAO access; a null means the entity has no stored key yet.
     */
    public Long getId() {
        return id;
    }

    /**
     * Changing the key does not clear child lists that are already loaded. Call the reset methods
     * so the next access queries under the new key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the raw foreign key without loading the Tenant, so it works on a detached entity.
     */
    public Long getTenantId() {
        return tenantId;
    }

    /**
     * Does not clear the cached tenant. The new key differs from tenant__resolvedKey, so the next
     * getTenant call loads again. Example: resolved key 5, then setTenantId(7), then getTenant
     * loads tenant 7 and records 7 as resolved.
     */
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Name is one of the five fields that toString combines; a null name shows there as the text
     * null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored Date object itself rather than a copy.
     */
    public java.util.Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Date object, so later changes the caller makes to it show up in this
     * entity.
     */
    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    /**
     * No check here ties endDate to startDate; either may be null, and nothing requires end to
     * follow start.
     */
    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    /**
     * Returns the name exactly as stored; it is not validated when set.
     */
    public String getTimeZoneName() {
        return timeZoneName;
    }

    /**
     * Does not recompute timeZone. Call generateTimeZone afterwards, or getTimeZone keeps
     * returning the zone derived from the previous name.
     */
    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    /**
     * Also part of the lowercased text that toString builds.
     */
    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSecondaryImageUrl() {
        return secondaryImageUrl;
    }

    public void setSecondaryImageUrl(String secondaryImageUrl) {
        this.secondaryImageUrl = secondaryImageUrl;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getTwitterContentUrl() {
        return twitterContentUrl;
    }

    public void setTwitterContentUrl(String twitterContentUrl) {
        this.twitterContentUrl = twitterContentUrl;
    }

    /**
     * Returned as a boxed Integer with no default value applied.
     */
    public Integer getBrandingColor() {
        return brandingColor;
    }

    public void setBrandingColor(Integer brandingColor) {
        this.brandingColor = brandingColor;
    }

    /**
     * Also part of the lowercased text that toString builds.
     */
    public String getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getAuthInstructions() {
        return authInstructions;
    }

    public void setAuthInstructions(String authInstructions) {
        this.authInstructions = authInstructions;
    }

    public String getExternalAuthLoginUrl() {
        return externalAuthLoginUrl;
    }

    public void setExternalAuthLoginUrl(String externalAuthLoginUrl) {
        this.externalAuthLoginUrl = externalAuthLoginUrl;
    }

    public String getExternalAuthSuccessUrl() {
        return externalAuthSuccessUrl;
    }

    public void setExternalAuthSuccessUrl(String externalAuthSuccessUrl) {
        this.externalAuthSuccessUrl = externalAuthSuccessUrl;
    }

    /**
     * Returns the Boolean itself, so a missing value reaches the caller as null rather than false.
     */
    public Boolean getHasSessions() {
        return hasSessions;
    }

    public void setHasSessions(Boolean hasSessions) {
        this.hasSessions = hasSessions;
    }

    public Boolean getHasExhibitors() {
        return hasExhibitors;
    }

    public void setHasExhibitors(Boolean hasExhibitors) {
        this.hasExhibitors = hasExhibitors;
    }

    public Boolean getHasSpeakerArea() {
        return hasSpeakerArea;
    }

    public void setHasSpeakerArea(Boolean hasSpeakerArea) {
        this.hasSpeakerArea = hasSpeakerArea;
    }

    public Boolean getHasTwitter() {
        return hasTwitter;
    }

    public void setHasTwitter(Boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    public Boolean getHasConcierge() {
        return hasConcierge;
    }

    public void setHasConcierge(Boolean hasConcierge) {
        this.hasConcierge = hasConcierge;
    }

    public String getConciergeEmail() {
        return conciergeEmail;
    }

    public void setConciergeEmail(String conciergeEmail) {
        this.conciergeEmail = conciergeEmail;
    }

    public String getConciergeSms() {
        return conciergeSms;
    }

    public void setConciergeSms(String conciergeSms) {
        this.conciergeSms = conciergeSms;
    }

    public Boolean getHasAdvertising() {
        return hasAdvertising;
    }

    public void setHasAdvertising(Boolean hasAdvertising) {
        this.hasAdvertising = hasAdvertising;
    }

    public String getAdSpaceUrl() {
        return adSpaceUrl;
    }

    public void setAdSpaceUrl(String adSpaceUrl) {
        this.adSpaceUrl = adSpaceUrl;
    }

    public Boolean getHasMemberCentric() {
        return hasMemberCentric;
    }

    public void setHasMemberCentric(Boolean hasMemberCentric) {
        this.hasMemberCentric = hasMemberCentric;
    }

    public String getMemberCentricAppName() {
        return memberCentricAppName;
    }

    public void setMemberCentricAppName(String memberCentricAppName) {
        this.memberCentricAppName = memberCentricAppName;
    }

    public String getMemberCentricPackageId() {
        return memberCentricPackageId;
    }

    public void setMemberCentricPackageId(String memberCentricPackageId) {
        this.memberCentricPackageId = memberCentricPackageId;
    }

    public String getMemberCentricTenantCode() {
        return memberCentricTenantCode;
    }

    public void setMemberCentricTenantCode(String memberCentricTenantCode) {
        this.memberCentricTenantCode = memberCentricTenantCode;
    }

    public String getMemberCentricLabel() {
        return memberCentricLabel;
    }

    public void setMemberCentricLabel(String memberCentricLabel) {
        this.memberCentricLabel = memberCentricLabel;
    }

    public String getMemberCentricIconUrl() {
        return memberCentricIconUrl;
    }

    public void setMemberCentricIconUrl(String memberCentricIconUrl) {
        this.memberCentricIconUrl = memberCentricIconUrl;
    }

    public String getMemberCentricPlayStoreUrl() {
        return memberCentricPlayStoreUrl;
    }

    public void setMemberCentricPlayStoreUrl(String memberCentricPlayStoreUrl) {
        this.memberCentricPlayStoreUrl = memberCentricPlayStoreUrl;
    }

    /**
     * Null, false and true are passed through as stored; nothing here gives a default.
     */
    public Boolean getHasBeacons() {
        return hasBeacons;
    }

    public void setHasBeacons(Boolean hasBeacons) {
        this.hasBeacons = hasBeacons;
    }

    /**
     * Boxed Float, so a stored coordinate keeps only about seven significant digits, and unboxing
     * a null value throws.
     */
    public Float getVenueLatitude() {
        return venueLatitude;
    }

    public void setVenueLatitude(Float venueLatitude) {
        this.venueLatitude = venueLatitude;
    }

    public Float getVenueLongitude() {
        return venueLongitude;
    }

    public void setVenueLongitude(Float venueLongitude) {
        this.venueLongitude = venueLongitude;
    }

    /**
     * Boxed Integer with no unit or range check in this class.
     */
    public Integer getVenueRegionRadius() {
        return venueRegionRadius;
    }

    public void setVenueRegionRadius(Integer venueRegionRadius) {
        this.venueRegionRadius = venueRegionRadius;
    }

    /**
     * Returns the Boolean itself. A condition such as if (event.getIsActive()) throws
     * NullPointerException when the value is null.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Kept as a String; nothing in this class parses or compares it.
     */
    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Stores the given Date by reference, the same way as the start and end dates.
     */
    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Separate from isSelectedInApi; neither setter changes the other field.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Boolean getSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(Boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public String getPreviewCode() {
        return previewCode;
    }

    public void setPreviewCode(String previewCode) {
        this.previewCode = previewCode;
    }

    /**
     * Independent of previewCode; setting one leaves the other unchanged.
     */
    public Boolean getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(Boolean isPreview) {
        this.isPreview = isPreview;
    }

    public String getDefaultMap() {
        return defaultMap;
    }

    public void setDefaultMap(String defaultMap) {
        this.defaultMap = defaultMap;
    }

    public Boolean getHasSocial() {
        return hasSocial;
    }

    public void setHasSocial(Boolean hasSocial) {
        this.hasSocial = hasSocial;
    }

    public Boolean getSocialDirectoryDefault() {
        return socialDirectoryDefault;
    }

    public void setSocialDirectoryDefault(Boolean socialDirectoryDefault) {
        this.socialDirectoryDefault = socialDirectoryDefault;
    }

    public Boolean getSocialMessagingDefault() {
        return socialMessagingDefault;
    }

    public void setSocialMessagingDefault(Boolean socialMessagingDefault) {
        this.socialMessagingDefault = socialMessagingDefault;
    }

    public Boolean getSocialShowEmailDefault() {
        return socialShowEmailDefault;
    }

    public void setSocialShowEmailDefault(Boolean socialShowEmailDefault) {
        this.socialShowEmailDefault = socialShowEmailDefault;
    }

    public String getSocialDirectoryCustom1Label() {
        return socialDirectoryCustom1Label;
    }

    public void setSocialDirectoryCustom1Label(String socialDirectoryCustom1Label) {
        this.socialDirectoryCustom1Label = socialDirectoryCustom1Label;
    }

    public String getSocialDirectoryCustom2Label() {
        return socialDirectoryCustom2Label;
    }

    public void setSocialDirectoryCustom2Label(String socialDirectoryCustom2Label) {
        this.socialDirectoryCustom2Label = socialDirectoryCustom2Label;
    }

    public String getSessionCustom1Label() {
        return sessionCustom1Label;
    }

    public void setSessionCustom1Label(String sessionCustom1Label) {
        this.sessionCustom1Label = sessionCustom1Label;
    }

    public String getSessionCustom2Label() {
        return sessionCustom2Label;
    }

    public void setSessionCustom2Label(String sessionCustom2Label) {
        this.sessionCustom2Label = sessionCustom2Label;
    }

    public String getSpeakerCustom1Label() {
        return speakerCustom1Label;
    }

    public void setSpeakerCustom1Label(String speakerCustom1Label) {
        this.speakerCustom1Label = speakerCustom1Label;
    }

    public String getSpeakerCustom2Label() {
        return speakerCustom2Label;
    }

    public void setSpeakerCustom2Label(String speakerCustom2Label) {
        this.speakerCustom2Label = speakerCustom2Label;
    }

    public String getExhibitorCustom1Label() {
        return exhibitorCustom1Label;
    }

    public void setExhibitorCustom1Label(String exhibitorCustom1Label) {
        this.exhibitorCustom1Label = exhibitorCustom1Label;
    }

    public String getExhibitorCustom2Label() {
        return exhibitorCustom2Label;
    }

    public void setExhibitorCustom2Label(String exhibitorCustom2Label) {
        this.exhibitorCustom2Label = exhibitorCustom2Label;
    }

    /**
     * Separate from isSelected; both are boxed Booleans that may be null.
     */
    public Boolean getIsSelectedInApi() {
        return isSelectedInApi;
    }

    public void setIsSelectedInApi(Boolean isSelectedInApi) {
        this.isSelectedInApi = isSelectedInApi;
    }

    public String getTwitterTimelineType() {
        return twitterTimelineType;
    }

    public void setTwitterTimelineType(String twitterTimelineType) {
        this.twitterTimelineType = twitterTimelineType;
    }

    public String getTwitterTimelineKeyword() {
        return twitterTimelineKeyword;
    }

    public void setTwitterTimelineKeyword(String twitterTimelineKeyword) {
        this.twitterTimelineKeyword = twitterTimelineKeyword;
    }

    public String getTwitterTimelineResultsType() {
        return twitterTimelineResultsType;
    }

    public void setTwitterTimelineResultsType(String twitterTimelineResultsType) {
        this.twitterTimelineResultsType = twitterTimelineResultsType;
    }

    public Boolean getTwitterTimelineIncludeReplies() {
        return twitterTimelineIncludeReplies;
    }

    public void setTwitterTimelineIncludeReplies(Boolean twitterTimelineIncludeReplies) {
        this.twitterTimelineIncludeReplies = twitterTimelineIncludeReplies;
    }

    public Boolean getTwitterTimelineIncludeRetweets() {
        return twitterTimelineIncludeRetweets;
    }

    public void setTwitterTimelineIncludeRetweets(Boolean twitterTimelineIncludeRetweets) {
        this.twitterTimelineIncludeRetweets = twitterTimelineIncludeRetweets;
    }

    /**
     * Boxed Integer; a null page size is returned as null, with no fallback value.
     */
    public Integer getSocialTimelinePageSize() {
        return socialTimelinePageSize;
    }

    public void setSocialTimelinePageSize(Integer socialTimelinePageSize) {
        this.socialTimelinePageSize = socialTimelinePageSize;
    }

    /**
     * Boxed Long, passed through unchanged; nothing here advances or resets it.
     */
    public Long getSocialTimelineCursor() {
        return socialTimelineCursor;
    }

    public void setSocialTimelineCursor(Long socialTimelineCursor) {
        this.socialTimelineCursor = socialTimelineCursor;
    }

    public Long getLastSocialTimelineDiscontinuity() {
        return lastSocialTimelineDiscontinuity;
    }

    public void setLastSocialTimelineDiscontinuity(Long lastSocialTimelineDiscontinuity) {
        this.lastSocialTimelineDiscontinuity = lastSocialTimelineDiscontinuity;
    }

    public String getLockedMenuInstructions() {
        return lockedMenuInstructions;
    }

    public void setLockedMenuInstructions(String lockedMenuInstructions) {
        this.lockedMenuInstructions = lockedMenuInstructions;
    }

    public String getLockedItemInstructions() {
        return lockedItemInstructions;
    }

    public void setLockedItemInstructions(String lockedItemInstructions) {
        this.lockedItemInstructions = lockedItemInstructions;
    }

    public String getSessionResourceRequirementId() {
        return sessionResourceRequirementId;
    }

    public void setSessionResourceRequirementId(String sessionResourceRequirementId) {
        this.sessionResourceRequirementId = sessionResourceRequirementId;
    }

    public String getSpeakerResourceRequirementId() {
        return speakerResourceRequirementId;
    }

    public void setSpeakerResourceRequirementId(String speakerResourceRequirementId) {
        this.speakerResourceRequirementId = speakerResourceRequirementId;
    }

    public String getExhibitorResourceRequirementId() {
        return exhibitorResourceRequirementId;
    }

    public void setExhibitorResourceRequirementId(String exhibitorResourceRequirementId) {
        this.exhibitorResourceRequirementId = exhibitorResourceRequirementId;
    }

    public String getSessionResourceAccessInstructions() {
        return sessionResourceAccessInstructions;
    }

    public void setSessionResourceAccessInstructions(String sessionResourceAccessInstructions) {
        this.sessionResourceAccessInstructions = sessionResourceAccessInstructions;
    }

    public String getSpeakerResourceAccessInstructions() {
        return speakerResourceAccessInstructions;
    }

    public void setSpeakerResourceAccessInstructions(String speakerResourceAccessInstructions) {
        this.speakerResourceAccessInstructions = speakerResourceAccessInstructions;
    }

    public String getExhibitorResourceAccessInstructions() {
        return exhibitorResourceAccessInstructions;
    }

    public void setExhibitorResourceAccessInstructions(String exhibitorResourceAccessInstructions) {
        this.exhibitorResourceAccessInstructions = exhibitorResourceAccessInstructions;
    }

    /**
     * Integer, while caughtUpThrough is a String; the two are stored and returned independently.
     */
    public Integer getCatchUpFrom() {
        return catchUpFrom;
    }

    public void setCatchUpFrom(Integer catchUpFrom) {
        this.catchUpFrom = catchUpFrom;
    }

    /**
     * Kept as a String; nothing in this class parses it or relates it to catchUpFrom.
     */
    public String getCaughtUpThrough() {
        return caughtUpThrough;
    }

    public void setCaughtUpThrough(String caughtUpThrough) {
        this.caughtUpThrough = caughtUpThrough;
    }

    public String getChildSessionsLabel() {
        return childSessionsLabel;
    }

    public void setChildSessionsLabel(String childSessionsLabel) {
        this.childSessionsLabel = childSessionsLabel;
    }

    public String getProfileAccessRoleId() {
        return profileAccessRoleId;
    }

    public void setProfileAccessRoleId(String profileAccessRoleId) {
        this.profileAccessRoleId = profileAccessRoleId;
    }

    public String getLastDirectoryVersion() {
        return lastDirectoryVersion;
    }

    public void setLastDirectoryVersion(String lastDirectoryVersion) {
        this.lastDirectoryVersion = lastDirectoryVersion;
    }

    public String getThemeIdentifier() {
        return themeIdentifier;
    }

    public void setThemeIdentifier(String themeIdentifier) {
        this.themeIdentifier = themeIdentifier;
    }

    public String getSignaturePhotoIdentifier() {
        return signaturePhotoIdentifier;
    }

    public void setSignaturePhotoIdentifier(String signaturePhotoIdentifier) {
        this.signaturePhotoIdentifier = signaturePhotoIdentifier;
    }

    public String getTimeDisplay() {
        return timeDisplay;
    }

    public void setTimeDisplay(String timeDisplay) {
        this.timeDisplay = timeDisplay;
    }

    public Boolean getShowExhibitorCustomSorting() {
        return showExhibitorCustomSorting;
    }

    public void setShowExhibitorCustomSorting(Boolean showExhibitorCustomSorting) {
        this.showExhibitorCustomSorting = showExhibitorCustomSorting;
    }

    public String getExhibitorCustomSortingLabel() {
        return exhibitorCustomSortingLabel;
    }

    public void setExhibitorCustomSortingLabel(String exhibitorCustomSortingLabel) {
        this.exhibitorCustomSortingLabel = exhibitorCustomSortingLabel;
    }

    public Boolean getHideSectionsExhibitorCustomSorting() {
        return hideSectionsExhibitorCustomSorting;
    }

    public void setHideSectionsExhibitorCustomSorting(Boolean hideSectionsExhibitorCustomSorting) {
        this.hideSectionsExhibitorCustomSorting = hideSectionsExhibitorCustomSorting;
    }

    public Boolean getHasBusinessCards() {
        return hasBusinessCards;
    }

    public void setHasBusinessCards(Boolean hasBusinessCards) {
        this.hasBusinessCards = hasBusinessCards;
    }

    /**
     * Returns a String, not a Boolean, despite the has prefix shared with the Boolean flags.
     */
    public String getHasSessionCheckin() {
        return hasSessionCheckin;
    }

    public void setHasSessionCheckin(String hasSessionCheckin) {
        this.hasSessionCheckin = hasSessionCheckin;
    }

    /**
     * Returns a String like getHasSessionCheckin, so text comparison is needed rather than a
     * Boolean test.
     */
    public String getHasLeadGeneration() {
        return hasLeadGeneration;
    }

    public void setHasLeadGeneration(String hasLeadGeneration) {
        this.hasLeadGeneration = hasLeadGeneration;
    }

    /**
     * Returned exactly as stored, with no encoding or formatting applied here.
     */
    public String getUserBarcodePayload() {
        return userBarcodePayload;
    }

    public void setUserBarcodePayload(String userBarcodePayload) {
        this.userBarcodePayload = userBarcodePayload;
    }

    public String getExhibitorRepresentation() {
        return exhibitorRepresentation;
    }

    public void setExhibitorRepresentation(String exhibitorRepresentation) {
        this.exhibitorRepresentation = exhibitorRepresentation;
    }

    public String getLastEventBagVersion() {
        return lastEventBagVersion;
    }

    public void setLastEventBagVersion(String lastEventBagVersion) {
        this.lastEventBagVersion = lastEventBagVersion;
    }

    public Boolean getHasGamification() {
        return hasGamification;
    }

    public void setHasGamification(Boolean hasGamification) {
        this.hasGamification = hasGamification;
    }

    public String getLastExhibitorLeadsVersion() {
        return lastExhibitorLeadsVersion;
    }

    public void setLastExhibitorLeadsVersion(String lastExhibitorLeadsVersion) {
        this.lastExhibitorLeadsVersion = lastExhibitorLeadsVersion;
    }

    public Boolean getHasHostedAppointments() {
        return hasHostedAppointments;
    }

    public void setHasHostedAppointments(Boolean hasHostedAppointments) {
        this.hasHostedAppointments = hasHostedAppointments;
    }

    public String getLastAppointmentHostsVersion() {
        return lastAppointmentHostsVersion;
    }

    public void setLastAppointmentHostsVersion(String lastAppointmentHostsVersion) {
        this.lastAppointmentHostsVersion = lastAppointmentHostsVersion;
    }

    public String getLastAppointmentEligibleAttendeesVersion() {
        return lastAppointmentEligibleAttendeesVersion;
    }

    public void setLastAppointmentEligibleAttendeesVersion(String lastAppointmentEligibleAttendeesVersion) {
        this.lastAppointmentEligibleAttendeesVersion = lastAppointmentEligibleAttendeesVersion;
    }

    public String getLastAppointmentUnavailableTimeSlotsVersion() {
        return lastAppointmentUnavailableTimeSlotsVersion;
    }

    public void setLastAppointmentUnavailableTimeSlotsVersion(String lastAppointmentUnavailableTimeSlotsVersion) {
        this.lastAppointmentUnavailableTimeSlotsVersion = lastAppointmentUnavailableTimeSlotsVersion;
    }

    /**
     * The appointment version strings are four independent values; updating one leaves the others
     * unchanged.
     */
    public String getLastAppointmentOccupiedTimeSlotsVersion() {
        return lastAppointmentOccupiedTimeSlotsVersion;
    }

    public void setLastAppointmentOccupiedTimeSlotsVersion(String lastAppointmentOccupiedTimeSlotsVersion) {
        this.lastAppointmentOccupiedTimeSlotsVersion = lastAppointmentOccupiedTimeSlotsVersion;
    }

    /** To-one relationship, resolved on first access. */
    public Tenant getTenant() {
        // Reads the foreign key once into a local, so the comparison and the load use the same
        // value.
        Long __key = this.tenantId;
        // Loads when nothing has been resolved yet or when tenantId has changed since the last
        // load. A null resolved key always counts as unresolved, so while tenantId is null every
        // call goes back to the DAO.
        if (tenant__resolvedKey == null
                || !tenant__resolvedKey.equals(__key)) {
            // Checked before daoSession is used, because a detached entity has a null session and
            // would otherwise fail with NullPointerException rather than DaoException.
            __throwIfDetached();
            // The load runs outside the lock through the session's Tenant DAO. If two threads both
            // see a stale key, both load, and the assignment made last is the one kept.
            Tenant tenantNew = daoSession.getTenantDao().load(__key);
            // Writes the object and its key together under this entity's monitor, the same one
            // setTenant and the reset methods use, so the pair changes in one step.
            synchronized (this) {
                tenant = tenantNew;
                tenant__resolvedKey = __key;
            }
        }
        // Returns the cached object, which is null when the key is null or no Tenant row matches
        // it.
        return tenant;
    }

    /**
     * Replaces the cached tenant directly without a DAO load, so it works on a detached entity.
     */
    public void setTenant(Tenant tenant) {
        synchronized (this) {
            this.tenant = tenant;
            // A null tenant, or a tenant whose id is null, leaves tenantId null.
            tenantId = tenant == null ? null : tenant.getId();
            // Records the new key as resolved, so getTenant returns the given object without
            // querying. After a null tenant the resolved key is null, so the next getTenant
            // queries again.
            tenant__resolvedKey = tenantId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Session> getSessions() {
        // Null is the not-loaded marker. A non-null empty list from the query is cached like any
        // other and is not queried again until resetSessions runs.
        if (sessions == null) {
            // Fails with DaoException on a detached entity before daoSession is touched.
            __throwIfDetached();
            // Queries the session's Session DAO for rows whose parent key equals id; the query
            // runs outside the lock.
            List<Session> sessionsNew = daoSession.getSessionDao()._queryEvent_Sessions(id);
            synchronized (this) {
                // Checked again inside the lock. If another thread stored a list in the meantime,
                // that list is kept and this result is dropped, so all callers share one instance.
                if (sessions == null) {
                    sessions = sessionsNew;
                }
            }
        }
        // Returns the shared cached list; adding or removing entries changes what later calls on
        // this entity return.
        return sessions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSessions() {
        // Clears only the in-memory cache; the rows in the database are untouched.
        sessions = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Appointment> getAppointments() {
        // Follows the same cached-load steps as getSessions, but asks the Appointment DAO with
        // this entity's id.
        if (appointments == null) {
            __throwIfDetached();
            List<Appointment> appointmentsNew = daoSession.getAppointmentDao()
                    ._queryEvent_Appointments(id);
            synchronized (this) {
                // The second null check keeps a list stored by a concurrent caller rather than
                // overwriting it.
                if (appointments == null) {
                    appointments = appointmentsNew;
                }
            }
        }
        return appointments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAppointments() {
        // Only the cached reference is dropped; the next getAppointments call runs the query
        // again.
        appointments = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Exhibitor> getExhibitors() {
        // Loaded through the Exhibitor DAO using this entity's id as the parent key.
        if (exhibitors == null) {
            __throwIfDetached();
            List<Exhibitor> exhibitorsNew = daoSession.getExhibitorDao()._queryEvent_Exhibitors(id);
            synchronized (this) {
                if (exhibitors == null) {
                    exhibitors = exhibitorsNew;
                }
            }
        }
        return exhibitors;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExhibitors() {
        // Synchronized on the same monitor as the inner block of getExhibitors.
        exhibitors = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Alert> getAlerts() {
        // Loaded through the Alert DAO; the list stays cached until resetAlerts runs.
        if (alerts == null) {
            __throwIfDetached();
            List<Alert> alertsNew = daoSession.getAlertDao()._queryEvent_Alerts(id);
            synchronized (this) {
                if (alerts == null) {
                    alerts = alertsNew;
                }
            }
        }
        return alerts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAlerts() {
        alerts = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Beacon> getBeacons() {
        // Loaded through the Beacon DAO, independently of the hasBeacons flag, which this method
        // does not read.
        if (beacons == null) {
            __throwIfDetached();
            List<Beacon> beaconsNew = daoSession.getBeaconDao()._queryEvent_Beacons(id);
            synchronized (this) {
                if (beacons == null) {
                    beacons = beaconsNew;
                }
            }
        }
        return beacons;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBeacons() {
        beacons = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<BeaconMessage> getBeaconMessages() {
        // Loaded through the BeaconMessage DAO; this list is cached separately from the beacons
        // list.
        if (beaconMessages == null) {
            __throwIfDetached();
            List<BeaconMessage> beaconMessagesNew = daoSession.getBeaconMessageDao()
                    ._queryEvent_BeaconMessages(id);
            synchronized (this) {
                if (beaconMessages == null) {
                    beaconMessages = beaconMessagesNew;
                }
            }
        }
        return beaconMessages;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBeaconMessages() {
        beaconMessages = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Floorplan> getFloorplans() {
        // Loaded through the Floorplan DAO; the defaultMap field is not consulted.
        if (floorplans == null) {
            __throwIfDetached();
            List<Floorplan> floorplansNew = daoSession.getFloorplanDao()
                    ._queryEvent_Floorplans(id);
            synchronized (this) {
                if (floorplans == null) {
                    floorplans = floorplansNew;
                }
            }
        }
        return floorplans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFloorplans() {
        floorplans = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Information> getInfoItems() {
        // The list is named infoItems but holds Information entities loaded through the
        // Information DAO.
        if (infoItems == null) {
            __throwIfDetached();
            List<Information> infoItemsNew = daoSession.getInformationDao()
                    ._queryEvent_InfoItems(id);
            synchronized (this) {
                if (infoItems == null) {
                    infoItems = infoItemsNew;
                }
            }
        }
        return infoItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetInfoItems() {
        infoItems = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<NavMenuItem> getNavMenuItems() {
        // Loaded through the NavMenuItem DAO; the order of the list is whatever that query
        // returns.
        if (navMenuItems == null) {
            __throwIfDetached();
            List<NavMenuItem> navMenuItemsNew = daoSession.getNavMenuItemDao()
                    ._queryEvent_NavMenuItems(id);
            synchronized (this) {
                if (navMenuItems == null) {
                    navMenuItems = navMenuItemsNew;
                }
            }
        }
        return navMenuItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetNavMenuItems() {
        navMenuItems = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ExhibitorBooth> getExhibitorBooths() {
        // Loaded through the ExhibitorBooth DAO and cached separately from the exhibitors list.
        if (exhibitorBooths == null) {
            __throwIfDetached();
            List<ExhibitorBooth> exhibitorBoothsNew = daoSession.getExhibitorBoothDao()
                    ._queryEvent_ExhibitorBooths(id);
            synchronized (this) {
                if (exhibitorBooths == null) {
                    exhibitorBooths = exhibitorBoothsNew;
                }
            }
        }
        return exhibitorBooths;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExhibitorBooths() {
        exhibitorBooths = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TagGroup> getTagGroups() {
        // Loaded through the TagGroup DAO with this entity's id as the parent key.
        if (tagGroups == null) {
            __throwIfDetached();
            List<TagGroup> tagGroupsNew = daoSession.getTagGroupDao()._queryEvent_TagGroups(id);
            synchronized (this) {
                if (tagGroups == null) {
                    tagGroups = tagGroupsNew;
                }
            }
        }
        return tagGroups;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTagGroups() {
        // Like the other reset methods, this clears only the cached reference and leaves the
        // stored rows untouched.
        tagGroups = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checks myDao rather than daoSession because operations on this row go through the
        // entity's own DAO; a detached entity fails before any database work.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Hands this object to the DAO to delete its row. The fields and cached lists on this
        // object are not cleared here.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Setters never reach the database themselves, so values changed through them stay in
        // memory until this call or another DAO write.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Lets the DAO reload this object's columns from the database, replacing values set
        // through setters since the last write. Nothing here recomputes the timeZone cache, so
        // call generateTimeZone afterwards if timeZoneName may have changed.
        myDao.refresh(this);
    }

    /**
     * Shared guard for the relation getters. It checks myDao because __setDaoSession sets myDao
     * and daoSession together, so a null myDao also means there is no session for other DAOs.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Returns the cached zone without deriving it. The result is null until setTimeZone or
     * generateTimeZone has run.
     */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Stores the zone without updating timeZoneName, so a later generateTimeZone call replaces it
     * with the zone derived from the name.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Recomputes the zone from timeZoneName, stores it in timeZone and returns it, so later
     * getTimeZone calls return the same object.
     */
    public TimeZone generateTimeZone() {
        // TextUtils.isEmpty treats both null and the empty string as empty, which keeps a null
        // name from reaching TimeZone.getTimeZone.
        if (!TextUtils.isEmpty(this.timeZoneName)) {
            try {
                // A non-empty name goes to TimeZone.getTimeZone; the device default zone is used
                // only if that call throws.
                this.timeZone = TimeZone.getTimeZone(this.timeZoneName);
            } catch (Exception ex) {
                this.timeZone = TimeZone.getDefault();
            }
        } else {
            // With no name, the device default zone is used, so the result depends on the device
            // settings at the time of the call.
            this.timeZone = TimeZone.getDefault();
        }
        return this.timeZone;
    }

    /**
     * Builds one lowercased text from five descriptive fields; no other fields contribute.
     */
    @Override
    public String toString() {
        return (this.name + " | " + this.aboutContent + " | " + this.venue + " | " + this.locality + " | " + this.searchKeywords).toLowerCase(Locale.getDefault());
    }
}
