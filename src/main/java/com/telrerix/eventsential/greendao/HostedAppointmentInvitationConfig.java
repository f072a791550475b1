/*
 * Holds one configuration row as plain mutable state: a String id, the event and configuration it
 * belongs to, a role id, and two Integer values for priority and a maximum invitation count. Every
 * field may be null, and the class stores and returns values without checks, so nothing here
 * enforces maxInvitations or orders anything by priority.
 */
package com.telrerix.eventsential.greendao;

public class HostedAppointmentInvitationConfig {

    /**
     * Unlike the numeric ids of the neighbouring records, this identifier is a String, and the
     * one-argument constructor sets only it.
     */
    private String id;

    private Long eventId;

    private String hostedAppointmentConfigurationId;

    private String hostRoleId;

    /**
     * Integer, not int: an unset priority or limit is null, and unboxing it throws
     * NullPointerException.
     */
    private Integer priority;

    private Integer maxInvitations;

    public HostedAppointmentInvitationConfig() {
    }

    public HostedAppointmentInvitationConfig(String id) {
        this.id = id;
    }

    public HostedAppointmentInvitationConfig(String id, Long eventId, String hostedAppointmentConfigurationId, String hostRoleId, Integer priority, Integer maxInvitations) {
        this.id = id;
        this.eventId = eventId;
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
        this.hostRoleId = hostRoleId;
        this.priority = priority;
        this.maxInvitations = maxInvitations;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getHostRoleId() {
        return hostRoleId;
    }

    public void setHostRoleId(String hostRoleId) {
        this.hostRoleId = hostRoleId;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getMaxInvitations() {
        return maxInvitations;
    }

    public void setMaxInvitations(Integer maxInvitations) {
        this.maxInvitations = maxInvitations;
    }
}
