package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.BeaconMessageDao;
import com.telrerix.eventsential.greendao.dao.DaoSession;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class BeaconMessage {

    @Id
    private Long id;

    private Long eventId;

    private String title;

    private String content;

    private java.util.Date timestamp;

    private Boolean isRead;

    private Boolean hasShownNotification;

    @ToOne(joinProperty = "eventId")
    private Beacon event;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient BeaconMessageDao myDao;

    @Generated
    private transient Long event__resolvedKey;

    @Generated
    public BeaconMessage() {
    }

    @Generated
    public BeaconMessage(Long id) {
        this.id = id;
    }

    @Generated
    public BeaconMessage(Long id, Long eventId, String title, String content, java.util.Date timestamp, Boolean isRead, Boolean hasShownNotification) {
        this.id = id;
        this.eventId = eventId;
        this.title = title;
        this.content = content;
        this.timestamp = timestamp;
        this.isRead = isRead;
        this.hasShownNotification = hasShownNotification;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBeaconMessageDao() : null;
    }

    @Generated
    public Long getId() {
        return id;
    }

    @Generated
    public void setId(Long id) {
        this.id = id;
    }

    @Generated
    public Long getEventId() {
        return eventId;
    }

    @Generated
    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    @Generated
    public String getTitle() {
        return title;
    }

    @Generated
    public void setTitle(String title) {
        this.title = title;
    }

    @Generated
    public String getContent() {
        return content;
    }

    @Generated
    public void setContent(String content) {
        this.content = content;
    }

    @Generated
    public java.util.Date getTimestamp() {
        return timestamp;
    }

    @Generated
    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    @Generated
    public Boolean getIsRead() {
        return isRead;
    }

    @Generated
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    @Generated
    public Boolean getHasShownNotification() {
        return hasShownNotification;
    }

    @Generated
    public void setHasShownNotification(Boolean hasShownNotification) {
        this.hasShownNotification = hasShownNotification;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated
    public Beacon getEvent() {
        Long eventId = this.eventId;
        if (event__resolvedKey == null || !event__resolvedKey.equals(eventId)) {
            __throwIfDetached();
            Beacon eventNew = daoSession.getBeaconDao().load(eventId);
            synchronized (this) {
                event = eventNew;
                event__resolvedKey = eventId;
            }
        }
        return event;
    }

    @Generated
    public void setEvent(Beacon event) {
        synchronized (this) {
            this.event = event;
            eventId = event == null ? null : event.getId();
            event__resolvedKey = eventId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Generated
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    @Generated
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
