package com.telrerix.eventsential.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CustomListItemTag {

    @Id
    private Long id;

    private Long customListItemId;

    private Long tagId;

    @Generated
    public CustomListItemTag() {
    }

    @Generated
    public CustomListItemTag(Long id) {
        this.id = id;
    }

    @Generated
    public CustomListItemTag(Long id, Long customListItemId, Long tagId) {
        this.id = id;
        this.customListItemId = customListItemId;
        this.tagId = tagId;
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
    public Long getCustomListItemId() {
        return customListItemId;
    }

    @Generated
    public void setCustomListItemId(Long customListItemId) {
        this.customListItemId = customListItemId;
    }

    @Generated
    public Long getTagId() {
        return tagId;
    }

    @Generated
    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

}
