/*
 * Plain mutable bean for one entry inside a dashboard widget, linked to its widget by widgetId and
 * carrying a string type, free-form extra data, a sort position and a badge count. Getters return
 * fields as stored and setters overwrite them.
 */
package com.telrerix.eventsential.greendao;

public class DashboardWidgetItem {

    private Long id;
    private Long widgetId;
    private String itemType;
    private String extraData;
    private Integer sortOrder;
    /**
     * Boxed Integer, so an unset count is null rather than 0; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer badgeCount;

    public DashboardWidgetItem() {
    }

    /**
     * Sets only the id; every other field, the badge count included, stays null.
     */
    public DashboardWidgetItem(Long id) {
        this.id = id;
    }

    public DashboardWidgetItem(Long id, Long widgetId, String itemType, String extraData, Integer sortOrder, Integer badgeCount) {
        this.id = id;
        this.widgetId = widgetId;
        this.itemType = itemType;
        this.extraData = extraData;
        this.sortOrder = sortOrder;
        this.badgeCount = badgeCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(Long widgetId) {
        this.widgetId = widgetId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
    }

}
