/*
 * Mutable record keyed by tenantId with a selection flag, its update time, a pending-change flag
 * and a one-time onboarding flag. It only stores values, and no setter updates another field.
 * setIsActive therefore leaves isModified and updatedOn as they were.
 */
package com.telrerix.eventsential.greendao;

/**
 * An organization the user has selected (isActive) or removed. isModified marks a change not
 * yet sent to the server.
 */
public class SelectedTenant {

    private Long tenantId;
    private Boolean isActive;
    private java.util.Date updatedOn;
    private Boolean isModified;
    /**
     * Starts null under the shorter constructors; tell null apart from false before unboxing.
     */
    private Boolean hasShownWidgetOnboarding;

    public SelectedTenant() {
    }

    public SelectedTenant(Long tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * isModified and hasShownWidgetOnboarding are adjacent Boolean arguments, so swapping them
     * compiles and flips the wrong flag.
     */
    public SelectedTenant(Long tenantId, Boolean isActive, java.util.Date updatedOn, Boolean isModified, Boolean hasShownWidgetOnboarding) {
        this.tenantId = tenantId;
        this.isActive = isActive;
        this.updatedOn = updatedOn;
        this.isModified = isModified;
        this.hasShownWidgetOnboarding = hasShownWidgetOnboarding;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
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

    public Boolean getHasShownWidgetOnboarding() {
        return hasShownWidgetOnboarding;
    }

    public void setHasShownWidgetOnboarding(Boolean hasShownWidgetOnboarding) {
        this.hasShownWidgetOnboarding = hasShownWidgetOnboarding;
    }

}
