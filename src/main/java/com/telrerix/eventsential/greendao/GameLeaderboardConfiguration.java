/*
 * Holds one event's leaderboard scoring settings as a plain value object. For each of six
 * activities there is an include flag paired with a points value: timeline likes, session
 * evaluations, business cards, session check-ins, exhibitor scans and exhibitor check-ins. It also
 * holds an end date and a title and text for each of sponsor, rules and prizes. Each getter
 * returns its field as stored and each setter replaces it, with no validation and no derived
 * values. Every field is a wrapper type, so any of them may be null until it is set.
 */
package com.telrerix.eventsential.greendao;

/**
 * Game leaderboard configuration for an event.
 */
public class GameLeaderboardConfiguration {

    /**
     * Ties this configuration to an event. The one-argument constructor fills only this field and
     * leaves every other field null.
     */
    private Long eventId;
    /**
     * The class does not link a flag to the points field that follows it, so a points value is
     * kept even while its flag is false or null.
     */
    private Boolean includeTimelineLike;
    /**
     * Any Integer is stored, including zero, negative values and null. Nothing here checks a range
     * or multiplies points by a count.
     */
    private Integer pointsPerTimelineLike;
    private Boolean includeSessionEvaluation;
    private Integer pointsPerSessionEvaluation;
    private Boolean includeBusinessCard;
    private Integer pointsPerBusinessCard;
    private Boolean includeSessionCheckin;
    private Integer pointsPerSessionCheckin;
    private Boolean includeExhibitorScan;
    private Integer pointsPerExhibitorScan;
    private Boolean includeExhibitorCheckin;
    private Integer pointsPerExhibitorCheckin;
    /**
     * The getter hands back this same mutable Date, so a caller that changes the returned object
     * also changes this configuration's end date.
     */
    private java.util.Date endDate;
    /**
     * Null and empty strings are both accepted for every title and text field.
     */
    private String sponsorTitle;
    private String sponsorImageUrl;
    private String rulesTitle;
    private String rulesText;
    private String prizesTitle;
    private String prizesText;

    /**
     * Every field starts null here. A caller that reads a flag into a primitive boolean must
     * handle null first, because unboxing null throws NullPointerException.
     */
    public GameLeaderboardConfiguration() {
    }

