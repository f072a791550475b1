/*
 * Holds one event's settings for a kind of hosted appointment as a plain value object. It stores
 * display wording (singular and plural nouns, present and past verbs, an article choice and a
 * title label) and the role ids for hosts and attendees. It also stores minimum and maximum counts
 * for each side, a capacity, an invitation flag and a notification option. Getters return fields
 * as stored and setters overwrite them, with no validation and no derived values.
 */
package com.telrerix.eventsential.greendao;

/**
 * Unlike Handout, this class is keyed by a String id rather than a Long.
 */
public class HostedAppointmentConfiguration {

    /**
     * The one-argument constructor sets only this field. The link to an event is held separately
     * in eventId.
     */
    private String id;
    private Long eventId;
    private String name;
    /**
     * Each word form is its own string. Nothing here builds plural or past forms from the singular
     * or present ones, so every form must be supplied.
     */
    private String nounTermSingular;
    private String nounTermPlural;
    private String verbTermPresent;
    private String verbTermPast;
    /**
     * Kept as a flag rather than derived from nounTermSingular, so it has to be set to match the
     * noun.
     */
    private Boolean useArticleAn;
    private String titleLabel;
    /**
     * Role ids are stored as given. Nothing here checks that they differ from each other or refer
     * to existing roles.
     */
    private String hostRoleId;
    private String attendeeRoleId;
    private Boolean hostIsExhibitor;
    /**
     * Limits are stored independently. A hostMinimum of 3 with a hostMaximum of 2 is accepted, as
     * is null for either value, so code that reads them must handle both cases.
     */
    private Integer hostMinimum;
    private Integer hostMaximum;
    private Integer attendeeMinimum;
    private Integer attendeeMaximum;
    /**
     * Stored separately from attendeeMaximum. The class keeps no relation between the two.
     */
    private Integer capacity;
    private Boolean hasInvitations;
    /**
     * Free-text String. No set of allowed values is checked here.
     */
    private String notificationOption;

    public HostedAppointmentConfiguration() {
    }

    public HostedAppointmentConfiguration(String id) {
        this.id = id;
    }

    /**
     * Takes nineteen positional arguments in field order. Many neighbouring arguments share a
     * type: five Strings from name through verbTermPast, three from titleLabel through
     * attendeeRoleId, and five Integers from hostMinimum through capacity. Swapping any of these
     * compiles and silently stores values in the wrong fields.
     */
    public HostedAppointmentConfiguration(String id, Long eventId, String name, String nounTermSingular, String nounTermPlural, String verbTermPresent, String verbTermPast, Boolean useArticleAn, String titleLabel, String hostRoleId, String attendeeRoleId, Boolean hostIsExhibitor, Integer hostMinimum, Integer hostMaximum, Integer attendeeMinimum, Integer attendeeMaximum, Integer capacity, Boolean hasInvitations, String notificationOption) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.nounTermSingular = nounTermSingular;
        this.nounTermPlural = nounTermPlural;
        this.verbTermPresent = verbTermPresent;
        this.verbTermPast = verbTermPast;
        this.useArticleAn = useArticleAn;
        this.titleLabel = titleLabel;
        this.hostRoleId = hostRoleId;
        this.attendeeRoleId = attendeeRoleId;
        this.hostIsExhibitor = hostIsExhibitor;
        this.hostMinimum = hostMinimum;
        this.hostMaximum = hostMaximum;
        this.attendeeMinimum = attendeeMinimum;
        this.attendeeMaximum = attendeeMaximum;
        this.capacity = capacity;
        this.hasInvitations = hasInvitations;
        this.notificationOption = notificationOption;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNounTermSingular() {
        return nounTermSingular;
    }

    public void setNounTermSingular(String nounTermSingular) {
        this.nounTermSingular = nounTermSingular;
    }

    public String getNounTermPlural() {
        return nounTermPlural;
    }

    public void setNounTermPlural(String nounTermPlural) {
        this.nounTermPlural = nounTermPlural;
    }

    public String getVerbTermPresent() {
        return verbTermPresent;
    }

    public void setVerbTermPresent(String verbTermPresent) {
        this.verbTermPresent = verbTermPresent;
    }

    public String getVerbTermPast() {
        return verbTermPast;
    }

    public void setVerbTermPast(String verbTermPast) {
        this.verbTermPast = verbTermPast;
    }

    public Boolean getUseArticleAn() {
        return useArticleAn;
    }

    public void setUseArticleAn(Boolean useArticleAn) {
        this.useArticleAn = useArticleAn;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    public String getHostRoleId() {
        return hostRoleId;
    }

    public void setHostRoleId(String hostRoleId) {
        this.hostRoleId = hostRoleId;
    }

    public String getAttendeeRoleId() {
        return attendeeRoleId;
    }

    public void setAttendeeRoleId(String attendeeRoleId) {
        this.attendeeRoleId = attendeeRoleId;
    }

    public Boolean getHostIsExhibitor() {
        return hostIsExhibitor;
    }

    public void setHostIsExhibitor(Boolean hostIsExhibitor) {
        this.hostIsExhibitor = hostIsExhibitor;
    }

    public Integer getHostMinimum() {
        return hostMinimum;
    }

    public void setHostMinimum(Integer hostMinimum) {
        this.hostMinimum = hostMinimum;
    }

    public Integer getHostMaximum() {
        return hostMaximum;
    }

    public void setHostMaximum(Integer hostMaximum) {
        this.hostMaximum = hostMaximum;
    }

    public Integer getAttendeeMinimum() {
        return attendeeMinimum;
    }

    public void setAttendeeMinimum(Integer attendeeMinimum) {
        this.attendeeMinimum = attendeeMinimum;
    }

    public Integer getAttendeeMaximum() {
        return attendeeMaximum;
    }

    public void setAttendeeMaximum(Integer attendeeMaximum) {
        this.attendeeMaximum = attendeeMaximum;
    }

    public Integer getCapacity() {
        return capacity;
    }

    /**
     * Zero, negative and null values are all accepted. Nothing here compares capacity with the
     * attendee limits.
     */
    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public Boolean getHasInvitations() {
        return hasInvitations;
    }

    public void setHasInvitations(Boolean hasInvitations) {
        this.hasInvitations = hasInvitations;
    }

    public String getNotificationOption() {
        return notificationOption;
    }

    public void setNotificationOption(String notificationOption) {
        this.notificationOption = notificationOption;
    }

}
