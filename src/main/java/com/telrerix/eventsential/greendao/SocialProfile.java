/*
 * Mutable record of one person's profile in an event: identity fields, contact details, display
 * text, custom strings and visibility flags. Unlike the other records it has no one-argument
 * constructor, only the empty one and one taking all twenty-one fields. Everything is boxed and
 * null until assigned, and no field is derived from another. emailHash is not computed from
 * emailAddress, and hideEmail does not depend on an email being present.
 */
package com.telrerix.eventsential.greendao;

/**
 * A person's social profile as seen within one event. The table has no key.
 */
public class SocialProfile {

    /**
     * A plain String field; equals is not overridden, so two profiles with the same id are still
     * different objects to collections.
     */
    private String id;
    private Long eventId;
    /**
     * Free string with no allowed values in this class.
     */
    private String type;
    private String userId;
    private String emailAddress;
    /**
     * Stored separately; setEmailAddress does not update it, so the two can drift apart.
     */
    private String emailHash;
    private String givenName;
    private String familyName;
    private String title;
    private String company;
    private String websiteUrl;
    private String phoneNumber;
    private String bio;
    private String pictureUrl;
    private String custom1;
    private String custom2;
    /**
     * A single String; any packing of several ids into it is up to the code that writes and reads
     * it.
     */
    private String alternateIds;
    private Boolean messagingOption;
    private Boolean showInDirectory;
    /**
     * Opposite sense to showInDirectory (hide versus show); either may be null.
     */
    private Boolean hideEmail;
    private java.util.Date updatedOn;

    /**
     * Leaves every field null, including id.
     */
    public SocialProfile() {
    }

    /**
     * Twenty-one positional arguments, with fifteen Strings in a row from type to alternateIds and
     * three Booleans after them, so a misordered call compiles and fills the wrong fields.
     */
    public SocialProfile(String id, Long eventId, String type, String userId, String emailAddress, String emailHash, String givenName, String familyName, String title, String company, String websiteUrl, String phoneNumber, String bio, String pictureUrl, String custom1, String custom2, String alternateIds, Boolean messagingOption, Boolean showInDirectory, Boolean hideEmail, java.util.Date updatedOn) {
        this.id = id;
        this.eventId = eventId;
        this.type = type;
        this.userId = userId;
        this.emailAddress = emailAddress;
        this.emailHash = emailHash;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.company = company;
        this.websiteUrl = websiteUrl;
        this.phoneNumber = phoneNumber;
        this.bio = bio;
        this.pictureUrl = pictureUrl;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.alternateIds = alternateIds;
        this.messagingOption = messagingOption;
        this.showInDirectory = showInDirectory;
        this.hideEmail = hideEmail;
        this.updatedOn = updatedOn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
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

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getAlternateIds() {
        return alternateIds;
    }

    public void setAlternateIds(String alternateIds) {
        this.alternateIds = alternateIds;
    }

    public Boolean getMessagingOption() {
        return messagingOption;
    }

    public void setMessagingOption(Boolean messagingOption) {
        this.messagingOption = messagingOption;
    }

    public Boolean getShowInDirectory() {
        return showInDirectory;
    }

    public void setShowInDirectory(Boolean showInDirectory) {
        this.showInDirectory = showInDirectory;
    }

    public Boolean getHideEmail() {
        return hideEmail;
    }

    public void setHideEmail(Boolean hideEmail) {
        this.hideEmail = hideEmail;
    }

    public java.util.Date getUpdatedOn() {
        return updatedOn;
    }

    /**
     * Stores the caller's Date object itself, so later changes to it show through getUpdatedOn.
     */
    public void setUpdatedOn(java.util.Date updatedOn) {
        this.updatedOn = updatedOn;
    }

}
