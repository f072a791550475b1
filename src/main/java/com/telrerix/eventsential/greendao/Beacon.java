/*
 * Carries one beacon row as plain fields with getters and setters and no database access; an id of
 * null means no key has been assigned yet.
 */
package com.telrerix.eventsential.greendao;

/**
 * Proximity beacon of an event, identified by uuid, major and minor. lastDetected is set on
 * this device when the beacon is seen.
 */
public class Beacon {

    private Long id;
    private Long eventId;
    private String uuid;
    /**
     * Integer objects, so either may be null, and comparing or unboxing a null one throws
     * NullPointerException.
     */
    private Integer major;
    private Integer minor;
    /**
     * setLastDetected stores the caller's Date object itself, so later changes to that object show
     * through this getter.
     */
    private java.util.Date lastDetected;

    public Beacon() {
    }

    public Beacon(Long id) {
        this.id = id;
    }

    /**
     * Positional; major and minor are adjacent Integer parameters, so a swap compiles.
     */
    public Beacon(Long id, Long eventId, String uuid, Integer major, Integer minor, java.util.Date lastDetected) {
        this.id = id;
        this.eventId = eventId;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.lastDetected = lastDetected;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getMajor() {
        return major;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public Integer getMinor() {
        return minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public java.util.Date getLastDetected() {
        return lastDetected;
    }

    public void setLastDetected(java.util.Date lastDetected) {
        this.lastDetected = lastDetected;
    }

}
