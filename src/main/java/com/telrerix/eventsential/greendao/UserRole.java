/*
 * Pairs a String role id with an optional tenant id and an optional event id under a Long row key.
 * Both scope ids can be null, and nothing here requires either one to be set.
 */
package com.telrerix.eventsential.greendao;

/**
 * Role the signed-in user holds in an event or an organization.
 */
public class UserRole {

    private Long id;
    private Long tenantId;
    private Long eventId;
    private String roleId;

    public UserRole() {
    }

    public UserRole(Long id) {
        this.id = id;
    }

    /**
     * Order is id, tenantId, eventId, roleId; the three Longs can be swapped without a compile
     * error.
     */
    public UserRole(Long id, Long tenantId, Long eventId, String roleId) {
        this.id = id;
        this.tenantId = tenantId;
        this.eventId = eventId;
        this.roleId = roleId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

}
