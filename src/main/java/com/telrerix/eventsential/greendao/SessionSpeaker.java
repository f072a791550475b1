/*
 * Mutable record joining a session id to a speaker id, with a sort position and a designation id.
 * It holds ids only, not the session or speaker objects. It does nothing about duplicates, so the
 * same pair may appear in several rows.
 */
package com.telrerix.eventsential.greendao;

/**
 * Join row linking one session to one speaker, with the speaker's order and designation in
 * that session.
 */
public class SessionSpeaker {

    private Long id;
    private Long sessionId;
    private Long speakerId;
    /**
     * Integer that may be null; sorting speakers by it needs a rule for null, since unboxing
     * throws.
     */
    private Integer sortOrder;
    private Long speakerDesignationId;

    public SessionSpeaker() {
    }

    public SessionSpeaker(Long id) {
        this.id = id;
    }

    /**
     * sessionId, speakerId and speakerDesignationId are all Long, so mixing them up compiles.
     */
    public SessionSpeaker(Long id, Long sessionId, Long speakerId, Integer sortOrder, Long speakerDesignationId) {
        this.id = id;
        this.sessionId = sessionId;
        this.speakerId = speakerId;
        this.sortOrder = sortOrder;
        this.speakerDesignationId = speakerDesignationId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Long getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(Long speakerId) {
        this.speakerId = speakerId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Long getSpeakerDesignationId() {
        return speakerDesignationId;
    }

    public void setSpeakerDesignationId(Long speakerDesignationId) {
        this.speakerDesignationId = speakerDesignationId;
    }

}
