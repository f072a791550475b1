/*
 * Holds one snapshot record as nullable fields set without checks: a Long key, event and event
 * item references, three Long timestamps and an outdated flag.
 */
package com.telrerix.eventsential.greendao;

public class TimelineSnapshot {

    /**
     * With ==, Long ids compare by reference. That matches for small values from Long.valueOf's
     * cache, but it can fail for a value such as 1000L, so match ids with equals.
     */
    private Long id;
    private Long eventId;
    private Long eventItemId;
    /**
     * No ordering among the three timestamps is enforced: a snapshot whose oldest post timestamp
     * exceeds its most recent activity timestamp is accepted as given.
     */
    private Long mostRecentActivityTimestamp;
    private Long oldestPostTimestamp;
    private Long oldContentMarkerTimestamp;
    private Boolean isOutdated;

    public TimelineSnapshot() {
    }

    public TimelineSnapshot(Long id) {
        this.id = id;
    }

    public TimelineSnapshot(Long id, Long eventId, Long eventItemId, Long mostRecentActivityTimestamp, Long oldestPostTimestamp, Long oldContentMarkerTimestamp, Boolean isOutdated) {
        this.id = id;
        this.eventId = eventId;
        this.eventItemId = eventItemId;
        this.mostRecentActivityTimestamp = mostRecentActivityTimestamp;
        this.oldestPostTimestamp = oldestPostTimestamp;
        this.oldContentMarkerTimestamp = oldContentMarkerTimestamp;
        this.isOutdated = isOutdated;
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

    public Long getEventItemId() {
        return eventItemId;
    }

    public void setEventItemId(Long eventItemId) {
        this.eventItemId = eventItemId;
    }

    public Long getMostRecentActivityTimestamp() {
        return mostRecentActivityTimestamp;
    }

    public void setMostRecentActivityTimestamp(Long mostRecentActivityTimestamp) {
        this.mostRecentActivityTimestamp = mostRecentActivityTimestamp;
    }

    public Long getOldestPostTimestamp() {
        return oldestPostTimestamp;
    }

    public void setOldestPostTimestamp(Long oldestPostTimestamp) {
        this.oldestPostTimestamp = oldestPostTimestamp;
    }

    public Long getOldContentMarkerTimestamp() {
        return oldContentMarkerTimestamp;
    }

    public void setOldContentMarkerTimestamp(Long oldContentMarkerTimestamp) {
        this.oldContentMarkerTimestamp = oldContentMarkerTimestamp;
    }

    public Boolean getIsOutdated() {
        return isOutdated;
    }

    /**
     * Storing null here differs from storing false: a caller that unboxes the getter's result
     * throws, while Boolean.TRUE.equals treats both as not outdated.
     */
    public void setIsOutdated(Boolean isOutdated) {
        this.isOutdated = isOutdated;
    }

}
