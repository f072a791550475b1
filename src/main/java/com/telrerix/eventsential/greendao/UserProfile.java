/*
 * Holds the signed-in user's own profile in mutable fields keyed by a String id, unlike the Long
 * keys of the other entities here. Every field is a String, so no type tells the email address,
 * its hash, the URLs or the phone number apart. Each getter returns exactly what was last stored.
 */
package com.telrerix.eventsential.greendao;

/**
 * Profile of the signed-in user, keyed by the account's user id. emailAddress is stored lower
 * case.
 */
public class UserProfile {

    private String id;
    /**
     * setEmailAddress stores exactly what it receives, so any lowercasing has to happen before the
     * value reaches this field.
     */
    private String emailAddress;
    /**
     * Stored as given; nothing here derives it from emailAddress or keeps the two in step.
     */
    private String emailHash;
    private String givenName;
    private String familyName;
    private String title;
    private String company;
    private String websiteUrl;
    private String phoneNumber;
    private String bio;
    private String displayPictureUrl;
    /**
     * Held as an opaque String; this class neither compares nor parses it.
     */
    private String version;

    public UserProfile() {
    }

    public UserProfile(String id) {
        this.id = id;
    }

    /**
     * All twelve parameters are Strings in field order, so any reordering compiles and quietly
     * stores values in the wrong fields.
     */
    public UserProfile(String id, String emailAddress, String emailHash, String givenName, String familyName, String title, String company, String websiteUrl, String phoneNumber, String bio, String displayPictureUrl, String version) {
        this.id = id;
        this.emailAddress = emailAddress;
        this.emailHash = emailHash;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.company = company;
        this.websiteUrl = websiteUrl;
        this.phoneNumber = phoneNumber;
        this.bio = bio;
        this.displayPictureUrl = displayPictureUrl;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDisplayPictureUrl() {
        return displayPictureUrl;
    }

    public void setDisplayPictureUrl(String displayPictureUrl) {
        this.displayPictureUrl = displayPictureUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