    public GameLeaderboardConfiguration(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * The arguments run eventId, then the six flag/points pairs, then endDate and the six strings.
     * The pair order is timeline like, session evaluation, business card, session check-in,
     * exhibitor scan, exhibitor check-in. Because Boolean and Integer alternate, shifting one pair
     * by a single argument fails to compile. Swapping two whole pairs or two of the strings does
     * compile, though, and silently stores values in the wrong fields.
     */
    public GameLeaderboardConfiguration(Long eventId, Boolean includeTimelineLike, Integer pointsPerTimelineLike,
                                        Boolean includeSessionEvaluation, Integer pointsPerSessionEvaluation,
                                        Boolean includeBusinessCard, Integer pointsPerBusinessCard,
                                        Boolean includeSessionCheckin, Integer pointsPerSessionCheckin,
                                        Boolean includeExhibitorScan, Integer pointsPerExhibitorScan,
                                        Boolean includeExhibitorCheckin, Integer pointsPerExhibitorCheckin,
                                        java.util.Date endDate,
                                        String sponsorTitle, String sponsorImageUrl,
                                        String rulesTitle, String rulesText,
                                        String prizesTitle, String prizesText) {
        this.eventId = eventId;
        this.includeTimelineLike = includeTimelineLike;
        this.pointsPerTimelineLike = pointsPerTimelineLike;
        this.includeSessionEvaluation = includeSessionEvaluation;
        this.pointsPerSessionEvaluation = pointsPerSessionEvaluation;
        this.includeBusinessCard = includeBusinessCard;
        this.pointsPerBusinessCard = pointsPerBusinessCard;
        this.includeSessionCheckin = includeSessionCheckin;
        this.pointsPerSessionCheckin = pointsPerSessionCheckin;
        this.includeExhibitorScan = includeExhibitorScan;
        this.pointsPerExhibitorScan = pointsPerExhibitorScan;
        this.includeExhibitorCheckin = includeExhibitorCheckin;
        this.pointsPerExhibitorCheckin = pointsPerExhibitorCheckin;
        this.endDate = endDate;
        this.sponsorTitle = sponsorTitle;
        this.sponsorImageUrl = sponsorImageUrl;
        this.rulesTitle = rulesTitle;
        this.rulesText = rulesText;
        this.prizesTitle = prizesTitle;
        this.prizesText = prizesText;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Boolean getIncludeTimelineLike() {
        return includeTimelineLike;
    }

    public void setIncludeTimelineLike(Boolean includeTimelineLike) {
        this.includeTimelineLike = includeTimelineLike;
    }

    public Integer getPointsPerTimelineLike() {
        return pointsPerTimelineLike;
    }

    public void setPointsPerTimelineLike(Integer pointsPerTimelineLike) {
        this.pointsPerTimelineLike = pointsPerTimelineLike;
    }

    public Boolean getIncludeSessionEvaluation() {
        return includeSessionEvaluation;
    }

    public void setIncludeSessionEvaluation(Boolean includeSessionEvaluation) {
        this.includeSessionEvaluation = includeSessionEvaluation;
    }

    public Integer getPointsPerSessionEvaluation() {
        return pointsPerSessionEvaluation;
    }

    public void setPointsPerSessionEvaluation(Integer pointsPerSessionEvaluation) {
        this.pointsPerSessionEvaluation = pointsPerSessionEvaluation;
    }

    public Boolean getIncludeBusinessCard() {
        return includeBusinessCard;
    }

    public void setIncludeBusinessCard(Boolean includeBusinessCard) {
        this.includeBusinessCard = includeBusinessCard;
    }

    public Integer getPointsPerBusinessCard() {
        return pointsPerBusinessCard;
    }

    public void setPointsPerBusinessCard(Integer pointsPerBusinessCard) {
        this.pointsPerBusinessCard = pointsPerBusinessCard;
    }

    public Boolean getIncludeSessionCheckin() {
        return includeSessionCheckin;
    }

    public void setIncludeSessionCheckin(Boolean includeSessionCheckin) {
        this.includeSessionCheckin = includeSessionCheckin;
    }

    public Integer getPointsPerSessionCheckin() {
        return pointsPerSessionCheckin;
    }

    public void setPointsPerSessionCheckin(Integer pointsPerSessionCheckin) {
        this.pointsPerSessionCheckin = pointsPerSessionCheckin;
    }

    /**
     * The exhibitor scan pair is declared and passed before the exhibitor check-in pair, which is
     * the reverse of the order in the user scores class.
     */
    public Boolean getIncludeExhibitorScan() {
        return includeExhibitorScan;
    }

    public void setIncludeExhibitorScan(Boolean includeExhibitorScan) {
        this.includeExhibitorScan = includeExhibitorScan;
    }

    public Integer getPointsPerExhibitorScan() {
        return pointsPerExhibitorScan;
    }

    public void setPointsPerExhibitorScan(Integer pointsPerExhibitorScan) {
        this.pointsPerExhibitorScan = pointsPerExhibitorScan;
    }

    public Boolean getIncludeExhibitorCheckin() {
        return includeExhibitorCheckin;
    }

    public void setIncludeExhibitorCheckin(Boolean includeExhibitorCheckin) {
        this.includeExhibitorCheckin = includeExhibitorCheckin;
    }

    public Integer getPointsPerExhibitorCheckin() {
        return pointsPerExhibitorCheckin;
    }

    public void setPointsPerExhibitorCheckin(Integer pointsPerExhibitorCheckin) {
        this.pointsPerExhibitorCheckin = pointsPerExhibitorCheckin;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    /**
     * Stores the given reference without copying it. Passing null clears the end date.
     */
    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public String getSponsorTitle() {
        return sponsorTitle;
    }

    public void setSponsorTitle(String sponsorTitle) {
        this.sponsorTitle = sponsorTitle;
    }

    public String getSponsorImageUrl() {
        return sponsorImageUrl;
    }

    public void setSponsorImageUrl(String sponsorImageUrl) {
        this.sponsorImageUrl = sponsorImageUrl;
    }

    public String getRulesTitle() {
        return rulesTitle;
    }

    public void setRulesTitle(String rulesTitle) {
        this.rulesTitle = rulesTitle;
    }

    public String getRulesText() {
        return rulesText;
    }

    public void setRulesText(String rulesText) {
        this.rulesText = rulesText;
    }

    public String getPrizesTitle() {
        return prizesTitle;
    }

    public void setPrizesTitle(String prizesTitle) {
        this.prizesTitle = prizesTitle;
    }

    public String getPrizesText() {
        return prizesText;
    }

    public void setPrizesText(String prizesText) {
        this.prizesText = prizesText;
    }
}
