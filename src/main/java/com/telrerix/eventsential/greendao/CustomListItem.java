package com.telrerix.eventsential.greendao;

import com.telrerix.eventsential.greendao.dao.CustomListItemDao;
import com.telrerix.eventsential.greendao.dao.CustomListItemTagDao;
import com.telrerix.eventsential.greendao.dao.DaoSession;
import com.telrerix.eventsential.greendao.dao.TenantCustomListItemTagDao;

import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

@Entity(active = true)
public class CustomListItem {

    @Id
    private Long id;

    private String listDefinitionId;

    private Long eventId;

    private Long tenantId;

    private String itemType;

    private String name;

    private String aboutContent;

    private String custom1;

    private String custom2;

    private String photoImageUrl;

    private java.util.Date startTime;

    private java.util.Date endTime;

    private String overrideTimeZone;

    private String logoImageUrl;

    private String websiteUrl;

    private String phone;

    private String email;

    private String searchKeywords;

    private String sorting;

    private String impressionImageUrl;

    private String detailImageUrl;

    private String actionUrl;

    private String actionLabel;

    private Long sortOrder;

    private String relatedItemIds;

    private Boolean isActive;

    private String version;

    private Long apiLevel;

    private String handoutIds;

    private Integer interestLevel;

    private String visibility;

    private String accessRequirements;

    private String lockedItemInstructions;

    private java.util.Date lastModified;

    private Boolean isModified;

    @ToMany(referencedJoinProperty = "customListItemId")
    private List<CustomListItemTag> tags;

    @ToMany(referencedJoinProperty = "customListItemId")
    private List<TenantCustomListItemTag> tenantTags;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient CustomListItemDao myDao;

    @Generated
    public CustomListItem() {
    }

    @Generated
    public CustomListItem(Long id) {
        this.id = id;
    }

