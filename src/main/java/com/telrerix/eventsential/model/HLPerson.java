/*
 * Holds one community member's profile as plain mutable fields: name parts, title and company,
 * contact details, a three-line postal address, free-text bio, education and job history, a photo
 * URL, and label and content pairs for extra details. Phone numbers and demographic entries are
 * inner classes whose values are fixed at construction, while the person is filled through
 * setters. No field is checked or defaulted, so any getter may return null until its field is set.
 */
package com.telrerix.eventsential.model;

import java.util.List;

/**
 * description: A HigherLogic community member's profile, as shown on the HL profile screen.
 */
public class HLPerson {
    private String displayName;
    private String firstName;
    private String lastName;
    private String title;
    private String companyName;
    private String primaryEmail;
    /**
     * Several addresses besides primaryEmail; nothing here keeps primaryEmail among them.
     */
    private List<String> emailAddresses;
    private String website;
    private List<PhoneNumber> phoneNumbers;
    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private String bio;
    private String education;
    private String jobHistory;
    private String photoUrl;
    private List<Demographic> demographics;

    /**
     * A non-static inner class, so Java only creates it through an HLPerson instance, as
     * person.new PhoneNumber(number, label).
     */
    public class PhoneNumber {
        private final String number;
        private final String label;

        public PhoneNumber(String number, String label) {
            this.number = number;
            this.label = label;
        }

        public String getNumber() { return number; }
        public String getLabel() { return label; }
    }

    /**
     * One extra detail as a label and its text. Like PhoneNumber, it needs an HLPerson instance to
     * be created.
     */
    public class Demographic {
        private final String label;
        private final String content;

        public Demographic(String label, String content) {
            this.label = label;
            this.content = content;
        }

        public String getLabel() { return label; }
        public String getContent() { return content; }
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getPrimaryEmail() { return primaryEmail; }
    public void setPrimaryEmail(String primaryEmail) { this.primaryEmail = primaryEmail; }
    /**
     * Returns the stored list itself, so a caller that changes it changes this person's addresses.
     */
    public List<String> getEmailAddresses() { return emailAddresses; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    /**
     * Returns the stored list itself, so changes made through it show up on this person.
     */
    public List<PhoneNumber> getPhoneNumbers() { return phoneNumbers; }
    public void setPhoneNumbers(List<PhoneNumber> phoneNumbers) { this.phoneNumbers = phoneNumbers; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public String getAddress3() { return address3; }
    public void setAddress3(String address3) { this.address3 = address3; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }
    public String getEducation() { return education; }
    public void setEducation(String education) { this.education = education; }
    public String getJobHistory() { return jobHistory; }
    public void setJobHistory(String jobHistory) { this.jobHistory = jobHistory; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    /**
     * Entries keep the order of the list that was set.
     */
    public List<Demographic> getDemographics() { return demographics; }
    public void setDemographics(List<Demographic> demographics) { this.demographics = demographics; }
}
