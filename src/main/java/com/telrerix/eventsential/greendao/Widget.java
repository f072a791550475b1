/*
 * Holds a home screen widget's Long id, its type as a free String and the tenant it shows. All
 * three can be null and are set through plain accessors.
 */
package com.telrerix.eventsential.greendao;

/**
 * Home screen widget, keyed by its app widget id, and the organization it shows.
 */
public class Widget {

    private Long id;
    /**
     * Free text; this class checks it against no set of allowed values.
     */
    private String type;
    private Long tenantId;

    public Widget() {
    }

    public Widget(Long id) {
        this.id = id;
    }

    public Widget(Long id, String type, Long tenantId) {
        this.id = id;
        this.type = type;
        this.tenantId = tenantId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

}
