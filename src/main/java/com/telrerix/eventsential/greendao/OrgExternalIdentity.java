/*
 * Mutable record tying an id to one tenant and identity source, with how it was linked and the
 * identifier and email used. Every field is boxed and null until assigned, and the class does no
 * checks. Which of authIdentifier or emailAddress gets filled for a given linkMethod is left to
 * the code that builds it.
 */
package com.telrerix.eventsential.greendao;

/**
 * Identity the user has linked to an organization identity source, by authentication or by
 * email lookup (linkMethod).
 */
public class OrgExternalIdentity {

    private String id;
    private Long tenantId;
    private Long sourceId;
    /**
     * Free string; any value is stored unchanged.
     */
    private String linkMethod;
    private String authIdentifier;
    private String emailAddress;
    private Boolean isActive;

    public OrgExternalIdentity() {
    }

    public OrgExternalIdentity(String id) {
        this.id = id;
    }

    /**
     * tenantId and sourceId are adjacent Longs, and linkMethod, authIdentifier and emailAddress
     * are adjacent Strings, so a misordered call still compiles.
     */
    public OrgExternalIdentity(String id, Long tenantId, Long sourceId, String linkMethod, String authIdentifier, String emailAddress, Boolean isActive) {
        this.id = id;
        this.tenantId = tenantId;
        this.sourceId = sourceId;
        this.linkMethod = linkMethod;
        this.authIdentifier = authIdentifier;
        this.emailAddress = emailAddress;
        this.isActive = isActive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getLinkMethod() {
        return linkMethod;
    }

    public void setLinkMethod(String linkMethod) {
        this.linkMethod = linkMethod;
    }

    public String getAuthIdentifier() {
        return authIdentifier;
    }

    public void setAuthIdentifier(String authIdentifier) {
        this.authIdentifier = authIdentifier;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    /**
     * Stores null as well as true or false.
     */
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
