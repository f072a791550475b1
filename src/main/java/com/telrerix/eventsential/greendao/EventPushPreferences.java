/*
 * Stores per-event push notification switches for announcements, private messages, timeline
 * activity and upcoming sessions, keyed by eventId. Getters and setters only store and return the
 * fields.
 */
package com.telrerix.eventsential.greendao;

public class EventPushPreferences {

    private Long eventId;
    /**
     * Each switch is a boxed Boolean, so it can be true, false or null when never set; an if on a
     * null value throws NullPointerException when unboxed.
     */
    private Boolean announcements;
    private Boolean privateMessages;
    private Boolean timelineActivity;
    private Boolean upcomingSessions;

    public EventPushPreferences() {
    }

    /**
     * Sets only eventId, leaving all four switches null rather than false.
     */
    public EventPushPreferences(Long eventId) {
        this.eventId = eventId;
    }

    public EventPushPreferences(Long eventId, Boolean announcements, Boolean privateMessages, Boolean timelineActivity, Boolean upcomingSessions) {
        this.eventId = eventId;
        this.announcements = announcements;
        this.privateMessages = privateMessages;
        this.timelineActivity = timelineActivity;
        this.upcomingSessions = upcomingSessions;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Boolean getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(Boolean announcements) {
        this.announcements = announcements;
    }

    public Boolean getPrivateMessages() {
        return privateMessages;
    }

    public void setPrivateMessages(Boolean privateMessages) {
        this.privateMessages = privateMessages;
    }

    public Boolean getTimelineActivity() {
        return timelineActivity;
    }

    public void setTimelineActivity(Boolean timelineActivity) {
        this.timelineActivity = timelineActivity;
    }

    public Boolean getUpcomingSessions() {
        return upcomingSessions;
    }

    public void setUpcomingSessions(Boolean upcomingSessions) {
        this.upcomingSessions = upcomingSessions;
    }

}
