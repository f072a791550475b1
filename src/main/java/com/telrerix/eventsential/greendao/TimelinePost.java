/*
 * Holds one post's state as nullable wrapper fields: author and event references, text, photo
 * location, posting times, and per-post counters and flags. No field is derived from another and
 * nothing is validated. It holds no DAO session, so saving or reloading happens outside it.
 * Without equals or hashCode overrides, instances compare by identity even when their ids match.
 */
package com.telrerix.eventsential.greendao;

public class TimelinePost {

    /**
     * The key is a String, unlike the Long keys of TimelineLike and TimelineSnapshot, so it must
     * be compared with equals rather than ==.
     */
    private String id;
    private Long eventId;
    private String userId;
    private String content;
    private String photoUrl;
    private Long eventItemId;
    private String eventItemType;
    private String eventItemName;
    private java.util.Date postedOn;
    /**
     * Independent of postedOn, so setting either one leaves the other untouched; code that reads
     * both must keep them in step itself.
     */
    private Long timestamp;
    private java.util.Date latestContentOn;
    private Integer commentsCount;
    /**
     * Counters are Integer, so getLikesCount() + 1 throws NullPointerException when the count was
     * never set, as after the id-only constructor.
     */
    private Integer likesCount;
    private Boolean likedByUser;
    private Boolean isRemoved;
    private Boolean hasBeenReportedByUser;

    public TimelinePost() {
    }

    public TimelinePost(String id) {
        this.id = id;
    }

    /**
     * All sixteen fields are assigned in parameter order. Adjacent pairs of the same type, such as
     * content and photoUrl, eventItemType and eventItemName, or commentsCount and likesCount,
     * still compile when swapped, and the three trailing Booleans are easy to misplace.
     */
    public TimelinePost(String id, Long eventId, String userId, String content, String photoUrl, Long eventItemId, String eventItemType, String eventItemName, java.util.Date postedOn, Long timestamp, java.util.Date latestContentOn, Integer commentsCount, Integer likesCount, Boolean likedByUser, Boolean isRemoved, Boolean hasBeenReportedByUser) {
        this.id = id;
        this.eventId = eventId;
        this.userId = userId;
        this.content = content;
        this.photoUrl = photoUrl;
        this.eventItemId = eventItemId;
        this.eventItemType = eventItemType;
        this.eventItemName = eventItemName;
        this.postedOn = postedOn;
        this.timestamp = timestamp;
        this.latestContentOn = latestContentOn;
        this.commentsCount = commentsCount;
        this.likesCount = likesCount;
        this.likedByUser = likedByUser;
        this.isRemoved = isRemoved;
        this.hasBeenReportedByUser = hasBeenReportedByUser;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Long getEventItemId() {
        return eventItemId;
    }

    public void setEventItemId(Long eventItemId) {
        this.eventItemId = eventItemId;
    }

    public String getEventItemType() {
        return eventItemType;
    }

    public void setEventItemType(String eventItemType) {
        this.eventItemType = eventItemType;
    }

    public String getEventItemName() {
        return eventItemName;
    }

    public void setEventItemName(String eventItemName) {
        this.eventItemName = eventItemName;
    }

    public java.util.Date getPostedOn() {
        return postedOn;
    }

    /**
     * Both Date setters keep the caller's object, so mutating it afterwards also changes this
     * post's value.
     */
    public void setPostedOn(java.util.Date postedOn) {
        this.postedOn = postedOn;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public java.util.Date getLatestContentOn() {
        return latestContentOn;
    }

    public void setLatestContentOn(java.util.Date latestContentOn) {
        this.latestContentOn = latestContentOn;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    /**
     * Boolean.TRUE.equals(getLikedByUser()) reads a null flag as false without unboxing it.
     */
    public Boolean getLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(Boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public Boolean getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(Boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public Boolean getHasBeenReportedByUser() {
        return hasBeenReportedByUser;
    }

    public void setHasBeenReportedByUser(Boolean hasBeenReportedByUser) {
        this.hasBeenReportedByUser = hasBeenReportedByUser;
    }

}
