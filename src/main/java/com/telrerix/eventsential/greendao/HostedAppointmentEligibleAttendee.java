/*
 * Describes one registrant who may be invited under a hosted appointment configuration, with
 * display details, an active flag, an update time and a version string. The event id is a Long but
 * the configuration id is a String, so the two keys use different types. Values go in and out
 * unchanged; nothing checks that fields are present or consistent.
 */
package com.telrerix.eventsential.greendao;

/**
 * Registrant who may be invited to appointments under a hosted appointment configuration.
 */
public class HostedAppointmentEligibleAttendee {

    /**
     * Nullable row key, set only by the one-argument or full constructor or by setEntryId.
     */
    private Long entryId;
    private Long eventId;
    /**
     * Kept as text, so it cannot be passed where a Long id is expected.
     */
    private String hostedAppointmentConfigurationId;
    /**
     * The registrant id and the user id are held side by side, and nothing links or checks one
     * against the other.
     */
    private Long registrantId;
    private String userId;
    private String givenName;
    private String familyName;
    private String title;
    private String organization;
    private String photoUrl;
    /**
     * A null here is neither active nor inactive; callers have to choose how to read it.
     */
    private Boolean isActive;
    /**
     * Stored by reference; mutating the passed Date afterwards also changes this value.
     */
    private java.util.Date updatedOn;
    /**
     * Opaque string; this class never reads or compares it.
     */
    private String version;

    public HostedAppointmentEligibleAttendee() {
    }

    public HostedAppointmentEligibleAttendee(Long entryId) {
        this.entryId = entryId;
    }

    /**
     * Arguments in field order; a String passed for registrantId fails to compile, but swapping
     * two of the adjacent String fields does not.
     */
    public HostedAppointmentEligibleAttendee(Long entryId, Long eventId, String hostedAppointmentConfigurationId, Long registrantId, String userId, String givenName, String familyName, String title, String organization, String photoUrl, Boolean isActive, java.util.Date updatedOn, String version) {
        this.entryId = entryId;
        this.eventId = eventId;
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
        this.registrantId = registrantId;
        this.userId = userId;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.organization = organization;
        this.photoUrl = photoUrl;
        this.isActive = isActive;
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

    public Long getRegistrantId() {
        return registrantId;
    }

    public void setRegistrantId(Long registrantId) {
        this.registrantId = registrantId;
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

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Returns the same mutable Date that was stored, not a copy.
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
