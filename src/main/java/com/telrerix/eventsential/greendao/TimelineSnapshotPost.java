/*
 * Holds a post record tied to a snapshot: a Long key, a Long snapshot reference and a String post
 * id, followed by the same fourteen fields that TimelinePost keeps from userId on, in the same
 * order and with the same types. Every field is nullable, unchecked and independent, and no value
 * is derived from another. It holds no DAO session, so nothing is loaded or saved from here.
 * Equality is by identity, since equals is not overridden.
 */
package com.telrerix.eventsential.greendao;

public class TimelineSnapshotPost {

    /**
     * This Long key is separate from postId, and nothing here stops two rows from carrying the
     * same postId under different snapshotId values.
     */
    private Long id;
    private Long snapshotId;
    private String postId;
    private String userId;
    private String content;
    private String photoUrl;
    private Long eventItemId;
    private String eventItemType;
    private String eventItemName;
    private java.util.Date postedOn;
    /**
     * timestamp is not computed from postedOn, and latestContentOn is not computed from either;
     * each keeps whatever value was last set.
     */
    private Long timestamp;
    private java.util.Date latestContentOn;
    private Integer commentsCount;
    /**
     * A null count throws NullPointerException when unboxed in arithmetic such as
     * getCommentsCount() + getLikesCount().
     */
    private Integer likesCount;
    private Boolean likedByUser;
    private Boolean isRemoved;
    private Boolean hasBeenReportedByUser;

    public TimelineSnapshotPost() {
    }

    public TimelineSnapshotPost(Long id) {
        this.id = id;
    }

    /**
     * Seventeen parameters are assigned in order. After snapshotId come four consecutive Strings,
     * postId through photoUrl, and later runs of the same type, so a shifted argument compiles and
     * lands in the wrong field.
     */
    public TimelineSnapshotPost(Long id, Long snapshotId, String postId, String userId, String content, String photoUrl, Long eventItemId, String eventItemType, String eventItemName, java.util.Date postedOn, Long timestamp, java.util.Date latestContentOn, Integer commentsCount, Integer likesCount, Boolean likedByUser, Boolean isRemoved, Boolean hasBeenReportedByUser) {
        this.id = id;
        this.snapshotId = snapshotId;
        this.postId = postId;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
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
     * The Date is kept by reference, so the caller's later edits to that object show up here.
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

    public Boolean getLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(Boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public Boolean getIsRemoved() {
        return isRemoved;
    }

    /**
     * Null, true and false are three distinct states; Boolean.TRUE.equals folds null into false
     * when a plain yes-or-no check is needed.
     */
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
