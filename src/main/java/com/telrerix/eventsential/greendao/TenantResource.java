/*
 * Holds one tenant resource as a greenDAO entity: plain text, flag and date values plus a lazily
 * loaded owning Tenant. __setDaoSession attaches the session that getTenant uses to load the
 * Tenant by tenantId. delete, update and refresh use the same session through the entity's
 * TenantResourceDao, and without it they throw DaoException. getTenant caches the loaded object
 * with the key it was loaded for and reloads only when tenantId stops matching that key. setTenant
 * updates object, id and key in one locked step.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.TenantDao;
import com.telrerix.eventsential.greendao.dao.TenantResourceDao;

import org.greenrobot.greendao.DaoException;

public class TenantResource {

    private Long id;
    private Long tenantId;
    private String name;
    private String associatedAssetUrl;
    private String aboutContent;
    private String custom1;
    private String custom2;
    private Boolean isActive;
    private java.util.Date createdOn;
    private java.util.Date updatedOn;
    private String version;
    private String relatedItemIds;
    private Boolean isGateway;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TenantResourceDao myDao;

    private Tenant tenant;
    /**
     * Key the cached tenant belongs to. It is transient, so it comes back null after Java
     * deserialization and forces a reload on the next getTenant.
     */
    private transient Long tenant__resolvedKey;

    public TenantResource() {
    }

    public TenantResource(Long id) {
        this.id = id;
    }

    public TenantResource(Long id, Long tenantId, String name, String associatedAssetUrl, String aboutContent, String custom1, String custom2, Boolean isActive, java.util.Date createdOn, java.util.Date updatedOn, String version, String relatedItemIds, Boolean isGateway) {
        this.id = id;
        this.tenantId = tenantId;
        this.name = name;
        this.associatedAssetUrl = associatedAssetUrl;
        this.aboutContent = aboutContent;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.isActive = isActive;
        this.createdOn = createdOn;
        this.updatedOn = updatedOn;
        this.version = version;
        this.relatedItemIds = relatedItemIds;
        this.isGateway = isGateway;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, after which delete, update, refresh and any tenant reload
        // throw.
        myDao = daoSession != null ? daoSession.getTenantResourceDao() : null;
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
        // Does not touch the cached tenant; the mismatch with tenant__resolvedKey is what makes
        // getTenant reload.
        this.tenantId = tenantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssociatedAssetUrl() {
        return associatedAssetUrl;
    }

    public void setAssociatedAssetUrl(String associatedAssetUrl) {
        this.associatedAssetUrl = associatedAssetUrl;
    }

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public java.util.Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(java.util.Date createdOn) {
        this.createdOn = createdOn;
    }

    public java.util.Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(java.util.Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRelatedItemIds() {
        return relatedItemIds;
    }

    public void setRelatedItemIds(String relatedItemIds) {
        this.relatedItemIds = relatedItemIds;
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
        // For example, a cached key of 2 with tenantId 2 returns the cache, while tenantId changed
        // to 6 loads key 6. A null tenantId never matches, so each call reaches the DAO.
        if (tenant__resolvedKey == null || !tenant__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TenantDao targetDao = daoSession.getTenantDao();
            Tenant tenantNew = targetDao.load(__key);
            // Object and key are assigned together under the lock so a reader never sees one
            // updated without the other; the load itself is not locked.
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
            // Copying the id from the object keeps tenantId in step with the cache. A Tenant whose
            // id is still null leaves the key null, so the next getTenant loads again.
            tenantId = tenant == null ? null : tenant.getId();
            tenant__resolvedKey = tenantId;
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
        // myDao comes only from __setDaoSession, so every freshly constructed entity is detached
        // until a session is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
