package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.TagDao;
import com.telrerix.eventsential.greendao.dao.TagGroupDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Group of tags for one event, ordered by sortOrder, which is a Long here while the join entities
 * use an Integer. Its tags list loads from the DAO on first access.
 */
public class TagGroup {

    private Long id;
    private Long eventId;
    private String itemType;
    private String name;
    private String role;
    private Long sortOrder;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TagGroupDao myDao;

    private List<Tag> tags;

    public TagGroup() {
    }

    public TagGroup(Long id) {
        this.id = id;
    }

    public TagGroup(Long id, Long eventId, String itemType, String name, String role, Long sortOrder) {
        this.id = id;
        this.eventId = eventId;
        this.itemType = itemType;
        this.name = name;
        this.role = role;
        this.sortOrder = sortOrder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches this group, making getTags, delete, update and refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getTagGroupDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Tag> getTags() {
        // An empty result is cached and returned again on later calls. Only resetTags makes the
        // next call query again.
        if (tags == null) {
            __throwIfDetached();
            TagDao targetDao = daoSession.getTagDao();
            // The query runs outside the lock, so concurrent callers may each query. The check
            // below keeps the first stored list.
            List<Tag> tagsNew = targetDao._queryTagGroup_Tags(id);
            synchronized (this) {
                // Rechecked under the lock so that a list stored by another thread is not
                // replaced.
                if(tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTags() {
        // Clears only the cache. Tags already returned to callers keep their old contents.
        tags = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Shared guard for every call that touches the DAO. Detached groups fail with DaoException
     * rather than a NullPointerException.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
