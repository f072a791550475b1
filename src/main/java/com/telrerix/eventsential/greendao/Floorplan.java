/*
 * Maps a floorplan row and adds greenDAO active-entity behaviour: once __setDaoSession attaches a
 * DaoSession, getEvent lazily loads the owning Event through EventDao and caches it against the
 * eventId used, while delete, update and refresh pass this object to FloorplanDao. Every DAO call
 * first checks that a session is attached, and setEvent keeps the cached Event, eventId and
 * resolved key in step.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.EventDao;
import com.telrerix.eventsential.greendao.dao.FloorplanDao;

import org.greenrobot.greendao.DaoException;

public class Floorplan {

    private Long id;
    private Long eventId;
    private String area;
    private String name;
    private String aboutContent;
    private String type;
    private String url;
    private String filePath;
    private String version;
    private Boolean isActive;
    private Boolean needToDownload;
    private String mapId;
    private String dynamicMapProvider;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient FloorplanDao myDao;

    /**
     * Cached Event, valid only while event__resolvedKey equals eventId.
     */
    private Event event;
    /**
     * The eventId that the cached event was loaded for; null means nothing has been resolved yet.
     */
    private transient Long event__resolvedKey;

    public Floorplan() {
    }

    public Floorplan(Long id) {
        this.id = id;
    }

    public Floorplan(Long id, Long eventId, String area, String name, String aboutContent, String type, String url, String filePath, String version, Boolean isActive, Boolean needToDownload, String mapId, String dynamicMapProvider) {
        this.id = id;
        this.eventId = eventId;
        this.area = area;
        this.name = name;
        this.aboutContent = aboutContent;
        this.type = type;
        this.url = url;
        this.filePath = filePath;
        this.version = version;
        this.isActive = isActive;
        this.needToDownload = needToDownload;
        this.mapId = mapId;
        this.dynamicMapProvider = dynamicMapProvider;
    }

    /**
     * Sets daoSession and myDao together, so the detached check on myDao also covers daoSession;
     * passing null detaches the entity.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFloorplanDao() : null;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public Boolean getNeedToDownload() {
        return needToDownload;
    }

    public void setNeedToDownload(Boolean needToDownload) {
        this.needToDownload = needToDownload;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getDynamicMapProvider() {
        return dynamicMapProvider;
    }

    public void setDynamicMapProvider(String dynamicMapProvider) {
        this.dynamicMapProvider = dynamicMapProvider;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Event getEvent() {
        // Reads eventId once so the comparison, load and cached key all use the same value.
        Long __key = this.eventId;
        // Reloads when nothing has been resolved or eventId has changed: after resolving for 5,
        // setEventId(7) makes the next call load event 7. With a null eventId the resolved key
        // stays null, so every call goes back to the DAO.
        if (event__resolvedKey == null || !event__resolvedKey.equals(__key)) {
            // Throws before daoSession is used, since it is null whenever myDao is.
            __throwIfDetached();
            EventDao targetDao = daoSession.getEventDao();
            Event eventNew = targetDao.load(__key);
            // The load runs outside the lock; only the event and its key are assigned together
            // under the object's lock.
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
            // Passing null clears eventId as well, so the foreign key and the relation stay
            // consistent.
            eventId = event == null ? null : event.getId();
            // Marks the new event as resolved, so the next getEvent returns it without a database
            // load.
            event__resolvedKey = eventId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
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
     * DaoException is unchecked, since the calling methods declare no throws clause; myDao is
     * non-null only after __setDaoSession got a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
