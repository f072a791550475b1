/*
 * Plain data holder linking one custom list item id to one tenant tag id, with no session or lazy
 * loading of its own; TenantTag loads lists of these through its DAO query on its own id.
 */
package com.telrerix.eventsential.greendao;

public class TenantCustomListItemTag {

    private Long id;
    private Long customListItemId;
    private Long tenantTagId;

    public TenantCustomListItemTag() {
    }

    /**
     * Sets only id; the two link ids stay null until set.
     */
    public TenantCustomListItemTag(Long id) {
        this.id = id;
    }

    public TenantCustomListItemTag(Long id, Long customListItemId, Long tenantTagId) {
        this.id = id;
        this.customListItemId = customListItemId;
        this.tenantTagId = tenantTagId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomListItemId() {
        return customListItemId;
    }

    public void setCustomListItemId(Long customListItemId) {
        this.customListItemId = customListItemId;
    }

    public Long getTenantTagId() {
        return tenantTagId;
    }

    public void setTenantTagId(Long tenantTagId) {
        this.tenantTagId = tenantTagId;
    }

}
