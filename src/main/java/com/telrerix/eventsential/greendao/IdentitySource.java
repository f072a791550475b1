/*
 * Holds the settings of one identity source: its own id and a tenant id, two capability flags, and
 * four display strings for a profile card and for email instructions. It is plain mutable state
 * with no logic. Values go in through the constructors or setters and come out unchanged through
 * the getters, and every field may be null.
 */
package com.telrerix.eventsential.greendao;

public class IdentitySource {

    private Long sourceId;

    private Long tenantId;

    /**
     * The capability flags are Boolean, so null is possible alongside true and false; a caller
     * testing one with if (flag) throws NullPointerException when it is null.
     */
    private Boolean supportsAuthentication;

    private Boolean supportsEmailLookup;

    private String profileCardTitle;

    /**
     * Two separate descriptions are kept, one named for the unlinked state and one for the linked
     * state; this class does not choose between them, so whoever reads the object must pick the
     * field that matches the state it is showing.
     */
    private String cardDescriptionUnlinked;

    private String cardDescriptionLinked;

    private String emailInstructions;

    public IdentitySource() {
    }

    /**
     * Sets only sourceId, which plays the identifying role here instead of a field named id.
     */
    public IdentitySource(Long sourceId) {
        this.sourceId = sourceId;
    }

    public IdentitySource(Long sourceId, Long tenantId, Boolean supportsAuthentication, Boolean supportsEmailLookup, String profileCardTitle, String cardDescriptionUnlinked, String cardDescriptionLinked, String emailInstructions) {
        this.sourceId = sourceId;
        this.tenantId = tenantId;
        this.supportsAuthentication = supportsAuthentication;
        this.supportsEmailLookup = supportsEmailLookup;
        this.profileCardTitle = profileCardTitle;
        this.cardDescriptionUnlinked = cardDescriptionUnlinked;
        this.cardDescriptionLinked = cardDescriptionLinked;
        this.emailInstructions = emailInstructions;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Boolean getSupportsAuthentication() {
        return supportsAuthentication;
    }

    public void setSupportsAuthentication(Boolean supportsAuthentication) {
        this.supportsAuthentication = supportsAuthentication;
    }

    public Boolean getSupportsEmailLookup() {
        return supportsEmailLookup;
    }

    public void setSupportsEmailLookup(Boolean supportsEmailLookup) {
        this.supportsEmailLookup = supportsEmailLookup;
    }

    public String getProfileCardTitle() {
        return profileCardTitle;
    }

    public void setProfileCardTitle(String profileCardTitle) {
        this.profileCardTitle = profileCardTitle;
    }

    public String getCardDescriptionUnlinked() {
        return cardDescriptionUnlinked;
    }

    public void setCardDescriptionUnlinked(String cardDescriptionUnlinked) {
        this.cardDescriptionUnlinked = cardDescriptionUnlinked;
    }

    public String getCardDescriptionLinked() {
        return cardDescriptionLinked;
    }

    public void setCardDescriptionLinked(String cardDescriptionLinked) {
        this.cardDescriptionLinked = cardDescriptionLinked;
    }

    public String getEmailInstructions() {
        return emailInstructions;
    }

    public void setEmailInstructions(String emailInstructions) {
        this.emailInstructions = emailInstructions;
    }
}
