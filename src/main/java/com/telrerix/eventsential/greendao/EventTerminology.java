/*
 * Holds, for one event identified by eventId, the words used to name sessions, sub-sessions,
 * speakers, exhibitors and resources, in singular and collective forms, plus labels for a
 * speaker's organization and an exhibitor's booth and contact. All twelve text fields are
 * independent strings with no defaults, and the class only stores and returns them.
 */
package com.telrerix.eventsential.greendao;

public class EventTerminology {

    private Long eventId;
    /**
     * Session terms come as a singular and a collective form.
     */
    private String sessionNameSingular;
    private String sessionNameCollective;
    /**
     * Sub-sessions have only a collective term; there is no singular field for them.
     */
    private String subSessionNameCollective;
    /**
     * Speaker terms: singular, collective, and the label for the organization property.
     */
    private String speakerNameSingular;
    private String speakerNameCollective;
    private String speakerPropertyOrganization;
    /**
     * Exhibitor terms: singular, collective, and labels for the booth and contact properties.
     */
    private String exhibitorNameSingular;
    private String exhibitorNameCollective;
    private String exhibitorPropertyBooth;
    private String exhibitorPropertyContact;
    /**
     * Resource terms: singular and collective only.
     */
    private String resourceNameSingular;
    private String resourceNameCollective;

    public EventTerminology() {
    }

    /**
     * Leaves all twelve terms null; getters return null rather than a default word, so any
     * fallback must come from the caller.
     */
    public EventTerminology(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * Takes thirteen arguments, twelve of them adjacent Strings, so passing two in the wrong order
     * still compiles and silently swaps terms; the order is session, sub-session, speaker,
     * exhibitor, then resource, as in the field list.
     */
    public EventTerminology(Long eventId, String sessionNameSingular, String sessionNameCollective, String subSessionNameCollective, String speakerNameSingular, String speakerNameCollective, String speakerPropertyOrganization, String exhibitorNameSingular, String exhibitorNameCollective, String exhibitorPropertyBooth, String exhibitorPropertyContact, String resourceNameSingular, String resourceNameCollective) {
        this.eventId = eventId;
        this.sessionNameSingular = sessionNameSingular;
        this.sessionNameCollective = sessionNameCollective;
        this.subSessionNameCollective = subSessionNameCollective;
        this.speakerNameSingular = speakerNameSingular;
        this.speakerNameCollective = speakerNameCollective;
        this.speakerPropertyOrganization = speakerPropertyOrganization;
        this.exhibitorNameSingular = exhibitorNameSingular;
        this.exhibitorNameCollective = exhibitorNameCollective;
        this.exhibitorPropertyBooth = exhibitorPropertyBooth;
        this.exhibitorPropertyContact = exhibitorPropertyContact;
        this.resourceNameSingular = resourceNameSingular;
        this.resourceNameCollective = resourceNameCollective;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getSessionNameSingular() {
        return sessionNameSingular;
    }

    /**
     * Setters accept null as well, which returns the term to its unset state.
     */
    public void setSessionNameSingular(String sessionNameSingular) {
        this.sessionNameSingular = sessionNameSingular;
    }

    public String getSessionNameCollective() {
        return sessionNameCollective;
    }

    public void setSessionNameCollective(String sessionNameCollective) {
        this.sessionNameCollective = sessionNameCollective;
    }

    public String getSubSessionNameCollective() {
        return subSessionNameCollective;
    }

    public void setSubSessionNameCollective(String subSessionNameCollective) {
        this.subSessionNameCollective = subSessionNameCollective;
    }

    public String getSpeakerNameSingular() {
        return speakerNameSingular;
    }

    public void setSpeakerNameSingular(String speakerNameSingular) {
        this.speakerNameSingular = speakerNameSingular;
    }

    public String getSpeakerNameCollective() {
        return speakerNameCollective;
    }

    public void setSpeakerNameCollective(String speakerNameCollective) {
        this.speakerNameCollective = speakerNameCollective;
    }

    public String getSpeakerPropertyOrganization() {
        return speakerPropertyOrganization;
    }

    public void setSpeakerPropertyOrganization(String speakerPropertyOrganization) {
        this.speakerPropertyOrganization = speakerPropertyOrganization;
    }

    public String getExhibitorNameSingular() {
        return exhibitorNameSingular;
    }

    public void setExhibitorNameSingular(String exhibitorNameSingular) {
        this.exhibitorNameSingular = exhibitorNameSingular;
    }

    public String getExhibitorNameCollective() {
        return exhibitorNameCollective;
    }

    public void setExhibitorNameCollective(String exhibitorNameCollective) {
        this.exhibitorNameCollective = exhibitorNameCollective;
    }

    public String getExhibitorPropertyBooth() {
        return exhibitorPropertyBooth;
    }

    public void setExhibitorPropertyBooth(String exhibitorPropertyBooth) {
        this.exhibitorPropertyBooth = exhibitorPropertyBooth;
    }

    public String getExhibitorPropertyContact() {
        return exhibitorPropertyContact;
    }

    public void setExhibitorPropertyContact(String exhibitorPropertyContact) {
        this.exhibitorPropertyContact = exhibitorPropertyContact;
    }

    public String getResourceNameSingular() {
        return resourceNameSingular;
    }

    public void setResourceNameSingular(String resourceNameSingular) {
        this.resourceNameSingular = resourceNameSingular;
    }

    /**
     * Like every getter here, returns the stored value unchanged, which is null until a
     * constructor or setter fills it.
     */
    public String getResourceNameCollective() {
        return resourceNameCollective;
    }

    public void setResourceNameCollective(String resourceNameCollective) {
        this.resourceNameCollective = resourceNameCollective;
    }

}
