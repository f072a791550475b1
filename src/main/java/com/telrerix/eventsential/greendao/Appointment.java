/*
 * Holds one appointment row and, once __setDaoSession has attached it, the DaoSession and
 * AppointmentDao it needs for its own database work. getEvent resolves the Event named by eventId
 * through the session and caches it together with the key it was loaded for, so a later change of
 * eventId is noticed; setEvent writes the object, the id and that key at once. delete, update and
 * refresh hand this object to myDao and throw DaoException while it is detached. toString turns
 * three text fields into a lowercase search key, and the remaining fields are plain boxed data
 * that may each be null.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.AppointmentDao;
import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.EventDao;

import java.util.Locale;

import org.greenrobot.greendao.DaoException;

/**
 * A personal or hosted appointment on an event schedule; its event loads on first access.
 */
public class Appointment {

    /**
     * Row key, null until assigned; the one-argument constructor sets only this field.
     */
    private Long id;
    private String clientIdentifier;
    private Long apiId;
    private String appointmentType;
    /**
     * Foreign key that getEvent resolves. Changing it with setEventId leaves the cached event in
     * place, but the next getEvent sees that the resolved key differs and loads again.
     */
    private Long eventId;
    private String name;
    private java.util.Date startTime;
    private java.util.Date endTime;
    private String location;
    private String aboutContent;
    /**
     * The Boolean flags here are objects, so null is possible, and unboxing a null one in a
     * condition throws NullPointerException.
     */
    private Boolean isActive;
    private Boolean isReadOnly;
    private String version;
    private String notes;
    private java.util.Date lastModified;
    private Boolean isModified;
    private String hostedAppointmentConfigurationId;
    private String hostUserId;
    private String hostGivenName;
    private String hostFamilyName;
    private String hostTitle;
    private String hostOrganization;
    private String hostPhotoUrl;
    private String hostLogoUrl;
    private Long hostExhibitorId;
    private Boolean isCanceled;
    private String cancellationText;
    private Boolean isHidden;
    private Boolean seen;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AppointmentDao myDao;

    /**
     * Cached to-one target; it belongs to the current eventId only while event__resolvedKey equals
     * eventId.
     */
    private Event event;
    /**
     * Key that event was loaded or set for. Null means nothing counts as resolved, so getEvent
     * queries. Being transient, it is left out of Java serialization, so a deserialized copy
     * treats its event as unresolved.
     */
    private transient Long event__resolvedKey;

    public Appointment() {
    }

    public Appointment(Long id) {
        this.id = id;
    }

