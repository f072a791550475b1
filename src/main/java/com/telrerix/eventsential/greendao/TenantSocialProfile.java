/*
 * Holds one messaging contact within a tenant in mutable boxed fields: a Long row id next to the
 * String userId. The three flags are Boolean objects, so each can be true, false or null. The two
 * timestamps are java.util.Date objects that the accessors pass by reference. Nothing here is
 * derived; every getter returns exactly what its setter or the constructor last stored.
 */
package com.telrerix.eventsential.greendao;

/**
 * A person the user can message within an organization, as the contacts API returns it.
 * lastViewedConversation is set on this device when their conversation is opened.
 */
public class TenantSocialProfile {

    /**
     * Row key, separate from userId; nothing in this class ties the two together.
     */
    private Long id;
    private Long tenantId;
    private String userId;
    /**
     * Stored as given; this class neither computes nor checks the hash.
     */
    private String emailHash;
    private String givenName;
    private String familyName;
    private String title;
    private String company;
    private String pictureUrl;
    /**
     * Null is a third state distinct from false; unboxing it directly in a condition throws
     * NullPointerException.
     */
    private Boolean messagingOption;
    private Boolean isFavorite;
    private Boolean isKnownContact;
    /**
     * Both Date fields hold the caller's own object, not a copy, so changing a Date after setting
     * or reading it changes the stored value too.
     */
    private java.util.Date latestMessageDate;
    private java.util.Date lastViewedConversation;

    public TenantSocialProfile() {
    }

    public TenantSocialProfile(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field order, with long runs of Strings and of Booleans, so two swapped
     * neighbours still compile and land in the wrong fields.
     */
    public TenantSocialProfile(Long id, Long tenantId, String userId, String emailHash, String givenName, String familyName, String title, String company, String pictureUrl, Boolean messagingOption, Boolean isFavorite, Boolean isKnownContact, java.util.Date latestMessageDate, java.util.Date lastViewedConversation) {
        this.id = id;
        this.tenantId = tenantId;
        this.userId = userId;
        this.emailHash = emailHash;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.company = company;
        this.pictureUrl = pictureUrl;
        this.messagingOption = messagingOption;
        this.isFavorite = isFavorite;
        this.isKnownContact = isKnownContact;
        this.latestMessageDate = latestMessageDate;
        this.lastViewedConversation = lastViewedConversation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmailHash() {
        return emailHash;
    }

    public void setEmailHash(String emailHash) {
        this.emailHash = emailHash;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Boolean getMessagingOption() {
        return messagingOption;
    }

    public void setMessagingOption(Boolean messagingOption) {
        this.messagingOption = messagingOption;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Boolean getIsKnownContact() {
        return isKnownContact;
    }

    public void setIsKnownContact(Boolean isKnownContact) {
        this.isKnownContact = isKnownContact;
    }

    public java.util.Date getLatestMessageDate() {
        return latestMessageDate;
    }

    public void setLatestMessageDate(java.util.Date latestMessageDate) {
        this.latestMessageDate = latestMessageDate;
    }

    public java.util.Date getLastViewedConversation() {
        return lastViewedConversation;
    }

    public void setLastViewedConversation(java.util.Date lastViewedConversation) {
        this.lastViewedConversation = lastViewedConversation;
    }

}
