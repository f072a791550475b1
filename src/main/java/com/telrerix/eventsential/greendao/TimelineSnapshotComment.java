/*
 * Holds one comment as captured in a stored timeline snapshot, in plain mutable fields. It points
 * at its snapshot by a Long row id, but at the post, the comment itself and its author by String
 * ids, so the two kinds of id must not be mixed up.
 */
package com.telrerix.eventsential.greendao;

/**
 * Copy of a timeline comment held in one timeline snapshot.
 */
public class TimelineSnapshotComment {

    private Long id;
    /**
     * Long id of the owning snapshot row, distinct from the String snapshotPostId that names the
     * post.
     */
    private Long snapshotId;
    private String snapshotPostId;
    private String commentId;
    private String userId;
    private String content;
    /**
     * Passed by reference like any Date field here; changing the object after setting it changes
     * the stored time.
     */
    private java.util.Date postedOn;
    /**
     * Both flags are nullable Booleans; null is neither true nor false and must be handled before
     * unboxing.
     */
    private Boolean isRemoved;
    private Boolean hasBeenReportedByUser;

    public TimelineSnapshotComment() {
    }

    public TimelineSnapshotComment(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order with four Strings in a row; swapping any of those still
     * compiles and files the values in the wrong fields.
     */
    public TimelineSnapshotComment(Long id, Long snapshotId, String snapshotPostId, String commentId, String userId, String content, java.util.Date postedOn, Boolean isRemoved, Boolean hasBeenReportedByUser) {
        this.id = id;
        this.snapshotId = snapshotId;
        this.snapshotPostId = snapshotPostId;
        this.commentId = commentId;
        this.userId = userId;
        this.content = content;
        this.postedOn = postedOn;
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

    public String getSnapshotPostId() {
        return snapshotPostId;
    }

    public void setSnapshotPostId(String snapshotPostId) {
        this.snapshotPostId = snapshotPostId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public java.util.Date getPostedOn() {
        return postedOn;
    }

    public void setPostedOn(java.util.Date postedOn) {
        this.postedOn = postedOn;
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