    @Generated
    public CustomListItem(Long id, String listDefinitionId, Long eventId, Long tenantId, String itemType, String name, String aboutContent, String custom1, String custom2, String photoImageUrl, java.util.Date startTime, java.util.Date endTime, String overrideTimeZone, String logoImageUrl, String websiteUrl, String phone, String email, String searchKeywords, String sorting, String impressionImageUrl, String detailImageUrl, String actionUrl, String actionLabel, Long sortOrder, String relatedItemIds, Boolean isActive, String version, Long apiLevel, String handoutIds, Integer interestLevel, String visibility, String accessRequirements, String lockedItemInstructions, java.util.Date lastModified, Boolean isModified) {
        this.id = id;
        this.listDefinitionId = listDefinitionId;
        this.eventId = eventId;
        this.tenantId = tenantId;
        this.itemType = itemType;
        this.name = name;
        this.aboutContent = aboutContent;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.photoImageUrl = photoImageUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.overrideTimeZone = overrideTimeZone;
        this.logoImageUrl = logoImageUrl;
        this.websiteUrl = websiteUrl;
        this.phone = phone;
        this.email = email;
        this.searchKeywords = searchKeywords;
        this.sorting = sorting;
        this.impressionImageUrl = impressionImageUrl;
        this.detailImageUrl = detailImageUrl;
        this.actionUrl = actionUrl;
        this.actionLabel = actionLabel;
        this.sortOrder = sortOrder;
        this.relatedItemIds = relatedItemIds;
        this.isActive = isActive;
        this.version = version;
        this.apiLevel = apiLevel;
        this.handoutIds = handoutIds;
        this.interestLevel = interestLevel;
        this.visibility = visibility;
        this.accessRequirements = accessRequirements;
        this.lockedItemInstructions = lockedItemInstructions;
        this.lastModified = lastModified;
        this.isModified = isModified;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCustomListItemDao() : null;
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
    public String getListDefinitionId() {
        return listDefinitionId;
    }

    @Generated
    public void setListDefinitionId(String listDefinitionId) {
        this.listDefinitionId = listDefinitionId;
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
    public Long getTenantId() {
        return tenantId;
    }

    @Generated
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    @Generated
    public String getItemType() {
        return itemType;
    }

    @Generated
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    @Generated
    public String getName() {
        return name;
    }

    @Generated
    public void setName(String name) {
        this.name = name;
    }

    @Generated
    public String getAboutContent() {
        return aboutContent;
    }

    @Generated
    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    @Generated
    public String getCustom1() {
        return custom1;
    }

    @Generated
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    @Generated
    public String getCustom2() {
        return custom2;
    }

    @Generated
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    @Generated
    public String getPhotoImageUrl() {
        return photoImageUrl;
    }

    @Generated
    public void setPhotoImageUrl(String photoImageUrl) {
        this.photoImageUrl = photoImageUrl;
    }

    @Generated
    public java.util.Date getStartTime() {
        return startTime;
    }

    @Generated
    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    @Generated
    public java.util.Date getEndTime() {
        return endTime;
    }

    @Generated
    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
    }

    @Generated
    public String getOverrideTimeZone() {
        return overrideTimeZone;
    }

    @Generated
    public void setOverrideTimeZone(String overrideTimeZone) {
        this.overrideTimeZone = overrideTimeZone;
    }

    @Generated
    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    @Generated
    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    @Generated
    public String getWebsiteUrl() {
        return websiteUrl;
    }

    @Generated
    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    @Generated
    public String getPhone() {
        return phone;
    }

    @Generated
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Generated
    public String getEmail() {
        return email;
    }

    @Generated
    public void setEmail(String email) {
        this.email = email;
    }

    @Generated
    public String getSearchKeywords() {
        return searchKeywords;
    }

    @Generated
    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    @Generated
    public String getSorting() {
        return sorting;
    }

    @Generated
    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    @Generated
    public String getImpressionImageUrl() {
        return impressionImageUrl;
    }

    @Generated
    public void setImpressionImageUrl(String impressionImageUrl) {
        this.impressionImageUrl = impressionImageUrl;
    }

    @Generated
    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    @Generated
    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    @Generated
    public String getActionUrl() {
        return actionUrl;
    }

    @Generated
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    @Generated
    public String getActionLabel() {
        return actionLabel;
    }

    @Generated
    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    @Generated
    public Long getSortOrder() {
        return sortOrder;
    }

    @Generated
    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Generated
    public String getRelatedItemIds() {
        return relatedItemIds;
    }

    @Generated
    public void setRelatedItemIds(String relatedItemIds) {
        this.relatedItemIds = relatedItemIds;
    }

    @Generated
    public Boolean getIsActive() {
        return isActive;
    }

    @Generated
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    @Generated
    public String getVersion() {
        return version;
    }

    @Generated
    public void setVersion(String version) {
        this.version = version;
    }

    @Generated
    public Long getApiLevel() {
        return apiLevel;
    }

    @Generated
    public void setApiLevel(Long apiLevel) {
        this.apiLevel = apiLevel;
    }

    @Generated
    public String getHandoutIds() {
        return handoutIds;
    }

    @Generated
    public void setHandoutIds(String handoutIds) {
        this.handoutIds = handoutIds;
    }

    @Generated
    public Integer getInterestLevel() {
        return interestLevel;
    }

    @Generated
    public void setInterestLevel(Integer interestLevel) {
        this.interestLevel = interestLevel;
    }

    @Generated
    public String getVisibility() {
        return visibility;
    }

    @Generated
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    @Generated
    public String getAccessRequirements() {
        return accessRequirements;
    }

    @Generated
    public void setAccessRequirements(String accessRequirements) {
        this.accessRequirements = accessRequirements;
    }

    @Generated
    public String getLockedItemInstructions() {
        return lockedItemInstructions;
    }

    @Generated
    public void setLockedItemInstructions(String lockedItemInstructions) {
        this.lockedItemInstructions = lockedItemInstructions;
    }

    @Generated
    public java.util.Date getLastModified() {
        return lastModified;
    }

    @Generated
    public void setLastModified(java.util.Date lastModified) {
        this.lastModified = lastModified;
    }

    @Generated
    public Boolean getIsModified() {
        return isModified;
    }

    @Generated
    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<CustomListItemTag> getTags() {
        if (tags == null) {
            __throwIfDetached();
            CustomListItemTagDao targetDao = daoSession.getCustomListItemTagDao();
            List<CustomListItemTag> tagsNew = targetDao._queryCustomListItem_Tags(id);
            synchronized (this) {
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetTags() {
        tags = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<TenantCustomListItemTag> getTenantTags() {
        if (tenantTags == null) {
            __throwIfDetached();
            TenantCustomListItemTagDao targetDao = daoSession.getTenantCustomListItemTagDao();
            List<TenantCustomListItemTag> tenantTagsNew = targetDao._queryCustomListItem_TenantTags(id);
            synchronized (this) {
                if (tenantTags == null) {
                    tenantTags = tenantTagsNew;
                }
            }
        }
        return tenantTags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetTenantTags() {
        tenantTags = null;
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

    // KEEP METHODS - put your custom methods here

    private StringBuilder sb = null;

    @Override
    public String toString() {
        if (sb == null)
            sb = new StringBuilder(0);
        else sb.setLength(0);

        sb
            .append(getName()).append(" | ")
            .append(getAboutContent()).append(" | ")
            .append(getCustom1()).append(" | ")
            .append(getCustom2()).append(" | ")
            .append(getSearchKeywords());

        return sb.toString().toLowerCase(Locale.getDefault());
    }

    // KEEP METHODS END

}
