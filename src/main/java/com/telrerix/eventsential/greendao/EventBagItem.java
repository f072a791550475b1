/*
 * Holds one event bag row as plain fields with getters and setters and no database access or
 * relations; any field, the id included, may be null.
 */
package com.telrerix.eventsential.greendao;

/**
 * Item in the user's event bag: a business card, an exhibitor check-in or a session check-in
 * (type); a check-in names its exhibitor or session in otherItemId. notes and isModified are
 * edited on this device.
 */
public class EventBagItem {

    private Long id;
    private Long eventId;
    /**
     * Kind of item as free text; nothing in this class checks it against a fixed set of values.
     */
    private String type;
    private String otherEmailHash;
    private String notes;
    private Boolean isActive;
    /**
     * Boolean objects, so null is a third state; unboxing a null one in a condition throws
     * NullPointerException.
     */
    private Boolean isModified;
    /**
     * A bare id, not a loaded relation: resolving the exhibitor or session it names is left to the
     * caller, and nothing here checks which table it belongs to.
     */
    private Long otherItemId;

    public EventBagItem() {
    }

    public EventBagItem(Long id) {
        this.id = id;
    }

    /**
     * Positional; isActive and isModified are adjacent Boolean parameters and several Strings sit
     * together, so swaps compile.
     */
    public EventBagItem(Long id, Long eventId, String type, String otherEmailHash, String notes, Boolean isActive, Boolean isModified, Long otherItemId) {
        this.id = id;
        this.eventId = eventId;
        this.type = type;
        this.otherEmailHash = otherEmailHash;
        this.notes = notes;
        this.isActive = isActive;
        this.isModified = isModified;
        this.otherItemId = otherItemId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOtherEmailHash() {
        return otherEmailHash;
    }

    public void setOtherEmailHash(String otherEmailHash) {
        this.otherEmailHash = otherEmailHash;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsModified() {
        return isModified;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    public Long getOtherItemId() {
        return otherItemId;
    }

    public void setOtherItemId(Long otherItemId) {
        this.otherItemId = otherItemId;
    }

}
