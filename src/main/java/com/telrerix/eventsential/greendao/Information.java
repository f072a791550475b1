/*
 * Mutable record of one information item belonging to an event. The three content fields sit side
 * by side and all may be set at once. Nothing here makes sure only the one matching
 * informationType is filled, so readers must pick the field by type. The remaining fields are
 * flags, free custom strings and a version marker, all boxed and null until assigned.
 */
package com.telrerix.eventsential.greendao;

/**
 * Information item of an event: HTML (aboutContent), a web page (contentUrl) or a feed
 * (extractedContent), by informationType.
 */
public class Information {

    private Long id;
    private Long eventId;
    private String name;
    private String aboutContent;
    private String contentUrl;
    /**
     * Free string; this class has no set of allowed values, so a misspelled type is stored as is.
     */
    private String informationType;
    /**
     * custom1 and custom2 are opaque; the class gives them no meaning.
     */
    private String custom1;
    private String custom2;
    private String extractedContent;
    /**
     * Opaque String, never parsed or compared here.
     */
    private String version;
    private Boolean isActive;
    /**
     * Like isActive, a Boolean that may be null, so check for null before unboxing.
     */
    private Boolean isGateway;

    public Information() {
    }

    public Information(Long id) {
        this.id = id;
    }

    /**
     * Twelve positional arguments with several Strings in a row (name, aboutContent, contentUrl,
     * informationType), so a misordered call compiles and silently puts content in the wrong
     * field.
     */
    public Information(Long id, Long eventId, String name, String aboutContent, String contentUrl, String informationType, String custom1, String custom2, String extractedContent, String version, Boolean isActive, Boolean isGateway) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.aboutContent = aboutContent;
        this.contentUrl = contentUrl;
        this.informationType = informationType;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.extractedContent = extractedContent;
        this.version = version;
        this.isActive = isActive;
        this.isGateway = isGateway;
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

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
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

    public String getExtractedContent() {
        return extractedContent;
    }

    /**
     * Replaces the whole stored string; nothing is appended or merged.
     */
    public void setExtractedContent(String extractedContent) {
        this.extractedContent = extractedContent;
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

    public Boolean getIsGateway() {
        return isGateway;
    }

    public void setIsGateway(Boolean isGateway) {
        this.isGateway = isGateway;
    }

}
