/*
 * Pairs an item id with its type name as two plain fields; itemId serves as the key, so the
 * one-argument constructor leaves itemType null until set.
 */
package com.telrerix.eventsential.greendao;

/**
 * The content type ("Session", "Speaker", "Exhibitor", ...) of an event item id.
 */
public class EventItemType {

    private Long itemId;
    /**
     * Free text, not checked against any fixed list here.
     */
    private String itemType;

    public EventItemType() {
    }

    public EventItemType(Long itemId) {
        this.itemId = itemId;
    }

    public EventItemType(Long itemId, String itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

}
