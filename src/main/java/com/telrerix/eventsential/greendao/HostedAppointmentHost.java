/*
 * Holds one host who takes appointments under a hosted appointment configuration, with display
 * details, a location, an optional exhibitor id and logo, the active and bookable flags, an update
 * time and a version. It has the same shape as the eligible-attendee type, plus the host-only
 * fields, with the same mix of a Long event id and a String configuration id. All values pass
 * through unchanged and every field may be null.
 */
package com.telrerix.eventsential.greendao;

/**
 * Person who hosts appointments under a hosted appointment configuration, possibly for an
 * exhibitor.
 */
public class HostedAppointmentHost {

    /**
     * Nullable key, assigned only by a constructor or setEntryId.
     */
    private Long entryId;
    private Long eventId;
    /**
     * A String key, unlike the Long eventId beside it.
     */
    private String hostedAppointmentConfigurationId;
    private String userId;
    private String givenName;
    private String familyName;
    private String title;
    private String organization;
    private String photoUrl;
    /**
     * Free text; no format is enforced.
     */
    private String location;
    /**
     * Null when no exhibitor is given; nothing here requires it to match the organization text.
     */
    private Long exhibitorId;
    /**
     * A separate URL from photoUrl, and neither one replaces the other when it is null.
     */
    private String logoUrl;
    /**
     * isActive and isBookable are independent, so a host can be stored as inactive yet bookable,
     * and no rule here ties them together.
     */
    private Boolean isActive;
    private Boolean isBookable;
    /**
     * Kept by reference, so outside changes to the passed Date show up here.
     */
    private java.util.Date updatedOn;
    private String version;

    public HostedAppointmentHost() {
    }

    public HostedAppointmentHost(Long entryId) {
        this.entryId = entryId;
    }

    /**
     * Sixteen positional arguments in field order; two Longs and two Booleans sit among eleven
     * Strings, so neighbouring values of the same type can be swapped without any compile error.
     */
    public HostedAppointmentHost(Long entryId, Long eventId, String hostedAppointmentConfigurationId, String userId, String givenName, String familyName, String title, String organization, String photoUrl, String location, Long exhibitorId, String logoUrl, Boolean isActive, Boolean isBookable, java.util.Date updatedOn, String version) {
        this.entryId = entryId;
        this.eventId = eventId;
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
        this.userId = userId;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.organization = organization;
        this.photoUrl = photoUrl;
        this.location = location;
        this.exhibitorId = exhibitorId;
        this.logoUrl = logoUrl;
        this.isActive = isActive;
        this.isBookable = isBookable;
        this.updatedOn = updatedOn;
        this.version = version;
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getHostedAppointmentConfigurationId() {
        return hostedAppointmentConfigurationId;
    }

    public void setHostedAppointmentConfigurationId(String hostedAppointmentConfigurationId) {
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(Long exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Returns the boxed value; null means it was never set and throws if unboxed.
     */
    public Boolean getIsBookable() {
        return isBookable;
    }

    public void setIsBookable(Boolean isBookable) {
        this.isBookable = isBookable;
    }

    /**
     * Returns the stored Date itself, so changes made to it through the result also change this
     * host.
     */
    public java.util.Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(java.util.Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
