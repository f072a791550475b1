/*
 * Mutable record of per-event choices: approval, directory listing, messaging and whether to show
 * email, plus an update time and version. Fields are boxed and start null, and the class never
 * links them. For example, a false isApproved does not clear the options.
 */
package com.telrerix.eventsential.greendao;

/**
 * The user's social participation options for one event, keyed by eventId.
 */
public class SocialParticipation {

    private Long eventId;
    private Boolean isApproved;
    /**
     * directoryOption, messagingOption and showEmail may each be null, a third state distinct from
     * false; unboxing null throws NullPointerException.
     */
    private Boolean directoryOption;
    private Boolean messagingOption;
    private Boolean showEmail;
    private java.util.Date updatedOn;
    private String version;

    public SocialParticipation() {
    }

    public SocialParticipation(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * Four Boolean arguments in a row (isApproved, directoryOption, messagingOption, showEmail),
     * so swapping two compiles without warning.
     */
    public SocialParticipation(Long eventId, Boolean isApproved, Boolean directoryOption, Boolean messagingOption, Boolean showEmail, java.util.Date updatedOn, String version) {
        this.eventId = eventId;
        this.isApproved = isApproved;
        this.directoryOption = directoryOption;
        this.messagingOption = messagingOption;
        this.showEmail = showEmail;
        this.updatedOn = updatedOn;
        this.version = version;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public Boolean getDirectoryOption() {
        return directoryOption;
    }

    public void setDirectoryOption(Boolean directoryOption) {
        this.directoryOption = directoryOption;
    }

    public Boolean getMessagingOption() {
        return messagingOption;
    }

    public void setMessagingOption(Boolean messagingOption) {
        this.messagingOption = messagingOption;
    }

    public Boolean getShowEmail() {
        return showEmail;
    }

    public void setShowEmail(Boolean showEmail) {
        this.showEmail = showEmail;
    }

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
        // Opaque String, never compared or parsed here.
        this.version = version;
    }

}
