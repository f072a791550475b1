/*
 * Holds one identity record as seven nullable Strings set through constructors or setters, with no
 * validation, equality override or persistence methods.
 */
package com.telrerix.eventsential.greendao;

/**
 * toString is not overridden, so logging an instance prints the class name and hash code rather
 * than any field values.
 */
public class UserExternalIdentity {

    private String id;
    private String name;
    private String auth;
    private String provider;
    private String externalName;
    private String externalKey;
    private String profileUrl;

    public UserExternalIdentity() {
    }

    public UserExternalIdentity(String id) {
        this.id = id;
    }

    /**
     * All seven parameters are Strings, so arguments given in the wrong order compile and land in
     * the wrong fields.
     */
    public UserExternalIdentity(String id, String name, String auth, String provider, String externalName, String externalKey, String profileUrl) {
        this.id = id;
        this.name = name;
        this.auth = auth;
        this.provider = provider;
        this.externalName = externalName;
        this.externalKey = externalKey;
        this.profileUrl = profileUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuth() {
        return auth;
    }

    /**
     * The value is stored and returned exactly as given, with no trimming, encoding or null check.
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getExternalName() {
        return externalName;
    }

    public void setExternalName(String externalName) {
        this.externalName = externalName;
    }

    public String getExternalKey() {
        return externalKey;
    }

    public void setExternalKey(String externalKey) {
        this.externalKey = externalKey;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

}
