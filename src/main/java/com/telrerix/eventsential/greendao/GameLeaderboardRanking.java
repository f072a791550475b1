/*
 * Carries one row of an event's game leaderboard: who the player is, their display details, a
 * score and a rank. The values are held exactly as given; rank is not derived from score, so a
 * maintainer who changes one must keep the other consistent. Every field is boxed and may be null.
 */
package com.telrerix.eventsential.greendao;

/**
 * One entry of an event's game leaderboard.
 */
public class GameLeaderboardRanking {

    private Long id;
    private Long eventId;
    /**
     * Held alongside eventId without any check that the two agree.
     */
    private Long tenantId;
    /**
     * The user id is a String while the row, event and tenant ids are Longs.
     */
    private String userId;
    private String givenName;
    private String familyName;
    private String title;
    private String organization;
    private String pictureUrl;
    /**
     * Stored as given; no hashing happens in this class.
     */
    private String emailHash;
    /**
     * Boxed Boolean, so null is a third state distinct from false; unboxing a null into a boolean
     * throws NullPointerException.
     */
    private Boolean messagingOption;
    /**
     * Score and rank are independent fields; a score of 120 with a rank of 3 is kept as is, even
     * if another row has a higher score and a worse rank.
     */
    private Integer score;
    private Integer rank;

    public GameLeaderboardRanking() {
    }

    public GameLeaderboardRanking(Long id) {
        this.id = id;
    }

    /**
     * Thirteen positional arguments in field order; the seven adjacent Strings can be swapped
     * without a compile error.
     */
    public GameLeaderboardRanking(Long id, Long eventId, Long tenantId, String userId, String givenName, String familyName, String title, String organization, String pictureUrl, String emailHash, Boolean messagingOption, Integer score, Integer rank) {
        this.id = id;
        this.eventId = eventId;
        this.tenantId = tenantId;
        this.userId = userId;
        this.givenName = givenName;
        this.familyName = familyName;
        this.title = title;
        this.organization = organization;
        this.pictureUrl = pictureUrl;
        this.emailHash = emailHash;
        this.messagingOption = messagingOption;
        this.score = score;
        this.rank = rank;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getEmailHash() {
        return emailHash;
    }

    public void setEmailHash(String emailHash) {
        this.emailHash = emailHash;
    }

    public Boolean getMessagingOption() {
        return messagingOption;
    }

    public void setMessagingOption(Boolean messagingOption) {
        this.messagingOption = messagingOption;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Returns the boxed value, which is null when rank was never set, and assigning that to an int
     * throws.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

}
