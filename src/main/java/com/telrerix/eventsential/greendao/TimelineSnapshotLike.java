/*
 * Records a Long snapshot reference, a String post id and a String user id under a Long key, with
 * no checks, equality override or persistence methods.
 */
package com.telrerix.eventsential.greendao;

public class TimelineSnapshotLike {

    private Long id;
    private Long snapshotId;
    /**
     * This reference is a String, which matches TimelineSnapshotPost's String postId rather than
     * its Long id.
     */
    private String snapshotPostId;
    private String userId;

    public TimelineSnapshotLike() {
    }

    public TimelineSnapshotLike(Long id) {
        this.id = id;
    }

    /**
     * snapshotPostId and userId are adjacent Strings, so swapping them still compiles.
     */
    public TimelineSnapshotLike(Long id, Long snapshotId, String snapshotPostId, String userId) {
        this.id = id;
        this.snapshotId = snapshotId;
        this.snapshotPostId = snapshotPostId;
        this.userId = userId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
