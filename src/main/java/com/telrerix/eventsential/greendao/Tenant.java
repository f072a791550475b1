/*
 * Holds one tenant's settings and can load its events from the database. All settings are boxed
 * fields with plain getters and setters, so any of them can be null. A DaoSession must be attached
 * through __setDaoSession before getEvents, delete, update or refresh will work; otherwise they
 * throw DaoException. The event list is loaded once and then cached until resetEvents clears it.
 * toString builds a lowercase "name | searchKeywords" text.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.EventDao;
import com.telrerix.eventsential.greendao.dao.TenantDao;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;

public class Tenant {

    /**
     * Null until assigned. getEvents passes this value as the key for its query, so it must be set
     * before the events are loaded.
     */
    private Long id;
    private String name;
    private String iconUrl;
    private String logoUrl;
    /**
     * Boxed Integer, so null stands for "not set". Unboxing it to an int without a check throws
     * NullPointerException.
     */
    private Integer brandingColor;
    private String searchKeywords;
    /**
     * This and every other Boolean field are boxed. Null is a third state next to true and false,
     * and using one directly in an if statement throws NullPointerException when it is null.
     */
    private Boolean isComplete;
    private Boolean isActive;
    private Boolean isPreview;
    private String previewCode;
    /**
     * The Date is kept by reference. The setter stores the caller's object and the getter hands
     * that same object back.
     */
    private Date lastUpdated;
    private Boolean hasBologna;
    private Boolean hasAdvertising;
    private Boolean hasTwitter;
    private String twitterTimelineType;
    private String twitterTimelineKeyword;
    private String twitterTimelineResultsType;
    private Boolean twitterTimelineIncludeReplies;
    private Boolean twitterTimelineIncludeRetweets;
    private Boolean hasMemberCentric;
    private String memberCentricAppName;
    private String memberCentricPackageId;
    private String memberCentricTenantCode;
    private String memberCentricLabel;
    private String memberCentricIconUrl;
    private String memberCentricPlayStoreUrl;
    private String alertsLatestVersion;
    private Boolean isBranded;
    private String appIconIdentifier;
    private String latestLocalContentVersion;
    private String latestServerContentVersion;
    private String changesAfterVersion;
    private String lockedMenuInstructions;
    private Boolean userHasIdentities;
    private String abbreviation;
    private String aboutContent;
    /**
     * May be null. Any limit drawn from it needs a null check before it is compared with a count.
     */
    private Integer maxEvents;
    private Boolean displayPastEvents;
    private String homeScreenSections;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TenantDao myDao;

    /**
     * Cache for getEvents. Null means not yet loaded, or cleared by resetEvents. It is not
     * transient, unlike the session references above it.
     */
    private List<Event> events;

    public Tenant() {
    }

    public Tenant(Long id) {
        this.id = id;
    }

    /**
     * Parameters are assigned in the same order as the field declarations, so callers must pass
     * values in exactly that order. Two neighbouring arguments of the same type, such as two
     * Strings, compile fine when swapped but end up in the wrong fields. No session is attached
     * here, so the relation and active-entity methods throw until __setDaoSession runs.
     */
    public Tenant(Long id, String name, String iconUrl, String logoUrl, Integer brandingColor, String searchKeywords, Boolean isComplete, Boolean isActive, Boolean isPreview, String previewCode, Date lastUpdated, Boolean hasBologna, Boolean hasAdvertising, Boolean hasTwitter, String twitterTimelineType, String twitterTimelineKeyword, String twitterTimelineResultsType, Boolean twitterTimelineIncludeReplies, Boolean twitterTimelineIncludeRetweets, Boolean hasMemberCentric, String memberCentricAppName, String memberCentricPackageId, String memberCentricTenantCode, String memberCentricLabel, String memberCentricIconUrl, String memberCentricPlayStoreUrl, String alertsLatestVersion, Boolean isBranded, String appIconIdentifier, String latestLocalContentVersion, String latestServerContentVersion, String changesAfterVersion, String lockedMenuInstructions, Boolean userHasIdentities, String abbreviation, String aboutContent, Integer maxEvents, Boolean displayPastEvents, String homeScreenSections) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.logoUrl = logoUrl;
        this.brandingColor = brandingColor;
        this.searchKeywords = searchKeywords;
        this.isComplete = isComplete;
        this.isActive = isActive;
        this.isPreview = isPreview;
        this.previewCode = previewCode;
        this.lastUpdated = lastUpdated;
        this.hasBologna = hasBologna;
        this.hasAdvertising = hasAdvertising;
        this.hasTwitter = hasTwitter;
        this.twitterTimelineType = twitterTimelineType;
        this.twitterTimelineKeyword = twitterTimelineKeyword;
        this.twitterTimelineResultsType = twitterTimelineResultsType;
        this.twitterTimelineIncludeReplies = twitterTimelineIncludeReplies;
        this.twitterTimelineIncludeRetweets = twitterTimelineIncludeRetweets;
        this.hasMemberCentric = hasMemberCentric;
        this.memberCentricAppName = memberCentricAppName;
        this.memberCentricPackageId = memberCentricPackageId;
        this.memberCentricTenantCode = memberCentricTenantCode;
        this.memberCentricLabel = memberCentricLabel;
        this.memberCentricIconUrl = memberCentricIconUrl;
        this.memberCentricPlayStoreUrl = memberCentricPlayStoreUrl;
        this.alertsLatestVersion = alertsLatestVersion;
        this.isBranded = isBranded;
        this.appIconIdentifier = appIconIdentifier;
        this.latestLocalContentVersion = latestLocalContentVersion;
        this.latestServerContentVersion = latestServerContentVersion;
        this.changesAfterVersion = changesAfterVersion;
        this.lockedMenuInstructions = lockedMenuInstructions;
        this.userHasIdentities = userHasIdentities;
        this.abbreviation = abbreviation;
        this.aboutContent = aboutContent;
        this.maxEvents = maxEvents;
        this.displayPastEvents = displayPastEvents;
        this.homeScreenSections = homeScreenSections;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears both references. That makes the entity detached again, so later
        // delete, update, refresh or a first getEvents call throw DaoException.
        this.daoSession = daoSession;
        // myDao is derived from the session rather than stored separately. This keeps the two
        // references in step: both set or both null.
        myDao = daoSession != null ? daoSession.getTenantDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Integer getBrandingColor() {
        return brandingColor;
    }

    public void setBrandingColor(Integer brandingColor) {
        this.brandingColor = brandingColor;
    }

    public String getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    /**
     * May return null as well as true or false, because the field is boxed.
     */
    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(Boolean isPreview) {
        this.isPreview = isPreview;
    }

    public String getPreviewCode() {
        return previewCode;
    }

    public void setPreviewCode(String previewCode) {
        this.previewCode = previewCode;
    }

    /**
     * Returns the stored instance itself. Changing it through the returned reference also changes
     * this entity's value.
     */
    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Keeps the caller's Date object, so later changes the caller makes to it show up here too.
     */
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Boolean getHasBologna() {
        return hasBologna;
    }

    public void setHasBologna(Boolean hasBologna) {
        this.hasBologna = hasBologna;
    }

    public Boolean getHasAdvertising() {
        return hasAdvertising;
    }

    public void setHasAdvertising(Boolean hasAdvertising) {
        this.hasAdvertising = hasAdvertising;
    }

    public Boolean getHasTwitter() {
        return hasTwitter;
    }

    public void setHasTwitter(Boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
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

    public String getAlertsLatestVersion() {
        return alertsLatestVersion;
    }

    public void setAlertsLatestVersion(String alertsLatestVersion) {
        this.alertsLatestVersion = alertsLatestVersion;
    }

    public Boolean getIsBranded() {
        return isBranded;
    }

    public void setIsBranded(Boolean isBranded) {
        this.isBranded = isBranded;
    }

    public String getAppIconIdentifier() {
        return appIconIdentifier;
    }

    public void setAppIconIdentifier(String appIconIdentifier) {
        this.appIconIdentifier = appIconIdentifier;
    }

    public String getLatestLocalContentVersion() {
        return latestLocalContentVersion;
    }

    public void setLatestLocalContentVersion(String latestLocalContentVersion) {
        this.latestLocalContentVersion = latestLocalContentVersion;
    }

    public String getLatestServerContentVersion() {
        return latestServerContentVersion;
    }

    public void setLatestServerContentVersion(String latestServerContentVersion) {
        this.latestServerContentVersion = latestServerContentVersion;
    }

    public String getChangesAfterVersion() {
        return changesAfterVersion;
    }

    public void setChangesAfterVersion(String changesAfterVersion) {
        this.changesAfterVersion = changesAfterVersion;
    }

    public String getLockedMenuInstructions() {
        return lockedMenuInstructions;
    }

    public void setLockedMenuInstructions(String lockedMenuInstructions) {
        this.lockedMenuInstructions = lockedMenuInstructions;
    }

    public Boolean getUserHasIdentities() {
        return userHasIdentities;
    }

    public void setUserHasIdentities(Boolean userHasIdentities) {
        this.userHasIdentities = userHasIdentities;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public Integer getMaxEvents() {
        return maxEvents;
    }

    public void setMaxEvents(Integer maxEvents) {
        this.maxEvents = maxEvents;
    }

    public Boolean getDisplayPastEvents() {
        return displayPastEvents;
    }

    public void setDisplayPastEvents(Boolean displayPastEvents) {
        this.displayPastEvents = displayPastEvents;
    }

    public String getHomeScreenSections() {
        return homeScreenSections;
    }

    public void setHomeScreenSections(String homeScreenSections) {
        this.homeScreenSections = homeScreenSections;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Event> getEvents() {
        // A cached list is returned without touching the session, so a tenant that was detached
        // after loading still returns its old list.
        if (events == null) {
            // The detach check runs only when a load is needed. It stops the daoSession
            // dereference on the next line from failing with NullPointerException.
            __throwIfDetached();
            EventDao targetDao = daoSession.getEventDao();
            // The query runs outside the lock. Two threads that both see null may each run it, and
            // only the first result stored is kept.
            List<Event> eventsNew = targetDao._queryTenant_Events(id);
            synchronized (this) {
                // This second null check inside the lock keeps a list stored by another thread
                // from being overwritten. Both callers then get the same cached list.
                if(events == null) {
                    events = eventsNew;
                }
            }
        }
        // Edits made to this list are not written to the database. Changes must be made to the
        // Event entities themselves.
        return events;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEvents() {
        // Synchronized on the same monitor as the store in getEvents. The next getEvents call
        // therefore runs a fresh query instead of reusing a list being set at the same moment.
        events = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The check comes first so that a detached entity fails with DaoException instead of a
        // NullPointerException on myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values back through the DAO attached by __setDaoSession.
        // Without a session it throws before any write is attempted.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads the fields from the database into this object. It needs an attached session,
        // just like delete and update.
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Only myDao is checked. It is null exactly when daoSession is null, because
        // __setDaoSession sets both together.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public String toString() {
        // String.format prints a null field as "null". The text is then lowercased with the
        // device's default locale, so the result can differ between locales. For example, name
        // "Acme Expo" with searchKeywords "Tech" gives "acme expo | tech", and with searchKeywords
        // null it gives "acme expo | null".
        return (String.format("%s | %s", name, searchKeywords)).toLowerCase(Locale.getDefault());
    }

}
