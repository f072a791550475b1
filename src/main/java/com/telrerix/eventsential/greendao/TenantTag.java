package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.TenantCustomListItemTagDao;
import com.telrerix.eventsential.greendao.dao.TenantTagDao;
import com.telrerix.eventsential.greendao.dao.TenantTagGroupDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A tag that belongs to a tag group through groupId. It also exposes its join rows to custom list
 * items as a lazily loaded list, and that list is cached until reset.
 */
public class TenantTag {

    private Long id;
    private Long groupId;
    private String name;
    private String sortLabel;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TenantTagDao myDao;

    private TenantTagGroup tagGroup;
    /**
     * Holds the groupId that the cached tag group was loaded for. A mismatch with groupId forces a
     * reload.
     */
    private transient Long tagGroup__resolvedKey;

    /** Cached to-many relation, loaded on first access. */
    private List<TenantCustomListItemTag> customListItemsWithTenantTag;

    public TenantTag() {
    }

    public TenantTag(Long id) {
        this.id = id;
    }

    public TenantTag(Long id, Long groupId, String name, String sortLabel) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.sortLabel = sortLabel;
    }

    /**
     * A null session detaches the tag, so later relation loads and delete, update and refresh
     * throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTenantTagDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLabel() {
        return sortLabel;
    }

    public void setSortLabel(String sortLabel) {
        this.sortLabel = sortLabel;
    }

    /** To-one relationship, resolved on first access. */
    public TenantTagGroup getTagGroup() {
        Long __key = this.groupId;
        // Reloads only when groupId differs from the key of the cached group.
        if (tagGroup__resolvedKey == null || !tagGroup__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TenantTagGroupDao targetDao = daoSession.getTenantTagGroupDao();
            TenantTagGroup tagGroupNew = targetDao.load(__key);
            // The lock makes sure tagGroup and its resolved key are always published as a matching
            // pair.
            synchronized (this) {
                tagGroup = tagGroupNew;
                tagGroup__resolvedKey = __key;
            }
        }
        return tagGroup;
    }

    public void setTagGroup(TenantTagGroup tagGroup) {
        synchronized (this) {
            this.tagGroup = tagGroup;
            // A null group, or a group with no id, leaves groupId null.
            groupId = tagGroup == null ? null : tagGroup.getId();
            tagGroup__resolvedKey = groupId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TenantCustomListItemTag> getCustomListItemsWithTenantTag() {
        if (customListItemsWithTenantTag == null) {
            __throwIfDetached();
            TenantCustomListItemTagDao targetDao = daoSession.getTenantCustomListItemTagDao();
            // The query is keyed on this tag's id. A tag that has not been saved has a null id,
            // and whatever comes back is cached all the same.
            List<TenantCustomListItemTag> customListItemsWithTenantTagNew = targetDao._queryTenantTag_CustomListItemsWithTenantTag(id);
            synchronized (this) {
                // Checked again under the lock, because another thread may have stored a list in
                // the meantime. The first list stored wins, and a later load is thrown away.
                if(customListItemsWithTenantTag == null) {
                    customListItemsWithTenantTag = customListItemsWithTenantTagNew;
                }
            }
        }
        return customListItemsWithTenantTag;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCustomListItemsWithTenantTag() {
        // Only clears the cache; nothing is queried here. The next get call runs a fresh query,
        // and the caller must be attached by then.
        customListItemsWithTenantTag = null;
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
