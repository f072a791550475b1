/*
 * Mutable record of one message in a conversation with otherPartyId. Direction comes from
 * isOutgoing and read state from isRead, and both are boxed and may be null. tenantId and eventId
 * can both be filled because nothing here makes them exclusive, so code choosing the scope must
 * decide which one wins.
 */
package com.telrerix.eventsential.greendao;

/**
 * Private message between the user and another party, within an event (eventId) or an
 * organization (tenantId).
 */
public class Message {

    /**
     * String key, unlike the Long ids of most sibling records; null until set.
     */
    private String id;
    private String otherPartyId;
    private Long tenantId;
    private Long eventId;
    private Boolean isOutgoing;
    private String content;
    /**
     * sentOn and timestamp are separate fields that this class never syncs; setting one leaves the
     * other unchanged.
     */
    private java.util.Date sentOn;
    private Long timestamp;
    private Boolean isRead;

    public Message() {
    }

    public Message(String id) {
        this.id = id;
    }

    /**
     * tenantId and eventId are adjacent Long arguments, so swapping them compiles without error.
     */
    public Message(String id, String otherPartyId, Long tenantId, Long eventId, Boolean isOutgoing, String content, java.util.Date sentOn, Long timestamp, Boolean isRead) {
        this.id = id;
        this.otherPartyId = otherPartyId;
        this.tenantId = tenantId;
        this.eventId = eventId;
        this.isOutgoing = isOutgoing;
        this.content = content;
        this.sentOn = sentOn;
        this.timestamp = timestamp;
        this.isRead = isRead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOtherPartyId() {
        return otherPartyId;
    }

    public void setOtherPartyId(String otherPartyId) {
        this.otherPartyId = otherPartyId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Boolean getIsOutgoing() {
        return isOutgoing;
    }

    public void setIsOutgoing(Boolean isOutgoing) {
        this.isOutgoing = isOutgoing;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getSentOn() {
        return sentOn;
    }

    public void setSentOn(java.util.Date sentOn) {
        this.sentOn = sentOn;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    /**
     * Accepts null as well, which differs from false: unboxing a null later throws
     * NullPointerException.
     */
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

}
