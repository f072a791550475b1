/*
 * Mutable record of one external identity for a user in an event: its source, display name, value,
 * key, provider and link. Every field is boxed and null until assigned, and the class stores
 * values without parsing them. url is not checked as a link, and nothing ties provider to source.
 */
package com.telrerix.eventsential.greendao;

/**
 * External identity (social network or community profile) shown on a directory profile of an
 * event.
 */
public class SocialExternalIdentity {

    private Long id;
    private String userId;
    private Long eventId;
    /**
     * source, name, value, key and provider are free strings with no allowed values in this class.
     */
    private String source;
    private String name;
    private String value;
    private String key;
    private String provider;
    private String url;

    public SocialExternalIdentity() {
    }

    public SocialExternalIdentity(Long id) {
        this.id = id;
    }

    /**
     * Seven String arguments follow the leading ids in a fixed order, so a misordered call
     * compiles and puts values in the wrong fields.
     */
    public SocialExternalIdentity(Long id, String userId, Long eventId, String source, String name, String value, String key, String provider, String url) {
        this.id = id;
        this.userId = userId;
        this.eventId = eventId;
        this.source = source;
        this.name = name;
        this.value = value;
        this.key = key;
        this.provider = provider;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stores the string as given, with no format check.
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
