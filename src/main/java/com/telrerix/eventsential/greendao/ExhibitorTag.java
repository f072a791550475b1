/*
 * Links one exhibitor id to one tag id, with an optional row id of its own. All three are nullable
 * Longs; nothing prevents duplicate pairs.
 */
package com.telrerix.eventsential.greendao;

/**
 * Join row linking one exhibitor to one tag.
 */
public class ExhibitorTag {

    private Long id;
    private Long exhibitorId;
    private Long tagId;

    public ExhibitorTag() {
    }

    public ExhibitorTag(Long id) {
        this.id = id;
    }

    /**
     * Both ids are Long, so swapping exhibitorId and tagId compiles without error.
     */
    public ExhibitorTag(Long id, Long exhibitorId, Long tagId) {
        this.id = id;
        this.exhibitorId = exhibitorId;
        this.tagId = tagId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(Long exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

}
