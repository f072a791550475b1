/*
 * Holds one pairing of a session id with an exhibitor id, plus an optional sort position; it is a
 * plain value holder with no database access of its own.
 */
package com.telrerix.eventsential.greendao;

public class SessionExhibitor {

    private Long id;
    private Long sessionId;
    private Long exhibitorId;
    /**
     * Boxed, so null means no position was given; code that unboxes it must check for null first.
     */
    private Integer sortOrder;

    public SessionExhibitor() {
    }

    /**
     * Only the id is set; the other three fields stay null until their setters run.
     */
    public SessionExhibitor(Long id) {
        this.id = id;
    }

    /**
     * Fills every field in one call; nothing is checked, so nulls are stored as given.
     */
    public SessionExhibitor(Long id, Long sessionId, Long exhibitorId, Integer sortOrder) {
        this.id = id;
        this.sessionId = sessionId;
        this.exhibitorId = exhibitorId;
        this.sortOrder = sortOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Long getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(Long exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

}
