/*
 * Records one favourited person, identified only by an email hash, with an active flag, a
 * last-update time and a modified flag. The class only stores and returns these values.
 */
package com.telrerix.eventsential.greendao;

import java.util.Date;

public class FavoritePerson {

    private String emailHash;
    private Boolean isActive;
    /**
     * The getter and setter hand over the same Date object, so changing it through either side
     * changes this record too.
     */
    private Date updatedOn;
    private Boolean isModified;

    public FavoritePerson() {
    }

    /**
     * Sets only the hash; isActive and isModified stay null rather than false.
     */
    public FavoritePerson(String emailHash) {
        this.emailHash = emailHash;
    }

    public FavoritePerson(String emailHash, Boolean isActive, Date updatedOn, Boolean isModified) {
        this.emailHash = emailHash;
        this.isActive = isActive;
        this.updatedOn = updatedOn;
        this.isModified = isModified;
    }

    public String getEmailHash() {
        return emailHash;
    }

    public void setEmailHash(String emailHash) {
        this.emailHash = emailHash;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Boolean getIsModified() {
        return isModified;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

}
