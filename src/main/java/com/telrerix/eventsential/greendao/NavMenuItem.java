/*
 * Holds one navigation menu entry as plain mutable state: its id and owning event id, display data
 * (title, icon, href), an optional event item link, ordering and flag fields, two free-form
 * strings for visibility and access requirements, and two String references to other definitions.
 * Nothing here builds a menu, sorts entries or interprets the flags. Values go in through the
 * constructors or setters and are returned unchanged.
 */
package com.telrerix.eventsential.greendao;

public class NavMenuItem {

    private Long id;

    private Long eventId;

    private String title;

    private String icon;

    /**
     * href and eventItemId are independent fields; an entry may carry either, both or neither, and
     * this class does not check which.
     */
    private String href;

    private Long eventItemId;

    private Boolean isGroup;

    /**
     * sortOrder is an Integer and may be null; a comparator that unboxes it, for example
     * Integer.compare(a.getSortOrder(), b.getSortOrder()), throws NullPointerException on an entry
     * that was never given an order.
     */
    private Integer sortOrder;

    private Boolean isEntry;

    /**
     * visibility and accessRequirements are kept as raw Strings and are not parsed or validated
     * here.
     */
    private String visibility;

    private String accessRequirements;

    private String listDefinitionId;

    private Boolean isGateway;

    private String hostedAppointmentConfigurationId;

    public NavMenuItem() {
    }

    public NavMenuItem(Long id) {
        this.id = id;
    }

    /**
     * Assigns all fourteen arguments to the fields of the same name, in order. The three Boolean
     * parameters isGroup, isEntry and isGateway are easy to confuse, and passing them in the wrong
     * slots compiles without error.
     */
    public NavMenuItem(Long id, Long eventId, String title, String icon, String href, Long eventItemId, Boolean isGroup, Integer sortOrder, Boolean isEntry, String visibility, String accessRequirements, String listDefinitionId, Boolean isGateway, String hostedAppointmentConfigurationId) {
        this.id = id;
        this.eventId = eventId;
        this.title = title;
        this.icon = icon;
        this.href = href;
        this.eventItemId = eventItemId;
        this.isGroup = isGroup;
        this.sortOrder = sortOrder;
        this.isEntry = isEntry;
        this.visibility = visibility;
        this.accessRequirements = accessRequirements;
        this.listDefinitionId = listDefinitionId;
        this.isGateway = isGateway;
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public Long getEventItemId() {
        return eventItemId;
    }

    public void setEventItemId(Long eventItemId) {
        this.eventItemId = eventItemId;
    }

    public Boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(Boolean isGroup) {
        this.isGroup = isGroup;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean getIsEntry() {
        return isEntry;
    }

    public void setIsEntry(Boolean isEntry) {
        this.isEntry = isEntry;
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

    public String getListDefinitionId() {
        return listDefinitionId;
    }

    public void setListDefinitionId(String listDefinitionId) {
        this.listDefinitionId = listDefinitionId;
    }

    public Boolean getIsGateway() {
        return isGateway;
    }

    public void setIsGateway(Boolean isGateway) {
        this.isGateway = isGateway;
    }

    public String getHostedAppointmentConfigurationId() {
        return hostedAppointmentConfigurationId;
    }

    public void setHostedAppointmentConfigurationId(String hostedAppointmentConfigurationId) {
        this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId;
    }
}
