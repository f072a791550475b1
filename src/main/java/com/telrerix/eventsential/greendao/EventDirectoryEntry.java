/*
 * Holds one directory row as plain fields with getters and setters, without database access or
 * relations of its own. Its id is a String, and unlike the other rows here there is no constructor
 * taking only the id. toString combines the displayed name and text fields into one search key,
 * keeping their original case.
 */
package com.telrerix.eventsential.greendao;

/**
 * One entry of an event's attendee directory. The table has no key.
 */
public class EventDirectoryEntry {

    /**
     * String identifier; nothing in this class requires it to be set or unique.
     */
    private String id;
    private Long eventId;
    /**
     * Free-text kind of entry, not checked here against any fixed set.
     */
    private String type;
    /**
     * The plain address and its hash are separate fields; nothing here derives one from the other,
     * so setting one leaves the other unchanged.
     */
    private String emailAddress;
    private String emailHash;
    private String givenName;
    private String familyName;
    private String title;
    private String organization;
    private String websiteUrl;
    private String phoneNumber;
    private String pictureUrl;
    private String custom1;
    private String custom2;
    private String bio;
    /**
     * Boolean objects, so null is possible besides true and false; unboxing a null one in a
     * condition throws NullPointerException.
     */
    private Boolean messagingOption;
    private Boolean hideEmail;
    /**
     * Held as one String; this class does no parsing of it.
     */
    private String alternateIds;
    private String version;
    /**
     * setUpdatedOn keeps the caller's Date object rather than a copy, so later changes to it show
     * here.
     */
    private java.util.Date updatedOn;

    public EventDirectoryEntry() {
    }

    /**
     * Positional over all twenty columns; most parameters are Strings in a row, so swapped
     * arguments compile.
     */
    public EventDirectoryEntry(String id, Long eventId, String type, String emailAddress, String emailHash, String givenName, String familyName, String title, String organization, String websiteUrl, String phoneNumber, String pictureUrl, String custom1, String custom2, String bio, Boolean messagingOption, Boolean hideEmail, String alternateIds, String version, java.util.Date updatedOn) {
        this.id = id;
        this.eventId = eventId;
        this.type = type;
        this.emailAddress = emailAddress;
        this.emailHash = emailHash;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.organization = organization;
        this.websiteUrl = websiteUrl;
        this.phoneNumber = phoneNumber;
        this.pictureUrl = pictureUrl;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.bio = bio;
        this.messagingOption = messagingOption;
        this.hideEmail = hideEmail;
        this.alternateIds = alternateIds;
        this.version = version;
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

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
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

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public Boolean getMessagingOption() {
        return messagingOption;
    }

    public void setMessagingOption(Boolean messagingOption) {
        this.messagingOption = messagingOption;
    }

    public Boolean getHideEmail() {
        return hideEmail;
    }

    public void setHideEmail(Boolean hideEmail) {
        this.hideEmail = hideEmail;
    }

    public String getAlternateIds() {
        return alternateIds;
    }

    public void setAlternateIds(String alternateIds) {
        this.alternateIds = alternateIds;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public java.util.Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(java.util.Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    /** The search key DirectoryFragment matches its search text against: the shown text fields joined by "|". */
    @Override
    public String toString() {
        // Given and family name are joined by a space, the rest by "|", and a null field shows as
        // "null": givenName "Given", familyName "Family", title null, organization "Labs", custom1
        // "" and custom2 "West" give "Given Family|null|Labs||West". Case is kept, unlike the
        // lowercase keys of Appointment and Exhibitor, so a search that ignores case has to
        // lowercase this too. The email, phone, bio and URL fields never enter the key.
        return givenName + " " + familyName + "|" + title + "|" + organization + "|" + custom1 + "|" + custom2;
    }

}
