/*
 * Plain mutable record of one availability span: an event, a configuration id, start and end
 * instants and a slot length. Every field is a boxed type that starts as null and the class holds
 * no logic. Any rule tying the values together, such as end after start or a positive duration,
 * must be kept by whoever fills it.
 */
package com.telrerix.eventsential.greendao;

/**
 * Span of time in which a hosted appointment configuration offers slots of durationMinutes.
 */
public class HostedAppointmentHours {

    /**
     * Null until assigned; the id-only constructor sets just this field.
     */
    private Long id;
    private Long eventId;
    private String hostedAppointmentConfigurationId;
    private java.util.Date startTime;
    private java.util.Date endTime;
    /**
     * Minutes per slot. For example, a 9:00 to 10:00 span with 15 would fit four slots, but
     * nothing here computes or checks that.
     */
    private Integer durationMinutes;

    public HostedAppointmentHours() {
    }

    public HostedAppointmentHours(Long id) {
        this.id = id;
    }

    /**
     * Arguments go straight into fields by position, so swapping startTime and endTime compiles
     * and goes unnoticed.
     */
    public HostedAppointmentHours(Long id, Long eventId, String hostedAppointmentConfigurationId, java.util.Date startTime, java.util.Date endTime, Integer durationMinutes) {
        this.id = id;
        this.eventId = eventId;
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.durationMinutes = durationMinutes;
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

    public java.util.Date getStartTime() {
        return startTime;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that Date show through
     * getStartTime.
     */
    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public java.util.Date getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
    }

    public Integer getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(Integer durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

}
