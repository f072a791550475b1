/*
 * Holds one speaker of an event in plain mutable fields. All fields are boxed types, so any of
 * them can be null for a missing value. Apart from the accessors, toString is the only method that
 * derives anything: it builds a lowercased search key from the names, title, company and the two
 * custom fields, and it reuses one StringBuilder across calls. getGivenName and getFamilyName
 * return the same values as getFirstName and getLastName under a second pair of names.
 */
package com.telrerix.eventsential.greendao;

import java.util.Locale;

/**
 * Speaker of an event. Sessions link to speakers through SessionSpeaker rows and tags through
 * SpeakerTag rows.
 */
public class Speaker {

    /**
     * Boxed key that stays null until something assigns it; this class never generates one.
     */
    private Long id;
    /**
     * Refers to the event by id only; no Event object is loaded or kept here.
     */
    private Long eventId;
    /**
     * Kept apart from firstName and lastName and never combined with them; toString leaves it out
     * of the search key.
     */
    private String name;
    private String firstName;
    private String lastName;
    private String title;
    private String company;
    private String bio;
    private String photoUrl;
    private String email;
    private String phone;
    private String twitter;
    private String websiteUrl;
    private String facebookUrl;
    private String instagramUrl;
    private String linkedinUrl;
    private String youtubeUrl;
    private String custom1;
    private String custom2;
    /**
     * Kept as one String; this class neither splits nor checks it.
     */
    private String relatedCustomItemIds;
    private String version;
    /**
     * Boxed, so it has three states (true, false and null); a caller that unboxes it must handle
     * null first.
     */
    private Boolean isActive;

    /**
     * Leaves every field null; callers fill it in through the setters.
     */
    public Speaker() {
    }

    public Speaker(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field order. Most of them are Strings, so an argument list with two values
     * swapped still compiles and puts those values in the wrong fields.
     */
    public Speaker(Long id, Long eventId, String name, String firstName, String lastName, String title, String company, String bio, String photoUrl, String email, String phone, String twitter, String websiteUrl, String facebookUrl, String instagramUrl, String linkedinUrl, String youtubeUrl, String custom1, String custom2, String relatedCustomItemIds, String version, Boolean isActive) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.title = title;
        this.company = company;
        this.bio = bio;
        this.photoUrl = photoUrl;
        this.email = email;
        this.phone = phone;
        this.twitter = twitter;
        this.websiteUrl = websiteUrl;
        this.facebookUrl = facebookUrl;
        this.instagramUrl = instagramUrl;
        this.linkedinUrl = linkedinUrl;
        this.youtubeUrl = youtubeUrl;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.relatedCustomItemIds = relatedCustomItemIds;
        this.version = version;
        this.isActive = isActive;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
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

    public String getRelatedCustomItemIds() {
        return relatedCustomItemIds;
    }

    public void setRelatedCustomItemIds(String relatedCustomItemIds) {
        this.relatedCustomItemIds = relatedCustomItemIds;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    // KEEP METHODS - put your custom methods here

    /** The first name under the name the directory entities use. */
    public String getGivenName() {
        // No separate field backs this, so setFirstName changes what it returns.
        return firstName;
    }

    /** The last name under the name the directory entities use. */
    public String getFamilyName() {
        return lastName;
    }

    /**
     * Scratch buffer that every toString call on this instance reuses. It starts null, so an
     * instance that is never searched allocates nothing, and transient keeps it out of Java
     * serialization.
     */
    private transient StringBuilder sb = null;

    /**
     * Builds the lowercase search key the speaker list matches its search text against: the
     * text fields joined by "|". A null field appears as the text "null".
     */
    @Override
    public String toString() {
        if (sb == null) {
            // A capacity of 0 only sets the starting size; append grows the buffer as text is
            // added.
            sb = new StringBuilder(0);
        }
        else {
            // On reuse, setting the length to 0 drops the previous key but keeps the capacity
            // already allocated.
            sb.setLength(0);
        }
        // The first and last name are joined by a space and the other fields by "|". Example:
        // firstName Ada, lastName Lee, title CTO, company null, custom1 null and custom2 Q give
        // "Ada Lee|CTO|null|null|Q" before lowercasing.
        sb.append(firstName)
                .append(" ")
                .append(lastName)
                .append("|")
                .append(title)
                .append("|")
                .append(company)
                .append("|")
                .append(custom1)
                .append("|")
                .append(custom2);
        // Lowercases with the device's default locale, so the example becomes "ada
        // lee|cto|null|null|q". Each call returns a new String, so a later call does not change a
        // key returned earlier.
        return sb.toString().toLowerCase(Locale.getDefault());
    }

    // KEEP METHODS END

}
