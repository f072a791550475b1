/*
 * Records one attendee of a hosted appointment: the appointment and event ids, the user's display
 * details, a note, and the cancellation and hidden flags. It stores and returns values only, with
 * no rules between fields.
 */
package com.telrerix.eventsential.greendao;

/**
 * Attendee of a hosted appointment.
 */
public class HostedAppointmentAttendee {

    /**
     * The key is named entryId rather than id; it is null until a constructor or setEntryId sets
     * it.
     */
    private Long entryId;
    private Long eventId;
    private Long appointmentId;
    private String userId;
    private String givenName;
    private String familyName;
    private String title;
    private String organization;
    private String photoUrl;
    private String note;
    /**
     * isCanceled and cancellationText are set separately, so a canceled attendee may have null
     * text and text may exist while the flag is false or null.
     */
    private Boolean isCanceled;
    private String cancellationText;
    /**
     * Nullable Boolean; null is not treated as false anywhere in this class.
     */
    private Boolean isHidden;

    public HostedAppointmentAttendee() {
    }

    public HostedAppointmentAttendee(Long entryId) {
        this.entryId = entryId;
    }

    /**
     * Arguments map to fields in declaration order; userId through note are seven consecutive
     * Strings that compile in any order.
     */
    public HostedAppointmentAttendee(Long entryId, Long eventId, Long appointmentId, String userId, String givenName, String familyName, String title, String organization, String photoUrl, String note, Boolean isCanceled, String cancellationText, Boolean isHidden) {
        this.entryId = entryId;
        this.eventId = eventId;
        this.appointmentId = appointmentId;
        this.userId = userId;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.organization = organization;
        this.photoUrl = photoUrl;
        this.note = note;
        this.isCanceled = isCanceled;
        this.cancellationText = cancellationText;
        this.isHidden = isHidden;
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

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the boxed flag as stored, so a caller using it in an if statement must handle null
     * first to avoid a NullPointerException.
     */
    public Boolean getIsCanceled() {
        return isCanceled;
    }

    public void setIsCanceled(Boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public String getCancellationText() {
        return cancellationText;
    }

    public void setCancellationText(String cancellationText) {
        this.cancellationText = cancellationText;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

}
