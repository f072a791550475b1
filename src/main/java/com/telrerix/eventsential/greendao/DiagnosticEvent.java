/*
 * Holds one diagnostic log row as plain fields with getters and setters and no database access;
 * every field is a boxed or reference type and may be null.
 */
package com.telrerix.eventsential.greendao;

/**
 * Diagnostic log line recorded on this device.
 */
public class DiagnosticEvent {

    private Long id;
    /**
     * Tenant, event and user identifiers stored side by side with no link to other rows; userId is
     * a String while the other two are Long.
     */
    private Long tenantId;
    private Long eventId;
    private String userId;
    private String message;
    /**
     * The setter keeps the caller's Date object, not a copy, so changing that object later changes
     * this row's timestamp too.
     */
    private java.util.Date timestamp;

    public DiagnosticEvent() {
    }

    public DiagnosticEvent(Long id) {
        this.id = id;
    }

    public DiagnosticEvent(Long id, Long tenantId, Long eventId, String userId, String message, java.util.Date timestamp) {
        this.id = id;
        this.tenantId = tenantId;
        this.eventId = eventId;
        this.userId = userId;
        this.message = message;
        this.timestamp = timestamp;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public java.util.Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

}
