/*
 * Holds one pairing of a speaker id with an exhibitor id and an optional sort position; it only
 * stores values and never reaches the database itself.
 */
package com.telrerix.eventsential.greendao;

public class SpeakerExhibitor {

    private Long id;
    private Long speakerId;
    private Long exhibitorId;
    /**
     * Boxed Integer, so null stands for no position; sorting or arithmetic on it needs a null
     * check first.
     */
    private Integer sortOrder;

    public SpeakerExhibitor() {
    }

    /**
     * Leaves speakerId, exhibitorId and sortOrder null.
     */
    public SpeakerExhibitor(Long id) {
        this.id = id;
    }

    /**
     * Stores all four values exactly as passed, with no validation.
     */
    public SpeakerExhibitor(Long id, Long speakerId, Long exhibitorId, Integer sortOrder) {
        this.id = id;
        this.speakerId = speakerId;
        this.exhibitorId = exhibitorId;
        this.sortOrder = sortOrder;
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

    public Long getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(Long exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

}
