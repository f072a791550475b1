/*
 * Plain data holder tying a nav menu item id to a tenant id and a sort order, with no session,
 * relation loading or DAO calls of its own.
 */
package com.telrerix.eventsential.greendao;

public class TenantNavMenuItemShortcut {

    private Long tenantNavMenuItemId;
    private Long tenantId;
    private Integer sortOrder;

    public TenantNavMenuItemShortcut() {
    }

    /**
     * Sets only tenantNavMenuItemId, so tenantId and sortOrder stay null. A null Integer sortOrder
     * must not be unboxed for sorting without a check.
     */
    public TenantNavMenuItemShortcut(Long tenantNavMenuItemId) {
        this.tenantNavMenuItemId = tenantNavMenuItemId;
    }

    public TenantNavMenuItemShortcut(Long tenantNavMenuItemId, Long tenantId, Integer sortOrder) {
        this.tenantNavMenuItemId = tenantNavMenuItemId;
        this.tenantId = tenantId;
        this.sortOrder = sortOrder;
    }

    public Long getTenantNavMenuItemId() {
        return tenantNavMenuItemId;
    }

    public void setTenantNavMenuItemId(Long tenantNavMenuItemId) {
        this.tenantNavMenuItemId = tenantNavMenuItemId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

}
