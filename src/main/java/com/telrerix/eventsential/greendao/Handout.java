/*
 * Maps a handout row for a greenDAO store. It combines plain column fields with a link to a DAO
 * session, which the entity uses to load its related Event and to delete, update or refresh
 * itself. Until a session with a HandoutDao is set, those operations throw DaoException. getEvent
 * and setEvent share the event and event__resolvedKey fields, so the related Event is loaded once
 * and reused until eventId changes.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.EventDao;
import com.telrerix.eventsential.greendao.dao.HandoutDao;

import org.greenrobot.greendao.DaoException;

public class Handout {

    private Long id;
    private Long eventId;
    private Long sessionId;
    private String name;
    private String aboutContent;
    private String fileUrl;
    private String version;
    private Boolean isActive;
    private Boolean isGateway;
    private Integer sortOrder;

    /**
     * These fields are transient, so Java serialization skips them. A deserialized copy is
     * therefore detached until a session is set again.
     */
    private transient DaoSession daoSession;
    private transient HandoutDao myDao;

    private Event event;
    /**
     * Records which eventId the cached event belongs to. A mismatch with eventId is what makes
     * getEvent reload.
     */
    private transient Long event__resolvedKey;

    public Handout() {
    }

    public Handout(Long id) {
        this.id = id;
    }

    public Handout(Long id, Long eventId, Long sessionId, String name, String aboutContent, String fileUrl, String version, Boolean isActive, Boolean isGateway, Integer sortOrder) {
        this.id = id;
        this.eventId = eventId;
        this.sessionId = sessionId;
        this.name = name;
        this.aboutContent = aboutContent;
        this.fileUrl = fileUrl;
        this.version = version;
        this.isActive = isActive;
        this.isGateway = isGateway;
        this.sortOrder = sortOrder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back into the detached state
        // that __throwIfDetached rejects.
        myDao = daoSession != null ? daoSession.getHandoutDao() : null;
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

    /**
     * Changing the key does not touch the cached event. On the next getEvent call the new key
     * differs from event__resolvedKey, which triggers a reload.
     */
    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsGateway() {
        return isGateway;
    }

    public void setIsGateway(Boolean isGateway) {
        this.isGateway = isGateway;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** To-one relationship, resolved on first access. */
    public Event getEvent() {
        Long __key = this.eventId;
        // After setEvent with an Event whose id is 7, both keys are 7 and the cached object is
        // returned without a detached check. After setEventId(8) the keys differ, so the Event
        // with key 8 is loaded. A null eventId leaves the resolved key null, so every call repeats
        // the lookup.
        if (event__resolvedKey == null || !event__resolvedKey.equals(__key)) {
            __throwIfDetached();
            EventDao targetDao = daoSession.getEventDao();
            Event eventNew = targetDao.load(__key);
            // The load runs outside the lock. Only the two assignments are guarded, so event and
            // its key change together.
            synchronized (this) {
                event = eventNew;
                event__resolvedKey = __key;
            }
        }
        return event;
    }

    public void setEvent(Event event) {
        synchronized (this) {
            this.event = event;
            // Makes the foreign key and the resolved key both equal the new event's id, so
            // getEvent does not reload. Passing null clears all three fields.
            eventId = event == null ? null : event.getId();
            event__resolvedKey = eventId;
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public String toString() {
        // Returns null when name is unset.
        return name;
    }

}
