package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.CustomListItemTagDao;
import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.ExhibitorTagDao;
import com.telrerix.eventsential.greendao.dao.SessionTagDao;
import com.telrerix.eventsential.greendao.dao.SpeakerTagDao;
import com.telrerix.eventsential.greendao.dao.TagDao;
import com.telrerix.eventsential.greendao.dao.TagGroupDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Tag belonging to one TagGroup through groupId, with lazily loaded lists of the session,
 * exhibitor, speaker and custom list item join rows that use it. Relation getters and delete,
 * update and refresh need an attached DaoSession.
 */
public class Tag {

    private Long id;
    private Long groupId;
    private String name;
    private String sortLabel;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TagDao myDao;

    private TagGroup tagGroup;
    /**
     * Holds the groupId that tagGroup was loaded for. Null means nothing has been resolved yet, so
     * the next getTagGroup call queries.
     */
    private transient Long tagGroup__resolvedKey;

    /**
     * Each list stays null until its getter first runs, and stays cached until its reset method
     * sets it back to null.
     */
    private List<SessionTag> sessionsWithTag;
    private List<ExhibitorTag> exhibitorsWithTag;
    private List<SpeakerTag> speakersWithTag;
    private List<CustomListItemTag> customListItemsWithTag;

    public Tag() {
    }

    public Tag(Long id) {
        this.id = id;
    }

    public Tag(Long id, Long groupId, String name, String sortLabel) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.sortLabel = sortLabel;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and later relation or persistence
        // calls throw DaoException.
        myDao = daoSession != null ? daoSession.getTagDao() : null;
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
    public TagGroup getTagGroup() {
        // The cached tagGroup is reused only while groupId still equals the key it was loaded for.
        // After setGroupId(5) changes the id from 3, the next call loads group 5.
        Long __key = this.groupId;
        // With groupId null on first access, the resolved key is still null, so this loads with a
        // null key every call until a non-null id is resolved.
        if (tagGroup__resolvedKey == null || !tagGroup__resolvedKey.equals(__key)) {
            // The detached check runs only on a cache miss, so a detached Tag still returns a
            // tagGroup already cached for the current groupId.
            __throwIfDetached();
            TagGroupDao targetDao = daoSession.getTagGroupDao();
            TagGroup tagGroupNew = targetDao.load(__key);
            // The load happens outside the lock. The object and its key are then written together,
            // so other threads never see a group paired with the wrong key.
            synchronized (this) {
                tagGroup = tagGroupNew;
            	tagGroup__resolvedKey = __key;
            }
        }
        return tagGroup;
    }

    /**
     * Sets the object, groupId and resolved key together, so the next getTagGroup returns this
     * object without a query. A null group also clears groupId.
     */
    public void setTagGroup(TagGroup tagGroup) {
        synchronized (this) {
            this.tagGroup = tagGroup;
            groupId = tagGroup == null ? null : tagGroup.getId();
            tagGroup__resolvedKey = groupId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SessionTag> getSessionsWithTag() {
        // Queries only while the list is null. An empty result is cached as an empty list and is
        // not queried again until reset.
        if (sessionsWithTag == null) {
            __throwIfDetached();
            SessionTagDao targetDao = daoSession.getSessionTagDao();
            // Uses the current id. If id is null or changes after the first load, the cached list
            // still reflects the earlier query until reset.
            List<SessionTag> sessionsWithTagNew = targetDao._queryTag_SessionsWithTag(id);
            synchronized (this) {
                // Checked again under the lock so that when two threads both query, the first
                // stored list is kept and both get the same instance.
                if(sessionsWithTag == null) {
                    sessionsWithTag = sessionsWithTagNew;
                }
            }
        }
        return sessionsWithTag;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSessionsWithTag() {
        sessionsWithTag = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ExhibitorTag> getExhibitorsWithTag() {
        if (exhibitorsWithTag == null) {
            __throwIfDetached();
            ExhibitorTagDao targetDao = daoSession.getExhibitorTagDao();
            // Same lazy pattern as sessionsWithTag: the query runs outside the lock, and only the
            // first result is stored.
            List<ExhibitorTag> exhibitorsWithTagNew = targetDao._queryTag_ExhibitorsWithTag(id);
            synchronized (this) {
                if(exhibitorsWithTag == null) {
                    exhibitorsWithTag = exhibitorsWithTagNew;
                }
            }
        }
        return exhibitorsWithTag;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExhibitorsWithTag() {
        exhibitorsWithTag = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SpeakerTag> getSpeakersWithTag() {
        if (speakersWithTag == null) {
            __throwIfDetached();
            SpeakerTagDao targetDao = daoSession.getSpeakerTagDao();
            // Same lazy pattern as sessionsWithTag: the query runs outside the lock, and only the
            // first result is stored.
            List<SpeakerTag> speakersWithTagNew = targetDao._queryTag_SpeakersWithTag(id);
            synchronized (this) {
                if(speakersWithTag == null) {
                    speakersWithTag = speakersWithTagNew;
                }
            }
        }
        return speakersWithTag;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSpeakersWithTag() {
        speakersWithTag = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CustomListItemTag> getCustomListItemsWithTag() {
        if (customListItemsWithTag == null) {
            __throwIfDetached();
            CustomListItemTagDao targetDao = daoSession.getCustomListItemTagDao();
            // Same lazy pattern as sessionsWithTag: the query runs outside the lock, and only the
            // first result is stored.
            List<CustomListItemTag> customListItemsWithTagNew = targetDao._queryTag_CustomListItemsWithTag(id);
            synchronized (this) {
                if(customListItemsWithTag == null) {
                    customListItemsWithTag = customListItemsWithTagNew;
                }
            }
        }
        return customListItemsWithTag;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCustomListItemsWithTag() {
        customListItemsWithTag = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws DaoException instead of a NullPointerException when no DaoSession has been
        // attached.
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
     * Checks myDao only. It is set and cleared together with daoSession in __setDaoSession, so a
     * non-null myDao also means the relation getters can use daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
