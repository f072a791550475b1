/*
 * Mutable record of a span one user has blocked within an event, with an active flag, an update
 * time and a version string. Every value is a boxed field that starts null and is read and written
 * through plain getters and setters. equals is not overridden, so two slots with the same values
 * are still distinct objects.
 */
package com.telrerix.eventsential.greendao;

/**
 * Time a host has marked as unavailable for hosted appointments.
 */
public class HostedAppointmentUnavailableTimeSlot {

    private Long id;
    private Long eventId;
    private String userId;
    /**
     * startTime and endTime are stored as given; nothing checks their order, so an empty or
     * reversed span is kept unchanged.
     */
    private java.util.Date startTime;
    private java.util.Date endTime;
    private Boolean isActive;
    private java.util.Date updatedOn;
    private String version;

    public HostedAppointmentUnavailableTimeSlot() {
    }

    /**
     * Leaves every field except id null.
     */
    public HostedAppointmentUnavailableTimeSlot(Long id) {
        this.id = id;
    }

    public HostedAppointmentUnavailableTimeSlot(Long id, Long eventId, String userId, java.util.Date startTime, java.util.Date endTime, Boolean isActive, java.util.Date updatedOn, String version) {
        this.id = id;
        this.eventId = eventId;
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isActive = isActive;
        this.updatedOn = updatedOn;
        this.version = version;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the stored Date itself, so changing it alters this slot's end time.
     */
    public java.util.Date getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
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
        this.version = version;
    }

}
