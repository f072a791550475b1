package com.telrerix.eventsential.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CustomListDefinition {

    @Id
    private String id;

    private String name;

    private Long eventId;

    private Long tenantId;

    private String headerImageUrl;

    private String headerText;

    private String includedFields;

    private String dateStyle;

    private String listDisplayFields;

    private String sortByFields;

    private String custom1Label;

    private String custom2Label;

    private String relatedItemTypes;

    private Boolean isSelectable;

    private Integer sortOrder;

    private String resourceRequirementId;

    private String resourceAccessInstructions;

    private Boolean hideTimeComponents;

    private String defaultTimeZone;

    private Boolean isGrouped;

    private Boolean hideDetails;

    @Generated
    public CustomListDefinition() {
    }

    @Generated
    public CustomListDefinition(String id) {
        this.id = id;
    }

    @Generated
    public CustomListDefinition(String id, String name, Long eventId, Long tenantId, String headerImageUrl, String headerText, String includedFields, String dateStyle, String listDisplayFields, String sortByFields, String custom1Label, String custom2Label, String relatedItemTypes, Boolean isSelectable, Integer sortOrder, String resourceRequirementId, String resourceAccessInstructions, Boolean hideTimeComponents, String defaultTimeZone, Boolean isGrouped, Boolean hideDetails) {
        this.id = id;
        this.name = name;
        this.eventId = eventId;
        this.tenantId = tenantId;
        this.headerImageUrl = headerImageUrl;
        this.headerText = headerText;
        this.includedFields = includedFields;
        this.dateStyle = dateStyle;
        this.listDisplayFields = listDisplayFields;
        this.sortByFields = sortByFields;
        this.custom1Label = custom1Label;
        this.custom2Label = custom2Label;
        this.relatedItemTypes = relatedItemTypes;
        this.isSelectable = isSelectable;
        this.sortOrder = sortOrder;
        this.resourceRequirementId = resourceRequirementId;
        this.resourceAccessInstructions = resourceAccessInstructions;
        this.hideTimeComponents = hideTimeComponents;
        this.defaultTimeZone = defaultTimeZone;
        this.isGrouped = isGrouped;
        this.hideDetails = hideDetails;
    }

    @Generated
    public String getId() {
        return id;
    }

    @Generated
    public void setId(String id) {
        this.id = id;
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
    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    @Generated
    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    @Generated
    public String getHeaderText() {
        return headerText;
    }

    @Generated
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Generated
    public String getIncludedFields() {
        return includedFields;
    }

    @Generated
    public void setIncludedFields(String includedFields) {
        this.includedFields = includedFields;
    }

    @Generated
    public String getDateStyle() {
        return dateStyle;
    }

    @Generated
    public void setDateStyle(String dateStyle) {
        this.dateStyle = dateStyle;
    }

    @Generated
    public String getListDisplayFields() {
        return listDisplayFields;
    }

    @Generated
    public void setListDisplayFields(String listDisplayFields) {
        this.listDisplayFields = listDisplayFields;
    }

    @Generated
    public String getSortByFields() {
        return sortByFields;
    }

    @Generated
    public void setSortByFields(String sortByFields) {
        this.sortByFields = sortByFields;
    }

    @Generated
    public String getCustom1Label() {
        return custom1Label;
    }

    @Generated
    public void setCustom1Label(String custom1Label) {
        this.custom1Label = custom1Label;
    }

    @Generated
    public String getCustom2Label() {
        return custom2Label;
    }

    @Generated
    public void setCustom2Label(String custom2Label) {
        this.custom2Label = custom2Label;
    }

    @Generated
    public String getRelatedItemTypes() {
        return relatedItemTypes;
    }

    @Generated
    public void setRelatedItemTypes(String relatedItemTypes) {
        this.relatedItemTypes = relatedItemTypes;
    }

    @Generated
    public Boolean getIsSelectable() {
        return isSelectable;
    }

    @Generated
    public void setIsSelectable(Boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    @Generated
    public Integer getSortOrder() {
        return sortOrder;
    }

    @Generated
    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Generated
    public String getResourceRequirementId() {
        return resourceRequirementId;
    }

    @Generated
    public void setResourceRequirementId(String resourceRequirementId) {
        this.resourceRequirementId = resourceRequirementId;
    }

    @Generated
    public String getResourceAccessInstructions() {
        return resourceAccessInstructions;
    }

    @Generated
    public void setResourceAccessInstructions(String resourceAccessInstructions) {
        this.resourceAccessInstructions = resourceAccessInstructions;
    }

    @Generated
    public Boolean getHideTimeComponents() {
        return hideTimeComponents;
    }

    @Generated
    public void setHideTimeComponents(Boolean hideTimeComponents) {
        this.hideTimeComponents = hideTimeComponents;
    }

    @Generated
    public String getDefaultTimeZone() {
        return defaultTimeZone;
    }

    @Generated
    public void setDefaultTimeZone(String defaultTimeZone) {
        this.defaultTimeZone = defaultTimeZone;
    }

    @Generated
    public Boolean getIsGrouped() {
        return isGrouped;
    }

    @Generated
    public void setIsGrouped(Boolean isGrouped) {
        this.isGrouped = isGrouped;
    }

    @Generated
    public Boolean getHideDetails() {
        return hideDetails;
    }

    @Generated
    public void setHideDetails(Boolean hideDetails) {
        this.hideDetails = hideDetails;
    }

}
