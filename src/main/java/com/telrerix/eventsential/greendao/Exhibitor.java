/*
 * Holds one exhibitor row and, once __setDaoSession attaches it, the DaoSession and ExhibitorDao
 * used for its own database work. getTags and getBooths each query once by this exhibitor's id,
 * keep the result, and return that same list until resetTags or resetBooths sets it back to null.
 * delete, update and refresh pass this object to myDao and throw DaoException while detached.
 * toString reuses one per-object StringBuilder to build a lowercase search key from five text
 * fields. The remaining fields are plain boxed data with getters and setters; any of them may be
 * null.
 */
package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.ExhibitorBoothDao;
import com.telrerix.eventsential.greendao.dao.ExhibitorDao;
import com.telrerix.eventsential.greendao.dao.ExhibitorTagDao;

import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;

/**
 * Exhibitor of an event. Its tags are the ExhibitorTag join rows and its booths the
 * ExhibitorBooth rows that name it; both lists load lazily and need an attached DaoSession.
 * interestLevel, notes, lastModified and isModified are the user's own data.
 */
public class Exhibitor {

    /**
     * Key for both list queries. If it changes after tags or booths were cached, those lists still
     * hold rows for the old id until resetTags or resetBooths.
     */
    private Long id;
    private Long eventId;
    private String name;
    private String aboutContent;
    /**
     * booth and boothNumber are independent: setting one does not update the other, and toString
     * reads only booth.
     */
    private String booth;
    private Integer boothNumber;
    private String logoUrl;
    private String url;
    private String email;
    private String phone;
    private String fax;
    private String address;
    private String facebookUrl;
    private String linkedinUrl;
    private String twitterUrl;
    private String youtubeUrl;
    private String custom1;
    private String custom2;
    /**
     * Held as one String; this class does no parsing of it.
     */
    private String relatedCustomItemIds;
    private String sorting;
    /**
     * The Boolean flags here are objects, so null is possible; unboxing a null one in a condition
     * throws NullPointerException.
     */
    private Boolean isFeatured;
    private String scheduleAppointmentUrl;
    private String brandingImageUrl;
    private String videoContentUrl;
    private String videoButtonLabel;
    private Long advertisementId;
    private String advertisementImageUrl;
    private String advertisementClickthroughUrl;
    private Boolean hasLeadGeneration;
    private String version;
    private Boolean isActive;
    /**
     * Integer object with no range check here; null is allowed, so unboxing needs a null check.
     */
    private Integer interestLevel;
    private String notes;
    /**
     * setLastModified stores the caller's Date object itself, so later edits to it show through
     * here.
     */
    private java.util.Date lastModified;
    private Boolean isModified;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExhibitorDao myDao;

    /**
     * Null means not yet loaded or reset; the first getTags fills it and later calls return the
     * same list.
     */
    private List<ExhibitorTag> tags;
    /**
     * Same lifecycle as tags, driven by getBooths and resetBooths.
     */
    private List<ExhibitorBooth> booths;

    public Exhibitor() {
    }

    public Exhibitor(Long id) {
        this.id = id;
    }

    /**
     * Positional over all 35 columns; long runs of String parameters mean swapped arguments
     * compile. It sets neither session nor lists, so the object starts detached with nothing
     * cached.
     */
    public Exhibitor(Long id, Long eventId, String name, String aboutContent, String booth, Integer boothNumber, String logoUrl, String url, String email, String phone, String fax, String address, String facebookUrl, String linkedinUrl, String twitterUrl, String youtubeUrl, String custom1, String custom2, String relatedCustomItemIds, String sorting, Boolean isFeatured, String scheduleAppointmentUrl, String brandingImageUrl, String videoContentUrl, String videoButtonLabel, Long advertisementId, String advertisementImageUrl, String advertisementClickthroughUrl, Boolean hasLeadGeneration, String version, Boolean isActive, Integer interestLevel, String notes, java.util.Date lastModified, Boolean isModified) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.aboutContent = aboutContent;
        this.booth = booth;
        this.boothNumber = boothNumber;
        this.logoUrl = logoUrl;
        this.url = url;
        this.email = email;
        this.phone = phone;
        this.fax = fax;
        this.address = address;
        this.facebookUrl = facebookUrl;
        this.linkedinUrl = linkedinUrl;
        this.twitterUrl = twitterUrl;
        this.youtubeUrl = youtubeUrl;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.relatedCustomItemIds = relatedCustomItemIds;
        this.sorting = sorting;
        this.isFeatured = isFeatured;
        this.scheduleAppointmentUrl = scheduleAppointmentUrl;
        this.brandingImageUrl = brandingImageUrl;
        this.videoContentUrl = videoContentUrl;
        this.videoButtonLabel = videoButtonLabel;
        this.advertisementId = advertisementId;
        this.advertisementImageUrl = advertisementImageUrl;
        this.advertisementClickthroughUrl = advertisementClickthroughUrl;
        this.hasLeadGeneration = hasLeadGeneration;
        this.version = version;
        this.isActive = isActive;
        this.interestLevel = interestLevel;
        this.notes = notes;
        this.lastModified = lastModified;
        this.isModified = isModified;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update, refresh and any list load that
        // still needs a query throw DaoException; lists already cached remain readable.
        myDao = daoSession != null ? daoSession.getExhibitorDao() : null;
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

    public String getBooth() {
        return booth;
    }

