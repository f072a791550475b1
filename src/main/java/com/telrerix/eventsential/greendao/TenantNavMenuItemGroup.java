/*
 * Holds one navigation menu group as a greenDAO entity whose only relation is a lazily loaded
 * owning Tenant. Once __setDaoSession supplies a session, getTenant loads the Tenant through that
 * session's TenantDao when no key is cached or tenantId has changed. setTenant writes object, id
 * and key together so the cache stays valid. delete, update and refresh forward to the entity's
 * TenantNavMenuItemGroupDao and throw DaoException while detached.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.TenantDao;
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemGroupDao;

import org.greenrobot.greendao.DaoException;

public class TenantNavMenuItemGroup {

    private Long id;
    private Long tenantId;
    private String name;
    private String groupColor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TenantNavMenuItemGroupDao myDao;

    private Tenant tenant;
    /**
     * Transient, so it is null after Java deserialization, which makes the next getTenant reload
     * even though the non-transient tenant field survives.
     */
    private transient Long tenant__resolvedKey;

    public TenantNavMenuItemGroup() {
    }

    public TenantNavMenuItemGroup(Long id) {
        this.id = id;
    }

    public TenantNavMenuItemGroup(Long id, Long tenantId, String name, String groupColor) {
        this.id = id;
        this.tenantId = tenantId;
        this.name = name;
        this.groupColor = groupColor;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTenantNavMenuItemGroupDao() : null;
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

    public String getGroupColor() {
        return groupColor;
    }

    public void setGroupColor(String groupColor) {
        this.groupColor = groupColor;
    }

    /** To-one relationship, resolved on first access. */
    public Tenant getTenant() {
        Long __key = this.tenantId;
        // For example, after setTenant with a Tenant of id 4 the key is 4 and no load happens. A
        // later setTenantId(8) makes the keys differ, so key 8 is loaded.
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
            // A null tenant clears tenantId as well, so the foreign key and the cache never point
            // at different tenants.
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
        // Detached means myDao was never set by __setDaoSession, either because it was never
        // called or because it was called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
