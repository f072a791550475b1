/*
 * Holds one alert row as a greenDAO entity and, once a DaoSession is attached through
 * __setDaoSession, loads its owning Tenant lazily and deletes, updates or refreshes itself through
 * its own TenantAlertDao. Plain getters and setters carry the column values. getTenant and
 * setTenant keep the cached Tenant, tenantId and the resolved key in step. A session must be
 * attached before getTenant can load anything and before delete, update or refresh, which
 * otherwise throw DaoException.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.TenantAlertDao;
import com.telrerix.eventsential.greendao.dao.TenantDao;

import org.greenrobot.greendao.DaoException;

public class TenantAlert {

    private Long id;
    private Long tenantId;
    private java.lang.String title;
    private java.util.Date datestamp;
    private String text;
    private Boolean isUrgent;
    private Boolean seen;
    private Boolean isActive;
    private Long timestamp;
    private String version;
    private String accessRequirements;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TenantAlertDao myDao;

    private Tenant tenant;
    /**
     * Key the cached tenant was last loaded or set for; getTenant compares it with tenantId to
     * decide whether the cache is stale. Being transient, it is null after Java deserialization,
     * which forces a reload on the next getTenant.
     */
    private transient Long tenant__resolvedKey;

    public TenantAlert() {
    }

    public TenantAlert(Long id) {
        this.id = id;
    }

    public TenantAlert(Long id, Long tenantId, java.lang.String title, java.util.Date datestamp, String text, Boolean isUrgent, Boolean seen, Boolean isActive, Long timestamp, String version, String accessRequirements) {
        this.id = id;
        this.tenantId = tenantId;
        this.title = title;
        this.datestamp = datestamp;
        this.text = text;
        this.isUrgent = isUrgent;
        this.seen = seen;
        this.isActive = isActive;
        this.timestamp = timestamp;
        this.version = version;
        this.accessRequirements = accessRequirements;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so __throwIfDetached rejects later
        // DAO calls.
        myDao = daoSession != null ? daoSession.getTenantAlertDao() : null;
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
        // Changing the id does not clear the cached tenant; getTenant notices the mismatch with
        // tenant__resolvedKey and reloads.
        this.tenantId = tenantId;
    }

    public java.lang.String getTitle() {
        return title;
    }

    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    public java.util.Date getDatestamp() {
        return datestamp;
    }

    public void setDatestamp(java.util.Date datestamp) {
        this.datestamp = datestamp;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(Boolean isUrgent) {
        this.isUrgent = isUrgent;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setSeen(Boolean seen) {
        this.seen = seen;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAccessRequirements() {
        return accessRequirements;
    }

    public void setAccessRequirements(String accessRequirements) {
        this.accessRequirements = accessRequirements;
    }

    /** To-one relationship, resolved on first access. */
    public Tenant getTenant() {
        Long __key = this.tenantId;
        // Reload when nothing is cached yet or tenantId has changed since. For example, a cached
        // key of 7 with tenantId now 9 loads key 9. A null tenantId leaves the resolved key null,
        // so every call takes this branch.
        if (tenant__resolvedKey == null || !tenant__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TenantDao targetDao = daoSession.getTenantDao();
            // The load runs outside the lock, so two threads may both load. The block below then
            // sets object and key together so they never disagree.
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
            // Derives the foreign key from the given object so that tenantId, the cache and the
            // resolved key all match. The next getTenant then returns this object without a load,
            // as long as its id is non-null.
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
        // myDao is only set by __setDaoSession, so an entity never given a session, or given null,
        // counts as detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
