package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.TenantTagGroupDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity holding a tenant's tag group; it can load its TenantTag list lazily once attached to a
 * DaoSession.
 */
public class TenantTagGroup {

    private Long id;
    private Long tenantId;
    private String itemType;
    private String name;
    private String role;
    private Long sortOrder;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TenantTagGroupDao myDao;

    /**
     * Null until first getTags() call and again after resetTags(); holds the cached query result.
     */
    private List<TenantTag> tags;

    public TenantTagGroup() {
    }

    public TenantTagGroup(Long id) {
        this.id = id;
    }

    public TenantTagGroup(Long id, Long tenantId, String itemType, String name, String role, Long sortOrder) {
        this.id = id;
        this.tenantId = tenantId;
        this.itemType = itemType;
        this.name = name;
        this.role = role;
        this.sortOrder = sortOrder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, so later delete, update, refresh or getTags calls
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getTenantTagGroupDao() : null;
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

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity. */
    public List<TenantTag> getTags() {
        // The query runs outside the lock, so two threads may both query; only the first result is
        // kept.
        if (tags == null) {
            // Throws DaoException when no DaoSession is set, before daoSession is dereferenced.
            __throwIfDetached();
            // Loads tags by this group's id; if id is still null the query has no key to match on.
            List<TenantTag> tagsNew = daoSession.getTenantTagDao()._queryTenantTagGroup_Tags(id);
            synchronized (this) {
                // Checked again under the lock so a list stored by another thread is not replaced.
                if(tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTags() {
        // Synchronized with the assignment in getTags(), so a reset is not lost to a concurrent
        // load.
        tags = null;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        __throwIfDetached();
        // Removes this row by key; the cached tags list is left as it is.
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Guards every active-entity call; myDao is non-null only after __setDaoSession with a
     * session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
