/*
 * Represents one session record together with its relations to an event, a parent session and a
 * list of tags, resolved lazily through an attached DaoSession. __setDaoSession attaches the
 * object and picks its SessionDao. After that, getEvent and getParent load their target by the
 * current foreign key and cache it with the key it was loaded for, while getTags queries once by
 * this session's id and caches the list. delete, update and refresh forward to the attached
 * SessionDao, and any lookup that must reach a DAO fails with DaoException while the object is
 * detached. toString joins several text fields into one lowercase, pipe-separated string.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.EventDao;
import com.telrerix.eventsential.greendao.dao.SessionDao;
import com.telrerix.eventsential.greendao.dao.SessionTagDao;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;

public class Session {

    private Long id;

    private Long eventId;

    private String name;

    private String aboutContent;

    private String location;

    private String hashtag;

    private String version;

    private Date startTime;

    private Date endTime;

    private String custom1;

    private String custom2;

    private String videoContentUrl;

    private String videoAdditionalText;

    private String videoButtonLabel;

    private Integer assetCount;

    private String speakerNames;

    private String notes;

    private Boolean isActive;

    private Integer interestLevel;

    private Date lastModified;

    private Boolean isModified;

    private Long parentSessionId;

    private String relatedCustomItemIds;

    private String relationshipType;

    private String childSessionIds;

    private String visibility;

    private String accessRequirements;

    private String lockedItemInstructions;

    private Boolean reminderModified;

    private Integer reminderRequestCode;

    /**
     * Reused buffer for toString; it is created on the first call and emptied on later calls
     * rather than reallocated.
     */
    private StringBuilder sb = null;

    private List<Session> activeChildSessions;

    /**
     * Cached related objects: event and parent count only while their resolved keys match the
     * current eventId and parentSessionId, and tags stays cached until resetTags clears it.
     */
    private Event event;

    private Session parent;

    private List<SessionTag> tags;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SessionDao myDao;

    /**
     * Records which eventId the cached event was loaded for; null, or a mismatch with eventId,
     * makes getEvent reload. Being transient, it and the DAO links are skipped by Java
     * serialization, so a deserialized object starts detached with no resolved keys.
     */
    private transient Long event__resolvedKey;

    /**
     * Same role as event__resolvedKey, but for parent against parentSessionId.
     */
    private transient Long parent__resolvedKey;

    /**
     * Creates a detached object; the relation getters and delete, update and refresh throw
     * DaoException until __setDaoSession is called with a non-null session.
     */
    public Session() {
    }

    public Session(Long id) {
        this.id = id;
    }

    /**
     * Takes the thirty field values in order and leaves the relation caches, resolved keys and DAO
     * links unset, so an object built this way is still detached.
     */
    public Session(Long id, Long eventId, String name, String aboutContent, String location, String hashtag, String version, Date startTime, Date endTime, String custom1, String custom2, String videoContentUrl, String videoAdditionalText, String videoButtonLabel, Integer assetCount, String speakerNames, String notes, Boolean isActive, Integer interestLevel, Date lastModified, Boolean isModified, Long parentSessionId, String relatedCustomItemIds, String relationshipType, String childSessionIds, String visibility, String accessRequirements, String lockedItemInstructions, Boolean reminderModified, Integer reminderRequestCode) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.aboutContent = aboutContent;
        this.location = location;
        this.hashtag = hashtag;
        this.version = version;
        this.startTime = startTime;
        this.endTime = endTime;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.videoContentUrl = videoContentUrl;
        this.videoAdditionalText = videoAdditionalText;
        this.videoButtonLabel = videoButtonLabel;
        this.assetCount = assetCount;
        this.speakerNames = speakerNames;
        this.notes = notes;
        this.isActive = isActive;
        this.interestLevel = interestLevel;
        this.lastModified = lastModified;
        this.isModified = isModified;
        this.parentSessionId = parentSessionId;
        this.relatedCustomItemIds = relatedCustomItemIds;
        this.relationshipType = relationshipType;
        this.childSessionIds = childSessionIds;
        this.visibility = visibility;
        this.accessRequirements = accessRequirements;
        this.lockedItemInstructions = lockedItemInstructions;
        this.reminderModified = reminderModified;
        this.reminderRequestCode = reminderRequestCode;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, which puts the object back into the detached state that
        // __throwIfDetached checks; a non-null session supplies the SessionDao used by delete,
        // update and refresh.
        myDao = daoSession != null ? daoSession.getSessionDao() : null;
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
     * Changing eventId does not clear the cached event; getEvent notices that the new key differs
     * from event__resolvedKey and reloads on its next call.
     */
    public void setEventId(Long eventId) {
        this.eventId = eventId;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getVideoContentUrl() {
        return videoContentUrl;
    }

    public void setVideoContentUrl(String videoContentUrl) {
        this.videoContentUrl = videoContentUrl;
    }

    public String getVideoAdditionalText() {
        return videoAdditionalText;
    }

    public void setVideoAdditionalText(String videoAdditionalText) {
        this.videoAdditionalText = videoAdditionalText;
    }

    public String getVideoButtonLabel() {
        return videoButtonLabel;
    }

    public void setVideoButtonLabel(String videoButtonLabel) {
        this.videoButtonLabel = videoButtonLabel;
    }

    public Integer getAssetCount() {
        return assetCount;
    }

    public void setAssetCount(Integer assetCount) {
        this.assetCount = assetCount;
    }

    public String getSpeakerNames() {
        return speakerNames;
    }

    public void setSpeakerNames(String speakerNames) {
        this.speakerNames = speakerNames;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getInterestLevel() {
        return interestLevel;
    }

    public void setInterestLevel(Integer interestLevel) {
        this.interestLevel = interestLevel;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public Boolean getIsModified() {
        return isModified;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    public Long getParentSessionId() {
        return parentSessionId;
    }

    /**
     * As with setEventId, the cached parent is not cleared; getParent compares the new value with
     * parent__resolvedKey and reloads when they differ.
     */
    public void setParentSessionId(Long parentSessionId) {
        this.parentSessionId = parentSessionId;
    }

    public String getRelatedCustomItemIds() {
        return relatedCustomItemIds;
    }

    public void setRelatedCustomItemIds(String relatedCustomItemIds) {
        this.relatedCustomItemIds = relatedCustomItemIds;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getChildSessionIds() {
        return childSessionIds;
    }

    public void setChildSessionIds(String childSessionIds) {
        this.childSessionIds = childSessionIds;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getAccessRequirements() {
        return accessRequirements;
    }

    public void setAccessRequirements(String accessRequirements) {
        this.accessRequirements = accessRequirements;
    }

    public String getLockedItemInstructions() {
        return lockedItemInstructions;
    }

    public void setLockedItemInstructions(String lockedItemInstructions) {
        this.lockedItemInstructions = lockedItemInstructions;
    }

    public Boolean getReminderModified() {
        return reminderModified;
    }

    public void setReminderModified(Boolean reminderModified) {
        this.reminderModified = reminderModified;
    }

    public Integer getReminderRequestCode() {
        return reminderRequestCode;
    }

    public void setReminderRequestCode(Integer reminderRequestCode) {
        this.reminderRequestCode = reminderRequestCode;
    }

    /** To-one relationship, resolved on first access. */
    public Event getEvent() {
        // Reads the key once, so the comparison, the load and the recorded key all use the same
        // value even if eventId changes meanwhile.
        Long __key = this.eventId;
        // Reloads when nothing has been resolved yet or when eventId has moved since the last
        // load. A null eventId leaves event__resolvedKey null, so every call with a null key takes
        // this branch again; once resolved, the cached event is returned without checking
        // attachment.
        if (event__resolvedKey == null || !event__resolvedKey.equals(__key)) {
            __throwIfDetached();
            EventDao targetDao = daoSession.getEventDao();
            // The load runs outside the lock; only the two assignments below are synchronized, so
            // event and event__resolvedKey change together.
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
            this.event = event;
            // Copies the target's id into the foreign key and marks it resolved, so the next
            // getEvent returns this object without a lookup. Example: setting an Event whose id is
            // 7 makes eventId and event__resolvedKey both 7; setting one whose id is still null
            // makes both null, and the next getEvent goes back to the DAO.
            eventId = event == null ? null : event.getId();
            event__resolvedKey = eventId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Session getParent() {
        Long __key = this.parentSessionId;
        // Same rule as getEvent: reload when unresolved or when parentSessionId no longer equals
        // the key the cached parent was loaded for.
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SessionDao targetDao = daoSession.getSessionDao();
            Session parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
                parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    public void setParent(Session parent) {
        synchronized (this) {
            this.parent = parent;
            // A null parent, or one with a null id, clears parentSessionId and the resolved key,
            // so getParent queries again on its next call.
            parentSessionId = parent == null ? null : parent.getId();
            parent__resolvedKey = parentSessionId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SessionTag> getTags() {
        if (tags == null) {
            __throwIfDetached();
            SessionTagDao targetDao = daoSession.getSessionTagDao();
            // Queries by this session's own id, so the list reflects the id at the time of the
            // first call and is not refreshed if the id later changes.
            List<SessionTag> tagsNew = targetDao._querySession_Tags(id);
            synchronized (this) {
                // Checked again inside the lock: if another thread stored a list while this one
                // was querying, that earlier list is kept and this result is dropped.
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTags() {
        // Only discards the cached list; the next getTags runs a new query and requires the object
        // to be attached.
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

    private void __throwIfDetached() {
        // Attachment is judged by myDao alone; __setDaoSession only sets myDao when daoSession is
        // non-null, so a non-null myDao means the relation getters can reach their DAOs too.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public String toString() {
        if (sb == null) {
            // Starts at capacity 0; the builder grows on the first append and keeps that capacity
            // for later calls.
            sb = new StringBuilder(0);
        }
        else {
            // Clears the text left from the previous call while keeping the allocated buffer.
            sb.setLength(0);
        }
        // Seven fields are joined with a pipe, and a null field is appended as the four letters
        // null. Example: name Keynote, aboutContent Intro, location Hall A, hashtag #k,
        // speakerNames Speaker, custom1 and custom2 null give keynote|intro|hall
        // a|#k|speaker|null|null after lowercasing.
        sb.append(name)
                .append("|")
                .append(aboutContent)
                .append("|")
                .append(location)
                .append("|")
                .append(hashtag)
                .append("|")
                .append(speakerNames)
                .append("|")
                .append(custom1)
                .append("|")
                .append(custom2);
        return sb.toString().toLowerCase(Locale.getDefault());
    }

}