    /**
     * Positional constructor over every column; many neighbouring parameters share a type (String,
     * Date, Boolean), so swapped arguments compile without warning. It leaves the session and
     * relation fields unset, so the object starts detached.
     */
    public Appointment(Long id, String clientIdentifier, Long apiId, String appointmentType, Long eventId, String name, java.util.Date startTime, java.util.Date endTime, String location, String aboutContent, Boolean isActive, Boolean isReadOnly, String version, String notes, java.util.Date lastModified, Boolean isModified, String hostedAppointmentConfigurationId, String hostUserId, String hostGivenName, String hostFamilyName, String hostTitle, String hostOrganization, String hostPhotoUrl, String hostLogoUrl, Long hostExhibitorId, Boolean isCanceled, String cancellationText, Boolean isHidden, Boolean seen) {
        this.id = id;
        this.clientIdentifier = clientIdentifier;
        this.apiId = apiId;
        this.appointmentType = appointmentType;
        this.eventId = eventId;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.aboutContent = aboutContent;
        this.isActive = isActive;
        this.isReadOnly = isReadOnly;
        this.version = version;
        this.notes = notes;
        this.lastModified = lastModified;
        this.isModified = isModified;
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
        this.hostUserId = hostUserId;
        this.hostGivenName = hostGivenName;
        this.hostFamilyName = hostFamilyName;
        this.hostTitle = hostTitle;
        this.hostOrganization = hostOrganization;
        this.hostPhotoUrl = hostPhotoUrl;
        this.hostLogoUrl = hostLogoUrl;
        this.hostExhibitorId = hostExhibitorId;
        this.isCanceled = isCanceled;
        this.cancellationText = cancellationText;
        this.isHidden = isHidden;
        this.seen = seen;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update, refresh and any getEvent
        // that needs a query throw DaoException.
        myDao = daoSession != null ? daoSession.getAppointmentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public void setClientIdentifier(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    public Long getApiId() {
        return apiId;
    }

    public void setApiId(Long apiId) {
        this.apiId = apiId;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public java.util.Date getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public java.util.Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(java.util.Date lastModified) {
        this.lastModified = lastModified;
    }

    public Boolean getIsModified() {
        return isModified;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    public String getHostedAppointmentConfigurationId() {
        return hostedAppointmentConfigurationId;
    }

    public void setHostedAppointmentConfigurationId(String hostedAppointmentConfigurationId) {
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getHostGivenName() {
        return hostGivenName;
    }

    public void setHostGivenName(String hostGivenName) {
        this.hostGivenName = hostGivenName;
    }

    public String getHostFamilyName() {
        return hostFamilyName;
    }

    public void setHostFamilyName(String hostFamilyName) {
        this.hostFamilyName = hostFamilyName;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    public void setHostTitle(String hostTitle) {
        this.hostTitle = hostTitle;
    }

    public String getHostOrganization() {
        return hostOrganization;
    }

    public void setHostOrganization(String hostOrganization) {
        this.hostOrganization = hostOrganization;
    }

    public String getHostPhotoUrl() {
        return hostPhotoUrl;
    }

    public void setHostPhotoUrl(String hostPhotoUrl) {
        this.hostPhotoUrl = hostPhotoUrl;
    }

    public String getHostLogoUrl() {
        return hostLogoUrl;
    }

    public void setHostLogoUrl(String hostLogoUrl) {
        this.hostLogoUrl = hostLogoUrl;
    }

    public Long getHostExhibitorId() {
        return hostExhibitorId;
    }

    public void setHostExhibitorId(Long hostExhibitorId) {
        this.hostExhibitorId = hostExhibitorId;
    }

    public Boolean getIsCanceled() {
        return isCanceled;
    }

    public void setIsCanceled(Boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public String getCancellationText() {
        return cancellationText;
    }

    public void setCancellationText(String cancellationText) {
        this.cancellationText = cancellationText;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setSeen(Boolean seen) {
        this.seen = seen;
    }

    /** To-one relationship, resolved on first access. */
    public Event getEvent() {
        // Reads eventId once so the comparison, the load and the stored resolved key all use the
        // same value.
        Long __key = this.eventId;
        // Queries only when nothing is resolved or the resolved key differs: resolved 7 with
        // eventId 7 returns the cached event, while eventId changed to 9 loads row 9. While
        // eventId and the resolved key are both null, every call queries again.
        if (event__resolvedKey == null || !event__resolvedKey.equals(__key)) {
            // Checked only on the query path, so a detached entity still returns an event already
            // cached for the current key.
            __throwIfDetached();
            EventDao targetDao = daoSession.getEventDao();
            // The load runs outside the lock; the block below only makes event and its key change
            // together, so two racing callers may both query and the later store stays.
            Event eventNew = targetDao.load(__key);
            synchronized (this) {
                event = eventNew;
                event__resolvedKey = __key;
            }
        }
        return event;
    }

    public void setEvent(Event event) {
        synchronized (this) {
            // Object, eventId and resolved key change under one lock, so a following getEvent
            // returns this object without a query. With null, eventId and the resolved key both
            // become null and the next getEvent queries again.
            this.event = event;
            eventId = event == null ? null : event.getId();
            event__resolvedKey = eventId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checked before myDao is used so a detached entity fails with a DaoException naming the
        // cause rather than a NullPointerException.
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

    private void __throwIfDetached() {
        // Only myDao is tested; __setDaoSession is the only writer here and sets daoSession and
        // myDao together, so both are null or both set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Lowercase search key in the form of Session's: name, aboutContent and location joined by "|",
     * which the schedule's text search matches against.
     */
    @Override
    public String toString() {
        // Null fields appear as "null": name "Keynote", aboutContent null and location "Hall A"
        // give "keynote|null|hall a". Lowercasing uses the device's default locale, so the same
        // text can lowercase differently under another device language.
        return (name + "|" + aboutContent + "|" + location).toLowerCase(Locale.getDefault());
    }

}
