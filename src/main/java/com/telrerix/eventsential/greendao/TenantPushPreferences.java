/*
 * Plain data holder of per-tenant push notification switches, keyed in its one-argument
 * constructor by tenantId, with no session or DAO logic.
 */
package com.telrerix.eventsential.greendao;

public class TenantPushPreferences {

    private Long tenantId;
    /**
     * Boolean wrappers can hold null as well as true or false, so code unboxing these flags must
     * handle the unset case first.
     */
    private Boolean announcements;
    private Boolean privateMessages;

    public TenantPushPreferences() {
    }

    public TenantPushPreferences(Long tenantId) {
        this.tenantId = tenantId;
    }

    public TenantPushPreferences(Long tenantId, Boolean announcements, Boolean privateMessages) {
        this.tenantId = tenantId;
        this.announcements = announcements;
        this.privateMessages = privateMessages;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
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

}
