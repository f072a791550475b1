/*
 * Holds three nullable Long ids and no logic; nothing rules out the same session and tag pair in
 * more than one row.
 */
package com.telrerix.eventsential.greendao;

/**
 * Join row linking one session to one tag.
 */
public class SessionTag {

    private Long id;
    private Long sessionId;
    private Long tagId;

    public SessionTag() {
    }

    public SessionTag(Long id) {
        this.id = id;
    }

    /**
     * All three arguments are Long, so mixing up sessionId and tagId still compiles.
     */
    public SessionTag(Long id, Long sessionId, Long tagId) {
        this.id = id;
        this.sessionId = sessionId;
        this.tagId = tagId;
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

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

}
