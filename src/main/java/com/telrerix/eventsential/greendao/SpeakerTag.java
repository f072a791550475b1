/*
 * Links one speaker id to one tag id as a row of its own, so a speaker with three tags needs three
 * of these; nothing here rejects a duplicate pair.
 */
package com.telrerix.eventsential.greendao;

/**
 * Join row linking one speaker to one tag.
 */
public class SpeakerTag {

    private Long id;
    private Long speakerId;
    private Long tagId;

    public SpeakerTag() {
    }

    public SpeakerTag(Long id) {
        this.id = id;
    }

    /**
     * All three arguments are Long, so swapping speakerId and tagId still compiles.
     */
    public SpeakerTag(Long id, Long speakerId, Long tagId) {
        this.id = id;
        this.speakerId = speakerId;
        this.tagId = tagId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(Long speakerId) {
        this.speakerId = speakerId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

}
