/*
 * Plain mutable bean recording that one user, by string id, liked one event item, given by its
 * numeric id and a string type. Getters and setters only store and return the fields.
 */
package com.telrerix.eventsential.greendao;

public class EventItemLike {

    private Long id;
    private Long eventItemId;
    private String userId;
    private String eventItemType;

    public EventItemLike() {
    }

    public EventItemLike(Long id) {
        this.id = id;
    }

    /**
     * Takes the item id before the user id; both neighbours differ in type, so a swapped pair
     * fails to compile.
     */
    public EventItemLike(Long id, Long eventItemId, String userId, String eventItemType) {
        this.id = id;
        this.eventItemId = eventItemId;
        this.userId = userId;
        this.eventItemType = eventItemType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventItemId() {
        return eventItemId;
    }

    public void setEventItemId(Long eventItemId) {
        this.eventItemId = eventItemId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEventItemType() {
        return eventItemType;
    }

    public void setEventItemType(String eventItemType) {
        this.eventItemType = eventItemType;
    }

}