    public void setBooth(String booth) {
        this.booth = booth;
    }

    public Integer getBoothNumber() {
        return boothNumber;
    }

    public void setBoothNumber(Integer boothNumber) {
        this.boothNumber = boothNumber;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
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

    public String getRelatedCustomItemIds() {
        return relatedCustomItemIds;
    }

    public void setRelatedCustomItemIds(String relatedCustomItemIds) {
        this.relatedCustomItemIds = relatedCustomItemIds;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public Boolean getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getScheduleAppointmentUrl() {
        return scheduleAppointmentUrl;
    }

    public void setScheduleAppointmentUrl(String scheduleAppointmentUrl) {
        this.scheduleAppointmentUrl = scheduleAppointmentUrl;
    }

    public String getBrandingImageUrl() {
        return brandingImageUrl;
    }

    public void setBrandingImageUrl(String brandingImageUrl) {
        this.brandingImageUrl = brandingImageUrl;
    }

    public String getVideoContentUrl() {
        return videoContentUrl;
    }

    public void setVideoContentUrl(String videoContentUrl) {
        this.videoContentUrl = videoContentUrl;
    }

    public String getVideoButtonLabel() {
        return videoButtonLabel;
    }

    public void setVideoButtonLabel(String videoButtonLabel) {
        this.videoButtonLabel = videoButtonLabel;
    }

    public Long getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(Long advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getAdvertisementImageUrl() {
        return advertisementImageUrl;
    }

    public void setAdvertisementImageUrl(String advertisementImageUrl) {
        this.advertisementImageUrl = advertisementImageUrl;
    }

    public String getAdvertisementClickthroughUrl() {
        return advertisementClickthroughUrl;
    }

    public void setAdvertisementClickthroughUrl(String advertisementClickthroughUrl) {
        this.advertisementClickthroughUrl = advertisementClickthroughUrl;
    }

    public Boolean getHasLeadGeneration() {
        return hasLeadGeneration;
    }

    public void setHasLeadGeneration(Boolean hasLeadGeneration) {
        this.hasLeadGeneration = hasLeadGeneration;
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

    public Integer getInterestLevel() {
        return interestLevel;
    }

    public void setInterestLevel(Integer interestLevel) {
        this.interestLevel = interestLevel;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ExhibitorTag> getTags() {
        // Fast path without locking; once a list is cached, the query and the detached check are
        // skipped.
        if (tags == null) {
            __throwIfDetached();
            ExhibitorTagDao targetDao = daoSession.getExhibitorTagDao();
            // Queries by the current id, outside the lock, so the database work does not hold this
            // object's monitor.
            List<ExhibitorTag> tagsNew = targetDao._queryExhibitor_Tags(id);
            synchronized (this) {
                // Re-checked under the lock: if another thread stored a list meanwhile, that list
                // is kept and this query's result is dropped, so the first list stored wins.
                if(tags == null) {
                    tags = tagsNew;
                }
            }
        }
        // Every caller gets the same list object, so one caller's edits to it are visible to the
        // others until a reset.
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTags() {
        // Synchronized so it cannot interleave with the guarded store in getTags; lists handed out
        // before the reset keep their old contents, and the next getTags queries afresh.
        tags = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ExhibitorBooth> getBooths() {
        // Same pattern as getTags: an unlocked check, a query by id outside the lock, then a
        // locked re-check where the first stored list wins.
        if (booths == null) {
            __throwIfDetached();
            ExhibitorBoothDao targetDao = daoSession.getExhibitorBoothDao();
            List<ExhibitorBooth> boothsNew = targetDao._queryExhibitor_Booths(id);
            synchronized (this) {
                if(booths == null) {
                    booths = boothsNew;
                }
            }
        }
        return booths;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBooths() {
        // The next getBooths runs a fresh query; lists returned earlier are not changed.
        booths = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checked first so a detached entity fails with a DaoException naming the cause instead of
        // a NullPointerException on myDao.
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
        // Tests only myDao; __setDaoSession, the only writer here, sets it together with
        // daoSession, so daoSession is non-null whenever this passes.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // KEEP METHODS - put your custom methods here

    private transient StringBuilder sb = null;

    /**
     * Builds the lowercase search key the list screens match their search text against: the
     * text fields joined by "|". A null field appears as the text "null".
     */
    @Override
    public String toString() {
        // Creates the builder on the first call and reuses it afterwards, so repeated calls on one
        // Exhibitor allocate no new builder.
        if (sb == null) {
            // Starts with capacity 0 and grows on the first append.
            sb = new StringBuilder(0);
        }
        else {
            // Clears the previous key while keeping the grown capacity, so old text never prefixes
            // the new key.
            sb.setLength(0);
        }
        // Order is name, aboutContent, booth, custom1, custom2: name "Solar Co", aboutContent
        // null, booth "B12", custom1 "" and custom2 "Green" build "Solar Co|null|B12||Green". The
        // URLs, contact fields, interestLevel and notes never enter the key.
        sb.append(name)
                .append("|")
                .append(aboutContent)
                .append("|")
                .append(booth)
                .append("|")
                .append(custom1)
                .append("|")
                .append(custom2);
        // Lowercased with the device's default locale, turning the example into "solar
        // co|null|b12||green"; text with capitals matches it only after the same lowercasing, and
        // the result can differ between device languages.
        return sb.toString().toLowerCase(Locale.getDefault());
    }

    // KEEP METHODS END

}
