/*
 * Pairs a text provider id with a help URL string, both nullable and stored unchecked.
 */
package com.telrerix.eventsential.greendao;

/**
 * Provider a user can link an external identity with.
 */
public class ExternalIdentityProvider {

    /**
     * The key here is a String, unlike the Long ids used by the other types.
     */
    private String id;
    private String helpUrl;

    public ExternalIdentityProvider() {
    }

    public ExternalIdentityProvider(String id) {
        this.id = id;
    }

    public ExternalIdentityProvider(String id, String helpUrl) {
        this.id = id;
        this.helpUrl = helpUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

}
