/*
 * Carries one alert row as plain fields with paired getters and setters and no database access or
 * relations of its own. Every field is a boxed or reference type, so any of them may be null, the
 * id included, and callers must check before unboxing.
 */
package com.telrerix.eventsential.greendao;

/**
 * Announcement of an event. seen is kept on this device only.
 */
public class Alert {

    /**
     * Row key; null until one is assigned. The one-argument constructor sets only this field and
     * leaves every other field null.
     */
    private Long id;
    private Long eventId;
    private String title;
    private java.util.Date datestamp;
    private String text;
    /**
     * Boolean objects, not primitives: null is a third state, and using a null one directly in a
     * condition throws NullPointerException on unboxing.
     */
    private Boolean isUrgent;
    private Boolean seen;
    private Boolean isActive;
    /**
     * A second time value, held as a number beside the Date in datestamp; nothing in this class
     * keeps the two in step.
     */
    private Long timestamp;
    private String version;

    public Alert() {
    }

    public Alert(Long id) {
        this.id = id;
    }

    /**
     * Positional: three Boolean and several String parameters sit side by side, so swapped
     * arguments still compile.
     */
    public Alert(Long id, Long eventId, String title, java.util.Date datestamp, String text, Boolean isUrgent, Boolean seen, Boolean isActive, Long timestamp, String version) {
        this.id = id;
        this.eventId = eventId;
        this.title = title;
        this.datestamp = datestamp;
        this.text = text;
        this.isUrgent = isUrgent;
        this.seen = seen;
        this.isActive = isActive;
        this.timestamp = timestamp;
        this.version = version;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public java.util.Date getDatestamp() {
        return datestamp;
    }

    public void setDatestamp(java.util.Date datestamp) {
        this.datestamp = datestamp;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(Boolean isUrgent) {
        this.isUrgent = isUrgent;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setSeen(Boolean seen) {
        this.seen = seen;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
