/*
 * Holds one lead an exhibitor collected at an event as plain mutable state: an id, the event and
 * exhibitor it belongs to, contact and address text, two free custom fields, notes, a capture date
 * and a version string. Nothing is computed or checked here; every getter returns exactly what the
 * matching constructor argument or setter last stored, and every field starts as null. Equality is
 * the inherited identity comparison, because equals and hashCode are not overridden.
 */
package com.telrerix.eventsential.greendao;

/**
 * Lead an exhibitor has collected at an event.
 */
public class ExhibitorLead {

    /**
     * Boxed Long, so null until the one-argument constructor, the full constructor or setId
     * assigns it.
     */
    private Long id;
    /**
     * The event and exhibitor are kept only as numeric ids, not as objects, and nothing here
     * checks that the exhibitor belongs to the event.
     */
    private Long eventId;
    private Long exhibitorId;
    /**
     * The contact and address fields are stored exactly as passed, with no trimming, format check
     * or length limit; an empty string and null stay distinct.
     */
    private String givenName;
    private String familyName;
    private String title;
    private String organization;
    private String websiteUrl;
    private String phoneNumber;
    private String emailAddress;
    private String address1;
    private String address2;
    private String city;
    private String region;
    private String postalCode;
    private String country;
    /**
     * Both custom fields are opaque strings whose meaning this class does not define.
     */
    private String custom1;
    private String custom2;
    private String notes;
    /**
     * The Date is kept by reference, so a caller who mutates the instance it passed in also
     * changes this lead's date.
     */
    private java.util.Date originatedOn;
    /**
     * Held as text; nothing in this class compares or increments it.
     */
    private String version;

    /**
     * Leaves every field null, including the id.
     */
    public ExhibitorLead() {
    }

    public ExhibitorLead(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field order; 18 of the 21 are Strings, so swapping two of them,
     * such as givenName and familyName, still compiles and silently stores the wrong values.
     */
    public ExhibitorLead(Long id, Long eventId, Long exhibitorId, String givenName, String familyName, String title, String organization, String websiteUrl, String phoneNumber, String emailAddress, String address1, String address2, String city, String region, String postalCode, String country, String custom1, String custom2, String notes, java.util.Date originatedOn, String version) {
        this.id = id;
        this.eventId = eventId;
        this.exhibitorId = exhibitorId;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.organization = organization;
        this.websiteUrl = websiteUrl;
        this.phoneNumber = phoneNumber;
        this.emailAddress = emailAddress;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.notes = notes;
        this.originatedOn = originatedOn;
        this.version = version;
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

    public Long getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(Long exhibitorId) {
        this.exhibitorId = exhibitorId;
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

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns the stored Date instance itself, not a copy, so changing the result changes this
     * lead.
     */
    public java.util.Date getOriginatedOn() {
        return originatedOn;
    }

    public void setOriginatedOn(java.util.Date originatedOn) {
        this.originatedOn = originatedOn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
