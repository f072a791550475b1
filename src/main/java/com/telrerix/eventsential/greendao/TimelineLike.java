/*
 * Pairs a String post id with a String user id under a Long key, as a bare mutable record with no
 * validation, equality override or persistence methods of its own.
 */
package com.telrerix.eventsential.greendao;

public class TimelineLike {

    private Long id;
    private String timelinePostId;
    private String userId;

    public TimelineLike() {
    }

    public TimelineLike(Long id) {
        this.id = id;
    }

    /**
     * Both Strings are stored unchecked, so swapped arguments still compile.
     */
    public TimelineLike(Long id, String timelinePostId, String userId) {
        this.id = id;
        this.timelinePostId = timelinePostId;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

}
