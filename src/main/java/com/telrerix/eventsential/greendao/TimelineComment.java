/*
 * Holds one comment record as plain mutable state: nullable fields filled through constructors or
 * setters, with no validation, no DAO session and no delete, update or refresh of its own. Because
 * equals is not overridden, two instances with the same id stay distinct in sets and maps.
 */
package com.telrerix.eventsential.greendao;

public class TimelineComment {

    private String id;
    private String timelinePostId;
    private String userId;
    private String content;
    private java.util.Date postedOn;
    private Boolean isRemoved;
    private Boolean hasBeenReportedByUser;

    public TimelineComment() {
    }

    public TimelineComment(String id) {
        this.id = id;
    }

    /**
     * The first four parameters are all Strings, so a swapped argument still compiles and silently
     * mixes ids with text.
     */
    public TimelineComment(String id, String timelinePostId, String userId, String content, java.util.Date postedOn, Boolean isRemoved, Boolean hasBeenReportedByUser) {
        this.id = id;
        this.timelinePostId = timelinePostId;
        this.userId = userId;
        this.content = content;
        this.postedOn = postedOn;
        this.isRemoved = isRemoved;
        this.hasBeenReportedByUser = hasBeenReportedByUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimelinePostId() {
        return timelinePostId;
    }

    public void setTimelinePostId(String timelinePostId) {
        this.timelinePostId = timelinePostId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getPostedOn() {
        return postedOn;
    }

    /**
     * The Date is kept by reference, so any later change the caller makes to that object shows
     * through getPostedOn.
     */
    public void setPostedOn(java.util.Date postedOn) {
        this.postedOn = postedOn;
    }

    /**
     * Returns the wrapper as stored, so unboxing it in a condition throws NullPointerException
     * when the flag was never set.
     */
    public Boolean getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(Boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public Boolean getHasBeenReportedByUser() {
        return hasBeenReportedByUser;
    }

    public void setHasBeenReportedByUser(Boolean hasBeenReportedByUser) {
        this.hasBeenReportedByUser = hasBeenReportedByUser;
    }

}
