/*
 * Mutable record keyed by userId, holding a display name, the mute state, an update time and a
 * pending-change flag. The class only stores values. Setting isActive changes neither isModified
 * nor updatedOn, so callers must change those together.
 */
package com.telrerix.eventsential.greendao;

/**
 * A user the signed-in user has muted (isActive) or unmuted. isModified marks a change not yet
 * sent to the server.
 */
public class MutedUser {

    private String userId;
    private String name;
    private Boolean isActive;
    private java.util.Date updatedOn;
    /**
     * Boolean that may be null; handle null explicitly rather than unboxing.
     */
    private Boolean isModified;

    public MutedUser() {
    }

    /**
     * Leaves name, both flags and updatedOn null.
     */
    public MutedUser(String userId) {
        this.userId = userId;
    }

    public MutedUser(String userId, String name, Boolean isActive, java.util.Date updatedOn, Boolean isModified) {
        this.userId = userId;
        this.name = name;
        this.isActive = isActive;
        this.updatedOn = updatedOn;
        this.isModified = isModified;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public java.util.Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(java.util.Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Boolean getIsModified() {
        return isModified;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

}
