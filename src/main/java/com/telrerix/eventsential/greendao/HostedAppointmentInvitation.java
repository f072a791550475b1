/*
 * Holds one invitation record as plain mutable state: ids linking it to an event, a configuration
 * and a recipient, descriptive data about the host, the invitation text, a send time and two
 * flags. Every field is a boxed type or a reference, so any of them can be null until set. Nothing
 * here validates or derives values. Data enters through one of the three constructors or the
 * setters and leaves through the matching getters, each getter returning exactly what was last
 * stored.
 */
package com.telrerix.eventsential.greendao;

import java.util.Date;

public class HostedAppointmentInvitation {

    /**
     * Identifier of this record; the single-argument constructor sets only this field and leaves
     * all others null.
     */
    private Long id;

    private Long eventId;

    private String hostedAppointmentConfigurationId;

    private String hostUserId;

    private String hostGivenName;

    private String hostFamilyName;

    private String hostTitle;

    private String hostOrganization;

    private String hostPhotoUrl;

    private String hostLogoUrl;

    private Long hostExhibitorId;

    /**
     * The recipient is referenced twice, by this numeric id and by the String recipientUserId
     * below; the two are stored independently and nothing here keeps them consistent.
     */
    private Long recipientRegistrantId;

    private String recipientUserId;

    private String invitationText;

    /**
     * Stored by reference: the setter and full constructor keep the caller's Date object and the
     * getter hands that same object back, so mutating it afterwards changes this record's value.
     */
    private Date sentOn;

    private String emailAddress;

    /**
     * Both flags are Boolean rather than boolean, so each has three states; code that unboxes a
     * null flag into a primitive throws NullPointerException.
     */
    private Boolean isActive;

    private Boolean seen;

    /**
     * Leaves every field null, so each value must be supplied through a setter before its getter
     * returns anything but null.
     */
    public HostedAppointmentInvitation() {
    }

    public HostedAppointmentInvitation(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name, in order. Long runs of String
     * parameters such as hostGivenName, hostFamilyName, hostTitle and hostOrganization share a
     * type, so swapping two arguments still compiles and silently stores values in the wrong
     * fields; for example, passing the family name first puts it in hostGivenName.
     */
    public HostedAppointmentInvitation(Long id, Long eventId, String hostedAppointmentConfigurationId, String hostUserId, String hostGivenName, String hostFamilyName, String hostTitle, String hostOrganization, String hostPhotoUrl, String hostLogoUrl, Long hostExhibitorId, Long recipientRegistrantId, String recipientUserId, String invitationText, Date sentOn, String emailAddress, Boolean isActive, Boolean seen) {
        this.id = id;
        this.eventId = eventId;
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
        this.hostUserId = hostUserId;
        this.hostGivenName = hostGivenName;
        this.hostFamilyName = hostFamilyName;
        this.hostTitle = hostTitle;
        this.hostOrganization = hostOrganization;
        this.hostPhotoUrl = hostPhotoUrl;
        this.hostLogoUrl = hostLogoUrl;
        this.hostExhibitorId = hostExhibitorId;
        this.recipientRegistrantId = recipientRegistrantId;
        this.recipientUserId = recipientUserId;
        this.invitationText = invitationText;
        this.sentOn = sentOn;
        this.emailAddress = emailAddress;
        this.isActive = isActive;
        this.seen = seen;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getHostGivenName() {
        return hostGivenName;
    }

    public void setHostGivenName(String hostGivenName) {
        this.hostGivenName = hostGivenName;
    }

    public String getHostFamilyName() {
        return hostFamilyName;
    }

    public void setHostFamilyName(String hostFamilyName) {
        this.hostFamilyName = hostFamilyName;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    public void setHostTitle(String hostTitle) {
        this.hostTitle = hostTitle;
    }

    public String getHostOrganization() {
        return hostOrganization;
    }

    public void setHostOrganization(String hostOrganization) {
        this.hostOrganization = hostOrganization;
    }

    public String getHostPhotoUrl() {
        return hostPhotoUrl;
    }

    public void setHostPhotoUrl(String hostPhotoUrl) {
        this.hostPhotoUrl = hostPhotoUrl;
    }

    public String getHostLogoUrl() {
        return hostLogoUrl;
    }

    public void setHostLogoUrl(String hostLogoUrl) {
        this.hostLogoUrl = hostLogoUrl;
    }

    public Long getHostExhibitorId() {
        return hostExhibitorId;
    }

    public void setHostExhibitorId(Long hostExhibitorId) {
        this.hostExhibitorId = hostExhibitorId;
    }

    public Long getRecipientRegistrantId() {
        return recipientRegistrantId;
    }

    public void setRecipientRegistrantId(Long recipientRegistrantId) {
        this.recipientRegistrantId = recipientRegistrantId;
    }

    public String getRecipientUserId() {
        return recipientUserId;
    }

    public void setRecipientUserId(String recipientUserId) {
        this.recipientUserId = recipientUserId;
    }

    public String getInvitationText() {
        return invitationText;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

    public Date getSentOn() {
        return sentOn;
    }

    public void setSentOn(Date sentOn) {
        this.sentOn = sentOn;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setSeen(Boolean seen) {
        this.seen = seen;
    }
}
