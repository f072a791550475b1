/*
 * Holds one navigation menu item as a greenDAO entity with two lazily loaded to-one links: the
 * owning Tenant via tenantId and its TenantNavMenuItemGroup via groupId. After __setDaoSession
 * attaches a session, each getter loads its target through that session's DAO the first time, or
 * whenever its foreign key no longer matches the cached key. Each setter stores the object, its id
 * and the key together. delete, update and refresh forward to the entity's own
 * TenantNavMenuItemDao and throw DaoException while detached. orgItemId has no resolving getter
 * here.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.TenantDao;
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao;
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemGroupDao;

import org.greenrobot.greendao.DaoException;

public class TenantNavMenuItem {

    private Long id;
    private Long tenantId;
    private String name;
    private String icon;
    private String href;
    private String content;
    private Long groupId;
    private Long orgItemId;
    private String itemType;
    private Integer sortOrder;
    private Boolean isEntry;
    private String visibility;
    private String accessRequirements;
    private String listDefinitionId;
    private Boolean isGateway;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TenantNavMenuItemDao myDao;

    private Tenant tenant;
    /**
     * Each relation has its own cached object and resolved key, so loading or setting the tenant
     * never touches the group cache and vice versa. Both keys are transient and come back null
     * after Java deserialization.
     */
    private transient Long tenant__resolvedKey;

    private TenantNavMenuItemGroup group;
    private transient Long group__resolvedKey;

    public TenantNavMenuItem() {
    }

    public TenantNavMenuItem(Long id) {
        this.id = id;
    }

    public TenantNavMenuItem(Long id, Long tenantId, String name, String icon, String href, String content, Long groupId, Long orgItemId, String itemType, Integer sortOrder, Boolean isEntry, String visibility, String accessRequirements, String listDefinitionId, Boolean isGateway) {
        this.id = id;
        this.tenantId = tenantId;
        this.name = name;
        this.icon = icon;
        this.href = href;
        this.content = content;
        this.groupId = groupId;
        this.orgItemId = orgItemId;
        this.itemType = itemType;
        this.sortOrder = sortOrder;
        this.isEntry = isEntry;
        this.visibility = visibility;
        this.accessRequirements = accessRequirements;
        this.listDefinitionId = listDefinitionId;
        this.isGateway = isGateway;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity: myDao becomes null, and from then on delete, update, refresh
        // and any relation load that needs the DAO throw.
        myDao = daoSession != null ? daoSession.getTenantNavMenuItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        // Leaves the cached group in place; getGroup compares groupId with group__resolvedKey and
        // reloads on a mismatch.
        this.groupId = groupId;
    }

    public Long getOrgItemId() {
        return orgItemId;
    }

    public void setOrgItemId(Long orgItemId) {
        this.orgItemId = orgItemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean getIsEntry() {
        return isEntry;
    }

    public void setIsEntry(Boolean isEntry) {
        this.isEntry = isEntry;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getAccessRequirements() {
        return accessRequirements;
    }

    public void setAccessRequirements(String accessRequirements) {
        this.accessRequirements = accessRequirements;
    }

    public String getListDefinitionId() {
        return listDefinitionId;
    }

    public void setListDefinitionId(String listDefinitionId) {
        this.listDefinitionId = listDefinitionId;
    }

    public Boolean getIsGateway() {
        return isGateway;
    }

    public void setIsGateway(Boolean isGateway) {
        this.isGateway = isGateway;
    }

    /** To-one relationship, resolved on first access. */
    public Tenant getTenant() {
        Long __key = this.tenantId;
        // Reload when nothing is cached or tenantId has moved on. A null tenantId keeps the
        // resolved key null, so each call reaches the DAO again.
        if (tenant__resolvedKey == null || !tenant__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TenantDao targetDao = daoSession.getTenantDao();
            Tenant tenantNew = targetDao.load(__key);
            synchronized (this) {
                tenant = tenantNew;
                tenant__resolvedKey = __key;
            }
        }
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        synchronized (this) {
            this.tenant = tenant;
            tenantId = tenant == null ? null : tenant.getId();
            tenant__resolvedKey = tenantId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TenantNavMenuItemGroup getGroup() {
        Long __key = this.groupId;
        // Same check for the group. For example, group__resolvedKey 3 with groupId now 5 loads
        // group 5 and records 5 as resolved.
        if (group__resolvedKey == null || !group__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TenantNavMenuItemGroupDao targetDao = daoSession.getTenantNavMenuItemGroupDao();
            // Loading happens outside the lock and only the paired assignment of object and key is
            // synchronized. A concurrent load may overwrite another, but the two fields always
            // match.
            TenantNavMenuItemGroup groupNew = targetDao.load(__key);
            synchronized (this) {
                group = groupNew;
                group__resolvedKey = __key;
            }
        }
        return group;
    }

    public void setGroup(TenantNavMenuItemGroup group) {
        synchronized (this) {
            this.group = group;
            // A null group clears groupId and the resolved key, so a later getGroup goes back to
            // the DAO instead of trusting the null cache.
            groupId = group == null ? null : group.getId();
            group__resolvedKey = groupId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Only __setDaoSession sets myDao, so an entity built with one of the constructors stays
        // detached until a session is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
