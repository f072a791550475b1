/*
 * Carries one user's leaderboard results for an event as a plain value object. It holds a count
 * and a score for each of six activities, plus a total score, a rank and an active flag. Getters
 * return fields as stored and setters overwrite them. No field is computed from another, so
 * totalScore and rank hold only what was last passed in. All fields are wrapper types and may be
 * null.
 */
package com.telrerix.eventsential.greendao;

/**
 * User scores for game leaderboard.
 */
public class GameLeaderboardUserScores {

    /**
     * The one-argument constructor sets only this key and leaves every count, score, total, rank
     * and flag null.
     */
    private Long eventId;
    /**
     * Count and score are separate fields. Setting timelineLikeCount to 4 leaves timelineLikeScore
     * untouched even if the configuration awards 5 points each, so a caller that wants a score of
     * 20 must set it explicitly.
     */
    private Integer timelineLikeCount;
    private Integer timelineLikeScore;
    private Integer sessionEvaluationCount;
    private Integer sessionEvaluationScore;
    private Integer businessCardCount;
    private Integer businessCardScore;
    private Integer sessionCheckinCount;
    private Integer sessionCheckinScore;
    /**
     * The exhibitor check-in fields come before the exhibitor scan fields, both here and in the
     * full constructor, which is the reverse of the order in the configuration class.
     */
    private Integer exhibitorCheckinCount;
    private Integer exhibitorCheckinScore;
    private Integer exhibitorScanCount;
    private Integer exhibitorScanScore;
    /**
     * Not recalculated here. If the component scores are 10, 15 and 0 and totalScore was set to
     * 20, it stays 20 until setTotalScore is called.
     */
    private Integer totalScore;
    /**
     * Stored as given. The class neither computes the rank nor checks that ranks across users are
     * unique or contiguous.
     */
    private Integer rank;
    private Boolean isActive;

    public GameLeaderboardUserScores() {
    }

    public GameLeaderboardUserScores(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * After eventId come fourteen Integer arguments in a row, so the compiler cannot catch two of
     * them passed in the wrong order. The order is count then score for timeline like, session
     * evaluation, business card, session check-in, exhibitor check-in and exhibitor scan, followed
     * by totalScore and rank.
     */
    public GameLeaderboardUserScores(Long eventId, Integer timelineLikeCount, Integer timelineLikeScore,
                                      Integer sessionEvaluationCount, Integer sessionEvaluationScore,
                                      Integer businessCardCount, Integer businessCardScore,
                                      Integer sessionCheckinCount, Integer sessionCheckinScore,
                                      Integer exhibitorCheckinCount, Integer exhibitorCheckinScore,
                                      Integer exhibitorScanCount, Integer exhibitorScanScore,
                                      Integer totalScore, Integer rank, Boolean isActive) {
        this.eventId = eventId;
        this.timelineLikeCount = timelineLikeCount;
        this.timelineLikeScore = timelineLikeScore;
        this.sessionEvaluationCount = sessionEvaluationCount;
        this.sessionEvaluationScore = sessionEvaluationScore;
        this.businessCardCount = businessCardCount;
        this.businessCardScore = businessCardScore;
        this.sessionCheckinCount = sessionCheckinCount;
        this.sessionCheckinScore = sessionCheckinScore;
        this.exhibitorCheckinCount = exhibitorCheckinCount;
        this.exhibitorCheckinScore = exhibitorCheckinScore;
        this.exhibitorScanCount = exhibitorScanCount;
        this.exhibitorScanScore = exhibitorScanScore;
        this.totalScore = totalScore;
        this.rank = rank;
        this.isActive = isActive;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Integer getTimelineLikeCount() {
        return timelineLikeCount;
    }

    public void setTimelineLikeCount(Integer timelineLikeCount) {
        this.timelineLikeCount = timelineLikeCount;
    }

    public Integer getTimelineLikeScore() {
        return timelineLikeScore;
    }

    public void setTimelineLikeScore(Integer timelineLikeScore) {
        this.timelineLikeScore = timelineLikeScore;
    }

    public Integer getSessionEvaluationCount() {
        return sessionEvaluationCount;
    }

    public void setSessionEvaluationCount(Integer sessionEvaluationCount) {
        this.sessionEvaluationCount = sessionEvaluationCount;
    }

    public Integer getSessionEvaluationScore() {
        return sessionEvaluationScore;
    }

    public void setSessionEvaluationScore(Integer sessionEvaluationScore) {
        this.sessionEvaluationScore = sessionEvaluationScore;
    }

    public Integer getBusinessCardCount() {
        return businessCardCount;
    }

    public void setBusinessCardCount(Integer businessCardCount) {
        this.businessCardCount = businessCardCount;
    }

    public Integer getBusinessCardScore() {
        return businessCardScore;
    }

    public void setBusinessCardScore(Integer businessCardScore) {
        this.businessCardScore = businessCardScore;
    }

    public Integer getSessionCheckinCount() {
        return sessionCheckinCount;
    }

    public void setSessionCheckinCount(Integer sessionCheckinCount) {
        this.sessionCheckinCount = sessionCheckinCount;
    }

    public Integer getSessionCheckinScore() {
        return sessionCheckinScore;
    }

    public void setSessionCheckinScore(Integer sessionCheckinScore) {
        this.sessionCheckinScore = sessionCheckinScore;
    }

    public Integer getExhibitorCheckinCount() {
        return exhibitorCheckinCount;
    }

    public void setExhibitorCheckinCount(Integer exhibitorCheckinCount) {
        this.exhibitorCheckinCount = exhibitorCheckinCount;
    }

    public Integer getExhibitorCheckinScore() {
        return exhibitorCheckinScore;
    }

    public void setExhibitorCheckinScore(Integer exhibitorCheckinScore) {
        this.exhibitorCheckinScore = exhibitorCheckinScore;
    }

    public Integer getExhibitorScanCount() {
        return exhibitorScanCount;
    }

    public void setExhibitorScanCount(Integer exhibitorScanCount) {
        this.exhibitorScanCount = exhibitorScanCount;
    }

    public Integer getExhibitorScanScore() {
        return exhibitorScanScore;
    }

    public void setExhibitorScanScore(Integer exhibitorScanScore) {
        this.exhibitorScanScore = exhibitorScanScore;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /**
     * Returns the wrapper as stored. A null value unboxed into a primitive boolean throws
     * NullPointerException.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
